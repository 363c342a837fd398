package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des: 营业执照识别结果实体类
 */
public class PerceptioningLicenseEntity implements Parcelable {
    /** 识别是否成功 */
    private boolean success;

    private DataEntity data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public PerceptioningLicenseEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected PerceptioningLicenseEntity(Parcel in) {
        this.success = in.readByte() != 0;
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<PerceptioningLicenseEntity> CREATOR = new Creator<PerceptioningLicenseEntity>() {
        @Override
        public PerceptioningLicenseEntity createFromParcel(Parcel source) {
            return new PerceptioningLicenseEntity(source);
        }

        @Override
        public PerceptioningLicenseEntity[] newArray(int size) {
            return new PerceptioningLicenseEntity[size];
        }
    };

    /**
     * 识别出的执照信息
     */
    public static class DataEntity implements Parcelable {
        /** 注册号 */
        private String regNum;

        /** 企业名称 */
        private String name;

        /** 法人 */
        private String person;

        /** 营业期限 */
        private String validPeriod;

        private String address;
        private String requestId;

        /** 执照图片 */
        private String url;

        public String getRegNum() {
            return regNum;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPerson() {
            return person;
        }

        public void setPerson(String person) {
            this.person = person;
        }

        public String getValidPeriod() {
            return validPeriod;
        }

        public void setValidPeriod(String validPeriod) {
            this.validPeriod = validPeriod;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public DataEntity() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected DataEntity(Parcel in) {
            this.regNum = in.readString();
            this.name = in.readString();
            this.person = in.readString();
            this.validPeriod = in.readString();
            this.address = in.readString();
            this.requestId = in.readString();
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.regNum);
            dest.writeString(this.name);
            dest.writeString(this.person);
            dest.writeString(this.validPeriod);
            dest.writeString(this.address);
            dest.writeString(this.requestId);
            dest.writeString(this.url);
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
