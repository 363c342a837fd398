/*
 * Shows one evaluation of a task. On create it reads the evaluation id from the intent extras and
 * the user token from preferences, and when both network and token are present it GETs the
 * evaluation as JSON. A 200 JSON body goes to LoadEvaluateTask, which parses it into
 * MyTasksEntity.DataEntity on a background thread. The task then fills the rating bar, grade text,
 * content, time and valuator on the main thread. onDestroy unbinds the views, cancels requests and
 * any running task, and removes the screen from ActivityCollector.
 */
package com.obsarex.client.task;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DateUtils;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.MyTasksEntity;

/**
 * 查看项目评价界面
 */

public class SeeEvaluateActivity extends BaseActivity {

    private static final String TAG = "SeeEvaluateActivity";

    @Bind(R.id.tv_header_title) TextView titleTV;                             //标题
    @Bind(R.id.rbar_see_evaluate_grade) AppCompatRatingBar evaluateGradeRBar; //评价等级
    @Bind(R.id.tv_see_evaluate_grade) TextView gradeTV;                       //评价等级;
    @Bind(R.id.et_see_evaluate_evaluate) EditText evaluateET;                 //评价内容
    @Bind(R.id.tv_see_evaluate_time) TextView timeTV;                         //评价时间
    @Bind(R.id.tv_see_evaluate_valuator) TextView valuatorTV;                 //评价人

