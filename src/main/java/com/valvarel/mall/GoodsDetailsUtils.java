package com.valvarel.mall;

import android.content.Context;
import android.content.Intent;

import com.valvarel.mall.activity.home.YzqGoodsDetailActivity;

public class GoodsDetailsUtils {

    /**
     * 通过url还原出goodsId，并跳转单页
     *
     * @param url （如：.../goods/detail/gid_95401542310914048.html）
     * @return 是否已跳转到商品详情
     */
    public static boolean getGoodid(Context context,String url) {
        boolean isJump = false;
        if (url.contains("goods/detail")) {
            String[] urls = url.split("/");
            // The id is the last path segment cut before ".html", so
            // ".../gid_95401542310914048.html" gives "gid_95401542310914048", with the prefix
            // kept.
            String goodid = urls[urls.length -1].split(".html")[0];
            Intent mIntent = new Intent(context, YzqGoodsDetailActivity.class);
            mIntent.putExtra("goodsId",goodid);//商品id
            context.startActivity(mIntent);
            isJump = true;
        }

        return isJump;
    }
}
