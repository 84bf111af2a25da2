package com.ixvera.kanni.bean;

/**
 * A gem package from GEM: its product id, its price and the bonus gems it adds.
 */
public class FeedBackBean {
    private int id;
    private String money;
    private String add_money;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getAdd_money() {
        return add_money;
    }
}
