package com.melrovan.android.latchapp.screen.access;

import com.melrovan.android.latchapp.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pie chart that fills percent of a circle in the active colour from twelve o'clock clockwise, the
 * rest in the inactive colour, with an optional border ring.
 */
public class PercentPieChart extends View {

    public final RectF arcBounds = new RectF();
    public final RectF borderBounds = new RectF();
    public final Paint fillPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public int percent = 0;
    public int borderColor = Color.BLACK;
    public int activeColor = Color.BLUE;
    public int inactiveColor = Color.WHITE;

    public float borderWidth = 8f;

    public PercentPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PercentPieChart);

        borderColor = styledAttributes.getColor(R.styleable.PercentPieChart_borderColor, borderColor);
        activeColor = styledAttributes.getColor(R.styleable.PercentPieChart_activeColor, activeColor);
        inactiveColor = styledAttributes.getColor(R.styleable.PercentPieChart_inactiveColor, inactiveColor);
        // The dimension is truncated to whole pixels before use.
        borderWidth = (int) styledAttributes.getDimension(R.styleable.PercentPieChart_borderWidth, borderWidth);

        styledAttributes.recycle();

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public int getPercent() {
        return percent;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clear canvas
        canvas.drawColor(Color.TRANSPARENT);

        final int const360 = 360;
        final int const90 = 90;

        // Calculate angle
        final int sweep = const360 * percent / 100;

        // -90 puts the start at the top, since Android angles start at three o'clock.
        int arcStart = -const90;
        float arcSweep = sweep;

        final Paint fillPaint = this.fillPaint;
        final Paint borderPaint = this.borderPaint;

        // Draw active part
        fillPaint.setColor(activeColor);
        canvas.drawArc(arcBounds, arcStart, arcSweep, true, fillPaint);

        // The inactive arc starts where the active one ends and covers the rest, so both always
        // total 360 degrees.
        arcStart = arcStart + (int) arcSweep;
        arcSweep = const360 - arcSweep;

        // Draw inactive part
        fillPaint.setColor(inactiveColor);
        canvas.drawArc(arcBounds, arcStart, arcSweep, true, fillPaint);

        // A zero border width skips the ring, which would otherwise draw as a hairline.
        if (borderPaint.getStrokeWidth() > 0) {
            // Draw border
            borderPaint.setColor(borderColor);
            canvas.drawArc(borderBounds, 0, const360, true, borderPaint);
        }
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        // Half the stroke width insets the border bounds so the stroke lies fully inside the view.
        final float borderSize = borderWidth / 2f;

        final RectF arcBounds = this.arcBounds;
        final RectF borderBounds = this.borderBounds;

        // Bounds are a square of the shorter side, centred on the longer axis. For 300x200:
        // difference = 150 - 100 = 50, giving left 50 and right 250.
        if (newWidth > newHeight) {

            final int imageWidth = newWidth / 2;
            final int imageHeight = newHeight / 2;
            final int difference = imageWidth - imageHeight;

            // Draw arc as width
            arcBounds.set(
                    difference,
                    0,
                    imageWidth + imageHeight,
                    newHeight
            );

            borderBounds.set(
                    difference + borderSize,
                    borderSize,
                    imageWidth + imageHeight - borderSize,
                    newHeight - borderSize
            );
        } else {
            // Draw arc as height
            final int imageWidth = newWidth / 2;
            final int imageHeight = newHeight / 2;
            final int difference = imageHeight - imageWidth;

            arcBounds.set(
                    0,
                    difference,
                    newWidth,
                    imageHeight + imageWidth
            );

            borderBounds.set(
                    borderSize,
                    difference + borderSize,
                    newWidth - borderSize,
                    imageHeight + imageWidth - borderSize
            );
        }
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        invalidate();
    }
}
