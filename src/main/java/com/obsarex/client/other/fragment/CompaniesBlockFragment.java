/*
 * Shows the companies block as a pull-to-refresh list of strings, with an empty-state view when
 * there are no entries. onCreateView inflates the layout, binds the list field, creates the
 * backing list and then attaches an adapter over it; onDestroyView releases the binding.
 */
package com.obsarex.client.other.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obsarex.client.R;

import java.util.ArrayList;
import java.util.List;

public class CompaniesBlockFragment extends Fragment{

    private static final String TAG = "CompaniesBlockFragment";

    @Bind(R.id.ptlv_companies_block_list)
    PullToRefreshListView companiesBlockPtlv;

    private List<String>blockList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_companies_block, container, false);
        ButterKnife.bind(this, view);
        // initList must run before setupAdapter, which reads blockList's size and hands the list
        // to the adapter; binding comes first because setupAdapter uses the bound list view.
        initList();
        setupAdapter();
        return view;
    }


    private void initList(){
        /* 初始化数据 */
        blockList = new ArrayList<String>();
    }

    private void setupAdapter(){
        /* set empty */
        View emptyView =  View.inflate(getActivity(),R.layout.list_companies_block_empty,null);
        /* 如果数据为空，显示emptyView */
        if(blockList.size()<=0){
            companiesBlockPtlv.setEmptyView(emptyView);
        }

        /* set adapter */
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,blockList);
        companiesBlockPtlv.setAdapter(adapter);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
