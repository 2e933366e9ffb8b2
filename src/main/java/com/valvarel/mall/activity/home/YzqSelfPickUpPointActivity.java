/*
 * Lists self-pickup points near the device and returns the one the user taps. initView creates the
 * presenter and loads points once with default coordinates. initData either asks for location
 * permission or starts location updates; each update, or a permission denial, triggers a new load.
 * The presenter delivers the list to setSelfPointListData. A tap marks that row selected, saves
 * its name and id to SharedPreferences, returns the bean with RESULT_OK and closes. onDestroy
 * unregisters the location listener.
 */
package com.valvarel.mall.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.SelfPickupPointAdapter;
import com.valvarel.mall.model.home.SelfPickupPointModel;
import com.valvarel.mall.presenter.home.SelfPickupPointPresenter;
import com.valvarel.mall.view.home.SelfPickUpPointView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ResponseSelfPickPointBean;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 选择自提点
 */

public class YzqSelfPickUpPointActivity extends BaseActivity<SelfPickupPointPresenter> implements SelfPickUpPointView {
    private ListView mListView;
    private Context mContext;
    private SelfPickupPointAdapter pointAdapter;
    public static final String KEY_SELF_ADDRESS_INFO = "selfPoint";
    /**
     * Latest list from the presenter; the item click handler reads from this field.
     */
    List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> pointList = null ;

    //定义定位管理对象
    private LocationManager locationManager;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this screen's location
     * request.
     */
    private final int LOCATION_CODE = 12030; // 权限请求码
    /**
     * Only onLocationChanged does any work: each fix updates the coordinates and reloads the
     * points. The other callbacks only log.
     */
    private LocationListener locationListener = new LocationListener() {
        /**
         * 位置信息变化时触发
         */
        public void onLocationChanged(Location location) {
            YzqSelfPickUpPointActivity.this.setLocation(location);
        }
        /**
         * 定位状态变化时触发
         */
        public void onStatusChanged(String provider, int status,Bundle extras) {
            Log.w("location", "onStatusChanged:"+provider);
        }
        /**
         * 定位提供者开启时触发
         */
        public void onProviderEnabled(String provider) {
            Log.w("location", "onProviderEnabled:"+provider);
        }
        /**
         * 定位提供者禁用时触发
         */
        public void onProviderDisabled(String provider) {
            Log.w("location", "onProviderDisabled:"+provider);
        }
    };

    /**
     * Default coordinates, used for the first load and whenever no location fix is available.
     */
    private double latitude = 31.32; //纬度
    private double longitude = 120.62; //经度


    @Override
    protected int getContentViewLayoutID() {
        // mContext is kept for the toast and for the adapter built in setSelfPointListData.
        mContext = this;
        mActionBarView.showActionBar();
        mActionBarView.setActionTitle("自提点选择");
        mActionBarView.setActionBarTitleColor(R.color.gray_333333);
        return R.layout.activity_self_pick_up_point;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mListView = findViewById(R.id.list_view_self_pickup);
        // The presenter has to be assigned before setLocation, which calls it on the next lines.
        mPresenter = new SelfPickupPointPresenter(new SelfPickupPointModel(this),this);
        //获取定位服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // A null location keeps the default coordinates, so the list shows before any fix arrives.
        setLocation(null);

    }

    @Override
    protected void initData() {
        // 两种定位权限都未获得时动态申请，否则直接定位
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // 请求权限---参数一：上下文；参数二：请求权限的数组；参数三：权限请求码
            ActivityCompat.requestPermissions(YzqSelfPickUpPointActivity.this, new String[] {
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_CODE);

        }else {
            // At least one location permission is already granted, so location can start without
            // asking.
            getLocation();
        }
    }

    //首次定位
    private void getLocation() {
        // 检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // 获得当前的位置
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // GPS定位
            // Of the last-known locations, only the passive one affects the choice below;
            // requestLocationUpdates uses just the provider name.
            Location netWorkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);  // 网络定位
            Location passiveLocation = locationManager.getLastKnownLocation((LocationManager.PASSIVE_PROVIDER)); //被动定位

