/*
 * Wraps one SharedPreferences file, named by PREF_NAME, that holds login fields, profile fields,
 * push and message counters and a search history, alongside the cookie store of the persistent
 * cookie jar. Each accessor goes through getPrefs. The search history is a single string in which
 * each entry is followed by SEARCH_FLAG: putSearchValue appends oldest to newest,
 * getSearchValueList reverses to newest first, and deleteValue rewrites the whole string.
 * isLogging combines the stored cookies with the stored uid, and loginOut wipes both stores.
 */
package net.branoza.mobile.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.branoza.mobile.app.JtsApplication;
import net.branoza.mobile.service.JtsBackService;

import okhttp3.Cookie;

public class SpUtils {
    public static final String PREF_NAME = "preferences";

    /**
     * Appended after each history entry and used to split the entries back out, so an entry that
     * itself contains it would come back as two.
     */
    public static final String SEARCH_FLAG = ",%";
    // 搜索记录
    private static final String SEARCH_HISTORY = "search_history";
    /**
     * Set to the application instance on first access and reused after that.
     */
    private static Context gContext;
    private static final String _COOKIEPRE = "_cookiepre";
    private static final String _AUTH = "_auth";
    private static final String _UID = "_uid";
    private static final String _USERNAME = "_username";
    private static final String _FORMHASH = "_formhash";
    /**
     * 保存至sp的个人信息
     */
    private static final String _AVATAR = "_avatar";
    private static final String _USER_EMAIL = "_user_email";
    private static final String _AVATAR_UPDATE_TIME = "_avatar_update_time";

    /**
     * 推送信息
     */
    private static final String _MSG_NEW_PM = "_msg_new+pm";
    private static final String _MSG_ACCOUNT = "_msg_account";
    private static final String _PUSH_OPEN = "_push_open";

