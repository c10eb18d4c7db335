// Stand-in for androidx.recyclerview's RecyclerView: a vertical list holding one row per adapter item;
// rows are created and bound by the adapter and kept in step with its notify calls, and rows added or
// dropped that way go through the item animator.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    final List<ViewHolder> holders = new ArrayList<>();
    private Adapter<?> adapter;
    private ItemAnimator itemAnimator;
    ItemTouchHelper touchHelper;
    private int scrollTarget = -1;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        while (!holders.isEmpty()) removeRow(0);
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            sync(0, 0, new ArrayList<ViewHolder>());
        }
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    /** Rows are always stacked top to bottom, as a vertical LinearLayoutManager lays them out. */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    /** A size hint only: this list measures its rows on every layout anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    /** Scrolls so the row starts at the top of the list, as far as the rows below allow (at the next layout). */
    public void scrollToPosition(int position) {
        scrollTarget = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Rows take their own height, as in a scrolling list; the list then takes the height it is given.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollTarget >= 0 && scrollTarget < getChildCount()) {
            int maxScroll = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom() - getHeight();
            scrollTo(0, Math.max(0, Math.min(getChildAt(scrollTarget).getTop() - getPaddingTop(), maxScroll)));
        }
        scrollTarget = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Takes the gesture from the rows once the touch helper drags one.
        return touchHelper != null && touchHelper.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchHelper == null) return super.onTouchEvent(e);
        // Keeps the gesture even when no row took the press, so a long press can still start a drag.
        touchHelper.onTouchEvent(e);
        return true;
    }

    /** The row under y (in this view's coordinates), or null. */
    ViewHolder findViewHolderUnder(float y) {
        y += getScrollY();
        for (ViewHolder holder : holders) {
            if (y >= holder.itemView.getTop() && y < holder.itemView.getBottom()) return holder;
        }
        return null;
    }

    private ViewHolder insertRow(int position) {
        ViewHolder holder = adapter.onCreateViewHolder(this, 0);
        holder.owner = this;
        holders.add(position, holder);
        adapter.bind(holder, position);
        addView(holder.itemView, position);
        return holder;
    }

    private ViewHolder removeRow(int position) {
        ViewHolder holder = holders.remove(position);
        holder.owner = null;
        removeViewAt(position);
        return holder;
    }

    /**
     * Rebinds the rows in [from, to), then makes the row count match the adapter's count: rows missing at
     * the end are created and bound, extra ones dropped. Rows in added, and those dropped, are animated
     * when added is non-null (notifyDataSetChanged animates nothing).
     */
    void sync(int from, int to, List<ViewHolder> added) {
        int count = adapter.getItemCount();
        for (int i = Math.max(from, 0); i < Math.min(to, Math.min(count, holders.size())); i++) {
            adapter.bind(holders.get(i), i);
        }
        List<ViewHolder> removed = new ArrayList<>();
        while (holders.size() > count) removed.add(removeRow(holders.size() - 1));
        while (holders.size() < count) {
            ViewHolder holder = insertRow(holders.size());
            if (added != null) added.add(holder);
        }
        if (added == null || !(itemAnimator instanceof SimpleItemAnimator)) return;
        final SimpleItemAnimator animator = (SimpleItemAnimator) itemAnimator;
        boolean pending = false;
        for (ViewHolder holder : removed) pending |= animator.animateRemove(holder);
        for (ViewHolder holder : added) pending |= animator.animateAdd(holder);
        // Run once the new rows have been measured, as after a layout pass.
        if (pending) post(animator::runPendingAnimations);
    }

    void insert(int start, int count) {
        List<ViewHolder> added = new ArrayList<>();
        for (int i = start; i < start + count && i <= holders.size() && i < adapter.getItemCount(); i++) {
            added.add(insertRow(i));
        }
        sync(0, 0, added);
    }

    void move(int from, int to) {
        ViewHolder holder = removeRow(from);
        holder.owner = this;
        holders.add(to, holder);
        addView(holder.itemView, to);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @SuppressWarnings("unchecked")
        final void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        /** Rebinds every row and adds or drops rows to match the new count. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.sync(0, Integer.MAX_VALUE, null);
        }

        /** Moves the row (not rebinding it): the data is expected to move the same way. */
        public final void notifyItemMoved(int fromPosition, int toPosition) {
            if (recyclerView != null) recyclerView.move(fromPosition, toPosition);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            if (recyclerView != null) recyclerView.sync(positionStart, positionStart + itemCount, new ArrayList<ViewHolder>());
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            if (recyclerView != null) recyclerView.insert(positionStart, itemCount);
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in its list, or -1 (NO_POSITION) once it is no longer shown. */
        public final int getAdapterPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {

        public abstract void runPendingAnimations();

        public abstract void endAnimation(ViewHolder item);

        public abstract void endAnimations();

        public abstract boolean isRunning();
    }
}
