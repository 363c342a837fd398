/*
 * Shows one of three task lists, finished, lost bid and unfinished, in a single container,
 * switched by three header radio buttons. onCreate first looks fragments up by class simple name,
 * so fragments that the FragmentManager restored are reused. showTab then hides every known
 * fragment and either adds the chosen one on first use or shows it again. It also checks only that
 * tab's button, all in one immediate commit. Fragments are only added, hidden and shown, never
 * removed, so each keeps its instance while another tab is visible.
 */
package com.obsarex.client.task;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.obsarex.client.BaseActivity;
import com.obsarex.client.R;
import com.obsarex.client.task.fragment.FinishedTaskFragment;
import com.obsarex.client.task.fragment.LoseBidTaskFragment;
import com.obsarex.client.task.fragment.UnFinishedTaskFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.navigation.ActivityTransitions;

public class FinishedTaskActivity extends BaseActivity {

    private static final String TAG = "FinishedTaskActivity";

    /**
     * 已完成任务,TAB按钮下标
     */
    private static final int TAB_FINISHED = 1;

    /**
     * 未中标任务,TAB按钮下标
     */
    private static final int TAB_LOSE_BID = 2;

    /**
     * 未完成任务,TAB按钮下标
     */
    private static final int TAB_UNFINISHED = 3;

    /**
     * Null until its tab is first shown unless restored by tag in onCreate; hideFragments and
     * showTab test for null before use.
     */
    private FinishedTaskFragment finishedFragment;

    private LoseBidTaskFragment loseBidFragment;

    private UnFinishedTaskFragment unfinishedFragment;

    @Bind(R.id.imgBtn_header_reorder)
    ImageButton backImgBtn;

    @Bind(R.id.tv_header_title)
    TextView titleTV;

    @Bind(R.id.imgBtn_header_action)
    ImageButton actionImgBtn;

    @Bind(R.id.rBtn_header_choose_three_one)
    RadioButton chooseOneRbtn;

    @Bind(R.id.rBtn_header_choose_three_two)
    RadioButton chooseTwoRbtn;

    @Bind(R.id.rBtn_header_choose_three_three)
    RadioButton chooseThreeRbtn;

    private ActivityCollector registry;
    private ActivityNavigator navigator;
    private ActivityTransitions transition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lookups return null on a fresh start. After recreation they return the restored
        // instances, which keeps showTab from adding a second copy under the same tag.
        finishedFragment = (FinishedTaskFragment) getSupportFragmentManager().findFragmentByTag(FinishedTaskFragment.class.getSimpleName());
        loseBidFragment = (LoseBidTaskFragment) getSupportFragmentManager().findFragmentByTag(LoseBidTaskFragment.class.getSimpleName());
        unfinishedFragment = (UnFinishedTaskFragment) getSupportFragmentManager().findFragmentByTag(UnFinishedTaskFragment.class.getSimpleName());
        super.setContentView(R.layout.activity_finished_task);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTV.setText(R.string.text_my_tasks_tab_finished);

        actionImgBtn.setImageBitmap(null);

        registry = ActivityCollector.getInstance();
        registry.addActivity(this);
        navigator = new ActivityNavigator(this);
        transition = new ActivityTransitions();

        chooseOneRbtn.setText(R.string.text_tasks_finished);
        chooseTwoRbtn.setText(R.string.text_tasks_lose_bid);
        chooseThreeRbtn.setText(R.string.text_tasks_unfinished);

        //默认选择第一个tab
        showTab(TAB_FINISHED);

    }

    /**
     * 由于使用了v4包的fragment，需要使用fragment提供的getSupportFragmentManager
     */
    private void showTab(int whichTab) {

        // Example: tapping the second button while only finishedFragment exists hides
        // finishedFragment, creates LoseBidTaskFragment, adds it under its simple class name and
        // leaves chooseTwoRbtn the only checked button.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        // Clearing all checks before setting one leaves exactly one button checked for a known
        // tab; an unknown tab number leaves none checked and only hides fragments.
        clearTabChecks();
        //先隐藏所有的fragment
        hideFragments(fragmentTransaction);
        switch (whichTab) {
            case TAB_FINISHED:
                //如果还没有初始化finishedFragment
                if (finishedFragment == null) {
                    //就创建finishedFragment
                    finishedFragment = new FinishedTaskFragment();
                    //并且在FrameLayout中添加这个Fragment
                    fragmentTransaction.add(R.id.fl_finished_task_container, finishedFragment,
                            FinishedTaskFragment.class.getSimpleName());
                } else {
                    /**
                     * 如果已经创建了finishedFragment,就显示这个finishedFragment
                     */
                    fragmentTransaction.show(finishedFragment);
                }
                chooseOneRbtn.setChecked(true);
                break;
            case TAB_LOSE_BID:
                if (loseBidFragment == null) {
                    loseBidFragment = new LoseBidTaskFragment();
                    fragmentTransaction.add(R.id.fl_finished_task_container, loseBidFragment,
                            LoseBidTaskFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(loseBidFragment);
                }
                chooseTwoRbtn.setChecked(true);
                break;
            case TAB_UNFINISHED:
                if (unfinishedFragment == null) {
                    unfinishedFragment = new UnFinishedTaskFragment();
                    fragmentTransaction.add(R.id.fl_finished_task_container, unfinishedFragment,
                            UnFinishedTaskFragment.class.getSimpleName());
                } else {
                    fragmentTransaction.show(unfinishedFragment);
                }
                chooseThreeRbtn.setChecked(true);
                break;
            default:
                break;
        }

        // The transaction runs synchronously, so the fragment is added or shown before showTab
        // returns; it does not throw after state has been saved, but such a change can be lost on
        // restore.
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    /**
     * 隐藏所有的fragment
     *
     * @param fragmentTransaction FragmentTransaction 事务
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Each fragment is hidden only if it has been created or restored.
        if (finishedFragment != null) {
            fragmentTransaction.hide(finishedFragment);
        }
        if (unfinishedFragment != null) {
            fragmentTransaction.hide(unfinishedFragment);
        }
        if (loseBidFragment != null) {
            fragmentTransaction.hide(loseBidFragment);
        }
    }

    @OnClick({R.id.imgBtn_header_reorder, R.id.rBtn_header_choose_three_one, R.id.rBtn_header_choose_three_two,
            R.id.rBtn_header_choose_three_three})
    public void onClick(View view) {
        // Tapping the selected tab again runs showTab once more, which hides and reshows the same
        // fragment without creating a new one.
        switch (view.getId()) {
            case R.id.imgBtn_header_reorder:
                finish();
                transition.transitionUnzoom(this);
                break;
            case R.id.rBtn_header_choose_three_one:
                showTab(TAB_FINISHED);
                break;

            case R.id.rBtn_header_choose_three_two:
                showTab(TAB_LOSE_BID);
                break;

            case R.id.rBtn_header_choose_three_three:
                showTab(TAB_UNFINISHED);
                break;
            default:
                break;
        }
    }

    /**
     * 清除顶部所有的RadioButton状态
     */
    private void clearTabChecks() {

        chooseOneRbtn.setChecked(false);
        chooseTwoRbtn.setChecked(false);
        chooseThreeRbtn.setChecked(false);

    }

    /**
     * Back finishes with the unzoom transition. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                transition.transitionUnzoom(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so Umeng analytics can track this screen's visits.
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
        // The registry check covers an onCreate that ended before initView added this activity.
        ButterKnife.unbind(this);

        if (registry != null) {
            registry.removeActivity(this);
        }
    }
}
