/*
 * Builds share payloads for the com.umeng.socialize SDK and sends them to WeChat chat or WeChat
 * Moments. shareWX and shareWXQ fill gaps from a ShareEntity in the same way. The picture comes
 * from its URL or falls back to the launcher icon, the title falls back to a fixed default, and
 * the description falls back to the title. They then send the image alone when the share URL is
 * empty, and a web card otherwise. shareWXQs sends a web card whose link and description are one
 * string. Every method stores a context in the shared field before calling share(), because the
 * shared listener reads it for its toasts.
 */
package com.brasatro.client.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.brasatro.client.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {
    /**
     * Lazily creates the one shared instance; the second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public static ShareManager instance = null;

    private Activity activity;
    private Context context;
    /**
     * Default title used when the entity's title is empty; it also becomes the description when
     * the content is empty too.
     */
    private String title = "示例车友会";
    private String mineContent = "";
    private String otherContent = "";
    private String appContent = "";

    /**
     * One listener serves every share, and it reads the context field when the callback fires, so
     * it uses whichever context the latest share call stored.
     */
    UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    public void shareWX(final Activity activity, final ShareEntity shareEntity) {
        UMImage image;
        // Stored first so the listener's toasts have a context; the application context stays
        // valid after the activity passed in is finished.
        this.context = activity.getApplicationContext();
        if (TextUtils.isEmpty(shareEntity.getPicUrl())) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        } else {
            image = new UMImage(activity, shareEntity.getPicUrl());
        }
        String tempTitle;
        if (TextUtils.isEmpty(shareEntity.getTitle())) {
            tempTitle = title;
        } else {
            tempTitle = shareEntity.getTitle();
        }
        String tempContent;
        if (TextUtils.isEmpty(shareEntity.getContent())) {
            // Empty content falls back to the already-resolved title, so an entity with empty
            // title and content shows the default title as both title and description.
            tempContent = tempTitle;
        } else {
            tempContent = shareEntity.getContent();
        }


        // The web card is built even when the share URL is empty, but it is only attached in the
        // non-empty branch below.
        UMWeb web = new UMWeb(shareEntity.getShareUrl());
        web.setTitle(tempTitle);//标题
        web.setDescription(tempContent);//描述
        web.setThumb(image);
        ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN);
        //为空则分享图片
        if (TextUtils.isEmpty(shareEntity.getShareUrl())) {
            shareAction.withMedia(image);
        } else {
            shareAction.withMedia(web);
        }
        shareAction.setCallback(listener);
        shareAction.share();
    }

    /**
     * Same resolution of picture, title and description as shareWX; only the target platform,
     * WeChat Moments, differs.
     */
    public void shareWXQ(final Activity activity, final ShareEntity shareEntity) {
        UMImage image;
        this.context = activity.getApplicationContext();
        if (TextUtils.isEmpty(shareEntity.getPicUrl())) {
            image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        } else {
            image = new UMImage(activity, shareEntity.getPicUrl());
        }
        String tempTitle;
        if (TextUtils.isEmpty(shareEntity.getTitle())) {
            tempTitle = title;
        } else {
            tempTitle = shareEntity.getTitle();
        }
        String tempContent;
        if (TextUtils.isEmpty(shareEntity.getContent())) {
            tempContent = tempTitle;

        } else {
            tempContent = shareEntity.getContent();

        }

        UMWeb web = new UMWeb(shareEntity.getShareUrl());
        web.setTitle(tempTitle);//标题
        web.setDescription(tempContent);//描述
        web.setThumb(image);
        ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        //为空则分享图片
        if (TextUtils.isEmpty(shareEntity.getShareUrl())) {
            shareAction.withMedia(image);
        } else {
            shareAction.withMedia(web);
        }
        shareAction.setCallback(listener);
        shareAction.share();
    }

    /**
     * The single string parameter is used as both the link and the description; no title or
     * thumbnail is set on the card.
     */
    public void shareWXQs(final Activity activity, final String shareEntity) {
        this.context = activity.getApplicationContext();

        String tempContent = shareEntity;

        UMWeb web = new UMWeb(tempContent);
        web.setDescription(tempContent);//描述

        ShareAction shareAction = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.withMedia(web);

        shareAction.setCallback(listener);
        shareAction.share();
    }
}
