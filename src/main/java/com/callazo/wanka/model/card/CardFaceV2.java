/*
 * Maps the single card face: an upper text, a quota with an isNum flag, a button with its jump
 * tag, a bottom text with its jump, a mark and a jump for the whole face. There are no setters, so
 * every value comes from the reply.
 */
package com.callazo.wanka.model.card;

/**
 * Single card face shown when defaultCard is "default".
 */
public class CardFaceV2 {
    private String upperText;
    private String quota;
    /**
     * The flag is held as an int, not a boolean, so an absent value reads as 0.
     */
    private int isNum;
    private String buttonText;
    private String buttonJumpTag;
    private String bottomText;
    private String bottomTextJump;
    private String mark;
    private String cardFaceJump;

    public String getUpperText() {
        return upperText;
    }

    public String getQuota() {
        return quota;
    }

    public int getIsNum() {
        return isNum;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonJumpTag() {
        return buttonJumpTag;
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getBottomTextJump() {
        return bottomTextJump;
    }

    public String getMark() {
        return mark;
    }

    public String getCardFaceJump() {
        return cardFaceJump;
    }
}
