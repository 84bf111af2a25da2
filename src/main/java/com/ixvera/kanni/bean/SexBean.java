package com.ixvera.kanni.bean;

/**
 * EventBus message carrying the picked sex filter: "不限", "男" or "女".
 */
public class SexBean {
    private String sex;

    public SexBean(String sex) {
        this.sex = sex;
    }

    public String getSex() {
        return sex;
    }
}
