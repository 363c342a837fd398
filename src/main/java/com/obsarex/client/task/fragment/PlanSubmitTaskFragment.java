/*
 * Hosts two child fragments, NoSubmitPlanTaskFragment and SubmitedPlanTaskFragment, and switches
 * between them with two radio buttons. onCreateView first looks up any children already present by
 * their simple class names, then binds the views and selects the first tab. showTab hides
 * whichever children exist, then either adds the chosen child to fl_plan_submit_container on first
 * use or shows it. In this way each child is created at most once per fragment reference and is
 * hidden rather than removed when the other tab is chosen.
 */
package com.obsarex.client.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.obsarex.client.R;

public class PlanSubmitTaskFragment extends Fragment {

    /**
     * 日志输出标志
     */
    private static final String TAG = "PlanSubmitTaskFragment";

    /**
     * 选项一：未提交计划fragment
     */
    private static final int TAB_NO_SUBMIT = 1;

    /**
     * 选项二：已提交计划fragment
     */
    private static final int TAB_SUBMITTED = 2;

    @Bind(R.id.rbtn_two_tag_one)
    RadioButton chooseOneRbtn;
    @Bind(R.id.rbtn_two_tag_two)
    RadioButton chooseTwoRbtn;

    /**
     * 未提交计划fragment
     */
    private NoSubmitPlanTaskFragment noSubmitFragment;

    /**
     * 已提交计划fragment
     */
    private SubmitedPlanTaskFragment submittedFragment;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plan_submit_task, container, false);
        // After the host is recreated, the child manager may already hold these fragments; reusing
        // them by tag keeps showTab from adding a second copy.
        noSubmitFragment = (NoSubmitPlanTaskFragment) getChildFragmentManager().findFragmentByTag(NoSubmitPlanTaskFragment.class.getSimpleName());
        submittedFragment = (SubmitedPlanTaskFragment) getChildFragmentManager().findFragmentByTag(SubmitedPlanTaskFragment.class.getSimpleName());
        Logger.t(TAG).d((Object) "initPlanSubmitTaskFragment");
        ButterKnife.bind(this, rootView);
        initTabs();
        return rootView;
    }

    /**
     * 设置选项卡文字并选择默认选项
     */
    private void initTabs() {
        chooseOneRbtn.setText(R.string.text_tasks_no_submit_plan);
        chooseTwoRbtn.setText(R.string.text_tasks_submited_plan);
        selectDefaultTab();
    }

    /**
     * 选择默认的选项：未提交计划fragment
     */
    private void selectDefaultTab() {
        // Checking the radio button does not fire its click listener, so the tab is shown
        // explicitly.
        chooseOneRbtn.setChecked(true);
        showTab(TAB_NO_SUBMIT);
    }

    /**
     * 显示选项卡.
     *
     * @param tab 选项卡编号
     */
    private void showTab(int tab) {
        // The tabs go into the child manager, inside fl_plan_submit_container.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 选择tab之前, 先隐藏所有的tab
        hideAllTabs(ft);
        switch (tab) {
            case TAB_NO_SUBMIT:
                // 如果当前view没有和它所需要的Fragment相关联，那么首先创建它,否则直接执行show即可
                if (noSubmitFragment == null) {
                    noSubmitFragment = new NoSubmitPlanTaskFragment();
                    // The tag is the class's simple name, the same key onCreateView looks up.
                    ft.add(
                            R.id.fl_plan_submit_container,
                            noSubmitFragment,
                            NoSubmitPlanTaskFragment.class.getSimpleName()
                    );
                } else {
                    ft.show(noSubmitFragment);
                }
                break;
            case TAB_SUBMITTED:
                if (submittedFragment == null) {
                    submittedFragment = new SubmitedPlanTaskFragment();
                    ft.add(
                            R.id.fl_plan_submit_container,
                            submittedFragment,
                            SubmitedPlanTaskFragment.class.getSimpleName()
                    );
                } else {
                    ft.show(submittedFragment);
                }
                break;
            default:
                break;
        }
        // 提交事务
        ft.commit();
    }

    /**
     * 隐藏所有的选项卡
     */
    private void hideAllTabs(FragmentTransaction ft) {
        if (noSubmitFragment != null) {
            ft.hide(noSubmitFragment);
        }
        if (submittedFragment != null) {
            ft.hide(submittedFragment);
        }
    }

    @OnClick({R.id.rbtn_two_tag_one, R.id.rbtn_two_tag_two})
    public void onClick(View views) {
        // Ids other than the two tabs are ignored. Clicking the tab that is already selected runs
        // showTab again, which hides and then re-shows the same child.
        switch (views.getId()) {
            case R.id.rbtn_two_tag_one:
                showTab(TAB_NO_SUBMIT);
                break;
            case R.id.rbtn_two_tag_two:
                showTab(TAB_SUBMITTED);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls both radio button fields; the child fragment references are kept and are
        // looked up again by tag in the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
