package com.brasatro.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * The parts of a circle post that both post models name as their own (NineGridTestModel.TrendForward,
 * CircleInfoModel.TrendForward): who liked it, and the post a forward carries.
 */
public interface CirclePost {

    class LikeModel implements Serializable {

        private String autherImg;

        public String getAutherImg() {
            return autherImg;
        }
    }

    /**
     * The forwarded post; type 2 is a video, 3 a deleted original.
     */
    class TrendForward implements Serializable {

        private int autherId;
        private String nickname;
        private String content;
        private List<String> images;
        private int type;
        private int formerTrendId;

        public int getAutherId() {
            return autherId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public int getType() {
            return type;
        }

        public int getFormerTrendId() {
            return formerTrendId;
        }
    }
}
