/*
 * Shows two tabs for payment requests, where two radio buttons switch one container between an
 * in-progress list fragment and a not-passed list fragment. Each child fragment is created the
 * first time its tab is chosen and added to the child fragment manager under its class's simple
 * name; after that, switching only hides and shows it. onCreateView looks both children up by that
 * tag first, so children already in the manager are reused rather than added again, and then it
 * selects the in-progress tab.
 */
package com.obsarex.client.task.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obsarex.client.R;

public class RequestOfPaymentTaskfragment extends Fragment {

    private static final String TAG = "RequestOfPaymentTaskfragment";

    /**
     * Tab keys passed to showTab; any other value would only hide both children.
     */
    private static final int DOING_TAB = 1;
    private static final int NO_PASS_TAB = 2;

    @Bind(R.id.rbtn_two_tag_one)
    RadioButton chooseOneRbtn;
    @Bind(R.id.rbtn_two_tag_two)
    RadioButton chooseTwoRbtn;

    private RequestingOfPaymentTaskFragment doingFragment;
    private NoPassRequestOfPaymentTaskFragment noPassFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_of_payment_task,container,false);
        // This has to run before setupTabs, because showTab adds a child only when these lookups
        // returned null.
        doingFragment = (RequestingOfPaymentTaskFragment) getChildFragmentManager().findFragmentByTag(RequestingOfPaymentTaskFragment.class.getSimpleName());
        noPassFragment = (NoPassRequestOfPaymentTaskFragment) getChildFragmentManager().findFragmentByTag(NoPassRequestOfPaymentTaskFragment.class.getSimpleName());
        ButterKnife.bind(this, view);
        setupTabs();
        return view;
    }

    private void setupTabs() {
        chooseOneRbtn.setText(R.string.text_tasks_request_of_payment_doing);
        chooseTwoRbtn.setText(R.string.text_tasks_request_of_payment_no_pass);
        // The first tab is checked and shown on every view creation.
        selectDoingTab();
    }

    private void selectDoingTab() {
        chooseOneRbtn.setChecked(true);
        showTab(DOING_TAB);
    }

    private void showTab(int index) {
        // The children are added to the child manager, as their container is in this layout.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //每次切换把当前的进行隐藏
        hideFragments(transaction);
        // Both children are hidden first, then the chosen one is shown or added in the same
        // transaction, so only one child is visible after the commit; choosing tab 2 for the first
        // time, for example, hides the in-progress child and adds the not-passed one.
        switch (index) {
            case DOING_TAB:
                if (doingFragment == null) {
                    doingFragment = new RequestingOfPaymentTaskFragment();
                    transaction.add(R.id.fl_request_of_payment_task_container, doingFragment,
                            RequestingOfPaymentTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(doingFragment);
                }
                break;
            case NO_PASS_TAB:
                if (noPassFragment == null) {
                    noPassFragment = new NoPassRequestOfPaymentTaskFragment();
                    transaction.add(R.id.fl_request_of_payment_task_container, noPassFragment,
                            NoPassRequestOfPaymentTaskFragment.class.getSimpleName());
                } else {
                    transaction.show(noPassFragment);
                }
                break;
        }
        transaction.commit();
    }
    /**
     * The null checks skip children that have not been created yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (doingFragment != null) {
            transaction.hide(doingFragment);
        }
        if (noPassFragment != null) {
            transaction.hide(noPassFragment);
        }
    }

    /**
     * Clicking the tab that is already selected still runs showTab, which hides and then shows the
     * same child again.
     */
    @OnClick({R.id.rbtn_two_tag_one, R.id.rbtn_two_tag_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_two_tag_one:
                chooseOneRbtn.setChecked(true);
                showTab(DOING_TAB);
                break;
            case R.id.rbtn_two_tag_two:
                chooseTwoRbtn.setChecked(true);
                showTab(NO_PASS_TAB);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound radio-button fields are cleared; the child-fragment fields keep their
        // values.
        ButterKnife.unbind(this);
    }
}
