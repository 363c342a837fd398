/*
 * Hosts the interview invitation box: three header radio buttons switch between fragments for all,
 * accepted and rejected interviews, which share one container. onCreate inflates the layout and
 * binds views, then initViews registers the activity with ActivityCollector, sets the header texts
 * and opens the all tab. Each tab switch runs through showTab, which first recovers fragments the
 * FragmentManager already holds, then hides every known fragment and adds or shows the chosen one
 * in a single transaction. The header back button and the hardware back key both finish with the
 * same slide transition. onDestroy unbinds views and deregisters the activity.
 */
package com.obsarex.client.interview;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.obsarex.client.interview.fragment.AcceptedInterviewFragment;
import com.obsarex.client.interview.fragment.AllInterviewFragment;
import com.obsarex.client.interview.fragment.RejectedInterviewFragment;
import com.obsarex.util.ActivityCollector;
import com.obsarex.util.navigation.ActivityTransitions;

/**
 * 面试邀请箱
 */
public class InterviewInvitationActivity extends BaseActivity
{
    /**
     * Filled by ButterKnife.bind in onCreate and nulled by ButterKnife.unbind in onDestroy, so
     * they are valid only between those two calls.
     */
    @Bind(R.id.tv_right_button_title) TextView titleTv;
    @Bind(R.id.btn_right_button_action) Button allInterviewInfoBtn;
    @Bind(R.id.imgBtn_right_button_reorder) ImageButton backImgBtn;
    @Bind(R.id.rBtn_header_choose_one) RadioButton chooseOneRbtn;
    @Bind(R.id.rBtn_header_choose_two) RadioButton chooseTwoRbtn;
    @Bind(R.id.rBtn_header_choose_three) RadioButton chooseThreeRbtn;
    @Bind(R.id.rl_header_choose_four) RelativeLayout chooseFourRL;

    private static final String tag = "InterviewInvitationActivity";
    /**
     * Registered in initViews and removed in onDestroy; the null check there covers a destroy that
     * happens before initViews ran.
     */
    private ActivityCollector activityCollector;
    private ActivityTransitions exitHelper;

    /**
     * Cached fragment references; null means the fragment has not been added yet or has not been
     * looked up since the activity was recreated.
     */
    private AllInterviewFragment allInterviewFragment;
    private AcceptedInterviewFragment acceptedInterviewFragment;
    private RejectedInterviewFragment rejectedInterviewFragment;
    
    /**
     * 全部面试
     */
    private static final int TAB_ALL = 0;
    /**
     * 已接受邀请
     */
    private static final int TAB_ACCEPTED = 1;
    /**
     * 已拒绝面试
     */
    private static final int TAB_REJECTED = 2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the views in it.
        super.setContentView(R.layout.activity_interview_invitation);
        ButterKnife.bind(this);
        
