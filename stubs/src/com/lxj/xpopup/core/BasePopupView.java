// Stand-in for the XPopup library's popup base: a dimmed full-size layer over the activity's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true); // taps on the dim layer do not reach the screen below
    }

    /** Called once, on the first show, after the popup's content is in place. */
    protected void onCreate() {
    }

    /** Puts the popup's content into this view; called once, before onCreate. */
    protected void initPopupContent() {
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup content = activity().findViewById(android.R.id.content);
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("a popup needs an Activity context");
        }
        return (Activity) context;
    }
}
