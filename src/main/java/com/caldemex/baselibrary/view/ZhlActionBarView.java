/*
 * A reusable title bar that inflates its own layout into this RelativeLayout. The layout holds a
 * common bar with a back icon, a title and left and right button containers, plus a separate
 * custom container that replaces the common bar once setCustomerView is called. Buttons are built
 * by initItemView from a shared item layout with a text view, an image view and a ZhlRoundView
 * press highlight, then appended to the left or right container in call order. Touch listeners on
 * each button toggle the highlight and the text color while pressed. The back icon finishes the
 * host activity unless its handler is replaced.
 */
package com.caldemex.baselibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldemex.baselibrary.R;

/**
 * ZhlActionBarView , 页面通用的标题栏.
 * <p/>
 * demo:
 * * <com.caldemex.baselibrary.view.ZhlActionBarView
 * android:id="@+id/action_bar_view"
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * android:layout_alignParentTop="true"
 * android:background="@android:color/white"/>
 * <p/>
 */
public class ZhlActionBarView extends RelativeLayout {

    /**
     * These are parsed with Color.parseColor, so each constant must stay in #RRGGBB or #AARRGGBB
     * form.
     */
    private static final String ACTIONBAR_BACKGROUND_COLOR_DEFAULT = "#FFFFFF";
    private static final String ACTION_TEXT_COLOR_DEFAULT = "#333333";
    private static final String ACTION_TEXT_COLOR_SELECTED = "#FF6600";
    /**
     * In dp; dip2px converts it when setActionBarHeight falls back to it.
     */
    private static final int ACTIONBAR_HEIGHT_DEFAULT = 48;

    private ImageView mBackTv;
    private RelativeLayout mActionBarContent;
    private RelativeLayout mCommonActionBarContainer;
    private LinearLayout mLeftActionButtonContainer;
    private LinearLayout mRightActionButtonContainer;
    private TextView mTitleTv;
    private LinearLayout mCustomActionBarContainer;
    /**
     * Kept in step with the content container's background by both setActionBarBackgroundColor
     * overloads.
     */
    public int mActionBarBackgroundColor;


    public ZhlActionBarView(Context context) {
        this(context, null, 0);
    }

    public ZhlActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZhlActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with this view as root attaches the layout, so every findViewById lookup below
     * must come after the inflate.
     */
    private void init() {
        mActionBarBackgroundColor = Color.parseColor(ACTIONBAR_BACKGROUND_COLOR_DEFAULT);

        LayoutInflater.from(getContext()).inflate(R.layout.zhl_view_action_bar, this);
        mActionBarContent = findViewById(R.id.rl_actionbar_container);
        mLeftActionButtonContainer = findViewById(R.id.ll_left_container);
        mRightActionButtonContainer = findViewById(R.id.ll_right_container);
        mCommonActionBarContainer = findViewById(R.id.rl_common);
        mCustomActionBarContainer = findViewById(R.id.ll_customer);
        mTitleTv = findViewById(R.id.tv_title);
        mBackTv = findViewById(R.id.iv_back);
        // The default handler casts the context to Activity, so this view needs an Activity
        // context unless setBackButtonClickListener replaces the handler.
        mBackTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        // Re-applies the default white to both the field and the content container, so the bar
        // starts white whatever background the layout itself declares.
        setActionBarBackgroundColor(ACTIONBAR_BACKGROUND_COLOR_DEFAULT);
    }

    public void setBackButtonClickListener(OnClickListener listener) {
        mBackTv.setOnClickListener(listener);
    }

    public void hideActionBar() {
        this.setVisibility(GONE);
    }

    public void showActionBar() {
        this.setVisibility(VISIBLE);
    }

