// Stand-in for ExtensiblePageIndicator: one dot per ViewPager page; the current page's dot is
// stretched and opaque, the others round and faded.
package com.merhold.extensiblepageindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class ExtensiblePageIndicator extends LinearLayout {

    private final int dotSize = (int) (8 * getResources().getDisplayMetrics().density);

    public ExtensiblePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initViewPager(ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(0xFFFFFFFF);
            dot.setCornerRadius(dotSize / 2f);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            addView(view, params);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scrolling does nothing in this stub, so the long dot jumps only when a page is
            // selected, unlike the library's indicator, which animates the stretch as the pager
            // scrolls.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setAlpha(i == position ? 1f : 0.5f);
            dot.getLayoutParams().width = i == position ? dotSize * 3 : dotSize;
            dot.requestLayout();
        }
    }
}
