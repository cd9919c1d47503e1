/*
 * Shows the tool buttons for the current sub-tab. The list starts empty and is filled only by
 * populateTools, which callers must call after construction and whenever the sub-tab changes. Each
 * tool cell reuses the tab cell layout, is at least a quarter of the screen wide, and passes the
 * tapped ToolItem to the one registered listener.
 */
package com.elvonex.easyedit.adapter;

import android.content.Context;
import android.os.Build;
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

public class ToolAdapter extends RecyclerView.Adapter {

    private OnToolClickListener listener = null;
    private FrameLayout.LayoutParams layoutParams;
    private int itemWidth;

    private ArrayList<ToolItem> items;

    public ToolAdapter(Context context) {
        // A minimum width rather than a fixed one: a cell can grow past a quarter of the screen
        // for a long label but never shrinks below it.
        itemWidth = AppUtils.getScreenSize(context)[0] / 4;

        // One shared LayoutParams instance, with 3dp top and bottom margins, is applied to every
        // tool view.
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = AppUtils.dpToPx(context, 3);
        layoutParams.bottomMargin = AppUtils.dpToPx(context, 3);

        // Stays empty, so getItemCount is 0 until populateTools runs.
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createToolViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindTool((ToolViewHolder) viewHolder, position);
    }

    public void bindTool(final ToolViewHolder holder, int position) {
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setMinimumWidth(itemWidth);
        holder.iconView.setImageResource(items.get(position).getIconRes());
        // Underscores in labels show as spaces, so "LETTER_SPACING" is displayed as "LETTER
        // SPACING".
        holder.labelView.setText(items.get(position).getLabel().replace("_", " "));

        holder.itemView.setOnClickListener(v -> onToolClick(holder, position, v));
    }

    private void onToolClick(final ToolViewHolder holder, int pos, View v) {
        // Ignores taps on a holder with no adapter position; otherwise reports the item at the
        // position captured during binding.
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            if (listener != null)
                listener.onToolClick(items.get(pos));
        }
    }

    public void setOnToolClickListener(OnToolClickListener listener) {
        this.listener = listener;
    }

    public void populateTools(AppUtils.SubTabType type) {
        // The removal is announced with the old size before clearing, and the insertion with the
        // new size afterwards. For example, switching from TEXT (6 items) to STICKER removes 6 and
        // inserts 2.
        notifyItemRangeRemoved(0, items.size());
        items.clear();

        switch (type) {
            case TEXT:
                items.add(new ToolItem(AppUtils.EditAction.T_ADD, R.drawable.ic_add_text, "ADD"));
                items.add(new ToolItem(AppUtils.EditAction.T_FONT, R.drawable.ic_font, "FONT"));
                items.add(new ToolItem(AppUtils.EditAction.T_ALIGNMENT, R.drawable.ic_alignment, "ALIGNMENT"));
                items.add(new ToolItem(AppUtils.EditAction.T_COLOR, R.drawable.ic_format_color_fill, "COLOR"));
                items.add(new ToolItem(AppUtils.EditAction.T_STROKE, R.drawable.ic_stroke, "STROKE"));
                // The letter-spacing tool is added only on API 21 and above, so the text tools
                // number 5 or 6 depending on the device.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    items.add(new ToolItem(AppUtils.EditAction.T_LATTER_SPACING, R.drawable.ic_line_spacing, "LETTER_SPACING"));

                break;

            case STICKER:
                items.add(new ToolItem(AppUtils.EditAction.ST_ADD, R.drawable.ic_insert_emoticon, "ADD STICKER"));
                items.add(new ToolItem(AppUtils.EditAction.ST_COLOR, R.drawable.ic_format_color_fill, "COLOR"));

                break;

            // Any other sub-tab type leaves the list empty, and the row shows no tools.
            default:
                break;
        }

        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Reuses the tab cell layout, so the holder looks up the same view ids as the tab adapter.
     */
    public ToolViewHolder createToolViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_adapter_tabs, parent, false);
        return new ToolViewHolder(itemView);
    }

    public interface OnToolClickListener {
        void onToolClick(ToolItem item);
    }

    /**
     * Unlike the tab holder, no starting colour filter is set here, so icons and labels keep the
     * colours from the layout.
     */
    class ToolViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView iconView;
        private final TextView labelView;

        ToolViewHolder(View v) {
            super(v);
            itemView = v;
            iconView = itemView.findViewById(R.id.image_view_tab);
            labelView = itemView.findViewById(R.id.text_view_tab);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            labelView.setTypeface(AppUtils.getTypeface(itemView.getContext()));
        }
    }
}
