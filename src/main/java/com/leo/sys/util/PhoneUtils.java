package com.leo.sys.util;

import java.util.regex.Pattern;

/**
 * Checks of phone numbers.
 */
public class PhoneUtils {
    /**
     * Whole-string match of exactly 11 digits: 13812345678 passes, while spaces, dashes or a +86
     * prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
