package com.obsarex.entity;

/**
 * Des: 当前用户(个人)信息实体类
 */
public class UserInfoEntity {
    private int id;
    private String account;
    private String name;
    private String phone;
    private String email;

    /** 头像 */
    private String faviconImg;

    /** key: male/female */
    private KeyValueEntity sex;

    /** yyyy-MM-dd */
    private String birthday;

    /** 身高 */
    private String stature;

    /** 婚姻状况 */
    private KeyValueEntity maritaled;

    private String province;
    private String city;
    private String area;

    /** 户口所在地 */
    private String origin;

    /** 证件类型 */
    private IdNameEntity voucherType;

    /** 证件号 */
    private String voucherNumber;

    /** 积分 */
    private Integer integral;

    /** 积分等级 */
    private IntegralObjEntity integralObj;

    /** 等级名称 */
    private String levelName;

    /** 连续签到天数 */
    private Integer signInDays;

    /** 余额 */
    private String money;

    /** 求职金 */
    private String jobHuntingMoney;

    /** 现金收益 */
    private String cashIncome;

    /** 求职金占比 */
    private Float proportion;

    /** 手续费折扣 */
    private Double feeDiscount;

    /** 微信 */
    private String openId;

    /** 微信 */
    private String unionid;

    private String qqOpenId;

    /** QQ 昵称 */
    private String qq;

    /** 是否已设密码 */
    private Boolean hasPassword;

    /** 推荐二维码 */
    private String qrcodeUrl;

    private String ticketUrl;

    /** 权限 */
    private AuthoritiesEntity authorities;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFaviconImg() {
        return faviconImg;
    }

    public void setFaviconImg(String faviconImg) {
        this.faviconImg = faviconImg;
    }

    public KeyValueEntity getSex() {
        return sex;
    }

    public void setSex(KeyValueEntity sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public KeyValueEntity getMaritaled() {
        return maritaled;
    }

    public void setMaritaled(KeyValueEntity maritaled) {
        this.maritaled = maritaled;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public IdNameEntity getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(IdNameEntity voucherType) {
        this.voucherType = voucherType;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public IntegralObjEntity getIntegralObj() {
        return integralObj;
    }

    public void setIntegralObj(IntegralObjEntity integralObj) {
        this.integralObj = integralObj;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Integer getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(Integer signInDays) {
        this.signInDays = signInDays;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJobHuntingMoney() {
        return jobHuntingMoney;
    }

    public void setJobHuntingMoney(String jobHuntingMoney) {
        this.jobHuntingMoney = jobHuntingMoney;
    }

    public String getCashIncome() {
        return cashIncome;
    }

    public void setCashIncome(String cashIncome) {
        this.cashIncome = cashIncome;
    }

    public Float getProportion() {
        return proportion;
    }

    public void setProportion(Float proportion) {
        this.proportion = proportion;
    }

    public Double getFeeDiscount() {
        return feeDiscount;
    }

    public void setFeeDiscount(Double feeDiscount) {
        this.feeDiscount = feeDiscount;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public Boolean getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(Boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }

    public void setTicketUrl(String ticketUrl) {
        this.ticketUrl = ticketUrl;
    }

    public AuthoritiesEntity getAuthorities() {
        return authorities;
    }

    public void setAuthorities(AuthoritiesEntity authorities) {
        this.authorities = authorities;
    }

    /**
     * 键值对
     */
    public static class KeyValueEntity {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * id 与名称
     */
    public static class IdNameEntity {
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

    /**
     * 积分等级
     */
    public static class IntegralObjEntity {
        private String name;

        /** 等级图标 */
        private String img_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * 权限
     */
    public static class AuthoritiesEntity {
        /** 可看业务统计 */
        private boolean businessStatistic;

        public boolean isBusinessStatistic() {
            return businessStatistic;
        }

        public void setBusinessStatistic(boolean businessStatistic) {
            this.businessStatistic = businessStatistic;
        }
    }
}