            // 按 GPS、网络、被动的顺序选用已开启的定位方式（被动定位需有最近位置）
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
                requestLocationUpdates(gpsLocation, LocationManager.GPS_PROVIDER); // GPS
            }
            else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
                requestLocationUpdates(netWorkLocation, LocationManager.NETWORK_PROVIDER); // NETWORK
            }
            else if (passiveLocation != null && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)){
                requestLocationUpdates(passiveLocation, LocationManager.PASSIVE_PROVIDER); // PASSIVE
            }
            else {
                //既无GPS定位、又无网络定位、又无被动定位
                Log.w("location", "定位超时，无可用位置");
                // Falls back to the current coordinates, which are the defaults unless a fix
                // arrived earlier.
                mPresenter.getSelfPointData(1, 100,latitude,longitude);
            }
        }
    }

    // 请求定位--参数一：请求定位类型；参数二：更新时间间隔，单位毫秒；参数三：更新距离，单位米；参数四：位置更新监听
    private void requestLocationUpdates(Location location, String provider){
        // 检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Updates arrive at most every 10000 ms or 50 m of movement. Each one reaches
            // setLocation and starts another point request.
            locationManager.requestLocationUpdates(provider, 10000, 50, locationListener); // 请求定位
        }
    }

    // 重新定位 更新当前的经纬度，获取附近的自提点
    private void setLocation(Location location) {
        // A null location keeps the previous coordinates instead of resetting them.
        if (location != null) {
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude(); // 经度
        }
        // 根据当前经纬度获取附近的自提点
        mPresenter.getSelfPointData(1, 100,latitude,longitude);

    }

    @Override
    public void showLoading() {
        showProgressDialog(this,false);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void setSelfPointListData(List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> listData) {
        this.pointList = listData;
        // The adapter is rebuilt from each new list, so its rows always match pointList.
        pointAdapter = new SelfPickupPointAdapter(mContext,listData, R.layout.item_self_pickup_point_layout);
        // The handler is re-registered on each list delivery and always reads pointList, which at
        // this point is the same list as the new adapter's.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateSelectItem(position,pointList);
                pointAdapter.notifyDataSetChanged();
                // The empty-string concatenation stores a null name as the text "null".
                SharedPreferencesUtils.setString(mContext,"SharaSelfPointName",""+pointList.get(position).getName());
                SharedPreferencesUtils.setInteger(mContext,"SharaSelfPointId",pointList.get(position).getId());
                // 返回数据给上一界面
                Intent intent = new Intent();
                // The tapped bean goes back under KEY_SELF_ADDRESS_INFO, and RESULT_OK tells the
                // caller that a point was picked.
                intent.putExtra(KEY_SELF_ADDRESS_INFO,pointList.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        mListView.setAdapter(pointAdapter);


    }


    @Override
    public void showNoDataView() {

    }

    /**
     * 定位权限申请结果回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_CODE: //权限请求码
                // grantResults follows the request order, coarse then fine. Granting either one is
                // enough to start locating.
                if (grantResults.length >= 1 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {  // 至少一项权限授予成功
                    //权限请求成功 >>> 调用获取经纬度方法
                    getLocation();
                }else{
                    Toast.makeText(YzqSelfPickUpPointActivity.this, "获取位置权限失败，请前往应用管理中开启权限", Toast.LENGTH_SHORT).show();
                    // On denial the list is still loaded, using whatever coordinates are current.
                    mPresenter.getSelfPointData(1, 100,latitude,longitude); //以默认经纬度获取自提点
                }
                break;
        }

    }

    /**
     *根据position位置更新数据源
     * @param position
     * @param listData
     */
    private void updateSelectItem(int position,List<ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean> listData) {
        // Single selection: only the tapped index ends up selected and every other row is cleared.
        for(int i=0;i<listData.size();i++){
            ResponseSelfPickPointBean.ApiResultBean.SelfAddressBean selfPickUpPointBean = listData.get(i);
            if (position == i) {
                selfPickUpPointBean.setSelected(true);
            } else {
                selfPickUpPointBean.setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面销毁 销毁定位
        if (locationManager != null) {
            // Unregistering stops fixes from reaching setLocation and the presenter after the
            // screen is gone.
            locationManager.removeUpdates(locationListener);
        }
    }
}
