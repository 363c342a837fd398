package com.obsarex.entity;

import java.util.List;

/**
 * Des: 投递记录/面试邀请分页列表实体类
 */
public class InterviewInfoEntity {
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
     * 一条投递(及其面试邀请)
     */
    public static class DataEntity {
        /** 投递 */
        private DeliveryEntity delivery;

        /** 投递状态 */
        private KeyValueEntity deliveryStatus;

        /** 职位 */
        private PositionsEntity positions;

        private CompanyEntity company;

        /** 投递所用简历 */
        private ResumesDeliveryEntity resumesDelivery;

        /** 简历处理 */
        private ResumeOperationEntity resumeOperation;

        /** 面试邀请 */
        private InterviewRecordsEntity interviewRecords;

        public DeliveryEntity getDelivery() {
            return delivery;
        }

        public void setDelivery(DeliveryEntity delivery) {
            this.delivery = delivery;
        }

        public KeyValueEntity getDeliveryStatus() {
            return deliveryStatus;
        }

        public void setDeliveryStatus(KeyValueEntity deliveryStatus) {
            this.deliveryStatus = deliveryStatus;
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
    }

    /**
     * 投递
     */
    public static class DeliveryEntity {
        private int id;

        /** 企业是否已查看 */
        private Boolean isView;

        private String deliveryTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Boolean getIsView() {
            return isView;
        }

        public void setIsView(Boolean isView) {
            this.isView = isView;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }
    }

    /**
     * 职位
     */
    public static class PositionsEntity {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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
     * 简历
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

        /** 人数 */
        private String number;

        private String description;

        public String getInterviewTime() {
            return interviewTime;
        }

        public void setInterviewTime(String interviewTime) {
            this.interviewTime = interviewTime;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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
