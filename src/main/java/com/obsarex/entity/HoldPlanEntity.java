package com.obsarex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Des: 持有任务计划实体类
 */

public class HoldPlanEntity implements Parcelable{

    /**
     * 计划内容*/
    private String planContent;

    /**
     *计划附件*/
    private String planAnnex;

    /**
     * 计划时间*/
    private long planDate;

    /**
     * 任务id*/
    private long taskId;

    /**
     * 标id*/
    private long bidsId;

    /**
     * id*/
    private int id;

    /**
     * 汇报完成进度*/
    private int reportProgress;

    /**
     * 汇报时间*/
    private long reportDate;

    /**
     * 汇报附件*/
    private String reportAnnex;

    /**
     * 汇报内容*/
    private String reportContent;

    /**
     * 状态*/
    private int status;

    public String getPlanContent() {
        return planContent;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    public String getPlanAnnex() {
        return planAnnex;
    }

    public void setPlanAnnex(String planAnnex) {
        this.planAnnex = planAnnex;
    }

    public long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(long planDate) {
        this.planDate = planDate;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getBidsId() {
        return bidsId;
    }

    public void setBidsId(long bidsId) {
        this.bidsId = bidsId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReportProgress() {
        return reportProgress;
    }

    public void setReportProgress(int reportProgress) {
        this.reportProgress = reportProgress;
    }

    public long getReportDate() {
        return reportDate;
    }

    public void setReportDate(long reportDate) {
        this.reportDate = reportDate;
    }

    /**
     * Returns Object although the field and setter use String. The runtime value is always a
     * String or null.
     */
    public Object getReportAnnex() {
        return reportAnnex;
    }

    public void setReportAnnex(String reportAnnex) {
        this.reportAnnex = reportAnnex;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order and types: two strings, three longs, two ints, a long,
     * two strings, an int. The Parcel constructor must read them back identically, or every later
     * value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.planContent);
        dest.writeString(this.planAnnex);
        dest.writeLong(this.planDate);
        dest.writeLong(this.taskId);
        dest.writeLong(this.bidsId);
        dest.writeInt(this.id);
        dest.writeInt(this.reportProgress);
        dest.writeLong(this.reportDate);
        dest.writeString(this.reportAnnex);
        dest.writeString(this.reportContent);
        dest.writeInt(this.status);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one. This keeps plain
     * construction available.
     */
    public HoldPlanEntity() {
    }

    /**
     * Mirrors writeToParcel field by field. Adding or reordering a field means changing both
     * methods together. Null strings survive because writeString and readString carry null.
     */
    protected HoldPlanEntity(Parcel in) {
        this.planContent = in.readString();
        this.planAnnex = in.readString();
        this.planDate = in.readLong();
        this.taskId = in.readLong();
        this.bidsId = in.readLong();
        this.id = in.readInt();
        this.reportProgress = in.readInt();
        this.reportDate = in.readLong();
        this.reportAnnex = in.readString();
        this.reportContent = in.readString();
        this.status = in.readInt();
    }

    /**
     * Parcelable unmarshalling looks up a public static final field named CREATOR. Renaming or
     * removing it breaks reading this type from a Parcel.
     */
    public static final Creator<HoldPlanEntity> CREATOR = new Creator<HoldPlanEntity>() {
        @Override
        public HoldPlanEntity createFromParcel(Parcel source) {
            return new HoldPlanEntity(source);
        }

        @Override
        public HoldPlanEntity[] newArray(int size) {
            return new HoldPlanEntity[size];
        }
    };

    @Override
    public String toString() {
        return "HoldPlanEntity{" +
                "planContent='" + planContent + '\'' +
                ", planAnnex='" + planAnnex + '\'' +
                ", planDate=" + planDate +
                ", taskId=" + taskId +
                ", bidsId=" + bidsId +
                ", id=" + id +
                ", reportProgress=" + reportProgress +
                ", reportDate=" + reportDate +
                ", reportAnnex='" + reportAnnex + '\'' +
                ", reportContent='" + reportContent + '\'' +
                ", status=" + status +
                '}';
    }
}
