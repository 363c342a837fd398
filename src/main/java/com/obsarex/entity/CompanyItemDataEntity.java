package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Des: 企业详情实体类
 */
public class CompanyItemDataEntity {
    private int id;
    private String logo;
    private String name;

    /** 企业性质 */
    private String natureOfBusiness;

    /** 描述 */
    private String describes;

    /** 简介 */
    private String introduce;

    /** 主营业务 */
    private String mainBusiness;

    /** 规模 */
    private String scaleOfCompany;

    /** 网址 */
    private String url;

    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String district;
    private String address;

    /** 补充地址 */
    private String addressReplenish;

    /** 分享链接 */
    private String companyShareUrl;

    /** 在招职位或任务 */
    private List<PositionsListEntity> positionsList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNatureOfBusiness() {
        return natureOfBusiness;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        this.natureOfBusiness = natureOfBusiness;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getScaleOfCompany() {
        return scaleOfCompany;
    }

    public void setScaleOfCompany(String scaleOfCompany) {
        this.scaleOfCompany = scaleOfCompany;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressReplenish() {
        return addressReplenish;
    }

    public void setAddressReplenish(String addressReplenish) {
        this.addressReplenish = addressReplenish;
    }

    public String getCompanyShareUrl() {
        return companyShareUrl;
    }

    public void setCompanyShareUrl(String companyShareUrl) {
        this.companyShareUrl = companyShareUrl;
    }

    public List<PositionsListEntity> getPositionsList() {
        return positionsList;
    }

    public void setPositionsList(List<PositionsListEntity> positionsList) {
        this.positionsList = positionsList;
    }

    /**
     * 在招职位
     */
    public static class PositionsListEntity implements Parcelable {
        private int id;
        private String name;

        /** 职位类型, key: fullTime/partTime/generalFullTime */
        private TypeEntity type;

        /** 全职薪资范围 */
        private String salaryRangeName;

        /** 兼职待遇 */
        private String treatment;

        /** 待遇单位 */
        private String treatmentType;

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

        public TypeEntity getType() {
            return type;
        }

        public void setType(TypeEntity type) {
            this.type = type;
        }

        public String getSalaryRangeName() {
            return salaryRangeName;
        }

        public void setSalaryRangeName(String salaryRangeName) {
            this.salaryRangeName = salaryRangeName;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getTreatmentType() {
            return treatmentType;
        }

        public void setTreatmentType(String treatmentType) {
            this.treatmentType = treatmentType;
        }

        public PositionsListEntity() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected PositionsListEntity(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readParcelable(TypeEntity.class.getClassLoader());
            this.salaryRangeName = in.readString();
            this.treatment = in.readString();
            this.treatmentType = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeParcelable(this.type, flags);
            dest.writeString(this.salaryRangeName);
            dest.writeString(this.treatment);
            dest.writeString(this.treatmentType);
        }

        public static final Creator<PositionsListEntity> CREATOR = new Creator<PositionsListEntity>() {
            @Override
            public PositionsListEntity createFromParcel(Parcel source) {
                return new PositionsListEntity(source);
            }

            @Override
            public PositionsListEntity[] newArray(int size) {
                return new PositionsListEntity[size];
            }
        };
    }

    /**
     * 职位类型键值
     */
    public static class TypeEntity implements Parcelable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public TypeEntity() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected TypeEntity(Parcel in) {
            this.key = in.readString();
            this.value = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.value);
        }

        public static final Creator<TypeEntity> CREATOR = new Creator<TypeEntity>() {
            @Override
            public TypeEntity createFromParcel(Parcel source) {
                return new TypeEntity(source);
            }

            @Override
            public TypeEntity[] newArray(int size) {
                return new TypeEntity[size];
            }
        };
    }
}
