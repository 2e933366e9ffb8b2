/*
 * Screen with a back control and a list of suggested goods. onCreate wires the views and then
 * requests suggestions once. The list starts bound to an empty adapter and is rebound to a new
 * adapter holding the response list when that list is non-empty. A failed code or an empty result
 * clears whatever is shown.
 */
package com.valvarel.mall.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.shoppingcar.ShoppingCarAdapterGuessLike;
import com.caldemex.baselibrary.entity.shopcar.ApiGoodsGuessmeLike;
import com.caldemex.baselibrary.entity.shopcar.RequestApiGoodsGuessmeLike;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.ArrayList;
import java.util.List;

public class ActivityMallCommodityNonExistent extends AppCompatActivity {

    private Context mContext;

    private View view_back_mall_bank;

    private ListView xListView_guess;
    ShoppingCarAdapterGuessLike shoppingCarAdapterGuessLike;
    private List<ApiGoodsGuessmeLike.GuessmeLikeEntity> guessmeLikeList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_commodity_nonexistent);
        mContext = this;
        initView();
        initListener();
        initData();

    }

    private void initView() {

        view_back_mall_bank = findViewById(R.id.view_back_mall_bank);

        xListView_guess = findViewById(R.id.xListView_guess);
        // Binding an adapter over the empty list gives the ListView an adapter before the request
        // returns.
        shoppingCarAdapterGuessLike = new ShoppingCarAdapterGuessLike(mContext, guessmeLikeList, R.layout.shop_item_guess_like_fragment);
        xListView_guess.setAdapter(shoppingCarAdapterGuessLike);
        xListView_guess.setFocusable(false);
        shoppingCarAdapterGuessLike.notifyDataSetChanged();

    }

    private void initListener() {

        view_back_mall_bank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        apiGoodsGuessmeLike();
    }

    private void apiGoodsGuessmeLike() {
        // Requests suggestions with argument 30 and handles the reply in onNext.
        RetrofitHelper.getService(mContext).apiGoodsGuessmeLike(new RequestApiGoodsGuessmeLike(30))
                .compose(LBRxSchedulers.<ApiGoodsGuessmeLike>io_main())
                .subscribe(new ProgressDialogSubcriber<ApiGoodsGuessmeLike>(mContext) {
                    @Override
                    public void onNext(ApiGoodsGuessmeLike apiGoodsGuessmeLike) {
                        // Requires the success code, a non-null result and at least one item.
                        // Anything else falls to the else branch.
                        if (RetrofitHelper.CODE_SUCCESS.equals(apiGoodsGuessmeLike.getRetCode()) && apiGoodsGuessmeLike.getApiResult() != null && apiGoodsGuessmeLike.getApiResult().size() > 0) {
                            initShoppingGuessLikeData(apiGoodsGuessmeLike.getApiResult());
                        } else {
                            // Clears the list and refreshes the adapter, so a failed or empty
                            // reply shows an empty list instead of older items.
                            if (shoppingCarAdapterGuessLike != null) {
                                guessmeLikeList.clear();
                                shoppingCarAdapterGuessLike.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        // Returns true so that the subscriber shows its progress dialog while the
                        // request runs.
                        return true;
                    }
                });
    }

    private void initShoppingGuessLikeData(List<ApiGoodsGuessmeLike.GuessmeLikeEntity> apiResult) {
        // Clearing first empties the list that the current adapter holds. The field then points at
        // the response list, which the new adapter shows and which a later empty response would
        // clear.
        guessmeLikeList.clear();

        guessmeLikeList = apiResult;
        shoppingCarAdapterGuessLike = new ShoppingCarAdapterGuessLike(mContext, guessmeLikeList, R.layout.shop_item_guess_like_fragment);
        xListView_guess.setAdapter(shoppingCarAdapterGuessLike);
        xListView_guess.setFocusable(false);
        shoppingCarAdapterGuessLike.notifyDataSetChanged();
    }

}
