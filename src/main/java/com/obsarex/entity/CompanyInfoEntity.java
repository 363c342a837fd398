package com.obsarex.entity;

/**
 * Des: 职位 企业信息实体类
 */
public class CompanyInfoEntity {

    /**
     * top*/
    private CompanyTopInfoEntity mCompanyTopInfoEntity;

    /**
     * 中部内容*/
    private CompanyMiddleInfoEntity mCompanyMiddleInfoEntity;

    /**
     * 底部内容*/
    private CompanyBottomInfoEntity mCompanyBottomInfoEntity;

    /**
     * Groups the top, middle and bottom sections of the company page. Each section stays null
     * until its setter runs, so readers must check before use.
     */
    public CompanyTopInfoEntity getCompanyTopInfoEntity() {
        return mCompanyTopInfoEntity;
    }

    public void setCompanyTopInfoEntity(CompanyTopInfoEntity companyTopInfoEntity) {
        mCompanyTopInfoEntity = companyTopInfoEntity;
    }

    public CompanyMiddleInfoEntity getCompanyMiddleInfoEntity() {
        return mCompanyMiddleInfoEntity;
    }

    public void setCompanyMiddleInfoEntity(CompanyMiddleInfoEntity companyMiddleInfoEntity) {
        mCompanyMiddleInfoEntity = companyMiddleInfoEntity;
    }

    public CompanyBottomInfoEntity getCompanyBottomInfoEntity() {
        return mCompanyBottomInfoEntity;
    }

    public void setCompanyBottomInfoEntity(CompanyBottomInfoEntity companyBottomInfoEntity) {
        mCompanyBottomInfoEntity = companyBottomInfoEntity;
    }
}
