/*
 * Backs the search screen: fuzzy search and hot-search requests go to the network, while search
 * history is read locally from SharedPreferences.
 */
package com.valvarel.mall.model.home;

import android.content.Context;
import android.text.TextUtils;

import com.valvarel.mall.adapter.home.MallConstantPond;
import com.caldemex.baselibrary.entity.home.ResponseHotSearchBean;
import com.caldemex.baselibrary.entity.home.ResponseSearchResultBean;
import com.caldemex.baselibrary.request.home.RequestSearchBody;
import com.caldemex.baselibrary.utils.LogUtils;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import io.reactivex.Observable;

public class SearchModel {
    private Context context;

    public SearchModel(Context context) {
        this.context = context;
    }


    public Observable<ResponseSearchResultBean> getFuzzyQueryList(RequestSearchBody requestSearchBody) {
        return RetrofitHelper.getService(context).getFuzzySearchData(requestSearchBody);
    }

    /**
     * Accepts any Object as the request body and passes it through without checks.
     */
    public Observable<ResponseHotSearchBean> getHotSearchList(Object requestBody) {
        return RetrofitHelper.getService(context).getHotSearchData(requestBody);
    }


    public Observable<String> getSearchHistoryList(String key) {
        // Both values are read with an empty-string default, so a missing key yields "" rather
        // than null; here they are only written to the log.
        String mobile = SharedPreferencesUtils.getString(context, "mobile", "");
        String searchHistory = SharedPreferencesUtils.getString(context, MallConstantPond.KEY_SEARCH_HISTORY, "");
        LogUtils.e("search", "--mobile:" + mobile + "===searchHistory:" + searchHistory);
        if (!TextUtils.isEmpty(searchHistory)) {
            return Observable.just(searchHistory);
        }

        // Reached when no history is stored, so callers get null instead of an Observable and must
        // check before subscribing.
        return null;
    }
}
