/*
 * Models one entry in a shop's review list. The outer bean only wraps a CommentResponse, which
 * carries the reviewer, text, time, star score and attached media. Only Media is Serializable, so
 * the media list can be handed on by itself while the review as a whole cannot.
 */
package com.caldemex.baselibrary.entity.mine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：店铺评价列表项.
 */
public class OrderAppraiseBean {
    /**
     * Null when the item carries no review. Every review field is reached through it.
     */
    private CommentResponse commentResponse;

    public CommentResponse getCommentResponse() {
        return commentResponse;
    }

    /**
     * id is the paging cursor; star is on a 0-10 scale.
     */
    public static class CommentResponse {
        private int id;
        private String name;
        private String avatar;
        private String content;
        private String createTime;
        private int star;
        /**
         * Declared as ArrayList, which is itself Serializable, so the list fits putExtra(String,
         * Serializable) as a single extra; the interface type List would not compile against that
         * overload. Null when the review has no media.
         */
        private ArrayList<Media> mediaData;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStar() {
            return star;
        }

        public ArrayList<Media> getMediaData() {
            return mediaData;
        }

        /**
         * Serializable: the list is passed to the image viewer in an Intent.
         */
        public static class Media implements Serializable {
            private String mediaUrl;

            public String getMediaUrl() {
                return mediaUrl;
            }
        }
    }
}
