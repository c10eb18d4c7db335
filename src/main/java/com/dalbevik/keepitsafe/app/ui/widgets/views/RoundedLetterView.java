/*
 * Custom view that draws a circle with a colored ring and a white center, holding either a line of
 * text or a bitmap. Styled attributes set the starting colors, sizes and title. onMeasure fixes
 * the circle's diameter from the requested size and the space offered. onDraw centers the circle
 * and its content in the view. Setters change the shared paints and fields that onDraw reads, and
 * setMode picks between text and bitmap.
 */
package com.dalbevik.keepitsafe.app.ui.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalbevik.keepitsafe.R;
import com.dalbevik.keepitsafe.app.utils.DrawableUtils;

public class RoundedLetterView extends View {

    public enum Mode {
        LETTER,
        IMAGE
    }

    private static int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static int DEFAULT_BACKGROUND_COLOR = Color.CYAN;
    private TextPaint textPaint;
    private Paint backgroundPaint;
    private Paint innerPaint;
    private RectF outerBounds;
    private RectF innerBounds;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;
    private String titleText = "";
    private float titleSize = 25;
    /**
     * titleSize, viewSize and borderWidth are pixel values that loadAttributes replaces on
     * construction. diameter is set only in onMeasure.
     */
    private float viewSize = 96;
    private int diameter;
    private float borderWidth = 8;
    private Mode mode = Mode.LETTER;
    private Bitmap bitmap;
    private LightingColorFilter colorFilter;

    public RoundedLetterView(final Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    private void loadAttributes(final AttributeSet attrs, final int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundedLetterView, defStyle, 0);

        // Styleable indexes: 5 feeds the title, 3 the text color, 2 the requested view size, 1 the
        // ring width, 0 the ring color and 4 the text size. Missing dimensions fall back to 96, 8
        // and 25 pixels.
        if (a.hasValue(5)) {
            titleText = a.getString(5);
        }

        textColor = a.getColor(3, DEFAULT_TEXT_COLOR);
        viewSize = a.getDimension(2, 96);
        borderWidth = a.getDimension(1, 8);
        backgroundColor = a.getColor(0, DEFAULT_BACKGROUND_COLOR);
        titleSize = a.getDimension(4, 25);

        a.recycle();

        // set up a new paint
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setLinearText(true);
        // Letters are painted in the ring's background color rather than textColor, and
        // updateColors keeps the two paints in step.
        textPaint.setColor(backgroundColor);
        textPaint.setTextSize(titleSize);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        innerPaint = new Paint();
        innerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setStyle(Paint.Style.FILL);
        // The inner disc stays white. Drawn over the outer disc, it leaves a visible ring
        // borderWidth wide.
        innerPaint.setColor(DEFAULT_TEXT_COLOR);

        outerBounds = new RectF();
        innerBounds = new RectF();
    }

    private void updateTextSize() {
        textPaint.setTextSize(titleSize);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Mode getMode() {
        return mode;
    }

    public float getTitleSize() {
        return titleSize;
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Both ovals are built at the origin and then shifted. With diameter 96 and borderWidth 8,
        // the inner oval spans 8 to 88, leaving a ring 8 pixels wide.
        outerBounds.set(0, 0, diameter, diameter);
        innerBounds.set(borderWidth, borderWidth, diameter - borderWidth, diameter - borderWidth);

        // Integer division centers the circle: a view 120 wide with diameter 96 shifts it right by
        // 12.
        outerBounds.offset((getWidth() - diameter) / 2, (getHeight() - diameter) / 2);
        innerBounds.offset((getWidth() - diameter) / 2, (getHeight() - diameter) / 2);

        final float centerX = outerBounds.centerX();
        final float centerY = outerBounds.centerY();
        // ascent is negative, so this lowers the baseline to center the glyphs vertically. With
        // ascent -20 and descent 5, the baseline sits 7.5 below centerY.
        float yPos = centerY - (textPaint.descent() + textPaint.ascent()) / 2;

        int xPos = (int) centerX;
        int yPosInt = (int) yPos;

        canvas.drawOval(outerBounds, backgroundPaint);
        canvas.drawOval(innerBounds, innerPaint);

        switch (mode) {
            case LETTER:
                canvas.drawText(titleText, xPos, yPosInt, textPaint);
                break;
            case IMAGE:
                // The LightingColorFilter multiplies the bitmap's colors by textColor. colorFilter
                // is null until setTextColor runs, and a null filter leaves the bitmap as it is.
                // bitmap must be set through setDrawableSrc before the view draws in this mode.
                textPaint.setColorFilter(colorFilter);
                // The bitmap is centered by half the size difference on each axis. A bitmap larger
                // than the diameter extends past the circle.
                canvas.drawBitmap(bitmap, outerBounds.left + (diameter - bitmap.getWidth()) / 2, outerBounds.top + (diameter - bitmap.getHeight()) / 2, textPaint);
                break;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // resolveSize follows the spec: EXACTLY gives the parent's size, AT_MOST caps viewSize at
        // the given limit, and UNSPECIFIED keeps viewSize.
        int measuredWidth = resolveSize((int) viewSize, widthMeasureSpec);
        int measuredHeight = resolveSize((int) viewSize, heightMeasureSpec);

        // The circle takes the smaller side, so a 200 by 96 view gets diameter 96, which onDraw
        // centers horizontally.
        diameter = Math.min(measuredWidth, measuredHeight);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setBackgroundColor(final int backgroundColor) {
        this.backgroundColor = backgroundColor;
        updateColors();
        invalidate();
    }

    public void setDrawableSrc(int drawableRes) {
        bitmap = DrawableUtils.getBitmap(getContext(), drawableRes);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public RoundedLetterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs, 0);
    }

    public RoundedLetterView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(attrs, defStyle);
    }

    /**
     * Ring and letters share backgroundColor. textColor reaches the drawing only through the
     * bitmap filter built in setTextColor.
     */
    private void updateColors() {
        textPaint.setColor(backgroundColor);
        backgroundPaint.setColor(backgroundColor);
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        colorFilter = new LightingColorFilter(this.textColor,1);
        updateColors();
        invalidate();
    }

    public void setTitleSize(final float titleSize) {
        this.titleSize = titleSize;
        updateTextSize();
    }

    public void setTitleText(final String titleText) {
        this.titleText = titleText;
        invalidate();
    }
}
