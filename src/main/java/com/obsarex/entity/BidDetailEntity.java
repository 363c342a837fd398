package com.obsarex.entity;

/**
 * Des: 投标详情实体类
 */
public class BidDetailEntity {
    /** 标 id */
    private int bidsId;

    /** 保证金 */
    private String bond;

    /** 已选简历 id */
    private int resumeId;

    /** 已选简历名称 */
    private String resumeTitle;

    /** 投标人 */
    private PersonEntity person;

    /** 任务 */
    private TasksEntity tasks;

    public int getBidsId() {
        return bidsId;
    }

    public void setBidsId(int bidsId) {
        this.bidsId = bidsId;
    }

    public String getBond() {
        return bond;
    }

    public void setBond(String bond) {
        this.bond = bond;
    }

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public String getResumeTitle() {
        return resumeTitle;
    }

    public void setResumeTitle(String resumeTitle) {
        this.resumeTitle = resumeTitle;
    }

    public PersonEntity getPerson() {
        return person;
    }

    public void setPerson(PersonEntity person) {
        this.person = person;
    }

    public TasksEntity getTasks() {
        return tasks;
    }

    public void setTasks(TasksEntity tasks) {
        this.tasks = tasks;
    }

    /**
     * 投标人账户
     */
    public static class PersonEntity {
        /** 余额 */
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

    /**
     * 任务
     */
    public static class TasksEntity {
        private String title;
        private String price;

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
    }
}
