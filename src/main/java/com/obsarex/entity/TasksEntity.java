package com.obsarex.entity;

import java.util.List;

/**
 * Des: 任务大厅分页列表实体类
 */
public class TasksEntity {
    private int currentPage;
    private int last_page;
    private int total;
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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一个任务(列表项与详情)
     */
    public static class DataEntity {
        private int id;
        private String title;
        private String description;
        private String price;

        /** 保证金 */
        private String bond;

        /** yyyy-MM-dd */
        private String createDate;

        /** yyyy-MM-dd */
        private String expirationTime;

        /** yyyy-MM-dd */
        private String accomplishTime;

        /** 逗号分隔 */
        private String skillsRequiredName;

        private KeyValueEntity status;
        private int companyId;
        private CompanyEntity company;
        private NameEntity position;
        private NameEntity departments;
        private NameEntity industry;
        private TaskAttachmentEntity taskAttachment;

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

        public String getBond() {
            return bond;
        }

        public void setBond(String bond) {
            this.bond = bond;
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

        public KeyValueEntity getStatus() {
            return status;
        }

        public void setStatus(KeyValueEntity status) {
            this.status = status;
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

        public TaskAttachmentEntity getTaskAttachment() {
            return taskAttachment;
        }

        public void setTaskAttachment(TaskAttachmentEntity taskAttachment) {
            this.taskAttachment = taskAttachment;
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
