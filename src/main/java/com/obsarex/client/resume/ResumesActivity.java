/*
 * Shows the user's resumes as pages of a ViewPager and lets the user add, copy, delete, retype,
 * preview or change the online state of a resume over HTTP. Loading runs in two stages:
 * loadResumes requests the list, ResumeListTask parses it off the main thread and refills the
 * shared resumes list that the pager adapter reads, then fetchResumeDetail requests the resume at
 * currentIndex and ResumeDetailTask merges its fields into that entry and redraws. currentIndex
 * ties the stages together: page selection sets it, copy and delete adjust it before reloading,
 * and both tasks index resumes with it. A successful add, copy or delete reloads the list, and so
 * does a refresh event of type 1.
 */
package com.obsarex.client.resume;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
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
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.ResumePagerAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.listener.OnItemEventListener;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ToastUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.ResumesEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResumesActivity extends BaseActivity {
    private final static String TAG = ResumesActivity.class.getSimpleName();
    /**
     * Checked against the number of loaded resumes before an add or a copy; with 10000 entries
     * loaded, both show a limit toast and send nothing.
     */
    private final static int MAX_RESUME_COUNT = 10000;
    /**
     * ACTION_ADD creates a new resume from a title. ACTION_COPY copies an existing resume under
     * the entered title.
     */
    private static final int ACTION_ADD = 1;
    private static final int ACTION_COPY = 2;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton addImgBtn;
    @Bind(R.id.rl_header_group)
    RelativeLayout groupRl;
    @Bind(R.id.tv_resumes_title)
    TextView resumesTitleTv;
    @Bind(R.id.cid_resumes_indicator)
    CircleIndicator resumesIndicatorCid;
    @Bind(R.id.vp_resumes_resumes)
    ViewPager resumesVp;

    /**
     * The same list object given to ResumePagerAdapter in setupPager; it is only cleared and
     * refilled, never reassigned, so the adapter always reads the current data.
     */
    private List<ResumesEntity.DataEntity> resumes;
    /**
     * Last choice from the online-state dialog, one-based: the first entry gives 1.
     */
    private int onlineState;
    /**
     * Set by isTokenMissing; the page listener and the list task read this cached value without
     * reloading it.
     */
    private String token;
    private ActivityCollector lifecycleHelper;
    private ActivityNavigator activityStarter;
    private SVProgressHUD progressHud;
    private ActivityTransitions transitionHelper;
    private ResumePagerAdapter resumesAdapter;
    /**
     * Index into resumes of the page whose detail is being loaded or shown; the detail reply check
     * and both tasks read it, so it must lie inside the list when they run.
     */
    private int currentIndex;
    /**
     * Kept so onDestroy can cancel an unfinished parse.
     */
    private ResumeListTask loadResumesTask;
    /**
     * Kept so a page change or onDestroy can cancel an unfinished detail parse.
     */
    private ResumeDetailTask loadDetailTask;

    /**
     * Delivered on the main thread because loadResumes touches views; only a type 1 event with its
     * refresh flag set reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDataEvent(EventMessages.RefreshEvent event) {
        if (event.getType() == 1 && event.isRefresh()) {
            loadResumes();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        super.setContentView(R.layout.activity_resumes);
        //注册eventBus
        EventBus.getDefault().register(this);
        // initViews and setupPageListener use the bound fields, so binding has to come first.
        ButterKnife.bind(this);//自动注入控件
        initViews();
        setupPageListener();
    }

    private void initViews() {
        // Registers this activity with the shared collector; onDestroy removes it again.
        lifecycleHelper = ActivityCollector.getInstance();
        lifecycleHelper.addActivity(this);
        activityStarter = new ActivityNavigator(this);
        progressHud = new SVProgressHUD(this);
        transitionHelper = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setVisibility(View.GONE);
        addImgBtn.setImageResource(R.drawable.ic_add_circle_outline);
        groupRl.setBackgroundColor(Color.TRANSPARENT);//设置透明背景

        // The list must exist before setupPager, because the adapter keeps this reference.
        currentIndex = 0;
        resumes = new ArrayList<>();
        setupPager();

        // Only this first load checks the network; with no network the pager stays empty until a
        // refresh event or an item action reloads it.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadResumes();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * Starts stage one of loading. The token is read only after the loading message is shown, and
     * a missing token replaces that message and sends no request.
     */
    private void loadResumes() {
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (isTokenMissing()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            return;
        }
        Logger.t(TAG).d("url: " + ApiConfig.resumesUrl);
        fetchResumeList(token);
    }

    /**
     * Sends the token as a Bearer authorization header; a 200 reply goes on to background parsing.
     */
    private void fetchResumeList(final String token) {
        HttpClientHelper.get(ApiConfig.resumesUrl, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                // A 422 body is parsed as a JSON object and its "error" field is shown; when that
                // field is absent, String.valueOf turns the null into the text "null".
                switch (statusCode) {
                    case 422:
                        JSONObject replyJson = JSONObject.parseObject(responseString);
                        String msg = String.valueOf(replyJson.getString("error"));
                        progressHud.d(msg);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    // Status 0 gets the timeout message, the same one used for a throwable of type
                    // ConnectTimeoutException below.
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        break;
                }
                // Checked apart from the status code, so a connect timeout gets the timeout
                // message whatever status came with it.
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
                // Only status 200 is acted on; a body that is empty or not JSON gets a no-data
                // message instead of being parsed.
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResumeListAsync(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_position_data));
                    }
                }

            }
        });
    }

    /**
     * A new task is built for every reply, because an AsyncTask can be executed only once. The
     * catch sees only exceptions thrown by execute on this thread; parsing runs later in
     * doInBackground.
     */
    private void parseResumeListAsync(String json) {
        try {
            loadResumesTask = new ResumeListTask();
            loadResumesTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * The indicator is attached to the pager after the adapter is set, so it draws one dot per
     * adapter page.
     */
    private void setupPager() {
        resumesAdapter = new ResumePagerAdapter(resumes, new ResumeItemListener());
        resumesVp.setAdapter(resumesAdapter);
        resumesIndicatorCid.setViewPager(resumesVp);
    }

    //监听显示的页面的变化
    private void setupPageListener() {
        resumesVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex is updated before anything else, because the detail reply and
                // ResumeDetailTask both compare against it or write into it.
                currentIndex = position;
                // Cancelling with true stops onPostExecute from running for the old page, so a
                // late parse cannot merge its fields into the newly selected entry.
                if (loadDetailTask != null && loadDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
                    loadDetailTask.cancel(true);
                }
                Logger.t(TAG).d("onPageSelected---->" + currentIndex);
                resumesTitleTv.setText(resumes.get(position).getTitle());
                fetchResumeDetail(token, resumes.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The dialog's index is zero-based and the server value one-based: picking the second entry
     * gives which 1, which sends purpose 2. The label in view changes before the request, and a
     * failed request does not change it back.
     */
    private void showTypeDialog(final TextView view, final int resumeId) {
        final List<String> types = Arrays.asList(getResources().getStringArray(R.array.resume_type));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_resumes_type_title);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                view.setText(types.get(which));
                int purpose = which + 1;
                updateResumePurpose(purpose, resumeId);
                dialogInterface.dismiss();
            }
        });
        //判断是不是要finish了
        if (!this.isFinishing()) {
            // Showing a dialog on a finishing activity can fail because its window is going away.
            builder.show();
        }
    }

    /**
     * Sends a PUT to the resume's URL with the new purpose. Success shows a message but does not
     * reload the list.
     */
    private void updateResumePurpose(int purpose, int resumeId) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        params.put("purpose", purpose);
        HttpClientHelper.put(ApiConfig.resumeUrl + "/" + resumeId, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                // In this handler and in the update, copy, delete and add handlers, the default
                // case skips a connect timeout so that only the timeout message after the switch
                // is shown.
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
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
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseString);
                progressHud.g();
                if (statusCode == 200) {
                    progressHud.b(getString(R.string.text_message_info_update_data_success));
                }
            }
        });
    }

    /**
     * The title is put into the confirmation text through String.format. Only the positive button
     * deletes, and it dismisses the dialog before sending.
     */
    private void confirmDelete(final int resumeId, String title, final String token) {
        DialogUtils.showDialog(this, getString(R.string.text_resumes_delete_resume),
                String.format(getString(R.string.text_resumes_delete_resume_info), title), getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        deleteResume(resumeId, token);
                    }
                }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
    }

    private void showOnlineStateDialog(final TextView view, final int resumeId) {
        final List<String> states = Arrays.asList(getResources().getStringArray(R.array.resume_online_state_type));
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomAlertDialogTheme);
        builder.setTitle(R.string.text_resumes_state_title);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, states);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Stored in the field as well as passed on; both values come from the same click.
                onlineState = which + 1;
                view.setText(states.get(which));
                updateOnlineState(onlineState, resumeId);
                dialogInterface.dismiss();
            }
        });
        //判断是不是要finish了
        if (!this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Same flow as updateResumePurpose with the field onlineStatus: a PUT to the resume's URL,
     * with no reload on success.
     */
    private void updateOnlineState(int onlineState, int resumeId) {
        String url = ApiConfig.resumeUrl + "/" + resumeId;
        RequestParams params = new RequestParams();
        params.put("onlineStatus", onlineState);
        HttpClientHelper.put(url, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                progressHud.g();
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_network_info_server_error));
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
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseString);
                progressHud.g();
                if (statusCode == 200) {
                    progressHud.b(getString(R.string.text_message_info_update_data_success));
                }
            }
        });

    }

    /**
     * Sends a GET to the copy URL for the source id with the new title as a parameter.
     */
    private void copyResume(int resumeId, String token, String title) {
        progressHud.a(getString(R.string.text_resumes_copy_resume_data));
        RequestParams params = new RequestParams();
        params.put("title", title);
        HttpClientHelper.get(ApiConfig.resumeCopyUrl + "/" + resumeId, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_resumes_err_copy_resume_data));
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
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_resumes_copy_resume_data_success));
                    // Resets to the first page before reloading, so the list task reads the title
                    // at index 0 and the detail stage later moves the pager there.
                    currentIndex = 0;
                    loadResumes();//刷新数据
                }
            }
        });
    }

    private void deleteResume(int resumeId, String token) {
        progressHud.a(getString(R.string.text_resumes_hint_delete_resume));
        // Deletion uses resumeDetailUrl, while the update and detail requests use resumeUrl.
        final String url = ApiConfig.resumeDetailUrl + "/" + resumeId;
        Logger.t(TAG).d("deleteResumeUrl：" + url);
        HttpClientHelper.delete(url, "Bearer " + token, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_resumes_err_delete_resume));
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
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_resumes_delete_resume_success));
                    // resumes still holds the list from before the delete. Example: with 5 resumes
                    // and the last one at index 4 deleted, index 4 becomes 3, the new last page.
                    // Index 2 stays 2 and now shows the next resume. removeResume refuses when
                    // only one resume is left, so size minus 2 is at least 0 here.
                    if (currentIndex <= 0) {
                        currentIndex = 0;
                    } else if (currentIndex >= resumes.size() - 1) {
                        currentIndex = resumes.size() - 2;
                    }
                    loadResumes();//刷新数据
                }
            }
        });
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                break;
            case R.id.imgBtn_header_action:
                onAddClicked();
                break;
        }
    }

    /**
     * Reads the stored token into the token field as a side effect, so later requests use the
     * value read here.
     */
    private boolean isTokenMissing() {
        token = PreferenceUtils.getString(ResumesActivity.this, "user_token");
        return ObjectUtils.isEmptyValue(token);
    }

    /**
     * The checks run in order: limit, then empty list, then token. With no resumes loaded, the
     * user goes to ImproveResumeStepFirstActivity instead of the title dialog, and no token check
     * is made.
     */
    private void onAddClicked() {
        if (resumes.size() >= MAX_RESUME_COUNT) {
            ToastUtils.showLongToast(getString(R.string.text_message_info_resumes_limit), this);
            return;
        }
        if (resumes.size() <= 0) {
            activityStarter.startActivity(ImproveResumeStepFirstActivity.class);
            transitionHelper.transitionPullInRightPushOutLeft(this);
            return;
        }
        if (!isTokenMissing()) {
            showAddOrCopyDialog(ACTION_ADD, null);
        } else {
            progressHud.d(getString(R.string.text_message_info_token));
        }

    }

    /**
     * resumeItem is only read for ACTION_COPY, so ACTION_ADD may pass null. An empty title shows a
     * hint and sends nothing.
     */
    private void showAddOrCopyDialog(final int actionType, final ResumesEntity.DataEntity resumeItem) {
        // A fresh content view is inflated for each dialog, so the title field always starts out
        // empty.
        View contentView = View.inflate(this, R.layout.dialog_resume_title, null);
        final EditText titleEt = (EditText) contentView.findViewById(R.id.et_dialog_resume_title);
        DialogUtils.showDialog(this, getString(R.string.text_resumes_add_title), contentView, getString(R.string.text_dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                String title = titleEt.getText().toString();
                if (ObjectUtils.isEmptyValue(title)) {
                    progressHud.b(getString(R.string.text_modify_resume_name_hint_title));
                    return;
                }
                dialogInterface.dismiss();
                // Reads the token field at click time; it was set by the isTokenMissing call made
                // before the dialog was shown.
                switch (actionType) {
                    case ACTION_ADD:
                        addResume(token, title);
                        break;
                    case ACTION_COPY:
                        copyResume(resumeItem.getId(), token, title);
                        break;
                    default:
                        break;
                }
            }
        }, getString(R.string.text_dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Posts the title to resumeUpdateUrl. A 200 reply reloads the list without changing
     * currentIndex.
     */
    private void addResume(String token, final String title) {
        progressHud.a(getString(R.string.text_message_info_update_data));
        RequestParams params = new RequestParams();
        params.put("title", title);
        HttpClientHelper.post(ApiConfig.resumeUpdateUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + responseString);
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_resumes_err_add_resume_data));
                        break;
                    case 422:
                        // Unlike the list request, the server's error text is passed through here
                        // as it is, with no null-to-text conversion.
                        JSONObject resp = JSON.parseObject(responseString);
                        String msg = resp.getString("error");
                        progressHud.b(msg);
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
                Logger.t(TAG).d("" + statusCode);
                Logger.t(TAG).json(responseString);
                if (statusCode == 200) {
                    progressHud.c(getString(R.string.text_resumes_add_resume_info));
                    loadResumes();//刷新数据
                }
            }
        });
    }

    /**
     * resumeId is final so the reply can be matched against the page that is current when it
     * arrives.
     */
    private void fetchResumeDetail(String token, final int resumeId) {
        HttpClientHelper.get(ApiConfig.resumeUrl + "/" + resumeId, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Logger.t(TAG).d("onFailure---->code:" + statusCode + "\n" + responseString);
                progressHud.g();
                // Error handling is the same as for the list request: 422 shows the server's error
                // field, 500 the server message, and status 0 the timeout message.
                switch (statusCode) {
                    case 422:
                        JSONObject replyJson = JSONObject.parseObject(responseString);
                        String msg = String.valueOf(replyJson.getString("error"));
                        progressHud.d(msg);
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                        break;
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        break;
                    default:
                        break;
                }
                if (throwable instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Logger.t(TAG).d("onSuccess----->code：" + statusCode + "\njson: " + responseString);
                Logger.t(TAG).json(responseString);
                // A reply for a page that is no longer shown is dropped.
                if (resumes.get(currentIndex).getId() != resumeId) {
                    return;
                }
                if (statusCode == 200) {
                    if (JsonUtils.isJson(responseString) && !TextUtils.isEmpty(responseString)) {
                        parseResumeDetailAsync(responseString);
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * The task is stored so onPageSelected can cancel it if the user swipes before parsing ends.
     */
    private void parseResumeDetailAsync(String json) {
        try {
            loadDetailTask = new ResumeDetailTask();
            loadDetailTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * Back only finishes the activity; other keys reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // unbind nulls the views first, which is why the task callbacks check views for null.
        // HttpClientHelper is then asked to cancel requests, and unfinished tasks are cancelled so
        // their onPostExecute does not run against the cleared views.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        if (loadResumesTask != null && loadResumesTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadResumesTask.cancel(true);
            loadResumesTask = null;
        }
        if (loadDetailTask != null && loadDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadDetailTask.cancel(true);
            loadDetailTask = null;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.removeActivity(this);
        }
    }

    /**
     * Maps the adapter's seven generic item events to actions: click changes the type, long click
     * the online state, child click deletes, child long click previews, selection copies, focus
     * opens the detail, and change reloads. Each one casts data to DataEntity, so the adapter must
     * pass that type.
     */
    private class ResumeItemListener implements OnItemEventListener {

        @Override
        public void onItemClick(View convertView, Object data) {
            changeResumeType(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemLongClick(View convertView, Object data) {
            changeOnlineState(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemChildClick(View convertView, Object data) {
            removeResume(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemChildLongClick(View convertView, Object data) {
            previewResume(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemSelected(View convertView, Object data) {
            startCopyResume(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemFocus(View convertView, Object data) {
            openResumeDetail(convertView, (ResumesEntity.DataEntity) data);
        }

        @Override
        public void onItemChanged(View convertView, Object data) {
            reloadResumes(convertView, (ResumesEntity.DataEntity) data);
        }

        /**
         * setCurrentItem runs at once with the current index, before the new list arrives;
         * applyDetail selects the page again after the reload.
         */
        public void reloadResumes(View view, ResumesEntity.DataEntity resumeItem) {
            loadResumes();
            resumesVp.setCurrentItem(currentIndex);
        }

        /**
         * Locked resumes cannot be opened. Otherwise the resume id is passed under
         * person_resume_id.
         */
        public void openResumeDetail(View view, ResumesEntity.DataEntity resumeItem) {
            if (resumeItem.getLocked()) {
                progressHud.b(getString(R.string.text_resumes_locked));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("person_resume_id", resumeItem.getId());
            activityStarter.startActivity(ResumeDetailsActivity.class, bundle);
            transitionHelper.transitionPullInRightPushOutLeft(ResumesActivity.this);
        }

        /**
         * Applies the same limit and token checks as adding; the chosen item is held by the dialog
         * for its copy branch.
         */
        public void startCopyResume(View view, ResumesEntity.DataEntity resumeItem) {
            if (resumes.size() >= MAX_RESUME_COUNT) {
                ToastUtils.showLongToast(getString(R.string.text_message_info_resumes_limit), ResumesActivity.this);
                return;
            }
            Logger.t(TAG).d("id：" + resumeItem.getId());

            if (!isTokenMissing()) {
                showAddOrCopyDialog(ACTION_COPY, resumeItem);
            } else {
                progressHud.d(getString(R.string.text_message_info_token));
            }
        }

        /**
         * Unlike opening, previewing does not check the locked flag; it passes the id under the
         * same key.
         */
        public void previewResume(View view, ResumesEntity.DataEntity resumeItem) {
            Bundle bundle = new Bundle();
            bundle.putInt("person_resume_id", resumeItem.getId());
            activityStarter.startActivity(ResumePreviewActivity.class, bundle);
            transitionHelper.transitionPullInRightPushOutLeft(ResumesActivity.this);
        }

        public void removeResume(View view, ResumesEntity.DataEntity resumeItem) {
            // At least one resume must remain, so deletion is refused with one or fewer loaded.
            if (resumes.size() <= 1) {
                progressHud.b(getString(R.string.text_resumes_hint_resume));
                return;
            }
            if (NetworkUtils2.isNetworkAvailable(ResumesActivity.this)) {
                Logger.t(TAG).d("id：" + resumeItem.getId());

                if (!isTokenMissing()) {
                    confirmDelete(resumeItem.getId(), resumeItem.getTitle(), token);
                } else {
                    progressHud.d(getString(R.string.text_message_info_token));
                }
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }

        public void changeOnlineState(View view, ResumesEntity.DataEntity resumeItem) {
            if (NetworkUtils2.isNetworkAvailable(ResumesActivity.this)) {
                Logger.t(TAG).d("id：" + resumeItem.getId());

                if (!isTokenMissing()) {
                    // The event's view must be a TextView; the dialog writes the chosen label into
                    // it.
                    TextView onlineStateTv = (TextView) view;
                    showOnlineStateDialog(onlineStateTv, resumeItem.getId());
                } else {
                    progressHud.d(getString(R.string.text_message_info_token));
                }
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }

        public void changeResumeType(View view, ResumesEntity.DataEntity resumeItem) {
            if (NetworkUtils2.isNetworkAvailable(ResumesActivity.this)) {
                Logger.t(TAG).d("id：" + resumeItem.getId());

                if (!isTokenMissing()) {
                    // As with the online state, the event's view must be a TextView that shows the
                    // chosen type.
                    TextView typeTv = (TextView) view;
                    showTypeDialog(typeTv, resumeItem.getId());
                } else {
                    progressHud.d(getString(R.string.text_message_info_token));
                }
            } else {
                progressHud.d(getString(R.string.text_network_info_error));
            }
        }
    }

    /**
     * Parses the list JSON on a background thread and applies the result on the main thread, which
     * then starts the detail request.
     */
    private class ResumeListTask extends AsyncTask<String, Void, List<ResumesEntity.DataEntity>> {

        @Override
        protected List<ResumesEntity.DataEntity> doInBackground(String... strings) {
            return parseResumeList(strings);
        }

        @Override
        protected void onPostExecute(List<ResumesEntity.DataEntity> data) {
            applyResumeList(data);
        }

        protected List<ResumesEntity.DataEntity> parseResumeList(String... strings) throws JSONException {
            // Only the first string is parsed; the entries come from the data field of the parsed
            // ResumesEntity.
            return JSON.parseObject(strings[0], ResumesEntity.class).getData();
        }

        /**
         * Null data is ignored. An empty list shows the no-resume text and message, and leaves
         * resumes and the pager as they were.
         */
        protected void applyResumeList(List<ResumesEntity.DataEntity> data) {
            super.onPostExecute(data);
            if (data == null) {
                return;
            }
            if (data.size() <= 0) {
                if (resumesTitleTv != null) {
                    resumesTitleTv.setText(R.string.text_resumes_no_resume);
                }
                progressHud.b(getResources().getString(R.string.text_message_info_no_resumes));
            } else {
                // Reads the title at currentIndex from the new data, so currentIndex must be
                // smaller than its size. The title is trimmed and has its newlines removed; an
                // empty title becomes "".
                String title = ObjectUtils.isEmptyValue(data.get(currentIndex).getTitle()) ? "" : data.get(currentIndex).getTitle().trim().replace("\n", "");
                if (resumesTitleTv != null) {
                    resumesTitleTv.setText(title);
                }
                if (resumes != null) {
                    // Filled in place so the adapter's list is the one updated. The pager must hear
                    // of a changed count at once (it checks it on its next layout); applyDetail
                    // notifies again once the detail for currentIndex arrives.
                    resumes.clear();
                    resumes.addAll(data);
                    resumesAdapter.notifyDataSetChanged();
                    // Starts stage two with the cached token, for the entry now at currentIndex.
                    fetchResumeDetail(token, resumes.get(currentIndex).getId());
                }
            }
        }
    }

    /**
     * Parses one resume's detail JSON in the background and merges it into the entry at
     * currentIndex on the main thread.
     */
    private class ResumeDetailTask extends AsyncTask<String, Object, ResumesEntity.DataEntity> {

        @Override
        protected ResumesEntity.DataEntity doInBackground(String... strings) {
            return parseDetail(strings);
        }

        @Override
        protected void onPostExecute(ResumesEntity.DataEntity dataEntity) {
            applyDetail(dataEntity);
        }

        protected ResumesEntity.DataEntity parseDetail(String... strings) {
            return JSON.parseObject(strings[0], ResumesEntity.DataEntity.class);
        }

        /**
         * Eleven fields are copied into the existing entry rather than replacing it, so the id and
         * title from the list stay. The entry chosen is the one at currentIndex when this runs,
         * not when the request was sent; the cancel in onPageSelected keeps the two aligned.
         */
        protected void applyDetail(ResumesEntity.DataEntity dataEntity) {
            super.onPostExecute(dataEntity);
            progressHud.g();
            if (dataEntity == null) {
                return;
            }
            resumes.get(currentIndex).setEducationExperiences(dataEntity.getEducationExperiences());
            resumes.get(currentIndex).setPerson(dataEntity.getPerson());
            resumes.get(currentIndex).setPosition(dataEntity.getPosition());
            resumes.get(currentIndex).setSalaryRange(dataEntity.getSalaryRange());
            resumes.get(currentIndex).setExpectCity(dataEntity.getExpectCity());
            resumes.get(currentIndex).setIndividualAbilities(dataEntity.getIndividualAbilities());
            resumes.get(currentIndex).setIndividualLanguageAbilities(dataEntity.getIndividualLanguageAbilities());
            resumes.get(currentIndex).setTrainingExperience(dataEntity.getTrainingExperience());
            resumes.get(currentIndex).setProjectExperiences(dataEntity.getProjectExperiences());
            resumes.get(currentIndex).setWorkUndergos(dataEntity.getWorkUndergos());
            resumes.get(currentIndex).setLocked(dataEntity.getLocked());
            if (resumesAdapter != null) {
                resumesAdapter.notifyDataSetChanged();
            }
            if (resumesVp != null) {
                // Scrolls to currentIndex smoothly, which moves the pager to the index that a copy
                // or delete has set.
                resumesVp.setCurrentItem(currentIndex, true);
            }
        }
    }
}
