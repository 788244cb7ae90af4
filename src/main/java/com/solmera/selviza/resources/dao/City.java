/*
 * Plain entity for one row of the CITY table, which CityDao reads into and writes from its five
 * fields; cityCode is the primary key, filled in by CityDao after an insert.
 */
package com.solmera.selviza.resources.dao;

/**
 * 城市列表实体类
 */

public class City {
    /**
     * Boxed so null can mean no key yet; CityDao then leaves it unbound on insert and copies the
     * new row id back.
     */
    private Long cityCode;
    private String cityName;
    private String cityLetter;
    private Integer cityParentId;
    private Integer cityRank;

    public City() {
    }

    public City(Long cityCode) {
        this.cityCode = cityCode;
    }

    public City(Long cityCode, String cityName, String cityLetter,
                Integer cityParentId, Integer cityRank) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.cityLetter = cityLetter;
        this.cityParentId = cityParentId;
        this.cityRank = cityRank;
    }

    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityLetter() {
        return cityLetter;
    }

    public void setCityLetter(String cityLetter) {
        this.cityLetter = cityLetter;
    }

    public Integer getCityParentId() {
        return cityParentId;
    }

    public void setCityParentId(Integer cityParentId) {
        this.cityParentId = cityParentId;
    }

    public Integer getCityRank() {
        return cityRank;
    }

    public void setCityRank(Integer cityRank) {
        this.cityRank = cityRank;
    }

    /**
     * Returns the name alone, which is null when the name was never set.
     */
    @Override
    public String toString() {
        return cityName;
    }
}
