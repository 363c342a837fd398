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

/**
 * 曾经任职的企业（屏蔽企业页的第二个标签）
 */
public class OnceInOfficeFragment extends Fragment{

    private static final String TAG = "OnceInOfficeFragment";

    @Bind(R.id.ptlv_once_in_office_list)
    PullToRefreshListView onceInOfficePtlv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_once_in_office, container, false);
        // Binding comes before initView so it can use onceInOfficePtlv.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, onceInOfficePtlv is null until the next onCreateView.
        ButterKnife.unbind(this);
    }
}
