package com.brasatro.client.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下一串页面, popAllActivity 时一起关闭
 */
public class ExitToLoginActivityUtil {

    private static final ExitToLoginActivityUtil instance = new ExitToLoginActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    public static ExitToLoginActivityUtil getInstance() {
        return instance;
    }

    private ExitToLoginActivityUtil() {
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void popAllActivity() {
        // 先清空, 这样在 finish() 里再调用本方法也不会重入
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
