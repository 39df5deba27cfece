/*
 * A singleton list of weak references, so listed activities can still be garbage collected;
 * pushActivity adds pages and popAllActivity finishes each one still alive. Entries of collected
 * activities are dropped as they are met.
 */
package com.brasatro.client.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记下一串页面, popAllActivity 时一起关闭
 */
public class ExitToLoginActivityUtil {

    private static final ExitToLoginActivityUtil instance = new ExitToLoginActivityUtil();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ExitToLoginActivityUtil getInstance() {
        return instance;
    }

    private ExitToLoginActivityUtil() {
    }

    /**
     * Prunes collected references during the scan and returns early on an activity already listed,
     * so pushing the same page twice keeps one entry.
     */
    public void pushActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity existing = it.next().get();
            if (existing == null) {
                it.remove();
            } else if (existing == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void popAllActivity() {
        // 先清空, 这样在 finish() 里再调用本方法也不会重入
        List<WeakReference<Activity>> list = new ArrayList<>(activities);
        activities.clear();
        for (WeakReference<Activity> ref : list) {
            Activity activity = ref.get();
            // Skips collected entries and pages already finishing, so finish is not called twice
            // on one page.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
