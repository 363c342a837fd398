package com.obsarex.entity;

import com.obsarex.util.MoneyUtils;

import java.util.List;

/**
 * Des: 积分 等级
 */
public class IntegralLevelEntity {


    /**
     * integralLevelName*/
    private String integralLevelName;

    /**
     * nextIntegralName*/
    private String nextIntegralName;

    /**
     * nextIntegral*/
    private Integer nextIntegral;

    private Integer integral;

    private Integer totalIntegral;

    private List<IntegralListEntity> integralList;

    public String getNextIntegralName() {
        return nextIntegralName;
    }

    public void setNextIntegralName(String nextIntegralName) {
        this.nextIntegralName = nextIntegralName;
    }

    /**
     * Returns formatted text, not the stored Integer, so getter and setter types differ. A null
     * integral becomes the text "null" before MoneyUtils.toWholeYuan.
     */
    public String getIntegral() {
        return MoneyUtils.toWholeYuan(String.valueOf(integral));
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public String getTotalIntegral() {
        return MoneyUtils.toWholeYuan(String.valueOf(totalIntegral));
    }

    public void setTotalIntegral(Integer totalIntegral) {
        this.totalIntegral = totalIntegral;
    }

    public String getIntegralLevelName() {
        return integralLevelName;
    }

    public void setIntegralLevelName(String integralLevelName) {
        this.integralLevelName = integralLevelName;
    }

    /**
     * nextIntegral goes through the same whole-yuan conversion. Null is passed on as the text
     * "null".
     */
    public String getNextIntegral() {
        return MoneyUtils.toWholeYuan(String.valueOf(nextIntegral));

    }

    public void setNextIntegral(Integer nextIntegral) {
        this.nextIntegral = nextIntegral;
    }

    public List<IntegralListEntity> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<IntegralListEntity> integralList) {
        this.integralList = integralList;
    }

    public static class IntegralListEntity {
        /**
         * 0.赚积分
         * 1.花积分
         */
        private Integer type;

        private Integer integral;

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * Each list entry's integral is converted the same way as the level totals.
         */
        public String getIntegral() {
            return MoneyUtils.toWholeYuan(String.valueOf(integral));
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }
    }

}
