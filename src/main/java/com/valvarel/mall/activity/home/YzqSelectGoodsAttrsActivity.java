/*
 * Shows a product's spec-selection panel at full screen width and content height, and sends the
 * chosen product either to order confirmation or to the shopping cart. The goods detail and the
 * action flag come in through the launching Intent. initData fills the header and wires the
 * adapter's selection callback. Each pick records the value per spec id, rebuilds the "已选择" text,
 * resolves productId and asks the presenter for that spec's detail. The presenter answers through
 * setSpecAttrsInfo, which refreshes price and stock, resets the quantity to 1, recomputes the
 * purchase limit and unlocks the confirm button once every spec has a value.
 */
package com.valvarel.mall.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.adapter.home.SelectGoodsAttrsAdapter;
import com.valvarel.mall.presenter.home.GoodsSpecAttrsPresenter;
import com.valvarel.mall.view.home.GoodsSpecAttrsView;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.home.ResponseSpecDetailBean;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.caldemex.baselibrary.utils.Utils;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品详情商品属性选择弹窗
 */

public class YzqSelectGoodsAttrsActivity extends AppCompatActivity implements View.OnClickListener, GoodsSpecAttrsView {
    public static final String KEY_PRODUCT_ID = "productId";
    private RecyclerView recyclerViewAttrs;
    private ImageView mIvGoodsPic;
    private TextView mTvGoodsPrice;
    private TextView mTvSelectedDesc;
    private TextView mTvGoodsStock;
    private TextView mTvLimitNum;
    private Button mBtnSelectOk;
    private ImageView mIvClose;
    private View mViewClose;
    private RelativeLayout mRlDecreaseNum;
    private RelativeLayout mRlAddNum;
    private TextView mTvGoodsNum;
    private TextView mTvAddNum;
    private View mViewDecrease;
    private SelectGoodsAttrsAdapter goodsAttrsAdapter;
    private GoodsSpecAttrsPresenter specAttrsPresenter;
    private ResponseGoodsDetailInfo.ApiResultGoodsDetailBean apiResultGoodsDetailBean;
    private LinkedHashMap<Integer, String> linkedHashMap;
    private int productId;
    private String flag;
    /**
     * Upper bound for the quantity stepper. It is 2000 unless the goods set a per-person limit,
     * and for flash-sale goods it is also capped at the spec's stock.
     */
    private int LIMIT_NUM = 2000;
    /**
     * Number of spec groups, as reported by the adapter's callback. The confirm button is enabled
     * only when the selection map holds this many entries.
     */
    private int specAttrSize = 0;
    /**
     * Type label chosen in initData; setSpecAttrsInfo checks for "限时购" to decide whether stock
     * caps LIMIT_NUM.
     */
    private String type = "推荐";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_goods_attrs);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT, so the window spans the
        // screen width and sizes its height to its content.
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        initView();
        initData();
    }

    protected void initView() {
        mViewClose = findViewById(R.id.view_close_activity);
        mIvClose = findViewById(R.id.iv_close_x);
        mIvGoodsPic = findViewById(R.id.iv_goods_attr_picture);
        mTvGoodsPrice = findViewById(R.id.tv_goods_attr_price);
        mTvSelectedDesc = findViewById(R.id.tv_goods_attr_selected_info);
        mTvGoodsStock = findViewById(R.id.tv_goods_attr_left_number);
        mTvLimitNum = findViewById(R.id.tv_goods_limit_number);
        recyclerViewAttrs = findViewById(R.id.recycler_view_attrs);
        mBtnSelectOk = findViewById(R.id.btn_goods_attr_select_ok);
        mBtnSelectOk.setEnabled(false); //进页面禁用选择规格点击事件
        // Same muted color that showError applies, so a disabled button looks alike in both cases.
        mBtnSelectOk.setBackgroundColor(getResources().getColor(R.color.red_c3706d));
        mRlDecreaseNum = findViewById(R.id.rl_des_goods_num);
        mRlAddNum = findViewById(R.id.rl_add_goods_num);
        mTvGoodsNum = findViewById(R.id.tv_buy_goods_num);
        mTvAddNum = findViewById(R.id.tv_add_num);
        mViewDecrease = findViewById(R.id.view_des_num);
        recyclerViewAttrs.setLayoutManager(new FullyLinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));

        // The presenter must exist before initData registers the selection callback, because every
        // spec pick calls it.
        specAttrsPresenter = new GoodsSpecAttrsPresenter(this,this);
        initListener();
    }

    private void initListener() {
        mViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定：立即购买或加入购物车
        mBtnSelectOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only "buy" and "shopCar" are handled; with any other flag the click does
                // nothing.
                if (flag.equals("buy")){
                    RequestCreateOrderBody orderGoodsInfoBody = new RequestCreateOrderBody();
                    List<RequestCreateOrderBody.ProductInfoBean> productBeanList = new ArrayList<>();
                    // Builds a single-line order from the current quantity and the productId
                    // resolved by the latest spec pick, with order type 2.
                    productBeanList.add(new RequestCreateOrderBody.ProductInfoBean(getGoodsNum(),productId));
                    orderGoodsInfoBody.setProductInfoRequests(productBeanList);
                    orderGoodsInfoBody.setOrderType(2);

                    Intent intent = new Intent(YzqSelectGoodsAttrsActivity.this,
                            YzqConfirmOrderActivity.class);
                    intent.putExtra(KEY_PRODUCT_ID,orderGoodsInfoBody);
                    startActivity(intent);
                    // Result code 886 tells the launching screen that the user went on to order
                    // confirmation, not that the panel was just closed.
                    setResult(886);
                    finish();
                }else if (flag.equals("shopCar")){
                    //加入购物车
                    specAttrsPresenter.addGoodsToShopCar(productId,getGoodsNum(),"2",MallConstantPond.goodsIdFlag);
                }
            }
        });
        mRlDecreaseNum.setOnClickListener(this);
        mRlAddNum.setOnClickListener(this);
    }

    protected void initData() {
        // The goods detail arrives under "specAttr" and the action under "flag". If the detail is
        // missing, the header, adapter and callback are never set up and the button stays
        // disabled.
        apiResultGoodsDetailBean = (ResponseGoodsDetailInfo.ApiResultGoodsDetailBean) getIntent()
                .getSerializableExtra("specAttr");
        flag = getIntent().getStringExtra("flag");
        if (apiResultGoodsDetailBean != null) {
            ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.GoodsBaseResponseBean goodsBaseResponse = apiResultGoodsDetailBean.getGoodsBaseResponse();
            Glide.with(Utils.getContext()).load(goodsBaseResponse.getImgUrl()).into(mIvGoodsPic);
            mTvGoodsStock.setText("剩余 " +goodsBaseResponse.getStock()+"件");
            // The price passes through Double.valueOf and is shown with two decimals, so 12.5
            // displays as "¥ 12.50".
            mTvGoodsPrice.setText("¥ " + String.format("%.2f",Double.valueOf(goodsBaseResponse.getConcessionalPrice())));
            //页面恢复初始化
            setPageResertInit();

            //商品类型
            switch (goodsBaseResponse.getType())
            {
                case 1:
                    type="推荐";
                    mTvGoodsStock.setVisibility(View.GONE); //隐藏库存
                    break;
                case 2:
                    type="限时购";
                    mTvGoodsStock.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    type="积分兑换";
                    mTvGoodsStock.setVisibility(View.GONE); //隐藏库存
                    break;
                    default:
                        break;
            }

            //限购数量
            if (goodsBaseResponse.getLimitFlag()== 1){
                mTvLimitNum.setText("(每人限购 "+ goodsBaseResponse.getLimitNum() +"件)");
                LIMIT_NUM = goodsBaseResponse.getLimitNum();
            }else {
                LIMIT_NUM = 2000;
                mTvLimitNum.setText("");
            }


            // The adapter is created only once, so a later run of initData reuses it.
            if (goodsAttrsAdapter == null){
                goodsAttrsAdapter = new SelectGoodsAttrsAdapter(this,apiResultGoodsDetailBean);
            }
            recyclerViewAttrs.setAdapter(goodsAttrsAdapter);
            // A fresh map is created on each run, keyed by spec id. Because a LinkedHashMap keeps
            // first-insertion order, changing a value keeps its slot. For example, picking red
            // (spec 1) then L (spec 2) shows "已选择 red L ", and switching to blue gives "已选择 blue L
            // ".
            linkedHashMap = new LinkedHashMap<>();
            //商品属性选择回调
            goodsAttrsAdapter.setGoodsSpecAttrSelectListener((specsSize, view,
                                                              goodsSpecValuesBean) -> {
                specAttrSize = specsSize;
                linkedHashMap.put(goodsSpecValuesBean.getGoodsSpecId(), goodsSpecValuesBean.getValue());
                StringBuffer stringBuffer = new StringBuffer("已选择 ");
                Set<Integer> attrKeys = linkedHashMap.keySet();
                for (Integer key : attrKeys){
                    String attr = linkedHashMap.get(key);
                    stringBuffer.append(attr).append(" ");
                }
                mTvSelectedDesc.setText(stringBuffer.toString());
                Map<String, Integer> productIds = apiResultGoodsDetailBean.getProductIds();
                // productIds is keyed by the picked value's id as a string. Only the most recently
                // picked value decides which productId is queried.
                productId = productIds.get(""+goodsSpecValuesBean.getId());
                //根据规格获取商品详情
                specAttrsPresenter.getSpecAttrDetailInfo(goodsSpecValuesBean.getGoodsId(),productId);
            });
        }

    }


    //页面恢复初始化
    private void setPageResertInit() {
        // Every reset returns the quantity to 1. The plus control is shown as active and the minus
        // control as greyed.
        mTvGoodsNum.setText("1"); //默认1件
        mRlAddNum.setBackgroundResource(R.drawable.selector_add_text_color);
        mTvAddNum.setTextColor(getResources().getColor(R.color.gray_999999));
        mRlDecreaseNum.setBackgroundResource(R.color.gray_FBFBFB);
        mViewDecrease.setBackgroundResource(R.color.gray_D8D8D8);
    }

    @Override
    public void setSpecAttrsInfo(ResponseSpecDetailBean.ApiResultBean apiResult) {
        // Called back by the presenter after getSpecAttrDetailInfo. Price and stock are replaced
        // by the spec-specific values.
        mTvGoodsStock.setText("剩余 " + apiResult.getStock() + "件");
        mTvGoodsPrice.setText("¥ " + String.format("%.2f",Double.valueOf(apiResult.getPrice())));
        setPageResertInit();
        // The image loads only on the main thread, for a non-empty URL, on an activity that is not
        // destroyed. Glide errors from a late load are swallowed.
        if (Util.isOnMainThread() && apiResult.getImgUrl()!= null && apiResult.getImgUrl().length()>0) {
            try {
                if (!isDestroyed()) {
                    Glide.with(Utils.getContext()).load(apiResult.getImgUrl()).into(mIvGoodsPic);
                }
            } catch (IllegalArgumentException | IllegalStateException e) {

            }//防止销毁又去加载图片出现异常
        }

        ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.GoodsBaseResponseBean baseInfo = apiResultGoodsDetailBean.getGoodsBaseResponse();
        // The limit is recomputed from the base info each time, so a stock cap from a previous
        // spec does not carry over.
        LIMIT_NUM = baseInfo.getLimitFlag() == 1 ? baseInfo.getLimitNum() : 2000;
        // For a flash sale the stock lowers the limit. With a per-person limit of 5 and a stock of
        // 3, LIMIT_NUM becomes 3.
        if("限时购".equals(type) && (apiResult.getStock() < LIMIT_NUM )){
            LIMIT_NUM = apiResult.getStock(); //限制数量=库存数量
        }
        // With two spec groups and only one chosen, the map holds 1 entry against 2, so the button
        // stays disabled.
        if (specAttrSize == linkedHashMap.size()){
            mBtnSelectOk.setEnabled(true);
            mBtnSelectOk.setBackgroundResource(R.drawable.selector_button_red);
        }
    }

    @Override
    public void setAddShopCarResult(boolean result, String msg) {
        // On failure nothing happens here and the panel stays open.
        if (result){
            ToastMgr.ToastShortBottomCenter(YzqSelectGoodsAttrsActivity.this,msg);
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        if(!TextUtils.isEmpty(msg)){

        }
        // Any presenter error locks the button again until a later successful setSpecAttrsInfo
        // unlocks it.
        mBtnSelectOk.setEnabled(false); //出错时禁用选择规格点击事件
        mBtnSelectOk.setBackgroundColor(getResources().getColor(R.color.red_c3706d));
    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The quantity is kept only as the TextView's text, which this class sets only to integers.
     */
    private int getGoodsNum() {
        String s = mTvGoodsNum.getText().toString();
        return Integer.parseInt(s);
    }

    @Override
    public void onClick(View v) {
        int goodsNum = getGoodsNum();
        switch (v.getId()) {
            case R.id.rl_add_goods_num:
                // Values above 2000 are clamped here as well, so the stepper never passes 2000.
                if (LIMIT_NUM> 2000){
                    LIMIT_NUM = 2000;
                }
                // With LIMIT_NUM 3 and quantity 2, this step makes it 3. The next check then greys
                // the plus control, and further taps leave the quantity at 3.
                if (goodsNum < LIMIT_NUM){
                    ++goodsNum;
                    mRlAddNum.setBackgroundResource(R.drawable.selector_add_text_color);
                    mTvAddNum.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                if (goodsNum >= LIMIT_NUM){
                    mRlAddNum.setBackgroundResource(R.color.gray_FBFBFB);
                    mTvAddNum.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
                }
                if (goodsNum >1){
                    mRlDecreaseNum.setBackgroundResource(R.drawable.selector_des_text_color);
                    mViewDecrease.setBackgroundResource(R.color.gray_999999);
                }

                mTvGoodsNum.setText(""+goodsNum);
                break;

            case R.id.rl_des_goods_num:
                // The minus control never drops below 1. Going from 2 to 1 greys it.
                if (goodsNum > 1){
                    --goodsNum;
                    mRlDecreaseNum.setBackgroundResource(R.drawable.selector_des_text_color);
                    mViewDecrease.setBackgroundResource(R.color.gray_999999);
                }
                if (goodsNum == 1){
                    mRlDecreaseNum.setBackgroundResource(R.color.gray_FBFBFB);
                    mViewDecrease.setBackgroundResource(R.color.gray_D8D8D8);
                }

                // After any decrease the quantity is back under the limit, so the plus control is
                // restored to active.
                if (goodsNum < LIMIT_NUM){
                    mRlAddNum.setBackgroundResource(R.drawable.selector_add_text_color);
                    mTvAddNum.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                mTvGoodsNum.setText(""+goodsNum);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide's with() is only called here on the main thread. Off it, the image load is not cleared.
        if (Util.isOnMainThread()){
            Glide.with(Utils.getContext()).clear(mIvGoodsPic);
        }
    }
}
