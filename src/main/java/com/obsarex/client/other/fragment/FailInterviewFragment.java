/*
 * Hosts the failed-interview pull-to-refresh list. The view is inflated and bound in onCreateView,
 * initView runs afterwards, and onDestroyView releases the binding.
 */
package com.obsarex.client.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

public class FailInterviewFragment extends Fragment{

    private static final String TAG = "FailInterviewFragment";

    @Bind(R.id.ptlv_fail_interview_list)
    PullToRefreshListView failInterviewPtlv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fail_interview,container,false);
        ButterKnife.bind(this, view);
        // initView runs after bind, so failInterviewPtlv is already set when it is called.
        initView();
        return view;
    }

    private void initView(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the list field, so the fragment keeps no reference to the destroyed
        // view; the next onCreateView binds it again.
        ButterKnife.unbind(this);
    }
}
