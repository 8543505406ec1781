// Stand-in for AigeStudio's WheelPicker (library not served): a vertical wheel that draws its items' toString()
// with the selected one in the middle between two lines; drag, fling and tap scroll it and it always settles on
// an item. Optional app attrs read by name when the app declares them: wheel_data, wheel_item_text_size,
// wheel_item_text_color, wheel_selected_item_text_color, wheel_visible_item_count, wheel_item_space,
// wheel_selected_item_position.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library's WheelPicker, this stub has no item-selected or wheel-change listeners and
 * no cyclic or curved modes. A choice can only be read back through getCurrentItemPosition.
 */
public class WheelPicker extends View {

    private List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int textColor;
    private final int selectedTextColor;
    private final int visibleCount;
    private final int itemHeight;

    /** Scroll position in px: item i is centred at i * itemHeight. */
    private int offset;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = attrDimen(context, attrs, "wheel_item_text_size",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        int primary = themeColor(context, android.R.attr.textColorPrimary);
        selectedTextColor = attrColor(context, attrs, "wheel_selected_item_text_color", primary);
        textColor = attrColor(context, attrs, "wheel_item_text_color",
                Color.argb(0x80, Color.red(primary), Color.green(primary), Color.blue(primary)));
        int count = attrInt(context, attrs, "wheel_visible_item_count", 5);
        visibleCount = count % 2 == 0 ? count + 1 : Math.max(count, 1);
        int space = (int) attrDimen(context, attrs, "wheel_item_space", 12 * getResources().getDisplayMetrics().density);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        itemHeight = (int) Math.ceil(fm.descent - fm.ascent) + space;
        linePaint.setColor(textColor);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);

        // With no wheel_data attr the wheel starts empty, whereas the library fills it with its
        // own default item array.
        TypedArray a = attr(context, attrs, "wheel_data");
        if (a != null) {
            CharSequence[] items = a.getTextArray(0);
            a.recycle();
            if (items != null) {
                data = new ArrayList<Object>(Arrays.asList(items));
            }
        }
        offset = Math.max(0, Math.min(attrInt(context, attrs, "wheel_selected_item_position", 0), data.size() - 1)) * itemHeight;

        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    /** Keeps the given list; items are shown by toString(). */
    @SuppressWarnings("unchecked")
    public void setData(List<?> data) {
        // Null data becomes an empty list here, while the library's setData throws a
        // NullPointerException.
        this.data = data != null ? (List<Object>) data : new ArrayList<>();
        scroller.forceFinished(true);
        offset = Math.max(0, Math.min(getCurrentItemPosition(), this.data.size() - 1)) * itemHeight;
        requestLayout();
        invalidate();
    }

    public List<Object> getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        if (data.isEmpty()) {
            return 0;
        }
        // During a fling or settle, the item it will stop on.
        int y = scroller.isFinished() ? offset : scroller.getFinalY();
        int position = Math.round(y / (float) itemHeight);
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        offset = Math.max(0, Math.min(position, data.size() - 1)) * itemHeight;
        invalidate();
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int w = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int h = itemHeight * visibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = visibleCount / 2 + 1;
        int middle = Math.round(offset / (float) itemHeight);
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            float dy = i * itemHeight - offset;
            float distance = Math.abs(dy) / (itemHeight * (half + 0.5f));
            paint.setColor(Math.abs(dy) < itemHeight / 2f ? selectedTextColor : textColor);
            paint.setAlpha((int) (Color.alpha(paint.getColor()) * Math.max(0f, 1f - distance * distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, centerY + dy + baseline, paint);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    offset = Math.max(0, Math.min(maxOffset(), offset - Math.round(event.getY() - lastY)));
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFling);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFling) {
                        scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                        scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                        postInvalidateOnAnimation();
                    } else {
                        settleAt(getCurrentItemPosition());
                    }
                } else {
                    // A tap on an item above or below the middle scrolls to it.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    settleAt(Math.max(0, Math.min(getCurrentItemPosition() + steps, data.size() - 1)));
                    performClick();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleAt(getCurrentItemPosition());
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleAt(int position) {
        int target = position * itemHeight;
        scroller.startScroll(0, offset, 0, target - offset, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = Math.max(0, Math.min(maxOffset(), scroller.getCurrY()));
            postInvalidateOnAnimation();
        }
    }

    private static int themeColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    /** The app's attr of that name on this view, or null when the app declares no such attr. */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 || attrs == null ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    private static int attrInt(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        try {
            return a.getInt(0, def);
        } finally {
            a.recycle();
        }
    }

    private static int attrColor(Context context, AttributeSet attrs, String name, int def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        try {
            return a.getColor(0, def);
        } finally {
            a.recycle();
        }
    }

    private static float attrDimen(Context context, AttributeSet attrs, String name, float def) {
        TypedArray a = attr(context, attrs, name);
        if (a == null) {
            return def;
        }
        try {
            return a.getDimension(0, def);
        } finally {
            a.recycle();
        }
    }
}
