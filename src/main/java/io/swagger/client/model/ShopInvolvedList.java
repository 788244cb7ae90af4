/*
 * Unlike most answers in this package, errCode is an int, so success is tested against the number
 * 200 rather than a string; buyRecord lists the BuyRecordBean rows.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * The buyers of one goods; errCode 200 is success.
 */
public class ShopInvolvedList {
    private int errCode;
    private List<BuyRecordBean> buyRecord;

    public int getErrCode() { return errCode; }
    public List<BuyRecordBean> getBuyRecord() { return buyRecord; }
}
