package com.obsarex.entity;

import java.util.List;

/**
 * Des: 兼职职位详情实体类
 */
public class PartTimePositionInfoEntity {
    private int id;
    private String name;

    /** 待遇 */
    private String treatment;

    /** 待遇单位 */
    private String treatmentType;

    private String workExperienceName;
    private String educationBackgroundName;

    /** 职位要求(html) */
    private String levelRequest;

    /** 职位职责(html) */
    private String responsibility;

    /** 招聘人数 */
    private String recruitingNumbers;

    /** 性别要求 */
    private SexEntity sex;

    private String departmentName;
    private String officeHours;
    private String province;
    private String city;
    private String district;
    private String address;
    private int companyId;
    private CompanyEntity company;
    private List<BenefitsEntity> benefits;

    /** 收藏 id, 未收藏为 0 */
    private int favoritesId;

    private String positionShareUrl;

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

    public String getLevelRequest() {
        return levelRequest;
    }

    public void setLevelRequest(String levelRequest) {
        this.levelRequest = levelRequest;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public String getRecruitingNumbers() {
        return recruitingNumbers;
    }

    public void setRecruitingNumbers(String recruitingNumbers) {
        this.recruitingNumbers = recruitingNumbers;
    }

    public SexEntity getSex() {
        return sex;
    }

    public void setSex(SexEntity sex) {
        this.sex = sex;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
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

    public int getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(int favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getPositionShareUrl() {
        return positionShareUrl;
    }

    public void setPositionShareUrl(String positionShareUrl) {
        this.positionShareUrl = positionShareUrl;
    }

    /**
     * 键值对
     */
    public static class SexEntity {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 招聘企业
     */
    public static class CompanyEntity {
        private String name;
        private String logo;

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
