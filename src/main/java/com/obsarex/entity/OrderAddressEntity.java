package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Des: 收货地址列表实体类
 */
public class OrderAddressEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一个收货地址
     */
    public static class DataEntity implements Parcelable {
        private int id;

        /** 收货人 */
        private String contactUser;

        private String phone;
        private String zipCode;
        private String province;
        private String city;
        private String area;
        private String address;

        /** 1 为默认地址 */
        private Integer isDefault;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContactUser() {
            return contactUser;
        }

        public void setContactUser(String contactUser) {
            this.contactUser = contactUser;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Integer getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(Integer isDefault) {
            this.isDefault = isDefault;
        }

        public DataEntity() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected DataEntity(Parcel in) {
            this.id = in.readInt();
            this.contactUser = in.readString();
            this.phone = in.readString();
            this.zipCode = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.area = in.readString();
            this.address = in.readString();
            this.isDefault = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.contactUser);
            dest.writeString(this.phone);
            dest.writeString(this.zipCode);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.area);
            dest.writeString(this.address);
            dest.writeValue(this.isDefault);
        }

        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }
}
