/*
 * Shows a home dashboard made of a profile block (avatar, level, points, money) and a grid of
 * counters, each next to a button that opens another screen. onCreateView inflates and binds the
 * layout, subscribes to EventBus and, if the network is up, requests the profile with a bearer
 * token read from preferences; onResume requests the counters. Each 200 response goes to an
 * AsyncTask that parses the JSON with fastjson in the background and then fills the views on the
 * main thread. The profile task also caches fields in preferences and hands the profile to the
 * host activity. onDestroyView undoes the binding and subscription and cancels pending requests
 * and tasks.
 */
package com.obsarex.client.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.alibaba.fastjson.JSON;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.client.delivery.DeliveryOfFeedbackActivity;
import com.obsarex.client.entry.EntryNoticeActivity;
import com.obsarex.client.integralmall.IntegralMallActivity;
import com.obsarex.client.interview.InterviewInvitationActivity;
import com.obsarex.client.main.MainActivity;
import com.obsarex.client.personcenter.PayActivity;
import com.obsarex.client.personcenter.PersonCenterActivity;
import com.obsarex.client.personcenter.SignInActivity;
import com.obsarex.client.position.MyCollectionActivity;
import com.obsarex.client.position.PositionToRecommendActivity;
import com.obsarex.client.task.BiddingTaskActivity;
import com.obsarex.client.task.FinishedTaskActivity;
import com.obsarex.client.task.RunningTaskActivity;
import com.obsarex.client.training.CommonWebActivity;
import com.obsarex.entity.CountDataEntity;
import com.obsarex.entity.UserInfoEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.listener.ValueConsumer;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must be a MainActivity that also implements ValueConsumer<UserInfoEntity>,
 * since initViews and the drawer click cast getActivity() to those types.
 */
public class HomeFragment extends Fragment {

    /**
     * These fields are package-private so the ViewBinder in this package can assign them; they are
     * null before onCreateView binds them and again after onDestroyView unbinds them.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton leftMenuImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton signImgBtn;
    @Bind(R.id.civ_home_head)
    CircleImageView headCiv;
    @Bind(R.id.tv_home_level)
    TextView levelTv;
    @Bind(R.id.iv_home_level)
    ImageView levelIv;
    @Bind(R.id.btn_home_pay)
    Button payBtn;
    @Bind(R.id.tv_home_integer)
    TextView integerTv;
    @Bind(R.id.btn_home_conversion)
    Button conversionBtn;
    @Bind(R.id.tv_home_job_money)
    TextView jobMoneyTv;
    @Bind(R.id.btn_home_recommend)
    Button recommendBtn;
    @Bind(R.id.tv_home_recommend)
    TextView recommendTv;
    @Bind(R.id.btn_home_invited)
    Button invitedBtn;
    @Bind(R.id.tv_home_invited)
    TextView invitedTv;
    @Bind(R.id.btn_home_entry_notice)
    Button entryNoticeBtn;
    @Bind(R.id.tv_home_entry_notice)
    TextView entryNoticeTv;
    @Bind(R.id.tv_home_more)
    TextView moreTv;
    @Bind(R.id.btn_home_bidding_mission)
    Button newMissionBtn;
    @Bind(R.id.tv_home_bidding_mission)
    TextView newMissionTv;
    @Bind(R.id.btn_home_finished_mission)
    Button finishedMissionBtn;
    /**
     * finishedMissionTv takes the doing-mission text ID and unfinishedMissionTv below the finished
     * one; showCountData fills them from getBidsTaskingNum and getBidsTaskfinishNum respectively.
     */
    @Bind(R.id.tv_home_doing_mission)
    TextView finishedMissionTv;
    @Bind(R.id.btn_home_doing_mission)
    Button unfinishedMissionBtn;
    @Bind(R.id.tv_home_finished_mission)
    TextView unfinishedMissionTv;
    @Bind(R.id.btn_home_delivery_feedback)
    Button afficheBtn;
    @Bind(R.id.tv_home_affiche)
    TextView afficheTv;
    @Bind(R.id.tv_home_flexibile)
    TextView flexibileTV;
    @Bind(R.id.btn_home_flexibile)
    Button flexibileBtn;
    @Bind(R.id.tv_home_training)
    TextView trainingTv;
    @Bind(R.id.btn_home_training)
    Button trainingBtn;
    @Bind(R.id.btn_home_collection_position)
    Button collectionPositionBtn;
    @Bind(R.id.tv_home_collection_position)
    TextView collectionPositionTv;
    @Bind(R.id.tv_home_exchange_integral)
    TextView exchangeIntegralTv;
    @Bind(R.id.btn_home_my_training)
    Button myTrainingBtn;
    @Bind(R.id.tv_home_my_training)
    TextView myTrainingTV;
    @Bind(R.id.btn_home_my_exam)
    Button myExamBtn;
    @Bind(R.id.tv_home_my_exam)
    TextView myExamTV;
    @Bind(R.id.tv_home_fst)
    TextView fstTV;


