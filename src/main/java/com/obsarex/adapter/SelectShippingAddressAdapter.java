/*
 * Lists shipping addresses, each row with a checkbox, a summary line and edit and delete buttons.
 * The checkbox works in one of two modes: at first it reflects each address's isDefault flag, and
 * after selectPosition is called it marks only the row at the chosen index, with no call here that
 * switches back. Edit and delete taps carry the row's entity in the button tag and go to the
 * listener given to setListener. Rows enter through setAddresses, which copies the given list.
 */
package com.obsarex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obsarex.client.R;
import com.obsarex.client.YFHRApplication;
import com.obsarex.entity.OrderAddressEntity;
import com.obsarex.listener.OnItemClickListener;
import com.obsarex.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectShippingAddressAdapter extends BaseAdapter implements View.OnClickListener {

    private List<OrderAddressEntity.DataEntity> addresses = new ArrayList<>();
    /**
     * True shows each address's default flag; only selectPosition sets it to false.
     */
    private boolean showDefault = true;
    /**
     * Starts at -1, which matches no row index; it is read only once showDefault is false.
     */
    private int selectedPosition = -1;
    private OnItemClickListener<OrderAddressEntity.DataEntity> listener;

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectShippingAddressViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.select_shipping_address_item_list, null);
            holder = new SelectShippingAddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SelectShippingAddressViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    public void bindView(SelectShippingAddressViewHolder holder, int position) {
        String contactUser = addresses.get(position).getContactUser();
        String phone = addresses.get(position).getPhone();
        String zipCode = addresses.get(position).getZipCode();
        String province = addresses.get(position).getProvince();
        String city = addresses.get(position).getCity();
        String area = addresses.get(position).getArea();
        String address = addresses.get(position).getAddress();
        // Fills the text_integral_mall_info string with contact, phone, joined location and zip
        // code; the location joins province, city, area and address with no separators, so "P",
        // "C", "A", "Street 1" give "PCAStreet 1". The string lookup uses the application context,
        // not the row's.
        holder.addressInfoTV.setText(YFHRApplication.getAppContext().getString(R.string.text_integral_mall_info,
                contactUser, phone, province + city + area + address, zipCode));

        // Both buttons carry the same entity, which onClick casts back.
        holder.deleteBtn.setTag(addresses.get(position));
        holder.editBtn.setTag(addresses.get(position));
        holder.deleteBtn.setOnClickListener(this);
        holder.editBtn.setOnClickListener(this);
        // Every branch sets the checked state, so a recycled row never keeps the previous row's
        // check.
        if (showDefault) {
            int isDefault = addresses.get(position).getIsDefault();
            // Only the value 1 counts as default; any other value leaves the box unchecked.
            if (1 == isDefault) {
                holder.selectCB.setChecked(true);
            } else {
                holder.selectCB.setChecked(false);
            }
        } else {
            if (selectedPosition == position) {
                holder.selectCB.setChecked(true);
            } else {
                holder.selectCB.setChecked(false);
            }
        }
    }

    public void setAddresses(List<OrderAddressEntity.DataEntity> list) {
        // Empty input is ignored and the current rows are kept, so this cannot clear the list.
        if (ListUtils.isEmpty(list)) return;
        addresses.clear();
        addresses.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The index is a row position, so after setAddresses the same index marks whatever row now
     * sits there, and an index outside the list checks no row.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
        showDefault = false;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. Edit goes to onItemClick2 and delete goes
        // to onItemLongClick.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.btn_select_shipping_address_edit:
                    // 编辑收货地址
                    listener.onItemClick2(v, (OrderAddressEntity.DataEntity) v.getTag());
                    break;
                case R.id.btn_select_shipping_address_delete:
                    // 删除收货地址
                    listener.onItemLongClick(v, (OrderAddressEntity.DataEntity) v.getTag());
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(OnItemClickListener<OrderAddressEntity.DataEntity> listener) {
        this.listener = listener;
    }

    public class SelectShippingAddressViewHolder {

        // 选择收货地址内容
        @Bind(R.id.rl_select_shipping_address_content) RelativeLayout contentRL;
        // 选择收货地址信息
        @Bind(R.id.tv_select_shipping_address_info) TextView addressInfoTV;
        // 是否选中
        @Bind(R.id.cb_select_shipping_address_check) CheckBox selectCB;
        // 删除收货地址
        @Bind(R.id.btn_select_shipping_address_delete) Button deleteBtn;
        // 编辑收货地址
        @Bind(R.id.btn_select_shipping_address_edit) Button editBtn;

        public SelectShippingAddressViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
