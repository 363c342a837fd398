/*
 * Shows the award entries of one resume in a pull-to-refresh list and lets the user open, add or
 * delete them. A load starts from init, after a delete, or on a refresh event from another page.
 * refreshRewards checks login, requestRewards fetches JSON with the saved bearer token, and a
 * LoadRewardsTask parses it off the main thread before showRewards swaps the contents of the
 * rewards list that the adapter reads. Leaving by the back button or key posts a result event
 * saying whether any awards remain. onDestroy undoes the bindings, event registration, pending
 * requests and parsing task that init and later loads set up.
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

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.StudentRewardAdapter2;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.listener.OnItemLongClickListener;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人简历——获奖经历
 * <p/>
 */
public class StudentRewardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = StudentRewardActivity.class.getSimpleName();

    // 后退
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;
    // 标题
    @Bind(R.id.tv_header_title) TextView titleTv;
    // 功能按钮
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;
    // 添加获奖经历
    @Bind(R.id.rl_student_reward_add) RelativeLayout addStudentRewardRl;
    // 所获奖项列表
    @Bind(R.id.prlv_student_reward_list) PullToRefreshListView studentRewardPtrl;

    /**
     * Assigned in init and used for the rest of the activity's life; onDestroy checks
     * activityCollector for null before removing this activity.
     */
    private ActivityCollector activityCollector;
    private ActivityNavigator pageJumper;
    private ActivityTransitions pageTransition;
    private SVProgressHUD progressHud;
    private StudentRewardAdapter2 rewardAdapter;
    private List<StudentRewardEntity> rewards;

    /**
     * Holds only the most recently started parse, so onDestroy can cancel it if it is still
     * running.
     */
    private LoadRewardsTask loadTask; // 所获奖项
    private int resumeId;   // 简历ID
    private String token;            // 用户授权验证

    public static final String IS_SHOW_STUDENT_REWARD_KEY = "isShowStudentReward";
    public static final String TIME_KEY = "time"; // 时间
    public static final String AWARDS_KEY = "awards"; // 获奖情况

    /**
     * The order matters. The layout must be set before ButterKnife.bind, and bind must run before
     * init, because init writes into the bound views and hands the list view to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_student_reward);
        ButterKnife.bind(this);
        init();
        setListeners();
    }

    /**
     * Creates helpers and the adapter before any request starts. Registration with the event bus
     * also happens here, so refresh events from edit or add pages reach this instance.
     */
    private void init() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        pageJumper = new ActivityNavigator(this);
        pageTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_student_reward_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        rewards = new ArrayList<>();
        setupAdapter();

        // An empty token is sent as "Bearer " with nothing after it; refreshRewards relies on
        // LoginManager, not this value, to decide whether to request.
        token = PreferenceUtils.getString(this, "user_token", "");
        // The launching intent must carry the resume ID under this key; onClick forwards the same
        // value to the add page.
        resumeId = getIntent().getExtras().getInt("person_resume_id");

        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);

        if (NetworkUtils2.isNetworkAvailable(this)) {
            refreshRewards();
        } else {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_error));
        }
    }

    /** 设置监听器 */
    private void setListeners() {
        studentRewardPtrl.setOnItemClickListener(this);
    }

    /** 刷新所获奖项 */
    private void refreshRewards() {
        // The loading indicator is shown first so that the login error below replaces it; on the
        // normal path it stays up until the response handler or showRewards dismisses or replaces
        // it.
        progressHud.showWithStatus(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_token));
            return;
        }
        Logger.t(TAG).d("id：" + resumeId);
        requestRewards(token, resumeId);
    }

    /**
     * 加载用户所获奖项数据
     *
     * @param token 用户授权
     * @param id    简历ID
     */
    private void requestRewards(String token, int id) {

        // type 1 is sent on every list request; deleteReward does not send it.
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("resume_id", id);

        HttpClientHelper.get(ApiConfig.schoolExperiencesUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int code, Header[] headers, String response, Throwable error) {
                Logger.t(TAG).d("onFailure--->code：" + code + "\n" + response);
                progressHud.dismiss();
                // The HTTP client reports code 0 when no response arrived, so that case shows the
                // timeout text. A 422 reply is read as JSON and its "error" field is shown; any
                // other code shows the generic server error.
                switch (code) {
                    case 0:
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 422:
                        progressHud.showErrorWithStatus(String.valueOf(JSONObject.parseObject(response).getString("error")));
                        break;
                    case 500:
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    default:
                        progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // Runs after the switch, so a connect timeout overwrites whatever message the
                // switch showed with the timeout text.
                if (error instanceof ConnectTimeoutException) {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int code, Header[] headers, String response) {
                Logger.t(TAG).d("onSuccess--->code：" + code);
                Logger.t(TAG).json(response);
                // Other 2xx codes log the response but leave the loading indicator as it is.
                if (code == 200) {
                    if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                        parseRewards(response);
                    } else {
                        progressHud.showInfoWithStatus(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 解析所获奖项
     *
     * @param response 接口返回的JSON
     */
    private void parseRewards(String response) {
        try {
            // A new task each time, because an AsyncTask instance can execute only once; the field
            // is overwritten so the latest load is the one onDestroy can cancel.
            loadTask = new LoadRewardsTask();
            loadTask.execute(response);
        } catch (Exception e) {
            progressHud.showErrorWithStatus(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /** 所获奖项适配器 */
    private void setupAdapter() {
        // The adapter keeps the same list object as the rewards field, which is why showRewards
        // clears and refills that list instead of assigning a new one.
        rewardAdapter = new StudentRewardAdapter2(rewards, new RewardItemClickListener());
        studentRewardPtrl.setAdapter(rewardAdapter);
    }

    /** 所获奖项列表项点击监听器 */
    private class RewardItemClickListener implements OnItemLongClickListener {

        /**
         * A long press deletes the pressed entry straight away; the item is cast to
         * StudentRewardEntity because the adapter was built from that list.
         */
        @Override
        public void onItemLongClick(View v, Object item) {
            StudentRewardEntity reward = (StudentRewardEntity) item;
            onDeleteClick(v, reward);
        }

        /**
         * Checks connectivity first so that no request is made offline; the user sees the network
         * error instead.
         */
        public void onDeleteClick(View v, StudentRewardEntity reward) {
            if (NetworkUtils2.isNetworkAvailable(StudentRewardActivity.this)) {
                Logger.t(TAG).d("StudentRewardId：" + reward.getId());
                deleteReward(reward.getId(), token);
            } else {
                progressHud.showErrorWithStatus(getString(R.string.text_network_info_error));
            }
        }
    }

    /**
     * 删除获奖经历
     *
     * @param id    获奖经历ID
     * @param token 用户授权
     */
    private void deleteReward(int id, String token) {
        progressHud.showWithStatus(getString(R.string.text_language_ability_hint_delete));
        // The entry ID is appended as a path segment; for ID 12 the request goes to the
        // experiences URL followed by "/12".
        String deleteStudentRewardItemUrl = ApiConfig.schoolExperiencesUrl + "/" + id;
        Logger.t(TAG).d("deleteStudentRewardItemUrl：" + deleteStudentRewardItemUrl);
        HttpClientHelper.delete(deleteStudentRewardItemUrl, "Bearer " + token,
                null, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int code, Header[] headers, String response, Throwable error) {
                        Logger.t(TAG).d("onFailure--->code：" + code + "\n" + response);
                        progressHud.dismiss();
                        // A 404 gets a specific delete-failed message. In the default branch a
                        // connect timeout breaks early, so the timeout text below is the only
                        // message shown instead of a server error followed by it.
                        switch (code) {
                            case 404:
                                progressHud.showInfoWithStatus(getResources().getString(R.string.text_language_ability_hint_delete_fail));
                                break;
                            case 500:
                                progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            default:
                                if (error instanceof ConnectTimeoutException) break;
                                progressHud.showErrorWithStatus(getResources().getString(R.string.text_network_info_server_error));
                                break;
                        }

                        if (error instanceof ConnectTimeoutException) {
                            progressHud.showInfoWithStatus(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override
                    public void onSuccess(int code, Header[] headers, String response) {
                        Logger.t(TAG).d(code + "");
                        Logger.t(TAG).json(response);
                        // After a successful delete, the list is reloaded from the server rather
                        // than removing the entry locally, so the list matches what the server
                        // holds.
                        if (code == 200) {
                            progressHud.showSuccessWithStatus(getString(R.string.text_language_ability_hint_delete_success));
                            refreshRewards();
                        }
                    }
                });
    }

    /**
     * 在主线程接收其它页面发送的刷新事件
     *
     * @param event 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshStduentRewardEvent(EventMessages.RefreshEvent event) {
        // 7：获奖经历列表
        if (event.getType() == 7 && event.isRefresh()) {
            // Reloads only for type 7 events with the refresh flag set; other types sent on the
            // same bus are ignored here.
            refreshRewards();
        }
    }

    /**
     * 所获奖项后台异步加载数据
     */
    private class LoadRewardsTask extends AsyncTask<String, Void, List<StudentRewardEntity>> {

        /**
         * Runs on a worker thread so JSON parsing does not block the UI; onPostExecute then
         * delivers the result on the main thread.
         */
        @Override
        protected List<StudentRewardEntity> doInBackground(String... params) {
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(List<StudentRewardEntity> rewardList) {
            showRewards(rewardList);
        }

        protected List<StudentRewardEntity> parseInBackground(String... response) {
            // The whole response is expected to be a JSON array of entries; a JSON object at the
            // top level does not fit this call.
            List<StudentRewardEntity> rewards = JSON.parseArray(response[0], StudentRewardEntity.class);
            return rewards;
        }

        protected void showRewards(List<StudentRewardEntity> rewardList) {
            super.onPostExecute(rewardList);
            if (rewardList != null) {
                progressHud.dismiss();
                // An empty result still clears the list below. For example, after the only award
                // is deleted, the refresh returns [], the row disappears and the no-data notice is
                // shown.
                if (rewardList.size() <= 0) {
                    progressHud.showInfoWithStatus(getResources().getString(R.string.text_message_info_no_data));
                }
                rewards.clear();
                rewards.addAll(rewardList);
                // notifyDataSetChanged makes the list view redraw from the refilled list it shares
                // with the adapter.
                if (rewardAdapter != null) {
                    rewardAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick(value = {R.id.imgBtn_header_reorder, R.id.rl_student_reward_add})
    public void onClick(View view) {
        Bundle data;
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder: // 后退
                finishWithResult();
                break;
            case R.id.rl_student_reward_add: // 添加获奖经历
                data = new Bundle();
                // Passes the same resume ID on so that the add page attaches the new award to this
                // resume; the list refreshes when that page posts a refresh event.
                data.putInt("person_resume_id", resumeId);
                pageJumper.startActivity(AddStudentRewardActivity.class, data);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the parent's adapter rather than indexing rewards, so the
        // position stays correct if the list view wraps the adapter with header rows.
        StudentRewardEntity reward = (StudentRewardEntity) parent.getAdapter().getItem(position);
        Bundle data = new Bundle();
        data.putInt("studentRewardId", reward.getId());
        pageJumper.startActivity(EditStudentRewardActivity.class, data);
        pageTransition.transitionPullInRightPushOutLeft(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Consumes the back key so the default finish does not run in addition to
        // finishWithResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        // Back goes through finishWithResult so the result event is posted.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent needs matching onResume and onPause calls to record the time spent
        // on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void finishWithResult() {
        EventMessages.AbilityListEvent event = new EventMessages.AbilityListEvent();
        // 9：获奖经历
        event.setType(9);
        // hasItems is true only when the list is non-empty at the moment of leaving; for example,
        // after the last award is deleted and the list reloaded, it is false.
        event.setHasItems(!ObjectUtils.isEmptyValue(rewards) && rewards.size() > 0);
        EventBus.getDefault().post(event);
        finish();
        // The exit animation is applied after finish so that it overrides the default transition
        // for this close.
        pageTransition.transitionPullInLeftPushOutRight(this);
    }

    @Override
    protected void onDestroy() {
        // Each step here releases something that init or a load set up, so that no callback
        // reaches the activity after it is gone. HTTP requests are cancelled through the shared
        // helper so their handlers do not touch unbound views, and an unfinished parse is
        // cancelled so that its onPostExecute does not run.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // 停止后台线程
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
