package com.obsarex.entity;

import java.util.List;

/**
 * Des: 项目经验列表实体类
 */
public class ProjectExperienceEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条项目经验
     */
    public static class DataEntity {
        private int id;

        /** 项目名称 */
        private String name;

        /** yyyy-MM-dd */
        private String startAt;

        /** yyyy-MM-dd */
        private String endAt;

        /** 工作描述 */
        private String jobDescription;

        /** 项目介绍 */
        private String projectIntroduce;

        /** 案例链接 */
        private String handleCase;

        /** 案例附件 */
        private String projectUrl;

        /** 涉及行业 */
        private IdNameEntity industryId;

        /** 职能类型 */
        private IdNameEntity vocationalSkillId;

        /** 项目周期 */
        private IdNameEntity projectCycleId;

        /** 团队状态 */
        private IdNameEntity groupStatusId;

        /** 公司项目规模 */
        private IdNameEntity projectScaleOfCompanyId;

        /** 担任角色 */
        private IdNameEntity individualRoleId;

        /** 总结效益 */
        private IdNameEntity caseConclusionId;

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

        public String getHandleCase() {
            return handleCase;
        }

        public void setHandleCase(String handleCase) {
            this.handleCase = handleCase;
        }

        public String getProjectUrl() {
            return projectUrl;
        }

        public void setProjectUrl(String projectUrl) {
            this.projectUrl = projectUrl;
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
