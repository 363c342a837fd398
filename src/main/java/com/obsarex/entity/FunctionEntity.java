package com.obsarex.entity;

/**
 * Des: 职能分类实体类(三级: 大类、类别、职能)
 */
public class FunctionEntity {
    private int id;
    private String name;

    /** 分类代码, 用于查询下一级 */
    private int grade;

    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
