/*
 * Drives a search screen with two panels: while the trimmed query is empty it shows saved history
 * and hot terms, and otherwise it shows fuzzy-query suggestions. SearchPresenter is built in
 * initView and calls back into the SearchView methods here with the history, hot and fuzzy lists;
 * initData does the first fetch and onResume refetches on later returns. Choosing a term by
 * keyboard search or by tapping a history, hot or suggestion entry opens YzqSearchResultActivity
 * with a "keyWord" extra and passes the term to saveSearchHistory. History is kept in
 * SharedPreferences as one comma-joined string of at most six terms, newest first, under a key
 * suffixed with MallConstantPond.seachIndexFlag.
 */
package com.valvarel.mall.activity.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.adapter.home.MallConstantPond;
import com.valvarel.mall.adapter.home.SearchHistoryAdapter;
import com.valvarel.mall.adapter.home.SearchInfoAdapter;
import com.valvarel.mall.model.home.SearchModel;
import com.valvarel.mall.presenter.home.SearchPresenter;
import com.valvarel.mall.view.home.SearchView;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.ListUtils;
import com.caldemex.baselibrary.utils.NoDoubleClickListener;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.fenvirel.uilibrary.recyclerview.BaseAdapter;
import com.fenvirel.uilibrary.recyclerview.DividerItemDecoration;
import com.fenvirel.uilibrary.recyclerview.FullyGridLayoutManager;
import com.fenvirel.uilibrary.recyclerview.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class YzqSearchActivity extends BaseActivity<SearchPresenter> implements SearchView {
    private ImageView mIvBack;
    private EditText mEtToSearch;
    private RelativeLayout mRlPleaseSearch;
    private RelativeLayout mRlSearchHistory;
    private ImageView mIvDeleteHistory;
    private RecyclerView mRecyclerViewHotSearch;
    private RecyclerView mRecyclerViewSearchHistory;
    private LinearLayout mLlSearchHistoryAndHotSearch;
    private LinearLayout mLlFuzzyQueryLayout;
    private RecyclerView mRecyclerViewFuzzyQuery;

    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Working copy of the history used by saveSearchHistory; it is filled from tempList only when
     * empty, and it is cleared in onResume and by the delete dialog so a stale copy is not merged
     * into freshly loaded data.
     */
    private List<String> allSearchHistoryList=new ArrayList<>();
    /**
     * Last history list delivered to setSearchHistoryData; the field is assigned that same list
     * object, which saveSearchHistory then seeds from.
     */
    private List<String> tempList= new ArrayList<>();
    private TextView txt_search_back;
    private ImageView iv_search_deleted;
    /**
     * initView appends the index flag to this base key; the result is passed to getSearchHistory,
     * emptied by the delete dialog and written under the "mobile" preference on each save.
     */
    private String userKey = "1234567890";//用于保存搜索记录的Key
    /**
     * Preference key that saveSearchHistory writes the joined history to; initView suffixes it and
     * also copies it into MallConstantPond.KEY_SEARCH_HISTORY.
     */
    public String KEY_SEARCH_HISTORY = "searchHistory";
    /**
     * True from initView until the first onPause, so the first onResume skips the reload that
     * initData already performs.
     */
    private boolean isFristInitPage=false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both keys start from their field literals in each new instance, so the flag is appended
        // only once per screen.
        userKey=userKey+MallConstantPond.seachIndexFlag;
        KEY_SEARCH_HISTORY=KEY_SEARCH_HISTORY+MallConstantPond.seachIndexFlag;
        MallConstantPond.KEY_SEARCH_HISTORY=KEY_SEARCH_HISTORY;
        isFristInitPage=true;
        mIvBack = findViewById(R.id.iv_search_back);
        mEtToSearch = findViewById(R.id.et_to_search);
        mRlPleaseSearch = findViewById(R.id.rl_please_search);
        mIvDeleteHistory = findViewById(R.id.iv_delete_search_history);
        mRlSearchHistory = findViewById(R.id.rl_search_history);
        mRecyclerViewHotSearch = findViewById(R.id.recycler_view_hot_search);
        mRecyclerViewSearchHistory = findViewById(R.id.recycler_view_search_history);
        mRecyclerViewFuzzyQuery = findViewById(R.id.recycler_view_fuzzy_query);
        mLlSearchHistoryAndHotSearch = findViewById(R.id.ll_search_history_and_hot_search);
        mLlFuzzyQueryLayout = findViewById(R.id.ll_fuzzy_query_layout);
        txt_search_back = findViewById(R.id.txt_search_back);
        iv_search_deleted = findViewById(R.id.iv_search_deleted);


        // The presenter is created before the listeners are attached, because the text watcher
        // calls it as soon as text changes.
        mPresenter = new SearchPresenter(new SearchModel(this), this);
        // Start on the history and hot-search panel; the suggestion panel appears only after a
        // fuzzy reply arrives.
        showSearchHistoryAndHotSearchView();

        initRecyclerView(mRecyclerViewHotSearch);
        initRecyclerView(mRecyclerViewFuzzyQuery);

        // History terms are laid out three per row, while the hot and fuzzy lists are single
        // vertical lists with dividers.
        mRecyclerViewSearchHistory.setLayoutManager(new FullyGridLayoutManager(this, 3));

        initListener();

    }

    @Override
    protected void initData() {
        // Both replies come back through setSearchHistoryData and setHotSearchData.
        mPresenter.getSearchHistory(userKey);
        mPresenter.getHotSearchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFristInitPage){//考虑到并不是打开app首次进入搜索的情况下，才要做初始化
            //强制刷新数据上新页面增加修改的搜索数据展示
            allSearchHistoryList.clear();
            tempList.clear();
            mPresenter.getSearchHistory(userKey);
            mPresenter.getHotSearchData();

            // On every later resume, this screen closes itself if the shared
            // isNeedClosedCollection or isNeedClosedSeach (back from the results) flag is set.
            if (MallConstantPond.isNeedClosedCollection || MallConstantPond.isNeedClosedSeach){
                finish();
            }
        }

        // Makes the box focusable in touch mode again, then requestFocus followed by clearFocus
        // leaves it without focus on every resume.
        if (mEtToSearch!=null){
            mEtToSearch.setFocusable(true);
            mEtToSearch.setFocusableInTouchMode(true);
            mEtToSearch.requestFocus();
            mEtToSearch.clearFocus();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFristInitPage=false;
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this, 1, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    private void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        mEtToSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides the panel, so input made only of spaces counts as empty
                // and keeps the history panel shown.
                String etContent = getEtContent();
                if (!TextUtils.isEmpty(etContent)){//有搜索内容
                    // Each change with content issues a new fuzzy request; its reply arrives in
                    // setFuzzyQueryData, which switches panels.
                    mPresenter.getFuzzyQueryData();
                    iv_search_deleted.setVisibility(View.VISIBLE);
                } else{//搜索框为空
                    showSearchHistoryAndHotSearchView();
                    iv_search_deleted.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtToSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result=false;
                // Only the keyboard's search action is handled; it returns true to consume the
                // action, and any other action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    String mEtToSearchStr=mEtToSearch.getText()+"";

                    // The results screen opens even for an empty box, and the raw untrimmed text
                    // is sent, unlike getEtContent; only nonempty text reaches saveSearchHistory.
                    Intent intent = new Intent(YzqSearchActivity.this, YzqSearchResultActivity.class);
                    intent.putExtra("keyWord", mEtToSearchStr);
                    startActivity(intent);

                    if (mEtToSearchStr!=null && !TextUtils.isEmpty(mEtToSearchStr)){
                        if (mEtToSearchStr.length()>0){
                            saveSearchHistory(mEtToSearchStr, userKey);//保存数据到本地
                        }
                    }
                    result = true;
                }
                return result;
            }
        });

        mEtToSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        txt_search_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });

        iv_search_deleted.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Clearing the text fires onTextChanged with empty content, which restores the
                // history panel and hides this clear icon.
                mEtToSearch.setText("");
            }
        });

    }

    private void showDeleteDialog() {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认删除全部搜索历史?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empties the in-memory lists and writes empty strings under both keys, so the
                // next saveSearchHistory starts from nothing.
                allSearchHistoryList.clear();//清除list
                tempList = new ArrayList<>();
                SharedPreferencesUtils.setString(YzqSearchActivity.this,userKey,"");//清除SP
                SharedPreferencesUtils.setString(YzqSearchActivity.this,KEY_SEARCH_HISTORY,"");//EG:searchHistory+store
                mRlSearchHistory.setVisibility(View.GONE);//清除展示
                dialog.dismiss();
            }
        });
        builder.create().show();


    }

    @Override
    public void showLoading() {
        showProgressDialog(this, false);
    }

    @Override
    public void showError(String msg) {
        ToastMgr.ToastShortBottomCenter(this,msg);
    }

    @Override
    public void dismissLoading() {
        hideProgressDialog();
    }

    @Override
    public String getEtContent() {
        return mEtToSearch.getText().toString().trim();//此处需要去除掉两边的空格，否则可能会出现空格和首位都含有字符，影响模糊查询的结果返回
    }

    @Override
    public void setSearchHistoryData(final List<String> searchHistoryData) {
        // An empty list hides the history block; otherwise a new adapter replaces the previous one
        // on every delivery.
        if (!ListUtils.isEmpty(searchHistoryData)) {
            mRlSearchHistory.setVisibility(View.VISIBLE);

            tempList=searchHistoryData;//把刚读取到的数据传递给属性变量
            searchHistoryAdapter = new SearchHistoryAdapter(this, R.layout.item_search_history_layout, searchHistoryData);
            mRecyclerViewSearchHistory.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.notifyDataSetChanged();
            searchHistoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a term opens its results and saves it again, which moves it to the
                    // front of the stored history.
                    String keyWord = searchHistoryData.get(position);
                    Intent intent = new Intent(YzqSearchActivity.this, YzqSearchResultActivity.class);
                    intent.putExtra("keyWord", keyWord);
                    startActivity(intent);
                    saveSearchHistory(keyWord, userKey);//保存数据到本地
                }
            });
        } else {
            mRlSearchHistory.setVisibility(View.GONE);
        }
    }

    //保存数据
    private void saveSearchHistory(String searchContent, String key) {
        if (!TextUtils.isEmpty(searchContent)){
            // Seeds the working list from the last loaded history only when it is empty; when both
            // are empty the else branch stores the term alone.
            if (allSearchHistoryList.isEmpty()) allSearchHistoryList.addAll(tempList);//从SP里面读取到的数据传递给初长度为0的全局变量上
            if (allSearchHistoryList.size()>0){
                //从SP缓存里读取list数据，此时有可能为空
                for (int i = 0; i<allSearchHistoryList.size();i++){
                    String s = allSearchHistoryList.get(i);
                    if (searchContent.equals(s)){//在SP的list里面找到了存在的，删除它
                        allSearchHistoryList.remove(i);
                    }
                }
                allSearchHistoryList.add(0, searchContent);//将新记录加进去

                //无论是有数据还是新数据，长度6以上的截取掉
                if (allSearchHistoryList.size()>6){
                    for (int j = allSearchHistoryList.size()-1; j>=6; j--) {
                        allSearchHistoryList.remove(j);
                    }
                }
                //将list转换为String
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0;j<allSearchHistoryList.size();j++){
                    String str=allSearchHistoryList.get(j);
                    stringBuffer.append(str+",");
                }
                // The list holds at least the nonempty new term here, so the buffer is never empty
                // and this drops only the trailing comma: "b,a,c," becomes "b,a,c".
                stringBuffer.deleteCharAt(stringBuffer.length()-1);
                SharedPreferencesUtils.setString(this,KEY_SEARCH_HISTORY,stringBuffer.toString());
            } else{//长度为0的情况下存入SP
                SharedPreferencesUtils.setString(this,KEY_SEARCH_HISTORY,searchContent);
            }
            // Every save also writes userKey under the "mobile" preference.
            SharedPreferencesUtils.setString(this,"mobile",userKey);
        }
    }

    @Override
    public void setHotSearchData(final List<String> hotSearchList) {
        // While the box is empty, arriving hot-search data switches the screen back to the history
        // and hot-search panel.
        if (TextUtils.isEmpty(getEtContent())) {
            showSearchHistoryAndHotSearchView();
        }
        // A fresh adapter is built for each delivery, and its clicks index into hotSearchList, the
        // list given to this call.
        SearchInfoAdapter hotSearchAdapter = new SearchInfoAdapter(this, R.layout.item_search_info_layout, hotSearchList);
        mRecyclerViewHotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.notifyDataSetChanged();
        hotSearchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String keyWord = hotSearchList.get(position);
                Intent intent = new Intent(YzqSearchActivity.this, YzqSearchResultActivity.class);
                intent.putExtra("keyWord", keyWord);
                startActivity(intent);
                saveSearchHistory(keyWord, userKey);//保存数据到本地
            }
        });
    }

    @Override
    public void setFuzzyQueryData(final List<String> fuzzyQueryList) {
        // The suggestion panel is shown here rather than in onTextChanged, so it appears only once
        // a fuzzy reply arrives.
        showFuzzyListView();
        SearchInfoAdapter fuzzySearchAdapter = new SearchInfoAdapter(this, R.layout.item_search_info_layout, fuzzyQueryList);
        mRecyclerViewFuzzyQuery.setAdapter(fuzzySearchAdapter);
        fuzzySearchAdapter.notifyDataSetChanged();
        fuzzySearchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String keyWord = fuzzyQueryList.get(position);
                Intent intent = new Intent(YzqSearchActivity.this, YzqSearchResultActivity.class);
                intent.putExtra("keyWord", keyWord);
                startActivity(intent);
                saveSearchHistory(keyWord, userKey);//保存数据到本地
            }
        });
    }

    @Override
    public void showFuzzyListView() {
        // The two panels are exclusive: each of these two methods shows one and hides the other.
        mLlSearchHistoryAndHotSearch.setVisibility(View.GONE);
        mLlFuzzyQueryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchHistoryAndHotSearchView() {
        mLlSearchHistoryAndHotSearch.setVisibility(View.VISIBLE);
        mLlFuzzyQueryLayout.setVisibility(View.GONE);
    }
}
