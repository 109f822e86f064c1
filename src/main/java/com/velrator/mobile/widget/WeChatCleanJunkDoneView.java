package com.velrator.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The WeChat clean screen's "done" view: the junk clean's done view, whose end is handled by
 * WeChatCleanJunkDoneAnimListener.
 */
public class WeChatCleanJunkDoneView extends CleanJunkDoneView {

    public WeChatCleanJunkDoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
