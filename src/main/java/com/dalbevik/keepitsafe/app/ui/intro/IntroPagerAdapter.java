package com.dalbevik.keepitsafe.app.ui.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.dalbevik.keepitsafe.R;

/**
 * Inflates one layout per intro step; ActivityIntro uses getCount() - 1 as its last-page index.
 */
public class IntroPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    public IntroPagerAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Must match the four step layouts in the switch below.
        return 4;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int resource = 0;
        switch (position) {
            case 0:
                resource = R.layout.fragment_intro_step1;
                break;
            case 1:
                resource = R.layout.fragment_intro_step2;
                break;
            case 2:
                resource = R.layout.fragment_intro_step3;
                break;
            case 3:
                resource = R.layout.fragment_intro_step4;
                break;
        }

        // Inflated without a parent and added by hand; the returned view is the key matched in
        // isViewFromObject.
        View v = inflater.inflate(resource, null);
        container.addView(v);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches only the same object; the cast expects each step layout's root to be a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return POSITION_NONE;
    }

}
