/*
 * Lets the user set a date range and two status filters for recommendation records, starting from
 * values passed in the launching intent. It sends them back by posting a RecommendFilterEvent on
 * the default EventBus. initViews copies the intent extras into four string fields and shows their
 * labels. The two date rows open a DatePickerDialog and the two status rows open list dialogs;
 * each dialog rewrites its field and its label. submitFilter packs the current fields plus
 * pageType into the event and closes the screen, while clearFilter empties every field and label
 * without closing.
 */
package com.obsarex.client.personcenter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description：推荐记录过滤器
 */

public class RecommendFilterActivity extends BaseActivity {
    private static final String TAG = RecommendFilterActivity.class.getSimpleName();
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.btn_right_button_action)
    Button submitBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTV;
    @Bind(R.id.tv_recommend_filter_start_time)
    TextView startTimeTV;
    @Bind(R.id.rl_recommend_filter_start_time)
    RelativeLayout startTimeRL;
    @Bind(R.id.tv_recommend_filter_end_time)
    TextView endTimeTV;
    @Bind(R.id.rl_recommend_filter_end_time)
    RelativeLayout endTimeRL;
    @Bind(R.id.tv_recommend_filter_is_veried)
    TextView isVeriedTV;
    @Bind(R.id.rl_recommend_filter_is_veried)
    RelativeLayout isVeriedRL;
    @Bind(R.id.tv_recommend_filter_is_expend)
    TextView isExpendTV;
    @Bind(R.id.rl_recommend_filter_is_expend)
    RelativeLayout isExpendRL;
    @Bind(R.id.btn_recommend_filter_clear)
    Button clearFilterBtn;

    /**
     * Shared registry of open activities; this screen adds itself in initViews and removes itself
     * in onDestroy.
     */
    private ActivityCollector activityCollector;
    private ActivityTransitions transition;
    private ActivityNavigator navigator;

    /**
     * Status codes are kept as the strings "1" or "2" (list position plus one), or empty when
     * unset; getVerifiedText and getExpendText map them back to labels.
     */
    private String verifiedStatus;
    private String expendStatus;
    /**
     * Dates hold either the string from the intent or, after a pick, year-month-day followed by "
     * 00:00:00", with month and day not zero padded.
     */
    private String startTime;
    private String endTime;
    /**
     * Passed through unchanged to the posted event; it is -1 when the intent lacks the key.
     */
    private int pageType;
    /**
     * Set only by the date dialog's positive button just before it calls the date listener, and
     * reset after each use; the listener ignores calls made while it is false.
     */
    private boolean dateConfirmed;
    /**
     * Selects which of the two date fields and labels a date picker updates.
     */
    private final static int START_TIME_TYPE = 1;
    private final static int END_TIME_TYPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, which looks up every bound id in this
        // layout and fails if one is absent.
        super.setContentView(R.layout.activity_recommend_filter);
        ButterKnife.bind(this);
        initViews();
    }


    /**
     * Sets up the header and registers the activity, then fills the four filter fields from the
     * intent extras. With no extras it returns early, leaving the fields null and the value labels
     * as the layout set them.
     */
    private void initViews() {

        transition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_recommond_detail_filter_title);
        submitBtn.setText(R.string.text_feedback_button_submit);

        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityNavigator(this);

        Bundle bundle=this.getIntent().getExtras();
        if(bundle==null){
            return;
        }
        // Absent keys fall back to empty strings, which the text helpers and the date pickers
        // treat as unset.
        verifiedStatus=bundle.getString("isVeried","");
        expendStatus=bundle.getString("isExpend","");
        startTime=bundle.getString("startTime","");
        endTime=bundle.getString("endTime","");
        pageType=bundle.getInt("pageType",-1);
        // The start date is parsed and formatted again with the same pattern, so the label shows
        // it in one fixed form whatever text the caller passed.
        startTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        endTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
        isVeriedTV.setText(getVerifiedText(verifiedStatus));
        isExpendTV.setText(getExpendText(expendStatus));
    }


    /**
     * One handler serves all seven clickable views and branches on the view id; any id added here
     * also needs a listener in the generated binder.
     */
    @OnClick({R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder, R.id.rl_recommend_filter_start_time, R.id.rl_recommend_filter_end_time,
            R.id.rl_recommend_filter_is_veried, R.id.rl_recommend_filter_is_expend, R.id.btn_recommend_filter_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                submitFilter();
                break;
            case R.id.imgBtn_right_button_reorder:
                // Back leaves without posting an event, so the caller's filter stays as it was.
                this.finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rl_recommend_filter_start_time:

                showDatePicker(START_TIME_TYPE, R.string.text_recommond_detail_hint_start_time);
                break;
            case R.id.rl_recommend_filter_end_time:
                showDatePicker(END_TIME_TYPE, R.string.text_recommond_detail_hint_end_time);
                break;
            case R.id.rl_recommend_filter_is_veried:
                showVerifiedDialog();
                break;
            case R.id.rl_recommend_filter_is_expend:
                showExpendDialog();
                break;
            case R.id.btn_recommend_filter_clear:
                clearFilter();
                break;
        }
    }

    /**
     * Opens a date picker preset to the stored date for the given type, or to today when that date
     * is empty. The chosen date is written back only when the positive button is pressed.
     */
    private void showDatePicker(final int type, int titleResId) {
        Calendar cal = Calendar.getInstance();
        switch (type) {
            case START_TIME_TYPE:
                // TextUtils.isEmpty covers both null and empty, so a cleared or missing date
                // leaves the calendar at the current day.
                if (!TextUtils.isEmpty(startTime)) {
                    cal.setTime(DateUtils.parseDate(startTime, DateUtils.FORMAT_DATE));
                }
                break;
            case END_TIME_TYPE:
                if (!TextUtils.isEmpty(endTime)) {
                    cal.setTime(DateUtils.parseDate(endTime, DateUtils.FORMAT_DATE));
                }

                break;
        }

        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int month, int day) {
                // Only the positive button path sets dateConfirmed before calling this listener,
                // so any other call returns without touching the dates.
                if (!dateConfirmed) {
                    dateConfirmed = false;
                    return;
                }
                switch (type) {

                    case START_TIME_TYPE:
                        // The picker's month is zero based, so month 2 and day 5 become "-3-5
                        // 00:00:00" after the year. The label is built from the same parts without
                        // the time.
                        startTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                        startTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                        break;
                    case END_TIME_TYPE:
                        endTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                        endTimeTV.setText(DateUtils.formatDate(DateUtils.parseDate(year + "-" + (month + 1) + "-" + day, DateUtils.FORMAT_DATE), DateUtils.FORMAT_DATE));
                        break;
                }

                // Reset after each applied date, so a later call is ignored again until the next
                // positive click.
                dateConfirmed = false;
            }
        };

        final DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));


        dialog.setTitle(titleResId);
        // Cancel only closes the dialog and keeps dateConfirmed false, so nothing changes.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (DialogInterface.BUTTON_NEGATIVE == which) {
                    dialog.cancel();
                    dateConfirmed = false;
                }
            }
        });

        // Replaces the dialog's own positive action. It sets the flag, reads the picker's current
        // values and passes them to the listener directly, then dismisses the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (DialogInterface.BUTTON_POSITIVE == which) {
                    dateConfirmed = true;
                    DatePicker picker = dialog.getDatePicker();
                    dateListener.onDateSet(picker, picker.getYear(), picker.getMonth(),
                            picker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });

        // Showing a dialog on a finishing activity can fail with a window error, so the dialog is
        // skipped in that case.
        if (!RecommendFilterActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Lists the labels from the veried_status array; tapping position n stores status n+1 as a
     * string and shows the tapped label. The array's order must therefore match the codes in
     * getVerifiedText, with the first item as "1" and the second as "2".
     */
    private void showVerifiedDialog() {
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.veried_status));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_recommond_detail_hint_veried_status);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                verifiedStatus=String.valueOf(which+1);
                isVeriedTV.setText(items.get(which));
                dialog.dismiss();
            }
        });


        if (!RecommendFilterActivity.this.isFinishing()) {
            builder.show();
        }

    }


    /**
     * Same flow as showVerifiedDialog over the expend_status array, storing position plus one in
     * expendStatus.
     */
    private void showExpendDialog() {
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.expend_status));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_recommond_detail_hint_expend_status);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                expendStatus=String.valueOf(which+1);
                isExpendTV.setText(items.get(which));
                dialog.dismiss();

            }
        });


        if (!RecommendFilterActivity.this.isFinishing()) {
            builder.show();
        }

    }

    /**
     * Maps expend code "1" or "2" to its label; input that ObjectUtils.isEmptyValue treats as
     * empty, or any other code, yields an empty string.
     */
    private String getExpendText(String type) {
        String ret = "";
        if (ObjectUtils.isEmptyValue(type)) {
            return ret;
        }
        switch (type) {
            case "1":
                ret = getString(R.string.text_recommond_detail_saled);
                break;
            case "2":
                ret = getString(R.string.text_recommond_detail_un_sale);
                break;
            default:
                break;
        }
        return ret;
    }
    /**
     * Maps verified code "1" to the unverified label and "2" to the verified label; other or empty
     * codes give an empty string.
     */
    private String getVerifiedText(String type) {
        String ret = "";
        if (ObjectUtils.isEmptyValue(type)) {
            return ret;
        }
        switch (type) {
            case "1":
                ret = getString(R.string.text_recommond_detail_un_verify);
                break;
            case "2":
                ret = getString(R.string.text_recommond_detail_verified);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Posts the current fields as they stand, including empty strings after clearFilter, with
     * pageType passed back unchanged from the intent. It then closes with the same exit transition
     * as the back button.
     */
    private void submitFilter() {
        EventMessages.RecommendFilterEvent  filterEvent=new EventMessages.RecommendFilterEvent();
        filterEvent.setPageType(pageType);
        filterEvent.setStartTime(startTime);
        filterEvent.setEndTime(endTime);
        filterEvent.setVerifiedStatus(verifiedStatus);
        filterEvent.setExpendStatus(expendStatus);
        EventBus.getDefault().post(filterEvent);
        this.finish();
        transition.transitionPullInLeftPushOutRight(this);
    }
    /**
     * Empties fields and labels but keeps the screen open; the cleared values reach the caller
     * only if submit is pressed afterwards.
     */
    private void clearFilter(){
        verifiedStatus="";
        expendStatus="";
        startTime="";
        endTime="";
        startTimeTV.setText("");
        endTimeTV.setText("");
        isExpendTV.setText("");
        isVeriedTV.setText("");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the screen finishes with the custom transition;
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RecommendFilterActivity.this.finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. activityCollector is checked because it is assigned
        // only inside initViews.
        ButterKnife.unbind(this);
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
