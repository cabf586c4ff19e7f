/*
 * Describes one card of the home banner and draws on three sources. The server's card fields cover
 * the texts, quota, buttons, market row, bottom row, overdue texts and an Operations row. The
 * client sets cardType and cardCode through setters. The five bill fields are filled through
 * setters from CardPendingBillBean.DataBean. Getters return fields unchanged with no defaults, so
 * absent strings are null and absent ints are 0.
 */
package com.callazo.wanka.model.card;

/**
 * One card of the home card banner. cardType (0 wk, 1 byj) is set by the client; the bill fields
 * are merged in from CARD_PENDING_BILL.
 */
public class CardInfo {
    /**
     * 0 means wk and 1 means byj. Because 0 is also the int default, a card whose type is never
     * set reads as wk.
     */
    private int cardType;
    private String cardCode;
    private String upperText;
    private String quotaAmt;
    private String buttonText;
    private String buttonTextJump;
    private String buttonBubble;
    private String buttonSmallText;
    private String buttonSmallTextJump;
    private String marketLeftText;
    private String marketRightText;
    private String marketJump;
    private String bottomText;
    private String bottomUrl;
    private String bottomIcon;
    /**
     * The card reply's own overdue count. It is separate from billOverdueDays, which comes from
     * the pending-bill reply, so the two values can differ.
     */
    private int overdueDays;
    private String overdueText1;
    private String overdueText2;
    private String overdueText3;
    /**
     * Null when the reply has no operations object. Operations itself has no setters.
     */
    private Operations operations;
    /**
     * The bill fields start here. They stay null (and billOverdueDays stays 0) until they are set
     * from CardPendingBillBean.DataBean; for example, its leftText goes to setBillLeftText.
     */
    private String billLeftText;
    private String billRightText;
    private String billJumpUrl;
    private int billOverdueDays;
    /**
     * Despite the missing bill prefix, this is filled from the bill reply's overdueDaysText. It is
     * not taken from overdueText1 to overdueText3.
     */
    private String overdueDaysText;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getUpperText() {
        return upperText;
    }

    public String getQuotaAmt() {
        return quotaAmt;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonTextJump() {
        return buttonTextJump;
    }

    public String getButtonBubble() {
        return buttonBubble;
    }

    public String getButtonSmallText() {
        return buttonSmallText;
    }

    public String getButtonSmallTextJump() {
        return buttonSmallTextJump;
    }

    public String getMarketLeftText() {
        return marketLeftText;
    }

    public String getMarketRightText() {
        return marketRightText;
    }

    public String getMarketJump() {
        return marketJump;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getBottomUrl() {
        return bottomUrl;
    }

    public String getBottomIcon() {
        return bottomIcon;
    }

    public int getOverdueDays() {
        return overdueDays;
    }

    public String getOverdueText1() {
        return overdueText1;
    }

    public String getOverdueText2() {
        return overdueText2;
    }

    public String getOverdueText3() {
        return overdueText3;
    }

    public Operations getOperations() {
        return operations;
    }

    public String getBillLeftText() {
        return billLeftText;
    }

    public void setBillLeftText(String billLeftText) {
        this.billLeftText = billLeftText;
    }

    public String getBillRightText() {
        return billRightText;
    }

    public void setBillRightText(String billRightText) {
        this.billRightText = billRightText;
    }

    public String getBillJumpUrl() {
        return billJumpUrl;
    }

    public void setBillJumpUrl(String billJumpUrl) {
        this.billJumpUrl = billJumpUrl;
    }

    public int getBillOverdueDays() {
        return billOverdueDays;
    }

    /**
     * Takes an int, matching CardPendingBillBean.DataBean.getOverdueDays, so the merge needs no
     * conversion.
     */
    public void setBillOverdueDays(int billOverdueDays) {
        this.billOverdueDays = billOverdueDays;
    }

    public String getOverdueDaysText() {
        return overdueDaysText;
    }

    public void setOverdueDaysText(String overdueDaysText) {
        this.overdueDaysText = overdueDaysText;
    }

    /**
     * Operations row of the wk card.
     */
    public static class Operations {
        /**
         * These fields are only filled from the reply: a title, a subtitle, jumpText as the label
         * for jumpUrl, and an icon.
         */
        private String title;
        private String subTitle;
        private String jumpText;
        private String jumpUrl;
        private String icon;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getJumpText() {
            return jumpText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getIcon() {
            return icon;
        }
    }
}
