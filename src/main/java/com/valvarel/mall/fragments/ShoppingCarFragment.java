/*
 * Shows the shopping cart as a lazily loaded fragment. It fetches the cart and a recommendation
 * list from the server, turns each cart entry into a string map in goodsList, and shows that list
 * through either a checkout adapter or an edit adapter; the label on the top toggle picks which
 * one. Selection is kept as cart id to 0/1 maps held by the adapters. Each change goes through
 * priceControl, which recomputes the totals, copies the map into ShoppingCarShop.pitchOnMapAMap
 * and resets both select-all boxes. Checkout builds an order from that shared map; deletion waits
 * for the server before removing the same ids locally. RxBus messages and visibility changes
 * trigger reloads or a view resync.
 */
package com.valvarel.mall.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import callback.ZhlLoginCallBack;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.home.YzqConfirmOrderActivity;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.adapter.shoppingcar.ShoppingCarAdapterEdit;
import com.valvarel.mall.adapter.shoppingcar.ShoppingCarAdapterFinish;
import com.valvarel.mall.adapter.shoppingcar.ShoppingCarAdapterGuessLike;
import com.valvarel.mall.adapter.shoppingcar.ShoppingCarShop;
import com.caldemex.baselibrary.base.LazyFragment;
import com.caldemex.baselibrary.entity.shopcar.ApiCartAdd;
import com.caldemex.baselibrary.entity.shopcar.ApiCartDel;
import com.caldemex.baselibrary.entity.shopcar.ApiCartEmptied;
import com.caldemex.baselibrary.entity.shopcar.ApiCartList;
import com.caldemex.baselibrary.entity.shopcar.ApiCartModify;
import com.caldemex.baselibrary.entity.shopcar.ApiCartNum;
import com.caldemex.baselibrary.entity.shopcar.ApiGoodsGuessmeLike;
import com.caldemex.baselibrary.entity.shopcar.EffectiveEntityXS;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartAdd;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartDel;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartModify;
import com.caldemex.baselibrary.entity.shopcar.RequestApiGoodsGuessmeLike;
import com.caldemex.baselibrary.request.home.RequestCreateOrderBody;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.NoDoubleClickListenerYanShi;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements both adapter price callbacks so every row check change in either mode comes back here
 * and is routed to priceControl.
 */
