package com.valvarel.mall.view.home;

import com.caldemex.baselibrary.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {

    /**
     * 设置模糊查询数据
     * @param fuzzyList 模糊查询数据列表
     */
    void setFuzzyQueryData(List<String> fuzzyList);

    /**
     * 设置搜索历史
     * @param searchList 搜索历史数据
     */
    void setSearchHistoryData(List<String> searchList);

    /**
     * 设置热门搜索数据
     * @param hotList 热门搜索数据
     */
    void setHotSearchData(List<String> hotList);

    // 显示搜索历史和热门搜索view
    void showSearchHistoryAndHotSearchView();

    // 显示模糊查询的listView
    void showFuzzyListView();

    /**
     * The only member that returns a value, so a presenter can read the current input text from
     * the view.
     */
    String getEtContent();
}
