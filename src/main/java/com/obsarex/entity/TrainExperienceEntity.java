package com.obsarex.entity;

import java.util.List;

/**
 * Des: 培训经历列表实体类
 */
public class TrainExperienceEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条培训经历
     */
    public static class DataEntity {
        private int id;

        /** 培训课程 */
        private String trainingName;

        /** 培训机构 */
        private String organizationName;

        /** 培训地点 */
        private String remart;

        /** yyyy-MM-dd */
        private String startTime;

        /** yyyy-MM-dd */
        private String endTime;

        /** key: yes/no */
        private KeyValueEntity isShowTrainExperience;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getRemart() {
            return remart;
        }

        public void setRemart(String remart) {
            this.remart = remart;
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

        public KeyValueEntity getIsShowTrainExperience() {
            return isShowTrainExperience;
        }

        public void setIsShowTrainExperience(KeyValueEntity isShowTrainExperience) {
            this.isShowTrainExperience = isShowTrainExperience;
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
