package com.obsarex.entity;

/**
 * Des: 任务企业信息实体
 */
public class MissionCompanyInfoEntity {

	  /**
     * top*/
	private CompanyTopInfoEntity mCompanyTopInfoEntity;

	/**
	 * 中部内容*/
	private CompanyMiddleInfoEntity mCompanyMiddleInfoEntity;

	/**
	 * 底部内容*/
	private MissionCompanyBottomInfoEntity mMissionCompanyBottomInfoEntity;

	/**
	 * Uses the same top and middle section types as CompanyInfoEntity; only the bottom section
	 * differs. Each section stays null until its setter runs.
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

	public MissionCompanyBottomInfoEntity getMissionCompanyBottomInfoEntity() {
		return mMissionCompanyBottomInfoEntity;
	}

	public void setMissionCompanyBottomInfoEntity(
			MissionCompanyBottomInfoEntity missionCompanyBottomInfoEntity) {
		mMissionCompanyBottomInfoEntity = missionCompanyBottomInfoEntity;
	}

}
