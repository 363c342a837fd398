/*
 * Shows the member's level and integral values on a screen with a labelled level bar and six donut
 * charts. On create it binds views, registers with the activity collector and labels the level
 * bar. When the network is up and a stored token exists, it sends an authorised GET for level
 * data. A 200 JSON response goes to an AsyncTask that parses it on a worker thread and fills the
 * views on the UI thread, while failures map the status code to a message. onDestroy unbinds the
 * views and cancels the requests and the task, so the display code checks each view for null
 * first.
 */
package com.obsarex.client.personcenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.kofigyan.stateprogressbar.StateProgressBar;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.setting.TermsOfServiceActivity;
import com.obsarex.entity.IntegralLevelEntity;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.List;

/**
 * 简要说明:升级界面
 *
 */
public class UpgradeActivity extends BaseActivity {

    private static final String LOG_TAG = "UpgradeActivity";
    /**
     * Type codes compared with each list entry's getType() in getIntegralByType, one code per
     * donut chart.
     */
    private static final int TYPE_BASE_TASK = 1;
    private static final int TYPE_JOB_HUNTING = 2;
    private static final int TYPE_WORK_TASK = 3;
    private static final int TYPE_TRAIN_MANAGE = 4;
    private static final int TYPE_CONSUME_CENTER = 5;
    private static final int TYPE_SHARE = 6;
    @Bind(R.id.imgBtn_right_button_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_right_button_title)
    TextView titleTV;
    @Bind(R.id.btn_right_button_action)
    Button levelRuleBtn;
    @Bind(R.id.tv_upgrade_member_name)
    TextView memberNameTV;
    @Bind(R.id.statepb_upgrade_level)
    StateProgressBar levelSPB;
    @Bind(R.id.tv_upgrade_level_info)
    TextView levelInfoTV;
    /**基本任务进度条*/
    @Bind(R.id.dprogress_upgrade_base_task)
    DonutProgress baseTaskDP;
    /**找工作进度条*/
    @Bind(R.id.dprogress_upgrade_job_hunting)
    DonutProgress jobHuntingDP;
    /**工作任务进度条*/
    @Bind(R.id.dprogress_upgrade_work_task)
    DonutProgress workTaskDP;
    /**培训管家进度条*/
    @Bind(R.id.dprogress_upgrade_train_manage)
    DonutProgress trainManagedDP;
    /**消费中心进度条*/
    @Bind(R.id.dprogress_upgrade_cursume_center)
    DonutProgress cursumeCenterDP;
    /**分享任务进度条*/
    @Bind(R.id.dprogress_upgrade_share)
    DonutProgress shareDP;
    /**获取更多积分*/
    @Bind(R.id.btn_upgrade_get_more)
    Button getMoreBtn;
    /**
     * Set in initView; onDestroy checks it for null before removing this activity.
     */
    private ActivityCollector activityCollector;
    /**页面跳转*/
    private ActivityNavigator navigator;
    /**转场动画*/
    private ActivityTransitions transition;
    /**加载对话框*/
    private SVProgressHUD progressHud;
    /**
     * Kept so onDestroy can cancel a parse that has not finished yet.
     */
    private LevelInfoTask levelInfoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the views up in the
        // inflated layout, and initView then relies on the bound fields.
        super.setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityCollector.addActivityToFinish(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_personal_center_upgrade);
        levelRuleBtn.setText(R.string.text_personal_center_level_rule);
        // The level bar is labelled before any request, so it shows the level names even when
        // loading fails.
        setupLevelBar();
        // With no network, no request is made and the views keep their layout defaults.
        if (NetworkUtils2.isNetworkAvailable(this)) {//联网
            requestUpgradeInfo();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    private void requestUpgradeInfo() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        // An absent token reads as the empty default, which stops the request below.
        String token = PreferenceUtils.getString(this, "user_token", "");
        // the token value itself is never written to the log
        Logger.t(LOG_TAG).d("getUpgradeInfo------->token：%s" + (token.isEmpty() ? "" : "******"));
        if (token.isEmpty()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            fetchUpgradeInfo(token);
        }
    }

