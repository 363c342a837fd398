/*
 * Lets a signed-in user edit the job-intention part of a resume. On start it fetches the resume
 * with the stored bearer token, parses it on an AsyncTask, fills six rows and keeps the chosen ids
 * and keys in fields. Cities return from another screen through an EventBus event, salary comes
 * from a bundled JSON asset, and work type and report time come from string arrays. Function and
 * industry come from a base-data endpoint walked level by level, where the grade of each choice
 * becomes the pid of the next request. Save validates the values and then PUTs them, and leaving
 * compares the current values with a snapshot before it exits.
 */
package com.obsarex.client.resume;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.obsarex.event.EventMessages;
import com.obsarex.adapter.FunctionTitleAdapter;
import com.obsarex.adapter.IndustryAdapter;
import com.obsarex.adapter.TitleAdapter;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.common.ExpectPlaceActivity;
import com.obsarex.manager.LoginManager;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ApiConfig;
import com.obsarex.util.AssetReader;
import com.obsarex.util.DialogUtils;
import com.obsarex.util.HttpClientHelper;
import com.obsarex.util.JsonUtils;
import com.obsarex.util.NetworkUtils2;
import com.obsarex.util.ObjectUtils;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.entity.BaseDataEntity;
import com.obsarex.entity.EditResumeEntity;
import com.obsarex.entity.FunctionEntity;
import com.obsarex.entity.IndustryEntity;
import com.obsarex.entity.ProvinceCityAreaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * packageName：com.obsarex.client.resume
 * className：ModifyJobIntensionActivity
 * 简述：修改求职意向页面
 *
 */
public class ModifyJobIntensionActivity extends BaseActivity {

    /**
     * Used both as the logger tag and as the message of the RuntimeException that each parse
     * helper throws when it fails to start its task.
     */
    private static final String TAG = ModifyJobIntensionActivity.class.getSimpleName();
    /** 返回 */
    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    /** 标题 */
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    /** 此处为保存按钮 */
    @Bind(R.id.btn_right_button_action) Button actionBtn;
    /** 目标地点  */
    @Bind(R.id.tv_modify_job_intension_address) TextView addressTv;
    /**
     * Clicks on this layout open the city picker; the addressTv label above it is rewritten by
     * applyEditResume and onCityCollectionEvent.
     */
    @Bind(R.id.rl_modify_job_intension_address) RelativeLayout addressRl;
    /** 目标职能 */
    @Bind(R.id.tv_modify_job_intension_function) TextView functionTv;
    /**
     * Clicks here start or reuse the function hierarchy. The label only changes when a third-level
     * item is picked.
     */
    @Bind(R.id.rl_modify_job_intension_function) RelativeLayout functionRl;
    /** 期望月薪 */
    @Bind(R.id.tv_modify_job_intension_salary_expectation) TextView salaryExpectationTv;
    /**
     * Clicks here open the salary list read from the bundled asset file.
     */
    @Bind(R.id.rl_modify_job_intension_salary_expectation) RelativeLayout salaryExpectationRl;
    /** 工作性质 */
    @Bind(R.id.tv_modify_job_intension_work_style) TextView workStyleTv;
    /**
     * Clicks here open the work-style list. The label shows the picked text, while the field
     * stores the mapped key.
     */
    @Bind(R.id.rl_modify_job_intension_work_style) RelativeLayout workStyleRl;
    /** 求职行业 */
    @Bind(R.id.tv_modify_job_intension_industry) TextView industryTv;
    /**
     * Clicks here start or reuse the industry hierarchy. The label changes when a second-level
     * item is picked.
     */
    @Bind(R.id.rl_modify_job_intension_industry) RelativeLayout industryRl;
    /** 到岗时间 */
    @Bind(R.id.tv_modify_job_intension_come_to_position_time) TextView comeToPositionTimeTv;
    /**
     * Clicks here open the report-time list built from the report_to_duty_time array.
     */
    @Bind(R.id.rl_modify_job_intension_come_to_position_time) RelativeLayout comeToPositionTimeRl;
    /** 目标地点 : 城市的ID  */
    private List<Integer> cityIds;
    /** 目标地点 : 城市的名称 */
    private List<String> cityNames;
    /** 传给目标地点页面的已选城市 */
    private ArrayList<ProvinceCityAreaEntity> selectedAreas;
    /**
     * Filled from the "person_resume_id" extra of the launching Intent. getInt returns 0 when the
     * key is absent, and this id forms the path segment of both the load URL and the save URL.
     */
    private int personResumeId;
    /** 用户Token */
    private String token;
    /**
     * 行业 ID
     */
    private int industryId;
    /**
     * 工作性质
     * fullTime: 全职 partTime: 兼职 internship: 实习
     */
    private String workType;
    /** 职能 ID */
    private int functionId;
    /**
     * 职能列表
     */
    private List<FunctionEntity> functions;
    /** 第一次加载之后记录标志 */
    private boolean functionsLoaded;
    /** 职能 一级等级 */
    private int selectedTopFunctionGrade;
    /** 职能 二级等级 */
    private int selectedSecondFunctionGrade;
    /**
     * Shared registry instance. This activity adds itself in initData and removes itself in
     * onDestroy, so those two calls must stay paired.
     */
    private ActivityCollector activityRegistry;
    /**
     * Used only to open ExpectPlaceActivity, passing the current city selection in a Bundle.
     */
    private ActivityNavigator navigator;
    /**
     * Each exit path calls transitionPullInLeftPushOutRight right after finish(). Opening the city
     * picker uses transitionPullInRightPushOutLeft.
     */
    private ActivityTransitions pageTransition;
    /**
     * All user-facing status and error messages of the page go through this one instance, created
     * with the activity as its context.
     */
    private SVProgressHUD progressHud;
    /**
     * These five task fields hold the latest parse task of each hierarchy level, so onDestroy can
     * cancel any task that has not finished. Each parse call overwrites its field with a new task.
     */
    private TopFunctionTask topFunctionTask;
    private SecondFunctionTask secondFunctionTask;
    private ThirdFunctionTask thirdFunctionTask;
    private TopIndustryTask topIndustryTask;
    private SubIndustryTask subIndustryTask;
    /** 行业列表 */
    private List<IndustryEntity> industries;
    /** 行业的第一次加载完成之后做记录 */
    private boolean industriesLoaded;
    /** 行业 一级等级 */
    private int selectedTopIndustryGrade;
    /** 行业 二级等级 */
    private int selectedIndustryGrade;
    /** 期望薪资 取得的 ID  */
    private int salaryRangeId;
    /** 做为初始化值的保存  */
    private HashMap<String, String> initialParams;
    /** 期望薪资 请求字段 */
    private static final String salaryRangeKey = "salaryRange";
    /** 目标职能 请求字段 */
    private static final String positionNameKey = "positionName";
    /** 目标地点 请求字段 */
    private static final String expectCityKey = "expectCity";
    /** 行业 请求字段 */
    private static final String expectIndustryKey = "expectIndustry";
    /** 工作性质 请求字段 */
    private static final String workTypeKey = "workType";
    /** 到岗时间 请求字段 */
    private static final String reportToDutyKey = "reportToDuty";
    private String salaryRangeName;
    /**
     * Holds the report-time key that save sends. It is set from the loaded resume's key or from
     * toReportTimeKey, and stays null until one of those runs. toReportTimeKey also returns null
     * for a position it does not map.
     */
    private String reportToDutyTime;
    /** baseDataUrl 请求的上级字段  */
    private static final String pidKey = "pid";

