/*
 * Shows the school office entries of one resume, loaded from the server, and lets the user add an
 * entry, open one for editing, or delete one by long click. initData reads the token and resume
 * id, attaches the adapter to the schoolOffices list, registers on EventBus and, when the network
 * is up, calls loadSchoolOffices, which passes through requestSchoolOffices to the GET in
 * fetchSchoolOffices. A 200 JSON reply goes to ParseTask, which parses the array off the main
 * thread and refills schoolOffices in onPostExecute before notifying the adapter. A successful
 * delete, or a RefreshEvent of type 8 with refresh set, reloads the whole list. Leaving through
 * the back button or key posts an AbilityListEvent of type 10 saying whether the list has entries.
 */
package com.obsarex.client.resume;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.SchoolOfficeAdapter2;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.event.EventMessages;
import com.obsarex.entity.SchoolOfficeEntity;
import com.obsarex.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolOfficeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "SchoolOfficeActivity";

    @Bind(R.id.imgBtn_header_reorder)  ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)        TextView titleTv;
    @Bind(R.id.imgBtn_header_action)   ImageButton actionImgBtn;
    @Bind(R.id.rl_school_office_add)   RelativeLayout addRl;
    @Bind(R.id.prlv_school_office_list) PullToRefreshListView schoolOfficePtrl;

    private SVProgressHUD progressHud;
    /**
     * The adapter holds this same list instance, so applyEntities clears and refills it rather
     * than assigning a new list; exitWithResult reads its size.
     */
    private List<SchoolOfficeEntity> schoolOffices;
    private SchoolOfficeAdapter2 adapter;
    /**
     * Read from the "person_resume_id" extra; Bundle.getInt gives 0 when the key is absent.
     */
    private int personResumeId;
    private String userToken;

    //Task
    private ParseTask parseTask;

    //Support
    private ActivityNavigator navigator;
    private ActivityTransitions transitionHelper;
    private ActivityCollector activityRegistry;

    public static final String EXTRA_IS_SHOW_OFFICE ="isShowOffice"; // 是否显示班干部实践
    public static final String EXTRA_JOB_TITLE = "jobTitle"; // 职位
    public static final String EXTRA_JOB_DESC = "jobDesc"; // 班干部实践描述
    public static final String EXTRA_START_TIME = "startTime"; // 开始时间
    public static final String EXTRA_END_TIME = "endTime"; // 结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_office);
        ButterKnife.bind(this);
        initData();
        bindListeners();
    }

    private void initData() {
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity(this);
        navigator = new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_school_office_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // Defaults to "" when no token is stored; every request sends "Bearer " plus this value.
        userToken = PreferenceUtils.getString(this, "user_token", "");
        personResumeId = getIntent().getExtras().getInt("person_resume_id");
        schoolOffices = new ArrayList<>();
        // The adapter is attached before loading starts, so results always have an adapter to
        // notify.
        initAdapter();
        // Registration is paired with unregister in onDestroy; onRefreshSchoolOfficeEvent is the
        // subscriber it enables.
        EventBus.getDefault().register(this);

        // The network is checked once at start; when it is down the error message goes to
        // progressHud and nothing loads until a refresh event arrives.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadSchoolOffices();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }

    }

    private void bindListeners() {
        schoolOfficePtrl.setOnItemClickListener(this);
    }

    /**
     * The add row opens AddSchoolOfficeActivity with the resume id; the back button leaves through
     * exitWithResult so the list state is posted first.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_school_office_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_school_office_add:
                Bundle args = new Bundle();
                args.putInt("person_resume_id", personResumeId);
                navigator.startActivity(AddSchoolOfficeActivity.class, args);
                transitionHelper.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.imgBtn_header_reorder:
                exitWithResult();
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent's adapter rather than the adapter field, so position is
        // resolved against the adapter the list view itself reports; the cast needs every item to
        // be a SchoolOfficeEntity.
        SchoolOfficeEntity entity = (SchoolOfficeEntity) parent.getAdapter().getItem(position);
        Bundle args = new Bundle();
        // Only the entry's id is passed to the edit screen under "schoolOfficeId".
        args.putInt("schoolOfficeId", entity.getId());
        navigator.startActivity(EditSchoolOfficeActivity.class, args);
        transitionHelper.transitionPullInRightPushOutLeft(this);

    }

    /**
     * When LoginManager reports no login, the token message goes to progressHud and no request is
     * sent.
     */
    private void loadSchoolOffices() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d((Object) ("id：" + personResumeId));
            requestSchoolOffices(userToken, personResumeId);
        }
    }

    /**
     * Repeats the login check and loading message before calling fetchSchoolOffices with the given
     * token and id.
     */
    private void requestSchoolOffices(String token, int id) {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));

        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d((Object) ("id：" + id));
            fetchSchoolOffices(token, id);
        }
    }

    /**
     * Sends a GET to ApiConfig.schoolExperienceUrl with type 2 and resume_id, passing "Bearer "
     * plus the token to HttpClientHelper.get.
     */
    private void fetchSchoolOffices(String userToken, int personResumeId) {
        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("resume_id", personResumeId);
        HttpClientHelper.get(ApiConfig.schoolExperienceUrl, "Bearer " + userToken, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.g();
                // Status 0 means no HTTP response arrived and is reported as a timeout; 422 shows
                // the "error" field of the JSON body; 500 and any other status show the server
                // error message.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.d(String.valueOf(JSONObject.parseObject(responseString).getString("error")));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // A connect timeout also passes the timeout message, whatever the status.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("onSuccess--->code：" + statusCode));
                Logger.t(TAG).json(responseString);
                progressHud.g();
                // Only status 200 is parsed; any other success code leaves the list as it is.
                switch (statusCode) {
                    case 200:
                        // A reply that is not JSON or is empty is treated as no data and the list
                        // is left unchanged.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            parseSchoolOffices(responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * A new ParseTask is made on every call, because an AsyncTask can be executed only once; the
     * try covers creating and starting the task, while parse errors occur later in doInBackground.
     */
    private void parseSchoolOffices(String json) {
        try {
            parseTask = new ParseTask();
            parseTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }

    }

    /**
     * The adapter gets the shared list and a DeleteClickListener, whose onItemLongClick receives
     * the pressed entry.
     */
    private void initAdapter() {
        adapter = new SchoolOfficeAdapter2(schoolOffices, new DeleteClickListener());
        schoolOfficePtrl.setAdapter(adapter);
    }

    /**
     * Deletes one entry by id, e.g. id 42 gives schoolExperienceUrl + "/42"; no request parameters
     * are sent.
     */
    private void deleteSchoolOffice(int id, String userToken) {
        progressHud.a(getString(R.string.text_language_ability_hint_delete));

        String deleteSchoolOfficeItemUrl = ApiConfig.schoolExperienceUrl + "/" + id;
        Logger.t(TAG).d((Object) ("deleteSchoolOfficeItemUrl：" + deleteSchoolOfficeItemUrl));
        HttpClientHelper.delete(deleteSchoolOfficeItemUrl, "Bearer " + userToken, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d((Object) ("onFailure--->code：" + statusCode + "\n" + responseString));
                progressHud.g();
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_language_ability_hint_delete_fail));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        // A connect timeout skips the server error message here so that only the
                        // timeout message below is passed.
                        if (throwable instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d((Object) ("" + statusCode));
                Logger.t(TAG).json(responseString);
                // On 200 the whole list is fetched again rather than removing the row locally, so
                // the view matches the server.
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_language_ability_hint_delete_success));

                    loadSchoolOffices();
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: with two entries hasData is true, with none it is false; the event is posted before
     * finish so subscribers learn the state as this screen closes.
     */
    public void exitWithResult() {
        EventMessages.AbilityListEvent abilityEvent = new EventMessages.AbilityListEvent();
        abilityEvent.setType(10);
        abilityEvent.setHasData(!ObjectUtils.isEmptyValue(schoolOffices) && schoolOffices.size() > 0);
        EventBus.getDefault().post(abilityEvent);
        finish();
        transitionHelper.transitionPullInLeftPushOutRight(this);
    }

    /**
     * 收到刷新事件后重新加载在校职务列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSchoolOfficeEvent(EventMessages.RefreshEvent event) {
        // Only a type 8 event with isRefresh true triggers a reload; it runs on the main thread as
        // the subscription requests.
        if (event.getType() == 8) {
            if (event.isRefresh()) {
                loadSchoolOffices();
            }
        }
    }

    /**
     * Takes the response string and yields the parsed entries; parsing runs in the background and
     * the list is only changed in onPostExecute on the main thread, where the adapter may be
     * notified.
     */
    private class ParseTask extends AsyncTask<String , Void, List<SchoolOfficeEntity>> {

        @Override
        protected List<SchoolOfficeEntity> doInBackground(String... params) {
            return parseEntities(params);
        }

        @Override
        protected void onPostExecute(List<SchoolOfficeEntity> schoolOfficeEntities) {
            applyEntities(schoolOfficeEntities);
        }

        protected List<SchoolOfficeEntity> parseEntities(String... jsonResult) {
            // Parses the first parameter as a top-level JSON array of SchoolOfficeEntity objects.
            List<SchoolOfficeEntity> entities = JSON.parseArray(jsonResult[0], SchoolOfficeEntity.class);
            return entities;
        }

        protected void applyEntities(List<SchoolOfficeEntity> schoolOfficeEntities) {
            super.onPostExecute(schoolOfficeEntities);
            // A null result leaves the current list untouched.
            if (schoolOfficeEntities != null) {
                progressHud.g();
                // An empty array still clears the list, so after the last entry is deleted the
                // reload empties the view and the no-data message is passed.
                if (schoolOfficeEntities.size() <= 0) progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                schoolOffices.clear();
                schoolOffices.addAll(schoolOfficeEntities);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Casts the long-pressed object to SchoolOfficeEntity and deletes it by id when the network is
     * available; otherwise only the network error message is passed.
     */
    private class DeleteClickListener implements OnItemLongClickListener {

        @Override
        public void onItemLongClick(View v, Object object) {
            deleteOffice(v, (SchoolOfficeEntity) object);
        }

        public void deleteOffice(View v, SchoolOfficeEntity schoolOffice) {
            if (NetworkUtils2.isNetworkAvailable(SchoolOfficeActivity.this)) {
                Logger.t(TAG).d((Object) ("SchoolOfficeId：" + schoolOffice.getId()));
                deleteSchoolOffice(schoolOffice.getId(), userToken);
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each MobclickAgent.onResume is matched by onPause below to keep the analytics page
        // session paired.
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
        // Unregistering stops refresh events from reaching a destroyed screen, and cancelling the
        // requests keeps their handlers from running after it.
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a parse still in
        // progress no longer touches the list or adapter.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (activityRegistry != null) {
            activityRegistry.removeActivity(this);
        }

    }
}
