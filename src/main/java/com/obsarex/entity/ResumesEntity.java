package com.obsarex.entity;

import java.util.List;

/**
 * Des: 我的简历列表实体类
 */
public class ResumesEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一份简历(列表项, 详情也按此解析)
     */
    public static class DataEntity {
        private int id;
        private String title;
        private String createDate;
        private String modifyDate;

        /** 公开状态 */
        private Integer onlineStatus;

        /** 简历用途 */
        private Integer purpose;

        /** 是否锁定 */
        private Boolean locked;

        private ResumePreviewEntity.PersonEntity person;

        /** 目标职能 */
        private ResumePreviewEntity.IdNameEntity position;

        /** 期望月薪 */
        private ResumePreviewEntity.IdNameEntity salaryRange;

        private String expectCity;
        private List<ResumePreviewEntity.EducationExperiencesEntity> educationExperiences;
        private List<ResumePreviewEntity.WorkUndergosEntity> workUndergos;
        private List<ResumePreviewEntity.TrainingExperienceEntity> trainingExperience;
        private List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> individualLanguageAbilities;
        private List<ResumePreviewEntity.IndividualAbilitiesEntity> individualAbilities;
        private List<ResumePreviewEntity.ProjectExperiencesEntity> projectExperiences;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public Integer getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(Integer onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public Integer getPurpose() {
            return purpose;
        }

        public void setPurpose(Integer purpose) {
            this.purpose = purpose;
        }

        public Boolean getLocked() {
            return locked;
        }

        public void setLocked(Boolean locked) {
            this.locked = locked;
        }

        public ResumePreviewEntity.PersonEntity getPerson() {
            return person;
        }

        public void setPerson(ResumePreviewEntity.PersonEntity person) {
            this.person = person;
        }

        public ResumePreviewEntity.IdNameEntity getPosition() {
            return position;
        }

        public void setPosition(ResumePreviewEntity.IdNameEntity position) {
            this.position = position;
        }

        public ResumePreviewEntity.IdNameEntity getSalaryRange() {
            return salaryRange;
        }

        public void setSalaryRange(ResumePreviewEntity.IdNameEntity salaryRange) {
            this.salaryRange = salaryRange;
        }

        public String getExpectCity() {
            return expectCity;
        }

        public void setExpectCity(String expectCity) {
            this.expectCity = expectCity;
        }

        public List<ResumePreviewEntity.EducationExperiencesEntity> getEducationExperiences() {
            return educationExperiences;
        }

        public void setEducationExperiences(List<ResumePreviewEntity.EducationExperiencesEntity> educationExperiences) {
            this.educationExperiences = educationExperiences;
        }

        public List<ResumePreviewEntity.WorkUndergosEntity> getWorkUndergos() {
            return workUndergos;
        }

        public void setWorkUndergos(List<ResumePreviewEntity.WorkUndergosEntity> workUndergos) {
            this.workUndergos = workUndergos;
        }

        public List<ResumePreviewEntity.TrainingExperienceEntity> getTrainingExperience() {
            return trainingExperience;
        }

        public void setTrainingExperience(List<ResumePreviewEntity.TrainingExperienceEntity> trainingExperience) {
            this.trainingExperience = trainingExperience;
        }

        public List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> getIndividualLanguageAbilities() {
            return individualLanguageAbilities;
        }

        public void setIndividualLanguageAbilities(List<ResumePreviewEntity.IndividualLanguageAbilitiesEntity> individualLanguageAbilities) {
            this.individualLanguageAbilities = individualLanguageAbilities;
        }

        public List<ResumePreviewEntity.IndividualAbilitiesEntity> getIndividualAbilities() {
            return individualAbilities;
        }

        public void setIndividualAbilities(List<ResumePreviewEntity.IndividualAbilitiesEntity> individualAbilities) {
            this.individualAbilities = individualAbilities;
        }

        public List<ResumePreviewEntity.ProjectExperiencesEntity> getProjectExperiences() {
            return projectExperiences;
        }

        public void setProjectExperiences(List<ResumePreviewEntity.ProjectExperiencesEntity> projectExperiences) {
            this.projectExperiences = projectExperiences;
        }
    }
}
