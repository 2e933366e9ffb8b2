/*
 * Shows a shopper's orders as a scrolling list of cards, one card per order. Each card shows the
 * shop name, the paid amount and a nested list of the order's goods. It also shows up to three
 * action buttons whose visibility and labels depend on the order status code, the delivery method
 * and the coupon type. Every button tap, and every tap on the card or its goods list, goes to one
 * caller-supplied callback. That callback receives the whole list, the id of the tapped view and
 * the card position, and decides what to do.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Holds the list and the context it was given. Each bind rebuilds the whole card from the entry at
 * that position, so a changed list only shows after the caller calls a notify method.
 */
public class HgdOrderRecyclerViewAdapter extends RecyclerView.Adapter<HgdOrderRecyclerViewAdapter.OrderRecyclerViewHolder> {

    /**
     * Backing data; null is tolerated by getItemCount, which then reports zero rows.
     */
    private List<HgdOrderListEntity.ApiResultBean> mList;
    private Context mContext;
    /**
     * Stays null until setOnRecyclerViewItemClick is called; every click handler below calls it
     * directly, so it must be set before the user can tap a card.
     */
    private OnRecyclerViewItemClick mRecyclerViewItemClickListener;

    public HgdOrderRecyclerViewAdapter(List<HgdOrderListEntity.ApiResultBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Caches the card's views once per inflated layout so that rebinding a recycled card skips the
     * findViewById lookups.
     */
    public static class OrderRecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvMyoderShopName;
        public TextView mTvMyoderStatus;
        public TextView mTvMyoderGoodsFreight;
        public TextView mTvMyoderGoodsActualAmount;
        public Button mBtnMyoderRedlast;
        public Button mBtnMyoderTwo;
        public Button mBtnMyoderOne;
        public ConstraintLayout mItemMyorder;
        public RecyclerView mListView;

        public OrderRecyclerViewHolder(View itemView) {
            super(itemView);
            mItemMyorder = itemView.findViewById(R.id.iten_myorder);
            mTvMyoderShopName = itemView.findViewById(R.id.tv_myoder_shop_name);
            mTvMyoderStatus = itemView.findViewById(R.id.tv_myoder_goods_state);
            mListView = itemView.findViewById(R.id.listview_myordr_goods);
            mTvMyoderGoodsFreight = itemView.findViewById(R.id.tv_myoder_goods_freight);
            mTvMyoderGoodsActualAmount = itemView.findViewById(R.id.tv_myoder_goods_actual_amount);
            mBtnMyoderRedlast = itemView.findViewById(R.id.btn_myoder_redlast);
            mBtnMyoderTwo = itemView.findViewById(R.id.btn_myoder_two);
            mBtnMyoderOne = itemView.findViewById(R.id.btn_myoder_one);
        }
    }

