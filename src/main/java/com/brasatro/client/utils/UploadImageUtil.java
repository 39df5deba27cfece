/*
 * Uploads a list of images one at a time to Qiniu cloud storage and reports progress to a static
 * callback. uploadAllImages fetches an upload token on a background thread and starts index 0.
 * Each upload completion posts a message to the handler, which either reports progress and starts
 * the next index with a fresh token, or retries the failed index. Entries containing "http" are
 * not uploaded and are recorded as they are. Resulting keys and addresses build up in uploadImags
 * in list order, because each upload starts only after the previous one succeeds. Nothing starts
 * unless a callback is set first.
 */
package com.brasatro.client.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.QiniuTokenResponse;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUtil {
    /**
     * Success and Fail are the arg2 codes uploadImage sends to the handler.
     */
    private int Success = 0;
    private int Fail = 1;
    private Thread uploadThread;
    /**
     * Grows across batches; uploadAllImages does not clear it, only clearUploadImags does.
     */
    private List<String> uploadImags = new ArrayList<>();

    public List<String> getUploadImags() {
        return uploadImags;
    }

    public void clearUploadImags() {
        uploadImags.clear();
    }

    private QiniuTokenResponse qiniuTokenResponse;
    private UploadOptions uploadOptions;

    private List<String> notUploadImags;

    private UploadManager uploadManager;

    /**
     * Progress points per image: progress starts at 10, the images share 80 points, and completion
     * jumps to 98. With 4 images each is worth 20, so after the second success progress is 10 + 20
     * * 2 = 50.
     */
    float successImgPercent = 0;

    /**
     * Counts failures of the current image; reset by a success or by a new batch.
     */
    private int retries;

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    boolean isPrivate = false;

    /**
     * Runs on worker threads, and a fresh token is requested before every upload attempt,
     * including retries; isPrivate is passed through to the request.
     */
    private QiniuTokenResponse getQiniuToken() {
        qiniuTokenResponse = HomeRequest.getQiniuToken(isPrivate);
        return qiniuTokenResponse;
    }

    public void uploadAllImages(List<String> notUploadImags) {
        cancel = false;
        retries = 0;
        if (callBack != null) {

            callBack.showProgress();
            // FixedZone.zone1 fixes the storage region the manager uploads to.
            Configuration config = new Configuration.Builder().zone(FixedZone.zone1).build();
            uploadManager = new UploadManager(config);
            // The progress handler is empty, so progress moves only between images, never within
            // one.
            uploadOptions = new UploadOptions(null, null, false,
                    new UpProgressHandler() {

                        @Override
                        public void progress(String key, double percent) {


                        }
                    }, null);

            this.notUploadImags = notUploadImags;
            callBack.updateProgress(10, 1, this.notUploadImags.size());
            successImgPercent = 80 / (float) this.notUploadImags.size();
            uploadThread = new Thread() {
                @Override
                public void run() {
                    qiniuTokenResponse = getQiniuToken();
                    if (qiniuTokenResponse != null && qiniuTokenResponse.getData() != null) {
                        uploadImage(0, qiniuTokenResponse.getData().getUpToken());
                    }
                }
            };
            uploadThread.start();
        }
    }

    /**
     * A Handler built without a Looper is bound to the looper of the thread that creates this
     * object, so that thread needs a looper, and all callback methods run on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.arg1;
            int state = msg.arg2;


            if (state == Success) {
                retries = 0;
                if (callBack != null) {
                    // The last index takes the else branch, where uploadImgSuccess is called
                    // before the final 98% progress update.
                    if (position < (notUploadImags.size() - 1)) {
                        Log.e("HLJ", "第" + (position + 1) + "张图片上传成功");

                        //更新已上传的图片数据
                        if (callBack != null) {
                            callBack.updateProgress((int) (10 + successImgPercent * (position + 1)), position + 1, notUploadImags.size());
                        }

                        // The next index is copied into a final local so the anonymous thread can
                        // read it.
                        position++;
                        int finalPosition1 = position;
                        new Thread() {
                            @Override
                            public void run() {
                                qiniuTokenResponse = getQiniuToken();
                                if (qiniuTokenResponse != null && qiniuTokenResponse.getData() != null) {
                                    uploadImage(finalPosition1, qiniuTokenResponse.getData().getUpToken());
                                }
                            }
                        }.start();
                    } else {
                        //更新完成
                        Log.e("HLJ", "更新完成");
                        if (callBack != null) {
                            callBack.uploadImgSuccess();
                            callBack.updateProgress(98, notUploadImags.size(), notUploadImags.size());
                        }
                    }
                }
            } else {//上传失败，重新获取token后重试
                Log.e("HLJ", "第" + (position + 1) + "张图片上传失败");
                // Retries the same index with a new token, at most three times for one image;
                // after that the chain stops with no callback. Once cancel is set, complete()
                // posts nothing, which ends the chain too.
                if (++retries > 3) {
                    return;
                }
                int finalPosition = position;
                new Thread() {
                    @Override
                    public void run() {
                        qiniuTokenResponse = getQiniuToken();
                        if (qiniuTokenResponse != null && qiniuTokenResponse.getData() != null) {
                            uploadImage(finalPosition, qiniuTokenResponse.getData().getUpToken());
                        }

                    }
                }.start();
            }
        }
    };

    /**
     * Volatile because cancelUpload sets it on the caller's thread while the complete callbacks
     * read it, possibly on another thread.
     */
    private volatile boolean cancel = false;

    /**
     * Needs notUploadImags and uploadManager, which uploadAllImages sets up; a path containing
     * "http" anywhere counts as already remote.
     */
    private void uploadImage(int position, String token) {
        String bean = notUploadImags.get(position);
        String localPath = bean;
        if (!bean.contains("http")) {
            uploadManager.put(localPath, null, token, new UpCompletionHandler() {

                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {

                    // Once cancel is set, no message is posted, so no further index is started
                    // after the upload in progress.
                    if(!cancel)
                        if (info.isOK()) {
                            try {
                                // The stored value is the uploaded object's key from the response
                                // JSON; if it has none, the exception is printed and success is
                                // still posted, so that image is missing from uploadImags.
                                uploadImags.add(response.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Message msg = handler.obtainMessage();
                            msg.arg1 = position;
                            msg.arg2 = Success;
                            handler.sendMessage(msg);

                        } else {
                            Message msg = handler.obtainMessage();
                            msg.arg1 = position;
                            msg.arg2 = Fail;
                            handler.sendMessage(msg);
                        }


                }
            }, uploadOptions);
        } else {
            // 已是网络地址，无需上传
            uploadImags.add(bean);
            Message msg = handler.obtainMessage();
            msg.arg1 = position;
            msg.arg2 = Success;
            handler.sendMessage(msg);
        }
    }

    /**
     * Static, so the callback set last through any instance is the one every instance reports to.
     */
    public static UploadCallBack callBack;

    public interface UploadCallBack {
        void showProgress();

        void updateProgress(int progress, int current, int total);

        void uploadImgSuccess();
    }

    public void setCallBack(UploadCallBack callBack) {
        UploadImageUtil.callBack = callBack;
    }


    /**
     * Sets the flag, then blocks the calling thread for half a second before interrupting the
     * first token thread; threads started by the handler for later indices are not interrupted.
     */
    public void cancelUpload() {

        cancel = true;

        try {
            Thread.sleep(500);
            uploadThread.interrupt();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
