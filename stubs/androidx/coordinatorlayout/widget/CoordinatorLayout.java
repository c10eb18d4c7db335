// Stand-in for androidx.coordinatorlayout's CoordinatorLayout: a FrameLayout that, after laying
// out, centres each anchored child on the point of its anchor view chosen by layout_anchorGravity
// (e.g. the bottom end corner), kept inside the layout by the child's margins. Anchors come from
// app:layout_anchor / app:layout_anchorGravity or LayoutParams.setAnchorId.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            View anchor = lp.anchorId == View.NO_ID ? null : findViewById(lp.anchorId);
            if (anchor == null || child.getVisibility() == GONE) {
                continue;
            }
            Rect rect = new Rect(0, 0, anchor.getWidth(), anchor.getHeight());
            offsetDescendantRectToMyCoords(anchor, rect);
            int gravity = Gravity.getAbsoluteGravity(lp.anchorGravity, getLayoutDirection());
            int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int v = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            int x = h == Gravity.RIGHT ? rect.right : h == Gravity.LEFT ? rect.left : rect.centerX();
            int y = v == Gravity.BOTTOM ? rect.bottom : v == Gravity.TOP ? rect.top : rect.centerY();
            int w = child.getMeasuredWidth();
            int ht = child.getMeasuredHeight();
            int l = Math.max(getPaddingLeft() + lp.leftMargin,
                    Math.min(x - w / 2, getWidth() - getPaddingRight() - lp.rightMargin - w));
            int t = Math.max(getPaddingTop() + lp.topMargin,
                    Math.min(y - ht / 2, getHeight() - getPaddingBottom() - lp.bottomMargin - ht));
            child.layout(l, t, l + w, t + ht);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        int anchorId = View.NO_ID;
        int anchorGravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // The app: attributes are read by name, so no R of the app is needed here.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_anchor".equals(attrs.getAttributeName(i))) {
                    anchorId = attrs.getAttributeResourceValue(i, View.NO_ID);
                } else if ("layout_anchorGravity".equals(attrs.getAttributeName(i))) {
                    anchorGravity = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                }
            }
        }

        public void setAnchorId(int id) {
            anchorId = id;
        }
    }
}
