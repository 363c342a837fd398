package com.obsarex.entity;

/**
 * Des: 城市实体类(选择学校时先选城市)
 */
public class CityEntity {
    /** 城市代码, 用于查询该城市的学校 */
    private int grade;

    private String name;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
