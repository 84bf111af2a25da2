package com.ixvera.kanni.bean;

/**
 * The user's region-filter permission from MINE_POWER: status 10 none, 20 or 30 held; money is its
 * weekly price in gems, create_times when it was bought and vip_day the days left.
 */
public class MyPowerBean {
    private int status;
    private int money;
    private String create_times;
    private String vip_day;

    public int getStatus() {
        return status;
    }

    public int getMoney() {
        return money;
    }

    public String getCreate_times() {
        return create_times;
    }

    public String getVip_day() {
        return vip_day;
    }
}
