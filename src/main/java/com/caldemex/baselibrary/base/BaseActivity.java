/*
 * Gives every screen a shared frame. onCreate inflates a base layout holding an action bar and a
 * content frame, then hides the bar. It then inflates the subclass layout into that frame and
 * calls initView and then initData. The overridden setContentView(int) routes layouts into the
 * frame, so it can only run after initBaseViews has found the frame. One lazily created loading
 * dialog serves the progress methods and is dismissed on destroy, when a presenter set by the
 * subclass is also notified.
 */
package com.caldemex.baselibrary.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caldemex.baselibrary.R;
import com.caldemex.baselibrary.view.JMLoadingDialog;
import com.caldemex.baselibrary.view.ZhlActionBarView;
import com.caldemex.baselibrary.view.ZhlStatusBarUtil;

/**
 * 基activity;
 */

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView{
    public ZhlActionBarView mActionBarView;
     private FrameLayout mContentLayout;
    private BaseActivity mActivity;
    private  JMLoadingDialog mLoadingDialog;
    private  static final int ACTION_BAR_COLOR_DEFAULT = 0x00000000;
    /**
     * Nothing in this class assigns it; a subclass must set it for onDestroy to notify the
     * presenter.
     */
    public T mPresenter;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView =  LayoutInflater.from(this).inflate(R.layout.zhl_activity_base, null);
        // Passing a View uses the platform overload, not the int override below, so the base
        // layout becomes the window content.
        setContentView(mRootView);
        initBaseViews();

        // 设置状态栏
        setStatusBar();

        // Goes through the override, so the subclass layout is added inside the content frame
        // found by initBaseViews.
        setContentView(getContentViewLayoutID());
        initView(savedInstanceState);
        initData();

    }

    public void setStatusBar(){
    }
    /**
     * 初始化各种view view
     *
     */
    private void initBaseViews() {
        mActionBarView  = mRootView.findViewById(R.id.actionbar);
        mContentLayout =  mRootView.findViewById(R.id.fl_content);
        initVariables();
    }



    private void initVariables(){
        mActivity = this;
        ZhlStatusBarUtil.setColor(this,0x00000000);
        mActionBarView.hideActionBar();
    }


    @Override
    public void setContentView(int layoutResID) {
        // Each call adds another child to the frame rather than replacing it, and because no
        // parent is given, the inflated root's layout_ attributes are not applied.
        mContentLayout.addView( LayoutInflater.from(this).inflate(layoutResID, null));

    }


    /**
     * 初始化view
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /***
     * 加载内容;
     */
    protected abstract int getContentViewLayoutID();

    /**
     * 初始化数据;
     */
    protected abstract void initData();

    protected void showProgressDialog(Context context,boolean candcel ){

        // Built only once; later calls reuse it, so the context and cancel flag of the first call
        // stay in effect.
        if (mLoadingDialog==null){
            mLoadingDialog = new JMLoadingDialog.Builder(context).setCancelOutside(candcel)
                    .setMessage("正在加载").createDialog();
        }
        mLoadingDialog.show();

    }
    protected void showProgressDialog(Context context,boolean candcel,String str ){

        // The dialog is rebuilt on each call so the given context, cancel flag and message are used.
        hideProgressDialog();
        mLoadingDialog = new JMLoadingDialog.Builder(context).setCancelOutside(candcel)
                .setMessage(str).createDialog();
        mLoadingDialog.show();

    }
    protected  void hideProgressDialog(){
        // Does nothing when no dialog was created or it is already hidden, and keeps the instance
        // for reuse.
        if (mLoadingDialog!=null&&mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }


    public  void openActivity(Class <?> targetActivityClass, Bundle mbundle){
        Intent intent =new Intent(this ,targetActivityClass);
        if (mbundle!=null){
            intent.putExtras(mbundle);
        }
         startActivity(intent);
    }

    public  void openActivity(Class<?> targetActivityClass){
          openActivity(targetActivityClass,null);
    }

    public void openActivityAndCloseThis(Class<?> targetActivityClass) {
        this.openActivity(targetActivityClass);
        this.finish();
    }

    public void openActivityAndCloseThis(Class<?> targetActivityClass, Bundle bundle) {
        this.openActivity(targetActivityClass, bundle);
        this.finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        hideProgressDialog();
        if (mPresenter!=null){
            mPresenter.onDestoryView();
        }
    }
}
