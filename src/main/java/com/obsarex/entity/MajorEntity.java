package com.obsarex.entity;

/**
 * Des: 专业实体类(两级: 专业大类、专业)
 */
public class MajorEntity {
    private int id;
    private String name;

    /** 大类代码, 用于查询其下专业 */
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
