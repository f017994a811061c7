/*
 * Counts down for a resend-code button: on each tick the button is disabled, restyled and shows
 * the seconds left, and when the countdown ends it is re-enabled with a fixed label and colors.
 */
package com.bradaza.gcsdk.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 验证码，计时器
 */
public class GCOTimeCountUtil extends CountDownTimer {
    Button btn;      //按钮

    /**
     * @param millisInFuture
     * @param countDownInterval
     * @描述 构造器
     */
    public GCOTimeCountUtil(Button btn,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
        btn.setClickable(false);
        btn.setTextColor(Color.parseColor("#666666"));
        // Integer division floors the value, so 59,400 ms left shows as 59.
        btn.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        btn.setTextColor(Color.parseColor("#ffffff"));
        btn.setText("重新获取");
        btn.setClickable(true);
        btn.setBackgroundColor(Color.parseColor("#43b3fb"));
    }
}
