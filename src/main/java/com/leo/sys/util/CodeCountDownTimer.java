/*
 * Drives a countdown display on top of Android's CountDownTimer. Each tick disables the resend
 * TextView and shows the whole seconds left. When all four digit buttons are set, each tick also
 * splits the remaining time into minute and second digits. On finish the TextView shows the retry
 * text and becomes clickable again, and an Activity context is finished if the minute buttons are
 * set. Only the TextView comes from the constructor; the buttons and the context are
 * package-private fields that must be assigned before start() for them to take part.
 */
package com.leo.sys.util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * 说明:倒计时显示文本内容
 * 1.可以设置2个按钮显示分钟,2个按钮显示秒数,时间到了以后退出当前Activity
 * 2.可以设置一个TextView显示某某秒后重发验证码,当倒计时结束后TextView文本内容变为"重新验证",可以设置能否点击
 * 可以单独使用,也可以同时使用
 */
public class CodeCountDownTimer extends CountDownTimer {
    /**
     * May be null; every use of it is guarded by a null check.
     */
    TextView resendText;
    Context context;
    Button minuteTensButton, minuteOnesButton, secondTensButton, secondOnesButton;//十位 和 个位
    /**
     * Minute value shown on the last update; the minute buttons are rewritten only when this
     * differs from the current minute.
     */
    long lastMinute = 0;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView text) {
        super(millisInFuture, countDownInterval);
        this.resendText = text;
    }


    @Override
    public void onFinish() {
        if (resendText != null) {
            resendText.setText("重新验证");
            resendText.setClickable(true);
        }

        // Only the two minute buttons and an Activity context are checked here; the second buttons
        // are not required for finishing.
        if (minuteTensButton != null && minuteOnesButton != null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        //倒计时显示信息
        if (resendText != null) {
            resendText.setClickable(false);
            // Integer division drops the remainder, so 59999 ms shows 59.
            resendText.setText(millisUntilFinished / 1000 + "秒重新发送验证码");
        }
        if (minuteTensButton != null && minuteOnesButton != null && secondTensButton != null && secondOnesButton != null) {
            String longMinuteString = "0";
            String minuteTens = "0";
            String minuteOnes = "0";
            String secondTens = "0";
            String secondOnes = "0";
            String secondString = Long.toString(millisUntilFinished / 1000);
            //计算分
            long minute = (millisUntilFinished / 60000);
            long second = (millisUntilFinished / 1000 % 60);
            //分 填充
            longMinuteString = Long.toString(minute);
            if (lastMinute != minute) {
                // A two-digit minute is split into tens and ones, and a one-digit minute gets "0"
                // as tens; a three-digit minute such as 100 takes the else branch, setting tens
                // "0" and ones "100".
                if (longMinuteString.length() == 2) {
                    minuteTens = longMinuteString.substring(0, 1);
                    minuteOnes = longMinuteString.substring(1, 2);
                } else {
                    minuteTens = "0";
                    minuteOnes = longMinuteString;
                }
                //设置按钮文本 //要更新的分钟
                minuteTensButton.setText(minuteTens);
                minuteOnesButton.setText(minuteOnes);
                lastMinute = minute;
            }
            //秒 填充
            secondString = Long.toString(second);     //秒
            // second is always 0 to 59, so it has one or two digits: 5 becomes "0" and "5", and 42
            // becomes "4" and "2".
            if (secondString.length() == 2) {
                secondTens = secondString.substring(0, 1);
                secondOnes = secondString.substring(1, 2);
            } else {
                secondTens = "0";
                secondOnes = secondString;
            }
            //设置按钮文本//秒钟
            secondTensButton.setText(secondTens);
            secondOnesButton.setText(secondOnes);
        }
    }
}//定时类End
