package com.obsarex.entity;

import java.util.List;

/**
 * Des: 教育经历列表实体类
 */
public class EducationExperienceEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条教育经历
     */
    public static class DataEntity {
        private int id;

        /** yyyy-MM */
        private String startTime;

        /** yyyy-MM */
        private String endTime;

        private int schoolId;
        private String schoolName;

        /** 专业 */
        private String specialty;

        /** 专业描述 */
        private String specialtyDescribe;

        /** 学历 */
        private IdNameEntity educationBackground;

        /** key: yes/no */
        private KeyValueEntity isStudyAbroad;

        /** 统招, key: yes/no */
        private KeyValueEntity isRecruitment;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        public String getSpecialtyDescribe() {
            return specialtyDescribe;
        }

        public void setSpecialtyDescribe(String specialtyDescribe) {
            this.specialtyDescribe = specialtyDescribe;
        }

        public IdNameEntity getEducationBackground() {
            return educationBackground;
        }

        public void setEducationBackground(IdNameEntity educationBackground) {
            this.educationBackground = educationBackground;
        }

        public KeyValueEntity getIsStudyAbroad() {
            return isStudyAbroad;
        }

        public void setIsStudyAbroad(KeyValueEntity isStudyAbroad) {
            this.isStudyAbroad = isStudyAbroad;
        }

        public KeyValueEntity getIsRecruitment() {
            return isRecruitment;
        }

        public void setIsRecruitment(KeyValueEntity isRecruitment) {
            this.isRecruitment = isRecruitment;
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
