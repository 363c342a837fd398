/*
 * Switches among three child list fragments inside one container, one for each radio button. Each
 * child is created and added the first time its tab is shown and is hidden rather than removed
 * when another tab is picked. The children are tagged by class simple name, so recreated views
 * find and reuse existing instances. Each time the view is created, the first tab is checked and
 * shown.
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

import com.obsarex.client.R;

public class MakeSureThePaymentTaskFragment extends Fragment {

    private static final String TAG = "MakeSureThePaymentTaskFragment";

    /**
     * Tab numbers used by showTab; onClick maps each radio button id to one of them.
     */
    private static final int TAB_UNCONFIRM = 1;

    private static final int TAB_AGREE = 2;

    private static final int TAB_DISAGREE = 3;

    @Bind(R.id.rbtn_three_tag_one)
    RadioButton chooseOneRbtn;
    @Bind(R.id.rbtn_three_tag_two)
    RadioButton chooseTwoRbtn;
    @Bind(R.id.rbtn_three_tag_three)
    RadioButton chooseThreeRbtn;

    /**
     * Stays null until its tab is first shown or a tagged instance is found in the child manager.
     */
    private WaitForSureTaskFragment    waitForSureFragment;
    private AgreePayMentTaskListFragment  agreeFragment;
    private DisagreePayMentTaskFragment disagreeFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_make_sure_the_payment_task, container, false);
        // After recreation the child manager still holds the fragments added earlier; finding them
        // by tag lets showTab show those instead of adding duplicates.
        waitForSureFragment = (WaitForSureTaskFragment) getChildFragmentManager().findFragmentByTag(WaitForSureTaskFragment.class.getSimpleName());
        agreeFragment = (AgreePayMentTaskListFragment) getChildFragmentManager().findFragmentByTag(AgreePayMentTaskListFragment.class.getSimpleName());
        disagreeFragment = (DisagreePayMentTaskFragment) getChildFragmentManager().findFragmentByTag(DisagreePayMentTaskFragment.class.getSimpleName());

        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {

        chooseOneRbtn.setText(R.string.text_tasks_unconfirm);// 待确认
        chooseTwoRbtn.setText(R.string.text_tasks_agree);// 已同意
        chooseThreeRbtn.setText(R.string.text_tasks_disagree);// 已拒绝

        selectDefaultTab();
    }

    private void selectDefaultTab() {
        // Runs on every onCreateView, so the view always opens on the first tab whichever one was
        // shown before.
        chooseOneRbtn.setChecked(true);
        showTab(TAB_UNCONFIRM);
    }

    /**
     * Builds one transaction that hides all existing children and then adds or shows the chosen
     * one. E.g. the first tap on the second tab hides the first child and adds a new
     * AgreePayMentTaskListFragment; later taps only show it.
     */
    private void showTab(int tab) {
        // Children go through the child manager and are tagged by class simple name.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding comes before the switch, so a tab number outside 1 to 3 leaves the container with
        // nothing visible.
        hideAllFragments(transaction);

        switch (tab) {
            case TAB_UNCONFIRM:
                if (waitForSureFragment == null) {
                    waitForSureFragment = new WaitForSureTaskFragment();
                    transaction.add(R.id.fl_make_sure_the_payment_task_container, waitForSureFragment, WaitForSureTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(waitForSureFragment);
                }
                break;
            case TAB_AGREE:
                if (agreeFragment == null) {
                    agreeFragment = new AgreePayMentTaskListFragment();
                    transaction.add(R.id.fl_make_sure_the_payment_task_container, agreeFragment, AgreePayMentTaskListFragment.class.getSimpleName());
                } else {
                    transaction.show(agreeFragment);
                }
                break;
            case TAB_DISAGREE:
                if (disagreeFragment == null) {
                    disagreeFragment = new DisagreePayMentTaskFragment();
                    transaction.add(R.id.fl_make_sure_the_payment_task_container, disagreeFragment, DisagreePayMentTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(disagreeFragment);
                }
                break;
        }

        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    /**
     * Checks each child for null, since children that were never shown have not been created.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (waitForSureFragment != null) {
            transaction.hide(waitForSureFragment);
        }

        if (agreeFragment != null) {
            transaction.hide(agreeFragment);
        }

        if (disagreeFragment != null) {
            transaction.hide(disagreeFragment);
        }
    }

    /**
     * Shared handler for all three buttons; the view id picks the tab.
     */
    @OnClick({R.id.rbtn_three_tag_one, R.id.rbtn_three_tag_two, R.id.rbtn_three_tag_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_three_tag_one:
                // The tapped button is checked before its tab is shown, so the checked button and
                // the visible child stay in step.
                chooseOneRbtn.setChecked(true);
                showTab(TAB_UNCONFIRM);

                break;
            case R.id.rbtn_three_tag_two:
                chooseTwoRbtn.setChecked(true);
                showTab(TAB_AGREE);

                break;
            case R.id.rbtn_three_tag_three:
                chooseThreeRbtn.setChecked(true);
                showTab(TAB_DISAGREE);

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the button fields. The child fragments stay in the child manager and are looked
        // up again by tag on the next onCreateView.
        ButterKnife.unbind(this);
    }
}
