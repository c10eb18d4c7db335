package com.dalbevik.keepitsafe.app.ui.intro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dalbevik.keepitsafe.R;

/**
 * Inflates one layout per intro step; ActivityIntro uses a() - 1 as its last-page index.
 */
public class IntroPagerAdapter extends androidx.viewpager.widget.a_2 {

    private LayoutInflater inflater;

    public IntroPagerAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int a() {
        // Must match the four step layouts in the switch below.
        return 4;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the view that the two-argument a added to the container.
        container.removeView((View) object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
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
        // a(View, Object).
        View v = inflater.inflate(resource, null);
        ((ViewPager) container).addView(v);
        return v;
    }

    @Override
    public boolean a(View view, Object object) {
        // Matches only the same object; the cast expects each step layout's root to be a
        // LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public int a(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

}
