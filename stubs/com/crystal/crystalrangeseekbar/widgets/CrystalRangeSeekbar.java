// Stand-in for crystalrangeseekbar's CrystalRangeSeekbar (com.crystal.crystalrangeseekbar): a bar
// with two thumbs that select a range between a minimum and a maximum value.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float selectedMin = minValue;
    private float selectedMax = maxValue;
    /** The thumb being dragged: -1 none, 0 the minimum's, 1 the maximum's. */
    private int pressedThumb = -1;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs and defStyleAttr reach only the base View here, so bounds, colours and thumb looks
     * set in a layout have no effect in this stub, unlike the library, which reads its own
     * attributes for them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the lowest value of the bar; the whole new range becomes the selection.
     */
    public CrystalRangeSeekbar setMinValue(float minValue) {
        // This stub applies a new bound and resets the selection at once, and it has no apply()
        // method; the library keeps new bounds pending until apply() is called.
        this.minValue = minValue;
        selectAll();
        return this;
    }

    /**
     * Sets the highest value of the bar; the whole new range becomes the selection.
     */
    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectAll();
        return this;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    /**
     * Tells the listener the selected range now and at each move of a thumb.
     */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        if (listener != null) {
            listener.valueChanged(selectedMin, selectedMax);
        }
    }

    /**
     * Tells the listener the selected range when a thumb is let go.
     */
    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private void selectAll() {
        selectedMin = minValue;
        selectedMax = maxValue;
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - left());
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        return left() + (span == 0 ? 0 : (value - minValue) / span * barWidth());
    }

    private float toValue(float x) {
        float fraction = Math.min(1f, Math.max(0f, (x - left()) / barWidth()));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), y, left() + barWidth(), y, paint);
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        paint.setColor(isEnabled() ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, thumbRadius, paint);
        canvas.drawCircle(maxX, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer thumb follows the finger; on a tie the one that can still move there
                float toMin = Math.abs(x - toX(selectedMin));
                float toMax = Math.abs(x - toX(selectedMax));
                pressedThumb = toMin < toMax || (toMin == toMax && x < toX(selectedMin)) ? 0 : 1;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb >= 0) {
                    moveThumb(x);
                    pressedThumb = -1;
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(selectedMin, selectedMax);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (pressedThumb < 0) {
            return;
        }
        float value = toValue(x);
        if (pressedThumb == 0) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax);
        }
    }
}
