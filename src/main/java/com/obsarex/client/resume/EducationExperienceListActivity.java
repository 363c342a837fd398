/*
 * Shows the education entries of one resume in a pull-to-refresh list and lets the user open, add
 * or long-press delete them. onCreate reads the resume id and the stored token, then
 * loadEducations sends a GET. A 200 body goes to ParseEducationTask, whose onPostExecute stores
 * the list in educations and rebuilds the adapter. A successful delete and a matching EventBus
 * refresh event both run loadEducations again. Leaving posts an event saying whether any entries
 * were loaded. onDestroy unregisters from EventBus, cancels pending requests and the parse task,
 * and unbinds the views.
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
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.EducationExperienceAdapter2;
import com.obsarex.event.EventMessages;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.entity.EducationExperienceEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教育经历列表页
 */

public class EducationExperienceListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    private static final String TAG = EducationExperienceListActivity.class
            .getSimpleName();
    private ActivityNavigator navigator;
    private ActivityCollector activityCollector;
    private ActivityTransitions transition;

    private SVProgressHUD progressHud;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rl_education_experience_add)
    RelativeLayout addRl;
    @Bind(R.id.prlv_education_experience_list)
    PullToRefreshListView educationExperiencePtrl;

    /**
     * 教育经历信息列表
     */
    private List<EducationExperienceEntity.DataEntity> educations;
    /**
     * Resume id from the starting intent. It is sent as the rId query value and passed on to the
     * add screen.
     */
    private int personResumeId;
    /**
     * Read once in initViews, with an empty string as the default. Every later load and delete
     * reuses this value.
     */
    private String token;

    public final static String START_TIME_KEY = "startTime";
    public final static String END_TIME_KEY = "endTime";
    public final static String SCHOOL_NAME_KEY = "schoolName";
    public final static String EDUCATION_NAME_KEY = "educationName";
    public final static String MAJOR_NAME_KEY = "majorName";
    public final static String WORK_DESC_KEY = "workDesc";
    public final static String STUDY_ABROAD_KEY = "studyAbroad";
    public final static String RECRUITMENT_KEY = "recruitment";

    /**
     * Kept so that onDestroy can cancel a parse that is still running.
     */
    private ParseEducationTask parseTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before initViews,
        // which uses the bound fields.
        super.setContentView(R.layout.activity_education_experience_list);
        ButterKnife.bind(this);

        initViews();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);

        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        // This registration lets onRefreshEducationExperienceEvent receive events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_education_experience_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        token = PreferenceUtils.getString(YFHRApplication.getAppContext(), "user_token", "");

        // 获取传递过来的简历ID
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras, or getExtras returns null here; a missing key
        // yields 0.
        personResumeId = bundle.getInt("person_resume_id");
        if (NetworkUtils2.isNetworkAvailable(EducationExperienceListActivity.this)) {
            loadEducations();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }

    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        educationExperiencePtrl.setOnItemClickListener(this);
    }

    private void loadEducations() {
        // show prgress dialog
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // When not logged in, no request is sent and the login text is passed to the hud instead.
        if (!LoginManager.isLoggedIn()) {
            // 显示请登录的dialog
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d("id：" + personResumeId);
            requestEducationList(token, personResumeId);
        }
    }

    /**
     * 获取教育经历列表
     *
     * @param personResumeId
     */
    private void requestEducationList(String token, int personResumeId) {
        // 需要传递的参数
        RequestParams params = new RequestParams();
        params.put("rId", personResumeId);
        // 通过http网络请求，得到教育经历的列表
        HttpClientHelper.get(ApiConfig.educationExperienceAddUrl, "Bearer " + token, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int code, Header[] httpHeaders, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                // 401 shows the response's error field, with the token text as the fallback
                // argument. 500 and any unlisted code show the server-error text, and 0 shows the
                // timeout text.
                switch (code) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                }
                // Checked after the switch whatever the code is, so a connect timeout reported
                // with code 0 passes the timeout text twice.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] httpHeaders, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(responseString);
                // Only 200 is handled; any other success code does nothing here.
                switch (code) {
                    case 200:
                        // A body that is not JSON, or is empty, skips parsing and passes the
                        // no-data text instead.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            // 解析json用异步
                            startParseTask(responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_add_education_no_data));
                        }
                        break;
                }
            }
        });
    }

    /**
     * 启动解析任务
     *
     * @param responseString json数据
     */
    private void startParseTask(String responseString) {
        try {
            // A new task is made on every call because an AsyncTask can run only once; the
            // previous reference is overwritten.
            parseTask = new ParseEducationTask();
            parseTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 数据适配
     */
    private void setupAdapter() {
        // A new adapter is built on every load. Its long-click listener is the only path to
        // deleting an entry.
        EducationExperienceAdapter2 educationAdapter = new EducationExperienceAdapter2(educations,
                new EducationItemClickListener());
        educationExperiencePtrl.setAdapter(educationAdapter);
    }

    /**
     * 点击跳转
     *
     * @param view view
     */
    @OnClick({R.id.rl_education_experience_add, R.id.imgBtn_header_reorder})
    public void onClick(View view) {
        switch (view.getId()) {
            // The add screen gets the same resume id, under the same person_resume_id key this
            // screen was started with.
            case R.id.rl_education_experience_add:
                Bundle bundle = new Bundle();
                bundle.putInt("person_resume_id", personResumeId);
                navigator.startActivity(AddEducationExperienceActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(EducationExperienceListActivity.this);
                break;
            case R.id.imgBtn_header_reorder:
                goBack();
                break;
        }
    }

    /**
     * 每一项的跳转
     *
     * @param parent   parent
     * @param view     view
     * @param position position
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through parent's adapter, so position is resolved by the adapter the
        // list actually uses. The cast assumes every item is a DataEntity.
        EducationExperienceEntity.DataEntity educationExperienceEntity =
                (EducationExperienceEntity.DataEntity) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        // Only the entry's id is passed; the edit screen receives no other fields.
        bundle.putInt("educationId", educationExperienceEntity.getId());
        navigator.startActivity(EditEducationExperienceActivity.class, bundle);
        transition.transitionPullInRightPushOutLeft(EducationExperienceListActivity.this);
    }

    /**
     * 刷新教育经历列表
     *
     * @param refreshEvent refreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEducationExperienceEvent(EventMessages.RefreshEvent refreshEvent) {
        // Only events of type 2 that ask for a refresh trigger a reload. MAIN thread mode lets
        // loadEducations touch views directly.
        if (refreshEvent.getType() == 2) {
            if (refreshEvent.isRefresh()) {
                loadEducations();
            }
        }
    }

    private class EducationItemClickListener implements OnItemLongClickListener {

        @Override
        public void onItemLongClick(View view, Object item) {
            deleteEducationItem(view, (EducationExperienceEntity.DataEntity) item);
        }

        /**
         * The network is checked first, so an offline long-press sends no request and passes the
         * network-error text.
         */
        public void deleteEducationItem(View view, EducationExperienceEntity.DataEntity educationExperienceEntity) {
            if (NetworkUtils2.isNetworkAvailable(EducationExperienceListActivity.this)) {
                Logger.t(TAG).d("EducationExperienceId：" + educationExperienceEntity.getId());
                deleteEducation(educationExperienceEntity.getId(), token);
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }

        }
    }

    /**
     * 删除教育经历
     *
     * @param id
     */
    private void deleteEducation(int id, String token) {
        progressHud.a(getString(R.string.text_education_experience_hint_delete));
        // The entry id is appended as a path segment; for example, id 7 gives the update URL
        // followed by /7.
        String deleteEducationExperienceItemUrl = ApiConfig.educationExperienceUpdateUrl + "/" + id;
        Logger.t(TAG).d("deleteEducationExperienceItemUrl：" + deleteEducationExperienceItemUrl);
        HttpClientHelper.delete(deleteEducationExperienceItemUrl,
                "Bearer " + token, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] httpHeaders, String responseString, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + responseString);
                        // 404 gives the delete-failed text and 500 the server-error text. The
                        // default case skips its text for a connect timeout, so only the timeout
                        // text below is passed.
                        switch (code) {
                            case 404:
                                progressHud.b(getResources().getString(R.string.text_education_experience_hint_delete_fail));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                if (throwable instanceof ConnectTimeoutException) break;
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        }

                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }

                    }

                    @Override
                    public void onSuccess(int code, Header[] httpHeaders, String content) {
                        Logger.t(TAG).d("" + code);
                        Logger.t(TAG).json(content);
                        switch (code) {
                            case 200:
                                // After a 200 the list is fetched again rather than edited
                                // locally, so it matches what the server now holds.
                                progressHud.c(getString(R.string.text_education_experience_hint_delete_success));
                                loadEducations();
                                break;
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through goBack, so the list event is posted exactly
        // as with the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBack() {
        // 发送事件
        EventMessages.AbilityListEvent abilityListEvent = new EventMessages.AbilityListEvent();
        abilityListEvent.setType(1);
        // educations stays null until a parse succeeds, so leaving before any load reports no
        // data.
        abilityListEvent.setHasData(educations != null && educations.size() > 0);
        EventBus.getDefault().post(abilityListEvent);

        finish();
        transition.transitionPullInLeftPushOutRight(EducationExperienceListActivity.this);
    }

    /**
     * 解析教育经历列表
     */
    private class ParseEducationTask extends AsyncTask<String, Integer, List<EducationExperienceEntity.DataEntity>> {

        @Override
        protected void onPostExecute(List<EducationExperienceEntity.DataEntity> educationExperienceEntities) {
            super.onPostExecute(educationExperienceEntities);
            // A null result, from a missing data field, leaves the list as it is and shows the
            // no-data text. An empty list still replaces educations and rebuilds the adapter.
            if (educationExperienceEntities != null) {
                progressHud.g();
                if (educationExperienceEntities.size() <= 0) {
                    progressHud.b(getResources().getString(R.string.text_add_education_no_data));
                }
                educations = educationExperienceEntities;
                // This field is null after ButterKnife.unbind in onDestroy, so the adapter is
                // built only while the views are bound.
                if (educationExperiencePtrl != null) {
                    setupAdapter();
                }
            } else {
                progressHud.b(getResources().getString(R.string.text_add_education_no_data));
            }
        }

        @Override
        protected List<EducationExperienceEntity.DataEntity> doInBackground(String... params) {
            // Parsing runs on the worker thread so a large body does not block the main thread;
            // the result reaches onPostExecute on the main thread.
            return parseEducations(params);
        }

        /**
         * 解析教育经历json到列表
         *
         * @param params 字符串json
         */
        protected List<EducationExperienceEntity.DataEntity> parseEducations(String... params) {
            // fastjson maps the whole body onto EducationExperienceEntity. A malformed body throws
            // here, outside the try in startParseTask.
            EducationExperienceEntity educationExperienceEntity = JSON.parseObject(params[0],
                    EducationExperienceEntity.class);
            return educationExperienceEntity.getData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics SDK can measure time spent on this screen.
        MobclickAgent.onResume(this);       //统计时长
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
        EventBus.getDefault().unregister(this);
        // Pending requests are cancelled so their callbacks cannot touch the views that were just
        // unbound.
        HttpClientHelper.cancelAllRequests();

        // A task cancelled before it finishes never runs onPostExecute; cancel(true) also
        // interrupts the worker thread.
        if (parseTask != null &&
                parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        // Null only if onCreate ended before initViews assigned it.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
