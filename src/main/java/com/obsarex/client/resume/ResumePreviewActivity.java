/*
 * Shows a read-only preview of one resume that it fetches from the server. onCreate binds the
 * views, reads the token from preferences and the resume id and isOriginal flag from the intent.
 * If the network is available and the user is logged in, it sends a GET to the resume endpoint. A
 * 200 response with JSON text goes to LoadResumeTask, which parses it into ResumePreviewEntity on
 * a worker thread and then fills each section back on the main thread. One progress HUD is shared
 * by the request callbacks and the task. onDestroy unbinds the views, cancels requests, and
 * cancels the task if it has not finished.
 */
package com.obsarex.client.resume;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obsarex.adapter.EducationExperienceAdapter;
import com.obsarex.adapter.LanguageAbilityAdapter;
import com.obsarex.adapter.ProjectExperienceAdapter2;
import com.obsarex.adapter.SchoolOfficeAdapter;
import com.obsarex.adapter.SkillAdapter;
import com.obsarex.adapter.StudentRewardAdapter;
import com.obsarex.adapter.TrainingExperienceAdapter;
import com.obsarex.adapter.WorkExperienceAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.entity.ResumePreviewEntity;
import com.obsarex.entity.SchoolOfficeEntity;
import com.obsarex.entity.StudentRewardEntity;
import com.obsarex.manager.CustomLinearLayoutManager;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.ArrayUtils;
import com.obsarex.util.DateUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

public class ResumePreviewActivity extends BaseActivity {

    /**
     * Used as the Logger tag, and as the message of the RuntimeException thrown from
     * parseResumeJson.
     */
    private static final String TAG = "ResumePreviewActivity";

    /**
     * The fields below are assigned directly by ResumePreviewActivity$$ViewBinder in the same
     * package, so they cannot be private. They become null again after ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTv;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.iv_resume_preview_img)
    ImageView headImg;

    @Bind(R.id.tv_resume_preview_name)
    TextView nameTv;

    @Bind(R.id.tv_resume_preview_update_time)
    TextView updateTimeTv;

    @Bind(R.id.rl_resume_preview_info)
    RelativeLayout personInfoRl;

    @Bind(R.id.tv_resume_preview_person_name)
    TextView personNameTv;

    @Bind(R.id.tv_resume_preview_sex)
    TextView personSexTv;

    @Bind(R.id.tv_resume_preview_birthday)
    TextView personBirthdayTV;

    @Bind(R.id.tv_resume_preview_phone)
    TextView personPhoneTv;

    @Bind(R.id.tv_resume_preview_job_status)
    TextView personJobStatusTv;

    @Bind(R.id.tv_resume_preview_work_year)
    TextView personWorkYearTv;

    @Bind(R.id.tv_resume_preview_residence)
    TextView personResidenceTv;

    /**
     * Each list section has a RecyclerView for its entries and a LinearLayout around the whole
     * section, and the matching show method sets that layout's visibility.
     */
    @Bind(R.id.rlv_resume_preview_education_experience_list)
    RecyclerView educationExperienceListRlv;
    @Bind(R.id.ll_resume_preview_education_experience)
    LinearLayout educationExperienceLl;

    @Bind(R.id.rlv_resume_preview_work_experience_list)
    RecyclerView workExperienceListRlv;
    @Bind(R.id.ll_resume_preview_work_experience)
    LinearLayout workExperienceLl;

    @Bind(R.id.tv_resume_preview_function)
    TextView functionTv;

    @Bind(R.id.tv_resume_preview_salary_expectation)
    TextView salaryExpectationTv;

    @Bind(R.id.tv_resume_preview_work_address)
    TextView workAddressTv;

    @Bind(R.id.ll_resume_preview_job_intention)
    LinearLayout jobIntentionLl;

    @Bind(R.id.rlv_resume_preview_training_experience_list)
    RecyclerView trainingExperienceListRlv;

    @Bind(R.id.ll_resume_preview_training_experience)
    LinearLayout trainingExperienceLl;

    @Bind(R.id.rlv_resume_preview_language_competence_list)
    RecyclerView languageCompetenceListRlv;

