/*
 * Wires the recommend-detail fragment's views to its fields, and routes clicks on the filter
 * button to the fragment's onViewClicked handler. bind looks up each view in the source by its id
 * and casts it to the field's type. unbind sets those same five fields back to null, so it pairs
 * with one earlier bind on the same target.
 */
package com.obsarex.client.personcenter.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class PersonageRecommendDetailFragment$$ViewBinder<T extends com.obsarex.client.personcenter.fragment.PersonageRecommendDetailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails when the id is absent, and the quoted field description goes into
        // that error message, so a layout without this id breaks binding here.
        target.mPersonageRecommondDetailListPTRL = finder.castView((View)
                finder.findRequiredView(source, R.id.ptrl_personage_recommond_detail_list,
                        "field 'mPersonageRecommondDetailListPTRL'"), R.id.ptrl_personage_recommond_detail_list,
                "field 'mPersonageRecommondDetailListPTRL'");

        // The view stays in a local because the same button is both stored in a field and given a
        // click listener below.
        view = (View) finder.findRequiredView(source, R.id.fab_personage_recommond_detail_filter,
                "field 'mfilterFABtn' and method 'onViewClicked'");

        target.mfilterFABtn = finder.castView(view, R.id.fab_personage_recommond_detail_filter,
                "field 'mfilterFABtn'");
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // double tap does not open the filter screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.recommendTotalTV = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_personage_recommend_total,
                        "field 'recommendTotalTV'"), R.id.tv_personage_recommend_total, "field 'recommendTotalTV'");

        target.verifiedTV = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_personage_recommend_verified,
                        "field 'verifiedTV'"), R.id.tv_personage_recommend_verified, "field 'verifiedTV'");

        target.consumptionTV = finder.castView((View)
                finder.findRequiredView(source, R.id.tv_personage_recommend_consumption,
                        "field 'consumptionTV'"), R.id.tv_personage_recommend_consumption, "field 'consumptionTV'");

    }

    /**
     * Clears every reference that bind assigned, so views held by the fragment can be collected
     * once its view is torn down.
     */
    @Override
    public void unbind(T target) {

        target.mPersonageRecommondDetailListPTRL = null;
        target.mfilterFABtn = null;
        target.recommendTotalTV = null;
        target.verifiedTV = null;
        target.consumptionTV = null;
    }
}
