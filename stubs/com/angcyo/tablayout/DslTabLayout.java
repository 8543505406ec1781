// Stand-in for DslTabLayout (library not served): a row of tab child views (equal widths when they fit, else
// scrollable by dragging) with an indicator under the selected one; a tap selects a tab and observeIndexChange
// actions hear every change (fromIndex -1 for the first selection, which is tab 0 once children are laid out).
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class DslTabLayout extends ViewGroup {

    /** Called with (fromIndex, toIndex, reselect, fromUser). */
    public interface OnIndexChange {
        void onChange(int fromIndex, int toIndex, boolean reselect, boolean fromUser);
    }

    private final DslTabLayoutConfig tabLayoutConfig;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex = -1;
    private boolean initialSelectionPosted;
    private int contentWidth;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        // The attribute set goes only to ViewGroup, so XML settings for the tabs have no effect
        // here. The library's DslTabLayout reads its tab_ attributes (indicator style, colours,
        // sizes) from it, while this stub uses fixed defaults set in code.
        super(context, attrs);
        tabLayoutConfig = new DslTabLayoutConfig(getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public DslTabLayoutConfig getTabLayoutConfig() {
        return tabLayoutConfig;
    }

    public void observeIndexChange(OnIndexChange action) {
        tabLayoutConfig.observers.add(action);
    }

    public int getCurrentItemIndex() {
        return currentIndex;
    }

    public View getCurrentItemView() {
        return currentIndex >= 0 && currentIndex < getChildCount() ? getChildAt(currentIndex) : null;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, true, false);
    }

    public void setCurrentItem(int index, boolean notify) {
        setCurrentItem(index, notify, false);
    }

    public void setCurrentItem(int index, boolean notify, boolean fromUser) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int from = currentIndex;
        boolean reselect = from == index;
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        invalidate();
        if (!notify) {
            return;
        }
        for (OnIndexChange observer : new ArrayList<>(tabLayoutConfig.observers)) {
            observer.onChange(from, index, reselect, fromUser);
        }
    }

    /** From a ViewPager: follows the shown page. */
    public void onPageSelected(int position) {
        if (position != currentIndex) {
            setCurrentItem(position, true, false);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(indexOfChild(v), true, true);
            }
        });
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (getChildCount() == 0) {
            currentIndex = -1;
            initialSelectionPosted = false;
        } else if (currentIndex >= getChildCount()) {
            currentIndex = getChildCount() - 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.MATCH_PARENT);
        int visible = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            visible++;
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height));
            widest = Math.max(widest, child.getMeasuredWidth());
        }
        boolean equal = visible > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && widest * visible <= available;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = equal ? available / visible : child.getMeasuredWidth();
            int h = child.getLayoutParams().height == LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? childHeightSpec
                    : MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), h);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom() + tabLayoutConfig.indicatorHeight, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int sum = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    sum += getChildAt(i).getMeasuredWidth();
                }
            }
            width = sum + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x - getPaddingLeft();
        scrollTo(Math.min(getScrollX(), maxScroll()), 0);
        if (currentIndex < 0 && getChildCount() > 0 && !initialSelectionPosted) {
            initialSelectionPosted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (currentIndex < 0 && getChildCount() > 0) {
                        setCurrentItem(0, true, false);
                    }
                }
            });
        }
    }

    private int maxScroll() {
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (maxScroll() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (maxScroll() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollTo(Math.max(0, Math.min(maxScroll(), getScrollX() - Math.round(ev.getX() - lastX))), 0);
                    lastX = ev.getX();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View selected = getCurrentItemView();
        if (selected == null || selected.getVisibility() != VISIBLE) {
            return;
        }
        int color = tabLayoutConfig.indicatorColor;
        if (color == 0) {
            color = selected instanceof TextView ? ((TextView) selected).getCurrentTextColor() : Color.WHITE;
        }
        indicatorPaint.setColor(color);
        float inset = selected.getWidth() / 4f;
        // This stub draws only one flat bar under the selected tab, half the tab's width and
        // centred. The library's indicator has configurable styles and drawables.
        canvas.drawRect(selected.getLeft() + inset, getHeight() - getPaddingBottom() - tabLayoutConfig.indicatorHeight,
                selected.getRight() - inset, getHeight() - getPaddingBottom(), indicatorPaint);
    }
}
