package com.obsarex.entity;

import java.util.List;

/**
 * Des: 职位详情实体类(全职、兼职、一般全职)
 */
public class FullTimePositionInfoEntity {
    private int id;
    private String name;

    /** 职位细分名称 */
    private String detailName;

    /** key: fullTime/partTime/generalFullTime */
    private TypeEntity type;

    private String salaryRangeName;
    private String treatment;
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
    private TypeEntity sex;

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

    /** 已投递简历 id */
    private Integer resumeId;

    private String resumeTitle;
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

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public TypeEntity getType() {
        return type;
    }

    public void setType(TypeEntity type) {
        this.type = type;
    }

    public String getSalaryRangeName() {
        return salaryRangeName;
    }

    public void setSalaryRangeName(String salaryRangeName) {
        this.salaryRangeName = salaryRangeName;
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

    public TypeEntity getSex() {
        return sex;
    }

    public void setSex(TypeEntity sex) {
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

    public Integer getResumeId() {
        return resumeId;
    }

    public void setResumeId(Integer resumeId) {
        this.resumeId = resumeId;
    }

    public String getResumeTitle() {
        return resumeTitle;
    }

    public void setResumeTitle(String resumeTitle) {
        this.resumeTitle = resumeTitle;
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
    public static class TypeEntity {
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
