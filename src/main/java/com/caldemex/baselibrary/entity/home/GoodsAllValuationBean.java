/*
 * Nests each review three levels deep: the list holds wrapper entries, each wrapper holds one
 * comment object, and that object holds the author name, the text, a star rating, a time string,
 * an avatar address and an optional list of media items. A reader goes through
 * getCommentResponse() before reaching any review field, and that object is null until set. All
 * types are plain beans with no checks or conversions.
 */
package com.caldemex.baselibrary.entity.home;

import java.util.List;

/**
 * Reply of api/goods/eval/list: one page of reviews of a goods item.
 */
public class GoodsAllValuationBean {

    private List<ApiEvalResultBean> apiResult;
    private String retState;
    private String retCode;
    private String retMsg;

    public List<ApiEvalResultBean> getApiResult() {
        return apiResult;
    }

    public void setApiResult(List<ApiEvalResultBean> apiResult) {
        this.apiResult = apiResult;
    }

    public String getRetState() {
        return retState;
    }

    public void setRetState(String retState) {
        this.retState = retState;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public static class ApiEvalResultBean {

        /**
         * The only field of the wrapper; when it is null the entry carries no review data at all,
         * so callers check it before reading.
         */
        private CommentResponseBean commentResponse;

        public CommentResponseBean getCommentResponse() {
            return commentResponse;
        }

        public void setCommentResponse(CommentResponseBean commentResponse) {
            this.commentResponse = commentResponse;
        }

        public static class CommentResponseBean {

            private int id;
            private String name;
            private String content;
            /**
             * Kept as a raw int with no clamping, so this class does not enforce whatever range
             * the rating has.
             */
            private int star;
            /**
             * A string, not a date type; no parsing happens here, so display or ordering works on
             * the text as it was set.
             */
            private String createTime;
            private String avatar;
            /**
             * An int flag kept beside mediaData; nothing here keeps the two in step, so the flag
             * may be set while the list is null or empty, or the reverse.
             */
            private int isMedia;
            private List<MediaData> mediaData;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getIsMedia() {
                return isMedia;
            }

            public void setIsMedia(int isMedia) {
                this.isMedia = isMedia;
            }

            public List<MediaData> getMediaData() {
                return mediaData;
            }

            public void setMediaData(List<MediaData> mediaData) {
                this.mediaData = mediaData;
            }

            public static class MediaData {

                /**
                 * Int code for the kind of media, with no mapping or check in this class; its
                 * meaning rests on whatever code reads it.
                 */
                private int mediaType;
                private String mediaUrl;

                public int getMediaType() {
                    return mediaType;
                }

                public void setMediaType(int mediaType) {
                    this.mediaType = mediaType;
                }

                public String getMediaUrl() {
                    return mediaUrl;
                }

                public void setMediaUrl(String mediaUrl) {
                    this.mediaUrl = mediaUrl;
                }
            }
        }
    }
}
