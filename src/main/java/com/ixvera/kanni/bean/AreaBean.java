package com.ixvera.kanni.bean;

/**
 * A district in the region picker (third wheel), built from area.json.
 */
public class AreaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPickerViewText() {
        return name;
    }
}
