// Stand-in for the Umeng push SDK's tags: with no push registration, adding tags answers failure to
// the callback on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    public void addTags(final TCallBack callBack, String... tags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, new ITagManager.Result());
            }
        });
    }
}
