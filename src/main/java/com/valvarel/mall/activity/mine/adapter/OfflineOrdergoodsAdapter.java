/*
 * Lists offline goods with a name, a description, a price and a plus/minus counter that shows the
 * item's flag as its count. Each tap stores the counter's new value in the item. It then hands the
 * item and value to AddSubClickListener, which is also the callback type
 * OfflineOrderCheckedgoodsAdapter uses.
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
public class OfflineOrdergoodsAdapter extends SimpleAdapter<OffLineGoodsBean> {

    /**
     * Needs setAddSubClickListener before the first tap, because the button handlers call it
     * without checking for null.
     */
    public AddSubClickListener mListener;



    public OfflineOrdergoodsAdapter(Context context, int layoutResId, List<OffLineGoodsBean> datas) {
        super(context, layoutResId, datas);
    }


    @Override
    protected void convert(BaseViewHolder viewHoder, final OffLineGoodsBean item) {
        viewHoder.getTextView(R.id.tv_offline_goods_name).setText(item.getName()); //商品名
        viewHoder.getTextView(R.id.tv_offline_goods_content).setText(item.getContent());
        viewHoder.getTextView(R.id.tv_offline_goods_price).setText(item.getPrice());

        NumberAddView numberAddView = (NumberAddView) viewHoder.getView(R.id.number_add_view);
        numberAddView.setValue(item.getFlag());
        int positon = viewHoder.getLayoutPosition();

        // A flag above zero shows the normal minus background, and zero or less shows the
        // bg_btn_sub_min one. The choice is made again only on the next bind of this row.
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
                // The item is updated before the callback, so the listener finds the same count in
                // the bean as in value.
                mListener.onCallBack(item,value);

            }


            @Override
            public void onButtonSubClick(View view, int value) {
                item.setFlag(value);
                mListener.onCallBack(item,value);

            }
        });
    }


    //public定义接口
    public interface AddSubClickListener{
        /**
         * Receives the bean, which already holds the new count, together with that count, for both
         * plus and minus taps.
         */
        void onCallBack(OffLineGoodsBean item,int value);
    }
    public void setAddSubClickListener(AddSubClickListener listener) {
        mListener = listener;
    }

}
