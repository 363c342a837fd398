package com.obsarex.entity;

/**
 * Des: 微信支付下单结果实体类
 */
public class WeChatPayEntity {
    /** 调起支付所需参数 */
    private PayItemEntity payItem;

    public PayItemEntity getPayItem() {
        return payItem;
    }

    public void setPayItem(PayItemEntity payItem) {
        this.payItem = payItem;
    }

    /**
     * 调起支付所需参数
     */
    public static class PayItemEntity {
        private String appId;
        private String prepayId;
        private String packageValue;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
