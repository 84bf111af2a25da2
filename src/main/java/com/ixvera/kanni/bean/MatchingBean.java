package com.ixvera.kanni.bean;

/**
 * Data of event 288, a match result: type "1" matched, "0" failed (retry with sex, city and the
 * city id given here).
 */
public class MatchingBean {
    private String type;
    private String sex;
    private String city;
    private String id;

    public String getType() {
        return type;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }
}
