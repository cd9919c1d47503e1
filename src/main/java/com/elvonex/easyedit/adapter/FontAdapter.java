/*
 * Lists the fonts from AppUtils.getFonts as rows, each showing "ABC" in that typeface beside a
 * one-based number, and reports taps to a FontListener. Each font is stored as a FontItem under
 * the "fonts" asset folder. The typeface path is rebuilt as folder/name on every bind and every
 * click.
 */
package com.elvonex.easyedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.FontItem;
import com.elvonex.easyedit.utility.AppUtils;
import com.elvonex.easyedit.utility.TypefaceLoader;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FontItem> fonts;
    private FontListener listener = null;

    private LinearLayout.LayoutParams itemParams;

    /**
     * itemHeight fixes each row's height. The shared params are applied once per holder, in
     * FontViewHolder's constructor.
     */
    public FontAdapter(Context context, int itemHeight) {
        this.context = context;

        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,itemHeight);
        itemParams.gravity = Gravity.CENTER;

        fonts = new ArrayList<>();
        for (String fontAsset : AppUtils.getFonts()) {
            fonts.add(new FontItem(fontAsset, "fonts", true));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_adapter_fonts, parent, false);
        return new FontViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FontViewHolder holder = (FontViewHolder) viewHolder;

        final int pos = position;

        holder.sampleView.setText("ABC");
        // The shown number is one-based, so position 0 reads "1".
        holder.indexView.setText("" + (position+1));
        // A failed typeface load is only logged. The sample then keeps whatever typeface the view
        // already had, which on a recycled holder is the previous row's font.
        try {
            holder.sampleView.setTypeface(TypefaceLoader.getAssetTypeface(context, fonts.get(position).getFolder() + "/" + fonts.get(position).getName()));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The position is passed twice: once to look up the item and once as the index reported to
        // the listener.
        holder.rootView.setOnClickListener(view -> onFontClick(holder, pos, pos, view));
    }

    private void onFontClick(FontViewHolder holder, int position, int index, View view) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                // Reports the folder-prefixed asset path, e.g. "fonts/a.ttf" for the stored name
                // "a.ttf".
                listener.onFontSelected(fonts.get(position).getFolder() + "/" + fonts.get(position).getName(), index);
            }
        }
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * Compares the argument with the stored name, which has no folder prefix. Returns -1 when
     * nothing matches.
     */
    public int indexOfFont(String fontPath) {
        for (int i = 0; i < fonts.size(); i++) {
            if (fonts.get(i).getName().equals(fontPath)) {
                return i;
            }
        }
        return -1;
    }

    public void setListener(FontListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the item id.
        return i;
    }

    public interface FontListener {
        void onFontSelected(String fontPath, int index);
    }

    private class FontViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView sampleView, indexView;

        FontViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            sampleView = itemView.findViewById(R.id.text_view_font);
            indexView = itemView.findViewById(R.id.text_view_index);
            rootView.setLayoutParams(itemParams);
        }
    }

}
