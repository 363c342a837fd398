package com.obsarex.entity;

/**
 * Des: 赚积分任务项
 */
public class EarnIntegralEntity {
    /** 分组 1-6 */
    private int type;

    /** 任务标识, 如 Register */
    private String subType;

    private String name;

    /** 说明 */
    private String remark;

    /** 奖励积分 */
    private int integral;

    /** 1 已完成 */
    private int completeStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }
}
