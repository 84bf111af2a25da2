/*
 * Each endpoint is BASE_URL plus a path, joined once when the class is first loaded. Changing the
 * property after that has no effect on the endpoint constants. The constants are grouped by area:
 * account, mine, friends, posts and explore.
 */
package com.ixvera.kanni.api;

/**
 * The backend's endpoints. The base address is one setting, the system property "kanni.api",
 * and points at this machine unless set.
 */
public class NetUrlUtils {
    /**
     * The default is used only when the property is unset. A value that is set must end with "/",
     * because the paths are appended without one.
     */
    public static final String BASE_URL = System.getProperty("kanni.api", "http://127.0.0.1:8080/");

    /** A picture's address: a path on the backend gets the base address; a full address stays. */
    public static String createPhotoUrl(String path) {
        // "up/a.png" becomes BASE_URL + "up/a.png", while any text starting with "http" is
        // returned as it is. A null path gives BASE_URL + "null".
        return path != null && path.startsWith("http") ? path : BASE_URL + path;
    }

    // account
    public static final String LOGIN = BASE_URL + "api/login/login";
    public static final String GET_VERIFY_CODE = BASE_URL + "api/sms/send";
    public static final String REGISTER = BASE_URL + "api/login/register";
    public static final String RESET_PASS = BASE_URL + "api/login/reset_pass";
    public static final String BIND_WX = BASE_URL + "api/login/bind_wx";
    public static final String USER_DETAILS = BASE_URL + "api/user/details";
    public static final String ALTER_USER_DETAILS = BASE_URL + "api/user/alter_details";
    public static final String UPLOUDPIC = BASE_URL + "api/upload/image";
    // mine
    public static final String GEM = BASE_URL + "api/gem/list";
    public static final String ORDER = BASE_URL + "api/order/create";
    public static final String WECHATPAY = BASE_URL + "api/pay/wechat";
    public static final String ALAPAY = BASE_URL + "api/pay/alipay";
    public static final String MINE_POWER = BASE_URL + "api/user/power";
    public static final String MESSAGE = BASE_URL + "api/message/list";
    public static final String CHANGE_PASS = BASE_URL + "api/user/change_pass";
    public static final String CHANGE_NUM = BASE_URL + "api/user/change_mobile";
    // friends
    public static final String SEEK_LIST = BASE_URL + "api/friend/seek";
    public static final String ADD_FRIEND = BASE_URL + "api/friend/add";
    public static final String AUDIT_LIST = BASE_URL + "api/friend/audit_list";
    public static final String AUDIT_FRIEND = BASE_URL + "api/friend/audit";
    public static final String GETAFRIENDSADDRESSBOOK = BASE_URL + "api/friend/address_book";
    public static final String FRIEND_DETAILS = BASE_URL + "api/friend/details";
    public static final String NEW = BASE_URL + "api/event/new";
    public static final String REMARK = BASE_URL + "api/friend/remark";
    public static final String DELETE_FRIEND = BASE_URL + "api/friend/delete";
    public static final String BLACK = BASE_URL + "api/friend/black";
    public static final String REPORT = BASE_URL + "api/friend/report";
    public static final String NUM = BASE_URL + "api/friend/num";
    public static final String CODE_NUM = BASE_URL + "api/friend/code_num";
    public static final String IS_F = BASE_URL + "api/friend/is_f";
    // posts
    public static final String EVENT_LIST = BASE_URL + "api/event/list";
    public static final String DELETE_EVENT = BASE_URL + "api/event/delete";
    public static final String ISSUE_EVENT = BASE_URL + "api/event/issue";
    public static final String ZAN = BASE_URL + "api/event/zan";
    public static final String CANCEL_ZAN = BASE_URL + "api/event/cancel_zan";
    public static final String GETSTSVOUCHER = BASE_URL + "api/oss/sts";
    public static final String EVENT_DETAILS = BASE_URL + "api/event/details";
    public static final String COMMENT = BASE_URL + "api/event/comment";
    // explore
    public static final String MATCHING_FRIEND = BASE_URL + "api/match/matching";
    public static final String QUIT = BASE_URL + "api/match/quit";
}
