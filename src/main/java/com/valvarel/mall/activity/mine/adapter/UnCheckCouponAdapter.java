/*
 * Binds a list of CheckOrderBean to rows through SimpleAdapter, passing on the context, layout id
 * and data unchanged.
 */
package com.valvarel.mall.activity.mine.adapter;

import android.content.Context;

import com.caldemex.baselibrary.entity.mine.CheckOrderBean;
import com.fenvirel.uilibrary.recyclerview.BaseViewHolder;
import com.fenvirel.uilibrary.recyclerview.SimpleAdapter;

import java.util.List;

/*
 *
 *   未核销
 * */
public class UnCheckCouponAdapter extends SimpleAdapter<CheckOrderBean> {


    public UnCheckCouponAdapter(Context context, int layoutResId, List<CheckOrderBean> datas) {
        super(context, layoutResId, datas);
    }

    /**
     * Binds nothing, so each row shows only what the inflated layout holds, whatever the bean
     * contains.
     */
    @Override
    protected void convert(BaseViewHolder viewHoder, CheckOrderBean item) {
    }

}
