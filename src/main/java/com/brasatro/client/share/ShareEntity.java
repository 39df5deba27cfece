/*
 * Immutable holder: the four values are set once in the constructor and only read back, with no
 * null checks, so a share call gets exactly what was passed.
 */
package com.brasatro.client.share;

/**
 * 一次分享的内容: 标题, 缩略图地址, 描述, 链接
 */
public class ShareEntity {

    private String title;
    private String picUrl;
    private String content;
    private String shareUrl;

    public ShareEntity(String title, String picUrl, String content, String shareUrl) {
        this.title = title;
        this.picUrl = picUrl;
        this.content = content;
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
