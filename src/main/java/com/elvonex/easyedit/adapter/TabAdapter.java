/*
 * Shows the four editing tabs (text, sticker, filter, overlay) as a row of equal cells, each a
 * quarter of the screen wide, and highlights the selected one. selectedIndex is shared state:
 * binding reads it to pick active or inactive colours and bold or normal type, and a tap rewrites
 * it through selectTab before the listener receives the tab's EditAction. The first tab starts
 * selected.
 */
package com.elvonex.easyedit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvonex.easyedit.R;
import com.elvonex.easyedit.model.ToolItem;
import com.elvonex.easyedit.utility.AppUtils;

import java.util.ArrayList;

public class TabAdapter extends RecyclerView.Adapter {

    private OnTabSelectedListener listener = null;
    private Context context;
    /**
     * A single LayoutParams instance, built once in the constructor, is set on every tab view.
     */
    private FrameLayout.LayoutParams layoutParams;

    private ArrayList<ToolItem> tabs;

    /**
     * Index of the highlighted tab; it starts at 0, so TEXT is active on the first layout.
     */
    private int selectedIndex = 0;

    public TabAdapter(Context context) {
        this.context = context;
        // A quarter of the screen width per tab makes the four tabs span the width. For example,
        // 1080 px gives 270 px each.
        int width = AppUtils.getScreenSize(context)[0] / 4;
        layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        tabs = new ArrayList<>();
        tabs.add(new ToolItem(AppUtils.EditAction.TAB_TEXT, R.drawable.ic_text_fields, "TEXT"));
        tabs.add(new ToolItem(AppUtils.EditAction.TAB_STICKER, R.drawable.ic_insert_emoticon, "STICKER"));
        tabs.add(new ToolItem(AppUtils.EditAction.TAB_FILTER, R.drawable.ic_photo_filter, "FILTER"));
        tabs.add(new ToolItem(AppUtils.EditAction.TAB_OVERLAY, R.drawable.ic_brightness_7, "OVERLAY"));
    }


    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createTabViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTab((TabViewHolder) viewHolder, position);
    }

    public void bindTab(final TabViewHolder holder, int position) {

        holder.itemView.setLayoutParams(layoutParams);
        holder.iconView.setImageResource(tabs.get(position).getIconRes());
        holder.labelView.setText(tabs.get(position).getLabel());

        // A tab is drawn as active only when it is the selected index; every other tab gets the
        // inactive colour and normal weight.
        if (selectedIndex != RecyclerView.NO_POSITION && selectedIndex == position) {
            holder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.active_text_color));
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.active_text_color));
            holder.labelView.setTypeface(AppUtils.getTypeface(context), Typeface.BOLD);
        } else {
            holder.iconView.setColorFilter(ContextCompat.getColor(context, R.color.deactive_text_color));
            holder.labelView.setTextColor(ContextCompat.getColor(context, R.color.deactive_text_color));
            holder.labelView.setTypeface(AppUtils.getTypeface(context), Typeface.NORMAL);
        }

        // The position captured at bind time is the one reported on click.
        holder.itemView.setOnClickListener(v -> onTabClick(holder, position, v));
    }

    private void onTabClick(final TabViewHolder holder, int pos, View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The highlight is updated before the listener runs, and the click is ignored when the
            // holder has no adapter position.
            selectTab(pos);

            if (listener != null) {
                listener.onTabSelected(tabs.get(pos).getAction());
            }
        }
    }

    /**
     * notifyItemChanged only schedules a rebind, so both rows are redrawn later against the final
     * selectedIndex. For example, going from tab 0 to tab 2, row 0 rebinds as inactive and row 2
     * as active. Tapping the already selected tab notifies the same row twice and it stays active.
     */
    private void selectTab(int pos) {
        int oldIndex = selectedIndex;
        selectedIndex = RecyclerView.NO_POSITION;
        notifyItemChanged(oldIndex);

        selectedIndex = pos;
        notifyItemChanged(selectedIndex);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates each cell with the parent's context.
     */
    public TabViewHolder createTabViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_adapter_tabs, parent, false);
        return new TabViewHolder(itemView);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AppUtils.EditAction tabSelectedAction);
    }

    /**
     * An inner class, so the constructor can use the adapter's context for the typeface.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView iconView;
        private final TextView labelView;

        TabViewHolder(View v) {
            super(v);
            itemView = v;
            iconView = itemView.findViewById(R.id.image_view_tab);
            labelView = itemView.findViewById(R.id.text_view_tab);

            // These background_tab colours and the 10sp size are starting values; bindTab
            // overrides the colours on every bind.
            iconView.setColorFilter(ContextCompat
                    .getColor(itemView.getContext(), R.color.background_tab));
            labelView.setTextColor(ContextCompat
                    .getColor(itemView.getContext(), R.color.background_tab));
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            labelView.setTypeface(AppUtils.getTypeface(context));
        }
    }
}