    /**
     * The order matters here. setContentView must come before ButterKnife.bind because binding
     * searches the inflated layout, and initData writes to the bound views, so it must run last.
     */
    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        super.setContentView( R.layout.activity_modify_job_intension );
        ButterKnife.bind( this );
        this.initData();
    }

    /**
     * 初始化工作
     */
    private void initData() {
        // Registration here pairs with removeActivity in onDestroy.
        activityRegistry = ActivityCollector.getInstance();
        activityRegistry.addActivity( this );
        navigator = new ActivityNavigator( this );
        pageTransition = new ActivityTransitions();
        // Creating this in initData, before any request starts, guarantees that every callback
        // below finds it non-null.
        progressHud = new SVProgressHUD( this );
        /* 根据储存的 TOKEN 去进行接口请求  */
        token = PreferenceUtils.getString( this, "user_token", "" );
        /* 从 Intent 中取得 personResumeId */
        personResumeId = this.getIntent().getExtras().getInt( "person_resume_id" );
        // workType starts as an empty string. It changes when the loaded resume has a job type or
        // the user picks a style, and toWorkTypeKey can set it to null for an unknown label.
        workType = "";
        cityIds = new ArrayList<>();
        cityNames = new ArrayList<>();
        selectedAreas = new ArrayList<>();
        // Sized for the six keys that snapshotParams and confirmExit write.
        initialParams = new HashMap<>( 6 );
        // 事件总线需要注册
        EventBus.getDefault().register( this );
        // The activity reuses a generic header. The right-hand image button is turned into the
        // back arrow and the action button into the save button, and onClick treats their ids that
        // way.
        backImgBtn.setImageResource( R.drawable.ic_keyboard_arrow_left );
        titleTv.setText( R.string.text_modify_job_intension_header );
        actionBtn.setText( R.string.text_modify_job_intension_save );
        /* 检测网络是否可用  */
        if ( NetworkUtils2.isNetworkAvailable( this ) ) {
            // The resume is requested only when the network is available. Without a network the
            // rows stay empty and only the network error message is given.
            this.loadResumeIfLoggedIn();
        } else { // 网络不可用的情况下
            // This branch makes no request, so nothing is loaded until the activity is opened
            // again.
            progressHud.d( getString( R.string.text_network_info_error ) );
        }
    }

    /**
     * 判断当前是否已经登录
     * 说明：如果已经登录则继续请求接口填充页面
     */
    private void loadResumeIfLoggedIn() {
        // The check relies on LoginManager and not on the token string read earlier. An empty
        // token still passes here if LoginManager reports a login.
        if ( LoginManager.isLoggedIn() ) {
            // fetchResume is called with the token and resume id read in initData, not with values
            // read again at this point.
            this.fetchResume( token, personResumeId );
        } else { // 如果没有 token 则弹出未登录提示
            progressHud.d( this.getString( R.string.text_message_info_token ) );
        }
    }

    /**
     * 取得 ResumeId 进行接口请求
     *
     * @param token            TOKEN 凭证
     * @param personResumeId   ResumeId
     */
    private void fetchResume( String token, int personResumeId ) {
        // Issues GET personResumeEditUrl/{id} with the header value "Bearer " plus the token. For
        // resume id 42 the path ends in "/42". A JSON body goes to parseResume and EditResumeTask,
        // whose applyEditResume fills the rows and takes the first snapshot.
        progressHud.a( getString( R.string.text_dialog_loading ) );
        HttpClientHelper.get( ApiConfig.personResumeEditUrl + "/" + personResumeId, "Bearer " +
                token, null, new TextHttpResponseHandler() {
            // The overload that takes a Throwable handles failures. Code 0 and a cause of type
            // cz.msebera.android.httpclient.conn.ConnectTimeoutException both lead to the timeout text. The cause check runs after the switch, so
            // its message follows whatever the switch already showed.
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d(  getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        // For 401 the response body, the key "error" and the token-expired text
                        // are passed to JsonUtils.fieldOf. That text is given as the fallback
                        // value.
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                // Only status 200 is handled. Any other success code leaves the page without a
                // message.
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        // Parsing runs off the main thread. The body is passed unchanged to the
                        // task.
                        parseResume( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 候选人简历信息接口返回数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseResume( final String response ) {
        // The response is wrapped in a String[] because the raw AsyncTask passes that array to
        // doInBackground as its Object[] params, and doInBackground casts it back. If execute
        // itself throws, the error text is given, the trace printed and the exception rethrown
        // inside a RuntimeException whose message is TAG.
        try {
            // 执行一个任务
            new EditResumeTask().execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 保存作为初始值的快照
     */
    private void snapshotParams() {
        if ( ObjectUtils.isEmptyValue( initialParams ) ) {
            return;
        }
        // Only the first city name is recorded, which matches the single expectCity value that
        // save sends. With no city the entry is the empty string.
        initialParams.put( expectCityKey, ObjectUtils.isEmptyValue( cityNames ) || cityNames.size() <= 0 ? "" :
                cityNames.get( 0 ) );
        // Ids are stored through String.valueOf, so an id that was never set is recorded as "0".
        // confirmExit builds its map with the same conversions so the two maps compare entry for
        // entry.
        initialParams.put( positionNameKey, String.valueOf( functionId ) );
        initialParams.put( salaryRangeKey, String.valueOf( salaryRangeId ) );
        initialParams.put( workTypeKey, workType );
        initialParams.put( expectIndustryKey, String.valueOf( industryId ) );
        // reportToDutyTime and workType are stored as they are and may be null.
        initialParams.put( reportToDutyKey, reportToDutyTime );
    }

    /**
     * 保存求职意向
     */
    private void save() {
        /* 验证用户是否已经登陆并且拥有token */
        if ( !LoginManager.isLoggedIn() ) {
            progressHud.d( getString( R.string.text_message_info_token ) );
            return;
        }
        // Only the first failed check gives its hint. For example, with a city chosen, functionId
        // 0 and salaryRangeId 0, only the function hint appears. Work type, industry and report
        // time are not checked and are sent as they stand, including industryId 0.
        if ( cityNames.size() <= 0 ) {
            progressHud.b( getString( R.string.text_modify_job_intension_hint_address ) );
            return;
        } else if ( functionId <= 0 ) {
            progressHud.b( getString( R.string.text_modify_job_intension_hint_function ) );
            return;
        }  else if ( salaryRangeId <= 0 ) {
            progressHud.b( getString( R.string.text_modify_job_intension_hint_salary_expectation ) );
            return;
        }
        // The values are passed as arguments, but submitJobIntension still reads cityNames itself
        // for the city, so the list must be non-empty. The check above ensures that.
        this.submitJobIntension( functionId, salaryRangeId, workType, industryId, reportToDutyTime );
    }

    /**
     * 与服务器同步求职意向
     *
     * @param positionId    职能 ID
     * @param salary        薪资 ID
     * @param jobType       工作性质
     * @param industry      行业 ID
     * @param reportToDuty  时间
     */
    private void submitJobIntension( final int positionId, final int salary, final String jobType,
                                     final int industry, final String reportToDuty ) {
        // Sends PUT resumeSaveUrl/{id} with form parameters. Some request names differ from the
        // snapshot keys: "position" against "positionName", "jobType" against "workType" and
        // "reportToDutyTime" against "reportToDuty". Only cityNames.get(0) is sent, so with
        // ["Shanghai", "Hangzhou"] the server receives "Shanghai".
        progressHud.a( getString( R.string.text_message_info_update_data ) );
        final RequestParams params = new RequestParams();
        params.put( "expectCity", cityNames.get( 0 ) );
        params.put( "position", positionId );
        params.put( "salaryRange", salary );
        params.put( "jobType", jobType );
        params.put( "industry", industry );
        params.put( "reportToDutyTime", reportToDuty );
        HttpClientHelper.put( ApiConfig.resumeSaveUrl + "/" + personResumeId, "Bearer " + token, params,
                new TextHttpResponseHandler() {
            // Unlike the load handlers, this one has no 401 case. An expired token falls to
            // default and gives the update-failed text.
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    default :
                        progressHud.b( getResources().getString( R.string.text_message_info_update_data_fail ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                progressHud.g(); // 取消对话框
                // On 200 the success text is given and a new snapshot is taken, so a later exit
                // measures changes from the saved values. The refresh event is then posted. The
                // page stays open.
                if ( code == 200 ) {
                    // 保存成功提示
                    progressHud.c( getString( R.string.text_message_info_update_data_success ) );
                    /* 调用 snapshot 是在保存成功的时候取得原始的进行对比   */
                    snapshotParams();
                    requestCityRefresh();
                }
            }
        });
    }

    /**
     * 同步城市列表
     *
     * @param token             TOKEN 凭证
     * @param resumeId          ResumeId
     * @param cityIdList        城市 ID 列表
     */
    private void syncCities( String token, int resumeId, List<Integer> cityIdList ) {
        progressHud.a( getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        Logger.t( TAG ).d( "cityIdList.size()：" + cityIdList.size() );
        params.put( "ids", cityIdList );
        HttpClientHelper.post( ApiConfig.personResumeEditUrl + "/" + resumeId + "/city/sync",
                "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    progressHud.g();
                    confirmExit();
                }
            }
        });
    }

    /**
     * Back is consumed by returning true, so the system never finishes the activity on its own and
     * confirmExit decides what happens. Any other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            confirmExit();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // HashMap 初始容量为 6
        HashMap<String, String> finalParams = new HashMap<>( 6 );
        // Builds the same six entries, with the same conversions, as snapshotParams. If a salary
        // id 3 was loaded and the user then picked id 5, the salaryRange entry reads "5" here
        // against "3" in initialParams.
        finalParams.put( expectCityKey, cityNames.size() <= 0 ? "" : cityNames.get( 0 ) );
        finalParams.put( positionNameKey, String.valueOf( functionId ) );
        finalParams.put( salaryRangeKey, String.valueOf( salaryRangeId ) );
        finalParams.put( workTypeKey, workType );
        finalParams.put( expectIndustryKey, String.valueOf( industryId ) );
        finalParams.put( reportToDutyKey, reportToDutyTime );
        // When JsonUtils.isChanged reports no change, the page closes at once. Otherwise the
        // dialog's confirm button closes it with the same transition, and cancel only dismisses
        // the dialog so the edits remain on screen.
        if ( !JsonUtils.isChanged( initialParams, finalParams ) ) {
            finish();
            pageTransition.transitionPullInLeftPushOutRight( this );
        } else {
            DialogUtils.showDialog( this, getString( R.string.text_message_make_sure_info_title ),
                    getString( R.string.text_message_make_sure_info ), getString( R.string.text_dialog_sure ),
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick( DialogInterface dialog, int which ) {
                            finish();
                            pageTransition.transitionPullInLeftPushOutRight( ModifyJobIntensionActivity.this );
                        }
                    }, getString( R.string.text_dialog_cancel ), new DialogInterface.OnClickListener() {
                        @Override public void onClick( DialogInterface dialog, int which ) {
                            dialog.dismiss();
                        }
                    } );
        }
    }

    /**
     * These ids match exactly the eight listeners the ViewBinder attaches, and each one forwards
     * here. A new clickable row needs its id added both to this list and to the binder.
     */
    @OnClick( { R.id.imgBtn_right_button_reorder, R.id.btn_right_button_action, R.id.rl_modify_job_intension_address,
            R.id.rl_modify_job_intension_function, R.id.rl_modify_job_intension_salary_expectation,
            R.id.rl_modify_job_intension_work_style, R.id.rl_modify_job_intension_industry,
            R.id.rl_modify_job_intension_come_to_position_time} )
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.imgBtn_right_button_reorder : {
                confirmExit();
                break;
            }
            case R.id.btn_right_button_action : {
                save();
                break;
            }
            // The current selectedAreas go to ExpectPlaceActivity under "cityCollection" so the
            // picker can show earlier picks. The new choice does not come back as an activity
            // result. It comes back as a CityListEvent handled by onCityCollectionEvent.
            case R.id.rl_modify_job_intension_address : {
                if ( NetworkUtils2.isNetworkAvailable( this ) ) {
                    Bundle jobTarget = new Bundle();
                    jobTarget.putParcelableArrayList( "cityCollection", selectedAreas );
                    navigator.startActivity( ExpectPlaceActivity.class, jobTarget );
                    pageTransition.transitionPullInRightPushOutLeft( this );
                } else {
                    progressHud.d( this.getString( R.string.text_network_info_error ) );
                }
                break;
            }
            // The first tap fetches the top function level. Later taps reuse the cached functions
            // list once functionsLoaded is true, but the second and third levels are fetched again
            // each time.
            case R.id.rl_modify_job_intension_function : {
                if ( NetworkUtils2.isNetworkAvailable( this ) ) {
                    if ( functionsLoaded ) {
                        showTopFunctionDialog( functions );
                    } else {
                        loadTopFunctions();
                    }
                } else {
                    progressHud.d( this.getString( R.string.text_network_info_error ) );
                }
                break;
            }
            // No network check is made here because the salary list is read from a bundled asset.
            case R.id.rl_modify_job_intension_salary_expectation : {
                loadSalaryTypes();
                break;
            }
            // Work style and report time use local string arrays, so neither needs a network
            // check.
            case R.id.rl_modify_job_intension_work_style : {
                showWorkStyleDialog();
                break;
            }
            // Same caching as functions: only the top industry list is kept after the first fetch.
            case R.id.rl_modify_job_intension_industry : {
                if ( NetworkUtils2.isNetworkAvailable( this ) ) {
                    if ( industriesLoaded ) {
                        showTopIndustryDialog( industries );
                    } else {
                        loadTopIndustries();
                    }
                } else {
                    progressHud.d( this.getString( R.string.text_network_info_error ) );
                }
                break;
            }
            case R.id.rl_modify_job_intension_come_to_position_time : {
                showReportTimeDialog();
                break;
            }
            default : {
                break;
            }
        }
    }

    /**
     * 期望薪资数据加载
     */
    private void loadSalaryTypes() {
        // The asset is read and parsed on a plain Thread, and runOnUiThread brings the list back
        // to the main thread because dialogs must be built there.
        new Thread(new Runnable() {
            @Override public void run() {
                String salaryJson = AssetReader.readAsset( "wage_types.json" );
                final List<BaseDataEntity> salaryTypeList = JSON.parseArray( salaryJson, BaseDataEntity.class );
                runOnUiThread( new Runnable() {
                    @Override public void run() {
                        showSalaryDialog( salaryTypeList );
                    }
                } );
            }
        }).start();
    }

    /**
     * 选择期望薪资
     *
     * @param salaryTypeList  从Json文件中拿出来的数据
     */
    private void showSalaryDialog( final List<BaseDataEntity> salaryTypeList ) {
        // The which passed to the click listener is the adapter position, and the code uses it to
        // index salaryTypeList directly. The click sets the id that save requires and the label
        // text.
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_modify_job_intension_label_salary_expectation );
        TitleAdapter titleAdapter = new TitleAdapter( salaryTypeList );
        builder.setAdapter( titleAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                salaryRangeId = salaryTypeList.get( which ).getId();
                salaryRangeName = salaryTypeList.get( which ).getName();
                salaryExpectationTv.setText( salaryTypeList.get( which ).getName() );
                dialog.dismiss();
            }
        } );
        // The asset thread can finish after the user has left the page. Checking isFinishing
        // avoids showing a dialog for an activity that is closing.
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 选择工作方式
     */
    private void showWorkStyleDialog() {
        // The labels come from R.array.work_style, and toWorkTypeKey maps them by exact string
        // match. Picking "兼职" stores "partTime" while the row shows "兼职". A label that matches
        // none of the three cases stores null.
        final List<String> styleList = Arrays.asList( this.getResources().getStringArray( R.array.work_style ) );
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_modify_job_intension_hint_work_style );
        ArrayAdapter<String> adapter = new ArrayAdapter<>( this, android.R.layout.simple_list_item_1, styleList );
        builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                workType = toWorkTypeKey( styleList.get( which ) );
                workStyleTv.setText( styleList.get( which ) );
                dialog.dismiss();
            }
        } );
        if ( !ModifyJobIntensionActivity.this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 中文名字到英文名字的转变
     *
     * @param workTypeName  工作类型
     * @return              KEY
     */
    private String toWorkTypeKey( String workTypeName ) {
        // A switch on a String compares with equals, and a null argument throws
        // NullPointerException. The labels here come from a resource array, so they are never
        // null.
        String workType;
        switch ( workTypeName ) {
            case "全职" : // 全职
                workType = "fullTime";
                break;
            case "兼职" : // 兼职
                workType = "partTime";
                break;
            case "实习" : // 实习
                workType = "internship";
                break;
            default :
                workType = null;
                break;
        }
        return workType;
    }

    /**
     * 返回到岗时间的 KEY
     *
     * @param position  到岗时间的序号（从 1 开始）
     * @return             KEY
     */
    private String toReportTimeKey( int position ) {
        // Maps 1 to "rightNow", 2 to "week" and 3 to "month". Any other value gives null, so a
        // fourth entry in the array (which 3, position 4) would set reportToDutyTime to null.
        String reportTimeKey;
        switch ( position ) {
            case 1 : // 立即到岗
                reportTimeKey = "rightNow";
                break;
            case 2 : // 一周
                reportTimeKey = "week";
                break;
            case 3 : // 一个月
                reportTimeKey = "month";
                break;
            default :
                reportTimeKey = null;
                break;
        }
        return reportTimeKey;
    }

    /**
     * 选择到岗时间
     */
    private void showReportTimeDialog() {
        // 对话框源字符串
        final List<String> timeList = Arrays.asList( this.getResources().getStringArray( R.array.report_to_duty_time ) );
        // The order of report_to_duty_time must stay aligned with the numbering in
        // toReportTimeKey, because the key is picked by position and not by text.
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_modify_job_intension_hint_come_to_position_time );
        ArrayAdapter<String> reportTimeAdapter = new ArrayAdapter<>( this,
                android.R.layout.simple_list_item_1, timeList );
        builder.setAdapter( reportTimeAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                /* 下标是从 0 开始的，而 KEY 的序号从 1 开始  */
                reportToDutyTime = toReportTimeKey( which + 1 );
                /* 源字符串数据的更新  */
                comeToPositionTimeTv.setText( timeList.get( which ) );
                dialog.dismiss();
            }
        } );
        if ( !ModifyJobIntensionActivity.this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 获取目标职能一级数据
     */
    private void loadTopFunctions() {
        // The top level is requested with pid 0 and type 30. Deeper levels send the grade of the
        // chosen item as pid with the same type, and the industry requests use type 31 on the same
        // endpoint.
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, 0 );
        params.put( "type", 30 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                // A JSON body goes to TopFunctionTask, whose completion caches the list and opens
                // the first dialog.
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseTopFunctions( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 职能数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseTopFunctions( final String response ) {
        // The task is stored so onDestroy can cancel it. The same exception handling as
        // parseResume applies.
        try {
            // 执行一个任务
            topFunctionTask = new TopFunctionTask();
            topFunctionTask.execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 显示目标职能一级分类
     *
     * @param functions    职能列表
     */
    private void showTopFunctionDialog( final List<FunctionEntity> functions ) {
        // Choosing an item stores its grade, not its id, and uses it as the pid of the next
        // request. For example, a top item with grade 12 leads to a GET with pid 12 and type 30.
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_register_step_three_select_position );
        FunctionTitleAdapter functionTitleAdapter = new FunctionTitleAdapter( functions );
        builder.setAdapter( functionTitleAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                selectedTopFunctionGrade = functions.get( which ).getGrade();
                dialog.dismiss();
                loadSecondFunctions( selectedTopFunctionGrade );
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 获取职能第二层数据
     *
     * @param pid    上层职能等级
     */
    private void loadSecondFunctions( final int pid ) {
        // Same request shape as the top level, with the chosen grade as pid. The result goes to
        // SecondFunctionTask and then to showSecondFunctionDialog.
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, pid );
        params.put( "type", 30 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseSecondFunctions( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 职能数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseSecondFunctions( final String response ) {
        try {
            // 执行一个任务
            secondFunctionTask = new SecondFunctionTask();
            secondFunctionTask.execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 职能第二层显示
     *
     * @param secondFunctions     第二层的职能列表
     */
    private void showSecondFunctionDialog( final List<FunctionEntity> secondFunctions ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_register_step_three_select_position );
        FunctionTitleAdapter functionTitleAdapter = new FunctionTitleAdapter( secondFunctions );
        builder.setAdapter( functionTitleAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                // The second-level grade becomes the pid of the third-level request, in the same
                // way as the step above.
                selectedSecondFunctionGrade = secondFunctions.get( which ).getGrade();
                dialog.dismiss();
                loadThirdFunctions( selectedSecondFunctionGrade );
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 获取职能第三层数据
     *
     * @param pid     第二层的职能等级
     */
    private void loadThirdFunctions( final int pid ) {
        // Last step of the function hierarchy. The result goes to ThirdFunctionTask and then to
        // showThirdFunctionDialog.
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, pid );
        params.put( "type", 30 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseThirdFunctions( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 职能数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseThirdFunctions( final String response ) {
        try {
            // 执行一个任务
            thirdFunctionTask = new ThirdFunctionTask();
            thirdFunctionTask.execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 职能显示 第三层
     *
     * @param functions   第三层职能列表
     */
    private void showThirdFunctionDialog( final List<FunctionEntity> functions ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_register_step_three_select_position );
        FunctionTitleAdapter functionTitleAdapter = new FunctionTitleAdapter( functions );
        builder.setAdapter( functionTitleAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                // Only this third level sets functionId and the label. If the user leaves the
                // chain early, the previous functionId and label stay unchanged.
                functionId = functions.get( which ).getId();
                functionTv.setText( functions.get( which ).getName() );
                dialog.dismiss();
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 获取一级行业数据
     */
    private void loadTopIndustries() {
        // Requests the root industry list with pid 0 and type 31. The result is cached by
        // TopIndustryTask through industriesLoaded.
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, 0 );
        params.put( "type", 31 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseTopIndustries( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 一级行业数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseTopIndustries( final String response ) {
        try {
            // 执行一个任务
            topIndustryTask = new TopIndustryTask();
            topIndustryTask.execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 行业第一层显示
     *
     * @param topIndustries    行业返回的第一层数据
     */
    private void showTopIndustryDialog( final List<IndustryEntity> topIndustries ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_modify_job_intension_hint_industry );
        IndustryAdapter industryAdapter = new IndustryAdapter( topIndustries );
        builder.setAdapter( industryAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                // The grade of the chosen top industry becomes the pid for loadSubIndustries.
                selectedTopIndustryGrade = topIndustries.get( which ).getGrade();
                dialog.dismiss();
                loadSubIndustries( selectedTopIndustryGrade );
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 获取行业第二层数据
     *
     * @param pid      上层行业等级
     */
    private void loadSubIndustries( final int pid ) {
        // Second industry level, requested with the chosen grade as pid and type 31.
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, pid );
        params.put( "type", 31 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseSubIndustries( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });
    }

    /**
     * 二级行业数据在异步线程中解析
     *
     * @param response        JSON String
     */
    private void parseSubIndustries( final String response ) {
        try {
            // 执行一个任务
            subIndustryTask = new SubIndustryTask();
            subIndustryTask.execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 行业显示 第二层
     *
     * @param subIndustries    通过接口返回的数据
     */
    private void showSubIndustryDialog( final List<IndustryEntity> subIndustries ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_modify_job_intension_hint_industry );
        IndustryAdapter industryAdapter = new IndustryAdapter( subIndustries );
        builder.setAdapter( industryAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                selectedIndustryGrade = subIndustries.get( which ).getGrade();
                // This second level is the final industry step started by the top dialog, so it
                // sets industryId, which save sends, and the row label.
                industryId = subIndustries.get( which ).getId();
                industryTv.setText( subIndustries.get( which ).getName() );
                dialog.dismiss();
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * 取得第三层行业列表
     * 说明：此方法当前没有调用处
     *
     * @param pid  上层行业等级
     */
    private void loadIndustryCategories( final int pid ) {
        progressHud.a( getResources().getString( R.string.text_dialog_loading ) );
        final RequestParams params = new RequestParams();
        params.put( pidKey, pid );
        params.put( "type", 31 );
        HttpClientHelper.get( ApiConfig.baseDataUrl, "Bearer " + token, params, new TextHttpResponseHandler() {
            @Override public void onFailure( int code, Header[] headers, String response, Throwable cause ) {
                Logger.t( TAG ).d( "onFailure--->code：" + code + "\n" + response );
                switch ( code ) {
                    case 0 :
                        progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                        break;
                    case 500 :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                    case 401 : // 当 Token 过期的时候提示错误信息
                        progressHud.d( JsonUtils.fieldOf(response, "error", getResources().getString( R.string.text_message_info_token )));
                        break;
                    default :
                        progressHud.d( getResources().getString( R.string.text_network_info_server_error ) );
                        break;
                }
                if ( cause instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException ) { // 再判断 TimeOutException
                    progressHud.b( getResources().getString( R.string.text_network_info_timeOut ) );
                }
            }
            @Override public void onSuccess( int code, Header[] headers, String response ) {
                Logger.t( TAG ).d( "onSuccess--->code：" + code );
                Logger.t( TAG ).json( response );
                if ( code == 200 ) {
                    // 如果返回的数据是JSON数据就进行解析操作
                    if ( JsonUtils.isJson( response ) && !TextUtils.isEmpty( response ) ) {
                        parseIndustryCategories( response );
                    } else {
                        progressHud.b(getResources().getString(R.string.text_message_info_no_data));
                    }
                }
            }
        });

    }

    /**
     * 取得行业类别异步线程处理
     *
     * @param response        JSON String
     */
    private void parseIndustryCategories( final String response ) {
        try {
            // 执行一个任务
            new IndustryCategoryTask().execute( new String[]{ response } );
        } catch ( Exception e ) {
            progressHud.d( getResources().getString( R.string.text_message_info_exception ) );
            e.printStackTrace();
            throw new RuntimeException( TAG, e );
        }
    }

    /**
     * 显示行业种类
     *
     * @param industries  第三层种类 列表
     */
    private void showIndustryCategoryDialog( final List<IndustryEntity> industries ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( ModifyJobIntensionActivity.this,
                R.style.CustomAlertDialogTheme );
        builder.setTitle( R.string.text_fullTime_job_filter_hint_industry_category );
        IndustryAdapter industryAdapter = new IndustryAdapter( industries );
        builder.setAdapter( industryAdapter, new DialogInterface.OnClickListener() {
            @Override public void onClick( DialogInterface dialog, int which ) {
                industryId = industries.get( which ).getId();
                industryTv.setText( industries.get( which ).getName() );
                dialog.dismiss();
            }
        } );
        if ( !this.isFinishing() ) {
            builder.show();
        }
    }

    /**
     * Delivered on the main thread. Registration lasts from initData to onDestroy, so the event
     * also arrives while the picker screen is on top. All three lists are cleared and refilled
     * together so their positions stay aligned. Two cities "A" and "B" build ",A,B", and
     * substring(1) gives the label "A,B". An empty list clears all three and blanks the label.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onCityCollectionEvent( EventMessages.CityListEvent event ) {
        List<ProvinceCityAreaEntity> cityAreaEntityList = event.getCityList();
        if ( cityAreaEntityList.size() > 0 ) {
            cityIds.clear();
            cityNames.clear();
            selectedAreas.clear();
            StringBuilder strBuilder = new StringBuilder();
            for ( ProvinceCityAreaEntity entity : cityAreaEntityList ) {
                strBuilder.append(",").append(entity.getCity());
                cityIds.add( entity.getId() );
                cityNames.add( entity.getCity() );
                selectedAreas.add( entity );
            }
            addressTv.setText( strBuilder.toString().substring( 1 ) );
        } else { // 如果没有选中进行初始化工作
            cityIds.clear();
            cityNames.clear();
            selectedAreas.clear();
            addressTv.setText( "" );
        }
    }

    /**
     * 发送刷新事件
     */
    public void requestCityRefresh() {
        // Posted after a successful save. The event carries only type 3 and refresh set to true,
        // none of the saved values.
        EventMessages.AbilityListEvent listEvent = new EventMessages.AbilityListEvent();
        listEvent.setType( 3 );
        listEvent.setRefresh( true );
        EventBus.getDefault().post( listEvent );
    }

    @Override protected void onResume() {
        super.onResume();
        // The MobclickAgent calls in onResume and onPause must stay paired so each visible period
        // is opened and closed.
        MobclickAgent.onResume( this );
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPause( this );
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind runs the binder's unbind, which sets all view fields to null.
        // Callbacks that finish later must therefore check views for null, as applyEditResume
        // does.
        ButterKnife.unbind( this );
        // Unregistering stops city events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister( this );
        // 取消对接口的访问
        HttpClientHelper.cancelAllRequests();
        // A task that is still running is cancelled with interruption allowed. AsyncTask then
        // calls onCancelled instead of onPostExecute, so the dialog methods never run for a page
        // that has been destroyed.
        if ( topFunctionTask != null && topFunctionTask.getStatus() != AsyncTask.Status.FINISHED ) {
            topFunctionTask.cancel( true );
            topFunctionTask = null;
        }
        if (  secondFunctionTask != null && secondFunctionTask.getStatus() != AsyncTask.Status.FINISHED ) {
            secondFunctionTask.cancel( true );
            secondFunctionTask = null;
        }
        if (  thirdFunctionTask != null && thirdFunctionTask.getStatus() != AsyncTask.Status.FINISHED ) {
            thirdFunctionTask.cancel( true );
            thirdFunctionTask = null;
        }
        if (  topIndustryTask != null && topIndustryTask.getStatus() != AsyncTask.Status.FINISHED ) {
            topIndustryTask.cancel( true );
            topIndustryTask = null;
        }
        if (  subIndustryTask != null && subIndustryTask.getStatus() != AsyncTask.Status.FINISHED ) {
            subIndustryTask.cancel( true );
            subIndustryTask = null;
        }
        // The registry is looked up in initData; the null check keeps removal to the case where
        // that lookup stored an instance.
        if ( activityRegistry != null ) {
            activityRegistry.removeActivity( this );
        }
    }

    /**
     * 解析候选人简历信息并填充页面
     */
    private class EditResumeTask extends AsyncTask {

        /**
         * A raw AsyncTask passes the String[] given to execute as its Object[] varargs array, so
         * the cast back to String[] succeeds and params[0] is the response body.
         */
        @Override protected EditResumeEntity doInBackground(Object[] params) {
            return parseEditResume( ( String[] ) params );
        }

        /**
         * Runs on the main thread with the parsed entity and hands it to applyEditResume.
         */
        @Override protected void onPostExecute( Object result ) {
            applyEditResume( ( EditResumeEntity ) result );
        }

        /**
         * 解析候选人简历信息
         *
         * @param params    JSON String
         * @return EditResumeEntity
         */
        protected EditResumeEntity parseEditResume( String... params ) {
            // fastjson maps the whole body onto EditResumeEntity in one step.
            return JSON.parseObject( params[0], EditResumeEntity.class );
        }

        /**
         * 应用候选人简历到 UI 上面
         *
         * @param editResumeEntity   候选人简历信息
         */
        protected void applyEditResume( EditResumeEntity editResumeEntity ) {
            // Each block below is guarded by a null check on its view, because the views are set
            // to null by unbind if the page is destroyed before this runs. Ids and keys go into
            // the fields that save and the snapshot read, and names go into the labels.
            super.onPostExecute( editResumeEntity );
            progressHud.g();
            /* 取得目标职能 */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getPosition() ) && functionTv != null ) {
                functionId = editResumeEntity.getPosition().getId();
                functionTv.setText( editResumeEntity.getPosition().getName() );
            }
            /* 取得期望月薪 */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getSalaryRange() ) && salaryExpectationTv != null ) {
                salaryRangeId = editResumeEntity.getSalaryRange().getId();
                salaryRangeName = editResumeEntity.getSalaryRange().getName();
                salaryExpectationTv.setText( editResumeEntity.getSalaryRange().getName() );
            }
            /* 取得 求职行业  */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getIndustry() ) && industryTv != null ) {
                industryId = editResumeEntity.getIndustry().getId();
                industryTv.setText( editResumeEntity.getIndustry().getName() );
            }
            /* 取得 到岗时间 */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getReportToDutyTime() ) && comeToPositionTimeTv != null ) {
                // Report time and job type arrive as key-value pairs. The key becomes the field
                // that save sends, and the value becomes the label text.
                reportToDutyTime = editResumeEntity.getReportToDutyTime().getKey();
                comeToPositionTimeTv.setText( editResumeEntity.getReportToDutyTime().getValue() );
            }
            /* 取得 工作性质 */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getJobType() ) && workStyleTv != null ) {
                workType = editResumeEntity.getJobType().getKey();
                workStyleTv.setText( editResumeEntity.getJobType().getValue() );
            }
            /* 取得 目标地点 */
            if ( !ObjectUtils.isEmptyValue( editResumeEntity.getExpectCity() ) && addressTv != null &&
                    !ObjectUtils.isEmptyValue( editResumeEntity.getExpectCity() ) ) {
                // The resume holds a single city name and no id, so one ProvinceCityAreaEntity
                // with only the city set is added to selectedAreas and the name to cityNames. (","
                // + "Beijing").substring(1) is just "Beijing".
                String cityName = editResumeEntity.getExpectCity();
                ProvinceCityAreaEntity provinceCityAreaEntity = new ProvinceCityAreaEntity();
                provinceCityAreaEntity.setCity( editResumeEntity.getExpectCity() );
                selectedAreas.add( provinceCityAreaEntity );
                cityNames.add( editResumeEntity.getExpectCity() );
                addressTv.setText( (","+ cityName).substring( 1 ) );
            }
            // The snapshot is taken last so the baseline includes every value loaded above.
            snapshotParams();
        }
    }

    /**
     * 职能 一级
     */
    private class TopFunctionTask extends AsyncTask {

        /**
         * Same cast pattern as EditResumeTask: the String[] given to execute arrives as params.
         */
        @Override protected List<FunctionEntity> doInBackground(Object[] params) {
            return parseTopFunctions( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onTopFunctionsLoaded( ( List<FunctionEntity> ) result );
        }

        /**
         * 解析职能一级列表
         *
         * @param params    JSON String
         * @return List<FunctionEntity>
         */
        protected List<FunctionEntity> parseTopFunctions( String... params ) {
            return  JSON.parseArray( params[0], FunctionEntity.class );
        }

        /**
         * 应用一级列表
         *
         * @param list    职能列表
         */
        protected void onTopFunctionsLoaded( List<FunctionEntity> list ) {
            // Caches the list and sets functionsLoaded so later taps on the function row skip the
            // request. It then opens the first dialog.
            super.onPostExecute( list );
            progressHud.g();
            functions = list;
            functionsLoaded = true;
            showTopFunctionDialog( list );
        }
    }

    /**
     * 职能 二级
     */
    private class SecondFunctionTask extends AsyncTask {

        /**
         * The second level is not cached. Each pick in the top dialog fetches it again.
         */
        @Override protected List<FunctionEntity> doInBackground(Object[] params) {
            return parseSecondFunctions( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onSecondFunctionsLoaded( ( List<FunctionEntity> ) result );
        }

        /**
         * 解析职能二级列表
         *
         * @param params    JSON String
         * @return List<FunctionEntity>
         */
        protected List<FunctionEntity> parseSecondFunctions( String... params ) {
            return  JSON.parseArray( params[0], FunctionEntity.class );
        }

        /**
         * 应用二级列表
         *
         * @param list    职能列表
         */
        protected void onSecondFunctionsLoaded( List<FunctionEntity> list ) {
            // Passes the list to the second-level dialog without keeping it.
            super.onPostExecute( list );
            progressHud.g();
            showSecondFunctionDialog( list );
        }
    }

    /**
     * 职能 三级
     */
    private class ThirdFunctionTask extends AsyncTask {

        /**
         * Third level, parsed like the others, with no caching.
         */
        @Override protected List<FunctionEntity> doInBackground(Object[] params) {
            return parseThirdFunctions( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onThirdFunctionsLoaded( ( List<FunctionEntity> ) result );
        }

        /**
         * 解析职能三级列表
         *
         * @param params    JSON String
         * @return List<FunctionEntity>
         */
        protected List<FunctionEntity> parseThirdFunctions( String... params ) {
            return  JSON.parseArray( params[0], FunctionEntity.class );
        }

        /**
         * 应用三级列表
         *
         * @param list    职能列表
         */
        protected void onThirdFunctionsLoaded( List<FunctionEntity> list ) {
            super.onPostExecute( list );
            progressHud.g();
            showThirdFunctionDialog( list );
        }
    }

    /**
     * 行业一级列表
     */
    private class TopIndustryTask extends AsyncTask {

        /**
         * Parses the top industry list off the main thread.
         */
        @Override protected List<IndustryEntity> doInBackground(Object[] params) {
            return parseTopIndustries( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onTopIndustriesLoaded( ( List<IndustryEntity> ) result );
        }

        /**
         * 解析行业一级列表
         *
         * @param params    JSON String
         * @return List<IndustryEntity>
         */
        protected List<IndustryEntity> parseTopIndustries( String... params ) {
            return  JSON.parseArray( params[0], IndustryEntity.class );
        }

        /**
         * 应用一级列表
         *
         * @param list   一级行业列表
         */
        protected void onTopIndustriesLoaded( List<IndustryEntity> list ) {
            super.onPostExecute( list );
            progressHud.g();
            // Caches the list and sets the flag that onClick checks before it calls
            // loadTopIndustries.
            industries = list;
            industriesLoaded = true;
            showTopIndustryDialog( list );
        }
    }

    /**
     * 行业二级列表
     */
    private class SubIndustryTask extends AsyncTask {

        /**
         * The second industry level is parsed like the others and is not cached.
         */
        @Override protected List<IndustryEntity> doInBackground(Object[] params) {
            return parseSubIndustries( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onSubIndustriesLoaded( ( List<IndustryEntity> ) result );
        }

        /**
         * 解析行业二级列表
         *
         * @param params    JSON String
         * @return List<IndustryEntity>
         */
        protected List<IndustryEntity> parseSubIndustries( String... params ) {
            return  JSON.parseArray( params[0], IndustryEntity.class );
        }

        /**
         * 取得二级行业列表
         *
         * @param list   二级行业列表
         */
        protected void onSubIndustriesLoaded( List<IndustryEntity> list ) {
            super.onPostExecute( list );
            progressHud.g();
            // Opens the dialog whose choice sets industryId.
            showSubIndustryDialog( list );
        }
    }

    /**
     * 行业三级列表
     */
    private class IndustryCategoryTask extends AsyncTask {

        @Override protected List<IndustryEntity> doInBackground(Object[] params) {
            return parseIndustryCategories( ( String[] ) params );
        }

        @Override protected void onPostExecute( Object result ) {
            onIndustryCategoriesLoaded( ( List<IndustryEntity> ) result );
        }

        /**
         * 取得行业 三级类别列表
         *
         * @param params    JSON String
         * @return List<IndustryEntity>
         */
        protected List<IndustryEntity> parseIndustryCategories( String... params ) {
            return  JSON.parseArray( params[0], IndustryEntity.class );
        }

        /**
         * 应用行业 三级类别列表
         *
         * @param list   三级行业列表
         */
        protected void onIndustryCategoriesLoaded( List<IndustryEntity> list ) {
            super.onPostExecute( list );
            progressHud.g();
            showIndustryCategoryDialog( list );
        }
    }
}
