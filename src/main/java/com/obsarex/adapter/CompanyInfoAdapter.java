/*
 * Shows one company's detail page as a fixed three-row RecyclerView: a header with logo, name,
 * description, industry, scale, site and address, then a row with the introduction and welfare
 * tags, then a row holding a nested list of positions. getItemViewType maps each position to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * picks the bind method by holder class. All three bind methods read only companies.get(0), so the
 * list must hold at least one element with its top, middle and bottom parts filled. Tapping the
 * header's location row opens CompanyMapActivity with the company's coordinates.
 */
package com.obsarex.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obsarex.client.R;
import com.obsarex.client.position.CompanyMapActivity;
import com.obsarex.entity.CompanyItemDataEntity;
import com.obsarex.entity.CompanyTopInfoEntity;
import com.obsarex.entity.MissionCompanyInfoEntity;
import com.obsarex.holder.CompanyIntroHolder;
import com.obsarex.holder.CompanyPositionHolder;
import com.obsarex.holder.CompanyTopHolder;
import com.obsarex.manager.CustomLinearLayoutManager;
import com.obsarex.util.ActivityNavigator;
import com.obsarex.util.ObjectUtils;

import java.util.List;

public class CompanyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; the two must stay in step
     * so each position gets the holder its bind method expects.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_MIDDLE = 1;
    private static final int TYPE_BOTTOM = 2;
    private static final int TYPE_EXTRA = 3;

    /**
     * Used for the nested layout manager, the Glide request and string lookups, and handed to
     * navigator and progressHud at construction.
     */
    private final Context context;
    /**
     * Held by reference from the caller; only the element at index 0 is read.
     */
    private final List<MissionCompanyInfoEntity> companies;

    /**
     * Built once from the context; onClick uses it when a company has no coordinates.
     */
    private final com.bigkoo.svprogresshud.SVProgressHUD progressHud;

    private final ActivityNavigator navigator;

    public CompanyInfoAdapter(Context context, List<MissionCompanyInfoEntity> companies) {
        this.companies = companies;
        this.context = context;
        navigator = new ActivityNavigator(this.context);
        progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP: {
                View view = View.inflate(parent.getContext(), R.layout.item_company_top_list, null);
                return new CompanyTopHolder(view);
            }
            case TYPE_MIDDLE: {
                View view = View.inflate(parent.getContext(), R.layout.item_company_middle_list, null);
                return new CompanyIntroHolder(view);
            }
            case TYPE_BOTTOM: {
                View view = View.inflate(parent.getContext(), R.layout.item_company_bottom_list, null);
                return new CompanyPositionHolder(view);
            }


        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than by position, so it follows whatever
        // onCreateViewHolder built for the view type.
        if (holder instanceof CompanyTopHolder) {
            CompanyTopHolder topHolder = (CompanyTopHolder) holder;
            bindTop(topHolder);
        } else if (holder instanceof CompanyIntroHolder) {
            CompanyIntroHolder middleHolder = (CompanyIntroHolder) holder;
            bindMiddle(middleHolder);

        } else if (holder instanceof CompanyPositionHolder) {
            CompanyPositionHolder bottomHolder = (CompanyPositionHolder) holder;
            bindBottom(bottomHolder);
            // 职位列表
        }

    }

    private void bindBottom(CompanyPositionHolder holder) {
        // Only the exact empty string hides the count label; a null count goes to the else branch
        // and is set as text.
        String numOfPosition = companies.get(0).getMissionCompanyBottomInfoEntity().getNumOfPosition();
        List<CompanyItemDataEntity.PositionsListEntity> taskEntity = companies.get(0).getMissionCompanyBottomInfoEntity().getTaskEntity();
        if ("".equals(numOfPosition)) {
            holder.numOfPosition.setVisibility(View.GONE);
        } else {
            holder.numOfPosition.setText(companies.get(0).getMissionCompanyBottomInfoEntity().getNumOfPosition());
        }
        // A new layout manager and PublishMissionAdapter are created on every bind, replacing
        // whatever the nested RecyclerView held before.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.positionList.setLayoutManager(linearLayoutManager);
        PublishMissionAdapter adapter = new PublishMissionAdapter(taskEntity);
        holder.positionList.setAdapter(adapter);
    }

    private void bindMiddle(CompanyIntroHolder holder) {
        String companyInfo = companies.get(0).getCompanyMiddleInfoEntity().getCompanyInfo();
        List<String> list = companies.get(0).getCompanyMiddleInfoEntity().getCompanyWelfare();
        holder.introduce.setText(companyInfo);
        FullTimeTagAdapter tagAdapter = new FullTimeTagAdapter(list);
        holder.tagLayout.setAdapter(tagAdapter);
    }

    private void bindTop(CompanyTopHolder holder) {
        // Must be non-null, because isEmpty() is called on it when the logo is loaded.
        String logoImgUrl = companies.get(0).getCompanyTopInfoEntity().getLogoImgUrl();
        Object logo = logoImgUrl;
        String companyName = companies.get(0).getCompanyTopInfoEntity().getCompanyName();
        String companyDes = companies.get(0).getCompanyTopInfoEntity().getCompanyDes();
        String companyJob = companies.get(0).getCompanyTopInfoEntity().getCompanyJob();
        String companyScale = companies.get(0).getCompanyTopInfoEntity().getCompanyScale();
        String companyUrl = companies.get(0).getCompanyTopInfoEntity().getCompanyUrl();
        String companyAddress = companies.get(0).getCompanyTopInfoEntity().getCompanyAddress();
        holder.title.setText(companyName);
        holder.description.setText(companyDes);
        holder.type.setText(companyJob);
        holder.scale.setText(companyScale);
        holder.url.setText(companyUrl);
        holder.address.setText(companyAddress);

        // An empty URL loads the placeholder drawable by resource id instead; a non-empty URL that
        // fails to load falls back to the same drawable through error(), and dontAnimate skips the
        // transition into the image.
        com.bumptech.glide.Glide.with(context)
                .load(logoImgUrl.isEmpty() ? Integer.valueOf(R.drawable.bg_picture_empty) : logo)
                .dontAnimate()
                .error(R.drawable.bg_picture_empty)
                .into(holder.avatar);
        // The header entity rides on the view's tag, so onClick can read its coordinates and names
        // without a position.
        holder.locationLayout.setTag(companies.get(0).getCompanyTopInfoEntity());
        holder.locationLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the location row is handled; the cast below relies on bindTop having set that
        // view's tag to a CompanyTopInfoEntity.
        if (v.getId() == R.id.rl_company_top_location) {
            CompanyTopInfoEntity tag = (CompanyTopInfoEntity) v.getTag();
            // If either coordinate is empty by ObjectUtils.isEmptyValue, the no-position message
            // goes to progressHud.d and the map is not opened.
            if (ObjectUtils.isEmptyValue(tag.getLatitude()) || ObjectUtils.isEmptyValue(tag.getLongitude())) {
                progressHud.d(context.getString(R.string.text_companyInfo_msg_no_position));
                return;
            }
            // CompanyMapActivity receives the keys latitude, longitude, companyAddress and
            // companyName; the coordinates stay strings, as stored on the entity.
            Bundle bundle = new Bundle();
            bundle.putString("latitude", tag.getLatitude());
            bundle.putString("longitude", tag.getLongitude());
            bundle.putString("companyAddress", tag.getCompanyAddress());
            bundle.putString("companyName", tag.getCompanyName());
            navigator.startActivity(CompanyMapActivity.class, bundle);
        }
    }

    /**
     * Fixed at three rows, whatever the size of companies.
     */
    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to top, 1 to middle and any other to bottom; with three rows, bottom is
        // position 2.
        if (position == 0) {
            return TYPE_TOP;
        } else if (position == 1) {
            return TYPE_MIDDLE;
        } else {
            return TYPE_BOTTOM;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
