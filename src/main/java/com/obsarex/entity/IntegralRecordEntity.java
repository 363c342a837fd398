package com.obsarex.entity;

import java.util.List;

/**
 * Des: 积分记录(分类统计与记录列表)实体类
 */
public class IntegralRecordEntity {
    /** 按类型统计 */
    private List<IntegralListEntity> integralList;

    /** 记录分页 */
    private IntegralLogListEntity integralLogList;

    public List<IntegralListEntity> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralListEntity> integralList) {
        this.integralList = integralList;
    }

    public IntegralLogListEntity getIntegralLogList() {
        return integralLogList;
    }

    public void setIntegralLogList(IntegralLogListEntity integralLogList) {
        this.integralLogList = integralLogList;
    }

    /**
     * 某类型所得积分
     */
    public static class IntegralListEntity {
        /** 1-6 */
        private int type;

        private String integral;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }

    /**
     * 积分记录分页
     */
    public static class IntegralLogListEntity {
        private List<DataEntity> data;

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        /**
         * 一条积分记录
         */
        public static class DataEntity {
            private String name;
            private String remark;
            private int integral;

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
        }
    }
}
