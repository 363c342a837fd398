package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des: 省/市/区实体类(一级一个对象, 只填本级名称)
 */
public class ProvinceCityAreaEntity implements Parcelable {
    private int id;

    /** 显示名(筛选用) */
    private String name;

    /** 省名 */
    private String province;

    /** 市名 */
    private String city;

    /** 区县名 */
    private String area;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public ProvinceCityAreaEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected ProvinceCityAreaEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.area = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.area);
    }

    public static final Creator<ProvinceCityAreaEntity> CREATOR = new Creator<ProvinceCityAreaEntity>() {
        @Override
        public ProvinceCityAreaEntity createFromParcel(Parcel source) {
            return new ProvinceCityAreaEntity(source);
        }

        @Override
        public ProvinceCityAreaEntity[] newArray(int size) {
            return new ProvinceCityAreaEntity[size];
        }
    };
}