    /**
     * Serves as the log tag, and as the message of the RuntimeException thrown when a task fails
     * to start.
     */
    private final static String TAG = HomeFragment.class.getSimpleName();

    private MainActivity mainActivity;
    /**
     * The host activity, cast in initViews; showUserInfo passes each parsed profile to it.
     */
    private ValueConsumer<UserInfoEntity> userInfoListener;
    private View rootView;

    /**
     * Starts every screen reached from onClick, with an optional Bundle of extras.
     */
    private ActivityNavigator navigator;
    private ActivityTransitions transition;
    /**
     * Bound to the host activity; every notice in this fragment goes through its b or d method.
     */
    private SVProgressHUD progressHud;

    /**
     * Read once from preferences in initViews. onResume and the refresh event later use this copy,
     * so a token saved afterwards is not seen until the view is recreated.
     */
    private String token;

    /**
     * Only the latest task of each kind is kept, so that onDestroyView can cancel it.
     */
    private UserInfoTask userInfoTask;
    private CountDataTask countDataTask;

    /**
     * Binding has to happen before initViews, which writes to titleTv and signImgBtn. The layout
     * is inflated with attachToRoot false because the fragment manager attaches the returned view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // ButterKnife.bind runs HomeFragment$$ViewBinder, which fills the @Bind fields from
        // rootView and attaches the click listeners that lead to onClick.
        ButterKnife.bind(this, rootView);

        // Paired with EventBus.getDefault().unregister(this) in onDestroyView. Keep the two calls matched
        // to the view lifecycle.
        EventBus.getDefault().register(this);

        initViews();

        return rootView;
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        navigator = new ActivityNavigator(getActivity());
        transition = new ActivityTransitions();
        progressHud = new SVProgressHUD(getActivity());
        titleTv.setText(null);
        signImgBtn.setImageResource(R.drawable.ic_sign);

        // An unchecked cast: only the raw ValueConsumer type is checked at run time. A host that
        // implements ValueConsumer for some other type fails later, when accept receives a
        // UserInfoEntity.
        userInfoListener = (ValueConsumer<UserInfoEntity>) getActivity();

        // A missing token yields "". loadUserInfo and loadCountData treat that as empty and show a
        // notice instead of sending a request.
        token = PreferenceUtils.getString(getActivity(), "user_token", "");
        // If the device is offline when the view is created, no profile request is made unless a
        // refresh event arrives later. The counters are still requested from onResume, which has
        // no network check.
        if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
            progressHud.b(getString(R.string.text_network_info_error));
            return;
        }
        loadUserInfo();
    }

    /**
     * Called from onResume, so the counters are fetched again each time the fragment resumes.
     */
    private void loadCountData() {
        if (!TextUtils.isEmpty(token)) {
            requestCountData(token);
        } else {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
    }

    private void requestCountData(String token) {
        // Fetches ApiConfig.nineSquaresUrl; the second argument is "Bearer " followed by the
        // token.
        HttpClientHelper.get(ApiConfig.nineSquaresUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                // 422 and 401 show the server's own error text through parseErrorMessage, 500 and
                // any unlisted code show the generic server-error string, and status 0 shows the
                // timeout string.
                switch (statusCode) {
                    case 422:       //无法处理的Entity
                        progressHud.d(parseErrorMessage(responseString));
                        break;
                    case 401:           //没有授权
                        progressHud.d(parseErrorMessage(responseString));
                        break;
                    case 500:    //服务器内部错误SC_INTERNAL_SERVER_ERROR
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                // Checked after the switch. A ConnectTimeoutException reported with status 0
                // therefore sends the timeout message to progressHud.b twice, and with any other
                // status it follows that status's message.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\n" + "responseString：" + responseString);
                Logger.t(TAG).json(responseString);
                // Only status 200 is acted on; any other success code is only logged.
                if (statusCode == 200) {
                    // The no-data notice needs both checks to be true. A body that fails either
                    // check goes to CountDataTask, where fastjson decides what it parses into.
                    if (TextUtils.isEmpty(responseString) && JsonUtils.isEmptyJson(responseString)) {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    } else {
                        startCountDataTask(responseString);
                    }
                }
            }

        });
    }

