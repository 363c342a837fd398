package com.obsarex.entity;

/**
 * Des: 标列表实体类
 */
public class BidEntity {

    /**
     * 一条标 (列表行暂不绑定任何字段)
     */
    public static class DataEntity {
    }
}
