package com.obsarex.entity;

import java.util.List;

/**
 * Des: 我收藏的职位分页列表实体类
 */
public class MyCollectionListEntity {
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
     * 一条收藏
     */
    public static class DataEntity {
        /** 收藏 id */
        private int id;

        private int positionId;
        private PositionEntity position;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPositionId() {
            return positionId;
        }

        public void setPositionId(int positionId) {
            this.positionId = positionId;
        }

        public PositionEntity getPosition() {
            return position;
        }

        public void setPosition(PositionEntity position) {
            this.position = position;
        }
    }

    /**
     * 职位
     */
    public static class PositionEntity {
        private String name;
        private String companyName;

        /** yyyy-MM-dd */
        private String createDate;

        private String modifyDate;
        private String province;
        private String city;
        private String district;
        private String address;
        private String salaryRangeName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSalaryRangeName() {
            return salaryRangeName;
        }

        public void setSalaryRangeName(String salaryRangeName) {
            this.salaryRangeName = salaryRangeName;
        }
    }
}
