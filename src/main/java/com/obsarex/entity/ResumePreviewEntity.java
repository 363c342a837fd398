package com.obsarex.entity;

import java.util.List;

/**
 * Des: 简历预览实体类(整份简历)
 */
public class ResumePreviewEntity {
    private String title;
    private String headPortraitImg;

    /** 更新时间 */
    private String createDate;

    private String name;
    private KeyValueEntity sex;

    /** yyyy-MM-dd */
    private String birthday;

    private String province;
    private String city;
    private String area;

    /** 求职状态代码 */
    private Integer resumeStatus;

    /** 工作年限 */
    private IdNameEntity workingLife;

    private PersonEntity person;

    /** 目标职能 */
    private IdNameEntity position;

    /** 期望月薪 */
    private IdNameEntity salaryRange;

    private String expectCity;

    /** 求职信 */
    private String coverLetter;

    private List<EducationExperiencesEntity> educationExperiences;
    private List<WorkUndergosEntity> workUndergos;
    private List<TrainingExperienceEntity> trainingExperience;
    private List<IndividualLanguageAbilitiesEntity> individualLanguageAbilities;
    private List<IndividualAbilitiesEntity> individualAbilities;
    private List<ProjectExperiencesEntity> projectExperiences;
    private List<StudentRewardEntity> studentAwards;
    private List<SchoolOfficeEntity> schoolDuties;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public KeyValueEntity getSex() {
        return sex;
    }

