package com.callazo.wanka.model.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Message-centre replies: one category's messages (pumDetails, sysDetails, activityDetails or
 * bonusDetails), the unread count per category, or the home notice bar's roll.
 */
public class MessageDetails {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PumDetailsBean> pumDetails;
        private List<SysDetailsBean> sysDetails;
        private List<SysDetailsBean> activityDetails;
        private List<SysDetailsBean> bonusDetails;
        private Map<String, Integer> unread;
        private int rollTotal;
        private List<BonusDetailsBean> rollDetails;

        public List<PumDetailsBean> getPumDetails() {
            return pumDetails;
        }

        public List<SysDetailsBean> getSysDetails() {
            return sysDetails;
        }

        public List<SysDetailsBean> getActivityDetails() {
            return activityDetails;
        }

        public List<SysDetailsBean> getBonusDetails() {
            return bonusDetails;
        }

        /** Unread messages per category (PUM, SYS, ACTIVITY, BONUS). */
        public Map<String, Integer> getUnread() {
            return unread;
        }

        public int getRollTotal() {
            return rollTotal;
        }

        public List<BonusDetailsBean> getRollDetails() {
            return rollDetails;
        }

        /** One message as listed; readStatus "1" once read. */
        public static class DetailsBean implements Serializable {
            private String tableId;
            private String msgCategory;
            public String msgLabel;
            private String msgTitle;
            private String msgTime;
            private String msgSummary;
            private String readStatus;

            public String getTableId() {
                return tableId;
            }

            public String getMsgCategory() {
                return msgCategory;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getMsgTime() {
                return msgTime;
            }

            public String getMsgSummary() {
                return msgSummary;
            }

            public boolean isRead() {
                return "1".equals(readStatus);
            }
        }

        /** A system notice (also activities and benefits); opened in NoticeDetailActivity. */
        public static class SysDetailsBean extends DetailsBean {
        }

        /** A service notice to this user; opened in PumMessageDetailsActivity. */
        public static class PumDetailsBean extends DetailsBean {
        }

        /** An entry of the home notice bar's roll. */
        public static class BonusDetailsBean extends DetailsBean {
        }
    }
}
