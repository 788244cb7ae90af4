/*
 * Sort orders for the goods list, each pairing a display label with the code string sent as the
 * sort parameter.
 */
package com.solmera.selviza.main.home.itemfragments;

/**
 * 排序方式：人气，最新，进度，总需人次升序，总需人次降序
 */
public enum ItemSortType {
    RQ("人气", "0"),
    ZX("最新", "1"),
    JD("进度", "2"),
    ZXS("总需人次升", "3"),
    zxj("总需人次降", "4"),;
    private String label;
    private String code;

    private ItemSortType(String label, String code) {
        this.label = label;
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Sent as the sort parameter of getGoodsList.
     */
    public String getCode() {
        return code;
    }
}
