/*
 * Screen for entering a training log entry: name, address, type, start and end dates, and number
 * of people. It posts the entry to ApiConfig.cultivateUrl. onCreate binds the views, and initView
 * reads the stored user token. onClick sends each tap to saving, closing, the type picker or a
 * date picker. The pickers fill trainType, startAt and endAt, which validateAndSave checks along
 * with the text fields before submitTrainingLog sends everything. On a 200 reply the screen posts
 * a sticky RefreshEvent of type 10 and closes with the same transition as the back button and the
 * Back key.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTrainingLogActivity extends BaseActivity {
    private static final String TAG = "AddTrainingLogActivity";

    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    @Bind(R.id.btn_right_button_action) Button saveBtn;

    @Bind(R.id.et_add_training_log_title) EditText nameEt;
    @Bind(R.id.et_add_training_log_address) EditText addressEt;
    @Bind(R.id.tv_add_training_log_type) TextView typeTv;
    @Bind(R.id.tv_add_training_log_start_time) TextView startTimeTv;
    @Bind(R.id.tv_add_training_log_end_time) TextView endTimeTv;
    @Bind(R.id.et_add_training_log_people) EditText peopleEt;
    @Bind(R.id.rl_add_training_log_type) RelativeLayout typeRl;
    @Bind(R.id.rl_add_training_log_people) RelativeLayout peopleRl;

    private ActivityCollector registrar;
    private ActivityTransitions activityTransition;
    private SVProgressHUD progressHud;
    /**
     * This flag is shared between the date dialog's positive button and dateListener. Only the
     * positive button sets it to true, just before calling the listener, and the listener clears
     * it after every call.
     */
    private boolean dateConfirmed;
    /**
     * Zero means no type has been picked yet. showTypePicker stores the 1-based position of the
     * chosen entry.
     */
    private int trainType;
    /**
     * startAt and endAt stay null until a date is confirmed, and then hold "year-month-day
     * 00:00:00". userToken is "" when no token was stored.
     */
    private String userToken, startAt, endAt;

    /**
     * These values pass through showDatePicker into dateListener to pick which field and TextView
     * receive the confirmed date.
     */
    private static final int TYPE_START_TIME = 1;
    private static final int TYPE_END_TIME = 2;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        // initView then depends on those bound fields.
        super.setContentView(R.layout.activity_add_training_log);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        registrar = ActivityCollector.getInstance();
        registrar.addActivity(this);
        activityTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_training_log_title);
        saveBtn.setText(R.string.text_training_log_save);
        // A missing token is not rejected here. validateAndSave checks it only when saving.
        userToken = PreferenceUtils.getString(this, "user_token", "");
    }

    @OnClick({ R.id.btn_right_button_action, R.id.imgBtn_right_button_reorder, R.id.rl_add_training_log_type,
            R.id.tv_add_training_log_start_time, R.id.tv_add_training_log_end_time })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right_button_action:
                validateAndSave();
                break;
            case R.id.imgBtn_right_button_reorder:
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.rl_add_training_log_type:
                showTypePicker();
                break;
            case R.id.tv_add_training_log_start_time:
                showDatePicker(TYPE_START_TIME, R.string.text_training_log_start_time);
                break;
            case R.id.tv_add_training_log_end_time:
                showDatePicker(TYPE_END_TIME, R.string.text_training_log_end_time);
                break;
        }
    }

    /**
     * The checks run in order and only the first failure is reported, passing its message to
     * progressHud.b. For example, with the network up, a token present and an empty name, only the
     * name hint appears, even if other fields are also empty. Only when every check passes is the
     * request sent. The people field is sent as typed and is not checked to be numeric.
     */
    private void validateAndSave() {
        String trainName = nameEt.getText().toString();
        String trainAddress = addressEt.getText().toString();
        String trainPeople = peopleEt.getText().toString();

        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
        } else if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
        } else if (TextUtils.isEmpty(trainName)) {
            progressHud.b(getString(R.string.text_training_log_hint_name));
        } else if (TextUtils.isEmpty(trainAddress)) {
            progressHud.b(getString(R.string.text_training_log_hint_address));
        } else if (trainType <= 0) {
            progressHud.b(getString(R.string.text_training_log_hint_type));
        } else if (TextUtils.isEmpty(startAt)) {
            progressHud.b(getString(R.string.text_training_log_hint_start_time));
        } else if (TextUtils.isEmpty(endAt)) {
            progressHud.b(getString(R.string.text_training_log_hint_end_time));
        } else if (TextUtils.isEmpty(trainPeople)) {
            progressHud.b(getString(R.string.text_training_log_hint_people));
        } else {
            submitTrainingLog(userToken, trainName, trainAddress, trainType, startAt, endAt, trainPeople);
        }
    }

    /**
     * The parameters share names with the fields trainType, startAt and endAt and shadow them.
     * validateAndSave passes the field values, so both hold the same data.
     */
    private void submitTrainingLog(String token, String trainName, String trainAddress, int trainType, String startAt, String endAt, String trainPeople) {
        progressHud.a(getString(R.string.text_dialog_loading));

        RequestParams params = new RequestParams();
        params.put("name", trainName);
        params.put("address", trainAddress);
        params.put("type", trainType);
        params.put("start_at", startAt);
        params.put("end_at", endAt);
        params.put("number", trainPeople);

        // The token is prefixed with "Bearer " and passed to HttpClientHelper.post together with
        // the form parameters.
        HttpClientHelper.post(ApiConfig.cultivateUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            // Status 0 gets the timeout text. For 401 and 422, JsonUtils.fieldOf is given the
            // body, the key "error" and a local string. Both 500 and any other code get the
            // server-error text.
            @Override public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // When the throwable is a ConnectTimeoutException, the timeout text is shown as well, after the
                // code-based message above.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            // Only status 200 is handled. For that code the screen signals a refresh and closes.
            @Override public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString);
                Logger.t(TAG).json(responseString);
                switch (statusCode) {
                    case 200:
                        progressHud.g();
                        EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                        refreshEvent.setRefresh(true);
                        refreshEvent.setType(10);
                        // The event is posted sticky, so a subscriber that registers after this
                        // screen finishes still receives it. Type 10 marks it as coming from this
                        // screen.
                        EventBus.getDefault().postSticky(refreshEvent);
                        finish();
                        activityTransition.transitionPullInLeftPushOutRight(AddTrainingLogActivity.this);
                        break;
                }
            }
        });
    }

    /**
     * The dialog opens on today's date. titleId is the string resource shown as the dialog title.
     */
    private void showDatePicker(final int type, int titleId) {
        Calendar calendar = Calendar.getInstance();
        // The picked date is applied only after the positive button set dateConfirmed
        final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                if (dateConfirmed) {
                    switch (type) {
                        case TYPE_START_TIME:
                            // DatePicker months are 0-based, hence the +1, so month 0 is written
                            // as "1". Month and day are not zero-padded, so a single-digit month
                            // or day appears as one digit both in the stored value and on screen.
                            startAt = year + "-" + ( month + 1 ) + "-" + day + " 00:00:00";
                            startTimeTv.setText(year + "-" + ( month + 1 ) + "-" + day);
                            break;
                        case TYPE_END_TIME:
                            endAt = year + "-" + ( month + 1 ) + "-" + day + " 00:00:00";
                            endTimeTv.setText(year + "-" + ( month + 1 ) + "-" + day);
                            break;
                    }
                }
                // The flag is cleared after every call, so any onDateSet call that does not come
                // straight from the positive button leaves startAt, endAt and the labels
                // unchanged.
                dateConfirmed = false;
            }
        };

        final DatePickerDialog dialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(titleId);

        // Cancelling also clears the flag, so a half-finished choice never carries into the next
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.text_dialog_cancel),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialogInterface.cancel();
                            dateConfirmed = false;
                        }
                    }
                });

        // This handler replaces the dialog's own positive button. It raises the flag, reads the
        // picker's current values and calls dateListener itself before dismissing.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            dateConfirmed = true;
                            DatePicker datePicker = dialog.getDatePicker();
                            dateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker
                                    .getDayOfMonth());
                            dialogInterface.dismiss();
                        }
                    }
                });

        dialog.show();
    }

    /**
     * The entry at position i becomes trainType i + 1, so the first entry gives 1. This keeps 0
     * meaning "not chosen", which validateAndSave rejects. The order of R.array.train_type
     * therefore fixes the type numbers sent to the server.
     */
    private void showTypePicker() {
        final List<String> types = Arrays.asList(getResources().getStringArray(R.array.train_type));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_training_log_hint_type);
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        trainType = i + 1;
                        typeTv.setText(types.get(i));
                        dialogInterface.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Only Back closes the screen, with the same transition as the back button. Other keys reach
     * the default handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                activityTransition.transitionPullInLeftPushOutRight(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The MobclickAgent resume and pause calls are paired, one in each lifecycle method, so the
     * analytics library sees when this screen is in the foreground.
     */
    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * ButterKnife.unbind nulls the view fields. The null check on registrar covers the case where
     * initView never ran.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (registrar != null)
            registrar.removeActivity(this);
    }
}
