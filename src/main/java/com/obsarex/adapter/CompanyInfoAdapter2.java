/*
 * Shows a company detail page as a RecyclerView of exactly three rows: a header with logo and
 * contact details, an introduction with welfare tags, and a list of the company's positions.
 * getItemViewType maps rows 0, 1 and 2 to the three holder types, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder sends each holder to its bind method, each of which reads
 * from the first element of companyInfos. Clicks on the more button, the location row and the
 * website text come back to onClick, and clicks inside the nested positions list come back to
 * onPositionClick. Both open screens through one ActivityNavigator built from the constructor's
 * context.
 */
package com.obsarex.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obsarex.client.R;
import com.obsarex.client.position.CollectionPositionInfoActivity;
import com.obsarex.client.position.CompanyMapActivity;
import com.obsarex.client.position.CompanyPositionActivity;
import com.obsarex.entity.CompanyInfoEntity;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.entity.CompanyTopInfoEntity;
import com.obsarex.holder.CompanyIntroHolder;
import com.obsarex.holder.CompanyPositionHolder;
import com.obsarex.holder.CompanyTopHolder;
import com.obsarex.listener.OnPositionClickListener;
import com.obsarex.manager.CustomLinearLayoutManager;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ListUtils;
import com.obsarex.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, OnPositionClickListener {
    private static final String TAG = "CompanyInfoAdapter";
    private final List<CompanyInfoEntity> companyInfos;
    private final Context context;
    private final ActivityNavigator navigator;
    private final SVProgressHUD progressHud;
    private static final int VIEW_TYPE_TOP = 0, VIEW_TYPE_MIDDLE = 1, VIEW_TYPE_BOTTOM = 2, VIEW_TYPE_EXTRA = 3;

    public CompanyInfoAdapter2(Context context, List<CompanyInfoEntity> companyInfos) {
        this.companyInfos = companyInfos;
        this.context = context;
        navigator = new ActivityNavigator(this.context);
        progressHud = new SVProgressHUD(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the top type, 1 to the middle type and anything else to the bottom
        // type; with getItemCount fixed at 3 each type appears once.
        return position == 0 ? VIEW_TYPE_TOP : position == 1 ? VIEW_TYPE_MIDDLE : VIEW_TYPE_BOTTOM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case VIEW_TYPE_TOP:
                v = View.inflate(parent.getContext(), R.layout.item_company_top_list, null);
                return new CompanyTopHolder(v);
            case VIEW_TYPE_MIDDLE:
                v = View.inflate(parent.getContext(), R.layout.item_company_middle_list, null);
                return new CompanyIntroHolder(v);
            case VIEW_TYPE_BOTTOM:
                v = View.inflate(parent.getContext(), R.layout.item_company_bottom_list, null);
                return new CompanyPositionHolder(v);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by position, so it follows whatever onCreateViewHolder
        // built for the view type.
        if (holder instanceof CompanyTopHolder) {
            bindTopHolder((CompanyTopHolder) holder);
        } else if (holder instanceof CompanyIntroHolder) {
            bindMiddleHolder((CompanyIntroHolder) holder);
        } else if (holder instanceof CompanyPositionHolder) {
            bindBottomHolder((CompanyPositionHolder) holder);
        }
    }

    private void bindBottomHolder(CompanyPositionHolder holder) {
        String numOfPosition = companyInfos.get(0).getCompanyBottomInfoEntity().getNumOfPosition();
        List<CompanyItemDataEntity.PositionsListEntity> positionEntity =
                companyInfos.get(0).getCompanyBottomInfoEntity().getPositionEntity();
        // When ListUtils reports the list empty the size is zero, which keeps the size checks
        // below from touching the list.
        int size = ListUtils.isEmpty(positionEntity) ? 0 : positionEntity.size();
        // Only an exact empty string hides the count; any other value is passed to setText.
        if ("".equals(numOfPosition)) {
            holder.numOfPosition.setVisibility(View.GONE);
        } else {
            holder.numOfPosition.setText(companyInfos.get(0).getCompanyBottomInfoEntity().getNumOfPosition());
        }
        // The more button appears only with five or more positions, since at most four are listed
        // here; its tag carries the whole list for the full positions screen.
        if (size > 4) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setTag(positionEntity);
            holder.moreButton.setOnClickListener(this);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.positionList.setLayoutManager(layoutManager);

        // At four or more positions only the first four are passed: six positions give indices 0
        // to 3 plus the more button, while exactly four pass all four with the button hidden.
        CompanyPositionAdapter adapter = new CompanyPositionAdapter(size >= 4 ? positionEntity.subList(0, 4) : positionEntity);
        adapter.setOnItemClickListener(this);
        holder.positionList.setAdapter(adapter);

    }

    private void bindMiddleHolder(CompanyIntroHolder holder) {
        String intro = companyInfos.get(0).getCompanyMiddleInfoEntity().getCompanyInfo();
        // An empty introduction collapses the holder and returns before the text and welfare tags
        // are set.
        if (ObjectUtils.isEmptyValue(intro)) {
            holder.setExpanded(false);
            return;
        }
        List<String> welfare = companyInfos.get(0).getCompanyMiddleInfoEntity().getCompanyWelfare();
        Spanned introText;
        // From Android N the two-argument fromHtml is used with legacy mode; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            introText = Html.fromHtml(intro, Html.FROM_HTML_MODE_LEGACY);
        } else {
            introText = Html.fromHtml(intro);
        }
        holder.introduce.setText(introText);

        FullTimeTagAdapter tagAdapter = new FullTimeTagAdapter(welfare);

        holder.tagLayout.setAdapter(tagAdapter);
    }

    private void bindTopHolder(CompanyTopHolder holder) {
        String logoImgUrl = companyInfos.get(0).getCompanyTopInfoEntity().getLogoImgUrl();
        String companyName = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyName();
        String companyDes = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyDes();
        String companyJob = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyJob();
        String companyScale = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyScale();
        String companyUrl = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyUrl();
        String companyAddress = companyInfos.get(0).getCompanyTopInfoEntity().getCompanyAddress();

        holder.title.setText(companyName);
        holder.description.setText(Html.fromHtml(companyDes == null ? "" : companyDes));
        holder.type.setText(companyJob);
        holder.scale.setText(companyScale);
        holder.url.setText(companyUrl);
        holder.address.setText(companyAddress);

        // Each field's view is hidden when its value is empty, so the header shows only the
        // details the company supplied.
        holder.description.setVisibility(ObjectUtils.isEmptyValue(companyDes) ? View.GONE : View.VISIBLE);
        holder.type.setVisibility(ObjectUtils.isEmptyValue(companyJob) ? View.GONE : View.VISIBLE);
        holder.scale.setVisibility(ObjectUtils.isEmptyValue(companyScale) ? View.GONE : View.VISIBLE);
        holder.url.setVisibility(ObjectUtils.isEmptyValue(companyUrl) ? View.GONE : View.VISIBLE);
        holder.locationLayout.setVisibility(ObjectUtils.isEmptyValue(companyAddress) ? View.GONE : View.VISIBLE);

        // An empty logo URL loads the placeholder drawable directly; the cast lets both branches
        // pass as one Object model, and the same drawable is the error image.
        com.bumptech.glide.Glide.with(context).load(logoImgUrl.isEmpty() ? (Object) R.drawable.bg_picture_empty : logoImgUrl)
                .dontAnimate().error(R.drawable.bg_picture_empty).into(holder.avatar);

        // The top info entity rides on both clickable views so onClick can read coordinates,
        // address and website without the adapter position.
        holder.locationLayout.setTag(companyInfos.get(0).getCompanyTopInfoEntity());
        holder.url.setTag(companyInfos.get(0).getCompanyTopInfoEntity());
        holder.locationLayout.setOnClickListener(this);
        holder.url.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_company_bottom_position_more:
                // The tag is the list set in bindBottomHolder and is cast to ArrayList, which
                // putParcelableArrayList needs, so the bottom entity's list must be an ArrayList.
                ArrayList<CompanyItemDataEntity.PositionsListEntity> positionList =
                        (ArrayList<CompanyItemDataEntity.PositionsListEntity>) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("interviewdPosition", positionList);
                navigator.startActivity(CompanyPositionActivity.class, bundle);
                break;
            case R.id.rl_company_top_location:
                CompanyTopInfoEntity tag = (CompanyTopInfoEntity) v.getTag();
                // A missing latitude or longitude passes the no-position message to the progress
                // HUD instead of opening the map.
                if (ObjectUtils.isEmptyValue(tag.getLatitude()) || ObjectUtils.isEmptyValue(tag.getLongitude())) {
                    progressHud.d(context.getString(R.string.text_companyInfo_msg_no_position));
                } else {
                    Bundle locationBundle = new Bundle();
                    locationBundle.putString("latitude", tag.getLatitude());
                    locationBundle.putString("longitude", tag.getLongitude());
                    locationBundle.putString("companyAddress", tag.getCompanyAddress());
                    locationBundle.putString("companyName", tag.getCompanyName());
                    navigator.startActivity(CompanyMapActivity.class, locationBundle);
                }
                break;
            case R.id.tv_company_top_url:
                CompanyTopInfoEntity topInfo = (CompanyTopInfoEntity) v.getTag();
                if (ObjectUtils.isEmptyValue(topInfo.getCompanyUrl())) {
                    return;
                }
                Uri uri = Uri.parse(topInfo.getCompanyUrl().startsWith("http://") || topInfo.getCompanyUrl().startsWith("https://")
                        ? topInfo.getCompanyUrl() : "http://" + topInfo.getCompanyUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                navigator.startActivity(intent);
                break;
        }
    }

    @Override
    public void onPositionClick(View v, int position) {
        // The entity comes from the clicked view's tag; the position argument is not used.
        CompanyItemDataEntity.PositionsListEntity entity =
                (CompanyItemDataEntity.PositionsListEntity) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putInt("collectionId", entity.getId());
        navigator.startActivity(CollectionPositionInfoActivity.class ,bundle);
    }

    @Override
    public int getItemCount() {
        // Fixed at three rows, one of each type, regardless of list contents; binding requires
        // companyInfos to hold at least one entry.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
