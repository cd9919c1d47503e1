/*
 * Shows a fixed list of sticker categories as cover images in a RecyclerView and reports taps to
 * one registered listener. The constructor builds the category list once, and it is never changed
 * afterwards. Binding turns each category name into an asset path and hands it to Universal Image
 * Loader with the options passed in. A tap hands back the tapped MediaItem and its position, which
 * callers can also read through getCategory.
 */
package com.elvonex.easyedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.MediaItem;
import com.elvonex.easyedit.utility.AppUtils;

import java.util.ArrayList;

public class StickerCategoryAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnStickerClickListener listener = null;

    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ArrayList<MediaItem> categories;

    public StickerCategoryAdapter(Context context, DisplayImageOptions displayImageOptions) {
        inflater = LayoutInflater.from(context);
        options = displayImageOptions;

        int width = AppUtils.getScreenSize(context)[0] / 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // The list order fixes each category's adapter position, so there are always 24 items.
        // Each name also picks the cover asset file loaded in onBindViewHolder.
        categories = new ArrayList<>();
        categories.add(new MediaItem("Animal Sticker", "58", "0", "0", "0", ""));
        categories.add(new MediaItem("Basic Shape", "37", "0", "0", "0", ""));
        categories.add(new MediaItem("Beard", "19", "0", "0", "0", ""));
        categories.add(new MediaItem("Birthday Wishes", "37", "0", "0", "0", ""));
        categories.add(new MediaItem("Botanic", "34", "0", "0", "0", ""));
        categories.add(new MediaItem("Butter Fly", "34", "0", "0", "0", ""));
        categories.add(new MediaItem("Cheer Ful", "52", "0", "0", "0", ""));
        categories.add(new MediaItem("Common Words", "22", "0", "0", "0", ""));
        categories.add(new MediaItem("Fruit Vaggie", "27", "0", "0", "0", ""));
        categories.add(new MediaItem("Emoji", "116", "0", "0", "0", ""));
        categories.add(new MediaItem("Paint Streak", "21", "0", "0", "0", ""));
        categories.add(new MediaItem("After Dark", "20", "0", "1", "0", ""));
        categories.add(new MediaItem("Animal Vector", "33", "0", "1", "0", ""));
        categories.add(new MediaItem("Christmas", "49", "0", "1", "0", ""));
        categories.add(new MediaItem("Coffee Time", "32", "0", "1", "0", ""));
        categories.add(new MediaItem("Color Splash", "37", "0", "1", "0", ""));
        categories.add(new MediaItem("Desigen", "52", "0", "1", "0", ""));
        categories.add(new MediaItem("Emotion", "27", "0", "1", "0", ""));
        categories.add(new MediaItem("Funny Monster", "51", "0", "1", "0", ""));
        categories.add(new MediaItem("Hipster", "30", "0", "1", "0", ""));
        categories.add(new MediaItem("Love", "36", "0", "1", "0", ""));
        categories.add(new MediaItem("Mothers Day", "56", "0", "1", "0", ""));
        categories.add(new MediaItem("School Doodle", "20", "0", "1", "0", ""));
        categories.add(new MediaItem("Vintage", "23", "0", "1", "0", ""));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.child_adapter_sticker_category, viewGroup, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StickerViewHolder holder = (StickerViewHolder) viewHolder;

        // Lets the ImageView resize its bounds to keep the cover image's aspect ratio.
        holder.imageView.setAdjustViewBounds(true);

        ImageLoader.getInstance().displayImage("assets://cover_all/" + categories.get(position).getName().toLowerCase().replace(" ", "_") + ".jpg", holder.imageView, options);
        // The lambda captures the position passed to this bind, and the click handler uses that
        // value.
        holder.itemView.setOnClickListener(view -> onCategoryClick(holder, position, view));
    }

    private void onCategoryClick(StickerViewHolder holder, int pos, View v) {
        // Skips taps on a holder that currently has no adapter position, such as one being
        // removed. Otherwise the position captured at bind time indexes the list.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null)
                listener.onStickerClick(categories.get(pos), pos);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops click reporting.
     */
    public void setOnCategoryClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads straight from the fixed list, so a position outside 0 to 23 throws
     * IndexOutOfBoundsException.
     */
    public MediaItem getCategory(int position) {
        return categories.get(position);
    }

    public interface OnStickerClickListener {
        void onStickerClick(MediaItem mediaItem, int position);
    }

    /**
     * Keeps the root view and its image view, looked up once per inflated cell so binding avoids
     * repeated lookups.
     */
    private class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        View itemView;

        StickerViewHolder(View v) {
            super(v);
            itemView = v;
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
