package com.obsarex.entity;

import java.util.List;

/**
 * Des: 全职职位分页列表实体类
 */
public class FullTimeItemEntity {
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
     * 一个全职职位
     */
    public static class DataEntity {
        private int id;
        private String name;

        /** 薪资范围 */
        private String salaryRangeName;

        /** 经验要求 */
        private String workExperienceName;

        /** 学历要求 */
        private String educationBackgroundName;

        /** 工作时间 */
        private String officeHours;

        private String province;
        private String city;
        private String district;
        private String address;
        private CompanyEntity company;

        /** 福利 */
        private List<BenefitsEntity> benefits;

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

        public String getSalaryRangeName() {
            return salaryRangeName;
        }

        public void setSalaryRangeName(String salaryRangeName) {
            this.salaryRangeName = salaryRangeName;
        }

        public String getWorkExperienceName() {
            return workExperienceName;
        }

        public void setWorkExperienceName(String workExperienceName) {
            this.workExperienceName = workExperienceName;
        }

        public String getEducationBackgroundName() {
            return educationBackgroundName;
        }

        public void setEducationBackgroundName(String educationBackgroundName) {
            this.educationBackgroundName = educationBackgroundName;
        }

        public String getOfficeHours() {
            return officeHours;
        }

        public void setOfficeHours(String officeHours) {
            this.officeHours = officeHours;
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

        public CompanyEntity getCompany() {
            return company;
        }

        public void setCompany(CompanyEntity company) {
            this.company = company;
        }

        public List<BenefitsEntity> getBenefits() {
            return benefits;
        }

        public void setBenefits(List<BenefitsEntity> benefits) {
            this.benefits = benefits;
        }

        /**
         * 招聘企业
         */
        public static class CompanyEntity {
            private String name;
            private String logo;

            /** 规模 */
            private String scaleofcompany;

            /** 2 为已认证 */
            private int verified;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getScaleofcompany() {
                return scaleofcompany;
            }

            public void setScaleofcompany(String scaleofcompany) {
                this.scaleofcompany = scaleofcompany;
            }

            public int getVerified() {
                return verified;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }
        }

        /**
         * 福利
         */
        public static class BenefitsEntity {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
