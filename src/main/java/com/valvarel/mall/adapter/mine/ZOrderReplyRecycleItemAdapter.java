/*
 * Shows the goods of one order as rows, each with an image, name, spec, quantity, original unit
 * price, a coupon label and a refund status. Every row reads from a single order object, whose
 * goods list gives both the item count and each row's data. setList swaps in a different order and
 * redraws the list. Tapping any row opens the order details screen and passes the whole order as
 * an extra, not only the tapped item.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdOrderDetailsActivity;
import com.caldemex.baselibrary.entity.mine.HgdOrderListEntity;

import java.util.List;

public class ZOrderReplyRecycleItemAdapter extends RecyclerView.Adapter<ZOrderReplyRecycleItemAdapter.ReplyViewHolder> {

    private Context context;
    private HgdOrderListEntity.ApiResultBean mApiResultBeanList;
    HgdOrderRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;


    /**
     * goodsInfoResponses is a single order, not a list; its goods entries become the rows.
     */
    public ZOrderReplyRecycleItemAdapter(Context context, HgdOrderListEntity.ApiResultBean goodsInfoResponses, HgdOrderRecyclerViewAdapter.OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.mApiResultBeanList = goodsInfoResponses;

        this.mOnItemClickListener = listener;
    }

    /**
     * Leaves the order and the context unset, so an order must be set before the adapter is
     * counted or bound, because getItemCount reads the order directly.
     */
    public ZOrderReplyRecycleItemAdapter() {
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hgd_myorder_listview, parent, false);
        final ReplyViewHolder replyViewHolder = new ReplyViewHolder(view);

        return replyViewHolder;
    }

    @Override
    public void onBindViewHolder(final ReplyViewHolder holder, int position) {

        // Row positions index the order's goods list.
        HgdOrderListEntity.ApiResultBean.GoodsInfoResponsesBean goodsInfoResponsesBean = mApiResultBeanList.getGoodsInfoResponses().get(position);

        String uri = goodsInfoResponsesBean.getGoodsImgUrl();

        Glide.with(context).load(uri).into(holder.mIvMyoderGoodsIcon);


        // The price is converted to a double and shown with two decimals, so 12.5 is shown as
        // "￥12.50".
        holder.mTvGoodsOldUnitPrice.setText("￥" + String.format("%.2f", Double.valueOf(goodsInfoResponsesBean.getOldUnitPrice())));
        holder.mTvMyoderGoodsName.setText(goodsInfoResponsesBean.getGoodsName());
        holder.mTvMyoderGoodsNum.setText("× " + goodsInfoResponsesBean.getGoodsNum());
        holder.mTvMyoderGoodsSpe.setText(goodsInfoResponsesBean.getGoodsSpec());


        // The coupon label depends on the order rather than the item, so every row of an order
        // with coupon type 1 shows it.
        holder.mTvMyorderCoupon.setVisibility(mApiResultBeanList.getCouponType() == 1 ? View.VISIBLE : View.GONE);

        //点击每条对应的具体的订单信息
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HgdOrderDetailsActivity.class);
                // The whole order is put into the intent under the key HgdOrderList.
                intent.putExtra("HgdOrderList", mApiResultBeanList);
                context.startActivity(intent);
            }
        });


        // 退款状态
        if (goodsInfoResponsesBean.getRefundStatus() == 1) {
            holder.mYvRefundText.setVisibility(View.VISIBLE);
            holder.mYvRefundText.setBackground(null);
            holder.mYvRefundText.setTextColor(Color.parseColor("#F53B37"));
            holder.mYvRefundText.setGravity(Gravity.RIGHT);
            holder.mYvRefundText.setText("退款中");

        } else if (goodsInfoResponsesBean.getRefundStatus() == 2) {
            holder.mYvRefundText.setVisibility(View.VISIBLE);
            holder.mYvRefundText.setBackground(null);
            holder.mYvRefundText.setTextColor(Color.parseColor("#F53B37"));
            holder.mYvRefundText.setGravity(Gravity.RIGHT);
            holder.mYvRefundText.setText("已退款");

        } else if (goodsInfoResponsesBean.getRefundStatus() == 3) {
            holder.mYvRefundText.setVisibility(View.VISIBLE);
            holder.mYvRefundText.setBackground(null);
            holder.mYvRefundText.setTextColor(Color.parseColor("#F53B37"));
            holder.mYvRefundText.setGravity(Gravity.RIGHT);
            holder.mYvRefundText.setText("退款失败");
        } else {
            holder.mYvRefundText.setVisibility(View.GONE);

        }


    }


    /**
     * Replaces the order and redraws every row.
     */
    public void setList(HgdOrderListEntity.ApiResultBean ApiResultBean) {
        this.mApiResultBeanList = ApiResultBean;
        notifyDataSetChanged();
    }

    /**
     * Returns the goods list of the current order; it throws NullPointerException if no order is
     * set.
     */
    public List getList() {
        return mApiResultBeanList.getGoodsInfoResponses();

    }

    @Override
    public long getItemId(int position) {
        // Each item's id is its position.
        return position;
    }


    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIvMyoderGoodsIcon;
        public TextView mTvMyoderGoodsName;
        public TextView mTvMyoderGoodsSpe;
        public TextView mTvMyoderGoodsNum;
        public TextView mTvGoodsOldUnitPrice;
        public TextView mTvMyorderCoupon;
        public TextView mYvRefundText;
        public View rootView;


        public ReplyViewHolder(View itemView) {
            super(itemView);
            // The item view is kept so the bind step can attach the click handler to it.
            rootView = itemView;

            mIvMyoderGoodsIcon = rootView.findViewById(R.id.iv_myoder_goods_icon);
            mTvMyoderGoodsName = rootView.findViewById(R.id.tv_myoder_goods_name);
            mTvMyoderGoodsSpe = rootView.findViewById(R.id.tv_myoder_goods_spe);
            mTvGoodsOldUnitPrice = rootView.findViewById(R.id.tv_goods_old_unit_price);
            mTvMyoderGoodsNum = rootView.findViewById(R.id.tv_myoder_goods_num);
            mTvMyorderCoupon = rootView.findViewById(R.id.tv_myorder_coupon);
            mYvRefundText = rootView.findViewById(R.id.tv_myoder_goods_return);


        }
    }

    @Override
    public int getItemCount() {
        // Counts the order's goods, so an order must be set first.
        return mApiResultBeanList.getGoodsInfoResponses().size();
    }

    public void setOnItemClickListener(HgdOrderRecyclerViewAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}
