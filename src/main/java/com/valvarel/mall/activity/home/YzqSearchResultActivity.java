/*
 * Shows the goods found for the term passed in the "keyWord" extra, fetched through
 * CommonGoodsListPresenter with a sort code, page 1 and page size 100, and lists them so a tap
 * opens YzqGoodsDetailActivity with the goods id. The radio group refetches with a new sort code,
 * and getData empties the list before requesting so results replace rather than append. Leaving by
 * the back arrow or back key sets MallConstantPond.isNeedClosedSeach so the search screen finishes
 * itself on its next onResume, while tapping the search header clears it so the user lands back on
 * the search screen. On later resumes this screen finishes itself when isNeedClosedCollection is
 * set.
 */
package com.valvarel.mall.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.CommonGoodsListAdapter;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.model.home.CommonGoodsListModel;
import com.valvarel.mall.presenter.home.CommonGoodsListPresenter;
import com.valvarel.mall.view.home.CommonGoodsDataView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.home.ResponseBannerBean;
import com.caldemex.baselibrary.entity.home.ResponseCategoryHorBean;
import com.caldemex.baselibrary.entity.home.ResponseGoodsListBean;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class YzqSearchResultActivity extends BaseActivity<CommonGoodsListPresenter> implements CommonGoodsDataView<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> {

    private ImageView mIvBack;
    private RelativeLayout mRlSearch;
    private RadioGroup mRadioGroupSort;
    private RecyclerView mRecyclerViewResult;
    private TextView tvSearchContent;

    /**
     * pageIndex is reset to 1 on each sort change and is not advanced anywhere in this class.
     */
    private int pageIndex = 1;
    private int orderBy=0;//排序前台传的是0,查看后台接口返回ID
    private int pageSize = 100;// 默认每一页的条目数
    /**
     * Backs the result list: setGoodsListData appends to it, getData clears it, and item clicks
     * index into it.
     */
    private List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> allGoodsList=new ArrayList<>();
    private CommonGoodsListAdapter goodsListAdapter;
    private String keyWord;
    private Context mContext;
    /**
     * True from initView until the first onPause, so the close check in onResume runs only when
     * returning to this screen.
     */
    private boolean isFristInitPage=false;

    @Override
    protected int getContentViewLayoutID() {
        mContext=this;
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isFristInitPage=true;
        mIvBack = findViewById(R.id.iv_back_arrow);
        tvSearchContent = findViewById(R.id.tv_search_result);
        mRlSearch = findViewById(R.id.rl_header_search_result);
        mRadioGroupSort = findViewById(R.id.rg_search_result);
        mRecyclerViewResult = findViewById(R.id.recycler_view_search_result);

        mRecyclerViewResult.setLayoutManager(new FullyLinearLayoutManager(this,1,false));
        mRecyclerViewResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mPresenter = new CommonGoodsListPresenter(new CommonGoodsListModel(this), this);
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the shared flag and finishes the screen here, returning false instead
        // of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MallConstantPond.isNeedClosedSeach=true;//当点击返回键的时候同时关闭搜索页面
            finish();
            return false;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFristInitPage){
            if (MallConstantPond.isNeedClosedCollection){
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFristInitPage=false;
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallConstantPond.isNeedClosedSeach=true;//点击返回按钮的时候同时关闭掉搜索页面
                finish();
            }
        });

        mRlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MallConstantPond.isNeedClosedSeach=false;//当点击了希望继续搜索的时候，关闭掉当前页面的时候不去同时关闭搜索页面
                finish();
            }
        });

        mRadioGroupSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each sort choice starts again from page 1 with orderBy 1, 2 or 3, which is
                // passed through to the list request.
                switch (checkedId) {
                    case R.id.rb_search_result_newest:// 上新排序
                        pageIndex = 1;
                        orderBy= 1;
                        getData();
                        break;
                    case R.id.rb_search_result_sales_num:// 销量排序
                        pageIndex = 1;
                        orderBy= 2;
                        getData();
                        break;
                    case R.id.rb_search_result_price:// 价格排序
                        pageIndex = 1;
                        orderBy= 3;
                        getData();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getData() {
        // Clearing and notifying first leaves the list empty while the request runs, so the new
        // sort's results replace the old ones instead of being appended.
        allGoodsList.clear();
        if (goodsListAdapter!=null){
            goodsListAdapter.notifyDataSetChanged();
        }
        mPresenter.getSearchResultListData(this,keyWord,orderBy,pageIndex,pageSize);
    }

    @Override
    protected void initData() {
        // The term comes only from the intent; the same text is shown in the header and sent with
        // orderBy 0 and page 1.
        keyWord = getIntent().getStringExtra("keyWord");
        tvSearchContent.setText(keyWord);
        mPresenter.getSearchResultListData(this,keyWord,orderBy,pageIndex,pageSize);
    }

    @Override
    public void showLoading() {
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public void setGoodsListData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {
        // Results are appended to allGoodsList; the adapter is made only once, so later deliveries
        // reuse it, set it again and re-notify.
        allGoodsList.addAll(listData);
        if (goodsListAdapter==null){
            goodsListAdapter=new CommonGoodsListAdapter(this,R.layout.item_home_recommend,allGoodsList);
        }
        mRecyclerViewResult.setAdapter(goodsListAdapter);
        goodsListAdapter.notifyDataSetChanged();
        goodsListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes allGoodsList, the list the adapter was built over.
                ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean goodsDataBean = allGoodsList.get(position);
                Intent intent=new Intent(YzqSearchResultActivity.this, YzqGoodsDetailActivity.class);
                intent.putExtra("goodsId",goodsDataBean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setMoreData(List<ResponseGoodsListBean.GoodsListResultBean.GoodsDataBean> listData) {

    }

    @Override
    public void showEmptyView() {
        // An empty result only shows a toast; the list itself is not changed here, though getData
        // has already cleared it for sort changes.
        Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoNetWorkView() {

    }

    @Override
    public void completeRefresh() {

    }

    @Override
    public void completeLoadMore() {

    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void setBannerData(List<ResponseBannerBean> bannerList) {
        //该界面并不需使用到banner数据，所以忽略
    }

    @Override
    public void setCategoryHor(List<ResponseCategoryHorBean> categoryHorBeanList) {
        //该界面并不需使用到商品的分类，所以忽略
    }
}
