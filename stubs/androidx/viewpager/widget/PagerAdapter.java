// Stand-in for androidx.viewpager's PagerAdapter: supplies the ViewPager stand-in's pages; the adapter
// adds each page's view to the pager in instantiateItem and removes it in destroyItem.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_NONE = -2;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** -1 (POSITION_UNCHANGED): the item keeps its position. */
    public int getItemPosition(Object object) {
        return -1;
    }
}
