package com.obsarex.entity;

/**
 * Des: 个人主页获取的统计数据
 */

public class AcquisitionEntity {

    /**
     * 简历总数*/
    private int resumeTotal;

    /**
     * 新增简历*/
    private int resumeAdd;

    /**
     * 职位总数*/
    private int positionTotal;

    /**
     * 新增职位*/
    private int positionAdd;

    /**
     * 企业总数*/
    private int companyTotal;

    /**
     * 新增企业*/
    private int companyAdd;

    /**
     * 简历匹配量*/
    private int resumeMatch;

    /**
     *面试邀约量**/
    private int resumeInterview;

    /**
     * 简历匹配度*/
    private int resumeMatchTotal;


    /**
     * Every count is a primitive int, so a value that was never set reads as 0. An absent
     * statistic cannot be told apart from a real zero.
     */
    public int getResumeTotal() {
        return resumeTotal;
    }

    public void setResumeTotal(int resumeTotal) {
        this.resumeTotal = resumeTotal;
    }

    public int getResumeAdd() {
        return resumeAdd;
    }

    public void setResumeAdd(int resumeAdd) {
        this.resumeAdd = resumeAdd;
    }

    public int getPositionTotal() {
        return positionTotal;
    }

    public void setPositionTotal(int positionTotal) {
        this.positionTotal = positionTotal;
    }

    public int getPositionAdd() {
        return positionAdd;
    }

    public void setPositionAdd(int positionAdd) {
        this.positionAdd = positionAdd;
    }

    public int getCompanyTotal() {
        return companyTotal;
    }

    public void setCompanyTotal(int companyTotal) {
        this.companyTotal = companyTotal;
    }

    public int getCompanyAdd() {
        return companyAdd;
    }

    public void setCompanyAdd(int companyAdd) {
        this.companyAdd = companyAdd;
    }

    /**
     * resumeMatch and resumeInterview are stored as given. No setter checks range, so negative
     * numbers pass through unchanged.
     */
    public int getResumeMatch() {
        return resumeMatch;
    }

    public void setResumeMatch(int resumeMatch) {
        this.resumeMatch = resumeMatch;
    }

    public int getResumeInterview() {
        return resumeInterview;
    }

    public void setResumeInterview(int resumeInterview) {
        this.resumeInterview = resumeInterview;
    }

	/**
	 * resumeMatchTotal is held as a whole int. No scaling or rounding is applied in this class.
	 */
	public int getResumeMatchTotal() {
		return resumeMatchTotal;
	}

	public void setResumeMatchTotal(int resumeMatchTotal) {
		this.resumeMatchTotal = resumeMatchTotal;
	}

}
