/*
 * Tiles a rotated three-line watermark across the view. setUserName stores the texts, with nulls
 * turned into empty strings, and invalidates the view. Until it is called, onDraw returns early
 * because the widest text measures zero. onDraw turns the canvas -30 degrees about its centre and
 * repeats the block of lines in a grid.
 */
package com.zenrolin.profilepicture.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Covers itself with a repeated, slanted, semi-transparent watermark of three texts.
 */
public class WaterMarkView extends View {
    private static final float DEGREES = -30F;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTexts = {"", "", ""};

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 0x40 is 64 of 255, so the paint is about a quarter opaque.
        mPaint.setColor(Color.argb(0x40, 0x99, 0x99, 0x99));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setUserName(String name, String date, String phone) {
        mTexts = new String[]{name == null ? "" : name, date == null ? "" : date, phone == null ? "" : phone};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float textWidth = 0;
        for (String text : mTexts) {
            textWidth = Math.max(textWidth, mPaint.measureText(text));
        }
        if (w == 0 || h == 0 || textWidth == 0) {
            return;
        }
        // a paint without font metrics reports no spacing: step by the text size so the loops end
        float lineHeight = Math.max(mPaint.getFontSpacing(), mPaint.getTextSize());
        // Example: with a 16 px line height the gap is 48 px, so each three-line block is 96 px
        // tall and blocks start textWidth + 48 px apart.
        float gap = lineHeight * 3;
        float stepX = textWidth + gap;
        float stepY = lineHeight * mTexts.length + gap;
        // the rotated grid must still cover every corner: tile a square of the diagonal's size
        float diagonal = (float) Math.hypot(w, h);
        // For a 300 by 400 view the diagonal is 500, so y runs from -50 to below 450 and x from
        // -100 to below 400; restore undoes the rotation afterwards.
        canvas.save();
        canvas.rotate(DEGREES, w / 2F, h / 2F);
        for (float y = (h - diagonal) / 2; y < (h + diagonal) / 2; y += stepY) {
            for (float x = (w - diagonal) / 2; x < (w + diagonal) / 2; x += stepX) {
                for (int i = 0; i < mTexts.length; i++) {
                    canvas.drawText(mTexts[i], x, y + lineHeight * (i + 1), mPaint);
                }
            }
        }
        canvas.restore();
    }
}
