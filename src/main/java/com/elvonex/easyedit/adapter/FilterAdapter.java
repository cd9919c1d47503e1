/*
 * Shows one thumbnail per filter asset, each made by applying that filter to the same image file
 * named by directory. Binding asks Universal Image Loader to display the plain image. Once that
 * image has loaded, a task on AsyncTask's serial executor runs GPUImage with the entry's .acv tone
 * curve or .png lookup table, and swaps the result in if the holder still shows that position.
 * loadFilters fills the list for a category, and taps report the filter's asset path and index to
 * a FilterListener.
 */
package com.elvonex.easyedit.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Random random = new Random();
    private Context context;
    private int itemHeight;
    private DisplayImageOptions displayOptions;
    private FrameLayout.LayoutParams itemParams;
    private ArrayList<FilterItem> filters = new ArrayList<>();
    private FilterAdapter.FilterListener listener = null;
    private String directory;

    public FilterAdapter(Context context, DisplayImageOptions displayOptions, String directory, int height) {
        this.context = context;
        this.displayOptions = displayOptions;
        this.itemHeight = height;
        this.directory = directory;

        // Every thumbnail shares one fixed-height params object, and setAdjustViewBounds lets the
        // width follow the image.
        itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        itemParams.gravity = Gravity.CENTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.child_adapter_filter, parent, false);
        return new FilterAdapter.FilterViewHolder(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FilterViewHolder holder = (FilterViewHolder) viewHolder;
        // Nothing is bound without a path from the constructor or setDirectory.
        if (directory == null) return;
        holder.thumbnail.setAdjustViewBounds(true);
        holder.thumbnail.setLayoutParams(itemParams);
        // Top, left and bottom padding are each a tenth of the height, and right padding is added
        // only on the last item. With height 200, each is 20 pixels, so neighbouring thumbnails
        // sit 20 apart without doubling the gap.
        holder.thumbnail.setPadding(
                itemHeight / 10,
                itemHeight / 10,
                position == getItemCount() - 1 ? itemHeight / 10 : 0,
                itemHeight / 10);
        // pos is captured for the callback and the click; a result for a holder since rebound to
        // another position is dropped.
        final int pos = position;
        ImageLoader.getInstance().displayImage("file://" + directory, holder.thumbnail, displayOptions, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedBitmap) {
                super.onLoadingComplete(imageUri, view, loadedBitmap);

                // Filtering runs off the main thread. The serial executor processes thumbnails one
                // at a time, in the order their loads completed.
                new AsyncTask<Void, Void, Bitmap>() {

                    @Override
                    protected void onPreExecute() {
                    }
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return processImage(params);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        showResult(bitmap);
                    }

                    protected Bitmap processImage(Void... params) {
                        try {
                            // The input is the same decoded bitmap the loader just displayed.
                            GPUImage mGPUImage = new GPUImage(context);
                            mGPUImage.setImage(loadedBitmap);

                            // The list is read when the task runs, not at bind time. If
                            // loadFilters has replaced the list since then, pos may name a
                            // different filter or fall out of range; an out-of-range index throws,
                            // and the catch below turns that into a null result.
                            String path = filters.get(pos).getPath();
                            if (path != null) {
                                // The extension keeps its dot, e.g. ".png" from
                                // "filters/bw/bw_3.png". A path with no dot makes substring throw,
                                // which ends in the catch.
                                String extension = path.substring(path.lastIndexOf("."), path.length());
                                if (extension.equalsIgnoreCase(".acv")) {
                                    GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                                    // Filter files are opened from the app's assets, not from
                                    // directory.
                                    InputStream is = context.getAssets().open(path);
                                    filter.setFromCurveFileInputStream(is);
                                    mGPUImage.setFilter(filter);
                                    is.close();
                                    filter.d();
                                } else if (extension.equalsIgnoreCase(".png")) {
                                    GPUImageLookupFilter filter = new GPUImageLookupFilter();
                                    InputStream is = context.getAssets().open(path);
                                    filter.setBitmap(BitmapFactory.decodeStream(is));
                                    mGPUImage.setFilter(filter);
                                    is.close();
                                    filter.d();
                                } else return null;

                                mGPUImage.b();
                                return mGPUImage.getBitmapWithFilterApplied(loadedBitmap);
                            } else return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }

                    protected void showResult(Bitmap result) {
                        try {
                            // The result is applied only while the holder still shows pos. A null
                            // result leaves the unfiltered image from the loader.
                            if (result != null && holder.thumbnail != null && holder.getAdapterPosition() == pos) {
                                holder.thumbnail.setImageBitmap(result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });

        holder.rootView.setOnClickListener(view -> onItemClick(holder, pos, view));
    }

    private void onItemClick(FilterAdapter.FilterViewHolder holder, int pos, View view) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                // Reports the asset path stored for the tapped position, along with that position.
                listener.onFilterSelected(filters.get(pos).getPath(), pos);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public void setListener(FilterAdapter.FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Changing the source image affects every thumbnail, so all items rebind and filtering
     * restarts.
     */
    public void setDirectory(String directory) {
        this.directory = directory;
        notifyDataSetChanged();
    }

    /**
     * The removal is announced with the old size before the list is cleared. BASIC yields 23
     * entries (basic_1 to basic_23), BW yields 27, and any other type leaves the list empty. Each
     * entry's thumbnail field is an empty string; only the path is used here.
     */
    public void loadFilters(final String type) {
        notifyItemRangeRemoved(0, filters.size());
        filters.clear();

        switch (type) {
            case "BASIC":
                for (int index = 1; index < 24; index++) {
                    String path = "filters/basic/basic_" + index + ".png";
                    filters.add(new FilterItem(path, ""));
                }
                break;
            case "BW":
                for (int index = 1; index < 28; index++) {
                    String path = "filters/bw/bw_" + index + ".png";
                    filters.add(new FilterItem(path, ""));
                }
                break;
        }
        notifyItemRangeInserted(0, filters.size());
    }

    public interface FilterListener {
        void onFilterSelected(String filterPath, int index);
    }

    private class FilterViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;

        FilterViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbnail = itemView.findViewById(R.id.image_view_filter);
        }
    }

}
