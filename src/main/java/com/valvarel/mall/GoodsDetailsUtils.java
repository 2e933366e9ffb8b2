package com.valvarel.mall;

import android.content.Context;
import android.content.Intent;

import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;

public class GoodsDetailsUtils {

    /**
     * 通过url还原出goodsId，并跳转单页
     *
     * @param url （如：.../goods/detail/12.html?forwardId=3）
     * @return 是否已跳转到商品详情
     */
    public static boolean getGoodid(Context context,String url) {
        boolean isJump = false;
        if (url.contains("goods/detail")) {
            String[] urls = url.split("/");
            // The id is the number in the last path segment before ".html", so
            // ".../12.html?forwardId=3" gives 12; the detail screen reads it as an int.
            String goodid = urls[urls.length -1].split(".html")[0].replaceAll("\\D", "");
            Intent mIntent = new Intent(context, YzqGoodsDetailActivity.class);
            mIntent.putExtra("goodsId",Integer.parseInt(goodid));//商品id
            context.startActivity(mIntent);
            isJump = true;
        }

        return isJump;
    }
}