    private void fetchUpgradeInfo(String token) {
        // The helper receives the token with a Bearer prefix, e.g. a token abc becomes "Bearer
        // abc".
        final String headerValue = "Bearer " + token;
        HttpClientHelper.get(ApiConfig.integralLevelUrl, headerValue, null, new TextHttpResponseHandler() {
             /**
             * 请求失败回调
             *
             * @param statusCode HTTP状态码 参考：HttpStatus
             * <p>1.客户端主动抛出异常：Invalidformat；Httptimeout；Networkerror；其他客户端异常错误</p>
             * <p>2.服务端实际返回http状态码：302；400；404；etc.</p>
             * @param headers    响应头信息 例：Server:Apache-Coyote/1.1
             * @param result     响应结果
             * @param exception  异常信息
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable exception) {
                Logger.t(LOG_TAG).d("onFailure---->Code: %s", statusCode);
                Logger.t(LOG_TAG).json(result);
                // Status 0 means no HTTP response arrived. 404 has its own no-data text, and 500
                // shares the server-error text with every code not listed.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    case 404:
                        progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 401://token 过期
                        // On 401 a JSON body shows its "error" field, and an absent field shows as the text
                        // "null"; a body that is not JSON shows the login-expired text.
                        progressHud.d(JsonUtils.fieldOf(result, "error", getResources().getString(R.string.text_message_info_token)));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }

                // This check runs after the switch whatever the status was, so a connect timeout
                // ends with the timeout text.
                if (exception instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            /**
             * 请求成功回调
             *
             * @param statusCode HTTP状态码
             * @param headers    响应头信息
             * @param result     响应结果
             */
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                Logger.t(LOG_TAG).d("onSuccess---->Code: " + statusCode);
                Logger.t(LOG_TAG).json(result);
                // Only 200 is handled; any other success code leaves the screen in its loading
                // state.
                if (statusCode == 200) {
                    // isJson runs before the emptiness test, so it also sees empty text; both
                    // checks must pass before parsing starts.
                    if (JsonUtils.isJson(result) && !TextUtils.isEmpty(result)) {
                        parseUpgradeInfo(result);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    private void parseUpgradeInfo(String result) {
        // The try covers only creating and starting the task. The JSON parse runs later, in
        // doInBackground on a worker thread, outside this block. A failure here is reported and
        // then rethrown with LOG_TAG as its message.
        try {
            levelInfoTask = new LevelInfoTask();
            levelInfoTask.execute(result);
        } catch (Exception e) {
            e.printStackTrace();
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            throw new RuntimeException(LOG_TAG, e);
        }
    }

    /**
     * 根据种类获取积分
     */
    private String getIntegralByType(List<IntegralLevelEntity.IntegralListEntity> entities, int type) {
        // Returns the integral text of the first entry whose type matches, and "0" for an empty
        // list or no match. E.g. entries {1:"30", 6:"5"} give "5" for type 6 and "0" for type 2;
        // with duplicate types only the first counts.
        if (ListUtils.isEmpty(entities)) {
            return "0";
        }
        for (IntegralLevelEntity.IntegralListEntity entity : entities) {
            if (entity.getType() == type) {
                return entity.getIntegral();
            }
        }
        return "0";
    }

    private StateProgressBar.b_2 getLevelState(String levelName) {
        // Matches the name against the first four member_level entries in order, mapping index
        // 0..3 to ONE..FOUR; e.g. a name equal to entry 2 gives THREE. A null or unknown name
        // falls back to ONE, the same state as the first level.
        String[] stringArray = getResources().getStringArray(R.array.member_level);
        if (stringArray[0].equals(levelName)) {
            return StateProgressBar.b_2.ONE;
        } else if (stringArray[1].equals(levelName)) {
            return StateProgressBar.b_2.TWO;
        } else if (stringArray[2].equals(levelName)) {
            return StateProgressBar.b_2.THREE;
        } else if (stringArray[3].equals(levelName)) {
            return StateProgressBar.b_2.FOUR;
        } else {
            return StateProgressBar.b_2.ONE;
        }
    }

    private void setupLevelBar() {
        // Uses the same member_level array as getLevelState, so a label's position and the state
        // number chosen for that name line up.
        String[] stringArray = getResources().getStringArray(R.array.member_level);
        levelSPB.setStateDescriptionData(stringArray);
    }

    @OnClick({R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.btn_upgrade_get_more})
    public void onViewClicked(View view) {
        // All three bound clicks arrive here and are told apart by view ID; any other ID does
        // nothing.
        switch (view.getId()) {
            case R.id.imgBtn_right_button_reorder:
                finish();
                transition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.btn_right_button_action:
                Bundle bundle = new Bundle();
                // The int under the key "type" is what the started screen receives in its extras;
                // here it is the level-rule constant.
                bundle.putInt("type", TermsOfServiceActivity.LEVEL_RULE);
                navigator.startActivity(TermsOfServiceActivity.class, bundle);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.btn_upgrade_get_more:
                navigator.startActivity(EarnIntegralActivity.class);
                transition.transitionPullInRightPushOutLeft(this);
                break;
            default:

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back does the same as the header back button: finish, then the left-moving
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Only back is consumed here; every other key goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired across onResume and onPause so the SDK
        // can time this screen.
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
        // Unbinding nulls every view field, which is why showLevelInfo checks each view before
        // use.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        // cancel(true) on an unfinished task makes AsyncTask call onCancelled instead of
        // onPostExecute, so showLevelInfo does not run after destroy.
        if (levelInfoTask != null && levelInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            levelInfoTask.cancel(true);
            levelInfoTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * A non-static inner class: it reads the activity's views and helpers, so it holds a reference
     * to the activity until it finishes.
     */
    private class LevelInfoTask extends AsyncTask<String, Void, IntegralLevelEntity> {

        @Override
        protected IntegralLevelEntity doInBackground(String... strings) {
            IntegralLevelEntity entity = parseLevelInfo(strings);
            return entity;
        }

        @Override
        protected void onPostExecute(IntegralLevelEntity entity) {
            super.onPostExecute(entity);
            showLevelInfo(entity);
        }

        protected IntegralLevelEntity parseLevelInfo(String... params) {
            // Only the first argument is parsed, because execute passes the single response
            // string; fastjson maps its fields onto IntegralLevelEntity.
            return JSON.parseObject(params[0], IntegralLevelEntity.class);
        }

        protected void showLevelInfo(IntegralLevelEntity entity) {
            progressHud.g();
            if (memberNameTV != null) {
                // The level name is a String, so String.valueOf turns a missing name into the text
                // "null" instead of throwing.
                memberNameTV.setText(String.valueOf(entity.getIntegralLevelName()));
            }
            if (levelSPB != null) {
                levelSPB.setCurrentStateNumber(getLevelState(entity.getIntegralLevelName()));
            }
            if (levelInfoTV != null) {
                // Fills the level text template with the next-level threshold and the next level's
                // name, in that order.
                levelInfoTV.setText(getString(R.string.text_personal_center_level, String.valueOf(entity.getNextIntegral()), String.valueOf(entity.getNextIntegralName())));
            }
            // All six donuts share one maximum. It is 0 when the total is empty; otherwise it is
            // the total parsed as a decimal int, e.g. "1200" gives 1200, and each type's integral
            // is drawn against it.
            int max = ObjectUtils.isEmptyValue(entity.getTotalIntegral()) ? 0 : Integer.parseInt(entity.getTotalIntegral());
            if (baseTaskDP != null) {
                baseTaskDP.setMax(max);
                // Each donut gets the integral for its own type code, or "0" when the list has no
                // entry for that type.
                baseTaskDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_BASE_TASK));
            }

            if (jobHuntingDP != null) {
                jobHuntingDP.setMax(max);
                jobHuntingDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_JOB_HUNTING));
            }

            if (workTaskDP != null) {
                workTaskDP.setMax(max);
                workTaskDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_WORK_TASK));
            }

            if (trainManagedDP != null) {
                trainManagedDP.setMax(max);
                trainManagedDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_TRAIN_MANAGE));
            }

            if (cursumeCenterDP != null) {
                cursumeCenterDP.setMax(max);
                cursumeCenterDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_CONSUME_CENTER));
            }

            if (shareDP != null) {
                shareDP.setMax(max);
                shareDP.setDonut_progress(getIntegralByType(entity.getIntegralList(), TYPE_SHARE));
            }
        }
    }
}