public class ShoppingCarFragment extends LazyFragment implements ShoppingCarAdapterFinish.RefreshPriceInterface, ShoppingCarAdapterEdit.RefreshPriceInterfaceEdit,ZhlLoginCallBack {
    /**
     * True when the last cart load returned a non-success code or no entries, or after the last
     * item was deleted; it decides whether the checkout bar may appear.
     */
    private boolean is_Shopping_Empty=false;
    /**
     * True while the edit (delete) mode is showing; updatePageEditSubmit reads it to keep the
     * checkout bar hidden during editing.
     */
    private boolean is_Finish_Page=false;
    /**
     * Set only after the views are bound, so setUserVisibleHint does not start requests whose
     * callbacks would touch views that are still null.
     */
    private boolean isFirstInitPage=false;
    /**
     * Rebuilt from zero by priceControl on every call; only valid selected rows add to it.
     */
    private double totalPrice = 0;
    /**
     * Sum of the quantities of valid selected rows, not a row count; checkout is refused while it
     * is 0.
     */
    private int totalCount = 0;
    /**
     * One map per cart entry with string values; "id" is the cart id used as the key in every
     * selection map, and "vipInvalid" holds "NoInvalid" or "Invalid". Both adapters are built over
     * this same list instance, so removals show in whichever list is attached.
     */
    private List<HashMap<String,String>> goodsList=new ArrayList<HashMap<String, String>>();
    /**
     * Swapped for the server's list by initShoppingGuessLikeData, which is why the recommendation
     * adapter is rebuilt there.
     */
    private List<ApiGoodsGuessmeLike.GuessmeLikeEntity> guessmeLikeList=new ArrayList<>();
    private TextView shop_top_setting,shop_top_setting_top;
    private ConstraintLayout cons_include_balance_entry;
    private CheckBox shop_edit_all_check_box;
    private TextView shop_tv_check_total_number;
    private Button shop_btn_balance_ok;
    private CheckBox shop_edit_all_check_box_deteled;
    private TextView shop_tv_editdeleted_submit;
    private TextView shop_guess_like_tip;
    private View view_left_line_flag,view_right_line_flag,shop_view_top_line_gcaini;
    private ListView xListView;
    ShoppingCarAdapterFinish shopingFinishAdapter;
    private ListView xListView_edit;
    ShoppingCarAdapterEdit shoppingCarAdapterEdit;
    private LinearLayout line_empty_shopping;
    private TextView txt_shop_empty_info;
    private ListView xListView_guess;
    ShoppingCarAdapterGuessLike shoppingCarAdapterGuessLike;
    private ConstraintLayout cons_include_editdeleted_entry;
    private boolean seledIndexBoolean=false;
    /**
     * Selected rows, valid and invalid alike, as counted by priceControl; the delete button needs
     * it above 0.
     */
    private int selectedNumber=0;
    /**
     * Written by updatePageEditSubmit and read by the recommendation callback to decide whether
     * the empty-cart placeholder shows.
     */
    private boolean isNeedShowEmptyPage=false;
    /**
     * 空状态的站位view
     */
    private View shop_view_zhanwei_empty_mall;
    /**
     * Subscription to integer RxBus messages, created in onRealViewLoaded and handed back to RxBus
     * in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int getResId() {
        return R.layout.fragment_shoppingcar_layout;
    }

    @Override
    protected void onRealViewLoaded(View view) {
        apiCartList();
        apiGoodsGuessmeLike();
        initView(view);
        initListener();
        isFirstInitPage=true;
        //注册event事件
        disposable = RxBus.getDefault().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer messageFlag) throws Exception {
                        if (messageFlag==13){
                            setMessagePostHandlerView();
                        }else if(messageFlag==14){
                            setMessagePostHandlerView();
                        }else if(messageFlag==15){//保证购物车数据更新，效果立即可见
                            apiCartList();
                            apiGoodsGuessmeLike();
                            MallConstantPond.isNeedClosedShap=false;
                        }
                    }
                });

    }

    /**
     * Clears the selection without changing the mode. Running a select-all toggle while its box is
     * checked turns a fully selected map to all 0. Both boxes are then unchecked, and the hidden
     * label's current text is written back so the matching list and bottom bar are rebuilt.
     */
    private void setMessagePostHandlerView() {
        if (shop_edit_all_check_box!=null){
            if (shop_edit_all_check_box.isChecked()){
                AllTheSelected();
            }
        }
        if (shop_edit_all_check_box_deteled!=null){
            if (shop_edit_all_check_box_deteled.isChecked()){
                AllTheSelectedEditDeleted();
            }
        }
        if (shop_edit_all_check_box!=null){
            shop_edit_all_check_box.setChecked(false);
        }
        if (shop_edit_all_check_box_deteled!=null){
            shop_edit_all_check_box_deteled.setChecked(false);
        }
        String shop_edit=""+shop_top_setting.getText().toString();
        cons_include_balance_entry.setVisibility(View.INVISIBLE);
        cons_include_editdeleted_entry.setVisibility(View.INVISIBLE);
        // Unlike the top toggle's click handler, this branch keeps the current mode; in normal
        // mode the checkout bar only reappears if the cart is not empty.
        if ("编辑".equals(shop_edit)){
            shop_top_setting.setText("编辑");//显示为编辑
            shop_top_setting_top.setText("编辑");//显示为编辑
            is_Finish_Page=false;
            if (!is_Shopping_Empty) cons_include_balance_entry.setVisibility(View.VISIBLE);
            showShoppingOriginalView();
        }else {
            shop_top_setting.setText("完成");//显示为完成
            shop_top_setting_top.setText("完成");//显示为完成
            is_Finish_Page=true;
            cons_include_editdeleted_entry.setVisibility(View.VISIBLE);
            showShoppingEditListView();
        }
    }

    /**
     * Binds all views and attaches the first checkout adapter. shop_top_setting stays invisible
     * but its text is the mode state that the other handlers read, and shop_top_setting_top is the
     * visible, clickable copy kept in step with it.
     */
    private void initView(View view) {
        shop_top_setting =view.findViewById(R.id.shop_top_setting);
        shop_top_setting.setVisibility(View.INVISIBLE);
        shop_top_setting_top=view.findViewById(R.id.shop_top_setting_top);
        cons_include_balance_entry=view.findViewById(R.id.cons_include_balance_entry);
        shop_edit_all_check_box=view.findViewById(R.id.shop_edit_all_check_box);
        shop_tv_check_total_number=view.findViewById(R.id.shop_tv_check_total_number);
        shop_btn_balance_ok=view.findViewById(R.id.shop_btn_balance_ok);

        cons_include_editdeleted_entry=view.findViewById(R.id.cons_include_editdeleted_entry);
        shop_edit_all_check_box_deteled=view.findViewById(R.id.shop_edit_all_check_box_deteled);
        shop_tv_editdeleted_submit=view.findViewById(R.id.shop_tv_editdeleted_submit);
        shop_guess_like_tip=view.findViewById(R.id.shop_guess_like_tip);
        view_left_line_flag=view.findViewById(R.id.view_left_line_flag);
        view_right_line_flag=view.findViewById(R.id.view_right_line_flag);
        shop_view_top_line_gcaini=view.findViewById(R.id.shop_view_top_line_gcaini);

        xListView=view.findViewById(R.id.xListView);
        xListView_guess=view.findViewById(R.id.xListView_guess);//猜你喜欢

        //编辑模式下的状态
        xListView_edit=view.findViewById(R.id.xListView_edit);
        line_empty_shopping=view.findViewById(R.id.line_empty_shopping);
        txt_shop_empty_info=view.findViewById(R.id.txt_shop_empty_info);
        shop_view_zhanwei_empty_mall=view.findViewById(R.id.shop_view_zhanwei_empty_mall);
        // Both adapters receive goodsList itself rather than a copy, so later clear and add calls
        // on goodsList are what the lists display.
        shopingFinishAdapter=new ShoppingCarAdapterFinish(getActivity(),goodsList,R.layout.shop_item_finish_fragment);
        xListView.setAdapter(shopingFinishAdapter);
        xListView.setFocusable(false);
        shopingFinishAdapter.setRefreshPriceInterface(this);
        shopingFinishAdapter.notifyDataSetChanged();

        shoppingCarAdapterGuessLike=new ShoppingCarAdapterGuessLike(getActivity(),guessmeLikeList,R.layout.shop_item_guess_like_fragment);
        xListView_guess.setAdapter(shoppingCarAdapterGuessLike);
        xListView_guess.setFocusable(false);
        shoppingCarAdapterGuessLike.notifyDataSetChanged();
        xListView_guess.setPadding(0,0,0,DensityUtils.dip2px(getActivity(),50));//解决提交按钮遮盖问题


    }

