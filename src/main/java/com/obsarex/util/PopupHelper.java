package com.obsarex.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsarex.client.R;
import com.obsarex.listener.OnActionListener;

/**
 * Drop-down menus under an anchor view: a column of text rows, one per choice. One menu is shown
 * at a time; showing another closes the first, and dismissPopup closes the one shown. The
 * listeners decide themselves whether to close the menu.
 */
public class PopupHelper {

    private static PopupWindow popupWindow;

    private PopupHelper() {
    }

    /**
     * Share menu: WeChat friends, WeChat moments, QQ, QQ zone. A tap closes the menu and calls
     * listener.onAction(activity, null, code) with code 1 to 4 in that order.
     */
    public static void showShareMenu(final Activity activity, View anchor, final OnActionListener listener) {
        String[] labels = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间"};
        View.OnClickListener[] actions = new View.OnClickListener[labels.length];
        for (int i = 0; i < labels.length; i++) {
            final int code = i + 1;
            actions[i] = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                    listener.onAction(activity, null, code);
                }
            };
        }
        show(activity, anchor, labels, actions);
    }

    /**
     * Plan menu: add a plan, then submit the plan.
     */
    public static void showPlanPopup(Activity activity, View anchor, View.OnClickListener addListener,
                                     View.OnClickListener submitListener) {
        String[] labels = {activity.getString(R.string.text_tasks_add_plan),
                activity.getString(R.string.text_tasks_plan_submit)};
        show(activity, anchor, labels, new View.OnClickListener[]{addListener, submitListener});
    }

    /**
     * Time range menu of the integral record: all, one month, three months, six months, one year.
     */
    public static void showIntegralRecordPopup(Activity activity, View anchor, View.OnClickListener all,
                                               View.OnClickListener oneMonth, View.OnClickListener threeMonths,
                                               View.OnClickListener sixMonths, View.OnClickListener oneYear) {
        String[] labels = {activity.getString(R.string.text_earn_integral_all),
                activity.getString(R.string.text_earn_integral_one_month),
                activity.getString(R.string.text_earn_integral_three_month),
                activity.getString(R.string.text_earn_integral_six_month),
                activity.getString(R.string.text_earn_integral_one_year)};
        show(activity, anchor, labels,
                new View.OnClickListener[]{all, oneMonth, threeMonths, sixMonths, oneYear});
    }

    public static void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    private static void show(Activity activity, View anchor, String[] labels, View.OnClickListener[] listeners) {
        dismissPopup();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dp2px(activity, 12);
        for (int i = 0; i < labels.length; i++) {
            TextView row = new TextView(activity);
            row.setText(labels[i]);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            row.setOnClickListener(listeners[i]);
            column.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(anchor);
    }
}
