/*
 * Lets the user pick a bank pickup point in one area, with every choice stored per city shop.
 * onCreate loads the saved selection into MallConstantPond statics, then lists the banks for the
 * area id from the areaIdBank extra. Tapping a row saves its name, id and index, rebuilds the
 * combined selection key, posts a MessageOrderAddress on RxBus and closes the screen. Keys end
 * with CookiedFlag.cityShopId, so each city keeps its own values.
 */
package com.valvarel.mall.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.CommodityAreasBankPickAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.expand.MessageOrderAddress;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.GetBankListBean;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.List;

public class AreasBankSelfPointActivity extends AppCompatActivity {

    private Context mContext;
    private View view_back_mall_bank;
    private ListView areas_morelist_pick_bank;
    private List<GetBankListBean> beanList;
    private CommodityAreasBankPickAdapter commodityAreasBankPickAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas_bank_self_point);
        mContext = this;
        // When nothing is saved, both indices default to -1 and the combined key defaults to
        // "0_0". For example, with cityShopId "7" the keys read are selfSelectedItem7,
        // selfBankSelectedItem7 and bank_selected_self7.
        MallConstantPond.selfSelectedItem = SharedPreferencesUtils.getInteger(mContext,"selfSelectedItem"+ CookiedFlag.cityShopId, -1);
        MallConstantPond.selfBankSelectedItem = SharedPreferencesUtils.getInteger(mContext,"selfBankSelectedItem"+ CookiedFlag.cityShopId, -1);
        MallConstantPond.bank_selected_self = SharedPreferencesUtils.getString(mContext,"bank_selected_self"+CookiedFlag.cityShopId, "0_0");
        initView();
        initListener();
        initData();
    }

    private void initView() {
        view_back_mall_bank = findViewById(R.id.view_back_mall_bank);
        areas_morelist_pick_bank = findViewById(R.id.areas_morelist_pick_bank);

    }

    private void initListener() {
        view_back_mall_bank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        areas_morelist_pick_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // beanList is set only when the response arrives, and rows exist only after that,
                // so i always indexes the list that is shown.
                SharedPreferencesUtils.setString(mContext, "SharaSelfPointName"+CookiedFlag.cityShopId, ""+beanList.get(i).getName());//设置选中地址文本
                SharedPreferencesUtils.setInteger(mContext, "SharaSelfPointId"+CookiedFlag.cityShopId, beanList.get(i).getId());//设置选中的地址Id
                SharedPreferencesUtils.setInteger(mContext, "selfBankSelectedItem"+CookiedFlag.cityShopId, i);//设置选中银行下标

                MallConstantPond.areasSelfPickBoolen = true;
                MallConstantPond.selfBankSelectedItem = i;
                // Joins the area index loaded in onCreate with the tapped bank index; for example,
                // 2 and 5 give "2_5".
                MallConstantPond.bank_selected_self = MallConstantPond.selfSelectedItem + "_" + MallConstantPond.selfBankSelectedItem;
                SharedPreferencesUtils.setString(mContext,"bank_selected_self"+CookiedFlag.cityShopId, MallConstantPond.bank_selected_self);
                // Listeners for MessageOrderAddress on the bus receive flag 33, address id 33 and
                // no address parameter.
                MessageOrderAddress orderAddress = new MessageOrderAddress();
                orderAddress.setAddAddressParam(null);
                orderAddress.setFlag(33);
                orderAddress.setAddressId(33);
                RxBus.getDefault().post(orderAddress);
                finish();
            }
        });

    }
    private void initData() {
        // If the extra is missing, null is passed as the parent id.
        String areaId = getIntent().getStringExtra("areaIdBank");
        getBankList(areaId);
    }

    public void getBankList(String parentId){
        RetrofitHelper.getService(mContext).getBankList(parentId)
                .compose(LBRxSchedulers.<BackResult<List<GetBankListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetBankListBean>>>(mContext) {

                    @Override
                    public void onNext(BackResult<List<GetBankListBean>> bean) {
                        // Rows appear only when both the state and the message match. Any other
                        // response leaves the list without an adapter.
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg()))
                        {
                            initAdapater(bean.getApiResult());
                        }
                    }
                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    private void initAdapater(List<GetBankListBean> bean) {
        // Keeps the same list that the adapter shows, so click positions map straight to entries.
        beanList = bean;
        commodityAreasBankPickAdapter = new CommodityAreasBankPickAdapter(mContext,bean, R.layout.item_self_pickup_point_layout);
        areas_morelist_pick_bank.setAdapter(commodityAreasBankPickAdapter);
        areas_morelist_pick_bank.setFocusable(false);
        commodityAreasBankPickAdapter.notifyDataSetChanged();
    }
}
