// Stand-in for androidx.recyclerview's SimpleItemAnimator: the item animator the RecyclerView stand-in
// tells of each row it adds (animateAdd) or drops (animateRemove); when any returns true it then calls
// runPendingAnimations.
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop);
}
