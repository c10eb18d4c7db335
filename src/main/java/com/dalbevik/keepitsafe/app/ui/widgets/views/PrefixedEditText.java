/*
 * Text field that draws a fixed prefix string at its left through a custom left compound drawable.
 * The prefix uses the field's own paint and first-line baseline. Its color comes from
 * prefixTextColor, which starts as the field's text colors and is resolved against the field's
 * drawable state on each draw.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class PrefixedEditText extends TextInputEditText {

	private ColorStateList prefixTextColor;

	public PrefixedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefixTextColor = getTextColors();
	}

	public PrefixedEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		prefixTextColor = getTextColors();
	}

	private class PrefixDrawable extends Drawable {
		private String prefix = "";

		public PrefixDrawable(String prefix) {
			super();
			this.prefix = prefix;

			// setCompoundDrawables uses these bounds as they are. The width is the measured prefix
			// plus 2 px of gap and the height is the text size, so typed text starts just after
			// the prefix.
			setBounds(0, 0, (int) getPaint().measureText(prefix) + 2,
					(int) getTextSize());
		}

		@Override
		public void draw(Canvas canvas) {

			Paint paint = getPaint();
			// Resolves the color for the field's current state, such as focused or disabled, with
			// 0 as the fallback.
			paint.setColor(prefixTextColor.getColorForState(
					getDrawableState(), 0));

			Rect clipBounds = canvas.getClipBounds();
			// getLineBounds returns the first line's baseline, and adding it to the clip top
			// aligns the prefix with the first line of text.
			int lineBounds = getLineBounds(0, null);
			int baseline = clipBounds.top + lineBounds;

			canvas.drawText(prefix, 0, baseline, paint);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

	}

	public void setPrefixTextColor(int color) {
		prefixTextColor = ColorStateList.valueOf(color);
	}

	public void setPrefixTextColor(ColorStateList colors) {
		prefixTextColor = colors;
	}

	/**
	 * Replaces any earlier prefix. The drawable's size is fixed from the text at call time.
	 */
	public void setPrefix(String prefix) {
		setCompoundDrawables(new PrefixDrawable(prefix), null, null, null);
	}

}
