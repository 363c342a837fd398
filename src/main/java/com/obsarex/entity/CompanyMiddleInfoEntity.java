package com.obsarex.entity;

import java.util.List;

/**
 * Des: 职位企业信息中,中部内容
 */
public class CompanyMiddleInfoEntity {

    /**
     * 企业简介*/
    private String companyInfo;

    /**
     * 企业福利*/
    private List<String> companyWelfare;

    public String getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        this.companyInfo = companyInfo;
    }

    /**
     * Returns the stored list reference. It is null until set, and empty only if an empty list was
     * passed in.
     */
    public List<String> getCompanyWelfare() {
        return companyWelfare;
    }

    public void setCompanyWelfare(List<String> companyWelfare) {
        this.companyWelfare = companyWelfare;
    }
}
