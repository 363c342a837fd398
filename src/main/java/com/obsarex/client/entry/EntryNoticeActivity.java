/*
 * Shows entry notices in a screen with a header, a row of tab buttons and a frame that holds one
 * of three notice-list fragments at a time. onCreate binds the views, and initViews registers the
 * activity with ActivityCollector, fills the header, hides the expired row, takes back fragments
 * the FragmentManager restored by tag, and opens the all tab. A tap on a tab goes through onClick,
 * which checks that button and calls showFragment. showFragment hides every existing fragment,
 * then shows or creates the chosen one in a single transaction. onDestroy unbinds the views and
 * removes the activity from the collector.
 */
package com.obsarex.client.entry;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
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
import com.obsarex.client.entry.fragment.AcceptEntryNotifyFragment;
import com.obsarex.client.entry.fragment.AllEntryNotifyFragment;
import com.obsarex.client.entry.fragment.RejectEntryNotifyFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 入职通知
 *
 */
public class EntryNoticeActivity extends BaseActivity {

    private static final String TAG = "EntryNoticeActivity";
    /**
     * Tab indexes for showFragment; the expired tab has none, and its button does nothing.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_ACCEPTED = 1;
    private static final int TAB_REFUSED = 2;
    @Bind(R.id.imgBtn_header_reorder) ImageButton backImgBtn;// 头部标题的返回按钮
    @Bind(R.id.tv_header_title) TextView titleTv;// 头部标题
    @Bind(R.id.imgBtn_header_action) ImageButton actionImgBtn;// 头部标题的动作按钮
    @Bind(R.id.rBtn_header_choose_one) RadioButton allRbtn;// 全部
    @Bind(R.id.rBtn_header_choose_two) RadioButton acceptedRbtn;// 已接受
    @Bind(R.id.rBtn_header_choose_three) RadioButton refusedRbtn;// 已拒绝
    @Bind(R.id.rBtn_header_choose_four) RadioButton expiredRbtn;// 已过期
    @Bind(R.id.fl_entry_notice) FrameLayout entryNoticeFl;
    @Bind(R.id.rl_header_choose_four) RelativeLayout expiredRL;// 已过期
    /**
     * Stays null until the fragment is created or recovered by tag; a non-null field means the
     * fragment is already in the manager and only needs show.
     */
    private AllEntryNotifyFragment allFragment;
    private AcceptEntryNotifyFragment acceptFragment;
    private RejectEntryNotifyFragment rejectFragment;
    private ActivityCollector activityCollector;// Activities管理
    private ActivityTransitions transition;// 页面导航，过渡动画


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks for the views in it.
        super.setContentView(R.layout.activity_entry_notice);
        ButterKnife.bind(this);// 初始化注解视图
        initViews();
    }

    private void initViews() {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);// 添加活动页面列表
        transition = new ActivityTransitions();// 页面导航，过渡动画
        // 头部标题
        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_entry_notify_detail_header);
        actionImgBtn.setImageResource(R.drawable.ic_null_normal);
        // 已过期模块
        expiredRL.setVisibility(View.GONE);
        // 取回恢复的Fragment
        FragmentManager manager = getSupportFragmentManager();
        // After the activity is recreated, the manager has already restored fragments under these
        // tags; taking them here stops showFragment from adding a second copy to the same
        // container.
        allFragment = (AllEntryNotifyFragment) manager.findFragmentByTag(AllEntryNotifyFragment.class.getSimpleName());
        acceptFragment = (AcceptEntryNotifyFragment) manager.findFragmentByTag(AcceptEntryNotifyFragment.class.getSimpleName());
        rejectFragment = (RejectEntryNotifyFragment) manager.findFragmentByTag(RejectEntryNotifyFragment.class.getSimpleName());
        // 更新UI
        selectAllTab();
    }

    private void selectAllTab() {
        // 显示Fragment
        allRbtn.setChecked(true);
        showFragment(TAB_ALL);
    }

    /**
     * Example: with the all fragment added, choosing TAB_ACCEPTED hides it and adds a new
     * AcceptEntryNotifyFragment tagged with its simple name. Choosing TAB_ALL again hides both and
     * shows the existing all fragment. A position outside the three constants hides all of them
     * and shows none.
     */
    private void showFragment(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding first leaves only the chosen fragment visible, because the add or show below
        // touches just one of them.
        hideFragments(transaction);
        // 更新UI
        switch (position) {
            case TAB_ALL:
                if (allFragment == null) {
                    allFragment = new AllEntryNotifyFragment();
                    // The tag is the class's simple name, the same key initViews uses to find the
                    // fragment after recreation.
                    transaction.add(R.id.fl_entry_notice, allFragment, AllEntryNotifyFragment.class.getSimpleName());
                } else {
                    transaction.show(allFragment);
                }
                break;
            case TAB_ACCEPTED:
                if (acceptFragment == null) {
                    acceptFragment = new AcceptEntryNotifyFragment();
                    transaction.add(R.id.fl_entry_notice, acceptFragment, AcceptEntryNotifyFragment.class.getSimpleName());
                } else {
                    transaction.show(acceptFragment);
                }
                break;
            case TAB_REFUSED:
                if (rejectFragment == null) {
                    rejectFragment = new RejectEntryNotifyFragment();
                    transaction.add(R.id.fl_entry_notice, rejectFragment, RejectEntryNotifyFragment.class.getSimpleName());
                } else {
                    transaction.show(rejectFragment);
                }
                break;
        }
        // Runs the transaction at once and skips the saved-state check, so it does not throw after
        // onSaveInstanceState; a change made at that point is not part of the saved state.
        transaction.commitNowAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
        if (acceptFragment != null) {
            transaction.hide(acceptFragment);
        }
        if (rejectFragment != null) {
            transaction.hide(rejectFragment);
        }
    }

    @OnClick({
            R.id.rBtn_header_choose_two,
            R.id.rBtn_header_choose_one,
            R.id.rBtn_header_choose_four,
            R.id.rBtn_header_choose_three,
            R.id.imgBtn_header_reorder})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                break;
            case R.id.rBtn_header_choose_one:
                // The other tabs are unchecked first so only the tapped tab stays checked.
                clearCheckedTabs();
                allRbtn.setChecked(true);
                showFragment(TAB_ALL);
                break;
            case R.id.rBtn_header_choose_two:
                clearCheckedTabs();
                acceptedRbtn.setChecked(true);
                showFragment(TAB_ACCEPTED);
                break;
            case R.id.rBtn_header_choose_three:
                clearCheckedTabs();
                refusedRbtn.setChecked(true);
                showFragment(TAB_REFUSED);
                break;
            // The expired tab's row is hidden in initViews, and selecting it changes nothing.
            case R.id.rBtn_header_choose_four:
                break;
        }
    }

    /**
     * expiredRbtn is left as it is, since no tab index leads to it.
     */
    private void clearCheckedTabs() {
        allRbtn.setChecked(false);
        acceptedRbtn.setChecked(false);
        refusedRbtn.setChecked(false);
    }

    /**
     * Consumes only the back key; other keys go to the default handling. The transition is
     * applied right after finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 结束当前页面
            finish();
            transition.transitionPullInLeftPushOutRight(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);// 页面时长统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * activityCollector stays null if onCreate stopped before initViews, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);// 解绑注解
        // 删除页面
        if (activityCollector != null) {
            activityCollector.removeActivity(this);
        }
    }
}
