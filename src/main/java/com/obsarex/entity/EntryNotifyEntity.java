package com.obsarex.entity;

import java.util.List;

/**
 * Des: 入职通知分页列表实体类
 */
public class EntryNotifyEntity {
    private int currentPage;
    private int total;
    private int last_page;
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

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条入职通知
     */
    public static class DataEntity {
        private int id;

        /** 投递 id */
        private int deliveryId;

        /** 简历处理 id */
        private int resumeOperationId;

        private String positionName;
        private String companyName;
        private String resumeTitle;

        /** 入职时间(毫秒) */
        private Long hiredate;

        /** 人数 */
        private String number;

        /** 备注 */
        private String note;

        /** toHired 等 */
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(int deliveryId) {
            this.deliveryId = deliveryId;
        }

        public int getResumeOperationId() {
            return resumeOperationId;
        }

        public void setResumeOperationId(int resumeOperationId) {
            this.resumeOperationId = resumeOperationId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getResumeTitle() {
            return resumeTitle;
        }

        public void setResumeTitle(String resumeTitle) {
            this.resumeTitle = resumeTitle;
        }

        public Long getHiredate() {
            return hiredate;
        }

        public void setHiredate(Long hiredate) {
            this.hiredate = hiredate;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
