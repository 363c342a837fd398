/*
 * Shows one resume's overview and sends the user to the editor for each of its sections. onCreate
 * binds the views and init registers with EventBus and reads the resume id and operation from the
 * intent; fetchResume then GETs the details. ParseResumeTask turns the JSON into an
 * EditResumeEntity off the main thread and fills the head image, title and section checkboxes from
 * it. EventBus events keep the checkboxes and title current and can trigger another fetch. Tapping
 * the head image leads through camera or album, then crop, then a multipart upload whose returned
 * URL replaces the image, and onDestroy undoes the binding, registration, requests and parse task.
 */
package com.obsarex.client.resume;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.ModifyPersonInfoActivity;
import com.obsarex.entity.EditResumeEntity;
import com.obsarex.event.EventMessages;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.CameraUtils;
import com.obsarex.util.ClickUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.ResumeManager;
import com.obsarex.util.navigation.ActivityTransitions;

import java.io.File;
import java.io.FileNotFoundException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are package-private because ResumeDetailsActivity$$ViewBinder in this
 * package writes them directly.
 */
public class ResumeDetailsActivity extends BaseActivity {

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton previewImgBtn;

    @Bind(R.id.iv_resume_details_head)
    ImageView headIv;
    @Bind(R.id.tv_resume_details_name)
    TextView nameTv;
    @Bind(R.id.btn_resume_details_modify)
    Button modifyBtn;

    @Bind(R.id.cb_resume_details_person_info_status)
    CheckBox personInfoStatusCb;
    @Bind(R.id.rl_resume_details_person_info)
    RelativeLayout personInfoRl;

    @Bind(R.id.cb_resume_details_education_experience_status)
    CheckBox experienceStatusCb;
    @Bind(R.id.rl_resume_details_education_experience)
    RelativeLayout educationExperienceRl;

    @Bind(R.id.cb_resume_details_work_experience_status)
    CheckBox workExperienceStatusCb;
    @Bind(R.id.rl_resume_details_work_experience)
    RelativeLayout workExperienceRl;

    @Bind(R.id.cb_resume_details_job_intention_status)
    CheckBox jobIntentionStatusCb;
    @Bind(R.id.rl_resume_details_job_intention)
    RelativeLayout jobIntentionRl;

    @Bind(R.id.cb_resume_details_training_experience_status)
    CheckBox trainingExperienceStatusCb;
    @Bind(R.id.rl_resume_details_training_experience)
    RelativeLayout trainingExperienceRl;

    @Bind(R.id.cb_resume_details_language_competence_status)
    CheckBox languageCompetenceStatusCb;
    @Bind(R.id.rl_resume_details_language_competence)
    RelativeLayout languageCompetenceRl;

    @Bind(R.id.cb_resume_details_project_experience_status)
    CheckBox projectExperienceStatusCb;
    @Bind(R.id.rl_resume_details_project_experience)
    RelativeLayout projectExperienceRl;

    @Bind(R.id.rl_resume_details_student_rewards)
    RelativeLayout studentRewardsRl;
    @Bind(R.id.rl_resume_details_school_office)
    RelativeLayout schoolOfficeRl;
    @Bind(R.id.rl_resume_details_practical_experience)
    RelativeLayout practicalExperienceRl;
    
    @Bind(R.id.cb_resume_details_skills_status)
    CheckBox skillsStatusCB;
    @Bind(R.id.rl_resume_details_skills)
    RelativeLayout skillsRL;
    
    @Bind(R.id.cb_resume_details_cover_letter_status)
    CheckBox coverLetterStatusCB;
    @Bind(R.id.rl_resume_details_cover_letter)
    RelativeLayout coverLetterRL;
    @Bind(R.id.rl_resume_details_resume_type)
    RelativeLayout resumeTypeRL;
    
    @Bind(R.id.tv_resume_details_resume_type)
    TextView resumeTypeTV;

    @Bind(R.id.cb_resume_details_student_reawards)
    CheckBox studentReawardsCB;
    @Bind(R.id.cb_resume_details_school_office)
    CheckBox schoolOfficeCB;

    @Bind(R.id.btn_resume_details_send)
    Button sendBtn;

