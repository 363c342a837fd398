package com.obsarex.entity;

/**
 * Des: 社会实践经历实体类
 */
public class PracticalExperienceEntity {
    private int id;

    /** 实践名称 */
    private String practical_name;

    private String start_at;
    private String end_at;

    /** 描述 */
    private String practical_describe;

    /** 1 显示 / 2 隐藏 */
    private int is_show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPractical_name() {
        return practical_name;
    }

    public void setPractical_name(String practical_name) {
        this.practical_name = practical_name;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public String getPractical_describe() {
        return practical_describe;
    }

    public void setPractical_describe(String practical_describe) {
        this.practical_describe = practical_describe;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }
}
