/*
 * Read-only answer for one share: a status and a data object holding the share's texts, its photos
 * and the issue's draw details, all as Strings or a String list.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * One share with the issue it was made for.
 */
public class MISunOrderDetailResponce {
    private String status;
    private SunOrderDetailData data;

    public String getStatus() { return status; }
    public SunOrderDetailData getData() { return data; }

    /**
     * Static, so it can be created without an outer instance, as reflective parsing requires.
     */
    public static class SunOrderDetailData {
        /**
         * Field and getter names keep their underscores as they stand, for example
         * getShare_photolist, and the list may be null.
         */
        private List<String> share_photolist;
        private String headimg;
        private String share_title;
        private String nickName;
        private String share_content;
        private String openTime;
        private String luckyNum;
        private String buyTimes;
        private String issue_id;
        private String prod_name;
        private String add_time;

        public List<String> getShare_photolist() { return share_photolist; }
        public String getHeadimg() { return headimg; }
        public String getShare_title() { return share_title; }
        public String getNickName() { return nickName; }
        public String getShare_content() { return share_content; }
        public String getOpenTime() { return openTime; }
        public String getLuckyNum() { return luckyNum; }
        public String getBuyTimes() { return buyTimes; }
        public String getIssue_id() { return issue_id; }
        public String getProd_name() { return prod_name; }
        public String getAdd_time() { return add_time; }
    }
}
