/*
 * Shows the user's point-earning tasks in six sections, each a RecyclerView inside a LinearLayout,
 * and opens a matching screen when an item is tapped. onCreate binds the views, then init
 * registers with the ActivityCollector, builds one adapter and backing list per section and, if
 * the network is available and a token is stored, requests the task list with a Bearer header. A
 * 200 body that passes JsonUtils.isJson goes to LoadEarnIntegralTask, which parses the JSON array
 * on a background thread and then, on the main thread, sorts each entity by its type into the
 * section lists and hides the sections left empty. Failures map the HTTP status to a message on
 * progressHud. onDestroy unbinds the views, cancels requests and any unfinished parse task, and
 * removes the activity from the collector.
 */
package com.obsarex.client.personcenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.adapter.EarnIntegralAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.entry.EntryNoticeActivity;
import com.obsarex.client.interview.InterviewInvitationActivity;
import com.obsarex.client.registerenterprise.RegisterEnterpriseStepOneActivity;
import com.obsarex.client.resume.ResumesActivity;
import com.obsarex.client.setting.BindEmailActivity;
import com.obsarex.client.setting.ShareQRCodeActivity;
import com.obsarex.client.task.BiddingTaskActivity;
import com.obsarex.client.task.RunningTaskActivity;
import com.obsarex.client.training.CommonWebActivity;
import com.obsarex.entity.EarnIntegralEntity;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.event.EventMessages.PushEvent;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.ListUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// The my integral value page.
public class EarnIntegralActivity extends BaseActivity implements OnPositionClickListener {
  /**
   * These fields are filled by EarnIntegralActivity$$ViewBinder during ButterKnife.bind in
   * onCreate and set back to null by ButterKnife.unbind in onDestroy, so they can only be used
   * between those two calls.
   */
  @Bind(R.id.imgBtn_header_reorder)
  ImageButton backImgBtn;
  @Bind(R.id.tv_header_title)
  TextView titleTV;
  @Bind(R.id.imgBtn_header_action)
  ImageButton actionImgBtn;
  /**
   * Each section pairs a LinearLayout container with the RecyclerView inside it; applyEntities
   * toggles the container's visibility, not the list's.
   */
  @Bind(R.id.ll_earn_integeral_base_task)
  LinearLayout baseTaskLL;
  @Bind(R.id.rv_earn_integeral_base_task_list)
  RecyclerView baseTaskListRV;
  @Bind(R.id.ll_earn_integeral_job_hunting)
  LinearLayout jobHuntingLL;
  @Bind(R.id.rv_earn_integeral_job_hunting_list)
  RecyclerView jobHuntingListRV;
  @Bind(R.id.ll_earn_integeral_work_task)
  LinearLayout workTaskLL;
  @Bind(R.id.rv_earn_integeral_work_task_list)
  RecyclerView workTaskListRV;
  @Bind(R.id.ll_earn_integeral_train_manage)
  LinearLayout trainManageLL;
  @Bind(R.id.rv_earn_integeral_train_manage_list)
  RecyclerView trainManageListRV;
  @Bind(R.id.ll_earn_integeral_cursume_center)
  LinearLayout consumeCenterLL;
  @Bind(R.id.rv_earn_integeral_cursume_center_list)
  RecyclerView consumeCenterListRV;
  @Bind(R.id.ll_earn_integeral_share)
  LinearLayout shareLL;
  @Bind(R.id.rv_earn_integeral_share_list)
  RecyclerView shareListCenterRV;

  /**
   * Used as the Logger tag and as the message of the RuntimeException thrown from parseResponse.
   */
  private static final String TAG = "EarnIntegralActivity";

  /**
   * These values are compared with EarnIntegralEntity.getType() in applyEntities; an entity whose
   * type is none of these six lands in no section.
   */
  private static final int TYPE_BASE_TASK = 1; // The base task
  private static final int TYPE_JOB_HUNTING = 2; // The job hunting
  private static final int TYPE_WORK_TASK = 3; // The work task
  private static final int TYPE_TRAIN_MANAGE = 4; // The train manage
  private static final int TYPE_CONSUME_CENTER = 5; // Integral consume center
  private static final int TYPE_SHARE = 6; // The share

