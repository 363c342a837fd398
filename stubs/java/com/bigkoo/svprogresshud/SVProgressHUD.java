package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for bigkoo Android-SVProgressHUD: a small box laid over the Activity's content
 * (android.R.id.content) that shows a status text, with a spinner while loading or a progress bar.
 * The shrunk build also named this class b_2; its callers now use this name.
 * Short names kept from the shrunk build:
 * a(text[, mask]) = showWithStatus, b(text) = showInfoWithStatus, c(text) = showSuccessWithStatus,
 * d(text) = showErrorWithStatus (these three go away by themselves after a second),
 * e(text, mask) = showWithProgress, e() = getProgressBar, e(text) = setText, f() = isShowing,
 * g() = dismiss, h() = dismissImmediately.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        Black // dims the screen and takes its touches
    }

    private static final long DISMISS_DELAY = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout rootView;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xCC000000);
        box.setPadding(40, 30, 40, 30);
        spinner = new ProgressBar(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        box.addView(spinner);
        box.addView(progressBar, new LinearLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        box.addView(textView);
        rootView.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showWithStatus(String text) {
        show(text, null, spinner);
    }

    public void a(String text) {
        show(text, null, spinner);
    }

    public void a(String text, SVProgressHUDMaskType maskType) {
        show(text, maskType, spinner);
    }

    public void showInfoWithStatus(String text) {
        show(text, null, null);
    }

    public void b(String text) {
        show(text, null, null);
    }

    public void showSuccessWithStatus(String text) {
        show(text, null, null);
    }

    public void c(String text) {
        show(text, null, null);
    }

    public void showErrorWithStatus(String text) {
        show(text, null, null);
    }

    public void d(String text) {
        show(text, null, null);
    }

    public void e(String text, SVProgressHUDMaskType maskType) {
        progressBar.setProgress(0);
        show(text, maskType, progressBar);
    }

    public ProgressBar e() {
        return progressBar;
    }

    public void e(String text) {
        textView.setText(text);
    }

    public boolean f() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public void g() {
        dismiss();
    }

    public void h() {
        dismiss();
    }

    /** Shows the text with the given indicator (none for info/success/error, which time out). */
    private void show(String text, SVProgressHUDMaskType maskType, View indicator) {
        handler.removeCallbacks(dismissTask);
        textView.setText(text);
        spinner.setVisibility(indicator == spinner ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(indicator == progressBar ? View.VISIBLE : View.GONE);
        boolean masked = maskType == SVProgressHUDMaskType.Black;
        rootView.setBackgroundColor(masked ? 0x66000000 : Color.TRANSPARENT);
        rootView.setClickable(masked);
        if (rootView.getParent() == null && context instanceof Activity) {
            ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
            content.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (indicator == null) {
            handler.postDelayed(dismissTask, DISMISS_DELAY);
        }
    }
}
