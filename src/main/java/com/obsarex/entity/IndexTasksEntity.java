package com.obsarex.entity;

import java.util.List;

/**
 * Des: 我的任务(各状态)分页列表实体类
 */
public class IndexTasksEntity {
    private int currentPage;
    private int total;
    private List<DataEntity> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条任务记录(标 + 任务)
     */
    public static class DataEntity {
        /** 标 id */
        private int bidsId;

        /** 合同 id */
        private String contractId;

        /** 保证金 */
        private String bond;

        /** 所需技能, 逗号分隔 */
        private String skillsRequiredName;

        /** 进度百分比 */
        private Integer schedule;

        /** 是否已评价 */
        private Boolean hasApprise;

        /** 是否有留言 */
        private Boolean hasTaskMessage;

        /** 验收未通过原因 */
        private String noAcceptanceReason;

        /** 标状态 */
        private KeyValueEntity status;

        private TaskEntity task;
        private CompanyEntity company;

        /** 请款信息 */
        private BillingInformationVoEntity billingInformationVo;

        public int getBidsId() {
            return bidsId;
        }

        public void setBidsId(int bidsId) {
            this.bidsId = bidsId;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getBond() {
            return bond;
        }

        public void setBond(String bond) {
            this.bond = bond;
        }

        public String getSkillsRequiredName() {
            return skillsRequiredName;
        }

        public void setSkillsRequiredName(String skillsRequiredName) {
            this.skillsRequiredName = skillsRequiredName;
        }

        public Integer getSchedule() {
            return schedule;
        }

        public void setSchedule(Integer schedule) {
            this.schedule = schedule;
        }

        public Boolean getHasApprise() {
            return hasApprise;
        }

        public void setHasApprise(Boolean hasApprise) {
            this.hasApprise = hasApprise;
        }

        public Boolean getHasTaskMessage() {
            return hasTaskMessage;
        }

        public void setHasTaskMessage(Boolean hasTaskMessage) {
            this.hasTaskMessage = hasTaskMessage;
        }

        public String getNoAcceptanceReason() {
            return noAcceptanceReason;
        }

        public void setNoAcceptanceReason(String noAcceptanceReason) {
            this.noAcceptanceReason = noAcceptanceReason;
        }

        public KeyValueEntity getStatus() {
            return status;
        }

        public void setStatus(KeyValueEntity status) {
            this.status = status;
        }

        public TaskEntity getTask() {
            return task;
        }

        public void setTask(TaskEntity task) {
            this.task = task;
        }

        public CompanyEntity getCompany() {
            return company;
        }

        public void setCompany(CompanyEntity company) {
            this.company = company;
        }

        public BillingInformationVoEntity getBillingInformationVo() {
            return billingInformationVo;
        }

        public void setBillingInformationVo(BillingInformationVoEntity billingInformationVo) {
            this.billingInformationVo = billingInformationVo;
        }
    }

    /**
     * 任务
     */
    public static class TaskEntity {
        private int id;
        private String title;
        private String price;

        /** 截止时间 yyyy-MM-dd */
        private String expirationTime;

        /** 完成时间 yyyy-MM-dd */
        private String accomplishTime;

        /** 任务状态 */
        private KeyValueEntity status;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public KeyValueEntity getStatus() {
            return status;
        }

        public void setStatus(KeyValueEntity status) {
            this.status = status;
        }
    }

    /**
     * 发布企业
     */
    public static class CompanyEntity {
        private String logo;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * 请款信息
     */
    public static class BillingInformationVoEntity {
        private String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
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
