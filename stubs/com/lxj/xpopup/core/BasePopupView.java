// Stand-in for XPopup's BasePopupView (library not served): inflates getImplLayoutId() into itself on the first
// show() and attaches itself to the activity's decor view (centred; BottomPopupView anchors it at the bottom),
// with the Builder's animation, shadow, touch-outside and back-press options and the XPopupCallback events.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private boolean created;
    private boolean showing;
    private View attached;
    private Runnable pendingRemoval;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Width in px, or 0 to match the screen. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Height in px, or 0 to wrap the content. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Runs once, after the impl layout is inflated, before the first show. */
    protected void onCreate() {
    }

    /** Where the popup sits inside the decor view. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    public boolean isShow() {
        return showing;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null) {
            return this;
        }
        if (pendingRemoval != null) {
            // Shown again while the dismiss animation runs: finish the dismiss first.
            animate().cancel();
            pendingRemoval.run();
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        showing = true;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                getPopupWidth() > 0 ? getPopupWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                getPopupHeight() > 0 ? getPopupHeight() : ViewGroup.LayoutParams.WRAP_CONTENT,
                getPopupGravity());
        if (popupInfo.isTouchThrough) {
            // Only the popup's own area takes touches; everything else reaches the views below.
            attached = this;
            decor.addView(this, lp);
        } else {
            FrameLayout outside = new FrameLayout(getContext());
            if (Boolean.TRUE.equals(popupInfo.hasShadowBg)) {
                outside.setBackgroundColor(0x7F000000);
            }
            outside.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (popupInfo.xPopupCallback != null) {
                            popupInfo.xPopupCallback.onClickOutside(BasePopupView.this);
                        }
                        if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
            outside.addView(this, lp);
            attached = outside;
            decor.addView(outside, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.xPopupCallback == null || !popupInfo.xPopupCallback.onBackPressed(BasePopupView.this)) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        final Runnable shown = new Runnable() {
            @Override
            public void run() {
                if (showing && popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onShow(BasePopupView.this);
                }
            }
        };
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom) {
            setTranslationY(decor.getHeight());
            animate().translationY(0).setDuration(XPopup.getAnimationDuration()).withEndAction(shown).start();
        } else {
            post(shown);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        final View toRemove = attached;
        attached = null;
        final Runnable removed = new Runnable() {
            @Override
            public void run() {
                if (pendingRemoval != this) {
                    return;
                }
                pendingRemoval = null;
                if (toRemove.getParent() instanceof ViewGroup) {
                    ((ViewGroup) toRemove.getParent()).removeView(toRemove);
                }
                if (toRemove != BasePopupView.this) {
                    ((ViewGroup) toRemove).removeView(BasePopupView.this);
                }
                setTranslationY(0);
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onDismiss(BasePopupView.this);
                }
            }
        };
        pendingRemoval = removed;
        if (popupInfo.popupAnimation == PopupAnimation.TranslateFromBottom && toRemove.getParent() != null) {
            float distance = ((View) toRemove.getParent()).getHeight();
            animate().translationY(distance).setDuration(XPopup.getAnimationDuration()).withEndAction(removed).start();
        } else {
            removed.run();
        }
    }
}
