package com.obsarex.entity;

import java.util.List;

/**
 * Des: 任务(作品上传用)实体类
 */
public class MissionEntity {

    /**
     * 任务详情
     */
    public static class DataEntity {
        private String title;

        /** 酬劳 */
        private String price;

        /** 押金 */
        private String cash_deposit;

        /** 限定时间 */
        private String project_cycle;

        private int enterprise_id;

        /** 行业 */
        private NameEntity industry;

        /** 企业 */
        private NameEntity enterprise;

        /** 职位 */
        private NameEntity vocational_skill;

        /** 技能 */
        private List<BasicSkillsEntity> basic_skills;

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

        public String getCash_deposit() {
            return cash_deposit;
        }

        public void setCash_deposit(String cash_deposit) {
            this.cash_deposit = cash_deposit;
        }

        public String getProject_cycle() {
            return project_cycle;
        }

        public void setProject_cycle(String project_cycle) {
            this.project_cycle = project_cycle;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public void setEnterprise_id(int enterprise_id) {
            this.enterprise_id = enterprise_id;
        }

        public NameEntity getIndustry() {
            return industry;
        }

        public void setIndustry(NameEntity industry) {
            this.industry = industry;
        }

        public NameEntity getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(NameEntity enterprise) {
            this.enterprise = enterprise;
        }

        public NameEntity getVocational_skill() {
            return vocational_skill;
        }

        public void setVocational_skill(NameEntity vocational_skill) {
            this.vocational_skill = vocational_skill;
        }

        public List<BasicSkillsEntity> getBasic_skills() {
            return basic_skills;
        }

        public void setBasic_skills(List<BasicSkillsEntity> basic_skills) {
            this.basic_skills = basic_skills;
        }

        /**
         * 技能
         */
        public static class BasicSkillsEntity {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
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
}
