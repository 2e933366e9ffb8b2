/*
 * Shows the pick-up areas of one shop and remembers which area row the user last chose. onCreate
 * loads the remembered position from SharedPreferences into MallConstantPond.selfSelectedItem and
 * clears MallConstantPond.areasSelfPickBoolen. It then requests the area list for the
 * "goodsShopId" extra, and each row opens AreasBankSelfPointActivity. The shared flag lets this
 * screen close itself when the user returns from a later screen.
 */
package com.valvarel.mall.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.CommodityAreasPickAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.GetAddressListBean;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AreasSelfPickUpPointActivity extends AppCompatActivity {

    private ListView areas_morelist_pick;
    private Context mContext;
    /**
     * Set true at the end of onCreate and cleared in onPause, so the first onResume after creation
     * never finishes the activity; only later resumes can.
     */
    private boolean isFirstInitPage = false;//首次进入的标志；
    private CommodityAreasPickAdapter commodityAreasPickAdapter;
    private List<GetAddressListBean> beanList;
    private View view_back_mall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_areas_self_pick_up_point);
        mContext = this;
        // The key adds CookiedFlag.cityShopId, so each city shop keeps its own remembered row; -1
        // means nothing has been saved yet.
        MallConstantPond.selfSelectedItem = SharedPreferencesUtils.getInteger(mContext,"selfSelectedItem" + CookiedFlag.cityShopId,-1);
        // Cleared here so a value left over from an earlier visit cannot close this new instance
        // on its next resume.
        MallConstantPond.areasSelfPickBoolen = false;
        initView();
        initListener();
        initData();
        isFirstInitPage = true;
    }

    private void initView() {
        view_back_mall = findViewById(R.id.view_back_mall);
        areas_morelist_pick = findViewById(R.id.areas_morelist_pick);
    }

    private void initListener() {
        view_back_mall.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        areas_morelist_pick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MallConstantPond.areasSelfPickBoolen = false;
                // The position is saved to disk and to the shared field before the next screen
                // starts, so both hold it by the time that screen runs.
                SharedPreferencesUtils.setInteger(mContext,"selfSelectedItem"+CookiedFlag.cityShopId,position);
                MallConstantPond.selfSelectedItem = position;
                Intent intentBank = new Intent(mContext,AreasBankSelfPointActivity.class);
                // beanList is the list handed to the adapter, so position indexes the same rows
                // the user sees; the id is sent as a String.
                intentBank.putExtra("areaIdBank",""+beanList.get(position).getId());
                startActivity(intentBank);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen on a return from a later screen (not on the first resume) once some
        // other code has set areasSelfPickBoolen to true.
        if (!isFirstInitPage && MallConstantPond.areasSelfPickBoolen){
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstInitPage = false;
    }

    private void initData() {
        String goodsShopId = getIntent().getStringExtra("goodsShopId");
        getAddressList(goodsShopId);
    }

    public void getAddressList(String shopId) {
        // The response is delayed 500 ms before io_main switches delivery to the main thread, and
        // a progress dialog is shown while waiting.
        RetrofitHelper.getService(mContext).getShopBankAreaList(shopId).delay(500, TimeUnit.MILLISECONDS)
                .compose(LBRxSchedulers.<BackResult<List<GetAddressListBean>>>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult<List<GetAddressListBean>>>(mContext) {
                    @Override
                    public void onNext(BackResult<List<GetAddressListBean>> bean) {
                        // Both the state and the message must match; any other response leaves the
                        // list empty without showing anything.
                        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
                            initAdapter(bean.getApiResult());
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initAdapter(List<GetAddressListBean> apiResult) {
        // beanList is kept so the item click listener can read ids by position.
        beanList = apiResult;
        commodityAreasPickAdapter = new CommodityAreasPickAdapter(mContext,apiResult,R.layout.item_commodity_arear_pick);
        areas_morelist_pick.setAdapter(commodityAreasPickAdapter);
        areas_morelist_pick.setFocusable(false);
        commodityAreasPickAdapter.notifyDataSetChanged();
    }
}
