/*
 * Stores and reads a login token, a second token and a user object in shared preferences through
 * MySharedpreferences, behind one lazily created instance. The user object is written as Gson JSON
 * and parsed back on read.
 */
package vr.md.com.mdlibrary;

import android.text.TextUtils;

import com.google.gson.Gson;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 获取用户信息
 */
public class UserDataManeger {

    private static final String TOKEN = "usertoken";
    private static final String USERINFO = "userInfo";

    private UserDataManeger() {
    }

    private static UserDataManeger manager;

    /**
     * Creates the instance on first call; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static UserDataManeger getInstance() {
        if (manager == null) {
            synchronized (UserDataManeger.class) {
                if (manager == null) {
                    manager = new UserDataManeger();
                }
            }
        }
        return manager;
    }

    public void saveUserToken(String token) {
        MySharedpreferences.putString("TOKEN", token);
    }

    public String getUserToken() {
        return MySharedpreferences.getString("TOKEN");
    }

    public void saveUserRongYunToken(String token) {
        MySharedpreferences.putString("rongyunToken", token);
    }
    public String getUserRongYunToken() {
        return MySharedpreferences.getString("rongyunToken");
    }


    public void seveUserInfo(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        MySharedpreferences.putString("USERINFO", json);
    }

    public User getUserInfo() {
        User user = new User();
        Gson gson = new Gson();
        String json = MySharedpreferences.getString("USERINFO");
        // If nothing is stored, or the stored entry is empty, the freshly built default User is
        // returned rather than null.
        if (!TextUtils.isEmpty(json)) {
            user = gson.fromJson(json, User.class);
        }
        return user;
    }

}
