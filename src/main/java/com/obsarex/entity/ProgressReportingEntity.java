package com.obsarex.entity;

import java.util.List;

/**
 * Des: 进度汇报实体类
 */
public class ProgressReportingEntity {

    /**
     * 一次进度汇报详情
     */
    public static class DataEntity {
        /** yyyy-MM-dd */
        private String createDate;

        private String description;

        /** 待确认问题 */
        private String question;

        /** 附件 */
        private List<AttachmentListEntity> attachmentList;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<AttachmentListEntity> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<AttachmentListEntity> attachmentList) {
            this.attachmentList = attachmentList;
        }

        /**
         * 附件
         */
        public static class AttachmentListEntity {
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
}
