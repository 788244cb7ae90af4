/*
 * Data-version record with boxed fields, so id, name and version may each be null. Three
 * constructors cover empty, id-only and full creation.
 */
package com.solmera.selviza.resources.dao;

/**
 * 数据版本实体类
 */

public class Version {
    private Long id;
    private String name;
    private Integer version;

    public Version() {
    }

    /**
     * name and version stay null until their setters run.
     */
    public Version(Long id) {
        this.id = id;
    }

    public Version(Long id, String name, Integer version) {
        this.id = id;
        this.name = name;
        this.version = version;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