    public void setSex(KeyValueEntity sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public Integer getResumeStatus() {
        return resumeStatus;
    }

    public void setResumeStatus(Integer resumeStatus) {
        this.resumeStatus = resumeStatus;
    }

    public IdNameEntity getWorkingLife() {
        return workingLife;
    }

    public void setWorkingLife(IdNameEntity workingLife) {
        this.workingLife = workingLife;
    }

    public PersonEntity getPerson() {
        return person;
    }

    public void setPerson(PersonEntity person) {
        this.person = person;
    }

    public IdNameEntity getPosition() {
        return position;
    }

    public void setPosition(IdNameEntity position) {
        this.position = position;
    }

    public IdNameEntity getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(IdNameEntity salaryRange) {
        this.salaryRange = salaryRange;
    }

    public String getExpectCity() {
        return expectCity;
    }

    public void setExpectCity(String expectCity) {
        this.expectCity = expectCity;
    }

    public String getCoverLetter() {
        return coverLetter;
    }

    public void setCoverLetter(String coverLetter) {
        this.coverLetter = coverLetter;
    }

    public List<EducationExperiencesEntity> getEducationExperiences() {
        return educationExperiences;
    }

    public void setEducationExperiences(List<EducationExperiencesEntity> educationExperiences) {
        this.educationExperiences = educationExperiences;
    }

    public List<WorkUndergosEntity> getWorkUndergos() {
        return workUndergos;
    }

    public void setWorkUndergos(List<WorkUndergosEntity> workUndergos) {
        this.workUndergos = workUndergos;
    }

    public List<TrainingExperienceEntity> getTrainingExperience() {
        return trainingExperience;
    }

    public void setTrainingExperience(List<TrainingExperienceEntity> trainingExperience) {
        this.trainingExperience = trainingExperience;
    }

    public List<IndividualLanguageAbilitiesEntity> getIndividualLanguageAbilities() {
        return individualLanguageAbilities;
    }

    public void setIndividualLanguageAbilities(List<IndividualLanguageAbilitiesEntity> individualLanguageAbilities) {
        this.individualLanguageAbilities = individualLanguageAbilities;
    }

    public List<IndividualAbilitiesEntity> getIndividualAbilities() {
        return individualAbilities;
    }

    public void setIndividualAbilities(List<IndividualAbilitiesEntity> individualAbilities) {
        this.individualAbilities = individualAbilities;
    }

    public List<ProjectExperiencesEntity> getProjectExperiences() {
        return projectExperiences;
    }

    public void setProjectExperiences(List<ProjectExperiencesEntity> projectExperiences) {
        this.projectExperiences = projectExperiences;
    }

    public List<StudentRewardEntity> getStudentAwards() {
        return studentAwards;
    }

    public void setStudentAwards(List<StudentRewardEntity> studentAwards) {
        this.studentAwards = studentAwards;
    }

    public List<SchoolOfficeEntity> getSchoolDuties() {
        return schoolDuties;
    }

    public void setSchoolDuties(List<SchoolOfficeEntity> schoolDuties) {
        this.schoolDuties = schoolDuties;
    }

    /**
     * 账户信息
     */
    public static class PersonEntity {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * 教育经历
     */
    public static class EducationExperiencesEntity {
        private String schoolName;
        private IdNameEntity educationBackground;
        private String specialty;

        /** yyyy-MM-dd */
        private String startTime;

        private String endTime;

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public IdNameEntity getEducationBackground() {
            return educationBackground;
        }

        public void setEducationBackground(IdNameEntity educationBackground) {
            this.educationBackground = educationBackground;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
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
    }

    /**
     * 工作经历
     */
    public static class WorkUndergosEntity {
        private String companyName;

        /** 职能 */
        private IdNameEntity positionsObj;

        /** 职位名称 */
        private String positionsName;

        /** 工作描述 */
        private String responsibility;

        private String startTime;
        private String endTime;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public String getResponsibility() {
            return responsibility;
        }

        public void setResponsibility(String responsibility) {
            this.responsibility = responsibility;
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
    }

    /**
     * 培训经历
     */
    public static class TrainingExperienceEntity {
        private String trainingName;
        private String organizationName;
        private String startTime;
        private String endTime;

        public String getTrainingName() {
            return trainingName;
        }

        public void setTrainingName(String trainingName) {
            this.trainingName = trainingName;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public void setOrganizationName(String organizationName) {
            this.organizationName = organizationName;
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
    }

    /**
     * 语言能力
     */
    public static class IndividualLanguageAbilitiesEntity {
        private IdNameEntity abilitiesName;
        private KeyValueEntity masterDegree;
        private KeyValueEntity literacy;
        private KeyValueEntity hearAboutAbility;
        private String languageLevel;

        public IdNameEntity getAbilitiesName() {
            return abilitiesName;
        }

        public void setAbilitiesName(IdNameEntity abilitiesName) {
            this.abilitiesName = abilitiesName;
        }

        public KeyValueEntity getMasterDegree() {
            return masterDegree;
        }

        public void setMasterDegree(KeyValueEntity masterDegree) {
            this.masterDegree = masterDegree;
        }

        public KeyValueEntity getLiteracy() {
            return literacy;
        }

        public void setLiteracy(KeyValueEntity literacy) {
            this.literacy = literacy;
        }

        public KeyValueEntity getHearAboutAbility() {
            return hearAboutAbility;
        }

        public void setHearAboutAbility(KeyValueEntity hearAboutAbility) {
            this.hearAboutAbility = hearAboutAbility;
        }

        public String getLanguageLevel() {
            return languageLevel;
        }

        public void setLanguageLevel(String languageLevel) {
            this.languageLevel = languageLevel;
        }
    }

    /**
     * 专业技能
     */
    public static class IndividualAbilitiesEntity {
        private IdNameEntity abilitiesName;
        private KeyValueEntity masterDegree;

        public IdNameEntity getAbilitiesName() {
            return abilitiesName;
        }

        public void setAbilitiesName(IdNameEntity abilitiesName) {
            this.abilitiesName = abilitiesName;
        }

        public KeyValueEntity getMasterDegree() {
            return masterDegree;
        }

        public void setMasterDegree(KeyValueEntity masterDegree) {
            this.masterDegree = masterDegree;
        }
    }

    /**
     * 项目经验
     */
    public static class ProjectExperiencesEntity {
        private String name;
        private String startAt;
        private String endAt;
        private String jobDescription;
        private String projectIntroduce;
        private IdNameEntity industryId;
        private IdNameEntity vocationalSkillId;
        private IdNameEntity projectCycleId;
        private IdNameEntity groupStatusId;
        private IdNameEntity projectScaleOfCompanyId;
        private IdNameEntity individualRoleId;
        private IdNameEntity caseConclusionId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartAt() {
            return startAt;
        }

        public void setStartAt(String startAt) {
            this.startAt = startAt;
        }

        public String getEndAt() {
            return endAt;
        }

        public void setEndAt(String endAt) {
            this.endAt = endAt;
        }

        public String getJobDescription() {
            return jobDescription;
        }

        public void setJobDescription(String jobDescription) {
            this.jobDescription = jobDescription;
        }

        public String getProjectIntroduce() {
            return projectIntroduce;
        }

        public void setProjectIntroduce(String projectIntroduce) {
            this.projectIntroduce = projectIntroduce;
        }

        public IdNameEntity getIndustryId() {
            return industryId;
        }

        public void setIndustryId(IdNameEntity industryId) {
            this.industryId = industryId;
        }

        public IdNameEntity getVocationalSkillId() {
            return vocationalSkillId;
        }

        public void setVocationalSkillId(IdNameEntity vocationalSkillId) {
            this.vocationalSkillId = vocationalSkillId;
        }

        public IdNameEntity getProjectCycleId() {
            return projectCycleId;
        }

        public void setProjectCycleId(IdNameEntity projectCycleId) {
            this.projectCycleId = projectCycleId;
        }

        public IdNameEntity getGroupStatusId() {
            return groupStatusId;
        }

        public void setGroupStatusId(IdNameEntity groupStatusId) {
            this.groupStatusId = groupStatusId;
        }

        public IdNameEntity getProjectScaleOfCompanyId() {
            return projectScaleOfCompanyId;
        }

        public void setProjectScaleOfCompanyId(IdNameEntity projectScaleOfCompanyId) {
            this.projectScaleOfCompanyId = projectScaleOfCompanyId;
        }

        public IdNameEntity getIndividualRoleId() {
            return individualRoleId;
        }

        public void setIndividualRoleId(IdNameEntity individualRoleId) {
            this.individualRoleId = individualRoleId;
        }

        public IdNameEntity getCaseConclusionId() {
            return caseConclusionId;
        }

        public void setCaseConclusionId(IdNameEntity caseConclusionId) {
            this.caseConclusionId = caseConclusionId;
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
