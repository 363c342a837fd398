package com.obsarex.entity;

/**
 * Des: 基础数据项(id 与名称), 用于各类选项列表
 */
public class BaseDataEntity {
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
