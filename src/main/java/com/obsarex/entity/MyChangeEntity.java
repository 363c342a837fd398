package com.obsarex.entity;

import java.util.List;

/**
 * Des: 我的兑换记录实体类
 */
public class MyChangeEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * 一条兑换记录
     */
    public static class DataEntity {
        /** 兑换记录 id */
        private int goodsExChangeRecordId;

        private String name;

        /** 商品图片 */
        private String url;

        public int getGoodsExChangeRecordId() {
            return goodsExChangeRecordId;
        }

        public void setGoodsExChangeRecordId(int goodsExChangeRecordId) {
            this.goodsExChangeRecordId = goodsExChangeRecordId;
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
    }
}