        // initViews reads the bound fields, so it has to run after bind.
        initViews();
    }

    /**
     * 页面初始化
     */
    private void initViews()
    {
        activityCollector = ActivityCollector.getInstance();
        activityCollector.addActivity(this);
        exitHelper = new ActivityTransitions();

        backImgBtn.setImageResource(R.drawable.ic_keyboard_arrow_left);
        titleTv.setText(R.string.text_interview_invitation_header);
        allInterviewInfoBtn.setText("");
        
        chooseOneRbtn.setText(R.string.text_interview_invitation_all);
        // Only three tabs are used, so the fourth header slot is hidden.
        chooseFourRL.setVisibility(View.GONE);

        selectAllTab();
    }

    /**
     * 全部标签选中
     */
    private void selectAllTab()
    {
        // The radio button is checked before the fragment is shown, so the header and the visible
        // fragment agree from the start.
        chooseOneRbtn.setChecked(true);
        showTab(TAB_ALL);
    }

    /**
     * 显示指定tab的FragMent
     */
    private void showTab(int idx)
    {
        // Valid indices are TAB_ALL, TAB_ACCEPTED and TAB_REJECTED; any other value hides every
        // fragment and shows none.
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager brings fragments back while these fields start out
        // null. Finding them by tag, the class's simple name also used when adding, avoids
        // stacking a second copy on top of a restored one.
        if (null == allInterviewFragment)
        {
            allInterviewFragment = (AllInterviewFragment) fm.findFragmentByTag(
                    AllInterviewFragment.class.getSimpleName());
        }
        if (null == acceptedInterviewFragment)
        {
            acceptedInterviewFragment = (AcceptedInterviewFragment) fm.findFragmentByTag(
                    AcceptedInterviewFragment.class.getSimpleName());
        }
        if (null == rejectedInterviewFragment)
        {
            rejectedInterviewFragment = (RejectedInterviewFragment) fm.findFragmentByTag(
                    RejectedInterviewFragment.class.getSimpleName());
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding every known fragment first leaves only the selected one visible.
        hideFragments(transaction);
        switch (idx)
        {
        case TAB_ALL:
            //所有面试
            if (null == allInterviewFragment)
            {
                allInterviewFragment = new AllInterviewFragment();
                transaction.add(R.id.fl_interview_invitation, allInterviewFragment,
                        AllInterviewFragment.class.getSimpleName());
            }
            else
            {
                transaction.show(allInterviewFragment);
            }
            break;
        case TAB_ACCEPTED:
            //已接受面试
            if (null == acceptedInterviewFragment)
            {
                acceptedInterviewFragment = new AcceptedInterviewFragment();
                transaction.add(R.id.fl_interview_invitation, acceptedInterviewFragment,
                        AcceptedInterviewFragment.class.getSimpleName());
            }
            else
            {
                transaction.show(acceptedInterviewFragment);
            }
            break;
        case TAB_REJECTED:
            //已拒绝面试
            if (null == rejectedInterviewFragment)
            {
                rejectedInterviewFragment = new RejectedInterviewFragment();
                transaction.add(R.id.fl_interview_invitation, rejectedInterviewFragment,
                        RejectedInterviewFragment.class.getSimpleName());
            }
            else
            {
                transaction.show(rejectedInterviewFragment);
            }
            break;
        default:
            break;
        }
        // Runs the transaction at once, so the fragment is attached before showTab returns, and it
        // does not throw if the activity state was already saved, though such a change may be lost
        // on restore.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 隐藏已添加的 Fragment
     *
     * @param transaction FragMentTransaction
     */
    private void hideFragments(FragmentTransaction transaction)
    {
        // Fragments still null have never been added, so there is nothing to hide.
        if (null != allInterviewFragment)
        {
            transaction.hide(allInterviewFragment);
        }
        
        if (null != acceptedInterviewFragment)
        {
            transaction.hide(acceptedInterviewFragment);
        }

        if (null != rejectedInterviewFragment)
        {
            transaction.hide(rejectedInterviewFragment);
        }
    }

    /**
     * Covers the same four ids that the binder wires to onClick.
     */
    @OnClick({R.id.imgBtn_right_button_reorder,
            R.id.rBtn_header_choose_one,
            R.id.rBtn_header_choose_three,
            R.id.rBtn_header_choose_two
    })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.imgBtn_right_button_reorder:
            //返回
            finish();
            // The exit animation is requested right after finish, the same order the back-key
            // handler uses.
            exitHelper.transitionPullInLeftPushOutRight(InterviewInvitationActivity.this);
            break;
        case R.id.rBtn_header_choose_one:
            //全部面试
            uncheckTabs();
            chooseOneRbtn.setChecked(true);
            showTab(TAB_ALL);
            break;
        case R.id.rBtn_header_choose_two:
            //已接受邀请
            uncheckTabs();
            chooseTwoRbtn.setChecked(true);
            showTab(TAB_ACCEPTED);
            break;
        case R.id.rBtn_header_choose_three:
            //已拒绝面试
            uncheckTabs();
            chooseThreeRbtn.setChecked(true);
            showTab(TAB_REJECTED);
            break;

        default:
            break;
        }
    }

    /**
     * 标签头取消选中
     */
    private void uncheckTabs()
    {
        chooseOneRbtn.setChecked(false);
        chooseTwoRbtn.setChecked(false);
        chooseThreeRbtn.setChecked(false);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back key, so the default back handling does not run as well;
        // other keys go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            exitHelper.transitionPullInLeftPushOutRight(InterviewInvitationActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Umeng analytics session tracking; the onResume and onPause calls are paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unbinding here nulls the header fields, so nothing may touch them after onDestroy.
        ButterKnife.unbind(this);
        if (activityCollector != null)
        {
            activityCollector.removeActivity(this);
        }
    }
}
