package com.obsarex.entity;

/**
 * Des: 积分商城商品(或兑换记录)详情
 */
public class GoodsDetailEntity {
    /** 商品 id */
    private int id;

    private String name;

    /** 图片 */
    private String url;

    /** 所需积分 */
    private String integral;

    /** 参考价 */
    private String price;

    /** 描述(html) */
    private String remark;

    /** 兑换记录才有 */
    private Integer userId;

    /** 2 已发货 */
    private Integer status;

    /** 快递公司 */
    private String courierCompany;

    /** 快递单号 */
    private String courierNumber;

    /** 寄件地址 id */
    private Integer companyMailAddressId;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCourierCompany() {
        return courierCompany;
    }

    public void setCourierCompany(String courierCompany) {
        this.courierCompany = courierCompany;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public Integer getCompanyMailAddressId() {
        return companyMailAddressId;
    }

    public void setCompanyMailAddressId(Integer companyMailAddressId) {
        this.companyMailAddressId = companyMailAddressId;
    }
}
