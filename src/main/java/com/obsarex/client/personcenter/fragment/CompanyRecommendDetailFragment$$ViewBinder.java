/*
 * Binds CompanyRecommendDetailFragment's five annotated views from the inflated fragment layout
 * and sends the filter button's clicks to onViewClicked. bind receives the fragment's root view as
 * source, looks up each id, casts the view to the field's type and stores it. unbind sets the same
 * five fields back to null, so the fragment drops its views when its view is destroyed.
 */
package com.obsarex.client.personcenter.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class CompanyRecommendDetailFragment$$ViewBinder<T extends com.obsarex.client.personcenter.fragment.CompanyRecommendDetailFragment>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		target.mCompanyRecommondDetailListPtlr = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.ptrl_company_recommond_detail_list, "field 'mCompanyRecommondDetailListPtlr'"), R.id.ptrl_company_recommond_detail_list, "field 'mCompanyRecommondDetailListPtlr'");
		// The filter button is the only view here with a listener. The debouncing wrapper drops a
		// quick second tap, so the filter screen is not opened twice.
		view = (View) finder.findRequiredView(source, R.id.fab_company_recommond_detail_filter, "field 'mFilterFABtn' and method 'onViewClicked'");
		target.mFilterFABtn = (FloatingActionButton) finder.castView(view, R.id.fab_company_recommond_detail_filter, "field 'mFilterFABtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// These three summary text views are filled from the response totals after each load. They
		// are required, so the layout must contain all three ids.
		target.recommendTotalTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personage_recommend_total, "field 'recommendTotalTV'"), R.id.tv_personage_recommend_total, "field 'recommendTotalTV'");
		target.verifiedTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personage_recommend_verified, "field 'verifiedTV'"), R.id.tv_personage_recommend_verified, "field 'verifiedTV'");
		target.consumptionTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_personage_recommend_consumption, "field 'consumptionTV'"), R.id.tv_personage_recommend_consumption, "field 'consumptionTV'");
	}

	@Override
	public void unbind(T target) {
		// Clears the fields that bind set. The fragment's null checks before using these views
		// rely on them being null after onDestroyView.
		target.mCompanyRecommondDetailListPtlr = null;
		target.mFilterFABtn = null;
		target.recommendTotalTV = null;
		target.verifiedTV = null;
		target.consumptionTV = null;
	}

}
