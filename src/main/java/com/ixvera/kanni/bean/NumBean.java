package com.ixvera.kanni.bean;

/**
 * A badge count (NUM, CODE_NUM).
 */
public class NumBean {
    private int num;

    public int getNum() {
        return num;
    }
}
