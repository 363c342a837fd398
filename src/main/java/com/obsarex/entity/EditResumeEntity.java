package com.obsarex.entity;

/**
 * Des: 简历详情(个人信息、求职意向与各部分数量)
 */
public class EditResumeEntity {
    /** 简历名称 */
    private String title;

    /** 头像 */
    private String headPortraitImg;

    private String name;
    private String birthday;
    private String email;

    /** 现居省 */
    private String province;

    /** 现居市 */
    private String city;

    /** 现居区 */
    private String area;

    /** 户口所在地 */
    private String origin;

    /** 身高 */
    private String stature;

    /** 求职状态代码 */
    private Integer resumeStatus;

    /** 自我评价 */
    private String selfAssessment;

    /** 视频链接 */
    private String videoLink;

    /** 附加信息 */
    private String overheadInformation;

    /** 求职信 */
    private String coverLetter;

    /** 期望城市 */
    private String expectCity;

    /** key: male/female */
    private KeyValueEntity sex;

    /** 婚姻状况 */
    private KeyValueEntity maritaled;

    /** 到岗时间 */
    private KeyValueEntity reportToDutyTime;

    /** 工作性质 */
    private KeyValueEntity jobType;

    /** 工作年限 */
    private IdNameEntity workingLife;

    /** 目前年薪 */
    private IdNameEntity nowRange;

    /** 期望月薪 */
    private IdNameEntity salaryRange;

    /** 求职行业 */
    private IdNameEntity industry;

    /** 目标职能 */
    private IdNameEntity position;

    /** 账户信息 */
    private PersonEntity person;

    private int educationExperiencesNum;
    private int workUndergosNum;
    private int vocationalSkillNum;
    private int individualLanguageAbilitiesNum;
    private int projectExperiencesNum;
    private int individualAbilitiesNum;
    private int coverLetterNum;
    private int trainingExperienceNum;
    private int studentAwardsNum;
    private int schoolDutiesNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadPortraitImg() {
        return headPortraitImg;
    }

    public void setHeadPortraitImg(String headPortraitImg) {
        this.headPortraitImg = headPortraitImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public Integer getResumeStatus() {
        return resumeStatus;
    }

    public void setResumeStatus(Integer resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public String getSelfAssessment() {
        return selfAssessment;
    }

    public void setSelfAssessment(String selfAssessment) {
        this.selfAssessment = selfAssessment;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getOverheadInformation() {
        return overheadInformation;
    }

    public void setOverheadInformation(String overheadInformation) {
        this.overheadInformation = overheadInformation;
    }

    public String getCoverLetter() {
        return coverLetter;
    }

    public void setCoverLetter(String coverLetter) {
        this.coverLetter = coverLetter;
    }

    public String getExpectCity() {
        return expectCity;
    }

    public void setExpectCity(String expectCity) {
        this.expectCity = expectCity;
    }

    public KeyValueEntity getSex() {
        return sex;
    }

    public void setSex(KeyValueEntity sex) {
        this.sex = sex;
    }

    public KeyValueEntity getMaritaled() {
        return maritaled;
    }

    public void setMaritaled(KeyValueEntity maritaled) {
        this.maritaled = maritaled;
    }

    public KeyValueEntity getReportToDutyTime() {
        return reportToDutyTime;
    }

    public void setReportToDutyTime(KeyValueEntity reportToDutyTime) {
        this.reportToDutyTime = reportToDutyTime;
    }

    public KeyValueEntity getJobType() {
        return jobType;
    }

    public void setJobType(KeyValueEntity jobType) {
        this.jobType = jobType;
    }

    public IdNameEntity getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(IdNameEntity workingLife) {
        this.workingLife = workingLife;
    }

    public IdNameEntity getNowRange() {
        return nowRange;
    }

    public void setNowRange(IdNameEntity nowRange) {
        this.nowRange = nowRange;
    }

    public IdNameEntity getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(IdNameEntity salaryRange) {
        this.salaryRange = salaryRange;
    }

    public IdNameEntity getIndustry() {
        return industry;
    }

    public void setIndustry(IdNameEntity industry) {
        this.industry = industry;
    }

    public IdNameEntity getPosition() {
        return position;
    }

    public void setPosition(IdNameEntity position) {
        this.position = position;
    }

    public PersonEntity getPerson() {
        return person;
    }

    public void setPerson(PersonEntity person) {
        this.person = person;
    }

    public int getEducationExperiencesNum() {
        return educationExperiencesNum;
    }

    public void setEducationExperiencesNum(int educationExperiencesNum) {
        this.educationExperiencesNum = educationExperiencesNum;
    }

    public int getWorkUndergosNum() {
        return workUndergosNum;
    }

    public void setWorkUndergosNum(int workUndergosNum) {
        this.workUndergosNum = workUndergosNum;
    }

    public int getVocationalSkillNum() {
        return vocationalSkillNum;
    }

    public void setVocationalSkillNum(int vocationalSkillNum) {
        this.vocationalSkillNum = vocationalSkillNum;
    }

    public int getIndividualLanguageAbilitiesNum() {
        return individualLanguageAbilitiesNum;
    }

    public void setIndividualLanguageAbilitiesNum(int individualLanguageAbilitiesNum) {
        this.individualLanguageAbilitiesNum = individualLanguageAbilitiesNum;
    }

    public int getProjectExperiencesNum() {
        return projectExperiencesNum;
    }

    public void setProjectExperiencesNum(int projectExperiencesNum) {
        this.projectExperiencesNum = projectExperiencesNum;
    }

    public int getIndividualAbilitiesNum() {
        return individualAbilitiesNum;
    }

    public void setIndividualAbilitiesNum(int individualAbilitiesNum) {
        this.individualAbilitiesNum = individualAbilitiesNum;
    }

    public int getCoverLetterNum() {
        return coverLetterNum;
    }

    public void setCoverLetterNum(int coverLetterNum) {
        this.coverLetterNum = coverLetterNum;
    }

    public int getTrainingExperienceNum() {
        return trainingExperienceNum;
    }

    public void setTrainingExperienceNum(int trainingExperienceNum) {
        this.trainingExperienceNum = trainingExperienceNum;
    }

    public int getStudentAwardsNum() {
        return studentAwardsNum;
    }

    public void setStudentAwardsNum(int studentAwardsNum) {
        this.studentAwardsNum = studentAwardsNum;
    }

    public int getSchoolDutiesNum() {
        return schoolDutiesNum;
    }

    public void setSchoolDutiesNum(int schoolDutiesNum) {
        this.schoolDutiesNum = schoolDutiesNum;
    }

    /**
     * 账户信息
     */
    public static class PersonEntity {
        private String phone;

        /** 证件号 */
        private String voucherNumber;

        /** 证件类型 */
        private IdNameEntity voucherType;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getVoucherNumber() {
            return voucherNumber;
        }

        public void setVoucherNumber(String voucherNumber) {
            this.voucherNumber = voucherNumber;
        }

        public IdNameEntity getVoucherType() {
            return voucherType;
        }

        public void setVoucherType(IdNameEntity voucherType) {
            this.voucherType = voucherType;
        }
    }

    /**
     * 键值对, key 为代码, value 为显示名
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