    @Bind(R.id.ll_resume_preview_language_competence)
    LinearLayout languageCompetenceLl;

    @Bind(R.id.rlv_resume_preview_project_experience_list)
    RecyclerView projectExperienceListRlv;

    @Bind(R.id.ll_resume_preview_project_experience)
    LinearLayout projectExperienceLl;

    @Bind(R.id.rlv_resume_preview_student_rewards_list)
    RecyclerView studentRewardsListRlv;

    @Bind(R.id.ll_resume_preview_student_rewards)
    LinearLayout studentRewardsLl;

    @Bind(R.id.rlv_resume_preview_school_office_list)
    RecyclerView schoolOfficeListRlv;

    @Bind(R.id.ll_resume_preview_school_office)
    LinearLayout schoolOfficeLl;

    @Bind(R.id.rlv_resume_preview_practical_experience_list)
    RecyclerView practicalExperienceListRlv;

    @Bind(R.id.ll_resume_preview_practical_experience)
    LinearLayout practicalExperienceLl;

    @Bind(R.id.ll_resume_preview_cover_letter)
    LinearLayout coverLetterLL;

    @Bind(R.id.tv_resume_preview_cover_letter_info)
    TextView coverLetterTV;

    @Bind(R.id.ll_resume_preview_skills)
    LinearLayout skillsLL;

    @Bind(R.id.rlv_resume_preview_skills_list)
    RecyclerView skillsRV;

    @Bind(R.id.ll_resume_preview_person_info)
    LinearLayout personInfoLL;

    /**
     * Supplies the slide transition requested right after finish() on both back paths.
     */
    private ActivityTransitions navigator;
    /**
     * This activity is added to the shared collector in initData and removed in onDestroy.
     */
    private ActivityCollector activityCollector;
    /**
     * A single HUD instance shared by the HTTP callbacks and LoadResumeTask. It is created in
     * initData, before any request is sent.
     */
    private SVProgressHUD progressHud;
    /**
     * Taken from the intent extra person_resume_id and appended as the last path segment of the
     * request URL.
     */
    private int resumeId;
    /**
     * Read from preferences under user_token and sent as a Bearer authorization value.
     */
    private String userToken;
    /**
     * Kept so that onDestroy can cancel the parse if it is still pending or running.
     */
    private LoadResumeTask loadTask;
    /**
     * Defaults to true when the intent has no isOriginal extra, and is sent to the server as the
     * isOriginal request parameter.
     */
    private boolean showOriginal; //是否显示原始简历


    /**
     * 生命周期-创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks views up in
        // the inflated layout. initData uses the bound views, so it runs last.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_resume_preview);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The collector, navigator and HUD are created before any request is started, because the
        // response callbacks and the back handling use them.
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        navigator = new ActivityTransitions();
        progressHud = new SVProgressHUD(this);

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_resume_preview_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);

        userToken = PreferenceUtils.getString(this,
                "user_token", "");
        // getExtras() is used without a check, so callers must start this activity with an extras
        // bundle. If person_resume_id is absent from it, getInt returns 0.
        resumeId = getIntent().getExtras().getInt("person_resume_id");
        showOriginal = getIntent().getExtras().getBoolean("isOriginal",true);

        // Without network, no request is sent and no parse task is started; only the network error
        // string goes to the HUD.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            loadResume();
        } else {
            progressHud.d(getResources().getString(R.string.text_network_info_error));
        }
    }

    /**
     * 加载预览简历
     */
    private void loadResume() {
        // The loading call comes first. The login check then returns early with the token message,
        // and in that case no request is sent.
        progressHud.a(getResources().getString(R.string.text_dialog_loading));
        if (!LoginManager.isLoggedIn()) {
            progressHud.d(getResources().getString(R.string.text_message_info_token));
            return;
        }
        Logger.t(TAG).d("url: " + ApiConfig.personResumeEditUrl);
        // Sends the fields read in initData: the stored token, the resume id and the
        // original-version flag.
        requestResume(userToken,resumeId,showOriginal);
    }

