/*
 * Banner answer: a status and a list of SliceData, each holding media, target and goods fields as
 * text.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Banner slices.
 */
public class MiSliceResponce {
    private String status;
    private List<SliceData> data;

    public String getStatus() { return status; }
    public List<SliceData> getData() { return data; }

    public static class SliceData {
        private String mediaURL;
        private String type;
        private String goodsid;
        private String targetURL;
        private String title;

        public String getMediaURL() { return mediaURL; }
        /**
         * The only setter, so mediaURL alone can be replaced after parsing; the other slice fields
         * stay as read.
         */
        public void setMediaURL(String mediaURL) { this.mediaURL = mediaURL; }
        public String getType() { return type; }
        public String getGoodsid() { return goodsid; }
        public String getTargetURL() { return targetURL; }
        public String getTitle() { return title; }
    }
}
