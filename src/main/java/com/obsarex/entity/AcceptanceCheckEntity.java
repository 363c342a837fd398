package com.obsarex.entity;

/**
 * Des: 任务验收/结算信息实体类
 */
public class AcceptanceCheckEntity {
    /** 任务 */
    private TaskVoEntity taskVo;

    /** 结算信息 */
    private BillingInformationVoEntity billingInformationVo;

    public TaskVoEntity getTaskVo() {
        return taskVo;
    }

    public void setTaskVo(TaskVoEntity taskVo) {
        this.taskVo = taskVo;
    }

    public BillingInformationVoEntity getBillingInformationVo() {
        return billingInformationVo;
    }

    public void setBillingInformationVo(BillingInformationVoEntity billingInformationVo) {
        this.billingInformationVo = billingInformationVo;
    }

    /**
     * 任务信息
     */
    public static class TaskVoEntity {
        /** 酬金 */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * 结算(请款)信息
     */
    public static class BillingInformationVoEntity {
        private Long id;
        private Long bidsId;

        /** 请款说明 */
        private String content;

        /** 请款金额 */
        private String amount;

        /** 结算说明 */
        private String settleRemark;

        /** 实际结算 */
        private String settleAmount;

        /** 不同意结算原因 */
        private String noPassSettlementReason;

        /** 请款未通过原因 */
        private String noPassPaymentReason;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getBidsId() {
            return bidsId;
        }

        public void setBidsId(Long bidsId) {
            this.bidsId = bidsId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSettleRemark() {
            return settleRemark;
        }

        public void setSettleRemark(String settleRemark) {
            this.settleRemark = settleRemark;
        }

        public String getSettleAmount() {
            return settleAmount;
        }

        public void setSettleAmount(String settleAmount) {
            this.settleAmount = settleAmount;
        }

        public String getNoPassSettlementReason() {
            return noPassSettlementReason;
        }

        public void setNoPassSettlementReason(String noPassSettlementReason) {
            this.noPassSettlementReason = noPassSettlementReason;
        }

        public String getNoPassPaymentReason() {
            return noPassPaymentReason;
        }

        public void setNoPassPaymentReason(String noPassPaymentReason) {
            this.noPassPaymentReason = noPassPaymentReason;
        }
    }
}