    /**
     * Holds the ActivityCollector instance; this activity adds itself in init and removes itself
     * in onDestroy, where the null check covers a destroy before init set the field.
     */
    private ActivityCollector activityCollector;
    private ActivityTransitions pageTransition;
    private ActivityNavigator activityNavigator;
    private SVProgressHUD progressHud;
    /**
     * Used only by the send button, which calls postResumeEvent on it.
     */
    private ResumeManager resumeSender;

    private static final String TAG = "ResumeDetailsActivity";

    /**
     * Read once from the "person_resume_id" extra, where Bundle.getInt yields 0 if the key is
     * missing. Every request URL and every editor bundle uses it.
     */
    private int resumeId;
    /**
     * Read from preferences in init with "" as default and reused for every request, so a token
     * stored later is not picked up by this instance.
     */
    private String userToken;
    /**
     * Values 1, 2 and 3 show the send button; the value is also passed unchanged to
     * postResumeEvent.
     */
    private int operation;
    /**
     * Replaced on each successful load and null until the first one; it is passed to
     * EditCoverLetterActivity as it stands.
     */
    private String coverLetter;

    /**
     * onActivityResult matches this request code against 9162 and 6709 as well, so it must differ
     * from both.
     */
    private static final int REQUEST_CAMERA = 0x03;

    /**
     * Latest parse task. A new one is made for each load because an AsyncTask runs only once, and
     * onDestroy cancels it if it has not finished.
     */
    private ParseResumeTask parseTask;

    /**
     * Set when the details load while nameTv is bound or the name is changed, and the send
     * button passes it as it is.
     */
    private String resumeTitle;

    /**
     * The content view must be set before ButterKnife.bind, which looks up every bound id in it.
     * init must come after bind because it writes to the bound views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_resume_details);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Registration comes first, so events posted while the first load is running already reach
     * this activity.
     */
    private void init() {
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy; change both together.
        EventBus.getDefault().register(this);

        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        activityNavigator = new ActivityNavigator(this);
        pageTransition = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);
        resumeSender = new ResumeManager(this);

