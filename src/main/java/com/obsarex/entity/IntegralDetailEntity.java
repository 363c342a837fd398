package com.obsarex.entity;

import java.util.List;

/**
 * Des: 积分明细分页列表实体类
 */
public class IntegralDetailEntity {
    private int currentPage;
    private int total;
    private List<DataEntity> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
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
     * 一条积分明细
     */
    public static class DataEntity {
        /** 类型名称 */
        private String typeName;

        /** 时间(毫秒) */
        private long createDate;

        /** add 收益 / minus 支出 */
        private String addOrMinus;

        private int integral;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getAddOrMinus() {
            return addOrMinus;
        }

        public void setAddOrMinus(String addOrMinus) {
            this.addOrMinus = addOrMinus;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
