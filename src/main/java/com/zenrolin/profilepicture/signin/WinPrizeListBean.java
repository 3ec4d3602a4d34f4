/*
 * Plain data holder for a list of prize records, each with the member's name and icon, creation
 * date, remarks, prize name and picture paths; every getter returns the field as set, with no
 * checks or conversion.
 */
package com.zenrolin.profilepicture.signin;

import java.util.List;

/**
 * Prize records. prizeImg may hold several paths separated by "|".
 */
public class WinPrizeListBean {
    /**
     * Null until setList; getList hands back the same list object that was set, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so records exist without an outer instance; all fields start null.
     */
    public static class ListBean {
        private String memberName;
        private String createDate;
        private String remarks;
        private String prizeName;
        private String memberIco;
        /**
         * Kept as one string; nothing here splits it on "|".
         */
        private String prizeImg;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getMemberIco() {
            return memberIco;
        }

        public void setMemberIco(String memberIco) {
            this.memberIco = memberIco;
        }

        public String getPrizeImg() {
            return prizeImg;
        }

        public void setPrizeImg(String prizeImg) {
            this.prizeImg = prizeImg;
        }
    }
}
