package com.obsarex.entity;

/**
 * Des: 在校职务实体类
 */
public class SchoolOfficeEntity {
    private int id;

    /** 职务名称 */
    private String title;

    /** 毫秒 */
    private Long beginTime;

    /** 毫秒 */
    private Long endTime;

    /** 1 在简历中显示 */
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

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