    /**
     * @param height 高度, 单位dp, 内部换算为px; 小于等于0时使用默认高度
     */
    public void setActionBarHeight(int height) {
        // The dp value is converted before the sign test; 0 or a negative input stays at or below
        // 0 after rounding and takes the 48 dp default, e.g. 144 px at density 3.0.
        height = dip2px(getContext(), height);
        // Assumes the view already has layout params, as it does once inflated from XML or added
        // to a parent.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) this.getLayoutParams();
        if (height > 0) {
            lp.height = height;
        } else {
            lp.height = dip2px(getContext(), ACTIONBAR_HEIGHT_DEFAULT);
        }
    }

    public void setActionTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setActionBarTitle(int resId) {
        mTitleTv.setText(getContext().getResources().getString(resId));
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, unlike the String overload,
     * which parses a literal color.
     */
    public void setActionBarTitleColor(int resId) {
        mTitleTv.setTextColor(ContextCompat.getColor(getContext(), resId));
    }


    /**
     * @param colorString 颜色的值, 非代表 , 如#FFFFFF
     */
    public void setActionBarTitleColor(String colorString) {
        mTitleTv.setTextColor(Color.parseColor(colorString));
    }

    public void setActionBarBackgroundColor(int color) {
        mActionBarBackgroundColor = color;
        mActionBarContent.setBackgroundColor(color);
    }

    public void setActionBarBackgroundColor(String color) {
        mActionBarBackgroundColor = Color.parseColor(color);
        mActionBarContent.setBackgroundColor(Color.parseColor(color));
    }


    /**
     * 此方法只是 添加, 此方法不推荐使用, ActionBar的自定义的布局, 请自定义一个 title
     * 调用此方法后 , 原通用的actionbar会 隐藏掉.
     *
     * @param view
     */
    public void setCustomerView(View view, ViewGroup.LayoutParams layoutParams) {
        // The common bar is hidden, not removed, so its title and buttons keep their state;
        // addView appends, so repeated calls stack several custom views.
        mCommonActionBarContainer.setVisibility(View.GONE);
        mCustomActionBarContainer.setVisibility(View.VISIBLE);

        mCustomActionBarContainer.addView(view, layoutParams);
    }

    /**
     * 此方法只是 添加, 此方法不推荐使用, ActionBar的自定义的布局, 请自定义一个 title
     * 调用此方法后 , 原通用的actionbar会 隐藏掉.
     *
     * @param view
     */
    public void setCustomerView(View view) {
        mCommonActionBarContainer.setVisibility(View.GONE);
        mCustomActionBarContainer.setVisibility(View.VISIBLE);

        // Full width and wrap-content height inside the custom container.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomActionBarContainer.addView(view, lp);
    }

    /**
     * 设置Actionbar左侧的按钮 点击事件
     * 应该先设置标题, 然后添加左侧按钮, 然后添加右侧按钮
     */
    public void addLeftTextActionBarButton(String btnText, View.OnClickListener listener) {
        addActionBarButton(btnText, 0, true, listener);
    }

    /**
     * 设置Actionbar左侧的按钮 点击事件
     * 应该先设置标题, 然后添加左侧按钮, 然后添加右侧按钮
     *
     * @param btnText 左侧按钮显示的文字
     */
    public void addLeftTextActionBarButton(int btnText, View.OnClickListener listener) {
        String strButtonText = getContext().getResources().getString(btnText);
        addActionBarButton(strButtonText, 0, true, listener);
    }

    /**
     * 设置Actionbar左侧的图片按钮 点击事件
     *
     * @param drawableResId 左侧按钮显示的图片资源
     */
    public void addLeftImageActionBarButton(int drawableResId, View.OnClickListener listener) {
        addActionBarButton("", drawableResId, true, listener);
    }

    /**
     * 设置Actionbar右侧的按钮 点击事件
     *
     * @param btnText 右侧按钮显示的文字
     */
    public void addRightTextActionBarButton(String btnText, View.OnClickListener listener) {
        addActionBarButton(btnText, 0, false, listener);
    }

    /**
     * 设置Actionbar右侧的按钮 点击事件
     *
     * @param btnText 右侧按钮显示的文字
     */
    public void addRightTextActionBarButton(int btnText, View.OnClickListener listener) {
        String strButtonText = getContext().getResources().getString(btnText);
        addActionBarButton(strButtonText, 0, false, listener);
    }

    /**
     * 设置Actionbar右侧的图片按钮 点击事件
     * * 应该先设置标题, 然后添加左侧按钮, 然后添加右侧按钮
     *
     * @param drawableResId 右侧按钮显示的图片资源
     */
    public void addRightImageActionBarButton(int drawableResId, View.OnClickListener listener) {
        addActionBarButton("", drawableResId, false, listener);
    }


    /**
     * The shared path for all six add methods: text buttons pass drawable id 0, and image buttons
     * pass an empty string, which initItemView uses to decide which child to show.
     */
    private void addActionBarButton(String btnText, int btnImagedResId, boolean isLeft, View.OnClickListener listener) {
        View itemView = initItemView(btnText, btnImagedResId, listener);
        addActionButtonToLayout(itemView, isLeft);
    }

    /**
     * 添加按钮进入
     *
     * @param view
     * @param isLeft
     */
    private void addActionButtonToLayout(View view, boolean isLeft) {
        // Each button wraps its content horizontally and fills the bar height; buttons appear in
        // the order they are added.
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        if (isLeft) {
            mLeftActionButtonContainer.addView(view, lp);
        } else {
            mRightActionButtonContainer.addView(view, lp);
        }
    }

    /**
     * 设置按下效果
     */
    private void setItemTouchListener(final View targetView, final ZhlRoundView roundView) {
        targetView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the pressed look is handled here: on ACTION_DOWN the highlight appears and
                // a text button turns #FF6600, and release or cancel restores INVISIBLE and
                // #333333.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //触屏在控件上
                        roundView.setVisibility(View.VISIBLE);
                        if (targetView instanceof TextView) {
                            ((TextView) targetView).setTextColor(Color.parseColor(ACTION_TEXT_COLOR_SELECTED));
                        }
                        break;
                    case MotionEvent.ACTION_UP: //触屏控件, 出来
                    case MotionEvent.ACTION_CANCEL: //在View上取消
                    case MotionEvent.ACTION_OUTSIDE: //在View外部
                        roundView.setVisibility(View.INVISIBLE);
                        if (targetView instanceof TextView) {
                            ((TextView) targetView).setTextColor(Color.parseColor(ACTION_TEXT_COLOR_DEFAULT));
                        }
                        break;
                }
                // Returning false lets the view's own touch handling continue, so the click
                // listener set in initItemView still fires.
                return false;
            }
        });
    }

    /**
     * 返回ActionButton Item的View.
     */
    private View initItemView(String buttonName, int drawableResId, OnClickListener listener) {
        // Inflated without a parent; addActionButtonToLayout supplies the layout params when
        // attaching it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.zhl_item_action_button, null);
        ZhlRoundView range = view.findViewById(R.id.view_bg_space);
        TextView button = view.findViewById(R.id.tv_action_button_item);
        ImageView bottonImageView = view.findViewById(R.id.iv_action_button_item);
        // 此处设置按钮名称与点击事件以及效果
        if (!TextUtils.isEmpty(buttonName)) {
            button.setText(buttonName);
            button.setTextColor(Color.parseColor(ACTION_TEXT_COLOR_DEFAULT));
            button.setOnClickListener(listener);
            setItemTouchListener(button, range);
            bottonImageView.setVisibility(View.GONE);
        }
        // Ids of 0 or below are treated as no image.
        if (drawableResId > 0) {
            bottonImageView.setImageResource(drawableResId);
            bottonImageView.setOnClickListener(listener);
            setItemTouchListener(bottonImageView, range);
            button.setVisibility(View.GONE);

        }
        return view; // 返回设置完成的view;
    }


    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 13 dp at
     * density 1.5 gives 19.5 + 0.5 = 20 px.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