    private String parseErrorMessage(String responseString) {
        // Passes the body, the key "error" and the generic server-error string as fallback to
        // JsonUtils.fieldOf, and returns its result for the notice.
        return JsonUtils.fieldOf(responseString, "error", getResources().getString(R.string.text_network_info_server_error));
    }

    /**
     * Each call starts a new task and replaces the reference, while an earlier task keeps running.
     */
    private void startCountDataTask(String responseString) {
        // If starting the task throws, the notice is shown and the stack trace printed. The
        // exception is then rethrown, wrapped with TAG as the message, so it still propagates out
        // of the HTTP callback that called this method.
        try {
            this.countDataTask = new CountDataTask();
            this.countDataTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }


    /**
     * Entry point for the profile request from initViews; an empty token shows a notice instead of
     * sending a request.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(token)) {
            requestUserInfo(token);
        } else {
            progressHud.b(getString(R.string.text_message_info_token));
            return;
        }
    }

    private void requestUserInfo(String token) {
        HttpClientHelper.get(ApiConfig.personSelfUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 422:       //无法处理的Entity
                        progressHud.d(parseErrorMessage(responseString));
                        break;
                    case 401:           //没有授权
                        progressHud.d(parseErrorMessage(responseString));
                        break;
                    case 500:    //服务器内部错误SC_INTERNAL_SERVER_ERROR
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\n" + "responseString：" + responseString);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    // Only the text's emptiness is checked here; any non-empty body goes to
                    // UserInfoTask.
                    if (!TextUtils.isEmpty(responseString)) {
                        startUserInfoTask(responseString);
                    } else {
                        progressHud.b(getString(R.string.text_message_info_no_data));
                    }
                }
            }

        });
    }

    /**
     * Same start-and-rethrow pattern as startCountDataTask. Replacing userInfoTask means
     * onDestroyView can cancel only the most recent one.
     */
    private void startUserInfoTask(String responseString) {
        try {
            userInfoTask = new UserInfoTask();
            userInfoTask.execute(responseString);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, and only while the fragment is
     * registered, between onCreateView and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoRefresh(EventMessages.RefreshEvent event) {
        // Only events with isRefresh true and type 11 refetch the profile. They call
        // requestUserInfo directly rather than loadUserInfo.
        if (event.isRefresh() && event.getType() == 11) {
            requestUserInfo(token);
        }
    }

    /**
     * This ID list must match the listeners the ViewBinder attaches; every listed view forwards
     * here. The switch picks the target screen from the clicked view's ID, and IDs without a case
     * reach default.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.civ_home_head, R.id.btn_home_pay, R.id.btn_home_conversion, R.id.btn_home_recommend, R.id.btn_home_invited, R.id.btn_home_entry_notice, R.id.btn_home_bidding_mission, R.id.btn_home_finished_mission, R.id.btn_home_doing_mission, R.id.btn_home_delivery_feedback, R.id.btn_home_flexibile, R.id.btn_home_collection_position, R.id.tv_home_exchange_integral, R.id.imgBtn_header_action, R.id.btn_home_training, R.id.btn_home_my_exam, R.id.btn_home_my_training})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_home_head://个人中心
                navigator.startActivity(PersonCenterActivity.class);
                break;
            // Needs the host to be a MainActivity, since openDrawer is called on the cast.
            case R.id.imgBtn_header_reorder://侧滑
                ((MainActivity) getActivity()).openDrawer();
                break;
            case R.id.imgBtn_header_action://签到
                navigator.startActivity(SignInActivity.class);
                break;
            case R.id.btn_home_pay:
                navigator.startActivity(PayActivity.class);
                break;
            case R.id.tv_home_exchange_integral: //积分兑换
                navigator.startActivity(IntegralMallActivity.class);
                break;
            case R.id.btn_home_recommend: //推荐职位
                navigator.startActivity(PositionToRecommendActivity.class);
                // Only the recommend, invited and collection cases apply this extra transition
                // after starting their activity.
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case R.id.btn_home_invited://面试邀请
                navigator.startActivity(InterviewInvitationActivity.class);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;
            case R.id.btn_home_entry_notice: //入职通知
                navigator.startActivity(EntryNoticeActivity.class);
                break;
            case R.id.btn_home_bidding_mission://新任务竞标
                navigator.startActivity(BiddingTaskActivity.class);
                break;
            case R.id.btn_home_finished_mission:
                navigator.startActivity(FinishedTaskActivity.class);
                break;
            case R.id.btn_home_doing_mission:
                navigator.startActivity(RunningTaskActivity.class);
                break;
            case R.id.btn_home_delivery_feedback: //投递反馈(公告)
                navigator.startActivity(DeliveryOfFeedbackActivity.class);
                break;
            case R.id.btn_home_flexibile: //灵活用工
                // Four buttons open CommonWebActivity and differ only in the commonPageType int: 4
                // here, 1 for training, 2 for my training and 3 for my exam. The values must stay
                // distinct for the buttons to be told apart.
                Bundle bundle = new Bundle();
                bundle.putInt("commonPageType", 4);
                navigator.startActivity(CommonWebActivity.class, bundle);
                break;
            case R.id.btn_home_training://职业培训
                Bundle bundletraining = new Bundle();
                bundletraining.putInt("commonPageType", 1);
                navigator.startActivity(CommonWebActivity.class, bundletraining);
                break;

            case R.id.btn_home_collection_position: //收藏职位
                navigator.startActivity(MyCollectionActivity.class);
                transition.transitionPullInRightPushOutLeft(getActivity());
                break;

            case R.id.btn_home_my_training://我的培训
                Bundle bundlemytraining = new Bundle();
                bundlemytraining.putInt("commonPageType", 2);
                navigator.startActivity(CommonWebActivity.class, bundlemytraining);
                break;

            case R.id.btn_home_my_exam://我的考试
                Bundle bundlemyexam = new Bundle();
                bundlemyexam.putInt("commonPageType", 3);
                navigator.startActivity(CommonWebActivity.class, bundlemyexam);
                break;


            default:
                break;
        }

    }


    /**
     * On first display this runs after onCreateView, so token is already loaded when loadCountData
     * reads it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCountData();
    }

    /**
     * super.onDestroyView comes first, then ButterKnife.unbind nulls the view fields, so any task
     * that still finishes sees null views and its null checks skip them. The unregister balances
     * the register in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // Only tasks that have not finished are cancelled. cancel(true) may interrupt
        // doInBackground, and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
        // showUserInfo and showCountData are not reached.
        if (userInfoTask != null && userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        if (countDataTask != null && countDataTask.getStatus() != AsyncTask.Status.FINISHED) {
            countDataTask.cancel(true);
            countDataTask = null;
        }
    }

    /**
     * Parses the profile JSON in doInBackground and displays it in onPostExecute on the main
     * thread. As an inner class it reads the fragment's view fields directly, and they may be null
     * by the time it finishes.
     */
    private class UserInfoTask extends AsyncTask<String, Void, UserInfoEntity> {

        @Override
        protected UserInfoEntity doInBackground(String... params) {
            return parseUserInfo(params);
        }

        @Override
        protected void onPostExecute(UserInfoEntity entity) {
            showUserInfo(entity);
        }

        protected UserInfoEntity parseUserInfo(String... params) {
            // A task cancelled before parsing starts returns null without parsing; since a
            // cancelled task skips onPostExecute, that null is never displayed.
            if (isCancelled()) {
                return null;
            }
            // params[0] is the raw body passed to execute. A fastjson parse exception here is
            // thrown on the background thread, outside the try in startUserInfoTask, which covers
            // only starting the task.
            UserInfoEntity entity = JSON.parseObject(params[0], UserInfoEntity.class);
            return entity;
        }

        protected void showUserInfo(UserInfoEntity entity) {
            super.onPostExecute(entity);
            // If ObjectUtils.isEmptyValue judges the entity empty, the views, preferences and
            // listener are all left untouched.
            if (!ObjectUtils.isEmptyValue(entity)) {
                // Each view is null-checked because ButterKnife.unbind in onDestroyView clears
                // these fields, and this can run after that.
                if (levelTv != null) {
                    levelTv.setText(ObjectUtils.isEmptyValue(entity.getIntegralObj()) ? "" : entity.getIntegralObj().getName());
                }
                if (integerTv != null) {
                    // Missing values show "0" instead of an empty label.
                    integerTv.setText(String.valueOf(ObjectUtils.isEmptyValue(entity.getIntegral()) ? "0" : entity.getIntegral()));
                }
                if (jobMoneyTv != null) {
                    jobMoneyTv.setText(String.valueOf(ObjectUtils.isEmptyValue(entity.getJobHuntingMoney()) ? "0" : entity.getJobHuntingMoney()));
                }
                if (fstTV != null) {
                    // Worked example: job hunting money 200 and proportion 0.5 give 200 × 0.5 =
                    // 100.0, shown as "100.0". If either value is empty it counts as 0, so the
                    // label reads "0.0".
                    float jobHuntingMoney = ObjectUtils.isEmptyValue(entity.getJobHuntingMoney()) ? 0f : Float.valueOf(entity.getJobHuntingMoney());
                    float proportion = !ObjectUtils.isEmptyValue(entity.getProportion()) ? entity.getProportion() : 0f;
                    fstTV.setText(String.valueOf((jobHuntingMoney * proportion)));
                }
                // Caches profile fields in preferences under fixed keys, writing "" or "0" when a
                // value is empty so an older stored value is replaced. These writes go through
                // getActivity().
                PreferenceUtils.putString(getActivity(), "favicon_img", ObjectUtils.isEmptyValue(entity.getFaviconImg()) ? "" : entity.getFaviconImg());
                PreferenceUtils.putString(getActivity(), "level_name", ObjectUtils.isEmptyValue(entity.getIntegralObj()) ? "" : entity.getIntegralObj().getName());
                PreferenceUtils.putString(getActivity(), "level_img", ObjectUtils.isEmptyValue(entity.getIntegralObj()) ? "" : entity.getIntegralObj().getImg_url());
                PreferenceUtils.putString(getActivity(), "user_integer", String.valueOf(ObjectUtils.isEmptyValue(entity.getIntegral()) ? "0" : entity.getIntegral()));
                PreferenceUtils.putString(getActivity(), "pay_account", ObjectUtils.isEmptyValue(entity.getPhone()) ? "" : entity.getPhone());
                PreferenceUtils.putString(getActivity(), "name", ObjectUtils.isEmptyValue(entity.getName()) ? "" : entity.getName());
                PreferenceUtils.putString(getActivity(), "money", String.valueOf(ObjectUtils.isEmptyValue(entity.getMoney()) ? "0" : entity.getMoney()));
                PreferenceUtils.putString(getActivity(), "openId", String.valueOf(ObjectUtils.isEmptyValue(entity.getOpenId()) ? "" : entity.getOpenId()));
                PreferenceUtils.putString(getActivity(), "unionId", String.valueOf(ObjectUtils.isEmptyValue(entity.getUnionid()) ? "" : entity.getUnionid()));
                PreferenceUtils.putString(getActivity(), "id", String.valueOf(ObjectUtils.isEmptyValue(entity.getId()) ? "" : entity.getId()));
                PreferenceUtils.putString(getActivity(), "qrCodeUrl", String.valueOf(ObjectUtils.isEmptyValue(entity.getQrcodeUrl()) ? "" : entity.getQrcodeUrl()));
                // ticketUrl is converted by ObjectUtils.toSafeString instead of the empty-check
                // pattern used for the other keys.
                PreferenceUtils.putString(getActivity(), "ticketUrl", String.valueOf(ObjectUtils.toSafeString(entity.getTicketUrl())));
                // platform_money stores the same job hunting money value that jobMoneyTv shows.
                PreferenceUtils.putString(getActivity(), "platform_money", String.valueOf(ObjectUtils.isEmptyValue(entity.getJobHuntingMoney()) ? "0" : entity.getJobHuntingMoney()));
                if (headCiv != null) {
                    // Glide is given the application context, so the load follows the app's
                    // lifecycle rather than this fragment's. headCiv shows ic_resumes_head until
                    // the avatar image arrives.
                    Glide.with(YFHRApplication.getAppContext())
                            .load(entity.getFaviconImg())
                            .placeholder(R.drawable.ic_resumes_head)
                            .centerCrop()
                            .dontAnimate()
                            .into(headCiv);
                }
                // Without integralObj the level image is not loaded, and levelIv keeps whatever it
                // showed before.
                if (levelIv != null && !ObjectUtils.isEmptyValue(entity.getIntegralObj())) {
                    Glide.with(YFHRApplication.getAppContext())
                            .load(entity.getIntegralObj().getImg_url())
                            .centerCrop()
                            .crossFade()
                            .into(levelIv);
                }
                // The profile reaches the host activity last, after the views and preferences have
                // been updated.
                if (userInfoListener != null) {
                    userInfoListener.accept(entity);
                }
            }
        }
    }


    /**
     * Same parse-then-show flow as UserInfoTask, applied to the counter response requested from
     * onResume.
     */
    private class CountDataTask extends AsyncTask<String, Void, CountDataEntity> {


        @Override
        protected CountDataEntity doInBackground(String... params) {
            return parseCountData(params);
        }

        @Override
        protected void onPostExecute(CountDataEntity countDataEntity) {
            showCountData(countDataEntity);
        }

        protected CountDataEntity parseCountData(String... params) {
            if (isCancelled()) {
                return null;
            }
            // As in UserInfoTask, a parse exception here is thrown on the background thread and is
            // not caught by startCountDataTask.
            CountDataEntity entity = JSON.parseObject(params[0], CountDataEntity.class);
            return entity;
        }

        protected void showCountData(CountDataEntity entity) {
            super.onPostExecute(entity);
            // An empty entity leaves every counter as it was; otherwise each counter shows "0"
            // when its own value is empty.
            if (!ObjectUtils.isEmptyValue(entity)) {
                if (recommendTv != null) {
                    recommendTv.setText(ObjectUtils.isEmptyValue(entity.getPositionRecommendNum()) ? "0" : String.valueOf(entity.getPositionRecommendNum()));
                }
                if (invitedTv != null) {
                    invitedTv.setText(ObjectUtils.isEmptyValue(entity.getInterviewInvitationNum()) ? "0" : String.valueOf(entity.getInterviewInvitationNum()));
                }
                if (entryNoticeTv != null) {
                    entryNoticeTv.setText(ObjectUtils.isEmptyValue(entity.getEntryNoticeNum()) ? "0" : String.valueOf(entity.getEntryNoticeNum()));
                }
                if (newMissionTv != null) {
                    newMissionTv.setText(ObjectUtils.isEmptyValue(entity.getBidsBidNum()) ? "0" : String.valueOf(entity.getBidsBidNum()));
                }
                if (finishedMissionTv != null) {
                    finishedMissionTv.setText(ObjectUtils.isEmptyValue(entity.getBidsTaskingNum()) ? "0" : String.valueOf(entity.getBidsTaskingNum()));
                }
                if (unfinishedMissionTv != null) {
                    unfinishedMissionTv.setText(ObjectUtils.isEmptyValue(entity.getBidsTaskfinishNum()) ? "0" : String.valueOf(entity.getBidsTaskfinishNum()));
                }
                if (afficheTv != null) {
                    afficheTv.setText(ObjectUtils.isEmptyValue(entity.getDeliveryFeedbackNum()) ? "0" : String.valueOf(entity.getDeliveryFeedbackNum()));
                }
                if (trainingTv != null) {
                    trainingTv.setText(ObjectUtils.isEmptyValue(entity.getVocationalTrainingNum()) ? "0" : String.valueOf(entity.getVocationalTrainingNum()));
                }
                if (collectionPositionTv != null) {
                    collectionPositionTv.setText(ObjectUtils.isEmptyValue(entity.getCollectionPostNum()) ? "0" : String.valueOf(entity.getCollectionPostNum()));
                }
                // trainingTv was already set above from getVocationalTrainingNum; this later write
                // wins, so the label ends up showing getTrainNumber.
                if (trainingTv != null) {
                    trainingTv.setText(ObjectUtils.isEmptyValue(entity.getTrainNumber()) ? "0" : String.valueOf(entity.getTrainNumber()));
                }
                if (myTrainingTV != null) {
                    myTrainingTV.setText(ObjectUtils.isEmptyValue(entity.getMeTrainNumber()) ? "0" : String.valueOf(entity.getMeTrainNumber()));
                }
                if (myExamTV != null) {
                    myExamTV.setText(ObjectUtils.isEmptyValue(entity.getExamNumber()) ? "0" : String.valueOf(entity.getExamNumber()));
                }
                if (flexibileTV != null) {
                    // flexibileTV, the label beside the button that opens CommonWebActivity with
                    // type 4, shows getTaskSingleNumber.
                    flexibileTV.setText(ObjectUtils.isEmptyValue(entity.getTaskSingleNumber()) ? "0" : String.valueOf(entity.getTaskSingleNumber()));
                }
            }
        }
    }


}
