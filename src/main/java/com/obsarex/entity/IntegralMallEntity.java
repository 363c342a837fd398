package com.obsarex.entity;

import java.util.List;

/**
 * Des: 积分商城商品列表实体类
 */
public class IntegralMallEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一件商品
     */
    public static class DataEntity {
        private int id;
        private String name;

        /** 图片 */
        private String url;

        /** 所需积分 */
        private String integral;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
