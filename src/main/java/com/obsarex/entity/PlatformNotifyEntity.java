package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Des: 平台通知分页列表实体类
 */
public class PlatformNotifyEntity {
    private int currentPage;
    private int last_page;
    private int total;
    private List<DataEntity> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条通知
     */
    public static class DataEntity implements Parcelable {
        private int id;
        private String title;
        private String content;

        /** 时间(毫秒) */
        private long createTime;

        /** 3 已读 */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public DataEntity() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected DataEntity(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.content = in.readString();
            this.createTime = in.readLong();
            this.status = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeLong(this.createTime);
            dest.writeInt(this.status);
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