        // The header icons and title are set in code rather than taken from the layout.
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_resume_details_edit);
        previewImgBtn.setImageResource(R.drawable.ic_action_preview);

        // Personal info starts checked, and nothing later in this class clears it: no entity count
        // and no event type maps to this box.
        personInfoStatusCb.setChecked(true);

        resumeId = getIntent().getExtras().getInt("person_resume_id");
        operation = getIntent().getExtras().getInt("operation");
        userToken = PreferenceUtils.getString(this, "user_token", "");

        // Only operations 1 to 3 reveal the send button; any other value, including the 0 from a
        // missing extra, leaves it as the layout defines it.
        switch (operation) {
            case 1:
            case 2:
            case 3:
                sendBtn.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Without a network the load is skipped and only the error message goes to progressHud.
        // After that, only the refresh and status events in this class start another fetch.
        if (NetworkUtils2.isNetworkAvailable(this))
        {
            progressHud.a(getResources().getString(R.string.text_dialog_loading));//---数据加载提示---
            fetchResume();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));//---数据加载提示---
        }
    }

    /**
     * 获取简历详情
     */
    private void fetchResume() {
        // When LoginManager reports no login, no request is made and the token message goes to
        // progressHud.d.
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));//---数据加载提示---
        } else {
            Logger.t(TAG).d("url: " + ApiConfig.personResumeEditUrl);
            requestDetails(userToken, resumeId);
        }
    }

    /**
     * Passes ApiConfig.resumeInfoUrl plus "/" and the id to HttpClientHelper.get, with "Bearer "
     * plus the token; for id 42 the path ends in "/42". The request params are null, so the id in
     * the path is the only input.
     */
    private void requestDetails(String token, int id) {
        HttpClientHelper.get(ApiConfig.resumeInfoUrl + "/" + id, "Bearer " + token, null, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable e) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + json);
                // 0 gets the timeout text. For 401, JsonUtils.fieldOf is given the body, the key
                // "error" and the token message. 500 and every other status get the server error
                // text.
                switch (statusCode) {
                    case 0:
                        progressHud.b(getResources().getString(R.string.text_network_info_timeOut));//---网络异常提示---
                        break;
                    case 401:
                        progressHud.d(JsonUtils.fieldOf(json, "error", getResources().getString(R.string.text_message_info_token)));//---授权失败---
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//---系统异常提示---
                        break;
                    default:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//---服务器错误提示---
                        break;
                }
                // This check comes after the switch, so a connect timeout shows the timeout text
                // whatever status came with it.
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));//---请求超时---
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\njson: " + json);
                Logger.t(TAG).json(json);
                // Only 200 is handled; any other success status leaves progressHud untouched.
                switch (statusCode) {
                    case 200://---数据加载成功---
                        // The body must be JSON and non-empty; otherwise the no-data message is
                        // shown and nothing is parsed.
                        if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                            parseResume(json);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_no_data));//---数据加载提示---
                        }
                        break;
                }
            }
        });
    }

    /**
     * The catch only covers starting the task. After reporting, it rethrows as a RuntimeException
     * carrying TAG, so a failure here still ends the call with an exception.
     */
    private void parseResume(String json) {
        try {
            parseTask = new ParseResumeTask();
            parseTask.execute(json);
        } catch (Exception e) {
            progressHud.d(getResources().getString(R.string.text_message_info_exception));//---数据加载提示---
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * doInBackground and onPostExecute only delegate: parseEntity runs off the main thread, and
     * applyEntity runs on it.
     */
    private class ParseResumeTask extends AsyncTask<String, Void, EditResumeEntity> {
        @Override
        protected EditResumeEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        @Override
        protected void onPostExecute(EditResumeEntity entity) {
            applyEntity(entity);
        }

        protected EditResumeEntity parseEntity(String... json) {
            // Only the first argument is read; parseResume always passes exactly one string.
            return JSON.parseObject(json[0], EditResumeEntity.class);
        }

        /**
         * Reached through onPostExecute, which AsyncTask skips once the task is cancelled, so the
         * cancel in onDestroy keeps this from running against unbound views.
         */
        protected void applyEntity(EditResumeEntity entity) {
            super.onPostExecute(entity);
            // A null entity skips the view updates, but progressHud.g below still runs.
            if (entity != null) {
                coverLetter = entity.getCoverLetter();
                showHeadAndName(entity);
                updateSectionChecks(entity);
            }
            progressHud.g();//---清除提示---
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Unbinding nulls the view fields, and unregistering then stops further events. Both run on
     * the main thread, where the MAIN-mode handlers also run, so no handler runs between the two
     * calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        HttpClientHelper.cancelAllRequests();
        // Only an unfinished task is cancelled, with interruption allowed, and the field is then
        // cleared.
        if (parseTask != null && parseTask.getStatus() != AsyncTask.Status.FINISHED) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * Both views are checked for null because a result can arrive after unbinding. resumeTitle is
     * updated only when nameTv exists and otherwise keeps its previous value.
     */
    private void showHeadAndName(EditResumeEntity entity) {
        if (headIv != null) {
            // Glide shows bg_resume_head until the head portrait URL loads, dontAnimate drops the
            // fade, and Glide.with(this) ties the load to this activity's lifecycle.
            Glide.with(this).load(entity.getHeadPortraitImg()).placeholder(R.drawable.bg_resume_head).dontAnimate().into(headIv);
        }
        if (nameTv != null) {
            resumeTitle = entity.getTitle();
            nameTv.setText(resumeTitle);
        }
    }

    /**
     * Only ever sets boxes to true: a section whose count is 0 keeps the state it already had, so
     * a reload never clears a box checked earlier. For example, getWorkUndergosNum() 2 with
     * getEducationExperiencesNum() 0 checks workExperienceStatusCb and leaves experienceStatusCb
     * as it was.
     */
    private void updateSectionChecks(EditResumeEntity entity) {
        if (entity.getEducationExperiencesNum() > 0) {
            if (experienceStatusCb != null) {
                experienceStatusCb.setChecked(true);
            }
        }
        if (entity.getWorkUndergosNum() > 0) {
            if (workExperienceStatusCb != null) {
                workExperienceStatusCb.setChecked(true);
            }
        }
        // getVocationalSkillNum drives the job intention box here, and getIndividualAbilitiesNum
        // drives skillsStatusCB further down.
        if (entity.getVocationalSkillNum() > 0) {
            if (jobIntentionStatusCb != null) {
                jobIntentionStatusCb.setChecked(true);
            }
        }
        if (entity.getIndividualLanguageAbilitiesNum() > 0) {
            if (languageCompetenceStatusCb != null) {
                languageCompetenceStatusCb.setChecked(true);
            }
        }
        if (entity.getProjectExperiencesNum() > 0) {
            if (projectExperienceStatusCb != null) {
                projectExperienceStatusCb.setChecked(true);
            }
        }
        
        if (entity.getIndividualAbilitiesNum() > 0) {
            if (skillsStatusCB != null) {
                skillsStatusCB.setChecked(true);
            }
        }
        
        if (entity.getCoverLetterNum() > 0) {
            if (coverLetterStatusCB != null) {
                coverLetterStatusCB.setChecked(true);
            }
        }
        
        if (entity.getTrainingExperienceNum() > 0) {
            if (trainingExperienceStatusCb != null) {
                trainingExperienceStatusCb.setChecked(true);
            }
        }
        // Student awards and school duties set the two boxes bound last; practical experience has
        // no box, and no count is read for it.
        if (entity.getStudentAwardsNum() > 0) {
            if (studentReawardsCB != null) {
                studentReawardsCB.setChecked(true);
            }
        }
        if (entity.getSchoolDutiesNum() > 0) {
            if (schoolOfficeCB != null) {
                schoolOfficeCB.setChecked(true);
            }
        }

    }

    /**
     * The listed ids must match the views the binder wires. Each row case puts resumeId under
     * "person_resume_id", starts its editor through activityNavigator and plays the forward
     * transition; back and send finish the activity and play the reverse transition.
     */
    @OnClick({R.id.imgBtn_header_reorder, R.id.imgBtn_header_action, R.id.btn_resume_details_modify,
            R.id.rl_resume_details_person_info, R.id.rl_resume_details_education_experience,
            R.id.rl_resume_details_work_experience, R.id.rl_resume_details_job_intention,
            R.id.rl_resume_details_training_experience, R.id.rl_resume_details_language_competence,
            R.id.rl_resume_details_project_experience, R.id.rl_resume_details_student_rewards,
            R.id.rl_resume_details_school_office, R.id.rl_resume_details_practical_experience,
            R.id.rl_resume_details_skills, R.id.rl_resume_details_cover_letter,
            R.id.iv_resume_details_head, R.id.btn_resume_details_send})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            // Same exit as the hardware back key in onKeyDown: finish first, then the reverse
            // transition.
            case R.id.imgBtn_header_reorder://---返回---
                finish();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_header_action://---preview---
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(ResumePreviewActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            // Passes the name currently shown, which comes from the last load or the latest rename
            // event.
            case R.id.btn_resume_details_modify://---修改简历名---
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                bundle.putString("resume_name", nameTv.getText().toString());
                activityNavigator.startActivity(ModifyResumeNameActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_person_info:// 个人信息
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(ModifyPersonInfoActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_education_experience:// 教育经历
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(EducationExperienceListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_work_experience:// 工作经历
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(WorkExperienceListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_job_intention://求职意向
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(ModifyJobIntensionActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_training_experience:// 培训经历
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(TrainExperienceListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_language_competence://语言能力
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(LanguageAbilityListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_project_experience: // 项目经历
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(ProjectExperienceListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_student_rewards://---学生奖励---
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(StudentRewardActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_school_office://---校内职务---
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(SchoolOfficeActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_practical_experience://---实践经历---
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(PracticalExperienceActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            case R.id.rl_resume_details_skills://专业技能
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                activityNavigator.startActivity(SkillsListActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;
            // Sends coverLetter from the most recent load, which is null if no load has finished
            // yet.
            case R.id.rl_resume_details_cover_letter: //自我评价
                bundle = new Bundle();
                bundle.putInt("person_resume_id", resumeId);
                bundle.putString("coverLetter", coverLetter);
                activityNavigator.startActivity(EditCoverLetterActivity.class, bundle);
                pageTransition.transitionPullInRightPushOutLeft(this);
                break;

            // resumeTitle is null if the details never loaded and no rename event arrived; it is
            // passed as it stands, and the screen closes right after posting.
            case R.id.btn_resume_details_send://---简历操作---
                resumeSender.postResumeEvent(resumeId, resumeTitle, operation);
                finish();
                pageTransition.transitionPullInLeftPushOutRight(this);
                break;
            // The dialog's choice leads into onActivityResult through the camera or album request.
            case R.id.iv_resume_details_head://---修改头像---
                showHeadImageDialog(this);
                break;
        }
    }

    /**
     * 修改头像获取方式对话框
     */
    public void showHeadImageDialog(Context context) {
        // Item order matters: which is 0 for the first label and 1 for the second, and the switch
        // maps those to camera and album.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.text_resume_details_modify_user_head_img);
        final String[] items = new String[]{"相机", "相册"};
        builder.setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            case 0://相机
                                // When ClickUtils.isFastDoubleClick reports true, the method
                                // returns and no activity is started for that tap.
                                if (ClickUtils.isFastDoubleClick())
                                {
                                    return;
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes into CameraUtils.getPhotoFile(), and the
                                // REQUEST_CAMERA branch of onActivityResult reads that same file,
                                // so both must name the same path.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CameraUtils.getPhotoFile().getAbsoluteFile()));
                                startActivityForResult(intent, REQUEST_CAMERA);
                                break;

                            case 1://相册
                                if (ClickUtils.isFastDoubleClick())
                                {
                                    return;
                                }
                                CameraUtils.openAlbum(ResumeDetailsActivity.this);
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * The results chain here: a camera or album result starts a crop, and the crop result becomes
     * the new head image and starts an upload. The early returns skip super.onActivityResult,
     * while the breaks reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_CAMERA://---相机---
                // A result other than RESULT_OK is dropped here, before the photo file is read.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The photo is read from the file given as EXTRA_OUTPUT, so this branch never
                // looks at intent.
                String path = CameraUtils.getPhotoFile().getAbsolutePath();
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                CameraUtils.startCrop(CameraUtils.toUri(CameraUtils.toFile(path)), this);
                break;

            // An album result carries the chosen image's Uri in intent.getData(); a result other
            // than RESULT_OK or a null intent does nothing.
            case 9162://---相册---
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        CameraUtils.startCrop(intent.getData(), this);
                    }
                }
                break;

            case 6709://---处理裁剪的结果---
                // getCropResult receives resultCode and intent as they arrived; a null bitmap ends
                // handling here with no upload.
                Bitmap bitmap = CameraUtils.getCropResult(resultCode, intent, this);
                if (bitmap == null) {
                    return;
                }
                // The cropped bitmap is shown before the upload starts, so it stays on screen even
                // if the upload fails or is never sent.
                headIv.setImageBitmap(bitmap);
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    if (LoginManager.isLoggedIn()) {
                        try {
                            // If saveBitmapToFile throws FileNotFoundException, the exception is
                            // only printed, so no upload starts and no message is shown.
                            uploadHeadImage(userToken, resumeId, CameraUtils.saveBitmapToFile(bitmap));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        progressHud.d(getString(R.string.text_message_info_token));//---数据加载提示---
                    }
                } else {
                    progressHud.d(getResources().getString(R.string.text_resume_details_err_modify_user_head_img));//---上传提示---
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage(String token, int id, File path) throws FileNotFoundException {
        // Posts the file as the multipart field "headPortraitImg" to resumeAvatarUrl plus "/" and
        // the id. setForceMultipartEntityContentType makes the body multipart.
        progressHud.a(getString(R.string.text_message_info_update_data));// 数据更新中提示
        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        params.put("headPortraitImg", path);
        HttpClientHelper.post(ApiConfig.resumeAvatarUrl + "/" + id, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String json, Throwable e) {
                Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + json);
                // 404 gets the update-failed text and 500 the server error text. The default case
                // breaks early on a connect timeout so that only the timeout text below is shown.
                switch (statusCode) {
                    case 404:
                        progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));//---更新失败提示---
                        break;
                    case 500:
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//---系统异常提示---
                        break;
                    default:
                        if (e instanceof ConnectTimeoutException) break;
                        progressHud.d(getResources().getString(R.string.text_network_info_server_error));//---服务器错误提示---
                        break;
                }
                if (e instanceof ConnectTimeoutException) {
                    progressHud.b(getResources().getString(R.string.text_network_info_timeOut));//---请求超时---
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String json) {
                Logger.t(TAG).d(statusCode + "");
                Logger.t(TAG).json(json);
                // progressHud.g runs before the status check, so it follows every success
                // callback.
                progressHud.g();
                switch (statusCode) {
                    case 200:// 修改成功
                        // On a 200 JSON body, the server's "fileUrl" replaces the local bitmap in
                        // headIv; a body that is not JSON shows the update-failed text and leaves
                        // the local bitmap.
                        if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                            progressHud.c(getString(R.string.text_message_info_update_data_success));// 数据更新成功提示
                            Glide.with(ResumeDetailsActivity.this)
                                    .load(JSONObject.parseObject(json).getString("fileUrl"))
                                    .placeholder(R.drawable.bg_resume_head).dontAnimate()
                                    .into(headIv);
                        } else {
                            progressHud.b(getResources().getString(R.string.text_message_info_update_data_fail));//---数据加载提示---
                        }
                        break;
                }
            }

            // Only delegates to the parent; upload progress is not shown.
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * 监听简历名修改
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeNameEvent(EventMessages.ResumeNameChangedEvent event) {
        // The visible name and resumeTitle both take the new name.
        resumeTitle = event.getName();
        nameTv.setText(resumeTitle);
    }

    /**
     * 收到刷新事件后重新获取简历详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshResumesDetailEvent(EventMessages.RefreshEvent event) {
        // Only a successful event of type 17 starts a reload. Unlike init, no network check and no
        // loading message come before this fetch.
        if (event.getType()==17 && event.isSuccess())
        {
            fetchResume();
        }
    }

    /**
     * 监听各栏目完成状态修改，更新勾选框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTagStateEvent(EventMessages.AbilityListEvent event){
        // Types 1 to 10 each set one checkbox to event.isChecked(), and any other type does
        // nothing; no type maps to personal info or practical experience. For example, type 5 with
        // isChecked() false clears languageCompetenceStatusCb.
        switch (event.getType())
        {
            case 1://教育经历
                if (event.isChecked())
                {
                    experienceStatusCb.setChecked(true);
                }else
                {
                    experienceStatusCb.setChecked(false);
                }
                break;
            case 2://工作经历
                if (event.isChecked())
                {
                    workExperienceStatusCb.setChecked(true);
                }else
                {
                    workExperienceStatusCb.setChecked(false);
                }
                break;

            case 3://求职意向
                if (event.isChecked())
                {
                    jobIntentionStatusCb.setChecked(true);
                }else
                {
                    jobIntentionStatusCb.setChecked(false);
                }
                break;
            case 4://培训经历
                if (event.isChecked())
                {
                    trainingExperienceStatusCb.setChecked(true);
                }else
                {
                    trainingExperienceStatusCb.setChecked(false);
                }
                break;

            case 5://语言能力
                if (event.isChecked())
                {
                    languageCompetenceStatusCb.setChecked(true);
                }else
                {
                    languageCompetenceStatusCb.setChecked(false);
                }
                break;

            case 6://项目经历
                if (event.isChecked())
                {
                    projectExperienceStatusCb.setChecked(true);
                }else
                {
                    projectExperienceStatusCb.setChecked(false);
                }
                break;
                
            case 7://自我评价
                if (event.isChecked())
                {
                    coverLetterStatusCB.setChecked(true);
                    fetchResume();//需要刷新取自我评价内容
                }else
                {
                    coverLetterStatusCB.setChecked(false);
                }
                
                break;
            case 8://专业技能
                if (event.isChecked())
                {
                    skillsStatusCB.setChecked(true);
                }else
                {
                    skillsStatusCB.setChecked(false);
                }
                
                break;

            // Types 7, 9 and 10 also reload the details when checked; when unchecked they only
            // clear the box.
            case 9://学生奖励
                if (event.isChecked())
                {
                    studentReawardsCB.setChecked(true);
                    fetchResume();
                }else
                {
                    studentReawardsCB.setChecked(false);
                }

                break;

            case 10://校内职务
                if (event.isChecked())
                {
                    schoolOfficeCB.setChecked(true);
                    fetchResume();
                }else
                {
                    schoolOfficeCB.setChecked(false);
                }

                break;
        }
    }

    /**
     * 返回键关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super keeps the framework's default back handling for
        // this key from running, so finish and the transition happen once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            pageTransition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