    /**
     * 编辑模式下购物车
     */
    private void showShoppingEditListView() {
        // Builds a fresh edit adapter on every call and hides the checkout list, the
        // recommendations and their dividers. The recommendation callback calls this again after
        // it has made those dividers visible, so edit mode stays clean.
        xListView_edit.setVisibility(View.VISIBLE);
        shoppingCarAdapterEdit=new ShoppingCarAdapterEdit(getActivity(),goodsList,R.layout.shop_item_edit_fragment);
        xListView_edit.setAdapter(shoppingCarAdapterEdit);
        xListView_edit.setFocusable(false);
        shoppingCarAdapterEdit.setRefreshPriceInterfaceEdit(this);
        shoppingCarAdapterEdit.notifyDataSetChanged();
        xListView_guess.setVisibility(View.GONE);
        xListView.setVisibility(View.GONE);
        shop_guess_like_tip.setVisibility(View.INVISIBLE);
        view_left_line_flag.setVisibility(View.INVISIBLE);
        view_right_line_flag.setVisibility(View.INVISIBLE);
        shop_view_top_line_gcaini.setVisibility(View.GONE);

    }

    /**
     * 非编辑模式下购物车
     */
    private void showShoppingOriginalView() {
        // Restores the recommendations and dividers, rebuilds the checkout adapter over goodsList
        // and hides the edit list.
        xListView_guess.setVisibility(View.VISIBLE);
        xListView.setVisibility(View.VISIBLE);
        shop_guess_like_tip.setVisibility(View.VISIBLE);
        view_left_line_flag.setVisibility(View.VISIBLE);
        view_right_line_flag.setVisibility(View.VISIBLE);
        shop_view_top_line_gcaini.setVisibility(View.VISIBLE);
        shopingFinishAdapter=new ShoppingCarAdapterFinish(getActivity(),goodsList,R.layout.shop_item_finish_fragment);
        xListView.setAdapter(shopingFinishAdapter);
        xListView.setFocusable(false);
        shopingFinishAdapter.setRefreshPriceInterface(this);
        shopingFinishAdapter.notifyDataSetChanged();
        xListView_edit.setVisibility(View.GONE);

    }

