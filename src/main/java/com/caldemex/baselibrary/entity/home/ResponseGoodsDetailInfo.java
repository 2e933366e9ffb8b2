/*
 * Holds a goods-detail reply as a tree of value objects: three envelope strings plus apiResult,
 * whose nested static classes carry the evaluation, base goods data, shop, parameters, specs and
 * VIP prices. Only isShare, brandCodes and brandCodeList have setters, and no class has a filling
 * constructor. The other private fields are therefore written from outside the class's own code,
 * by reflection or deserialization, and then only read through getters. Every class in the tree
 * implements Serializable, so the whole reply can go through Java serialization as long as the
 * collections and Object values held inside are serializable too. Nothing here checks or converts
 * a value.
 */
package com.caldemex.baselibrary.entity.home;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResponseGoodsDetailInfo implements Serializable {

    /**
     * The envelope strings and apiResult have no initializer or constructor default, so each is
     * null when the reply lacks it, and callers of getRetCode, getRetMsg and getRetState must
     * allow for that.
     */
    private String retCode;
    private String retMsg;
    private String retState;
    /**
     * When apiResult is null, a chained call such as getApiResult().getSpecs() throws
     * NullPointerException, so check it before descending into the tree.
     */
    private ApiResultGoodsDetailBean apiResult;

    public ApiResultGoodsDetailBean getApiResult() {
        return apiResult;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getRetState() {
        return retState;
    }



    @Override
    public String toString() {
        // Built by string concatenation, which prints a null field as the word null; apiResult is
        // rendered through ApiResultGoodsDetailBean.toString.
        return "ResponseGoodsDetailInfo{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", retState='" + retState + '\'' +
                ", apiResult=" + apiResult +
                '}';
    }

    public static class ApiResultGoodsDetailBean implements Serializable {

        private EvalResponseBean evalResponse;
        private GoodsBaseResponseBean goodsBaseResponse;
        /**
         * A lookup with an absent key returns null, and assigning that result to an int unboxes it
         * and throws NullPointerException; check containsKey or keep the Integer.
         */
        private Map<String, Integer> productIds;
        private String serviceTime;
        private ShopResponseBean shopResponse;
        /**
         * bannerImgs, params, specs and vipPriceResponses have no initializer, so they are null,
         * not empty, when the data leaves them out.
         */
        private List<String> bannerImgs;
        private List<ParamsBean> params;
        private List<SpecsBean> specs;
        private List<VipPriceResponsesBean> vipPriceResponses;

        /**
         * This field is a primitive int, so it reads 0 when never filled, and unlike most fields
         * here it can be changed afterwards through setIsShare.
         */
        private int isShare;

        @Override
        public String toString() {
            // isShare is not part of this text. The nested bean classes declare no toString, so
            // evalResponse, goodsBaseResponse and shopResponse print in Object's default form: the
            // class name, '@' and a hexadecimal hash code. Each list prints its elements the same
            // way inside square brackets.
            return "ApiResultGoodsDetailBean{" +
                    "evalResponse=" + evalResponse +
                    ", goodsBaseResponse=" + goodsBaseResponse +
                    ", productIds=" + productIds +
                    ", serviceTime='" + serviceTime + '\'' +
                    ", shopResponse=" + shopResponse +
                    ", bannerImgs=" + bannerImgs +
                    ", params=" + params +
                    ", specs=" + specs +
                    ", vipPriceResponses=" + vipPriceResponses +
                    '}';
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public EvalResponseBean getEvalResponse() {
            return evalResponse;
        }

        public GoodsBaseResponseBean getGoodsBaseResponse() {
            return goodsBaseResponse;
        }

        /**
         * Returns the stored map itself rather than a copy, so a caller's changes are seen by
         * every other holder of this bean; the list getters below behave the same way.
         */
        public Map<String, Integer> getProductIds() {
            return productIds;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public ShopResponseBean getShopResponse() {
            return shopResponse;
        }

        public List<String> getBannerImgs() {
            return bannerImgs;
        }

        public List<ParamsBean> getParams() {
            return params;
        }

        public List<SpecsBean> getSpecs() {
            return specs;
        }

        public List<VipPriceResponsesBean> getVipPriceResponses() {
            return vipPriceResponses;
        }

        /**
         * commentNum and commentResponse are separate fields, and nothing here ties the count to
         * the single comment object, which is null when absent.
         */
        public static class EvalResponseBean implements Serializable {

            private int commentNum;
            private CommentResponseBean commentResponse;

            public int getCommentNum() {
                return commentNum;
            }

            public CommentResponseBean getCommentResponse() {
                return commentResponse;
            }

            /**
             * star, status, isMedia and isReply are plain ints with no range check, so any integer
             * the data carries comes back as is, including 0 for a missing key.
             */
            public static class CommentResponseBean implements Serializable {

                private String avatar;
                private String content;
                /**
                 * The time is kept as the raw string from the data; nothing parses or validates
                 * its format.
                 */
                private String createTime;
                private int goodsId;
                private int id;
                private int isMedia;
                private int isReply;
                /**
                 * Nothing here checks this list against isMedia; it may be null or empty whatever
                 * isMedia holds.
                 */
                private List<MediaData> mediaData;
                private String name;
                private String orderNo;
                private int productId;
                private int shopId;
                private int star;
                private int status;
                private int userId;

                public String getAvatar() {
                    return avatar;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public int getId() {
                    return id;
                }

                public int getIsMedia() {
                    return isMedia;
                }

                public int getIsReply() {
                    return isReply;
                }


                public String getName() {
                    return name;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public int getProductId() {
                    return productId;
                }

                public int getShopId() {
                    return shopId;
                }

                public int getStar() {
                    return star;
                }

                public int getStatus() {
                    return status;
                }

                public int getUserId() {
                    return userId;
                }

                /**
                 * mediaType is a bare int with no named constants here, so callers compare raw
                 * numbers, and mediaUrl is stored as a string without validation.
                 */
                public static class MediaData implements Serializable {
                    public int getMediaType() {
                        return mediaType;
                    }

                    public String getMediaUrl() {
                        return mediaUrl;
                    }

                    private int mediaType;
                    private String mediaUrl;


                }

                /**
                 * Returns the stored list itself, or null when the comment carried no media.
                 */
                public List<CommentResponseBean.MediaData> getMediaData() {
                    return mediaData;
                }
            }
        }

        /**
         * brandCodes and brandCodeList are independent fields with their own setters. Setting one
         * never updates the other, so code that changes one has to change the other to keep them
         * matched.
         */
        public static class GoodsBaseResponseBean implements Serializable {

            private String addTime;
            private int branchDays;
            private String brandCodes;
            private String[] brandCodeList;
            private String cateId;
            /**
             * Prices are binary floating point, so arithmetic carries rounding: for example, 0.1 +
             * 0.2 gives 0.30000000000000004. Round or format them before showing or comparing.
             */
            private double concessionalPrice;
            private String content;
            private int expressFlag;
            private int favorite;
            private int goodsType;
            private int id;
            private String imgUrl;
            private String introduction;
            private String labels;
            /**
             * limitStartTime and limitEndTime stay unparsed strings, and limitFlag and limitNum
             * are plain ints read as 0 when unset.
             */
            private String limitEndTime;
            private int limitFlag;
            private int limitNum;
            private String limitStartTime;
            private String name;
            private int onlineFlag;
            private double originalPrice;
            private int selfFlag;
            private String sellAfter;
            private int shopCateId;
            private int shopId;
            private int sinceFlag;
            private int sold;
            private int status;
            /**
             * stock and sold are independent ints; nothing here keeps one in step with the other
             * or rejects negative values.
             */
            private int stock;
            private int storeDays;
            private int type;
            private String updateTime;
            private int userId;
            private int vipFlag;
            private int vipLvl;

            /**
             * Returns the stored array itself, so writing to its elements changes this bean's
             * data.
             */
            public String[] getBrandCodeList() {
                return brandCodeList;
            }

            public void setBrandCodeList(String[] brandCodeList) {
                this.brandCodeList = brandCodeList;
            }

            public String getBrandCodes() {
                return brandCodes;
            }

            public void setBrandCodes(String brandCodes) {
                this.brandCodes = brandCodes;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getBranchDays() {
                return branchDays;
            }

            public String getCateId() {
                return cateId;
            }

            public double getConcessionalPrice() {
                return concessionalPrice;
            }

            public String getContent() {
                return content;
            }

            public int getExpressFlag() {
                return expressFlag;
            }

            public int getFavorite() {
                return favorite;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public int getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getLabels() {
                return labels;
            }

            public String getLimitEndTime() {
                return limitEndTime;
            }

            public int getLimitFlag() {
                return limitFlag;
            }

            public int getLimitNum() {
                return limitNum;
            }

            public String getLimitStartTime() {
                return limitStartTime;
            }

            public String getName() {
                return name;
            }

            public int getOnlineFlag() {
                return onlineFlag;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getSelfFlag() {
                return selfFlag;
            }

            public String getSellAfter() {
                return sellAfter;
            }

            public int getShopCateId() {
                return shopCateId;
            }

            public int getShopId() {
                return shopId;
            }

            public int getSinceFlag() {
                return sinceFlag;
            }

            public int getSold() {
                return sold;
            }

            public int getStatus() {
                return status;
            }

            public int getStock() {
                return stock;
            }

            public int getStoreDays() {
                return storeDays;
            }

            public int getType() {
                return type;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getUserId() {
                return userId;
            }

            public int getVipFlag() {
                return vipFlag;
            }

            public int getVipLvl() {
                return vipLvl;
            }


        }

        /**
         * businessHours, identify and tag are typed Object, so their runtime type depends on how
         * the bean was filled; cast them only after an instanceof check. Java serialization of the
         * bean succeeds only if whatever they hold is itself Serializable.
         */
        public static class ShopResponseBean implements Serializable {

            private String address;
            private Object businessHours;
            private Object identify;
            private String imgUrl;
            private String mobile;
            private String name;
            private int shopId;
            private Object tag;

            public String getAddress() {
                return address;
            }

            public Object getBusinessHours() {
                return businessHours;
            }

            public Object getIdentify() {
                return identify;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public int getShopId() {
                return shopId;
            }

            public Object getTag() {
                return tag;
            }


        }

        /**
         * Each entry holds one paramKey and paramValue pair plus goodsId and id. Nothing merges
         * duplicates, so two entries with the same paramKey both stay in the params list in their
         * given order.
         */
        public static class ParamsBean implements Serializable {

            private String addTime;
            private int goodsId;
            private int id;
            private String paramKey;
            private String paramValue;


            public String getAddTime() {
                return addTime;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public int getId() {
                return id;
            }

            public String getParamKey() {
                return paramKey;
            }

            public String getParamValue() {
                return paramValue;
            }


        }

        /**
         * Pairs one GoodsSpecBean with its list of values. Each value repeats goodsSpecId and
         * goodsSpecName, and nothing here checks those against goodsSpec's id and name.
         */
        public static class SpecsBean implements Serializable {

            private GoodsSpecBean goodsSpec;
            private List<GoodsSpecValuesBean> goodsSpecValues;

            public GoodsSpecBean getGoodsSpec() {
                return goodsSpec;
            }

            public List<GoodsSpecValuesBean> getGoodsSpecValues() {
                return goodsSpecValues;
            }

            public static class GoodsSpecBean implements Serializable {

                private String addTime;
                private int goodsId;
                private int id;
                private String name;

                public String getAddTime() {
                    return addTime;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class GoodsSpecValuesBean implements Serializable {

                private String addTime;
                private int goodsId;
                private int goodsSpecId;
                private String goodsSpecName;
                private int id;
                private String value;

                public String getAddTime() {
                    return addTime;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public int getGoodsSpecId() {
                    return goodsSpecId;
                }

                public String getGoodsSpecName() {
                    return goodsSpecName;
                }

                public int getId() {
                    return id;
                }

                public String getValue() {
                    return value;
                }


            }

        }

        /**
         * Each entry ties one price to a goodsId, productId and vipLvl; nothing here sorts the
         * vipPriceResponses list or removes duplicates from it.
         */
        public static class VipPriceResponsesBean implements Serializable {

            private String addTime;
            private int goodsId;
            private int id;
            private double price;
            private int productId;
            private int vipLvl;

            public String getAddTime() {
                return addTime;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public int getProductId() {
                return productId;
            }

            public int getVipLvl() {
                return vipLvl;
            }


        }
    }
}
