/*
 * Shows a recommended position's detail screen and handles its header and bottom buttons. onCreate
 * sets the layout, binds the views through ButterKnife, then registers the activity with the
 * shared ActivityCollector, and onDestroy undoes both. Leaving by the header back button or the
 * hardware Back key takes the same path: finish followed by the same
 * transitionPullInLeftPushOutRight call.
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
import com.obsarex.util.navigation.ActivityTransitions;
import com.obsarex.util.ActivityCollector;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PositionRecommendDetailActivity extends BaseActivity {

    private static final String TAG = PositionRecommendDetailActivity.class.getSimpleName();
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_back)
    ImageButton backImgBtn;
    @Bind(R.id.tv_recommend_detail_positionInfo_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_action_1)
    ImageButton shareImgBtn;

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
    @Bind(R.id.rl_position_top_detail)
    RelativeLayout detailRl;

    @Bind(R.id.tFl_position_top_tag)
    TagFlowLayout tagTFL;

    @Bind(R.id.tv_position_bottom_info)
    TextView infoTv;
    @Bind(R.id.imgBtn_recommend_detail_positionInfo_collection)
    CheckBox collectionCb;
    @Bind(R.id.btn_recommend_detail_positionInfo_send)
    Button sendBtn;

    private ActivityCollector registry;
    private ActivityTransitions transitions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_position_recommend_detail);
        // Must follow setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // ActivityCollector is a shared singleton, and this activity stays registered in it until
        // onDestroy removes it.
        registry = ActivityCollector.getInstance();
        registry.addActivity(this);
        transitions = new ActivityTransitions();

    }

    @OnClick({
            R.id.imgBtn_recommend_detail_positionInfo_back,
            R.id.imgBtn_recommend_detail_positionInfo_action_1,
            R.id.imgBtn_recommend_detail_positionInfo_collection,
            R.id.btn_recommend_detail_positionInfo_send,
            R.id.rl_position_top_detail
    })
    public void onClick(View v) {
        // One handler serves all five bound ids and picks the action by view id. The back case
        // finishes before asking for the transition, in the same order as onKeyDown.
        switch (v.getId()) {
            case R.id.imgBtn_recommend_detail_positionInfo_back://返回
                finish();
                transitions.transitionPullInLeftPushOutRight(this);
                break;
            case R.id.imgBtn_recommend_detail_positionInfo_action_1://分享
                break;
            case R.id.imgBtn_recommend_detail_positionInfo_collection://收藏
                break;
            case R.id.btn_recommend_detail_positionInfo_send://投递
                break;
            case R.id.rl_position_top_detail://公司
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handling Back here gives the hardware key the same transition as the header button,
        // instead of the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            transitions.transitionPullInLeftPushOutRight(this);
            return true;
        }
        // Back is consumed by the branch above; other keys go to default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking. Each onResume call here is matched by the onPause call below.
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
        // Nulls the bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);

        // registry is null only if initData never ran.
        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