    /**
     * 请求预览简历
     *
     * @param token      授权符
     * @param resumeId   简历id
     * @param isOriginal 是否原始简历
     */
    private void requestResume(String token,int resumeId,boolean isOriginal) {
        // The id goes into the path and the flag into the parameters. For id 42 the URL is
        // personResumeEditUrl + "/42", and isOriginal travels alongside it as a request parameter.
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("isOriginal", isOriginal);
        HttpClientHelper.get(ApiConfig.personResumeEditUrl + "/" + resumeId, "Bearer " + token, mRequestParams,
                new TextHttpResponseHandler() {
                    // Status 422 is expected to carry a JSON body whose error field becomes the
                    // message. 500 gets the server error text, and 0, meaning no HTTP status was
                    // received, gets the timeout text. Any other code falls through the switch
                    // with no message.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String json, Throwable throwable) {
                        Logger.t(TAG).d("onFailure--->code：" + statusCode + "\n" + json);
                        progressHud.g();
                        switch (statusCode) {
                            case 422:
                                progressHud.d(String.valueOf(JSONObject.parseObject(json).getString("error")));
                                break;
                            case 500:
                                progressHud.d(getResources().getString(R.string.text_network_info_server_error));
                                break;
                            case 0:
                                progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                                break;
                        }
                        // This is checked after the switch and regardless of statusCode, so a
                        // ConnectTimeoutException always reaches the timeout text, whatever status
                        // comes with it.
                        if (throwable instanceof ConnectTimeoutException) {
                            progressHud.b(getResources().getString(R.string.text_network_info_timeOut));
                        }
                    }

                    // Only 200 is handled; any other success code leaves the HUD unchanged.
                    // Returning after parseResumeJson hands the HUD over to LoadResumeTask, which
                    // ends with progressHud.g() once the views are filled.
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String json) {
                        Logger.t(TAG).d("onSuccess--->code：" + statusCode + "\njson: " + json);
                        Logger.t(TAG).json(json);;
                        switch (statusCode) {
                            case 200:
                                // The body must pass JsonUtils.isJson and be non-empty before
                                // parsing starts. Otherwise it falls through to the no-data
                                // message.
                                if (JsonUtils.isJson(json) && !TextUtils.isEmpty(json)) {
                                    parseResumeJson(json);
                                    return;
                                }
                                progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                                break;
                        }
                    }
                });
    }

    /***
     * 解析预览简历
     *
     * @param json json字符串数据
     */
    private void parseResumeJson(String json) {
        // Only starts the task and keeps it in loadTask. The parse itself runs later on the
        // AsyncTask worker thread, so parse errors do not surface in this try block. A new task is
        // created on every call because an AsyncTask can be executed only once.
        try {
            loadTask = new LoadResumeTask();
            loadTask.execute(json);
        } catch (Exception e) {
            // If creating or starting the task fails, the exception text goes to the HUD and the
            // exception is then rethrown wrapped in a RuntimeException whose message is TAG.
            progressHud.d(getResources().getString(R.string.text_message_info_exception));
            e.printStackTrace();
            throw new RuntimeException(TAG, e);
        }
    }

    /**
     * 显示封面信息
     */
    private void showCoverLetter(ResumePreviewEntity entity){
        // When the entity has a cover letter, the section is shown with its formatted theme text;
        // otherwise it is set to GONE.
        if(!ObjectUtils.isEmptyValue(entity.getCoverLetter())){
            showCoverLetterTheme(entity.getCoverLetter());
            if(coverLetterLL != null){
                coverLetterLL.setVisibility(View.VISIBLE);
            }
        } else {
            if (coverLetterLL != null) {
                coverLetterLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示封面信息中的主题
     * @param theme 封面信息
     */
    public void showCoverLetterTheme(String theme) {
        // The theme must hold two '#'-separated parts. For example, "A#B" gives arr[0]="A" and
        // arr[1]="B", which are formatted into text_cover_letter_theme; a body holding '#' stays
        // whole in arr[1]. Text without '#' yields one element and the text view keeps its
        // previous text.
        if (!TextUtils.isEmpty(theme)) {
            String arr[] = theme.split("#", 2);
            if (coverLetterTV != null && !ArrayUtils.isEmpty(arr) && arr.length >= 2) {
                coverLetterTV.setText(getString(R.string.text_cover_letter_theme, arr[0], arr[1]));
            }
        }
    }

    /**
     * 显示技能信息
     */
    private void showSkills(ResumePreviewEntity entity){
        // A non-empty list of individual abilities makes the section visible and gets a fresh
        // vertical CustomLinearLayoutManager and a SkillAdapter over the entity's own list.
        List<ResumePreviewEntity.IndividualAbilitiesEntity> list =  entity.getIndividualAbilities();
        if(list != null && list.size() > 0){
            if(skillsLL != null){
                skillsLL.setVisibility(View.VISIBLE);
            }
            if(skillsRV != null){
                // Each RecyclerView gets its own layout manager instance, because a LayoutManager
                // can be attached to only one RecyclerView at a time.
                CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(skillsRV, LinearLayoutManager.VERTICAL, false);
                SkillAdapter skillAdapter = new SkillAdapter(list);
                skillsRV.setLayoutManager(layoutManager);
                skillsRV.setAdapter(skillAdapter);
            }
        }
    }

    /**
     * 显示顶部人员信息
     *
     * @param entity 简历实体类
     */
    private void showHeadInfo(ResumePreviewEntity entity) {
        // An empty entity leaves the header untouched. Otherwise the header block is shown and
        // filled with the portrait, the title and the creation date.
        if(ObjectUtils.isEmptyValue(entity)){
            return;
        }

        if(personInfoRl != null){
            personInfoRl.setVisibility(View.VISIBLE);
        }
        if (headImg != null) {
            // Glide.with(this) ties the image request to this activity's lifecycle. The
            // placeholder shows while loading, and dontAnimate stops it from cross-fading into the
            // loaded image.
            Glide.with(this)
                    .load(entity.getHeadPortraitImg())
                    .placeholder(R.drawable.ic_resumes_head)
                    .dontAnimate()
                    .into(headImg);
        }

        if (nameTv != null) {
            nameTv.setText(entity.getTitle());
        }

        if (updateTimeTv != null) {
            // The creation date is shown exactly as received, without parsing or formatting.
            updateTimeTv.setText(entity.getCreateDate() );
        }
    }

    /**
     * 显示个人信息
     *
     * @param entity 简历实体类
     */
    private void showPersonInfo(ResumePreviewEntity entity) {
        if (ObjectUtils.isEmptyValue(entity)) {
            return;
        }

        personInfoLL.setVisibility(View.VISIBLE);

        // Missing region parts become empty strings so that the residence line always has both
        // dashes. For example, province "A" with no city or area shows as "A--".
        String province = ObjectUtils.isEmptyValue(entity.getProvince()) ?
                "" : entity.getProvince();
        String city = ObjectUtils.isEmptyValue(entity.getCity()) ?
                "" : entity.getCity();
        String area = ObjectUtils.isEmptyValue(entity.getArea()) ?
                "" : entity.getArea();

        if (personNameTv != null) {
            personNameTv.setText(entity.getName());
        }

        if (personSexTv != null) {
            // A present sex value is wrapped in parentheses, so value "X" shows "(X)". A missing
            // sex object or value gives empty text.
            personSexTv.setText(ObjectUtils.isEmptyValue(entity.getSex()) ||
                    ObjectUtils.isEmptyValue(entity.getSex()) ||
                    ObjectUtils.isEmptyValue(entity.getSex().getValue()) ?
                    "" : "(" + entity.getSex().getValue() + ")");
        }

        if (personBirthdayTV != null) {
            // The birthday is parsed and then formatted again with the same DateUtils.FORMAT_DATE
            // pattern. An empty value gives empty text and skips both calls.
            personBirthdayTV.setText(ObjectUtils.isEmptyValue(entity.getBirthday()) ? "" :
                    DateUtils.formatDate(
                            DateUtils.parseDate(entity.getBirthday(), DateUtils.FORMAT_DATE),
                            DateUtils.FORMAT_DATE));
        }

        if (personPhoneTv != null) {
            // The phone number comes from the nested person object, and empty text is used when
            // that object is missing.
            personPhoneTv.setText(ObjectUtils.isEmptyValue(entity.getPerson()) ? "" :
                    entity.getPerson().getPhone());
        }

        if (personJobStatusTv != null) {
            // The numeric status becomes readable text through describeStatus.
            personJobStatusTv.setText(ObjectUtils.isEmptyValue(entity.getResumeStatus()) ? ""
                    : describeStatus(entity.getResumeStatus()));
        }

        if (personWorkYearTv != null) {
            // Working years are shown as the name of the working-life object.
            personWorkYearTv.setText(ObjectUtils.isEmptyValue(entity.getWorkingLife()) ? "" :
                    entity.getWorkingLife().getName() );
        }

        if (personResidenceTv != null) {
            personResidenceTv.setText(province + "-" + city + "-" + area);
        }
    }

    /**
     * 显示教育经历
     *
     * @param entity 预览简历数据实体类
     */
    private void showEducation(ResumePreviewEntity entity) {
        // A null or empty education list changes nothing, so the section keeps the visibility it
        // already has. A non-empty list shows the container and attaches a new adapter over the
        // entity's list.
        List<ResumePreviewEntity.EducationExperiencesEntity> list =
                entity.getEducationExperiences();
        if (list != null && list.size() > 0) {
            if (educationExperienceLl != null) {
                educationExperienceLl.setVisibility(View.VISIBLE);
            }

            if (educationExperienceListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                educationExperienceListRlv, LinearLayoutManager.VERTICAL, false);

                EducationExperienceAdapter adapter = new EducationExperienceAdapter(list);
                educationExperienceListRlv.setLayoutManager(layoutManager);
                educationExperienceListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示工作经历
     *
     * @param entity 预览简历数据实体类
     */
    private void showWorkExperience(ResumePreviewEntity entity) {
        List<ResumePreviewEntity.WorkUndergosEntity> list =
                entity.getWorkUndergos();
        if (list != null && list.size() > 0) {
            if (workExperienceLl != null) {
                workExperienceLl.setVisibility(View.VISIBLE);
            }

            if (workExperienceListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                workExperienceListRlv, LinearLayoutManager.VERTICAL, false);

                WorkExperienceAdapter adapter = new WorkExperienceAdapter(list);
                workExperienceListRlv.setLayoutManager(layoutManager);
                workExperienceListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示求职意向
     *
     * @param entity 预览简历数据实体类
     */
    private void showJobIntention(ResumePreviewEntity entity) {
        // The section is skipped only when position, salary range and expected city are all empty.
        // If any one of them is present, the section is shown and each missing field gets empty
        // text. For example, a resume with only an expected city shows the section with function
        // and salary blank.
        if (ObjectUtils.isEmptyValue(entity.getPosition()) &&
                ObjectUtils.isEmptyValue(entity.getSalaryRange()) &&
                ObjectUtils.isEmptyValue(entity.getExpectCity())) {
            return;
        }

        if(jobIntentionLl != null) {
            jobIntentionLl.setVisibility(View.VISIBLE);
        }

        if(functionTv != null){
            functionTv.setText(ObjectUtils.isEmptyValue(entity.getPosition())?"":
                    entity.getPosition().getName());
        }

        if(salaryExpectationTv != null){
            salaryExpectationTv.setText(ObjectUtils.isEmptyValue(entity.getSalaryRange())?"":
                    entity.getSalaryRange().getName());
        }

        if(workAddressTv != null){
            workAddressTv.setText(ObjectUtils.isEmptyValue(entity.getExpectCity())?"":
                    entity.getExpectCity());
        }
    }

    /**
     * 显示培训经历
     * @param entity 预览简历数据实体类
     */
    private void showTraining(ResumePreviewEntity entity){
        // Follows the same pattern as education: only a non-empty training list shows the section
        // and sets its adapter.
        List<ResumePreviewEntity.TrainingExperienceEntity> list =
                entity.getTrainingExperience();
        if (list != null && list.size() > 0) {
            if (trainingExperienceLl != null) {
                trainingExperienceLl.setVisibility(View.VISIBLE);
            }

            if (trainingExperienceListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                trainingExperienceListRlv, LinearLayoutManager.VERTICAL, false);

                TrainingExperienceAdapter adapter = new TrainingExperienceAdapter(list);
                trainingExperienceListRlv.setLayoutManager(layoutManager);
                trainingExperienceListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示语言能力
     * @param entity 预览简历数据实体类
     */
    private void showLanguages(ResumePreviewEntity entity){
        // Language abilities use the same show-and-attach pattern, with LanguageAbilityAdapter
        // over the entity's list.
        List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> list =
                entity.getIndividualLanguageAbilities();
        if (list != null && list.size() > 0) {
            if (languageCompetenceLl != null) {
                languageCompetenceLl.setVisibility(View.VISIBLE);
            }

            if (languageCompetenceListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                languageCompetenceListRlv, LinearLayoutManager.VERTICAL, false);

                LanguageAbilityAdapter adapter = new LanguageAbilityAdapter(list);
                languageCompetenceListRlv.setLayoutManager(layoutManager);
                languageCompetenceListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示项目经验
     * @param entity 预览简历数据实体类
     */
    private void showProjects(ResumePreviewEntity entity){
        // Projects use ProjectExperienceAdapter2 with the same pattern, and nothing changes for a
        // null or empty list.
        List<ResumePreviewEntity.ProjectExperiencesEntity> list = entity.getProjectExperiences();
        if (list != null && list.size() > 0) {
            if (projectExperienceLl != null) {
                projectExperienceLl.setVisibility(View.VISIBLE);
            }

            if (projectExperienceListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                projectExperienceListRlv, LinearLayoutManager.VERTICAL, false);

                ProjectExperienceAdapter2 adapter = new ProjectExperienceAdapter2(list);
                projectExperienceListRlv.setLayoutManager(layoutManager);
                projectExperienceListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示所获荣誉信息
     */
    private void showStudentRewards(ResumePreviewEntity entity){
        // Only awards with status 1 are listed. For example, statuses [1, 0, 1] give two rows. If
        // none qualify, the section is set to GONE but the RecyclerView still gets an adapter over
        // the empty list. A null or empty source list returns without touching the section.
        List<StudentRewardEntity> originList = entity.getStudentAwards();
        List<StudentRewardEntity> showList = new ArrayList<>();
        if (originList != null && originList.size() > 0) {
            for (StudentRewardEntity reward : originList){
                if(reward.getStatus() == 1){
                    showList.add(reward);
                }
            }

            if(showList.size() <= 0){
                if (studentRewardsLl != null) {
                    studentRewardsLl.setVisibility(View.GONE);
                }
            } else {
                if (studentRewardsLl != null) {
                    studentRewardsLl.setVisibility(View.VISIBLE);
                }
            }

            if (studentRewardsListRlv != null) {
                CustomLinearLayoutManager layoutManager =
                        new CustomLinearLayoutManager(
                                studentRewardsListRlv, LinearLayoutManager.VERTICAL, false);

                StudentRewardAdapter adapter = new StudentRewardAdapter(showList);
                studentRewardsListRlv.setLayoutManager(layoutManager);
                studentRewardsListRlv.setAdapter(adapter);
            }
        }
    }

    /**
     * 显示学生干部经历
     */
    private void showSchoolOffice(ResumePreviewEntity entity){
        // Filters duties on status 1 like the rewards section. A null or empty source list also
        // hides the section, returning before any adapter is set.
        List<SchoolOfficeEntity> originList = entity.getSchoolDuties();
        List<SchoolOfficeEntity> showList = new ArrayList<>();
        if (originList != null && originList.size() > 0) {
            for (SchoolOfficeEntity office : originList){
                if(office.getStatus() == 1){
                    showList.add(office);
                }
            }
        } else {
            if (schoolOfficeLl != null) {
                schoolOfficeLl.setVisibility(View.GONE);
            }
            return;
        }

        // When the source list has entries but none have status 1, the section is hidden, yet the
        // adapter below is still set over the empty list.
        if(showList.size() <= 0){
            if (schoolOfficeLl != null) {
                schoolOfficeLl.setVisibility(View.GONE);
            }
        } else {
            if (schoolOfficeLl != null) {
                schoolOfficeLl.setVisibility(View.VISIBLE);
            }
        }

        if (schoolOfficeListRlv != null) {
            CustomLinearLayoutManager layoutManager =
                    new CustomLinearLayoutManager(
                            schoolOfficeListRlv, LinearLayoutManager.VERTICAL, false);

            SchoolOfficeAdapter adapter = new SchoolOfficeAdapter(showList);
            schoolOfficeListRlv.setLayoutManager(layoutManager);
            schoolOfficeListRlv.setAdapter(adapter);
        }
    }

    /**
     * 单击事件处理
     */
    @OnClick({R.id.imgBtn_header_reorder})
    public void onClick(View v) {
        // Only the back button's id is routed here by the binder. finish() comes first and the
        // navigator transition is requested right after it, for the same exit as the back key.
        switch (v.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                navigator.transitionPullInLeftPushOutRight(this);
                break;
            default:
                break;
        }
    }

    /**
     * 捕获返回键按下, 回退到上一级
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed with the same finish and transition as the header button.
        // Returning true keeps the default back handling from running, and every other key goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            navigator.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 生命周期-恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so that each time this screen is resumed or
        // paused it is reported to the analytics agent.
        MobclickAgent.onResume(this);
    }

    /**
     * 生命周期-暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 生命周期-销毁
     */
    @Override
    protected void onDestroy() {
        // Views are unbound first. Cancelling an unfinished task afterwards means AsyncTask calls
        // onCancelled instead of onPostExecute, so applyEntity does not run against the cleared
        // view fields.
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpClientHelper.cancelAllRequests();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        // activityCollector is assigned in initData, and this null check guards it before the
        // activity is removed from the shared collector.
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }

    /**
     * 描述工作状态
     * @param resumeStatus 工作状态
     * @return 状态描述
     */
    private String describeStatus(int resumeStatus){
        // Codes 1 to 4 map to four fixed Chinese descriptions. Any other code leaves status null,
        // and null is returned.
        String status = null;
        switch (resumeStatus){
            case 1:
                status = "离职，正在找工作";
                break;
            case 2:
                status = "在职，急寻新工作";
                break;
            case 3:
                status = "在职，看看新机会";
                break;
            case 4:
                status = "勿扰，暂时不求职";
                break;
        }

        return status;
    }

    /**
     * 异步任务加载简历
     */
    private class LoadResumeTask extends AsyncTask<String, Void, ResumePreviewEntity> {

        /**
         * Runs on the worker thread, so it only converts the JSON and must not touch any view.
         */
        @Override
        protected ResumePreviewEntity doInBackground(String... params) {
            return parseEntity(params);
        }

        /**
         * Runs on the main thread after a completed parse, and not at all if the task was
         * cancelled.
         */
        @Override
        protected void onPostExecute(ResumePreviewEntity resumePreviewEntity) {
            applyEntity(resumePreviewEntity);
        }

        /**
         * 解析简历实体
         */
        protected ResumePreviewEntity parseEntity(String...params) {
           // Only the first argument is parsed, because parseResumeJson executes the task with
           // exactly one JSON string. fastjson maps the whole body onto ResumePreviewEntity.
           return JSON.parseObject(params[0], ResumePreviewEntity.class);
        }

        /**
         * 应用简历实体
         * @param entity 简历实体类
         */
        protected void applyEntity(ResumePreviewEntity entity) {
            super.onPostExecute(entity);
            // A null entity fills no section, but progressHud.g() below still runs.
            if(entity != null) {
                // Each show method reads its own part of the entity and touches only its own
                // views, so one empty section does not stop the others from being filled.
                showHeadInfo(entity);
                showPersonInfo(entity);
                showJobIntention(entity);
                showEducation(entity);
                showWorkExperience(entity);
                showTraining(entity);
                showLanguages(entity);
                showProjects(entity);
                showSkills(entity);
                showCoverLetter(entity);
                showStudentRewards(entity);
                showSchoolOffice(entity);
            }
            // Runs whether or not the entity was null, so every parse that reaches onPostExecute
            // ends with this call on the shared HUD.
            progressHud.g();
        }
    }
}
