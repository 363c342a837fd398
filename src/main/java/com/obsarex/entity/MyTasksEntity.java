package com.obsarex.entity;

/**
 * Des: 我的任务详情与评价实体类
 */
public class MyTasksEntity {

    /**
     * 任务详情(评价页也读 star/content/modifyDate/evaluateUsername)
     */
    public static class DataEntity {
        private int companyId;
        private String title;
        private String description;
        private String price;

        /** 参与人数 */
        private int participation;

        /** yyyy-MM-dd */
        private String createDate;

        /** yyyy-MM-dd */
        private String expirationTime;

        /** yyyy-MM-dd */
        private String accomplishTime;

        /** 逗号分隔 */
        private String skillsRequiredName;

        /** 职位 */
        private NameEntity position;

        /** 部门 */
        private NameEntity departments;

        /** 行业 */
        private NameEntity industry;

        private CompanyEntity company;

        /** 附件 */
        private TaskAttachmentEntity taskAttachment;

        /** 评价星级 */
        private float star;

        /** 评价内容 */
        private String content;

        /** 评价时间 yyyy-MM-dd */
        private String modifyDate;

        /** 评价人 */
        private String evaluateUsername;

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getParticipation() {
            return participation;
        }

        public void setParticipation(int participation) {
            this.participation = participation;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getAccomplishTime() {
            return accomplishTime;
        }

        public void setAccomplishTime(String accomplishTime) {
            this.accomplishTime = accomplishTime;
        }

        public String getSkillsRequiredName() {
            return skillsRequiredName;
        }

        public void setSkillsRequiredName(String skillsRequiredName) {
            this.skillsRequiredName = skillsRequiredName;
        }

        public NameEntity getPosition() {
            return position;
        }

        public void setPosition(NameEntity position) {
            this.position = position;
        }

        public NameEntity getDepartments() {
            return departments;
        }

        public void setDepartments(NameEntity departments) {
            this.departments = departments;
        }

        public NameEntity getIndustry() {
            return industry;
        }

        public void setIndustry(NameEntity industry) {
            this.industry = industry;
        }

        public CompanyEntity getCompany() {
            return company;
        }

        public void setCompany(CompanyEntity company) {
            this.company = company;
        }

        public TaskAttachmentEntity getTaskAttachment() {
            return taskAttachment;
        }

        public void setTaskAttachment(TaskAttachmentEntity taskAttachment) {
            this.taskAttachment = taskAttachment;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        public String getEvaluateUsername() {
            return evaluateUsername;
        }

        public void setEvaluateUsername(String evaluateUsername) {
            this.evaluateUsername = evaluateUsername;
        }
    }

    /**
     * 带名称的对象
     */
    public static class NameEntity {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 企业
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
     * 附件
     */
    public static class TaskAttachmentEntity {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
