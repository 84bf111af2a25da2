package com.ixvera.kanni.bean;

/**
 * The IS_F reply about another user.
 */
public class IsFBean {
    private int is_f;

    public int getIs_f() {
        return is_f;
    }
}