    private String userToken;                           //  用户标识
    private int evaluateId;                             //  评价ID
    private SVProgressHUD progressHud;                  //  进度指示器
    private ActivityTransitions transition;          //  页面控制器
    private ActivityCollector activityCollector;            //  界面管理者
    private LoadEvaluateTask loadTask;                  //  加载评价任务
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;     //  操作按钮
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;      //  返回按钮

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initView,
        // because initView uses the bound header and rating views right away.
        super.setContentView(R.layout.activity_see_evaluate);
        ButterKnife.bind(this);
        initView();

    }

    /*==================== 私有方法 =======================*/

    /**
     * 初始控件.
     */
    private void initView() {
        // Paired with removeActivity in onDestroy; this runs before any early return below, so the
        // collector field is set for every instance.
        activityCollector = ActivityCollector.getInstance();            //  获取界面管理者
        activityCollector.addActivity(this);
        progressHud = new SVProgressHUD(this);   //  初始化加载对话框
        transition = new ActivityTransitions();         //  初始化页面控制器

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(getString(R.string.text_my_tasks_see_evaluate));
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        // The rating bar's progress drawable is a layer list, and layer 2 is the filled-star layer
        // of the standard rating bar drawable. SRC_ATOP tints it with colorAccent while keeping
        // the transparency of the star shapes.
        LayerDrawable drawable = (LayerDrawable) evaluateGradeRBar.getProgressDrawable();
        Drawable starDrawable = drawable.getDrawable(2);
        starDrawable.setColorFilter(ContextCompat.getColor(SeeEvaluateActivity.this, R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP);

        //  获取用户标识
        userToken = PreferenceUtils.getString(SeeEvaluateActivity.this, "user_token", "");
        // The token read above defaults to an empty string, which loadEvaluate treats as not
        // logged in. With no extras the method stops here and no request is made.
        Bundle extras = this.getIntent().getExtras();
        if (ObjectUtils.isEmptyValue(extras)) return;
        // A missing id gives -1, which still goes into the request path, e.g. myTasksUrl +
        // "/-1/evaluate".
        evaluateId = extras.getInt("id",-1);                        //  获取评价ID
        // Without network no request is made, and progressHud.d gets the network error text
        // instead.
        if (NetworkUtils2.isNetworkAvailable(SeeEvaluateActivity.this)) {
            //  加载评价
            loadEvaluate();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载评价.
     */
    private void loadEvaluate() {
        // progressHud.a is called with the loading text before the token check, so in the
        // missing-token branch progressHud.d follows it.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (TextUtils.isEmpty(userToken)) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
        } else {
            // Only the base task URL is logged, not the full evaluation path built in
            // fetchEvaluate.
            Logger.t(SeeEvaluateActivity.TAG)
                    .d("url: " + ApiConfig.myTasksUrl);
            fetchEvaluate(userToken);
        }
    }

    /**
     * 抓取评价详细数据
     *
     * @param token  用户认证标识
     */
    private void fetchEvaluate(final String token) {
        // Builds the path from the base URL and the id, e.g. id 12 gives myTasksUrl +
        // "/12/evaluate", and sends the token as a Bearer credential. The callbacks below run
        // asynchronously after this method has returned.
        HttpClientHelper.get(
                ApiConfig.myTasksUrl + "/" + evaluateId + "/evaluate",
                "Bearer " + token,
                null,
                new TextHttpResponseHandler() {

                    // Failure callback. Only 401, 500 and 0 produce a message from the switch; any
                    // other code is logged and dismisses the loading HUD.
                    @Override public void onFailure(int code, Header[] headers,
                                                   String response, Throwable error) {
                        Logger.t(SeeEvaluateActivity.TAG)
                                .d("onFailure--->code：" + code + "\n" + response);
                        // For 401 the response body, the key "error" and the token message are
                        // passed to JsonUtils.fieldOf, and its result goes to progressHud.d.
                        switch (code) {
                            case 401:   //身份验证错误
                                progressHud.d(JsonUtils.fieldOf(response, "error", getResources().getString(R.string.text_message_info_token)));
                                break;
                            case 500: //服务器错误
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:     // 网络超时错误
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                            default:
                                progressHud.g();
                                break;
                        }
                        // This check runs after the switch, so a code 0 failure whose error is a ConnectTimeoutException
                        // shows the timeout text twice.
                        if (error instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    @Override public void onSuccess(int code, Header[] headers, String response) {
                        Logger.t(SeeEvaluateActivity.TAG)
                                .d("onSuccess--->code：" + code + "\njson: " + response);
                        Logger.t(SeeEvaluateActivity.TAG).json(response);
                        // Only 200 is handled; any other success code leaves the switch without a
                        // HUD call.
                        switch (code) {
                            case 200: // 更新成功
                                // A body that fails the JSON check or is empty shows the no-data
                                // text and never reaches the parsing task.
                                if (JsonUtils.isJson(response) && !TextUtils.isEmpty(response)) {
                                    //  解析评价信息
                                    parseEvaluate(response);
                                } else {
                                    progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                }
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 解析评价数据.
     */
    private void parseEvaluate(String jsonStr) {
        // An exception from creating or starting the task shows the exception text and is then
        // rethrown wrapped with TAG, so it still propagates out of the success callback.
        try {
            //  解析评价json数据
            loadTask = new LoadEvaluateTask();
            loadTask.execute(jsonStr);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(SeeEvaluateActivity.TAG, e);
        }
    }

    /**
     * 解析评价数据的异步内部类.
     */
    private class LoadEvaluateTask extends AsyncTask<String, Void, MyTasksEntity.DataEntity> {

        /**
         * 后台解析数据
         *
         * @param params   传入的参数
         * @return 解析完成的实体对象
         */
        @Override protected MyTasksEntity.DataEntity doInBackground(String... params) {
            // Runs on the background thread, which keeps JSON parsing off the main thread.
            return parseEntity(params);
        }

        /**
         * 后台执行完成
         *
         * @param entity 解析完成的实体对象
         */
        @Override protected void onPostExecute(MyTasksEntity.DataEntity entity) {
            // Runs on the main thread with the parsed entity, or with null if parsing returned
            // none.
            showEntity(entity);
        }

        /**
         * 解析评价数据
         *
         * @param params 数据源
         */
        protected MyTasksEntity.DataEntity parseEntity(String... params) throws
                JSONException {
            // Only the first argument is parsed; fastjson maps the JSON fields onto DataEntity by
            // property name.
            return JSON.parseObject(params[0], MyTasksEntity.DataEntity.class);
        }

        /**
         * 显示实体
         *
         * @param entity 解析完成的实体
         */
        protected void showEntity(MyTasksEntity.DataEntity entity) {
            // AsyncTask's own onPostExecute is empty, so this call adds nothing. progressHud.g is
            // called before the null check, so it also runs when the entity is null.
            super.onPostExecute(entity);
            SeeEvaluateActivity.this.progressHud.g();
            if (entity == null) return;     //  无效实体
            // Each view is null-checked because ButterKnife.unbind in onDestroy sets these fields
            // back to null.
            if (null != gradeTV) {      //  评价等级
                // The same star value fills the grade text through the string's format argument
                // and sets the bar's rating below.
                gradeTV.setText(getString(R.string.text_integer_info_integer_unit,
                        entity.getStar()));
            }
            if (null != evaluateGradeRBar) {    //  评价等级
                evaluateGradeRBar.setRating(entity.getStar());
            }
            if (null != evaluateET) {   //  评价内容
                evaluateET.setText(entity.getContent());
            }
            if (null != timeTV) {   //  评价时间
                // An empty modify date shows an empty string. Otherwise the date is parsed with
                // FORMAT_DATE and reformatted with FORMAT_CHINESE_DATE.
                timeTV.setText(ObjectUtils.isEmptyValue(entity.getModifyDate()) ? ""
                        : DateUtils.formatDate(
                        DateUtils.parseDate(entity.getModifyDate(),
                                DateUtils.FORMAT_DATE), DateUtils.FORMAT_CHINESE_DATE));
            }
            if (null != valuatorTV) {   //  评价人
                valuatorTV.setText(
                        ObjectUtils.isEmptyValue(entity.getEvaluateUsername()) ? ""
                                : entity.getEvaluateUsername());
            }
        }
    }

    /*======================= 事件处理 =======================*/

    /**
     * 监听按钮
     */
    @OnClick({R.id.imgBtn_header_reorder})
    public void onClick() {
        //  返回按钮
        SeeEvaluateActivity.this.finish();
        // The transition is called after finish, the same order used for the back key in
        // onKeyDown.
        transition.transitionPullInLeftPushOutRight(SeeEvaluateActivity.this);
    }

    /**
     *  监听返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so each resume has a matching pause call.
        MobclickAgent.onResume(this);
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first, then pending HTTP requests and an unfinished LoadEvaluateTask
        // are cancelled. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so
        // showEntity is skipped.
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // Removes the entry that initView added.
        if (null != activityCollector) activityCollector.removeActivity(this);
    }
}
