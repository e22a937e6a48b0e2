package com.shinelw.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the arc progress library, which is not served: a view that draws a 270-degree
 * track and an arc for its current value, 0 to 100, and tells that value as its content
 * description. Only the member the app calls.
 */
public class ColorArcProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * Jumps straight to the clamped value; the library animates the arc toward it and clamps to
     * its settable maximum, not a fixed 100.
     */
    public void setCurrentValues(float currentValues) {
        this.currentValues = Math.max(0, Math.min(100, currentValues));
        setContentDescription(Math.round(this.currentValues) + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(0xF4, 0x51, 0x1E));
        canvas.drawArc(oval, 135, 270 * currentValues / 100, false, paint);
    }
}
