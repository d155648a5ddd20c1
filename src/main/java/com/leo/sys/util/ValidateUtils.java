package com.leo.sys.util;

import java.util.regex.Pattern;

/**
 * Checks of identity card numbers.
 */
public class ValidateUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    /**
     * Month and day are checked only by range, not against each other, so a date of 0231 passes.
     */
    private static final Pattern ID_18 = Pattern.compile("^\\d{6}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{6}\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    /**
     * An 18-character resident ID: area, birth date, sequence and the check character of the
     * national standard.
     */
    public static boolean isIdCard(String id) {
        if (id == null || !ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // ID_18 has already made the first 17 characters digits.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 indexes CHECK_CODES, so a remainder of 2 needs X; a lowercase x counts the
        // same.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    /**
     * The older 15-digit resident ID: area, two-digit birth year, month, day and sequence.
     */
    public static boolean isIdCardOtherFormat(String id) {
        return id != null && ID_15.matcher(id).matches();
    }
}
