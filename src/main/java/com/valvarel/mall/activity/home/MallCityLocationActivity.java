/*
 * Lets the user pick a city from the open areas and makes that city's shop the current one.
 * onCreate wires the back view and the list, then loads the areas into cityList, which the adapter
 * shows. A tap hands the row's entry to chooseCity, which fetches the city's shop and, on success,
 * stores the shop id and city name in both shared preferences and CookiedFlag, posts 13 and
 * closes. A failure code shows the server's message as a toast and keeps the screen open.
 */
package com.valvarel.mall.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.MallCityLocationAdapter;
import com.caldemex.baselibrary.entity.home.ShopAreaOpenBean;
import com.caldemex.baselibrary.entity.home.ShopLocalCityCode;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.CookiedFlag;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose city: lists the open areas (shop/area/open); a tap asks for that city's shop (shop/local/{cityCode}),
 * stores it under the keys MainActivity and HomeFragment read (cityShopId, cityShopIdName, CookiedFlag),
 * marks the first choice as made (isFirstInitApplication) and has the home tab reload (RxBus 13).
 */
public class MallCityLocationActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list, so it is changed in place with clear and addAll and then
     * notifyDataSetChanged; replacing the list would leave the adapter on the old one.
     */
    private final List<ShopAreaOpenBean.ApiResultEntity> cityList = new ArrayList<>();
    private MallCityLocationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_city_location);
        findViewById(R.id.view_back_city_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.list_city_location);
        adapter = new MallCityLocationAdapter(this, cityList, R.layout.item_mall_city_location);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityList directly, which holds because the adapter was built on
                // this same list.
                chooseCity(cityList.get(position));
            }
        });
        // Fetched on every onCreate, so a recreated screen loads the area list again.
        RetrofitHelper.getService(this)
                .getShopAreaOpen()
                .compose(LBRxSchedulers.<ShopAreaOpenBean>io_main())
                .subscribe(new ProgressDialogSubcriber<ShopAreaOpenBean>(this) {
                    @Override
                    public void onNext(ShopAreaOpenBean bean) {
                        // Needs both the success code and a non-null list; a success code with no
                        // list falls through to the toast with whatever message came back.
                        if (RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode()) && bean.getApiResult() != null) {
                            cityList.clear();
                            cityList.addAll(bean.getApiResult());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastMgr.shortToast(MallCityLocationActivity.this, bean.getRetMsg());
                        }
                    }
                });
    }

    private void chooseCity(final ShopAreaOpenBean.ApiResultEntity city) {
        // The city code becomes path text by string concatenation, so a code of 7 is sent as "7".
        RetrofitHelper.getService(this)
                .getShopLocalCityCode("" + city.getCityCode())
                .compose(LBRxSchedulers.<ShopLocalCityCode>io_main())
                .subscribe(new ProgressDialogSubcriber<ShopLocalCityCode>(this) {
                    @Override
                    public void onNext(ShopLocalCityCode bean) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(bean.getRetCode()) && bean.getApiResult() != null) {
                            // Prefixing "" turns the shop id into a string whatever its type; the
                            // same string goes to the preference and to CookiedFlag, so the two
                            // agree.
                            String shopId = "" + bean.getApiResult().getS_id_ser();
                            SharedPreferencesUtils.setString(MallCityLocationActivity.this, "cityShopId", shopId);
                            SharedPreferencesUtils.setString(MallCityLocationActivity.this, "cityShopIdName", city.getName());
                            SharedPreferencesUtils.setBoolean(MallCityLocationActivity.this, "isFirstInitApplication", false);
                            // The preferences keep the choice across restarts; the static fields
                            // hold the same values for the running process.
                            CookiedFlag.cityShopId = shopId;
                            CookiedFlag.cityShopIdName = city.getName();
                            // Posted only after both stores are written, so whatever reacts to 13
                            // reads the new shop; finish comes last.
                            RxBus.getDefault().post(13);
                            finish();
                        } else {
                            ToastMgr.shortToast(MallCityLocationActivity.this, bean.getRetMsg());
                        }
                    }
                });
    }
}
