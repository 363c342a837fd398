package com.obsarex.entity;

import java.util.List;

/**
 * Des: 推荐对象的充值记录与消费记录实体类
 */
public class RecommendDetailEntity {
    /** 充值记录分页 */
    private RechargeRecordPagerResultEntity rechargeRecordPagerResult;

    /** 消费记录分页 */
    private SaleRecordPagerResultEntity saleRecordPagerResult;

    public RechargeRecordPagerResultEntity getRechargeRecordPagerResult() {
        return rechargeRecordPagerResult;
    }

    public void setRechargeRecordPagerResult(RechargeRecordPagerResultEntity rechargeRecordPagerResult) {
        this.rechargeRecordPagerResult = rechargeRecordPagerResult;
    }

    public SaleRecordPagerResultEntity getSaleRecordPagerResult() {
        return saleRecordPagerResult;
    }

    public void setSaleRecordPagerResult(SaleRecordPagerResultEntity saleRecordPagerResult) {
        this.saleRecordPagerResult = saleRecordPagerResult;
    }

    /**
     * 充值记录分页
     */
    public static class RechargeRecordPagerResultEntity {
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
         * 一条充值记录
         */
        public static class DataEntity {
            private String createDate;

            /** 实付金额 */
            private String actualAmout;

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getActualAmout() {
                return actualAmout;
            }

            public void setActualAmout(String actualAmout) {
                this.actualAmout = actualAmout;
            }
        }
    }

    /**
     * 消费记录分页
     */
    public static class SaleRecordPagerResultEntity {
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
         * 一条消费记录(按日统计)
         */
        public static class DataEntity {
            /** 消费类型 */
            private int payType;

            /** 日期 */
            private String statDay;

            private String amount;

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public String getStatDay() {
                return statDay;
            }

            public void setStatDay(String statDay) {
                this.statDay = statDay;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
