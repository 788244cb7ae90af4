/*
 * Read-only description of one goods issue: ids and texts as Strings, prices and counters as ints,
 * and the photo list and the winner as objects. There are no setters, so values come in only by
 * reflection.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * One issue of a goods in full. status: 1 selling, 2 drawn (winner, winCode), 3 drawing (endTime:
 * seconds left). details is the URL of the goods' description page.
 */
public class DetailShop {
    private String id;
    private String sid;
    private String term;
    private String title;
    private String subTitle;
    private String thumbnailUrl;
    private List<String> photos;
    private String tagImg;
    /**
     * The five int fields stay 0 when unset, unlike the String fields, which stay null. A status
     * of 0 matches none of the three states.
     */
    private int price;
    private int singlePrice;
    private int consumed;
    private int activeNum;
    private int status;
    private String isqishulast;
    private Buyer winner;
    private String winCode;
    /**
     * endTime is text, so callers must parse it to count down; for example, "90" means 90 seconds.
     */
    private String endTime;
    private String boughtCount;
    private String details;

    public String getId() { return id; }
    public String getSid() { return sid; }
    public String getTerm() { return term; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public List<String> getPhotos() { return photos; }
    public String getTagImg() { return tagImg; }
    public int getPrice() { return price; }
    public int getSinglePrice() { return singlePrice; }
    public int getConsumed() { return consumed; }
    public int getActiveNum() { return activeNum; }
    public int getStatus() { return status; }
    public String getIsqishulast() { return isqishulast; }
    public Buyer getWinner() { return winner; }
    public String getWinCode() { return winCode; }
    public String getEndTime() { return endTime; }
    public String getBoughtCount() { return boughtCount; }
    public String getDetails() { return details; }
}
