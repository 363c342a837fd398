package com.obsarex.entity;

import java.util.List;

/**
 * Des: 企业套餐实体类
 */
public class WorkerPackageEntity {

    /** 套餐列表 */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一个套餐
     */
    public static class DataEntity {
        /** 套餐 id，下单时提交 */
        private int id;

        private String title;

        /** 实付金额 */
        private String actualMoney;

        /** 2 为不限次数 */
        private int isLimitNumber;

        /** 次数 */
        private int number;

        /** 使用期限 */
        private Integer useExpireTime;

        /** yyyy-MM-dd */
        private String effectiveTime;

        /** yyyy-MM-dd */
        private String expireTime;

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

        public String getActualMoney() {
            return actualMoney;
        }

        public void setActualMoney(String actualMoney) {
            this.actualMoney = actualMoney;
        }

        public int getIsLimitNumber() {
            return isLimitNumber;
        }

        public void setIsLimitNumber(int isLimitNumber) {
            this.isLimitNumber = isLimitNumber;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public Integer getUseExpireTime() {
            return useExpireTime;
        }

        public void setUseExpireTime(Integer useExpireTime) {
            this.useExpireTime = useExpireTime;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }
    }
}
