/*
 * Connects the fragment's list field to the inflated layout. bind looks up the required view by
 * its id and casts it into the field, and unbind sets the field back to null.
 */
package com.obsarex.client.task.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.obsarex.client.R;

public class NoPassAcceptanceTaskFragment$$ViewBinder<T extends NoPassAcceptanceTaskFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptlv_acceptance_no_pass_list, "field 'acceptanceNoPassListPTRLV'");
        target.acceptanceNoPassListPTRLV = finder.castView(view, R.id.ptlv_acceptance_no_pass_list, "field 'acceptanceNoPassListPTRLV'");
    }

    @Override
    public void unbind(T target) {
        // Because of this reset, the fragment's network and parse callbacks check
        // acceptanceNoPassListPTRLV for null before using it.
        target.acceptanceNoPassListPTRLV = null;
    }
}
