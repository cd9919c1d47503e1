/*
 * Shows a grid of sticker thumbnails from the gallery item list held by the application object,
 * and reports taps to a StickerListener. The adapter keeps no list of its own: the count, binding
 * and clicks all read app.getGalleryItems. That list must therefore be filled before binding, and
 * changes to it reach the view only through this adapter's notify calls. getStickerPath turns a
 * thumbnail path into the full-size path.
 */
package com.elvonex.easyedit.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elvonex.easyedit.R;
import com.elvonex.easyedit.utility.ApplicationClass;
import com.elvonex.easyedit.utility.AppUtils;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private FrameLayout.LayoutParams itemParams;
    private ApplicationClass app;
    private StickerListener listener = null;

    public StickerAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity.getApplicationContext());

        // Each cell is a third of the screen width minus 50 pixels tall; a 1080 pixel wide screen
        // gives 310.
        int width = AppUtils.getScreenSize(activity.getApplicationContext())[0];

        itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, width / 3 - 50);
        itemParams.gravity = Gravity.CENTER;

        // The cast requires the activity's Application to be an ApplicationClass.
        app = (ApplicationClass)activity.getApplication();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.child_adapter_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final StickerViewHolder holder = (StickerViewHolder) viewHolder;

        holder.thumbnail.setLayoutParams(itemParams);

        final int pos = position;

        // The stored path is passed to the loader unchanged, so it must already carry a scheme the
        // loader accepts. The rounded display options also come from the application object.
        ImageLoader.getInstance().displayImage(app.getGalleryItems().get(position).getPath(), holder.thumbnail, app.getRoundedOptions());

        holder.rootView.setOnClickListener(view -> onStickerClick(holder, pos, view));
    }

    private void onStickerClick(StickerViewHolder holder, int position, View view) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                // Sends the path exactly as stored, without the rewrite that getStickerPath
                // applies.
                listener.onStickerSelected(app.getGalleryItems().get(position).getPath(), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return app.getGalleryItems().size();
    }

    /**
     * Removes a "th_" prefix that follows a slash, so "a/th_star.png" becomes "a/star.png". Every
     * such occurrence is replaced, and a path without one is returned unchanged.
     */
    public String getStickerPath(int index){
        return app.getGalleryItems().get(index).getPath().replace("/th_", "/");
    }

    public void setListener(StickerListener listener) {
        this.listener = listener;
    }

    private class StickerViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;
        StickerViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbnail = itemView.findViewById(R.id.image_View_child_sticker);
        }
    }

    public interface StickerListener {
        void onStickerSelected(String stickerPath, int index);
    }

}
