/*
 * Wraps one private SharedPreferences file, opened once in the constructor and held in spf, so
 * that each typed setter writes a key and commits at once while the matching getter reads that key
 * back. Most getters return a default on a missing key: an empty string, 0, false or a per-key
 * value. put and get give generic access to the same file by checking the runtime type of the
 * value or of the default. setImage, setName and setGender build per-entry keys from a prefix plus
 * a caller-supplied suffix.
 */
package com.ixvera.commoncore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于提供sharedPreference服务
 */
public class PreferenceProvider {
    // 上下文对象
    private Context context;
    // SharedPreferences对象
    private SharedPreferences spf;
    // 定义SharedPreferences文件的名称
    public final String SP_NAME = "kanni_config";
    // 定义可以访问SharedPreferences的模式
    public final int SP_MODE = Context.MODE_PRIVATE;
    /** 声明一个编辑器 */
    private static SharedPreferences.Editor editor;

    /**
     * 首选项提供者构造函数
     */
    public PreferenceProvider(Context context) {
        this.context = context;
        // Every accessor below uses this one handle, so the constructor must run before any of
        // them; the file name and mode come from the instance constants above.
        spf = context.getSharedPreferences(SP_NAME, SP_MODE);
    }

    /**
     * 功能：保存用户密匙
     */
    public void setToken(String token) {
        // commit() writes synchronously on the calling thread, and its boolean result is dropped
        // here; the same edit, put, commit pattern repeats in each typed setter below.
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("token", token);
        edit.commit();
    }

