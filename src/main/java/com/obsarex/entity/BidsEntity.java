package com.obsarex.entity;

import com.obsarex.util.MoneyUtils;

/**
 * Des: 标 任务详情实体类
 */
public class BidsEntity {
    /**
     * id
     */
    private int id;

    /**
     * userId
     */

    private int userId;
    /**
     * resumesId
     */
    private int resumesId;
    /**
     * 投标截止时间
     */
    private String tenderDate;
    /**
     * 投标标名称
     */
    private String name;
    /**
     * 标任务条件
     */
    private String executionSpecification;
    /**
     * 所需技能
     */
    private String specialSkill;
    /**
     * url
     */
    private Object url;
    /**
     * title
     */
    private Object title;
    /**
     * 过期时间
     */
    private Object expirationTime;
    /**
     * 创建时间
     */
    private Object createTime;
    /**
     * 价格
     */
    private Long price;

    /**
     * 保证金
     */
    private Long bond;

    private String resumesName;

    public String getResumesName() {
        return resumesName;
    }

    public void setResumesName(String resumesName) {
        this.resumesName = resumesName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getResumesId() {
        return resumesId;
    }

    public void setResumesId(int resumesId) {
        this.resumesId = resumesId;
    }

    public String getTenderDate() {
        return tenderDate;
    }

    public void setTenderDate(String tenderDate) {
        this.tenderDate = tenderDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExecutionSpecification() {
        return executionSpecification;
    }

    public void setExecutionSpecification(String executionSpecification) {
        this.executionSpecification = executionSpecification;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    /**
     * url, title, expirationTime and createTime are untyped Object. Callers must check the runtime
     * type before casting.
     */
    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public Object getTitle() {
        return title;
    }

    public void setTitle(Object title) {
        this.title = title;
    }

    public Object getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Object expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    /**
     * The getter returns formatted text, not the stored Long, so it is not the inverse of
     * setPrice. A null price becomes the text "null" before MoneyUtils.toYuan sees it.
     */
    public String getPrice() {
        return MoneyUtils.toYuan(String.valueOf(price));
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    /**
     * bond follows the same rule as price: it is stored as Long and returned as the
     * MoneyUtils.toYuan string. Null also reaches MoneyUtils as "null".
     */
    public String getBond() {
        return MoneyUtils.toYuan(String.valueOf(bond));
    }

    public void setBond(Long bond) {
        this.bond = bond;
    }
}
