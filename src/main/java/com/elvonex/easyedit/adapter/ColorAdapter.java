/*
 * Supplies a RecyclerView with round color swatches built from the AppUtils color list, and
 * reports taps to a ColorListener. The constructor fixes the list and a shared swatch size once.
 * Each bind rebuilds the swatch background: the first entry is drawn from a transparent-pattern
 * bitmap and the rest as filled ovals. A tap forwards the hex string with its position, or "-1"
 * for the first entry.
 */
package com.elvonex.easyedit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.ColorItem;
import com.elvonex.easyedit.utility.AppUtils;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ColorItem> colors;
    private LayoutInflater inflater;
    private ColorListener listener = null;

    private LinearLayout.LayoutParams itemParams;

    /**
     * colorHeight sizes every swatch: with 100, each swatch is 50 by 50 pixels with a 10 pixel
     * left margin, and integer division drops any remainder.
     */
    public ColorAdapter(Context context, int colorHeight) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        itemParams = new LinearLayout.LayoutParams(colorHeight / 2, colorHeight / 2);
        itemParams.leftMargin = colorHeight / 10;
        itemParams.gravity = Gravity.CENTER;

        colors = new ArrayList<>();
        // One ColorItem is added per AppUtils color, in order. Position 0 is always drawn as the
        // transparent swatch, whatever its stored value.
        for (int i = 0; i < AppUtils.getColors().length; i++) {
            colors.add(new ColorItem(AppUtils.getColors()[i]));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_adapter_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ColorViewHolder holder = (ColorViewHolder) viewHolder;

        holder.swatch.setLayoutParams(itemParams);

        // The value is upper-cased before use. Color.parseColor below throws
        // IllegalArgumentException for a string it cannot parse, so every entry past position 0
        // must hold a valid color string.
        final String hexColor = colors.get(position).getColor().toUpperCase();

        if (position == 0) {
            Bitmap imgTransparent = BitmapFactory.decodeResource(context.getResources(), R.drawable.transparent);
            android.support.v4.graphics.drawable.RoundedBitmapDrawable roundedBitmapDrawable =
                    android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), imgTransparent);
            // A radius of half the bitmap's larger side makes a square bitmap draw as a circle,
            // matching the oval swatches.
            roundedBitmapDrawable.setCornerRadius(Math.max(imgTransparent.getWidth(), imgTransparent.getHeight()) / 2F);
            holder.swatch.setBackground(roundedBitmapDrawable);
        } else {
            ShapeDrawable oval = new ShapeDrawable(new OvalShape());
            oval.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            oval.getPaint().setColor(Color.parseColor(hexColor));
            oval.getPaint().setStyle(Paint.Style.FILL);
            holder.swatch.setBackground(oval);
        }

        // The lambda captures the position and color from this bind, so a later tap reports those
        // values.
        holder.swatch.setOnClickListener(view -> onColorClick(holder, position, hexColor, view));
    }

    private void onColorClick(ColorViewHolder holder, int position, String color, View view) {
        // Taps on a holder that has no adapter position, such as one being removed, are ignored.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                if (position == 0) {
                    color = "-1";
                    listener.onColorSelected(color, position);
                } else {
                    listener.onColorSelected(color, position);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    /**
     * Compares each stored color with the lower-cased argument by exact string match. When nothing
     * matches, it returns 0, the transparent entry, rather than a "not found" value.
     */
    public int indexOfColor(String color) {
        int index = 0;
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).getColor().equals(color.toLowerCase())) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    public interface ColorListener {
        void onColorSelected(String color, int position);
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder {

        FrameLayout swatch;

        ColorViewHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.frameLayoutColor);
        }
    }

}
