/*
 * Plain entity for one row of the SHOP_CART table, holding a product's ids, name, image, price
 * figures, a selected count and a selection flag; ShopCartDao maps each field to a column in
 * declaration order. Every field is boxed, so any of them can be null and is then stored as SQL
 * NULL.
 */
package com.solmera.selviza.resources.dao;

/**
 * 购物车实体
 */

public class ShopCart {
    /**
     * Row key kept in the _id column; null before the first insert, after which ShopCartDao sets
     * it to the new row id.
     */
    private Long id;
    /**
     * Text identifier kept apart from the numeric row key; nothing here makes it unique.
     */
    private String shopId;  //商品ID
    private String shopName;    //商品名称
    private String shopImg; //商品图片
    /**
     * The price and consume fields go to INTEGER columns, so only whole values are kept.
     */
    private Integer shopPrice;  //商品单价
    private Integer shopSingPrice;  //商品单人价
    private Integer shopConsume;    //用户消耗
    private Integer chooseNum;  //选中的数量
    /**
     * Three states, true, false or null, which ShopCartDao stores as 1, 0 or NULL.
     */
    private Boolean isChoose; //是否选中
    private String tagImg;  //标签图片

    public ShopCart() {
    }

    public ShopCart(Long id) {
        this.id = id;
    }

    public ShopCart(Long id, String shopId, String shopName, String shopImg,
                    Integer shopPrice, Integer shopSingPrice, Integer shopConsume,
                    Integer chooseNum, Boolean isChoose, String tagImg) {
        this.id = id;
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopImg = shopImg;
        this.shopPrice = shopPrice;
        this.shopSingPrice = shopSingPrice;
        this.shopConsume = shopConsume;
        this.chooseNum = chooseNum;
        this.isChoose = isChoose;
        this.tagImg = tagImg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public Integer getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(Integer shopPrice) {
        this.shopPrice = shopPrice;
    }

    public Integer getShopSingPrice() {
        return shopSingPrice;
    }

    public void setShopSingPrice(Integer shopSingPrice) {
        this.shopSingPrice = shopSingPrice;
    }

    public Integer getShopConsume() {
        return shopConsume;
    }

    public void setShopConsume(Integer shopConsume) {
        this.shopConsume = shopConsume;
    }

    public Integer getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(Integer chooseNum) {
        this.chooseNum = chooseNum;
    }

    public Boolean getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(Boolean isChoose) {
        this.isChoose = isChoose;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }
}
