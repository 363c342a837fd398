/*
 * Lists sale records in a BaseAdapter. getView recycles row views through the view tag, and
 * bindView sets three things per row: a title derived from the record's pay type, the statistics
 * day, and a formatted amount. getPayTypeName turns the numeric pay type into a localized label.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.RecommendDetailEntity;
import com.obsarex.holder.RecommendDetailHolder;

import java.util.List;

public class SaleRecordAdapter extends BaseAdapter {

    private final List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> items;

    public SaleRecordAdapter(List<RecommendDetailEntity.SaleRecordPagerResultEntity.DataEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendDetailHolder holder;
        // Only new views are inflated and given a holder tag; recycled ones return the holder
        // stored earlier, so each row view keeps one holder for its whole life.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_recommend_detail_list, null);
            holder = new RecommendDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendDetailHolder) convertView.getTag();
        }

        bindView(holder, position);
        return convertView;
    }

    private void bindView(RecommendDetailHolder holder, int position) {
        // The title depends on the numeric pay type, so a code getPayTypeName does not know yields
        // a blank title rather than an error.
        holder.title.setText(getPayTypeName(items.get(position).getPayType()));
        holder.time.setText(items.get(position).getStatDay());
        // Uses the same money-units string resource as the recharge list, with getAmount as its
        // format argument.
        holder.num.setText(YFHRApplication.getAppContext().getString(R.string.text_personal_center_money_units, items.get(position).getAmount()));
    }

    /**
     * Maps pay-type codes 1 through 13 to string resources via the application context. For
     * example, 7 returns text_recommond_detail_recharge and 9 returns
     * text_recommond_detail_withdraw. Any other code, such as 0 or 14, reaches default and returns
     * the empty string name started with.
     */
    private String getPayTypeName(int payType) {
        String name = "";
        switch (payType) {
            case 1:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_mission_payment_platform);
                break;
            case 2:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_platform_information_fee);
                break;
            case 3:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_return_of_mission);
                break;
            case 4:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_the_task_of_gold);
                break;
            case 5:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_cash_deposit);
                break;
            case 6:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_refund_of_deposits);
                break;
            case 7:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_recharge);
                break;
            case 8:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_refund_to_account);
                break;
            case 9:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_withdraw);
                break;
            case 10:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_recruitment_of_gold);
                break;
            case 11:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_free_gold);
                break;
            case 12:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_apply_of_gold);
                break;
            case 13:
                name = YFHRApplication.getAppContext().getString(R.string.text_recommond_detail_service_charge);
                break;
            default:
                break;
        }

        return name;
    }
}
