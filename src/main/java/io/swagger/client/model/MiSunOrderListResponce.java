/*
 * One page of shares: status, code and msg as text, with a list of SunOrderData entries. Each
 * entry is a read-only set of share texts, nickname, headimg and the issue it belongs to.
 */
package io.swagger.client.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of shares ("shaidan").
 */
public class MiSunOrderListResponce {
    private String status;
    private String code;
    private String msg;
    private List<SunOrderData> data;

    public String getStatus() { return status; }
    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public List<SunOrderData> getData() { return data; }

    /**
     * Static nested, so entries are made without an outer response instance.
     */
    public static class SunOrderData {
        private String id;
        /**
         * Declared as ArrayList, so the getter returns that type and callers need no cast or copy
         * to get one.
         */
        private ArrayList<String> share_photolist;
        private String headimg;
        private String nickname;
        private String add_time;
        private String share_title;
        private String share_content;
        private String prodname;
        private String issue_id;

        public String getId() { return id; }
        public ArrayList<String> getShare_photolist() { return share_photolist; }
        public String getHeadimg() { return headimg; }
        public String getNickname() { return nickname; }
        public String getAdd_time() { return add_time; }
        public String getShare_title() { return share_title; }
        public String getShare_content() { return share_content; }
        public String getProdname() { return prodname; }
        public String getIssue_id() { return issue_id; }
    }
}
