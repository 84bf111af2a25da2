package com.ixvera.kanni.bean;

/**
 * Only named as a type, in MailListAdapter.OnItemClickListener.
 */
public class MailListBean {
}