    @Override
    public HgdOrderRecyclerViewAdapter.OrderRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false; the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hgd_myorder, parent, false);
        return new OrderRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderRecyclerViewHolder holder, int position) {
        // This position is captured once per bind and reported by every click handler below; the
        // callback uses it as an index into the list it receives.
        final int layoutPosition = holder.getLayoutPosition();
        HgdOrderListEntity.ApiResultBean resultBean = mList.get(position);
        // A new goods adapter is created on every bind, so a recycled card never shows the
        // previous order's goods.
        ZOrderReplyRecycleItemAdapter oderlistadpter = new ZOrderReplyRecycleItemAdapter(mContext,resultBean,null);
        holder.mListView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mListView.setAdapter(oderlistadpter);
        oderlistadpter.notifyDataSetChanged();
        holder.mTvMyoderShopName.setText(resultBean.getShopName());
        // The amount is rounded to two decimals by formatDouble2, so 12.3 is shown as "12.30".
        holder.mTvMyoderGoodsActualAmount .setText(""+formatDouble2(resultBean.getActualAmount()));;
        // 设置订单状态，根据类别来判断不同的弹框跳转

        initBottomButtonAccordingToOrderStatus(holder,resultBean);
        // The order buttons, the card and the goods list all send the same callback; the caller
        // tells them apart by the view id.
        holder.mBtnMyoderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewItemClickListener.onRecyclerViewItemClickCallBack(mList, v.getId(),layoutPosition);

            }
        });
        holder.mBtnMyoderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewItemClickListener.onRecyclerViewItemClickCallBack(mList, v.getId(),layoutPosition);
            }
        });
        holder.mBtnMyoderRedlast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewItemClickListener.onRecyclerViewItemClickCallBack(mList, v.getId(),layoutPosition);
            }
        });
        // The goods list passes its layout id explicitly, so the callback can tell a goods-area
        // tap from a card tap.
        holder.mListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerViewItemClickListener.onRecyclerViewItemClickCallBack(mList, R.id.listview_myordr_goods, layoutPosition);
            }
        });
        holder.mItemMyorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerViewItemClickListener.onRecyclerViewItemClickCallBack(mList, v.getId(), layoutPosition);
            }
        });
    }

    /**
     * 根据订单状态设置底部按钮
     * <p>
     * distributeWay  配送方式 0：物流，1：店面自提
     */
    private void initBottomButtonAccordingToOrderStatus(OrderRecyclerViewHolder holder,HgdOrderListEntity.ApiResultBean resultBean) {
        // A null status would throw NullPointerException in the string switch below, so each entry
        // must carry a status code.
        String orderStatus = resultBean.getOrderStatus();
        // Every branch sets the visibility of all three buttons, and gives each visible button a
        // label. This matters because holders are recycled: a button left visible by an earlier
        // order would otherwise stay visible.
        switch (orderStatus) {
            case "000000":
                //待付款
                holder.mTvMyoderStatus.setText("待付款");
                holder.mBtnMyoderOne.setVisibility(View.GONE);;
                holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                holder.mBtnMyoderTwo.setText("取消订单");
                holder.mBtnMyoderRedlast.setVisibility(View.VISIBLE);
                holder.mBtnMyoderRedlast.setText("付款");
                break;
            case "100000":
                //待发货
                holder.mTvMyoderStatus.setText("待发货");
                holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                holder.mBtnMyoderTwo.setText("等待发货");
                holder.mBtnMyoderOne.setVisibility(View.GONE);
                holder.mBtnMyoderRedlast.setVisibility(View.GONE);
                break;
            case "110000":
                //待收货
                holder.mTvMyoderStatus.setText("待收货");
                // For orders awaiting receipt, a coupon order (type 1) takes precedence over the
                // delivery method: it offers the coupon-code button plus confirm receipt.
                if(resultBean.getCouponType()==1){
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("查看券码");
                    holder.mBtnMyoderOne.setVisibility(View.GONE);
                    holder.mBtnMyoderRedlast.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderRedlast.setText("确认收货");
                } else {
                    holder.mBtnMyoderOne.setVisibility(View.GONE);
                    holder.mBtnMyoderRedlast.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderRedlast.setText("确认收货");
                    // Self-pickup (1) hides confirm receipt and offers only the pickup code. Any
                    // delivery value other than 0 or 1 leaves just confirm receipt.
                    if (resultBean.getDistributeWay() == 0) {
                        holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                        holder.mBtnMyoderTwo.setText("查看物流");
                    } else if (resultBean.getDistributeWay() == 1) {
                        holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                        holder.mBtnMyoderTwo.setText("自提码");
                        holder.mBtnMyoderRedlast.setVisibility(View.GONE);
                    } else {
                        holder.mBtnMyoderTwo.setVisibility(View.GONE);
                    }
                }
                break;
            case "111000":
                //已完成 可以评价，全部退款中时不显示评价
                holder.mTvMyoderStatus.setText("交易完成");
                holder.mBtnMyoderOne.setVisibility(View.VISIBLE);
                holder.mBtnMyoderOne.setText("删除订单");
                // In the completed cases the delivery method is checked before the coupon type. So
                // an order with distributeWay 0 and couponType 1 shows the logistics button, not
                // the coupon code.
                if (resultBean.getDistributeWay() == 0) {
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("查看物流");
                } else if (resultBean.getDistributeWay() == 1) {
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("自提码");
                }else if(resultBean.getCouponType()==1){
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("查看券码");
                }else{
                    holder.mBtnMyoderTwo.setVisibility(View.GONE);
                }
                // After the first setVisibility, the review button ends up hidden when
                // isAllRefunding is true and visible otherwise.
                holder.mBtnMyoderRedlast.setVisibility(View.VISIBLE);
                if (resultBean.isAllRefunding()) {
                    holder.mBtnMyoderRedlast.setVisibility(View.GONE);
                } else {
                    holder.mBtnMyoderRedlast.setVisibility(View.VISIBLE);
                }
                holder.mBtnMyoderRedlast.setText("评价");


                break;
            case "111100":
                //已完成
                holder.mTvMyoderStatus.setText("交易完成");
                holder.mBtnMyoderOne.setVisibility(View.VISIBLE);
                holder.mBtnMyoderOne.setText("删除订单");
                if (resultBean.getDistributeWay() == 0) {
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("查看物流");
                } else if (resultBean.getDistributeWay() == 1) {
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("自提码");
                }else if(resultBean.getCouponType()==1){
                    holder.mBtnMyoderTwo.setVisibility(View.VISIBLE);
                    holder.mBtnMyoderTwo.setText("查看券码");
                }else{
                    holder.mBtnMyoderTwo.setVisibility(View.GONE);
                }
                // The second completed code keeps delete and the second button, but never offers a
                // review.
                holder.mBtnMyoderRedlast.setVisibility(View.GONE);
                break;
            // Any status code not listed above, including an empty string, is shown as a closed
            // order with only the delete button.
            default:
                holder.mTvMyoderStatus.setText("交易关闭");
                holder.mBtnMyoderOne.setVisibility(View.VISIBLE);
                holder.mBtnMyoderOne.setText("删除订单");
                holder.mBtnMyoderTwo.setVisibility(View.GONE);
                holder.mBtnMyoderRedlast.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * An inner class, so it reads the outer adapter's mContext when inflating rows. It lists the
     * goods of one order for a ListView-style container.
     */
    public class ListViewAdapter extends BaseAdapter {

        private HgdOrderListEntity.ApiResultBean mApiResultBeanList;

        public ListViewAdapter(HgdOrderListEntity.ApiResultBean apiResultBeanList) {
            mApiResultBeanList = apiResultBeanList;
        }
        @Override
        public int getCount() {
            // A null goods list counts as zero rows. getItem and getView still read the list
            // directly, so they expect it to be non-null once rows exist.
            return mApiResultBeanList.getGoodsInfoResponses() == null ? 0 : mApiResultBeanList.getGoodsInfoResponses().size();
        }

        @Override
        public Object getItem(int i) {
            return mApiResultBeanList.getGoodsInfoResponses().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // The goods entry is read before the view is prepared, so position must be below
            // getCount.
            HgdOrderListEntity.ApiResultBean.GoodsInfoResponsesBean goodsInfoResponsesBean = mApiResultBeanList.getGoodsInfoResponses().get(position);
            ViewHolder holder;
            // This is the standard convertView reuse: a new row stores its ViewHolder as the view
            // tag, and a reused row gets it back from that tag.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_hgd_myorder_listview, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String uri = goodsInfoResponsesBean.getGoodsImgUrl();
            // The tag is set from uri just before the check, so the reference comparison holds
            // whenever uri is non-null. In that case Glide loads the image into the row.
            holder.mIvMyoderGoodsIcon.setTag(R.id.image_uri, uri);
            if (holder.mIvMyoderGoodsIcon.getTag(R.id.image_uri) != null && uri == holder.mIvMyoderGoodsIcon.getTag(R.id.image_uri)) {
                Glide.with(mContext)
                        .load(uri)
                        .into(holder.mIvMyoderGoodsIcon);
            }
            holder.mTvGoodsOldUnitPrice.setText("￥"+formatDouble2(goodsInfoResponsesBean.getOldUnitPrice()));
            holder.mTvMyoderGoodsName.setText(goodsInfoResponsesBean.getGoodsName());
            holder.mTvMyoderGoodsNum.setText("× "+goodsInfoResponsesBean.getGoodsNum());
            holder.mTvMyoderGoodsSpe.setText(goodsInfoResponsesBean.getGoodsSpec());
            // The coupon label follows the order-level coupon type, so every goods row of a coupon
            // order shows it.
            holder.mTvMyorderCoupon.setVisibility(mApiResultBeanList.getCouponType() ==1 ? View.VISIBLE: View.GONE);
            return convertView;
        }

        /**
         * Field lookups happen once per inflated row, in the constructor.
         */
        public class ViewHolder {
            public View rootView;
            public ImageView mIvMyoderGoodsIcon;           //商品图片
            public TextView mTvMyoderGoodsName;            //商品名称
            public TextView mTvMyoderGoodsSpe;             //商品规格
            public TextView mTvMyorderCoupon;             //是否优惠券
            public TextView mTvGoodsOldUnitPrice;          //商品单价
            public TextView mTvMyoderGoodsNum;             //商品数量

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.mIvMyoderGoodsIcon = rootView.findViewById(R.id.iv_myoder_goods_icon);
                this.mTvMyoderGoodsName = rootView.findViewById(R.id.tv_myoder_goods_name);
                this.mTvMyoderGoodsSpe = rootView.findViewById(R.id.tv_myoder_goods_spe);
                this.mTvGoodsOldUnitPrice = rootView.findViewById(R.id.tv_goods_old_unit_price);
                this.mTvMyoderGoodsNum = rootView.findViewById(R.id.tv_myoder_goods_num);
                this.mTvMyorderCoupon = rootView.findViewById(R.id.tv_myorder_coupon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was given, instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Replaces any earlier listener. Only one receiver gets the card callbacks.
     */
    public void setOnRecyclerViewItemClick(OnRecyclerViewItemClick listener) {
        this.mRecyclerViewItemClickListener = listener;
    }

    /**
     * The id is the resource id of the tapped view, and the position comes from layoutPosition at
     * bind time.
     */
    public interface OnRecyclerViewItemClick {
        public void onRecyclerViewItemClickCallBack(List<HgdOrderListEntity.ApiResultBean> list, int id, int position);
    }

    public interface OnRecyclerViewItemClickListener {
        public void ItemClickListener();
    }

    //格式化显示小数点
    public String formatDouble2(double d) {
        // 四舍五入，保留两位小数
        BigDecimal bg = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
        // new BigDecimal(d) keeps the double's exact binary value, and HALF_UP then rounds it to
        // two places, so 0.125 (exact in binary) becomes "0.13". toString keeps trailing zeros at
        // scale 2, so 5.0 gives "5.00".
        return bg.toString();
    }
}
