package com.caldemex.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldemex.baselibrary.view.JMLoadingDialog;

/**
 * A page whose content is set up (onRealViewLoaded) only once it is first shown: at once when it
 * is visible on creation, otherwise when a pager makes it visible. The inflated view is kept, so
 * a page that a pager drops and brings back is not set up twice.
 */
public abstract class LazyFragment extends Fragment {

    private View mRootView;
    private boolean mLoaded;
    private JMLoadingDialog mLoadingDialog;

    protected abstract int getResId();

    protected abstract void onRealViewLoaded(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getResId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    /**
     * The set-up is posted, so a subclass's own setUserVisibleHint (which runs after this super
     * call) still sees the page as not set up and does not load it a second time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !mLoaded && mRootView != null) {
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        loadOnce();
                    }
                }
            });
        }
    }

    private void loadOnce() {
        if (!mLoaded) {
            mLoaded = true;
            onRealViewLoaded(mRootView);
        }
    }

    protected void showProgressDialog(Context context, boolean cancel) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new JMLoadingDialog.Builder(context).setCancelOutside(cancel)
                    .setMessage("正在加载").createDialog();
        }
        mLoadingDialog.show();
    }

    protected void hideProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
