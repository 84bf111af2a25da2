package com.ixvera.kanni.bean;

/**
 * A city in the region picker (second wheel; its id is the zip code), and the EventBus message the
 * region popups post with the chosen city ("" and "不限" for no filter).
 */
public class CityBean {
    private String id;
    private String name;

    public CityBean() {
    }

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
