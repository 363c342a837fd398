/*
 * Lists the work experiences of one resume in a pull-to-refresh list and lets the user add, edit
 * or delete them. onCreate binds the views, reads the stored token and the resume id from the
 * intent, and registers with EventBus. When the network is available it then calls
 * loadWorkExperiences. That method sends a GET with the resume id. A 200 response holding JSON is
 * handed to ParseWorkExperienceTask, which parses off the main thread, stores the list in entities
 * and rebuilds the adapter. The adapter's long-click callback deletes an entry with a DELETE
 * request that reloads the list on success, and a RefreshEvent of type 3 also triggers a reload.
 * Leaving through the back button or back key posts an AbilityListEvent saying whether entries
 * exist.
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
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.WorkExperienceAdapter2;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.manager.LoginManager;
import com.obsarex.entity.WorkExperienceEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the list's plain item click listener, registered in bindListeners.
 */
public class WorkExperienceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind and set back to
     * null by ButterKnife.unbind in onDestroy, so they are only usable between those calls.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rl_work_experience_add)
    RelativeLayout addRl;
    @Bind(R.id.prlv_work_experience_list)
    PullToRefreshListView workExperiencePtrl;//工作经验listView

    public static final String startTimeKey = "startTime";
    public static final String endTimeKey = "endTime";
    public static final String companyNameKey = "companyName";
    public static final String functionTypeKey = "functionType";
    public static final String positionNameKey = "positionName";
    public static final String workDescKey = "workDesc";
    public static final String industryKey = "industry";
    public static final String departmentKey = "department";
    public static final String companyScaleKey = "companyScale";
    public static final String companyNativeKey = "companyNative";
    public static final String reportToObjectKey = "reportToObject";
    public static final String salarySituationKey = "salarysituation";

    private ActivityCollector pageManager;
    private SVProgressHUD progressHud;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Holds the last list parsed from the server and stays null until the first parse completes.
     * finishWithResult reads it to report whether any entry exists.
     */
    private List<WorkExperienceEntity.DataEntity> entities;
    /**
     * Read once in initView from preferences, defaulting to empty, and sent as a Bearer token with
     * every request.
     */
    private String token;
    /**
     * The resume whose entries are listed. It is sent as rId and passed on to the add screen.
     */
    private int resumeId;
    private static final String TAG = "WorkExperienceListActivity";
    /**
     * Kept so onDestroy can cancel a parse still in progress. Each startParse call replaces it.
     */
    private ParseWorkExperienceTask parseTask;

    //读取json字符串并且转换成实体类
    private class ParseWorkExperienceTask extends AsyncTask<String, Void, List<WorkExperienceEntity.DataEntity>> {
        /**
         * Runs on a background thread so JSON parsing does not block the UI. strings[0] is the
         * response body passed to execute.
         */
        @Override
        protected List<WorkExperienceEntity.DataEntity> doInBackground(String... strings) {
            return parseJson(strings);
        }

        /**
         * Runs on the main thread after doInBackground, where touching the HUD and the list view
         * is allowed.
         */
        @Override
        protected void onPostExecute(List<WorkExperienceEntity.DataEntity> resultList) {
            applyResult(resultList);
        }

        protected List<WorkExperienceEntity.DataEntity> parseJson(String... strings) {
            // fastjson maps the whole response onto WorkExperienceEntity, and only its data list
            // is kept and returned.
            WorkExperienceEntity workExperienceEntity = JSON.parseObject(strings[0], WorkExperienceEntity.class);
            List<WorkExperienceEntity.DataEntity> data = workExperienceEntity.getData();
            return data;
        }

        /**
         * A null list keeps the list and shows the no-data text. An empty list still replaces
         * entities and rebuilds the adapter, so the list empties after the last entry is deleted.
         */
        protected void applyResult(List<WorkExperienceEntity.DataEntity> workExperienceEntities) {
            super.onPostExecute(workExperienceEntities);
            if (workExperienceEntities != null) {
                progressHud.g();
                if (workExperienceEntities.size() <= 0) { // 没有工作经验数据
                    progressHud.b(getResources().getString(R.string.text_work_experience_no_data));
                }
                entities = workExperienceEntities;
                // The task can finish after onDestroy has unbound the views and nulled this field,
                // so the adapter is only set while the view is still bound.
                if (workExperiencePtrl != null) {
                    showList();
                }
            } else {
                progressHud.b(getResources().getString(R.string.text_work_experience_no_data));
            }
        }
    }

    //填充
    private void showList() {
        // A fresh adapter is built from entities on every load instead of updating the old one.
        // The callback gives each item the long-click delete path.
        WorkExperienceAdapter2 workExperienceAdapter = new WorkExperienceAdapter2(entities, new ItemClickCallbackImpl());
        workExperiencePtrl.setAdapter(workExperienceAdapter);
    }

    //访问接口
    private void requestWorkExperiences(String token, int resumeId) {
        RequestParams rp = new RequestParams();
        // The resume id is sent as request parameter rId.
        rp.put("rId", resumeId);
        HttpClientHelper.get(ApiConfig.workUndergoesUrl, "Bearer " + token, rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode  + "\n" + responseString);
                progressHud.g();
                // Status 0 means no HTTP response arrived, so it is reported with the timeout
                // text. Codes other than 0, 401 and 500 get no specific message here.
                if(statusCode == 0){
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
                switch (statusCode) {
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // A throwable of type ConnectTimeoutException also shows the timeout text, whatever the status, so the
                // HUD can be set twice.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode);
                Logger.t(TAG).json(responseString);
                // Only 200 is handled. Any other success code leaves the HUD as
                // loadWorkExperiences set it.
                switch (statusCode) {
                    case 200:
                        // A body that is empty or not JSON shows the no-data text instead of being
                        // parsed.
                        if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                            startParse(responseString);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_work_experience_no_data));
                        }
                        break;
                }
            }
        });
    }

    //删除工作经历
    private void deleteWorkExperience(int workExperienceId, String token) {
        progressHud.a(getString(R.string.text_work_experience_hint_delete));
        // The delete path is the update URL followed by the entry id. For example, id 7 gives
        // workUndergoUpdateUrl + "/7".
        String deleteWorkExperienceItemUrl = ApiConfig.workUndergoUpdateUrl + "/" + workExperienceId;
        Logger.t(TAG).d("deleteWorkExperienceItemUrl：" + deleteWorkExperienceItemUrl);
        HttpClientHelper.delete(deleteWorkExperienceItemUrl, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // 404 shows the delete-failed text and 500 the server-error text. Other codes also
                // show server-error, except that a connection timeout skips the default branch so
                // only the timeout text below is shown.
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_work_experience_hint_delete_fail));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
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
                Logger.t(TAG).d(statusCode + "");
                Logger.t(TAG).json(responseString);
                switch (statusCode) {
                    case 200:
                        progressHud.c(getString(R.string.text_work_experience_hint_delete_success));
                        // On success the list is fetched again, so the deleted entry disappears
                        // once the new response is parsed. Deleting the last entry yields an empty
                        // list that still replaces the adapter.
                        loadWorkExperiences();
                        break;
                }
            }
        });
    }

    /**
     * Item长按的接口
     */
    private class ItemClickCallbackImpl implements OnItemLongClickListener {

        @Override
        public void onItemLongClick(View v, Object object) {
            // The listener passes a plain Object, which is cast to the entry the pressed item
            // shows.
            onDeleteClick(v, (WorkExperienceEntity.DataEntity) object);
        }

        public void onDeleteClick(View v, WorkExperienceEntity.DataEntity workExperienceEntity) {
            // The network is checked before sending. When offline, nothing is deleted and the
            // error text is shown.
            if (NetworkUtils2.isNetworkAvailable(WorkExperienceListActivity.this)) {
                Logger.t(TAG).d("workExperienceId：" + workExperienceEntity.getId());
                deleteWorkExperience(workExperienceEntity.getId(), token);
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up views in it, and bind must run
        // before initView touches the bound fields.
        super.setContentView(R.layout.activity_work_experience_list);
        ButterKnife.bind(this);
        initView();
        bindListeners();
    }

    private void initView() {
        pageManager = ActivityCollector.getInstance();
        pageManager.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_work_experience_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        token = PreferenceUtils.getString(WorkExperienceListActivity.this, "user_token", "");
        // getInt yields 0 when person_resume_id is absent from the extras.
        resumeId = getIntent().getExtras().getInt("person_resume_id");
        // Registered here and unregistered in onDestroy, so subscribed events arrive only while
        // the activity exists.
        EventBus.getDefault().register(this);
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadWorkExperiences();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void bindListeners() {
        // Plain taps open the editor through onItemClick, while deletion goes through the
        // adapter's long-click callback.
        workExperiencePtrl.setOnItemClickListener(this);
    }

    private void loadWorkExperiences() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // Without a login no request is sent and the token message is shown instead.
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            Logger.t(TAG).d("id："+resumeId);
            requestWorkExperiences(token, resumeId);
        }
    }

    private void startParse(String json) {
        try {
            // A new task is created on each call because an AsyncTask can be executed only once.
            // parseTask keeps the latest one for onDestroy.
            parseTask = new ParseWorkExperienceTask();
            parseTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            // After the exception text is shown, the error is rethrown wrapped with TAG, so it is
            // not swallowed here.
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkExperienceEvent(EventMessages.RefreshEvent refreshEvent) {
        // Only refresh events of type 3 with the refresh flag set reload this list. All other
        // events are ignored here.
        if (refreshEvent.getType() == 3 && refreshEvent.isRefresh()) {
            loadWorkExperiences();
        }
    }

    /**
     * These ids match the two views the ViewBinder gives click listeners, so both clicks arrive in
     * this method.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.rl_work_experience_add})
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.rl_work_experience_add:
                Bundle addBundle = new Bundle();
                // The resume id is passed on under the same key this screen reads from its own
                // intent.
                addBundle.putInt("person_resume_id", resumeId);
                navigator.startActivity(AddWorkExperienceActivity.class, addBundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.imgBtn_header_reorder:
                finishWithResult();
                break;
        }
    }

    //Item点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is taken from the parent's adapter rather than from entities, and its id goes
        // to the edit screen under workExperienceId.
        WorkExperienceEntity.DataEntity workExperinceEntity = (WorkExperienceEntity.DataEntity) parent.getAdapter().getItem(position);
        Bundle bundle=new Bundle();
        bundle.putInt("workExperienceId",workExperinceEntity.getId());
        navigator.startActivity(EditWorkExperienceActivity.class,bundle);
        transition.transitionPullInRightPushOutLeft(this);
    }

    //设置访问步骤
    public void finishWithResult() {
        EventMessages.AbilityListEvent abilityListEvent = new EventMessages.AbilityListEvent();
        // hasData is true only when at least one entry was loaded. For example, three entries give
        // true, while an empty list, or entities still null because no parse completed, give
        // false.
        abilityListEvent.setStep(2);
        abilityListEvent.setHasData(!ObjectUtils.isEmptyValue(entities) && entities.size() > 0);
        EventBus.getDefault().post(abilityListEvent);
        finish();
        // The reverse transition follows finish, mirroring the forward transition used when
        // opening the add and edit screens.
        transition.transitionPullInLeftPushOutRight(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishWithResult so the step event is always posted.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    //友盟统计
    @Override
    protected void onResume(){
        super.onResume();
        // Umeng session statistics need onResume and onPause to be reported in pairs for each
        // activity.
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
        EventBus.getDefault().unregister(this);
        // Pending HTTP requests are cancelled so their handlers do not update this destroyed
        // screen.
        HttpClientHelper.cancelAllRequests();
        // A parse still pending or running is cancelled and dropped, so its onPostExecute will not
        // run on the destroyed activity.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        // pageManager is null only if initView never ran.
        if (pageManager != null) {
            pageManager.removeActivity(this);
        }
    }

}
