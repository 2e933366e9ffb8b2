/*
 * Fills a ListView with the goods lines of one order, taking each line from the goods list inside
 * the order bean. Each row shows the image, name, spec, quantity and original unit price formatted
 * to two decimals, and the coupon label is always hidden. The after-sale button is set up only for
 * three order status codes. Its label comes from the line's customer flag, and a tap opens either
 * the refund-submit screen or the refund-progress screen. The host is told about a refund only
 * when it is an HgdOrderDetailsActivity.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdOrderDetailsActivity;
import com.valvarel.mall.activity.refund.ZOrderRefundProgressActivity;
import com.valvarel.mall.activity.refund.ZOrderRefundSubmitActivity;
import com.caldemex.baselibrary.entity.mine.HgdOrderDetailsEntity;

import java.math.BigDecimal;

/**
 * 订单详情listview适配器
 */
public class OrderDetailsListViewAdapter extends BaseAdapter {

    /**
     * A single order bean despite the name; it supplies both the goods lines and the order status
     * used for the refund button.
     */
    private HgdOrderDetailsEntity.ApiResultBean mApiResultBeanList;
    private Context mContext;

    public OrderDetailsListViewAdapter(HgdOrderDetailsEntity.ApiResultBean apiResultBean, Context context) {
        mApiResultBeanList = apiResultBean;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null goods list gives zero rows, so getView and getItem are never reached in that
        // case.
        return mApiResultBeanList.getGoodsDetailInfoResponses() == null ? 0 : mApiResultBeanList.getGoodsDetailInfoResponses().size();
    }

    @Override
    public Object getItem(int position) {
        return mApiResultBeanList.getGoodsDetailInfoResponses().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {


        final HgdOrderDetailsEntity.ApiResultBean.GoodsDetailInfoResponsesBean goodsInfoResponsesBean
                = mApiResultBeanList.getGoodsDetailInfoResponses().get(position);
        ViewHolder viewHolder = null;
        // Reuses the recycled row and its tagged holder, so findViewById runs only once per
        // inflated view.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_hgd_myorder_listview, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final String uri = goodsInfoResponsesBean.getImgUrl();
        // The tag is set to this same uri reference just before the check, so the Glide load runs
        // whenever the uri is not null.
        viewHolder.mIvMyoderGoodsIcon.setTag(R.id.image_uri, uri);
        if (viewHolder.mIvMyoderGoodsIcon.getTag(R.id.image_uri) != null &&
                uri == viewHolder.mIvMyoderGoodsIcon.getTag(R.id.image_uri)) {
            Glide.with(mContext).load(uri).into(viewHolder.mIvMyoderGoodsIcon);
        }
        // For example, an old unit price of 12.5 is shown as "￥12.50".
        viewHolder.mTvGoodsOldUnitPrice.setText("￥" + formatDouble2(goodsInfoResponsesBean.getOldUnitPrice()));

        viewHolder.mTvMyoderGoodsName.setText(goodsInfoResponsesBean.getName());
        viewHolder.mTvMyoderGoodsNum.setText("× " + goodsInfoResponsesBean.getNum());
        viewHolder.mTvMyoderGoodsSpe.setText(goodsInfoResponsesBean.getSpec());

        //优惠券相关
        viewHolder.mTvMyorderCoupon.setVisibility(View.GONE);

        //退款相关
        final String orderStatus = mApiResultBeanList.getOrderStatus();
        // Only these three status codes configure the after-sale button; for any other status the
        // button's visibility, text and listener are left as they were.
        if (orderStatus.equals("110000") || orderStatus.equals("111000") || orderStatus.equals("111100")) {
            String orderStatusStr = "";
            if (orderStatus.equals("110000")) { //流程:申请退款-退款中-退款完成或退款失败
                if (1 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "申请退款";
                } else if (2 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "申请退款";
                } else if (3 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款中";
                } else if (4 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款完成";
                } else if (5 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款失败";
                }
            } else if(orderStatus.equals("111000") || orderStatus.equals("111100")){
                if (1 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "申请退款";
                } else if (2 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "申请退货";
                } else if (3 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款中";
                } else if (4 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款完成";
                } else if (5 == goodsInfoResponsesBean.getCustomerFlag()) {
                    orderStatusStr = "退款失败";
                }
            }

            //售后标识为0时不显示售后按钮
            if (goodsInfoResponsesBean.getCustomerFlag() == 0) {
                viewHolder.mTvMyorderReturn.setVisibility(View.GONE);
            } else {
                viewHolder.mTvMyorderReturn.setVisibility(View.VISIBLE);
                viewHolder.mTvMyorderReturn.setText(orderStatusStr);
            }
            viewHolder.mTvMyorderReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flags 1 and 2 open the submit screen and pass the flag along; every other
                    // flag opens the progress screen, keyed only by the sub-order number.
                    if (2 == goodsInfoResponsesBean.getCustomerFlag() || 1 == goodsInfoResponsesBean.getCustomerFlag()) {
                        // Other host contexts skip this call and still start the submit screen.
                        if (mContext instanceof HgdOrderDetailsActivity) {
                            ((HgdOrderDetailsActivity) mContext).setRefund(true);
                        }
                        //跳转到提交退款/退货页面
                        v.getContext().startActivity(new Intent(v.getContext(), ZOrderRefundSubmitActivity.class)
                                .putExtra("userSubOrderNo", goodsInfoResponsesBean.getUserSubOrderNo())
                                .putExtra("flag", goodsInfoResponsesBean.getCustomerFlag()));
                    } else {
                        //跳转到退款进度页面
                        v.getContext().startActivity(new Intent(v.getContext(), ZOrderRefundProgressActivity.class)
                                .putExtra("userSubOrderNo", goodsInfoResponsesBean.getUserSubOrderNo()));
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public View rootView;
        public ImageView mIvMyoderGoodsIcon;
        public TextView mTvMyoderGoodsName;
        public TextView mTvMyoderGoodsSpe;
        public TextView mTvGoodsOldUnitPrice;
        public TextView mTvMyoderGoodsNum;
        public TextView mTvMyorderCoupon;
        public TextView mTvMyorderReturn;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.mIvMyoderGoodsIcon = rootView.findViewById(R.id.iv_myoder_goods_icon);
            this.mTvMyoderGoodsName = rootView.findViewById(R.id.tv_myoder_goods_name);
            this.mTvMyoderGoodsSpe = rootView.findViewById(R.id.tv_myoder_goods_spe);
            this.mTvGoodsOldUnitPrice = rootView.findViewById(R.id.tv_goods_old_unit_price);
            this.mTvMyoderGoodsNum = rootView.findViewById(R.id.tv_myoder_goods_num);
            this.mTvMyorderCoupon = rootView.findViewById(R.id.tv_myorder_coupon);
            this.mTvMyorderReturn = rootView.findViewById(R.id.tv_myoder_goods_return);
        }
    }

    /**
     * Rounds half up to two places from the exact binary value of the double, so 3.14159 gives
     * "3.14" and 2.675, stored as slightly less, gives "2.67".
     */
    public static String formatDouble2(double d) {
        BigDecimal bg = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
        return bg.toString();
    }
}
