/*
 * Extends RecyclerView so a caller picks a list, grid or staggered layout with one call, and the
 * matching layout manager is built for it. LIST_GRID records the mode (0 list, 1 grid, 2
 * staggered), COLUMN_COUNT the span count and orientation the scroll direction. setOrientation
 * rebuilds the manager for the current mode from these fields. Once a mode call sets isModeSet,
 * later mode calls do nothing. Nested scrolling is switched off at construction.
 */
package com.fenvirel.uilibrary.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CRecycleView extends RecyclerView {

    private int LIST_GRID = 0;
    private int COLUMN_COUNT = 1;

    /**是否已设置RecycleView是list还是grid*/
    private boolean isModeSet = false;

    /**
     * Read by the list and grid managers and by new dividers; defaults to vertical.
     */
    private int orientation = LinearLayoutManager.VERTICAL;

    public CRecycleView(Context context) {
        super(context);
        // Called from each constructor, so views built in code and inflated from XML both have
        // nested scrolling disabled.
        init();
    }

    public CRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        //禁止嵌套滑动
        setNestedScrollingEnabled(false);
    }

    /**
     * 设置滑动方向
     * @param orientation
     * LinearLayoutManager.VERTICAL
     * LinearLayoutManager.HORIZONTAL
     */
    public void setOrientation(int orientation){
        this.orientation = orientation;
        // Rebuilds the manager for the current mode so the new direction takes effect; e.g. grid
        // mode with 3 columns becomes a 3-span horizontal grid.
        if(LIST_GRID == -1){

        }else if(LIST_GRID == 0){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(this.orientation);
            setLayoutManager(linearLayoutManager);
        }else if(LIST_GRID == 1){
            initGridMode();
        }else if(LIST_GRID == 2) {
            initStagMode();
        }
    }

    /**
     * 条目显示模式编辑(List)
     */
    public void setListMode(boolean mode){
        if(!isModeSet){
         // Only a true argument locks the mode; setListMode(false) still applies a list layout but
         // lets a later grid or staggered call replace it.
         if(mode){
             isModeSet = true;
         }
            LIST_GRID = 0;
            setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
            setNestedScrollingEnabled(false);
        }
    }

    /**
     * 条目显示模式编辑(Grid)
     * @param num 列数
     */
    public void setGridMode(int num){
        if(!isModeSet){
            isModeSet = true;
            // Stored before initGridMode, which reads it; setOrientation reuses it when
            // rebuilding.
            this.COLUMN_COUNT = num;

            LIST_GRID = 1;
            initGridMode();
        }
    }

    private void initGridMode(){
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),COLUMN_COUNT);
        layoutManager.setOrientation(orientation);
        setLayoutManager(layoutManager);
    }


    /**添加分割线方法*/
    public void setDivider(int dividerHeight ,int dividerColor){
        // Takes the orientation current at call time, so call it after setOrientation; each call
        // adds another decoration on top of earlier ones.
        CRecycleViewDivider cRecycleViewDivider = new CRecycleViewDivider(orientation,dividerHeight,dividerColor);
        addItemDecoration(cRecycleViewDivider);
    }


    /**
     * 混合模式
     * @param spanCount 列数
     */
    public void setStagMode(int spanCount){
        //设置混合模式
        if(!isModeSet){
            isModeSet = true;
            LIST_GRID = 2;
            this.COLUMN_COUNT = spanCount;
            initStagMode();
        }
    }

    private void initStagMode() {
        // Span count comes from COLUMN_COUNT and the direction is fixed to vertical; the
        // orientation field is not read here.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(COLUMN_COUNT,StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setReverseLayout(false);
        setLayoutManager(staggeredGridLayoutManager);
    }


}
