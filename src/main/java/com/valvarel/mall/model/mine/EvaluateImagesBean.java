/*
 * Groups a list of EvaluateUrlBean entries with an LBOffLineGoodsPersenter and a TagAdapter over
 * that same entry type; all three are set once in the constructor and stay reachable as public,
 * reassignable fields.
 */
package com.valvarel.mall.model.mine;

import com.valvarel.mall.activity.mine.persenter.LBOffLineGoodsPersenter;
import com.caldemex.baselibrary.entity.mine.EvaluateUrlBean;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;

import java.util.ArrayList;

public class EvaluateImagesBean {
    public ArrayList<EvaluateUrlBean> urls;
    public LBOffLineGoodsPersenter presenter;
    public TagAdapter<EvaluateUrlBean> tagAdapter;

    public EvaluateImagesBean(ArrayList<EvaluateUrlBean> urls, LBOffLineGoodsPersenter presenter, TagAdapter<EvaluateUrlBean> tagAdapter) {
        this.urls = urls;
        this.presenter = presenter;
        this.tagAdapter = tagAdapter;
    }
}
