/*
 * Builds a fixed menu of three groups, each a title row followed by icon rows, and passes each
 * tapped icon row's MenuAction to a MenuListener. An icon of -1 marks a title row: getItemViewType
 * turns it into view type 0, inflated as a header, while any other icon gives type 1, inflated as
 * an icon row. Both holder types use one typeface loaded from assets in the constructor. Title
 * rows get no click listener, so only icon rows send actions.
 */
package com.elvonex.easyedit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.MenuItem;
import com.elvonex.easyedit.utility.AppUtils;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<MenuItem> items;
    private Typeface typeface;
    private MenuListener listener = null;

    public MenuAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

        // String PURCHASE
        items.add(new MenuItem(-1, "Purchase" , AppUtils.MenuAction.PURCHASE));
        // Each entry holds an icon drawable, the text shown and the action sent on tap. A real
        // drawable makes this an icon row rather than a title row.
        items.add(new MenuItem(R.drawable.ic_no_ad , "Remove Ads Forever" , AppUtils.MenuAction.REMOVE_ADS));
        items.add(new MenuItem(R.drawable.ic_purchase_restore , "Restore Purchase" , AppUtils.MenuAction.RESTORE));

        // String HELP
        items.add(new MenuItem(-1, "HELP" , AppUtils.MenuAction.HELP));
        items.add(new MenuItem(R.drawable.ic_feedback , "Write Us" , AppUtils.MenuAction.SUGGESTION));
        items.add(new MenuItem(R.drawable.ic_star_rate , "Rate us" , AppUtils.MenuAction.RATE));
        items.add(new MenuItem(R.drawable.ic_share , "Recommend to Friends" , AppUtils.MenuAction.SHARE));

        // String DEVELOPER
        items.add(new MenuItem(-1, "DEVELOPER" , AppUtils.MenuAction.DEVELOPER));
        items.add(new MenuItem(R.drawable.ic_info, "About Us" , AppUtils.MenuAction.ABOUT_US));

        // The typeface is loaded once, before any holder exists, and both holder constructors set
        // it on their titles.
        typeface = Typeface.createFromAsset(context.getAssets(), "app_font/AppFont.otf");

    }
    @Override
    public int getItemViewType(int position) {
        // Returns 1 for rows with an icon and 0 for title rows. These two values must stay in step
        // with the checks in onCreateViewHolder.
        if (items.get(position).getIcon() != -1){
            return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_adapter_section, parent, false);
            return new SectionViewHolder(view);
        }else if (type == 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_adapter_header, parent, false);
            return new HeaderViewHolder(view);
        }
        // Reached only for a type other than 0 or 1, which getItemViewType never returns.
        throw new RuntimeException("there is no type that matches the type " + type + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        MenuItem item = getItem(i);

        if (viewHolder instanceof SectionViewHolder){
            final SectionViewHolder holder = (SectionViewHolder) viewHolder;
            // Orientation, alignment and padding are set again on every bind. The padding is 16 dp
            // at the start and 8 dp top and bottom, converted to pixels by AppUtils.dpToPx.
            holder.container.setOrientation(LinearLayout.HORIZONTAL);
            holder.titleView.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
            holder.titleView.setPadding(AppUtils.dpToPx(context,16),AppUtils.dpToPx(context,8),0,AppUtils.dpToPx(context,8));
            // New params are built on each bind, giving the row full width and wrapped height
            // inside a FrameLayout parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            holder.rootView.setLayoutParams(params);
            holder.titleView.setText(item.getTitle());
            holder.iconView.setImageResource(item.getIcon());
            // The lambda captures the bind position i, which is used to look up the action on tap.
            holder.rootView.setOnClickListener(view -> onItemClick(viewHolder, i, view));
            return;
        }
        if (viewHolder instanceof HeaderViewHolder){
            // Header rows get the same full-width layout as icon rows but keep their layout's own
            // padding and alignment.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            holder.rootView.setLayoutParams(params);
            holder.titleView.setText(item.getTitle());
            return;
        }
    }

    /**
     * Sends the action of the row captured at bind time. Holders with no adapter position are
     * skipped.
     */
    private void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view) {
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null) {
                listener.onMenuAction(items.get(position).getAction());
            }
        }
    }

    private MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public interface MenuListener {
        void onMenuAction(AppUtils.MenuAction menu);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.title);
            titleView.setTypeface(typeface);
        }
    }
    private class SectionViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout container;
        TextView titleView;
        ImageView iconView;
        SectionViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            container = itemView.findViewById(R.id.linear_layout_parent);
            titleView = itemView.findViewById(R.id.title);
            titleView.setTypeface(typeface);
            iconView = itemView.findViewById(R.id.imageView);
        }
    }
}
