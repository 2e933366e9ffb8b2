/*
 * A RelativeLayout row for picking WeChat as the payment method. The one- and two-argument
 * constructors inflate pay_view_wechat into the view itself. The three getters then look up the
 * row's icon, label and selection marker by id on each call, so callers can style or toggle them.
 */
package com.valvarel.libpaysdk.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.libpaysdk.R;

/**
 * 功能描述： 微信支付 支付选择类
 */

public class ItemPayWechat extends RelativeLayout {


    public ItemPayWechat(Context context) {
        super(context);
        init();
    }

    public ItemPayWechat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPayWechat(Context context, AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);
    }

    void init() {
        // Passing this as the root attaches the layout's children directly under this
        // RelativeLayout, which is why the getters can find them with findViewById on the view
        // itself.
        LayoutInflater.from(getContext()).inflate(R.layout.pay_view_wechat, this);
    }

    public ImageView getIcon(){
        return (ImageView) findViewById(R.id.iv_wx_pay_icon);
    }
    public TextView getText(){
        return (TextView) findViewById(R.id.iv_paywechat_text);
    }
    public View getSelected(){
        return  findViewById(R.id.iv_wechat_pay_selected);
    }

}
