/*
 * Holds the card-face reply: a status plus data that names the default card and carries either one
 * CardFaceV2 or the wk and byj CardInfo cards, along with the home bottom text.
 */
package com.callazo.wanka.model.card;

/**
 * Response of CARD_FACE_INFO (actionCode 1051): either the single card face or the wk/byj cards.
 */
public class CardFaceInfo {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Decides which face applies. "default" selects cardFaceV2 (see CardFaceV2), and then
         * wkCard and byjCard may be absent and read as null.
         */
        private String defaultCard;
        private CardFaceV2 cardFaceV2;
        private CardInfo wkCard;
        private CardInfo byjCard;
        private String homeBottomText;

        public String getDefaultCard() {
            return defaultCard;
        }

        public CardFaceV2 getCardFaceV2() {
            return cardFaceV2;
        }

        public CardInfo getWkCard() {
            return wkCard;
        }

        public CardInfo getByjCard() {
            return byjCard;
        }

        public String getHomeBottomText() {
            return homeBottomText;
        }
    }
}
