package com.obsarex.entity;

import java.util.ArrayList;

/**
 * Des: 职位企业信息中,下部内容
 */
public class CompanyBottomInfoEntity {
    private String numOfPosition;
    private ArrayList<CompanyItemDataEntity.PositionsListEntity> mPositionEntity;

    public String getNumOfPosition() {
        return numOfPosition;
    }

    public void setNumOfPosition(String numOfPosition) {
        this.numOfPosition = numOfPosition;
    }

    /**
     * Returns the stored list itself, so caller changes show in this entity. The value is null
     * until setPositionEntity runs.
     */
    public ArrayList<CompanyItemDataEntity.PositionsListEntity> getPositionEntity() {
        return mPositionEntity;
    }

    public void setPositionEntity(ArrayList<CompanyItemDataEntity.PositionsListEntity> positionEntity) {
        mPositionEntity = positionEntity;
    }
}
