/*
 * Shows the user's points total and two switchable tabs, a task list and a points detail, held as
 * fragments in one container. onCreate inflates the layout and binds the views. initData then
 * registers the activity with the shared ActivityCollector, fills the header and the total, picks
 * up fragments the fragment manager may have restored, and opens the first tab. Tab clicks go
 * through onClick to showTab, which hides whichever fragments exist and then adds or shows the
 * chosen one. The header back button and the back key both finish with the same transition, and
 * onDestroy undoes the binding and the collector registration.
 */
package com.obsarex.client.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.personcenter.fragment.IntegerDetailFragment;
import com.obsarex.client.personcenter.fragment.MineMissionFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.PreferenceUtils;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 积分信息界面
 */
public class IntegerInfoActivity extends BaseActivity {
    private static final String TAG = IntegerInfoActivity.class.getSimpleName().toString();
    /**
     * Only used to pick a case in showTab; any other value makes showTab hide both fragments and
     * show neither.
     */
    private static final int TAB_MINE_MISSION = 0x01, TAB_INTEGER_DETAIL = 0x02;
    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;
    @Bind(R.id.tv_header_title)
    TextView titleTv;
    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;
    @Bind(R.id.rl_header_group)
    RelativeLayout topRl;
    @Bind(R.id.tv_integer_info_num)
    TextView integerNumTv;
    @Bind(R.id.rBtn_tag_left)
    RadioButton mineMissionRbtn;
    @Bind(R.id.rBtn_tag_right)
    RadioButton integerDetailRbtn;
    /**
     * Set in initData; onDestroy removes this activity from it again.
     */
    private ActivityCollector manager;
    private ActivityTransitions transition;//页面跳转
    /**
     * Both fragments stay null until their tab is first shown, unless the fragment manager already
     * holds one under its tag.
     */
    private IntegerDetailFragment integerDetailFragment;
    private MineMissionFragment mineMissionFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_integer_info);
        // Binding has to come before initData, which writes to the bound views right away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        manager = ActivityCollector.getInstance();
        manager.addActivity(this);
        transition = new ActivityTransitions();
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_integer_info_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // 赋值积分个数
        Object userIntegerNum = PreferenceUtils.getString(this, "user_integer", "0");
        integerNumTv.setText(getString(R.string.text_integer_info_integer_unit, userIntegerNum));
        // After the activity is recreated, the fragment manager may already hold these fragments.
        // Looking them up under the tags that showTab uses keeps showTab from adding a second copy
        // into the container.
        mineMissionFragment = (MineMissionFragment) getSupportFragmentManager()
                .findFragmentByTag(MineMissionFragment.class.getSimpleName());
        integerDetailFragment = (IntegerDetailFragment) getSupportFragmentManager()
                .findFragmentByTag(IntegerDetailFragment.class.getSimpleName());
        showDefaultTab();
    }

    private void showDefaultTab() {
        int tab = TAB_MINE_MISSION;
        // Checking the left radio button here keeps the tab bar in step with the tab shown below
        // it.
        mineMissionRbtn.setChecked(true);
        showTab(tab);
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_tag_left,R.id.rBtn_tag_right})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imgBtn_header_reorder://返回
                IntegerInfoActivity.this.finish();
                // Same finish-then-transition order as the back-key path in onKeyDown, so both
                // ways out look alike.
                transition.transitionPullInLeftPushOutRight(IntegerInfoActivity.this);
                break;
            case R.id.rBtn_tag_left://我的任务
                showTab(TAB_MINE_MISSION);
                break;
            case R.id.rBtn_tag_right://积分详情
                showTab(TAB_INTEGER_DETAIL);
                break;
            default:
                break;
        }
    }

    /**
     * 显示Tab
     */
    private void showTab(int tab) {
        // Hiding every existing fragment first leaves only the chosen tab visible, whichever tab
        // was showing before.
        FragmentTransaction transaction  = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (tab) {
            case TAB_MINE_MISSION://我的任务
                if (mineMissionFragment==null) {
                    mineMissionFragment = new MineMissionFragment();
                    // The tag is the class's simple name, the same string initData searches for
                    // after recreation.
                    transaction.add(R.id.fl_integer_info_container, mineMissionFragment,
                            MineMissionFragment.class.getSimpleName());
                } else {
                    transaction.show(mineMissionFragment);
                }
                break;
            case TAB_INTEGER_DETAIL://积分详情
                if (integerDetailFragment == null) {
                    integerDetailFragment = new IntegerDetailFragment();
                    transaction.add(R.id.fl_integer_info_container, integerDetailFragment,
                            IntegerDetailFragment.class.getSimpleName());
                } else {
                    transaction.show(integerDetailFragment);
                }
                break;
        }
        // commitNowAllowingStateLoss applies the change at once and does not throw if state has
        // already been saved, though such a change can then be missing from the saved state.
        transaction.commitNowAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mineMissionFragment != null) {
            transaction.hide(mineMissionFragment);
        }
        if (integerDetailFragment != null) {
            transaction.hide(integerDetailFragment);
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling in super does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            IntegerInfoActivity.this.finish();
            transition.transitionPullInLeftPushOutRight(IntegerInfoActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // manager is null only if initData never ran, and the guard avoids a NullPointerException
        // on that path.
        if (manager != null) {
            manager.removeActivity(this);
        }
    }

    /***************友盟统计*******************/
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
}