    @SuppressLint("InlinedApi")
    private static SharedPreferences getPrefs() {
        if (gContext == null) {
            gContext = JtsApplication.getInstance();
        }
        // MODE_MULTI_PROCESS is added only on API 11 and above, where the constant exists;
        // MODE_APPEND is ORed in on every version.
        int mode = Context.MODE_PRIVATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mode |= Context.MODE_MULTI_PROCESS;
        }
        mode |= Context.MODE_APPEND;
        return gContext.getSharedPreferences(PREF_NAME, mode);
    }

    public static void setToken(String token) {
        // commit() writes synchronously, unlike saveString and saveInt, which use apply().
        getPrefs().edit().putString("token", token).commit();
    }

    /**
     * 保存搜索信息
     */
    public static void putSearchValue(String searchValue) {
        // Duplicates are skipped, and once more than 10 entries are stored nothing more is added,
        // so at most 11 are kept; e.g. with 10 stored an 11th is appended, but a 12th is not.
        String[] valueArrays = getSearchValue();
        if (valueArrays != null) {
            for (String str : valueArrays) {
                if (str.equals(searchValue))
                    return;
                if (valueArrays.length > 10)
                    return;
            }
        }
        StringBuilder sb = new StringBuilder(getPrefs().getString(
                SEARCH_HISTORY, ""));
        sb.append(searchValue + SEARCH_FLAG);
        getPrefs().edit().putString(SEARCH_HISTORY, sb.toString()).commit();
    }

    /**
     * 获得搜索信息
     */
    private static String[] getSearchValue() {
        String history = getPrefs().getString(SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(history))
            return null;
        // String.split drops the trailing empty piece left by the last separator, so "a,%b,%"
        // yields [a, b].
        return history.split(SEARCH_FLAG);
    }

    public static List<String> getSearchValueList() {
        String[] histories = getSearchValue();
        // Returns null rather than an empty list when no history is stored.
        List<String> searchValue = null;
        if (histories != null) {
            searchValue = new ArrayList<String>();
            for (String str : histories) {
                searchValue.add(str);
            }
            Collections.reverse(searchValue);
        }
        return searchValue;
    }

    /**
     * 删除某一个搜索记录并返回
     */
    public static List<String> deleteValue(String value) {
        // Requires stored history: with none, getSearchValueList returns null and the remove call
        // throws NullPointerException.
        List<String> valueList = getSearchValueList();
        // Removes only the first equal entry; putSearchValue never stores duplicates.
        valueList.remove(value);
        StringBuffer sb = new StringBuffer();
        // Written back oldest first, as putSearchValue stores them; valueList is newest first.
        for (int i = valueList.size() - 1; i >= 0; i--) {
            sb.append(valueList.get(i) + SEARCH_FLAG);
        }
        getPrefs().edit().putString(SEARCH_HISTORY, sb.toString()).commit();
        return valueList;
    }

    /**
     * 删除所有搜索记录
     */
    public static void deleteHistory() {
        getPrefs().edit().putString(SEARCH_HISTORY, "").commit();
    }

    /**
     * 保存签名
     */
    public static void saveAuth(String auth) {
        // A value that StringUtil.isBlank rejects is stored as the empty string, which getString
        // also returns for a missing key.
        if (StringUtil.isBlank(auth))
            saveString(_AUTH, "");
        else
            saveString(_AUTH, auth);
    }

    /**
     * 保存 cookiepre
     */
    public static void saveCookiepre(String cookiepre) {
        saveString(_COOKIEPRE, cookiepre);
    }

    /**
     * 获取 cookiepre
     */
    public static String getCookiepre() {
        return getString(_COOKIEPRE);
    }

    public static List<Cookie> getAllCookies() {
        // A new persistor is created on each call and loads every saved cookie from its storage.
        return new SharedPrefsCookiePersistor(JtsApplication.getInstance()).loadAll();
    }

    /**
     * 判断是否登录，登录包括三个方面：
     * 1、cookie不为空
     * 2、本地存储的uid不为空
     * 3、本地存储的uid不为"0"
     * 如果以上三个条件都满足，那么该用户已登录，否则没有登录
     */
    public static boolean isLogging() {
        List<Cookie> cookies = new SharedPrefsCookiePersistor(JtsApplication.getInstance()).loadAll();
        // Each failed check is logged before returning false; getUid returns "" when no uid was
        // saved, which the blank check catches.
        if (cookies == null || cookies.isEmpty()) {
            Logger.e("cookies.isEmpty()");
            return false;
        } else if (StringUtil.isBlank(getUid())) {
            Logger.e("StringUtil.isBlank(getUid())");
            return false;
        } else if (getUid().equalsIgnoreCase("0")) {
            Logger.e("getUid().equalsIgnoreCase('0')");
            return false;
        } else {
            return true;
        }
    }

    public static void loginOut() {
        // Clears the cookies, then every key in this preferences file, so search history and
        // counters are lost too and push status falls back to its default of 1.
        new SharedPrefsCookiePersistor(JtsApplication.getInstance()).clear();
        getPrefs().edit().clear().apply();// 这里使用异步的方式提交
    }

    private static String getAuth() {
        return getString(_AUTH);
    }

    public static void saveUid(String uid) {
        saveString(_UID, uid);
        // The uid is saved before the check, so a blank uid is still stored and push is then
        // logged out through JtsBackService.
        if (StringUtil.isBlank(uid)) {
            JtsBackService.logoutPush(JtsApplication.getInstance());
        }
    }

    public static String getUid() {
        return getString(_UID);
    }

    public static void saveUserName(String username) {
        saveString(_USERNAME, username);
    }

    public static String getUsername() {
        return getString(_USERNAME);
    }

    private static String getString(String key) {
        // A missing key reads as the empty string.
        return getPrefs().getString(key, "");
    }

    private static void saveString(String key, String value) {
        // apply() queues the disk write asynchronously, while a read right after still sees the
        // new value in memory.
        getPrefs().edit().putString(key, value).apply();
    }

    public static int getPushStatus() {
        // Defaults to 1, so push counts as open until closePush stores 0.
        return getPrefs().getInt(_PUSH_OPEN, 1);
    }

    public static void openPush() {
        getPrefs().edit().putInt(_PUSH_OPEN, 1).apply();
    }

    public static void closePush() {
        getPrefs().edit().putInt(_PUSH_OPEN, 0).apply();
    }

    public static int getMsgAccount() {
        // Both message counters read as 0 until they are first saved.
        return getPrefs().getInt(_MSG_ACCOUNT, 0);
    }

    public static int getMsgNewPm() {
        return getPrefs().getInt(_MSG_NEW_PM, 0);
    }

    public static void saveNewPm(int account) {
        saveInt(_MSG_NEW_PM, account);
    }

    public static void saveMsgAccount(int account) {
        saveInt(_MSG_ACCOUNT, account);
    }

    private static void saveInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void saveFormhash(String formhash) {
        saveString(_FORMHASH, formhash);
    }

    public static String getFormhash() {
        return getString(_FORMHASH);
    }

    /**
     * 获取头像
     */
    public static String getUserAvatar() {
        return getString(_AVATAR);
    }

    /**
     * 保存头像渲染地址
     */
    public static void saveAvatar(String avatar) {
        saveString(_AVATAR, avatar);
    }


    public static void saveUserEmail(String email) {
        saveString(_USER_EMAIL, email);
    }

    public static void saveAvatarUpdateTime(String time) {
        saveString(_AVATAR_UPDATE_TIME, time);
    }

    public static String getAvatarUpdateTime() {
        return getString(_AVATAR_UPDATE_TIME);
    }
}