  private SVProgressHUD progressHud;
  /**
   * Held so onDestroy can cancel a parse that has not finished; it is only assigned in
   * parseResponse.
   */
  private LoadEarnIntegralTask loadTask;
  /**
   * Each list is cleared and refilled by applyEntities on every non-empty result and then passed
   * to its adapter's setIntegralList.
   */
  private List<EarnIntegralEntity> baseTaskList;
  private List<EarnIntegralEntity> jobHuntingList;
  private List<EarnIntegralEntity> workTaskList;
  private List<EarnIntegralEntity> trainManageList;
  private List<EarnIntegralEntity> consumeCenterList;
  private List<EarnIntegralEntity> shareList;
  private EarnIntegralAdapter baseTaskAdapter;
  private EarnIntegralAdapter jobHuntingAdapter;
  private EarnIntegralAdapter workTaskAdapter;
  private EarnIntegralAdapter trainManageAdapter;
  private EarnIntegralAdapter consumeCenterAdapter;
  private EarnIntegralAdapter shareAdapter;

  /**
   * Added to in init and removed from in onDestroy.
   */
  private ActivityCollector registrar;
  private ActivityNavigator navigator;
  private ActivityTransitions transition;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_earn_integeral);
    // Binding has to come before init, which dereferences backImgBtn, titleTV and the six
    // RecyclerViews.
    ButterKnife.bind(this);
    init();
  }

  private void init() {
    registrar = ActivityCollector.getInstance();
    registrar.addActivity(this);
    navigator = new ActivityNavigator(this);
    transition = new ActivityTransitions();
    progressHud = new SVProgressHUD(EarnIntegralActivity.this);
    backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
    titleTV.setText(R.string.text_earn_integral_title);
    actionImgBtn.setImageResource(R.drawable.ic_null_normal);
    setupRecyclerViews();
    // Check network availably.
    if (NetworkUtils2.isNetworkAvailable(this)) {
      loadEarnIntegralInfo();
    } else {
      // Without a network no request is sent, so the lists stay empty and the sections keep the
      // visibility set in the layout.
      progressHud.d(getResources().getString(R.string.text_network_info_error));
    }
  }

  //  Configure the recyclerView
  private void setupRecyclerViews() {
    // Each RecyclerView gets its own LinearLayoutManager because one layout manager can be
    // attached to only one RecyclerView at a time.
    LinearLayoutManager baseEarnLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);
    LinearLayoutManager jobHuntingLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);
    LinearLayoutManager workTaskLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);
    LinearLayoutManager trainManageLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);
    LinearLayoutManager consumeCenterLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);
    LinearLayoutManager shareLayoutManager =
        new LinearLayoutManager(EarnIntegralActivity.this, LinearLayoutManager.VERTICAL, false);

    // The lists start empty and are filled only by applyEntities; the capacity of 1 sizes just the
    // initial backing array.
    baseTaskList = new ArrayList<>(1);
    jobHuntingList = new ArrayList<>(1);
    workTaskList = new ArrayList<>(1);
    trainManageList = new ArrayList<>(1);
    consumeCenterList = new ArrayList<>(1);
    shareList = new ArrayList<>(1);

    baseTaskAdapter = new EarnIntegralAdapter();
    jobHuntingAdapter = new EarnIntegralAdapter();
    workTaskAdapter = new EarnIntegralAdapter();
    trainManageAdapter = new EarnIntegralAdapter();
    consumeCenterAdapter = new EarnIntegralAdapter();
    shareAdapter = new EarnIntegralAdapter();

    baseTaskListRV.setLayoutManager(baseEarnLayoutManager);
    baseTaskListRV.setAdapter(baseTaskAdapter);
    jobHuntingListRV.setLayoutManager(jobHuntingLayoutManager);
    jobHuntingListRV.setAdapter(jobHuntingAdapter);
    workTaskListRV.setLayoutManager(workTaskLayoutManager);
    workTaskListRV.setAdapter(workTaskAdapter);
    trainManageListRV.setLayoutManager(trainManageLayoutManager);
    trainManageListRV.setAdapter(trainManageAdapter);
    consumeCenterListRV.setLayoutManager(consumeCenterLayoutManager);
    consumeCenterListRV.setAdapter(consumeCenterAdapter);
    shareListCenterRV.setLayoutManager(shareLayoutManager);
    shareListCenterRV.setAdapter(shareAdapter);

    // The activity is the click listener for all six adapters, so onPositionClick tells items
    // apart by the tapped view's tag, not by which list it came from.
    baseTaskAdapter.setItemClickListener(this);
    jobHuntingAdapter.setItemClickListener(this);
    workTaskAdapter.setItemClickListener(this);
    trainManageAdapter.setItemClickListener(this);
    consumeCenterAdapter.setItemClickListener(this);
    shareAdapter.setItemClickListener(this);
  }

  // Get the earn integral info.
  private void loadEarnIntegralInfo() {
    progressHud.a(getResources().getString(R.string.text_dialog_loading));
    // The default "" means token is never null, so the isEmpty calls below cannot throw; an empty
    // token skips the request.
    String token = PreferenceUtils.getString(EarnIntegralActivity.this, "user_token", "");
    Logger.t(TAG).d("getEarnIntegralInfo------->token：%s" + (token.isEmpty() ? "" : "******"));
    if (token.isEmpty()) {
      progressHud.d(getResources().getString(R.string.text_message_info_token));
    } else {
      requestEarnIntegralInfo(token);
    }
  }

  // Request the service for get earn integral info.
  private void requestEarnIntegralInfo(final String token) {
    // The header value is "Bearer " followed by the stored token, for example "Bearer abc123" for
    // the token "abc123".
    HttpClientHelper.get(ApiConfig.integralTaskCompleteUrl, "Bearer " + token, null, new
        TextHttpResponseHandler() {

          @Override
          public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Logger.t(TAG).d("onSuccess---->Code: " + statusCode);
            Logger.t(TAG).json(responseString);
            // Only status 200 is acted on; for any other success status nothing further is shown.
            switch (statusCode) {
              case 200:
                // A body that JsonUtils.isJson rejects, or an empty one, shows the no-data message
                // instead of starting the parse task.
                if (!JsonUtils.isJson(responseString) || TextUtils.isEmpty(responseString)) {
                  progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                } else {
                  parseResponse(responseString);
                }

                break;
            }
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Logger.t(TAG).d("onFailure---->Code: %s", statusCode);
            Logger.t(TAG).json(responseString);
            progressHud.g();
            switch (statusCode) {
              case 404:
                progressHud.d(getResources().getString(R.string.text_message_info_no_data));
                break;
              case 401:
                // The 401 body is read as JSON with an "error" field, and a missing field shows as the
                // text "null"; a body that is not JSON shows the login-expired text.
                progressHud.d(JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_message_info_token)));
                break;
              case 500:
                progressHud
                    .d(getResources().getString(R.string.text_network_info_server_error));
                break;
              // When status 0 comes with a ConnectTimeoutException, both this case and the check
              // below call progressHud.b with the same timeout text.
              case 0:
                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                break;
            }
            // Checked after the switch, so a connect timeout ends on the timeout text whichever
            // status case ran first.
            if (throwable instanceof ConnectTimeoutException) {
              progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
            }
          }
        });
  }

  // Parse the http response.
  private void parseResponse(String responseString) {
    try {
      // A new task is created for each response because an AsyncTask instance can be executed only
      // once.
      loadTask = new LoadEarnIntegralTask();
      loadTask.execute(responseString);
    } catch (Exception e) {
      e.printStackTrace();
      progressHud.d(getResources().getString(R.string.text_message_info_exception));
      throw new RuntimeException(TAG, e);
    }
  }

  // The activity finished.
  @OnClick(R.id.imgBtn_header_reorder)
  public void onViewClicked() {
    // Reached from the header back button through the binder's listener; onKeyDown repeats the
    // same finish-then-transition pair for the hardware Back key.
    finish();
    transition.transitionPullInLeftPushOutRight(this);
  }

  // Goto the next page the set activity.
  @Override
  public void onPositionClick(View view, int position) {
    // Each item view must carry a String tag: a tag of another type throws ClassCastException
    // here, and a null tag makes the switch throw NullPointerException. Tags that match no case do
    // nothing.
    String taskType = (String) view.getTag();
    switch (taskType) {
      case "Register":

        break;
      case "EmailCertification":
        navigator.startActivity(BindEmailActivity.class);
        transition.transitionPullInRightPushOutLeft(this);
        break;
      case "Improve":
        navigator.startActivity(UserInfoActivity.class);
        transition.transitionPullInRightPushOutLeft(this);
        break;
      case "CreditCertification":

        break;
      case "IdcardCertification":

        break;
      case "Buy":

        break;
      // The event is posted as sticky, so a subscriber that registers later still receives it; the
      // activity then finishes itself and calls registrar.finishPendingActivities.
      case "Delivery":
        PushEvent pushEventForDelivery = new PushEvent();
        pushEventForDelivery.setCode(15);
        EventBus.getDefault().postSticky(pushEventForDelivery);
        pushEventForDelivery.setCode(-1);
        EarnIntegralActivity.this.finish();
        registrar.finishPendingActivities();
        break;
      case "Company":
        navigator.startActivity(RegisterEnterpriseStepOneActivity.class);
        break;
      case "SignIn":
        navigator.startActivity(SignInActivity.class);
        transition.transitionPullInRightPushOutLeft(this);
        break;
      case "Resumes":
        navigator.startActivity(ResumesActivity.class);
        break;
      case "Online":

        break;
      case "Progress":
        Bundle progressBundle = new Bundle();
        progressBundle.putInt("type", RunningTaskActivity.TAB_RUNNING);
        navigator.startActivity(RunningTaskActivity.class, progressBundle);
        break;
      case "Interview":
        navigator.startActivity(InterviewInvitationActivity.class);
        break;
      case "Invitation":
        navigator.startActivity(ShareQRCodeActivity.class);
        break;
      case "Induction":
        navigator.startActivity(EntryNoticeActivity.class);
        break;
      // Same pattern as Delivery, with event code 16 instead of 15.
      case "Task":
        PushEvent pushEventForTask = new PushEvent();
        pushEventForTask.setCode(16);
        EventBus.getDefault().postSticky(pushEventForTask);
        pushEventForTask.setCode(-1);
        EarnIntegralActivity.this.finish();
        registrar.finishPendingActivities();
        break;
      // Train and Exam open the same CommonWebActivity and differ only in the commonPageType extra
      // (1 or 3); Plan and SignContract likewise share BiddingTaskActivity with type 3 or 4.
      case "Train":
        Bundle trainBundle = new Bundle();
        trainBundle.putInt("commonPageType", 1);
        navigator.startActivity(CommonWebActivity.class, trainBundle);
        break;
      case "Exam":
        Bundle examBundle = new Bundle();
        examBundle.putInt("commonPageType", 3);
        navigator.startActivity(CommonWebActivity.class, examBundle);
        break;
      case "Plan":
        Bundle planBundle = new Bundle();
        planBundle.putInt("type", 3);
        navigator.startActivity(BiddingTaskActivity.class, planBundle);
        break;
      case "SignContract":
        Bundle contractBundle = new Bundle();
        contractBundle.putInt("type", 4);
        navigator.startActivity(BiddingTaskActivity.class, contractBundle);
        break;
    }
  }

  // Handle touch back key.
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true without calling super skips the default Back handling, so only this finish
    // and transition run.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      transition.transitionPullInLeftPushOutRight(this);
      return true;
    }
    // Only Back is reported as handled here; other keys reach the default handling.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with MobclickAgent.onPause in onPause so the analytics library sees this page's start
    // and end.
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
    // After unbind the bound view fields are null, which is why an unfinished parse task is
    // cancelled below: AsyncTask then calls onCancelled instead of onPostExecute, so applyEntities
    // never touches the cleared views.
    ButterKnife.unbind(this);
    HttpClientHelper.cancelAllRequests();
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
      loadTask.cancel(true);
      loadTask = null;
    }

    if (registrar != null) {
      registrar.removeActivity(this);
    }
  }

  // A task for parse the earn integral info in a sub thread.
  private class LoadEarnIntegralTask extends AsyncTask<String, Integer, List<EarnIntegralEntity>> {
    /**
     * Runs on a background thread; params[0] is the response body passed to execute in
     * parseResponse.
     */
    @Override
    protected List<EarnIntegralEntity> doInBackground(String... params) {
      return parseEntities(params);
    }

    @Override
    protected void onPostExecute(List<EarnIntegralEntity> earnIntegralEntities) {
      applyEntities(earnIntegralEntities);
    }

    protected List<EarnIntegralEntity> parseEntities(String... params) {
      // If cancel was called before parsing began, null is returned and no parsing is done.
      if (isCancelled()) {
        return null;
      }

      // The whole body must read as a JSON array whose elements map to EarnIntegralEntity; a parse
      // error is thrown here, on the background thread.
      return JSONArray.parseArray(params[0], EarnIntegralEntity.class);
    }

    protected void applyEntities(List<EarnIntegralEntity> entities) {
      super.onPostExecute(entities);
      // progressHud.g is called before the empty check, so it runs for every result, including a
      // null or empty one.
      progressHud.g();
      // When ListUtils.isEmpty reports the result empty, the section lists and their visibility
      // are left as they were.
      if (ListUtils.isEmpty(entities)) {
        return;
      }

      // The same list instances are reused across results, so they are emptied before refilling;
      // without this a later result would be appended to the earlier one.
      if (!ListUtils.isEmpty(baseTaskList)) {
        baseTaskList.clear();
      }
      if (!ListUtils.isEmpty(jobHuntingList)) {
        jobHuntingList.clear();
      }
      if (!ListUtils.isEmpty(workTaskList)) {
        workTaskList.clear();
      }
      if (!ListUtils.isEmpty(trainManageList)) {
        trainManageList.clear();
      }
      if (!ListUtils.isEmpty(consumeCenterList)) {
        consumeCenterList.clear();
      }
      if (!ListUtils.isEmpty(shareList)) {
        shareList.clear();
      }

      // Filter the list accord type to diff list.
      for (EarnIntegralEntity model : entities) {
        // For entity types [1, 1, 3, 9] this loop puts two entities in baseTaskList and one in
        // workTaskList, and drops the 9.
        switch (model.getType()) {
          case TYPE_BASE_TASK:
            baseTaskList.add(model);
            break;
          case TYPE_JOB_HUNTING:
            jobHuntingList.add(model);
            break;
          case TYPE_WORK_TASK:
            workTaskList.add(model);
            break;
          case TYPE_TRAIN_MANAGE:
            trainManageList.add(model);
            break;
          case TYPE_CONSUME_CENTER:
            consumeCenterList.add(model);
            break;
          case TYPE_SHARE:
            shareList.add(model);
            break;
          default:
            break;
        }
      }

      // A section's container is visible only when its list got at least one entity; in the
      // example above only the base-task and work-task sections stay VISIBLE and the other four
      // become GONE.
      if (baseTaskAdapter != null) {
        baseTaskLL.setVisibility(baseTaskList.size() > 0 ? View.VISIBLE : View.GONE);
        baseTaskAdapter.setIntegralList(baseTaskList);
      }
      if (jobHuntingAdapter != null) {
        jobHuntingLL.setVisibility(jobHuntingList.size() > 0 ? View.VISIBLE : View.GONE);
        jobHuntingAdapter.setIntegralList(jobHuntingList);
      }
      if (workTaskAdapter != null) {
        workTaskLL.setVisibility(workTaskList.size() > 0 ? View.VISIBLE : View.GONE);
        workTaskAdapter.setIntegralList(workTaskList);
      }
      if (trainManageAdapter != null) {
        trainManageLL.setVisibility(trainManageList.size() > 0 ? View.VISIBLE : View.GONE);
        trainManageAdapter.setIntegralList(trainManageList);
      }
      if (consumeCenterAdapter != null) {
        consumeCenterLL.setVisibility(consumeCenterList.size() > 0 ? View.VISIBLE : View.GONE);
        consumeCenterAdapter.setIntegralList(consumeCenterList);
      }
      if (shareAdapter != null) {
        shareLL.setVisibility(shareList.size() > 0 ? View.VISIBLE : View.GONE);
        shareAdapter.setIntegralList(shareList);
      }
    }
  }
}
