/*
 * Loads one training log from the server, shows it in an editable form and sends the edited values
 * back. init reads the log id from the intent extras and, when the network and a stored user token
 * are both present, issues a GET; the response body is parsed off the main thread by
 * LoadTrainLogTask and copied into the form fields and the matching string fields. The date
 * pickers and the type list write into startTime, endTime and trainType, and validateAndSave reads
 * the text inputs before checking every value and issuing a PUT. On success it posts a sticky
 * refresh event and closes with a slide transition.
 */
package com.obsarex.client.resume;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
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
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.event.EventMessages;
import com.obsarex.entity.TrainLogEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditTrainingLogActivity extends BaseActivity {

    private final static String LOG_TAG = "EditTrainingLogActivity";
    /**
     * Tags passed to showDatePicker so that its listener knows whether the picked date goes to
     * startTime or endTime.
     */
    private final static int TYPE_START_TIME = 1;
    private final static int TYPE_END_TIME = 2;
    private ActivityTransitions transition;
    private ActivityCollector registry;
    private SVProgressHUD progressHud;
    /**
     * Kept so that onDestroy can cancel parsing that is still running.
     */
    private LoadTrainLogTask loadTask;

    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    @Bind(R.id.btn_right_button_action) Button saveBtn;
    @Bind(R.id.et_edit_training_log_title) EditText nameEt;
    @Bind(R.id.et_edit_training_log_address) EditText addressEt;
    @Bind(R.id.tv_edit_training_log_type) TextView typeTv;
    @Bind(R.id.rl_edit_training_log_type) RelativeLayout typeRl;
    @Bind(R.id.tv_edit_training_log_start_time) TextView startTimeTv;
    @Bind(R.id.tv_edit_training_log_end_time) TextView endTimeTv;
    @Bind(R.id.et_edit_training_log_people) EditText peopleEt;

    /**
     * Set only by the picker's positive button; onDateSet acts only while it is true and then
     * resets it.
     */
    private boolean isPickingDate;
    private String trainName, address, startTime, endTime, peopleNumber, userToken;
    /**
     * trainType 0 means no type has been chosen; the type list stores its index plus one, so any
     * value above zero passes validation.
     */
    private int trainLogId,trainType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_edit_training_log);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        registry = ActivityCollector.getInstance();
        registry.addActivity(this);

        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_training_log_edit_title);
        saveBtn.setText(R.string.text_training_log_save);

        Bundle bundle = getIntent().getExtras();
        // Without extras neither the token nor the id is read and nothing is requested, leaving
        // the form empty.
        if (ObjectUtils.isEmptyValue(bundle)) {
            return;
        }
        userToken = PreferenceUtils.getString(this, "user_token", "");
        // getInt returns 0 when the key is absent, and the request then goes to cultivateUrl +
        // "/0".
        trainLogId = bundle.getInt("trainLogId");
        checkAndLoad();
    }

    /**
     * Both checks show a message and return early, so no request is made while the network or
     * token is missing.
     */
    private void checkAndLoad() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        requestTrainLog(userToken, trainLogId);
    }

    private void requestTrainLog(String token, int trainLogId) {
        progressHud.a(getString(R.string.text_dialog_loading));
        List<String> columns = new ArrayList<>();
        RequestParams params = new RequestParams();
        columns.add("id");
        columns.add("name");
        columns.add("address");
        columns.add("type");
        columns.add("start_at");
        columns.add("end_at");
        columns.add("number");
        columns.add("cultivate_classify");
        // Restricts the GET to these columns; the order they are added in is the order passed to
        // RequestParams.
        params.put("columns", columns);
        // The log id is appended as a path segment and the token is sent as a Bearer value, e.g.
        // id 42 requests cultivateUrl + "/42".
        HttpClientHelper.get(ApiConfig.cultivateUrl + "/" + trainLogId, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));
                Logger.t(LOG_TAG).json(responseString);
                progressHud.g();
                // Only a 200 response is parsed; any other success code is just logged, and an
                // empty body shows the no-data message instead.
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(responseString)) {
                        startParsing(responseString);
                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                // 401 and 422 pass the body, the key "error" and a fallback string to
                // JsonUtils.fieldOf; 0 shows the timeout text, while 500 and every other code
                // share the server-error text.
                switch (statusCode) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch, so a connect timeout shows the timeout message even
                // when the status code fell into another case.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * A new task is created on each call because an AsyncTask instance can be executed only once.
     */
    private void startParsing(String response) {
        try {
            loadTask = new LoadTrainLogTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    @OnClick({R.id.btn_right_button_action,
              R.id.rl_edit_training_log_type,
              R.id.tv_edit_training_log_start_time,
              R.id.tv_edit_training_log_end_time,
              R.id.imgBtn_right_button_reorder})
    public void onClick(View view) {
        // One handler for all five bound ids; the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                // finish comes first and the exit animation is applied right after it; onKeyDown
                // repeats this for the back key.
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_right_button_action:
                validateAndSave();
                break;
            case R.id.rl_edit_training_log_type:
                showTypePicker();
                break;
            case R.id.tv_edit_training_log_start_time:
                showDatePicker(TYPE_START_TIME, R.string.text_training_log_start_time);
                break;
            case R.id.tv_edit_training_log_end_time:
                showDatePicker(TYPE_END_TIME, R.string.text_training_log_end_time);
                break;
            default:
                break;
        }
    }

    /**
     * The text inputs are read into fields on each save, while type and dates come from the
     * pickers or the loaded log. Checks run in a fixed order and the first failure shows its hint
     * and stops, so only one message appears per tap.
     */
    private void validateAndSave() {
        trainName = nameEt.getText().toString();
        address = addressEt.getText().toString();
        peopleNumber = peopleEt.getText().toString();
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        if (TextUtils.isEmpty(userToken)) {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
        if (TextUtils.isEmpty(trainName)) {
            progressHud.b(getString(R.string.text_training_log_hint_name));
            return;
        }
        if (TextUtils.isEmpty(address)) {
            progressHud.b(getString(R.string.text_training_log_hint_address));
            return;
        }
        // Catches both an untouched type and a loaded log without a type object, since fillForm
        // stores 0 in that case.
        if (trainType <= 0) {
            progressHud.b(getString(R.string.text_training_log_hint_type));
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            progressHud.b(getString(R.string.text_training_log_hint_start_time));
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            progressHud.b(getString(R.string.text_training_log_hint_end_time));
            return;
        }
        if (TextUtils.isEmpty(peopleNumber)) {
            progressHud.b(getString(R.string.text_training_log_hint_people));
            return;
        }
        submitTrainLog(trainLogId, userToken, trainName, address, trainType, startTime, endTime, peopleNumber);
    }

    /**
     * Sends the edited values as a PUT to the same per-id URL the GET used. The people count goes
     * as the text typed, not as a parsed number.
     */
    private void submitTrainLog(int trainLogId, String token, String name, String address, int type, String startTime, String endTime, String peopleNumber) {
        progressHud.a(getString(R.string.text_dialog_loading));
        RequestParams params = new RequestParams();
        params.put("name", name);
        params.put("address", address);
        params.put("type", type);
        params.put("start_at", startTime);
        params.put("end_at", endTime);
        params.put("number", peopleNumber);
        HttpClientHelper.put(ApiConfig.cultivateUrl + "/" + trainLogId, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(LOG_TAG).d((Object) ("onSuccess--->code：" + statusCode + "\nresponseString：" + responseString));
                Logger.t(LOG_TAG).json(responseString);
                // Only a 200 closes the screen; other success codes leave the form open with
                // nothing more than a log entry.
                if (statusCode == 200) {
                    progressHud.g();
                    EventMessages.RefreshEvent refreshEvent = new EventMessages.RefreshEvent();
                    refreshEvent.setRefresh(true);
                    refreshEvent.setType(10);
                    // Posted as sticky so that a subscriber registering after this activity
                    // finishes still receives the refresh flag and type 10.
                    EventBus.getDefault().postSticky(refreshEvent);
                    finish();
                    transition.transitionPullInLeftPushOutRight(EditTrainingLogActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(LOG_TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                switch (statusCode) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 422:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error)));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }
        });
    }

    /**
     * The dialog opens on today's date. type chooses which field is written and messageId is the
     * dialog title.
     */
    private void showDatePicker(final int type, int messageId) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            // Any onDateSet call made while isPickingDate is false changes nothing, and the flag
            // is cleared after every call, so only the call made by the positive button stores a
            // date.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Only take the date when it was confirmed with the positive button
                if (isPickingDate) {
                    switch (type) {
                        case TYPE_START_TIME:
                            // DatePicker months start at 0, hence month + 1; no zero padding is
                            // added, so month index 2 and day 7 of year Y give "Y-3-7 00:00:00",
                            // and the label drops the time.
                            startTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            startTimeTv.setText(year + "-" + (month + 1) + "-" + day);
                            break;
                        case TYPE_END_TIME:
                            endTime = year + "-" + (month + 1) + "-" + day + " 00:00:00";
                            endTimeTv.setText(year + "-" + (month + 1) + "-" + day);
                            break;
                        default:
                            break;
                    }
                }
                isPickingDate = false;
            }
        };
        final DatePickerDialog dialog = new DatePickerDialog(this, listener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(messageId);
        // The default negative button is replaced so that cancelling also clears the flag.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_NEGATIVE) {
                            dialogInterface.cancel();
                            isPickingDate = false;
                        }
                    }
                });
        // The default positive button is replaced: it raises the flag, hands the picker's current
        // values to the listener itself and then dismisses the dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    isPickingDate = true;
                    DatePicker datePicker = dialog.getDatePicker();
                    listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    dialogInterface.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void showTypePicker() {
        // The list position of each entry is used as its type code, so the order of the train_type
        // array has to match the server's type keys minus one.
        final List<String> trainTypes = Arrays.asList(getResources().getStringArray(R.array.train_type));
        AlertDialog.Builder builder = new AlertDialog.Builder(EditTrainingLogActivity.this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_training_log_hint_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                EditTrainingLogActivity.this, android.R.layout.simple_list_item_1, trainTypes);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Picking the first entry gives trainType 1 and the third gives 3.
                trainType = i + 1;
                typeTv.setText(trainTypes.get(i));
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Parses the JSON body on a background thread and fills the form on the main thread once
     * parsing finishes.
     */
    private class LoadTrainLogTask extends AsyncTask<String, Integer, TrainLogEntity.DataEntity> {
        @Override
        protected TrainLogEntity.DataEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(TrainLogEntity.DataEntity entity) {
            fillForm(entity);
        }

        /**
         * Returns null at once if the task was cancelled before the background work began;
         * otherwise the whole body is mapped onto DataEntity by fastjson.
         */
        protected TrainLogEntity.DataEntity parseEntity(String... params) {
            if (isCancelled()) {
                return null;
            }
            return JSON.parseObject(params[0], TrainLogEntity.DataEntity.class);
        }

        /**
         * super.onPostExecute is called here because onPostExecute delegates to this method. A
         * null or empty entity leaves the form and fields untouched.
         */
        protected void fillForm(TrainLogEntity.DataEntity entity) {
            super.onPostExecute(entity);
            if (!ObjectUtils.isEmptyValue(entity)) {
                trainName = entity.getName();
                address = entity.getAddress();
                startTime = entity.getStart_at();
                endTime = entity.getEnd_at();
                // The number becomes text, so it can go back into the PUT unchanged if the user
                // does not edit it.
                peopleNumber = String.valueOf(entity.getNumber());
                // The type key of the type object becomes trainType, and 0 when there is no type
                // object, which save then rejects until a type is picked.
                trainType = ObjectUtils.isEmptyValue(entity.getType_obj()) ? 0 : entity.getType_obj().getKey();
                nameEt.setText(trainName);
                addressEt.setText(address);
                // The server's start and end values are shown as they arrive, whereas the pickers
                // show only the date part.
                startTimeTv.setText(startTime);
                endTimeTv.setText(endTime);
                peopleEt.setText(peopleNumber);
                typeTv.setText(ObjectUtils.isEmptyValue(entity.getType_obj()) ? "" :
                        entity.getType_obj().getName());
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so it uses the same finish and slide-out transition as the back
        // button; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume and pause of this screen to the analytics agent, paired one to one
        // with onPause.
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
        ButterKnife.unbind(this);
        // Cancels every request HttpClientHelper has in flight, not just the ones started by this
        // screen.
        HttpClientHelper.cancelAllRequests();
        // Cancels parsing that is still pending or running, so fillForm does not run after the
        // activity has been destroyed.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Removes the entry that init added, but only when init ran far enough to set registry.
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
