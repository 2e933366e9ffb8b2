/*
 * Lists offline goods with a name, a price and a plus/minus counter whose value is the item's
 * flag. A tap on either button writes the counter's new value back into the item. It then reports
 * the item and value through the AddSubClickListener type that OfflineOrdergoodsAdapter declares,
 * so both adapters can share one handler.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;
import android.view.View;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.databean.OffLineGoodsBean;
import com.valvarel.mall.activity.mine.widget.NumberAddView;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;

/**
 * 开通线下商品显示
 */
public class OfflineOrderCheckedgoodsAdapter extends SimpleAdapter<OffLineGoodsBean> {

    /**
     * Must be set through setAddSubClickListener before any counter button is tapped, because both
     * button handlers call it without a null check.
     */
    public OfflineOrdergoodsAdapter.AddSubClickListener mListener;



    public OfflineOrderCheckedgoodsAdapter(Context context, int layoutResId, List<OffLineGoodsBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    protected void convert(BaseViewHolder viewHoder, final OffLineGoodsBean item) {
        viewHoder.getTextView(R.id.tv_offline_goods_name).setText(item.getName()); //商品名
        viewHoder.getTextView(R.id.tv_offline_goods_price).setText(item.getPrice());

        NumberAddView numberAddView = (NumberAddView) viewHoder.getView(R.id.number_add_view);
        numberAddView.setValue(item.getFlag());

        // A positive count gets the normal minus-button background, and zero or below gets the
        // bg_btn_sub_min look. The background is chosen again only when this row is bound again.
        if (item.getFlag()>0){
            numberAddView.setButtonSubBackgroud(context.getResources().getDrawable(R.drawable.bg_btn_sub));
        }else{
            numberAddView.setButtonSubBackgroud(context.getResources().getDrawable(R.drawable.bg_btn_sub_min));
        }

        numberAddView.setOnButtonClickListener(new NumberAddView.OnButtonClickListener() {

            @Override
            public void onButtonAddClick(View view, int value) {
                // 点击加的回调
                item.setFlag(value);
                // The item is updated first, so the bound list already holds the new count when
                // the listener runs.
                mListener.onCallBack(item,value);

            }


            @Override
            public void onButtonSubClick(View view, int value) {
                item.setFlag(value);
                mListener.onCallBack(item,value);

            }
        });
    }

        public void setAddSubClickListener(OfflineOrdergoodsAdapter.AddSubClickListener listener) {
            mListener = listener;
        }

}
