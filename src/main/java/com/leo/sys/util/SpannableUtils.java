/*
 * Wraps text in a SpannableString that gives one foreground color to the range from start up to,
 * but not including, end.
 */
package com.leo.sys.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 功能: SpannableUtils
 */
public class SpannableUtils {

    public static SpannableString colorSpan(CharSequence source, int color, int start, int end) {
        SpannableString str = new SpannableString(source);
        // start and end must lie within source, or setSpan throws.
        str.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return str;
    }
}
