package com.obsarex.entity;

/**
 * Des: 技能分类实体类(两级)
 */
public class SkillsEntity {
    private int id;
    private String name;

    /** 分类代码, 用于查询下一级 */
    private int grade;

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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
