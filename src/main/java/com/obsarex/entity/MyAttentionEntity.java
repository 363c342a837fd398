package com.obsarex.entity;

import java.util.List;

/**
 * Des: 我关注的企业分页列表实体类
 */
public class MyAttentionEntity {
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
     * 一条关注
     */
    public static class DataEntity {
        /** 关注 id */
        private int id;

        private int enterprise_id;
        private EnterpriseEntity enterprise;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(int enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public EnterpriseEntity getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(EnterpriseEntity enterprise) {
            this.enterprise = enterprise;
        }
    }

    /**
     * 企业
     */
    public static class EnterpriseEntity {
        private String name;
        private String address;
        private IndustryEntity industry;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public IndustryEntity getIndustry() {
            return industry;
        }

        public void setIndustry(IndustryEntity industry) {
            this.industry = industry;
        }
    }

    /**
     * 行业
     */
    public static class IndustryEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
