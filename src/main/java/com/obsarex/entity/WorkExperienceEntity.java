package com.obsarex.entity;

import java.util.List;

/**
 * Des: 工作经历列表实体类
 */
public class WorkExperienceEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条工作经历
     */
    public static class DataEntity {
        private int id;
        private String companyName;

        /** yyyy-MM-dd */
        private String startTime;

        /** yyyy-MM-dd */
        private String endTime;

        /** 职能 */
        private IdNameEntity positionsObj;

        /** 职位名称 */
        private String positionsName;

        private String department;

        /** 工作描述 */
        private String responsibility;

        /** 汇报对象 */
        private String reportTo;

        /** 行业 */
        private IdNameEntity industryName;

        /** 公司规模 */
        private String scaleOfCompany;

        /** 公司性质 */
        private String natureOfBusiness;

        /** 年薪 */
        private IdNameEntity annualSalary;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public IdNameEntity getPositionsObj() {
            return positionsObj;
        }

        public void setPositionsObj(IdNameEntity positionsObj) {
            this.positionsObj = positionsObj;
        }

        public String getPositionsName() {
            return positionsName;
        }

        public void setPositionsName(String positionsName) {
            this.positionsName = positionsName;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getResponsibility() {
            return responsibility;
        }

        public void setResponsibility(String responsibility) {
            this.responsibility = responsibility;
        }

        public String getReportTo() {
            return reportTo;
        }

        public void setReportTo(String reportTo) {
            this.reportTo = reportTo;
        }

        public IdNameEntity getIndustryName() {
            return industryName;
        }

        public void setIndustryName(IdNameEntity industryName) {
            this.industryName = industryName;
        }

        public String getScaleOfCompany() {
            return scaleOfCompany;
        }

        public void setScaleOfCompany(String scaleOfCompany) {
            this.scaleOfCompany = scaleOfCompany;
        }

        public String getNatureOfBusiness() {
            return natureOfBusiness;
        }

        public void setNatureOfBusiness(String natureOfBusiness) {
            this.natureOfBusiness = natureOfBusiness;
        }

        public IdNameEntity getAnnualSalary() {
            return annualSalary;
        }

        public void setAnnualSalary(IdNameEntity annualSalary) {
            this.annualSalary = annualSalary;
        }
    }

    /**
     * id 与名称
     */
    public static class IdNameEntity {
        private int id;
        private String name;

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
    }
}
