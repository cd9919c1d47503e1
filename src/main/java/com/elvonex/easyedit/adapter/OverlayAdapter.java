/*
 * Lists overlay thumbnails from assets through Universal Image Loader, and reports a tapped
 * overlay's full-size asset path and index to an OverlayListener. loadOverlays rebuilds the list
 * for a category, always placing a "none" entry first, and binding tints only that entry with the
 * primary color. Thumbnails use one fixed height and a tenth-of-height padding.
 */
package com.elvonex.easyedit.adapter;

import android.annotation.SuppressLint;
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
import com.elvonex.easyedit.model.FilterItem;

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int itemHeight;
    private DisplayImageOptions displayOptions;
    private FrameLayout.LayoutParams itemParams;
    private ArrayList<FilterItem> overlays = new ArrayList<>();
    private OverlayListener listener = null;

    /**
     * height is each thumbnail's fixed height; the shared params let the width wrap the image.
     */
    public OverlayAdapter(Context context, DisplayImageOptions displayOptions, int height) {
        this.context = context;
        this.displayOptions = displayOptions;
        this.itemHeight = height;

        itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        itemParams.gravity = Gravity.CENTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.child_adapter_filter, parent, false);
        return new OverlayViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final OverlayViewHolder holder = (OverlayViewHolder) viewHolder;

        holder.thumbnail.setAdjustViewBounds(true);
        holder.thumbnail.setLayoutParams(itemParams);
        // Each side gets a tenth of the height, but the right side only on the last item. Height
        // 150 gives 15 pixels, by integer division.
        holder.thumbnail.setPadding(
                itemHeight / 10,
                itemHeight / 10,
                position == getItemCount() - 1 ? itemHeight / 10 : 0,
                itemHeight / 10);

        final int pos = position;
        ImageLoader.getInstance().displayImage("assets://" + overlays.get(position).getThumbnail(), holder.thumbnail, displayOptions);

        // only the "none" entry is tinted; recycled holders must lose the tint
        if (position == 0) {
            holder.thumbnail.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.thumbnail.clearColorFilter();
        }

        // The lambda captures pos from this bind; the tap reports that position's path.
        holder.rootView.setOnClickListener(view -> onOverlayClick(holder, pos, view));
    }

    private void onOverlayClick(OverlayAdapter.OverlayViewHolder holder, int pos, View view) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                // Reports the full-size path. For the first entry this is the literal "none", not
                // an asset file.
                listener.onOverlaySelected(overlays.get(pos).getPath(), pos);
            }
        }
    }

    @Override
    public int getItemCount() {
        return overlays.size();
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    public void loadOverlays(final String type) {
        // The removal is announced with the old size before clearing, and then the whole new list
        // is announced as inserted.
        notifyItemRangeRemoved(0, overlays.size());
        overlays.clear();

        // This entry has path "none" and thumbnail none.png. It sits at position 0 for every type;
        // an unknown type adds nothing after it.
        overlays.add(new FilterItem("none", "overlay/none.png"));

        switch (type) {
            case "INSTANT":
                // Indexes run from 1 to 22, giving 23 items including the none entry. LIGHT adds
                // 44, for 45 in all.
                for (int index = 1; index < 23; index++) {
                    String thumb = "overlay/instant/th/th_instant_" + index + ".jpg";
                    String path = "overlay/instant/instant_" + index + ".jpg";
                    overlays.add(new FilterItem(path, thumb));
                }
                break;
            case "LIGHT":
                for (int index = 1; index < 45; index++) {
                    String thumb = "overlay/light/th/th_light_" + index + ".jpg";
                    String path = "overlay/light/light_" + index + ".jpg";
                    overlays.add(new FilterItem(path, thumb));
                }
                break;
        }

        notifyItemRangeInserted(0, overlays.size());
    }

    public interface OverlayListener {
        void onOverlaySelected(String overlayPath, int index);
    }

    private class OverlayViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;

        OverlayViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbnail = itemView.findViewById(R.id.image_view_filter);
        }
    }

}
