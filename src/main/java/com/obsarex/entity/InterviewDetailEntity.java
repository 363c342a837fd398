package com.obsarex.entity;

/**
 * Des: 投递/面试邀请/入职通知详情实体类
 */
public class InterviewDetailEntity {
    /** 面试金(数字文本) */
    private String interviewGold;

    /** 职位 */
    private PositionsEntity positions;

    private CompanyEntity company;

    /** 投递 */
    private DeliveryEntity delivery;

    /** 投递所用简历 */
    private ResumesDeliveryEntity resumesDelivery;

    /** 简历处理 */
    private ResumeOperationEntity resumeOperation;

    /** 面试邀请 */
    private InterviewRecordsEntity interviewRecords;

    /** 入职通知 */
    private OfferManageVoEntity offerManageVo;

    public String getInterviewGold() {
        return interviewGold;
    }

    public void setInterviewGold(String interviewGold) {
        this.interviewGold = interviewGold;
    }

    public PositionsEntity getPositions() {
        return positions;
    }

    public void setPositions(PositionsEntity positions) {
        this.positions = positions;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public void setCompany(CompanyEntity company) {
        this.company = company;
    }

    public DeliveryEntity getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryEntity delivery) {
        this.delivery = delivery;
    }

    public ResumesDeliveryEntity getResumesDelivery() {
        return resumesDelivery;
    }

    public void setResumesDelivery(ResumesDeliveryEntity resumesDelivery) {
        this.resumesDelivery = resumesDelivery;
    }

    public ResumeOperationEntity getResumeOperation() {
        return resumeOperation;
    }

    public void setResumeOperation(ResumeOperationEntity resumeOperation) {
        this.resumeOperation = resumeOperation;
    }

    public InterviewRecordsEntity getInterviewRecords() {
        return interviewRecords;
    }

    public void setInterviewRecords(InterviewRecordsEntity interviewRecords) {
        this.interviewRecords = interviewRecords;
    }

    public OfferManageVoEntity getOfferManageVo() {
        return offerManageVo;
    }

    public void setOfferManageVo(OfferManageVoEntity offerManageVo) {
        this.offerManageVo = offerManageVo;
    }

    /**
     * 职位
     */
    public static class PositionsEntity {
        private String name;

        /** key: fullTime/partTime/generalFullTime */
        private KeyValueEntity type;

        private String salaryRangeName;
        private String treatment;
        private String treatmentType;
        private String workExperienceName;
        private String educationBackgroundName;

        /** html */
        private String levelRequest;

        /** html */
        private String responsibility;

        private String recruitingNumbers;
        private KeyValueEntity sex;
        private String departmentName;
        private String officeHours;
        private String province;
        private String city;
        private String district;
        private String address;

        /** 福利, 逗号分隔 */
        private String benefits;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public KeyValueEntity getType() {
            return type;
        }

        public void setType(KeyValueEntity type) {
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

        public KeyValueEntity getSex() {
            return sex;
        }

        public void setSex(KeyValueEntity sex) {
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

        public String getBenefits() {
            return benefits;
        }

        public void setBenefits(String benefits) {
            this.benefits = benefits;
        }
    }

    /**
     * 企业
     */
    public static class CompanyEntity {
        private int id;
        private String name;
        private String logo;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * 投递
     */
    public static class DeliveryEntity {
        private String deliveryTime;

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }
    }

    /**
     * 投递的简历
     */
    public static class ResumesDeliveryEntity {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 简历处理
     */
    public static class ResumeOperationEntity {
        private int id;

        /** key: delivered/viewed/... */
        private KeyValueEntity status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public KeyValueEntity getStatus() {
            return status;
        }

        public void setStatus(KeyValueEntity status) {
            this.status = status;
        }
    }

    /**
     * 面试邀请
     */
    public static class InterviewRecordsEntity {
        private String interviewTime;
        private String address;
        private String description;

        public String getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * 入职通知
     */
    public static class OfferManageVoEntity {
        /** yyyy-MM-dd HH:mm:ss */
        private String hiredate;

        private String address;
        private String note;

        public String getHiredate() {
            return hiredate;
        }

        public void setHiredate(String hiredate) {
            this.hiredate = hiredate;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * 键值对
     */
    public static class KeyValueEntity {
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
}
