/*
 * Shows a detail screen built from activity_recommend_detail. onCreate sets the layout, binds
 * fourteen views through the generated binder and then creates the helpers; onDestroy releases the
 * bindings. Of the five views routed to onClick, only the back button acts: it finishes the
 * activity and calls the transition helper. The Back key does the same in onKeyDown. The other
 * four fall to the default branch. onResume and onPause forward to MobclickAgent, and no code here
 * fills the bound text or tag views.
 */
package com.obsarex.client.position;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendDetailActivity extends BaseActivity {
    private static final String logTag = "RecommendDetailActivity";

    //上部
    //左边第一个按钮，返回
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_back)
    ImageButton backImgBtn;
    //招聘职位标题
    @Bind(R.id.tv_recommend_detail_positionInfo_title)
    TextView titleTv;
    //左数第二个功能按钮，分享
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_action_1)
    ImageButton shareImgBtn;
    //点击查看更多的布局
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;

    @Bind(R.id.tv_position_top_title)
    TextView topTitleTv;
    @Bind(R.id.tv_position_top_salary)
    TextView salaryTv;
    @Bind(R.id.tv_position_top_experience)
    TextView experienceTv;
    @Bind(R.id.tv_position_top_education)
    TextView educationTv;

    @Bind(R.id.civ_position_top_img)
    CircleImageView imgCiv;
    @Bind(R.id.tv_position_top_company)
    TextView companyTv;

    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTFL;

    @Bind(R.id.tv_position_bottom_info)
    TextView infoTv;

    //右数第二个功能按钮：收藏
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_collection)
    CheckBox collectionCb;
    //右数第一个功能按钮：投递简历
    @Bind(R.id.btn_recommend_detail_positionInfo_send)
    Button sendBtn;

    //转场动画帮助类对象
    private ActivityTransitions transitionHelper;


    /**
     * 初始化
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recommend_detail);
        // Binding comes before initHelpers. transitionHelper is set in initHelpers, and onClick
        // and onKeyDown can only use it after onCreate has finished both steps.
        ButterKnife.bind(this);
        initHelpers();
    }

    /**
     * 初始化会话管理，账户管理和转场动画三个帮助类
     */
    private void initHelpers() {
        // Adds this activity to the shared ActivityCollector singleton's finish list, the same
        // call the registration screen makes in its initViews.
        ActivityCollector.getInstance().addActivityToFinish(this);
        new ActivityNavigator(this);
        transitionHelper = new ActivityTransitions();
    }

    /**
     * 控件点击事件
     *
     * @param view 被点击的视图
     */
    @OnClick({R.id.imgBtn_recommend_detail_positionInfo_back, R.id.imgBtn_recommend_detail_positionInfo_action_1, R.id.rl_position_top_detail, R.id.imgBtn_recommend_detail_positionInfo_collection, R.id.btn_recommend_detail_positionInfo_send})
    public void onClick(View view) {
        switch (view.getId()) {
            // 左上返回按钮
            case R.id.imgBtn_recommend_detail_positionInfo_back:
                finish();transitionHelper.transitionPullInLeftPushOutRight(this);
                break;
            // The share, detail, collection and send ids all land here, so a click on them has no
            // effect beyond the checkbox toggling its own state.
            default:
                break;
        }
    }

    /**
     * 返回键监听
     *
     * @param keyCode 键
     * @param event   事件
     * @return 是否已处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same finish-then-transition pair as the back button, so the on-screen and
                // hardware exits behave alike.
                finish();transitionHelper.transitionPullInLeftPushOutRight(this);
                return true;
        }
        // Only Back is reported as handled; other keys go to default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面生命周期：启动页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 页面生命周期：结束页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 撤销绑定
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fourteen view fields through the generated unbind; no HTTP cancellation is
        // needed here because this activity starts no requests.
        ButterKnife.unbind(this);
    }
}
