package com.obsarex.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get verification code" view after a code was requested: while it runs the
 * view shows the seconds left ("59秒") in the counting colour and takes no taps; at the end it
 * shows the label again in the finished colour and takes taps again. start() (inherited) may be
 * called again after the end.
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView textView;
    private final int countingColorRes;
    private final int finishedColorRes;
    private final int finishedTextRes;

    /**
     * @param countingColorRes colour resource while counting
     * @param finishedColorRes colour resource after the end
     * @param finishedTextRes  string resource of the label shown after the end
     */
    public SmsCountDownTimer(long millisInFuture, long countDownInterval, TextView textView,
                             int countingColorRes, int finishedColorRes, int finishedTextRes) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.countingColorRes = countingColorRes;
        this.finishedColorRes = finishedColorRes;
        this.finishedTextRes = finishedTextRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒");
        textView.setTextColor(textView.getResources().getColor(countingColorRes));
    }

    @Override
    public void onFinish() {
        textView.setText(finishedTextRes);
        textView.setTextColor(textView.getResources().getColor(finishedColorRes));
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