    /**
     * Wires the mode toggle, the checkout and delete buttons and the two select-all boxes; each
     * handler goes through the project's no-double-click listener bases.
     */
    private void initListener() {
        line_empty_shopping.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String txt_shop_empty_infoString=""+txt_shop_empty_info.getText();
                if ("请登录".equals(txt_shop_empty_infoString)){
                }
            }
        });
        shop_top_setting_top.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The mode is read from the hidden label: when it shows the edit label the page
                // switches to edit mode, otherwise it returns to checkout mode. Recommendations
                // are fetched again afterwards; in edit mode their callback re-hides them.
                String shop_edit=""+shop_top_setting.getText().toString();
                cons_include_balance_entry.setVisibility(View.INVISIBLE);
                cons_include_editdeleted_entry.setVisibility(View.INVISIBLE);
                if ("编辑".equals(shop_edit)){
                    shop_top_setting.setText("完成");//显示为完成
                    shop_top_setting_top.setText("完成");//显示为完成
                    is_Finish_Page=true;
                    cons_include_editdeleted_entry.setVisibility(View.VISIBLE);
                    showShoppingEditListView();
                }else {
                    shop_top_setting.setText("编辑");//显示为编辑
                    shop_top_setting_top.setText("编辑");//显示为编辑
                    is_Finish_Page=false;
                    cons_include_balance_entry.setVisibility(View.VISIBLE);
                    showShoppingOriginalView();
                }
                apiGoodsGuessmeLike();
            }
        });

        shop_btn_balance_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // totalCount only counts valid selected quantities, so a selection made up only of
                // invalid entries cannot be checked out.
                if (totalCount>0){
                    shoppingCommitPayOrder();
                }
            }
        });
        shop_tv_editdeleted_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // selectedNumber includes selected invalid rows, so invalid entries can be deleted
                // even though they cannot be checked out.
                if (selectedNumber>0){
                    showDeletedDialog();
                }else {
                    ToastMgr.ToastShortBottomCenter(getActivity(),"请选择要删除的商品");
                }
            }
        });
        shop_edit_all_check_box.setOnClickListener(new NoDoubleClickListenerYanShi() {
            @Override
            protected void onNoDoubleClick(View v) {
                seledIndexBoolean=false;
                AllTheSelected();
            }
        });
        shop_edit_all_check_box_deteled.setOnClickListener(new NoDoubleClickListenerYanShi() {
            @Override
            protected void onNoDoubleClick(View v) {
                seledIndexBoolean=true;
                AllTheSelectedEditDeleted();
            }
        });


    }

    /**
     * 购物车去结算
     */
    private void shoppingCommitPayOrder() {
        // Builds the order from the map priceControl stored last, not from an adapter. Every
        // goodsList id must have an entry there, because the Integer is unboxed for the == 1 test.
        // Only selected rows marked NoInvalid are included, as (count, productId) pairs, and their
        // cart ids are joined with commas.
        RequestCreateOrderBody orderGoodsInfoBody = new RequestCreateOrderBody();
        List<RequestCreateOrderBody.ProductInfoBean> productBeanList = new ArrayList<>();
        Map<String, Integer> pitchOnMap = ShoppingCarShop.pitchOnMapAMap;

        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i < goodsList.size(); i++) {
            if (pitchOnMap.get(goodsList.get(i).get("id")) == 1 && "NoInvalid".equals(goodsList.get(i).get("vipInvalid"))) {
                productBeanList.add(new RequestCreateOrderBody.ProductInfoBean(Integer.parseInt(goodsList.get(i).get("count")), Integer.parseInt(goodsList.get(i).get("productId"))));
                stringBuffer.append(goodsList.get(i).get("id")).append(",");
            }
        }
        // Drops the trailing comma: ids 12 and 15 become "12,". "15," and then "12,15". With no
        // match the index is -1, the exception is swallowed and the buffer stays as it is.
        try {
            stringBuffer.deleteCharAt(stringBuffer.length()-1);
        }catch (StringIndexOutOfBoundsException e){}
        String cartInfoIds=stringBuffer.toString();
        orderGoodsInfoBody.setProductInfoRequests(productBeanList);
        orderGoodsInfoBody.setOrderType(0);

        // Setting this flag makes setUserVisibleHint reload the cart even when it is not told the
        // page is visible. A reload triggered by visibility or by RxBus message 15 clears it.
        MallConstantPond.isNeedClosedShap=true;
        Intent intent = new Intent(getActivity(), YzqConfirmOrderActivity.class);
        intent.putExtra("productId", orderGoodsInfoBody);
        intent.putExtra("cartInfoIds",cartInfoIds);
        startActivity(intent);
    }

    private void initData() {

        for (int i=0;i<10;i++){
            HashMap<String,String> map=new HashMap<String, String>();
            map.put("id",""+(2900+(new Random().nextInt(10000)%10000)));//购物车id
            map.put("name","山东菜煎饼"+(i+1));
            map.put("type",(i+20)+"码");
            map.put("price",""+(129+(new Random().nextInt(100)%100)));
            map.put("count","1");
            goodsList.add(map);
        }
    }

    /**
     * Recomputes every total from scratch and saves pitchOnMap as the shared map that checkout
     * reads. Ids missing from the map count as unselected. A selected valid row adds count ×
     * price, so count 2 at price 19.9 adds 39.8. Selected invalid rows raise only numSelected and
     * selectedNumber. numSelectedInvalid counts every invalid row, selected or not.
     */
    private void priceControl(Map<String,Integer> pitchOnMap){
        int numSelected=0;// 已选的商品数量
        int numSelectedInvalid=0;//失效的商品数量
        int numSelectedValid=0;
        selectedNumber=0;
        ShoppingCarShop.pitchOnMapAMap=pitchOnMap;
        totalCount=0;
        totalPrice=0;
        for (int i=0;i<goodsList.size();i++){
            if (pitchOnMap.get(goodsList.get(i).get("id")) != null) {//如果pitchOnMap的值没有被复制到就不存在
                if (pitchOnMap.get(goodsList.get(i).get("id"))==1){//1代表被选中
                    double goodsPrice=Integer.valueOf(goodsList.get(i).get("count"))*Double.valueOf(goodsList.get(i).get("price"));
                    if ("NoInvalid".equals(""+goodsList.get(i).get("vipInvalid"))){//在已选里面去除失效的商品的钱
                        totalPrice+=goodsPrice;
                        totalCount+=Integer.valueOf(goodsList.get(i).get("count"));
                        numSelectedValid++;
                    }
                    numSelected++;
                    selectedNumber++;
                }
            }
            if ("Invalid".equals(""+goodsList.get(i).get("vipInvalid"))){
                numSelectedInvalid++;
            }
        }
        // "#.##" drops trailing zeros, so 39.8 shows as "39.8" and 40.0 as "40"; the fixed
        // two-decimal text is used only when nothing valid is selected.
        if (totalPrice>0){
            DecimalFormat df=new DecimalFormat("#.##");
            String totalPriceStr=df.format(totalPrice);
            shop_tv_check_total_number.setText("¥ "+totalPriceStr);
        }else {
            shop_tv_check_total_number.setText("¥ 0.00");
        }
        shop_btn_balance_ok.setText("结算（"+totalCount+")");//选中的有效商品数量
        //非失效态全选
        if ((numSelectedValid + numSelectedInvalid) >= goodsList.size()) {
            shop_edit_all_check_box.setChecked(true);
        } else {
            shop_edit_all_check_box.setChecked(false);
        }
        // The delete box needs every row selected, invalid ones included.
        if (numSelected >= goodsList.size()) {
            shop_edit_all_check_box_deteled.setChecked(true);
        } else {
            shop_edit_all_check_box_deteled.setChecked(false);
        }

        //如果全是失效的商品
        if (numSelectedInvalid==goodsList.size()){
            //如果都选中了
            if (numSelected==goodsList.size()){
                shop_edit_all_check_box.setChecked(true);
            }else {
                shop_edit_all_check_box.setChecked(false);
            }
        }
    }

    /**
     * 当点击全选按钮后更新checkbox的状态(购物车非编辑模式下)
     */
    private void AllTheSelected() {
        // Toggles select-all for the checkout adapter's map. All selected turns every goodsList id
        // to 0; a mixed or all-unselected map turns every id to 1, invalid rows included, though
        // priceControl leaves those out of the price. An empty map sets neither flag, so nothing
        // changes and only the totals are refreshed.
        boolean isCheck = false;
        boolean isUnCheck = false;
        Map<String, Integer> map=shopingFinishAdapter.getPitchOnMap();//得到每个列表项的是否选中状态。{状态：选中，状态：未选中}
        //遍历map中的值,判断当前商品列表中是否有未选中的，如果有这种情况，就修改所有的商品状态变为选中。map末尾直接刷新界面数据
        Iterator<Map.Entry<String, Integer>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry entry = iter.next();

            if (1 == Integer.valueOf( entry.getValue().toString())) {//商品状态是选中

                isCheck = true;
            } else {//商品状态是：未选中
                isUnCheck = true;
            }
        }
        //map全部为选中状态,修改所有商品状态为未选中
        if (isCheck == true && isUnCheck == false){
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 0);
            }
            shop_edit_all_check_box.setChecked(false);
            shop_edit_all_check_box_deteled.setChecked(false);
        }else if (isCheck == true && isUnCheck == true){//map部分为选中，部分为未选中，修改所有状态为选中
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            shop_edit_all_check_box.setChecked(true);
            shop_edit_all_check_box_deteled.setChecked(true);
        }else if (isCheck == false && isUnCheck == true){//map全部未选中，修改所有状态为选中
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            shop_edit_all_check_box.setChecked(true);
            shop_edit_all_check_box_deteled.setChecked(true);

        }

        // priceControl runs after the explicit setChecked calls and sets both boxes again from the
        // new map, so its result wins.
        priceControl(map);
        shopingFinishAdapter.setPitchOnMap(map);
        shopingFinishAdapter.notifyDataSetChanged();
    }


    /**
     * 删除选中的商品
     */
    private void checkDelete(Map<String, Integer> map){

        // Removes locally the rows selected in map; apiCartDel calls it only after the server
        // accepts the delete. Every goodsList id must have an entry in map, because the Integer is
        // unboxed for the == 1 test.
        List<HashMap<String, String>> waitDeleteList = new ArrayList<>();
        Map<String, Integer> waitDeleteMap=new HashMap<>();//用于取消映射

        for (int i = 0; i < goodsList.size();i++) {
            if (map.get(goodsList.get(i).get("id"))==1){
                waitDeleteList.add(goodsList.get(i));
                waitDeleteMap.put(goodsList.get(i).get("id"),map.get(goodsList.get(i).get("id")));

            }

        }

        //list和map同步进行移除
        goodsList.removeAll(waitDeleteList);
        map.keySet().removeAll(waitDeleteMap.keySet());
        priceControl(map);//重新调取价格计算接口，解决滑超边页展示问题

        // The edit adapter shares goodsList, so notifying it is enough to drop the removed rows;
        // an empty result then switches to the empty layout through updatePageEditSubmit.
        shoppingCarAdapterEdit.notifyDataSetChanged();
        if (goodsList != null && goodsList.size()>0){
            is_Shopping_Empty=false;
        }else {
            is_Shopping_Empty=true;
        }
        updatePageEditSubmit();
    }

    /**
     * For an empty cart, this hides the top toggle and both bottom bars and forces the normal
     * view. It also sets isNeedShowEmptyPage, which the recommendation callback reads to decide
     * whether to show the placeholder. For a non-empty cart, the checkout bar is made visible
     * only while the normal view is showing.
     */
    private void updatePageEditSubmit(){
        // The empty branch also resets the label to edit mode and shows the checkout view, so an
        // empty cart never stays in edit mode.
        if (is_Shopping_Empty){//购物车空
            xListView_guess.setPadding(0,0,0,0);//解决提交按钮遮盖问题
            line_empty_shopping.setVisibility(View.VISIBLE);
            isNeedShowEmptyPage=true;
            //处于编辑状态时候隐藏顶部编辑入口，因为记住了之前的编辑状态，所以需要手动去控制
            shop_top_setting_top.setVisibility(View.INVISIBLE);//处于编辑状态时候隐藏顶部编辑入口
            cons_include_balance_entry.setVisibility(View.INVISIBLE);//处于编辑状态时候隐藏结算的fragment视图
            cons_include_editdeleted_entry.setVisibility(View.INVISIBLE);//处于编辑状态时候隐藏删除的fragment视图

            shop_top_setting.setText("编辑");//显示为编辑
            shop_top_setting_top.setText("编辑");//显示为编辑
            is_Finish_Page=false;
            showShoppingOriginalView();
        }else {
            xListView_guess.setPadding(0,0,0,DensityUtils.dip2px(getActivity(),50));// 解决提交按钮遮盖问题
            line_empty_shopping.setVisibility(View.GONE);
            isNeedShowEmptyPage=false;
            shop_top_setting_top.setVisibility(View.VISIBLE);//处于编辑状态时候显示顶部编辑入口
            if (!is_Finish_Page) cons_include_balance_entry.setVisibility(View.VISIBLE);//显示结算的fragment视图
        }
    }

    /**
     * 当点击全选按钮后更新checkbox的状态(购物车编辑模式下)
     */
    private void AllTheSelectedEditDeleted() {
        // Same three-way toggle as AllTheSelected, but it works on the edit adapter's map, so
        // invalid rows are selected or cleared along with valid ones for deletion.
        boolean isCheck = false;
        boolean isUnCheck = false;
        Map<String,Integer> map=shoppingCarAdapterEdit.getPitchOnMapEdit();
        //遍历map中的值
        Iterator<Map.Entry<String, Integer>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();

            if (1 == Integer.valueOf( entry.getValue().toString())) {
                isCheck = true;
            } else {
                isUnCheck = true;
            }
        }
        if (isCheck==true && isUnCheck==false){
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 0);
            }
            shop_edit_all_check_box.setChecked(false);
            shop_edit_all_check_box_deteled.setChecked(false);
        }else if ((isCheck==true) && (isUnCheck==true)){
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            shop_edit_all_check_box.setChecked(true);
            shop_edit_all_check_box_deteled.setChecked(true);

        }else if ((isCheck==false) && (isUnCheck==true)){
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 1);
            }
            shop_edit_all_check_box.setChecked(true);
            shop_edit_all_check_box_deteled.setChecked(true);
        }
        priceControl(map);
        shoppingCarAdapterEdit.setPitchOnMapEdit(map);
        shoppingCarAdapterEdit.notifyDataSetChanged();
    }

    /**
     * 实现RefreshPriceInterface接口的refreshPrice方法，用于实时更新总价和总数
     * 缓存list的数据结构  key=购物车id  value=“1或0”
     */
    @Override
    public void refreshPrice(Map<String, Integer> pitchOnMap) {
        // The checkout adapter and the edit adapter both land in priceControl, so the shared map
        // always follows the adapter that last reported a change.
        priceControl(pitchOnMap);
    }
    @Override
    public void refreshPriceEdit(Map<String, Integer> pitchOnMap) {
        priceControl(pitchOnMap);
    }

    /**
     * 删除列表弹窗
     */

    private void showDeletedDialog() {
        // The confirm button reads the edit adapter's map when it is clicked, not when the dialog
        // opens. Touching outside does not dismiss the dialog, so only the two buttons close it.
        final IosCustomDialog.Builder builder = new IosCustomDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("确认要删除吗?");
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        apiCartDel(shoppingCarAdapterEdit.getPitchOnMapEdit());
                        dialog.dismiss();
                    }
                });
        final IosCustomDialog iosCustomDialog = builder.create();
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }



    /**
     * Sends the cart ids whose value in map is 1, parsed back to int from the string ids. The
     * server's message is toasted on every response. Rows are only removed locally when the code,
     * the state and the boolean result all report success, and the same map instance is used so
     * exactly the ids that were sent get removed.
     */
    private void apiCartDel(Map<String, Integer> map) {
        RequestApiCartDel requestApiCartDel=new RequestApiCartDel();
        ArrayList<Integer> cartDelList=new ArrayList<>();
        for (int i=0;i<goodsList.size();i++){
            if (map.get(goodsList.get(i).get("id")) == 1){
                cartDelList.add(Integer.parseInt(goodsList.get(i).get("id")));
            }
        }
        requestApiCartDel.setCartInfoIds(cartDelList);
        RetrofitHelper.getService(getActivity()).apiCartDel(requestApiCartDel)
                .compose(LBRxSchedulers.<ApiCartDel>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartDel>(getActivity()) {
                    @Override
                    public void onNext(ApiCartDel apiCartDel) {
                        ToastMgr.ToastShortBottomCenter(getActivity(),apiCartDel.getRetMsg());
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartDel.getRetCode())){
                            if ("SUCCESS".equals(apiCartDel.getRetState()) && true==apiCartDel.isApiResult()){

                                checkDelete(map);
                            }
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });


    }

    /**
     * Clears goodsList, then appends valid entries before invalid ones, so valid rows always come
     * first. The flag starts true and turns false once either list has entries; is_Shopping_Empty
     * takes its value. A non-success code marks the cart empty and shows the server message as the
     * empty-page text, except for the login message, which is replaced by the fixed empty-cart
     * text.
     */
    private void apiCartList() {
        RetrofitHelper.getService(getActivity()).apiCartList()
                .compose(LBRxSchedulers.<ApiCartList>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartList>(getActivity()) {
                    @Override
                    public void onNext(ApiCartList apiCartList) {
                        goodsList.clear();
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiCartList.getRetCode())){//有数据code
                            boolean isHavaData=true;//只要有了任意一个数据就要显示列表
                            if (apiCartList.getApiResult().getEffective()!= null && apiCartList.getApiResult().getEffective().size()>0){
                                initShoppingData(apiCartList.getApiResult().getEffective(),false);
                                isHavaData=false;
                            }
                            if (apiCartList.getApiResult().getInvalid() != null && apiCartList.getApiResult().getInvalid().size()>0){
                                initShoppingData(apiCartList.getApiResult().getInvalid(),true);
                                isHavaData=false;
                            }
                            is_Shopping_Empty=isHavaData;//根据是否有数据判断是否显示缺省页面
                        }else {//没有数据code
                            is_Shopping_Empty=true;//显示缺省页面
                            String txtShopEmptyInfoStr=""+apiCartList.getRetMsg();
                            if ("请登录".equals(txtShopEmptyInfoStr)){//没有登录
                                txt_shop_empty_info.setText("啊哦，购物车空空如也赶快选购吧〜");
                            }else {
                                txt_shop_empty_info.setText(""+apiCartList.getRetMsg());
                            }
                            // Passing null adds no rows but still rebuilds the checkout adapter
                            // over the now cleared list.
                            initShoppingData(null,false);//刷新列表
                        }
                        updatePageEditSubmit();

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });

    }

    /**
     * Can be called before the view is loaded. isFirstInitPage keeps requests from starting then,
     * because their callbacks need bound views. Once the views are loaded, becoming visible always
     * reloads both lists and clears the checkout flag. Otherwise a reload only happens while that
     * flag is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirstInitPage) {//第一次要加载，之后要判断是否要加载。这种条件就会成立
            apiCartList();
            apiGoodsGuessmeLike();
            MallConstantPond.isNeedClosedShap=false;
        }else {
            if (MallConstantPond.isNeedClosedShap){
                apiCartList();
                apiGoodsGuessmeLike();
            }
        }
    }

    /**
     * Appends one string map per entry; the "" + concatenation turns a null field into the text
     * "null". Brand codes are joined with a trailing comma, so ["A","B"] becomes "A,B,". isShi
     * marks each row Invalid or NoInvalid, which is what priceControl and checkout filter on. The
     * checkout adapter is rebuilt even when nothing was added.
     */
    private void initShoppingData(List<EffectiveEntityXS> effective, boolean isShi) {

        if (effective != null && effective.size()>0){
            for (int i=0;i<effective.size();i++){
                HashMap<String,String> map=new HashMap<String, String>();
                map.put("id",""+effective.get(i).getCartInfoId());
                map.put("name",""+effective.get(i).getGoodsName());
                map.put("goodsType",""+effective.get(i).getGoodsType());
                map.put("price",""+effective.get(i).getAmount());// + amount
                map.put("count",""+effective.get(i).getProductNum());//+ productNum：
                map.put("goodsImage",""+effective.get(i).getGoodsImage());//+ goodsImage：
                map.put("goodsDescription",""+effective.get(i).getGoodsDescription());//+ goodsDescription：
                map.put("originalPrice",""+effective.get(i).getOriginalPrice());//+ originalPrice：
                map.put("selfFlag",""+effective.get(i).getSelfFlag());//+ selfFlag：
                map.put("cartGoodStatus",""+effective.get(i).getCartGoodStatus());//+ cartGoodStatus：
                map.put("stock",""+effective.get(i).getStock());//+ stock：
                map.put("productId",""+effective.get(i).getProductId());//+ productId：
                map.put("goodsId",""+effective.get(i).getGoodsId());//+ goodsId:
                map.put("vipLvl",""+effective.get(i).getVipLvl());//+ vipLvl:
                map.put("selfFlag",""+effective.get(i).getSelfFlag());//+ selfFlag:
                map.put("specification",""+effective.get(i).getSpecification());//+ specification:
                map.put("limitNum",""+effective.get(i).getLimitNum());//+ limitNum:
                StringBuffer brandCodeListString=new StringBuffer();
                for (int k=0;k<effective.get(i).getBrandCodeList().length;k++){
                    brandCodeListString.append(effective.get(i).getBrandCodeList()[k]+",");
                }
                map.put("brandCodeList",""+brandCodeListString);//+ brandCodeList:
                if (isShi){
                    map.put("vipInvalid","Invalid");//是否是失效的商品
                }else {
                    map.put("vipInvalid","NoInvalid");//不是失效的商品
                }

                goodsList.add(map);
            }
        }
        shopingFinishAdapter=new ShoppingCarAdapterFinish(getActivity(),goodsList,R.layout.shop_item_finish_fragment);
        xListView.setAdapter(shopingFinishAdapter);
        xListView.setFocusable(false);
        shopingFinishAdapter.setRefreshPriceInterface(this);
        shopingFinishAdapter.notifyDataSetChanged();
    }

    private void apiCartNum() {
        RetrofitHelper.getService(getActivity()).apiCartNum()
                .compose(LBRxSchedulers.<ApiCartNum>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartNum>(getActivity()) {
                    @Override
                    public void onNext(ApiCartNum apiCartNum) {

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });

    }

    private void apiCartAdd() {

        RetrofitHelper.getService(getActivity()).apiCartAdd(new RequestApiCartAdd((int)(100*Math.random()),1,"抢购"))
                .compose(LBRxSchedulers.<ApiCartAdd>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartAdd>(getActivity()) {
                    @Override
                    public void onNext(ApiCartAdd apiCartAdd) {

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    private void apiCartModify() {
        List<RequestApiCartModify.ModifyCartsEntity> modifyList=new ArrayList<>();
        modifyList.add(new RequestApiCartModify.ModifyCartsEntity((int)(100*Math.random()),2));
        RequestApiCartModify requestApiCartModify=new RequestApiCartModify(modifyList);
        RetrofitHelper.getService(getActivity()).apiCartModify(requestApiCartModify)
                .compose(LBRxSchedulers.<ApiCartModify>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartModify>(getActivity()) {
                    @Override
                    public void onNext(ApiCartModify apiCartModify) {

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    private void apiCartDelApp() {
        RequestApiCartDel requestApiCartDel=new RequestApiCartDel();
        ArrayList<Integer> cartDelList=new ArrayList<>();
        for (int i=0;i<3;i++){
            cartDelList.add((int)(100*Math.random()));
        }
        requestApiCartDel.setCartInfoIds(cartDelList);
        RetrofitHelper.getService(getActivity()).apiCartDel(requestApiCartDel)
                .compose(LBRxSchedulers.<ApiCartDel>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartDel>(getActivity()) {
                    @Override
                    public void onNext(ApiCartDel apiCartDel) {

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    private void apiCartEmptied() {
        RetrofitHelper.getService(getActivity()).apiCartEmptied()
                .compose(LBRxSchedulers.<ApiCartEmptied>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiCartEmptied>(getActivity()) {
                    @Override
                    public void onNext(ApiCartEmptied apiCartEmptied) {

                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });

    }

    private void apiGoodsGuessmeLike() {
        // On a non-empty success the list and its dividers are shown and the placeholder hidden.
        // If the hidden label already shows the done text, showShoppingEditListView runs again to
        // hide what was just shown. Otherwise the tip, dividers and items are cleared, and the
        // placeholder only shows when the cart itself is empty.
        RetrofitHelper.getService(getActivity()).apiGoodsGuessmeLike(new RequestApiGoodsGuessmeLike(30))
                .compose(LBRxSchedulers.<ApiGoodsGuessmeLike>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiGoodsGuessmeLike>(getActivity()) {
                    @Override
                    public void onNext(ApiGoodsGuessmeLike apiGoodsGuessmeLike) {
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiGoodsGuessmeLike.getRetCode()) && apiGoodsGuessmeLike.getApiResult()!=null && apiGoodsGuessmeLike.getApiResult().size()>0){
                            initShoppingGuessLikeData(apiGoodsGuessmeLike.getApiResult());
                            view_left_line_flag.setVisibility(View.VISIBLE);
                            view_right_line_flag.setVisibility(View.VISIBLE);
                            shop_view_top_line_gcaini.setVisibility(View.VISIBLE);

                            shop_view_zhanwei_empty_mall.setVisibility(View.GONE);
                            String topEditStr=""+shop_top_setting_top.getText();
                            if ("完成".equals(topEditStr)){
                                showShoppingEditListView();

                            }else {
                                shop_guess_like_tip.setVisibility(View.VISIBLE);
                            }
                        }else {
                            shop_guess_like_tip.setVisibility(View.INVISIBLE);
                            view_left_line_flag.setVisibility(View.INVISIBLE);
                            view_right_line_flag.setVisibility(View.INVISIBLE);
                            shop_view_top_line_gcaini.setVisibility(View.INVISIBLE);
                            if (isNeedShowEmptyPage){
                                shop_view_zhanwei_empty_mall.setVisibility(View.VISIBLE);

                            }else {
                                shop_view_zhanwei_empty_mall.setVisibility(View.GONE);
                            }
                            if (shoppingCarAdapterGuessLike!=null){
                                guessmeLikeList.clear();
                                shoppingCarAdapterGuessLike.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }

    private void initShoppingGuessLikeData(List<ApiGoodsGuessmeLike.GuessmeLikeEntity> apiResult) {
        // Empties the list the current adapter holds, then points the field at the server's list;
        // a new adapter is built because the old one still references the previous list.
        guessmeLikeList.clear();
        guessmeLikeList=apiResult;
        shoppingCarAdapterGuessLike=new ShoppingCarAdapterGuessLike(getActivity(),guessmeLikeList,R.layout.shop_item_guess_like_fragment);
        xListView_guess.setAdapter(shoppingCarAdapterGuessLike);
        xListView_guess.setFocusable(false);
        shoppingCarAdapterGuessLike.notifyDataSetChanged();
    }
    /**
     * Hands the subscription from onRealViewLoaded back to RxBus on teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregisteredAll(disposable);

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginFailedOrCancel() {

    }
}
