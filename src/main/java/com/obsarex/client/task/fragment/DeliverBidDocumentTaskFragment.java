/*
 * Hosts two child lists, unbid tasks and bid evaluation, under radio-button tabs in a container of
 * its own layout. onCreateView recovers existing children from the child fragment manager by
 * class-name tag, binds the buttons and selects the first tab. showTab hides both existing
 * children and then adds the chosen one on first selection or shows it again, in one transaction.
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

/**
 * 类说明：递交标书
 */

public class DeliverBidDocumentTaskFragment extends Fragment{
	private static final String TAG = DeliverBidDocumentTaskFragment.class.getSimpleName();
	/**
	 * Both the binding and the return value of onCreateView use this inflated layout.
	 */
	private View rootView;
	private UnBidTaskFragment unBidTaskFragment;
	private EvaluationOfBidFragment evaluationOfBidFragment;

	@Bind(R.id.rbtn_two_tag_one)
	RadioButton chooseOneRbtn;
	@Bind(R.id.rbtn_two_tag_two)
	RadioButton chooseTwoRbtn;

	/**
	 * Only these values are handled by showTab's switch.
	 */
	private static final int TAB_ONE = 1;
	private static final int TAB_TWO = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_deliver_bid_document, container, false);
		// Same tag as showTab uses when adding, so a recreated view reuses the existing children
		// instead of adding duplicates.
		unBidTaskFragment = (UnBidTaskFragment) getChildFragmentManager().findFragmentByTag(UnBidTaskFragment.class.getSimpleName());
		evaluationOfBidFragment = (EvaluationOfBidFragment) getChildFragmentManager().findFragmentByTag(EvaluationOfBidFragment.class.getSimpleName());
		// Binding must come before initTabs, which uses both buttons.
		ButterKnife.bind(this,rootView);
		// 设置选项卡切换
		initTabs();
		return rootView;
	}

	private void initTabs() {
		chooseOneRbtn.setText(R.string.text_tasks_unbid);
		chooseTwoRbtn.setText(R.string.text_tasks_evaluation_of_bid);
		// 选择第一个选项卡
		selectFirstTab();
	}

	/**
	 * 选择第一个选项卡
	 */
	private void selectFirstTab() {
		// Checking the button in code fires no click, so the tab is shown explicitly.
		chooseOneRbtn.setChecked(true);
		showTab(TAB_ONE);
	}

	/**
	 * 展示tabIndex位置的选项卡
	 * @param tabIndex
	 */
	private void showTab(int tabIndex) {
		// The children are added through the child manager, into a container inside its layout.
		FragmentManager fmManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fmManager.beginTransaction();
		// Hiding first leaves only the selected child visible in the container.
		hideAllFragments(fragmentTransaction);
		switch (tabIndex) {
			case TAB_ONE:
				// First selection creates and adds the child with its tag; later selections only
				// show it, keeping its state.
				if (unBidTaskFragment == null) {
					unBidTaskFragment = new UnBidTaskFragment();
					fragmentTransaction.add(R.id.fl_deliver_bid_document_container, unBidTaskFragment,
							UnBidTaskFragment.class.getSimpleName());
				} else{
					fragmentTransaction.show(unBidTaskFragment);
				}
				break;

			case TAB_TWO:
				if (evaluationOfBidFragment == null) {
					evaluationOfBidFragment = new EvaluationOfBidFragment();
					fragmentTransaction.add(R.id.fl_deliver_bid_document_container, evaluationOfBidFragment,
							EvaluationOfBidFragment.class.getSimpleName());
				} else{
					fragmentTransaction.show(evaluationOfBidFragment);
				}
				break;
		}
		// The transaction runs asynchronously on the main thread after commit.
		fragmentTransaction.commit();
	}

	private void hideAllFragments(FragmentTransaction fragmentTransaction) {
		if (unBidTaskFragment != null) {
			fragmentTransaction.hide(unBidTaskFragment);
		}
		if (evaluationOfBidFragment != null) {
			fragmentTransaction.hide(evaluationOfBidFragment);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.rbtn_two_tag_one, R.id.rbtn_two_tag_two})
	public void onClick(View view) {
		// A tap already checks the tapped RadioButton, so each case only logs and shows its tab.
		switch (view.getId()) {
			case R.id.rbtn_two_tag_one:
				Logger.t(TAG).d((Object) "NO_BIDDING_TASK");
				showTab(TAB_ONE);
				break;
			case R.id.rbtn_two_tag_two:
				Logger.t(TAG).d((Object) "EVALUATION_OF_BID_TASK");
				showTab(TAB_TWO);
				break;
		}
	}
}
