package com.obsarex.entity;

import java.util.List;

/**
 * Des: 兼职职位分页列表实体类
 */
public class PartTimeItemEntity {
    private int currentPage;
    private int last_page;
    private int total;
    private int countNum;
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

    public int getCountNum() {
        return countNum;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一个兼职职位
     */
    public static class DataEntity {
        private int id;
        private String name;

        /** 发布时间 */
        private String createDate;

        /** 浏览数 */
        private String hits;

        /** 待遇 */
        private String treatment;

        /** 待遇单位 */
        private String treatmentType;

        /** 兼职类型 */
        private String partTimeType;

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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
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

        public String getPartTimeType() {
            return partTimeType;
        }

        public void setPartTimeType(String partTimeType) {
            this.partTimeType = partTimeType;
        }
    }
}