    public void setChatId(String chatId) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("chat_id", chatId);
        edit.commit();
    }

    public void setIsSet(int isSet) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("is_set", isSet);
        edit.commit();
    }

    public int getIsSet() {
        // 0 comes back both when the flag was never written and when 0 was stored, so callers
        // cannot tell those two cases apart.
        return spf.getInt("is_set", 0);
    }

    public void setUserRegisterTime(String time) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("register_time", time);
        edit.commit();
    }

    public String getUserRegisterTime() {
        // The registration time is kept as whatever string the caller passed; no format is checked
        // on write or read.
        return spf.getString("register_time", "");
    }

    public String getChatId() {
        return spf.getString("chat_id", "");
    }

    /**
     * 功能：获取用户密匙
     *
     * @return 用户密匙
     */
    public String getToken() {
        // Unlike the other string getters, a missing token yields "0" rather than an empty string.
        return spf.getString("token", "0");
    }


    /**
     * 功能：保存用户头像
     */
    public void setHead(String head) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("head", head);
        edit.commit();
    }

    /**
     * 功能：获取用户头像
     */
    public String getHead() {
        return spf.getString("head", "");
    }

    /**
     * 功能：保存用户name
     */
    public void setUserName(String userName) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("userName", userName);
        edit.commit();
    }

    /**
     * 功能：获取用户name
     */
    public String getUserName() {
        return spf.getString("userName", "");
    }

    /**
     * 性别
     */
    public void setSex(String sex) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("sex", sex);
        edit.commit();
    }

    public String getSex() {
        return spf.getString("sex", "");
    }

    /***
     *
     * 生日
     */
    public void setBirthday(String birthday) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("birthday", birthday);
        edit.commit();
    }

    public String getBirthday() {
        return spf.getString("birthday", "");
    }

    /**
     * 住址
     */
    public void setAddress(String address) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("address", address);
        edit.commit();
    }

    public String getAddress() {
        return spf.getString("address", "");
    }

    /**
     * 住址code
     */
    public void setAddress_code(String addressCode) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("address_code", addressCode);
        edit.commit();
    }

    public String getAddress_code() {
        return spf.getString("address_code", "");
    }


    /**
     * ID
     */
    public void setId(String id) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("id", id);
        edit.commit();
    }

    public String getId() {
        return spf.getString("id", "");
    }

    /**
     * UserNickname
     */
    public void setUser_nickname(String userNickname) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("user_nickname", userNickname);
        edit.commit();
    }

    public String getUser_nickname() {
        return spf.getString("user_nickname", "");
    }

    /**
     * 类型
     */
    public void setUser_type(String userType) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("user_type", userType);
        edit.commit();
    }

    /**
     * 会员等级
     */
    public void setUserLevel(int userLevel) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("userLevel", userLevel);
        edit.commit();
    }

    /**
     * Reads the "user_type" string that setUser_type stores as an int, with 0 when absent.
     */
    public int getUser_type() {
        // parseInt throws NumberFormatException if setUser_type saved a non-numeric string; with
        // nothing saved, "0" parses to 0.
        return Integer.parseInt(spf.getString("user_type", "0"));
    }

    /**
     * 用户手机号码
     */
    public void setMobile(String mobile) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("mobile", mobile);
        edit.commit();
    }


    /**
     * 功能 用户余额
     *
     * @param money 用户金额
     */
    public void setUser_money(String money) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("user_money", money);
        edit.commit();
    }

    public String getUser_money() {
        return spf.getString("user_money", "");
    }


    /**
     * 功能 设置成功登陆过app
     */

    public void setIs_Login(boolean isLogin) {
        SharedPreferences.Editor edit = spf.edit();
        // The key is literally "setIs_Login", so get(context, "setIs_Login", false) reads the same
        // flag.
        edit.putBoolean("setIs_Login", isLogin);
        edit.commit();
    }

    /**
     * 功能 返回true或false表是否登录过
     */
    public Boolean getIs_Login() {
        // Returns a boxed Boolean; an absent key reads as false.
        return spf.getBoolean("setIs_Login", false);
    }

    public String getMobile() {
        return spf.getString("mobile", "");
    }


    public void setClient_id(String client_id) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("client_id", client_id);
        edit.commit();
    }

    public String getClient_id() {
        return spf.getString("client_id", "");
    }

    /**
     * 用户签名
     */
    public void setSign(String sign) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("sign", sign);
        edit.commit();
    }

    public String getSign() {
        return spf.getString("sign", "");
    }

    public boolean put(Context context, String key, Object object) {
        // spf is set by the constructor; if it is null here, the file is reopened with the passed
        // context instead.
        if (spf == null) {
            spf = context.getSharedPreferences(SP_NAME, SP_MODE);
        }
        SharedPreferences.Editor editor = spf.edit();
        // The editor is also kept in the static field, so it is shared by all instances and
        // replaced by each later put.
        PreferenceProvider.editor = editor;
        // A null value is written with putString, which SharedPreferences treats as removing the
        // key.
        if (object == null) {
            editor.putString(key, null);
        } else {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, (Integer) object);
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, (Boolean) object);
            } else if (object instanceof Float) {
                editor.putFloat(key, (Float) object);
            } else if (object instanceof Long) {
                editor.putLong(key, (Long) object);
            } else {
                // Any other type is stored as its toString text. For example, a Double 1.5 becomes
                // the string "1.5", so reading it back needs a String default; get with a Double
                // default returns null.
                editor.putString(key, object.toString());
            }
        }
        // Unlike the typed setters, put returns whether the commit succeeded.
        return editor.commit();
    }

    public Object get(Context context, String key, Object defaultObject) {
        Object obj = null;

        // Opens the file through the given context rather than spf; the same name and mode give
        // the same file the setters write.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, SP_MODE);

        // The default's runtime type picks the reader: get(ctx, "quit", 0) calls getInt and
        // returns an Integer. A null or unsupported default matches no branch and yields null. If
        // the stored value has a different type from the default, the SharedPreferences getter
        // throws ClassCastException.
        if (defaultObject instanceof String) {
            obj = sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            obj = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            obj = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            obj = sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            obj = sp.getLong(key, (Long) defaultObject);
        }
        return obj;
    }

    public void setShoppingMallType(int shopping_mall_type) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("shopping_mall_type", shopping_mall_type);
        edit.commit();
    }

    public int getShoppingMallType() {
        return spf.getInt("shopping_mall_type", 0);
    }

    public void setMyIntegral(int MyIntegral) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("my_integral", MyIntegral);
        edit.commit();
    }

    public int getMyIntegral() {
        return spf.getInt("my_integral", 0);
    }

    public void setChatType(int type) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("chat_type", type);
        edit.commit();
    }

    public int getChatType() {
        return spf.getInt("chat_type", 0);
    }

    public void setImage(String key, String image) {
        SharedPreferences.Editor edit = spf.edit();
        // The "img_" prefix gives each entry its own key, so key "42" is stored under "img_42" and
        // does not collide with the fixed keys above.
        edit.putString("img_" + key, image);
        edit.commit();
    }

    public String getImage(String key) {
        return spf.getString("img_" + key, "");
    }

    public void setName(String key, String name) {
        SharedPreferences.Editor edit = spf.edit();
        // Names use a separate "name_" prefix, so the same suffix can carry an image, a name and a
        // gender at once.
        edit.putString("name_" + key, name);
        edit.commit();
    }

    public String getName(String key) {
        return spf.getString("name_" + key, "");
    }

    public void setGender(String key, int sex) {
        SharedPreferences.Editor edit = spf.edit();
        // Stored as an int under "sex_" plus the key. This is separate from the string that setSex
        // writes under "sex".
        edit.putInt("sex_" + key, sex);
        edit.commit();
    }

    public int getGender(String key) {
        return spf.getInt("sex_" + key, 0);
    }

    public void setMatching(int matching) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("Matching", matching);
        edit.commit();
    }

    public int getMatching() {
        // Matching defaults to 1 when unset, unlike the other int getters here, which default to
        // 0.
        return spf.getInt("Matching", 1);
    }

    public void setLikeSex(int like_sex) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("like_sex", like_sex);
        edit.commit();
    }

    public int getLikeSex() {
        return spf.getInt("like_sex", 0);
    }

    public void setLikeArea(String like_area) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putString("like_area", like_area);
        edit.commit();
    }

    public String getLikeArea() {
        // A missing like_area returns a fixed non-empty default instead of an empty string.
        return spf.getString("like_area", "不限");
    }

    public void setQuit(int quit) {
        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("quit", quit);
        edit.commit();
    }

    public int getQuit() {
        // Returns 0 when quit has never been written.
        return spf.getInt("quit", 0);
    }
}
