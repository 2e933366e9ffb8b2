/*
 * Lists shop goods with a name, details, total stock, sold count, image and a ticket tag. Each
 * item's status sets the text and background of one button. A tap on that button goes to an
 * optional ItemBtnClickListener together with the row's current position. The ticket tag and the
 * button are set on each branch of their choices, so recycled rows carry no state over.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.mine.ShopInfoBean;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;
import java.util.Locale;

public class ShopInfoAdapter extends SimpleAdapter<ShopInfoBean.ShopInfoItem> {

    /**
     * Optional: the button handler checks it for null, so taps are ignored until
     * setOnItemBtnClickListener is called.
     */
    public ItemBtnClickListener mListener;

    public interface ItemBtnClickListener {
        void onItemBtnClickListener(ShopInfoBean.ShopInfoItem item, int position);
    }

    public void setOnItemBtnClickListener(ItemBtnClickListener listener) {
        mListener = listener;
    }

    public ShopInfoAdapter(Context context, int layoutResId, List<ShopInfoBean.ShopInfoItem> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHoder, final ShopInfoBean.ShopInfoItem item) {

        viewHoder.getTextView(R.id.tv_shop_info_name).setText(item.getName());
        viewHoder.getTextView(R.id.tv_shop_info_detail).setText(item.getContent());
        // %d needs an integral argument, so getTotalStock, and getSold on the next line, must
        // return integer types. Locale.getDefault() decides how the digits are formatted.
        viewHoder.getTextView(R.id.tv_shop_info_total_number).setText(String.format(Locale.getDefault(), "总量  %d", item.getTotalStock()));
        viewHoder.getTextView(R.id.tv_shop_info_sold_number).setText(String.format(Locale.getDefault(), "已售  %d", item.getSold()));

        ImageView imageView = viewHoder.getImageView(R.id.iv_shop_info);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(item.getImgUrl()).apply(options).into(imageView);

        //判断是否是券 显示
        TextView tvTiket = viewHoder.getTextView(R.id.tv_shop_tiket);
        // Only goodsType 1 shows the ticket tag. Any other value hides it, which also resets a row
        // reused from a ticket item.
        if (item.getGoodsType() == 1) {
            tvTiket.setVisibility(View.VISIBLE);
        } else {
            tvTiket.setVisibility(View.GONE);
        }

        Button btnStatus = viewHoder.getButton(R.id.btn_shop_info);
        // Status 2 and any unlisted value clear text and background, so a recycled row does not
        // keep what the previous item set.
        switch (item.getStatus()) {
            case 0://上架
                btnStatus.setText("上架");
                btnStatus.setBackgroundResource(R.drawable.bg_shop_product_add_goods);
                break;
            case 1://审核中
                btnStatus.setText("审核中");
                btnStatus.setBackgroundResource(R.drawable.bg_shop_product_check_goods);
                break;
            case 3://审核不通过
                btnStatus.setText("审核未通过");
                btnStatus.setBackgroundResource(R.drawable.shape_shop_product_already_off_shelf_goods);
                break;
            case 4:
                btnStatus.setText("下架");
                btnStatus.setBackgroundResource(R.drawable.bg_shop_product_off_shelf_goods);
                break;
            case 5://已下架
                btnStatus.setText("已下架");
                btnStatus.setBackgroundResource(R.drawable.shape_shop_product_already_off_shelf_goods);
                break;
            default:
                btnStatus.setText("");
                // Resource id 0 removes the background entirely.
                btnStatus.setBackgroundResource(0);
                break;
        }

        // The position is read at tap time with getLayoutPosition. After inserts or removals, the
        // listener therefore gets the row's current index rather than its index at bind time.
        btnStatus.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemBtnClickListener(item, viewHoder.getLayoutPosition());
            }
        });

        viewHoder.getView(R.id.iv_shop_info).setOnClickListener(v -> {
        });
    }
}
