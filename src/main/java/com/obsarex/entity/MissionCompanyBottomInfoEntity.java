package com.obsarex.entity;

import java.util.List;

/**
 * Des: 任务信息中,底部内容
 */

public class MissionCompanyBottomInfoEntity {

	/**
	 * 在招职位的数量*/
	private String numOfPosition;

	/**
	 * 持有任务*/
	private List<CompanyItemDataEntity.PositionsListEntity> mTaskEntity;

	public String getNumOfPosition() {
		return numOfPosition;
	}

	public void setNumOfPosition(String numOfPosition) {
		this.numOfPosition = numOfPosition;
	}

	/**
	 * Holds the same item type as CompanyBottomInfoEntity but typed as List. Returns the stored
	 * reference, null until set.
	 */
	public List<CompanyItemDataEntity.PositionsListEntity> getTaskEntity() {
		return mTaskEntity;
	}

	public void setTaskEntity(List<CompanyItemDataEntity.PositionsListEntity> taskEntity) {
		mTaskEntity = taskEntity;
	}

}
