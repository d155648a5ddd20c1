package com.sj.woekapp.util;

import java.util.Random;

/**
 * Makes the lines of the home screen's loan ticker, "135****1542 下款5000元成功": a masked mobile
 * number and a loan amount.
 */
public class LoanNoticeGenerator {
    private static final String[] PREFIXES = {"130", "131", "132", "135", "136", "137", "138", "139", "150", "151", "152", "158", "159", "186", "187", "188"};
    private static final Random random = new Random();

    public static String nextPhone() {
        // %04d pads the tail to four digits, so 42 becomes "0042".
        return PREFIXES[random.nextInt(PREFIXES.length)] + "****" + String.format("%04d", random.nextInt(10000));
    }

    /**
     * A round amount from 1000 to 50000 yuan.
     */
    public static String nextAmount() {
        // nextInt(50) is 0 to 49, which gives 1000 to 50000 in steps of 1000.
        return (1 + random.nextInt(50)) * 1000 + "元";
    }
}
