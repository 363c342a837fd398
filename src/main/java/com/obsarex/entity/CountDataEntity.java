package com.obsarex.entity;

/**
 * Des: 统计数据
 */

public class CountDataEntity {
    /**
     *通知:中标数*/
    private int bidsBidNum;

    /**
     * 通知:面试邀约数*/
    private int interviewInvitationNum;

    /**
     *通知:关注职位*/
    private int collectionPostNum;

    /**
     *通知:培训*/
    private int vocationalTrainingNum;

    /**
     * 通知:入职数*/
    private int entryNoticeNum;

    /**
     * 标任务:完成数*/
    private int bidsTaskfinishNum;

    /**
     *投递反馈*/
    private int deliveryFeedbackNum;

    /**
     * 职位推荐*/
    private int positionRecommendNum;

    /**
     * 标任务:进行数*/
    private int bidsTaskingNum;

    /**
     *职位:考试数量*/
    private int examNumber;

    /**
     *单次任务数*/
    private int taskSingleNumber;

    /**
     * 真实系统培训数量*/
    private int trainNumber;

    /**
     *个人培训数量**/
    private int meTrainNumber;

    /**
     * All counters are int and default to 0. A count missing from the source data therefore looks
     * exactly like a real zero.
     */
    public int getBidsBidNum() {
        return bidsBidNum;
    }

    public void setBidsBidNum(int bidsBidNum) {
        this.bidsBidNum = bidsBidNum;
    }

    public int getInterviewInvitationNum() {
        return interviewInvitationNum;
    }

    public void setInterviewInvitationNum(int interviewInvitationNum) {
        this.interviewInvitationNum = interviewInvitationNum;
    }

    public int getCollectionPostNum() {
        return collectionPostNum;
    }

    public void setCollectionPostNum(int collectionPostNum) {
        this.collectionPostNum = collectionPostNum;
    }

    public int getVocationalTrainingNum() {
        return vocationalTrainingNum;
    }

    public void setVocationalTrainingNum(int vocationalTrainingNum) {
        this.vocationalTrainingNum = vocationalTrainingNum;
    }

    public int getEntryNoticeNum() {
        return entryNoticeNum;
    }

    public void setEntryNoticeNum(int entryNoticeNum) {
        this.entryNoticeNum = entryNoticeNum;
    }

    public int getBidsTaskfinishNum() {
        return bidsTaskfinishNum;
    }

    public void setBidsTaskfinishNum(int bidsTaskfinishNum) {
        this.bidsTaskfinishNum = bidsTaskfinishNum;
    }

    public int getDeliveryFeedbackNum() {
        return deliveryFeedbackNum;
    }

    public void setDeliveryFeedbackNum(int deliveryFeedbackNum) {
        this.deliveryFeedbackNum = deliveryFeedbackNum;
    }

    public int getPositionRecommendNum() {
        return positionRecommendNum;
    }

    public void setPositionRecommendNum(int positionRecommendNum) {
        this.positionRecommendNum = positionRecommendNum;
    }

    /**
     * bidsTaskingNum and bidsTaskfinishNum are kept independently. No total or consistency between
     * them is enforced here.
     */
    public int getBidsTaskingNum() {
        return bidsTaskingNum;
    }

    public void setBidsTaskingNum(int bidsTaskingNum) {
        this.bidsTaskingNum = bidsTaskingNum;
    }

    public int getExamNumber() {
        return examNumber;
    }

    public void setExamNumber(int examNumber) {
        this.examNumber = examNumber;
    }

    public int getTaskSingleNumber() {
        return taskSingleNumber;
    }

    public void setTaskSingleNumber(int taskSingleNumber) {
        this.taskSingleNumber = taskSingleNumber;
    }

    /**
     * trainNumber and meTrainNumber are separate counts. Neither is derived from the other in this
     * class.
     */
    public int getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(int trainNumber) {
        this.trainNumber = trainNumber;
    }

    public int getMeTrainNumber() {
        return meTrainNumber;
    }

    public void setMeTrainNumber(int meTrainNumber) {
        this.meTrainNumber = meTrainNumber;
    }

    /**
     * Lists every field in declaration order. A new field has to be added here too, or it will be
     * left out of logged output.
     */
    @Override
    public String toString() {
        return "CountDataEntity{" +
                "bidsBidNum=" + bidsBidNum +
                ", interviewInvitationNum=" + interviewInvitationNum +
                ", collectionPostNum=" + collectionPostNum +
                ", vocationalTrainingNum=" + vocationalTrainingNum +
                ", entryNoticeNum=" + entryNoticeNum +
                ", bidsTaskfinishNum=" + bidsTaskfinishNum +
                ", deliveryFeedbackNum=" + deliveryFeedbackNum +
                ", positionRecommendNum=" + positionRecommendNum +
                ", bidsTaskingNum=" + bidsTaskingNum +
                ", examNumber=" + examNumber +
                ", taskSingleNumber=" + taskSingleNumber +
                ", trainNumber=" + trainNumber +
                ", meTrainNumber=" + meTrainNumber +
                '}';
    }
}
