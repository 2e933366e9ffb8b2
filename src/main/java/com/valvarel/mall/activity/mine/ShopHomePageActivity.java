/*
 * Runs a merchant home screen. It shows shop details, daily and total sales, a three-cell shortcut
 * grid and an editable row of shop tags capped by lableNum. It also lets the merchant edit
 * business hours and phone, replace the shop picture, and open coupon and QR screens. initView
 * wires the views and creates the presenter; initData then asks the presenter for shop info, money
 * and tags, and the answers come back through view callbacks such as onShopMsgCallBack. Tag edits
 * go from the flow-layout adapter into addLabelRequest or subLabelRequest and return in
 * onAddLabelCallBack and onSubLabelCallBack, which keep mVals, mTagIDList and flagMap in step.
 * Picture replacement chains permission, camera or gallery, crop, compression and upload through
 * onActivityResult and mHandler.
 */
package com.valvarel.mall.activity.mine;

import activity.ZhlCheckedCouponOrderActivity;
import activity.ZhlQRCodeActivity;
import activity.ZhlUnCheckCouponOrderActivity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.adapter.ShopHomePageAdapter;
import com.valvarel.mall.activity.mine.databean.ShopHomeBean;
import com.valvarel.mall.activity.mine.model.LBShopHomePageModel;
import com.valvarel.mall.activity.mine.persenter.LBShopHomePagePersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBShopHomePageContract;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.valvarel.mall.activity.shop.EditShopActivity;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.AddLabelRequest;
import com.caldemex.baselibrary.entity.mine.CheckOrderCodeRequest;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneBean;
import com.caldemex.baselibrary.entity.mine.ModifyPhoneRequest;
import com.caldemex.baselibrary.entity.mine.ModifyShopHeadRequest;
import com.caldemex.baselibrary.entity.mine.ModifyTimeBean;
import com.caldemex.baselibrary.entity.mine.ModifyTimeRequest;
import com.caldemex.baselibrary.entity.mine.ShopMoneyBean;
import com.caldemex.baselibrary.entity.mine.ShopMsgBean;
import com.caldemex.baselibrary.entity.mine.ShopTagBean;
import com.caldemex.baselibrary.entity.mine.SubLabelBean;
import com.caldemex.baselibrary.entity.mine.SubLabelRequest;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.ImageUtil;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.flowlayout.FlowLayout;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;
import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.PhotoUtils;
import com.fenvirel.uilibrary.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.telrinor.rxlibrary.http.RetrofitHelper;

/**
 * 商户首页
 */
public class ShopHomePageActivity extends BaseActivity<LBShopHomePagePersenter> implements View.OnClickListener, LBShopHomePageContract.LBShopHomePageView {

    private RelativeLayout mBack;//回退
    private RecyclerView mRecyclerView;
    private RelativeLayout mIvMore;
    /**
     * Root view found in initView; setStatusBar passes it so the translucent status bar is laid
     * over it.
     */
    private View view;
    /**
     * Cells for the shortcut grid, filled once in initData from the four parallel arrays below;
     * the adapter set in initRecyclerView holds this same list.
     */
    private List<ShopHomeBean> mGroups = new ArrayList<>();
    /**
     * imgs, titles, description and descriptionValue are parallel arrays of three, and index i of
     * each builds cell i; initData loops over imgs.length, so all four must keep the same length.
     */
    private int[] imgs = new int[]{R.drawable.shop_ap_list_online_goods, R.drawable.shop_ap_list_order_icon, R.drawable.shop_ap_list_eva_icon};
    private String[] titles = new String[]{"线上商品", "订单管理", "订单评价"};
    private String[] description = new String[]{"共%s件商品", "历史订单完成%s单", "共%s条评价"};
    private Integer[] descriptionValue = new Integer[]{0, 0, 0};
    private ImageView mIvQrCode;//二维码
    private TagFlowLayout mFlowLayout;
    private TagAdapter<String> mTagAdapter;
    /**
     * Reassigned every time the adapter inflates a tag view, so it always points at the tag field
     * inflated most recently; addLabelRequest and the add button read their text from it.
     */
    private EditText mEditText;//textValues
    /**
     * Tag texts shown in the flow layout. The last element is always a placeholder that renders as
     * the add button, so real tags occupy indexes 0 to size-2.
     */
    private List<String> mVals = new ArrayList<>();
    /**
     * Server ids of saved tags, kept index-aligned with mVals so that subLabelRequest(position)
     * can look up the id of the tag at that position.
     */
    private List<Integer> mTagIDList = new ArrayList<>();
    private TextView mShopName;
    private ImageView mIvShopImg;
    private TextView mTvShopAddress;
    private EditText mTvShopTime;
    private EditText mTvShopPhone;
    private TextView mTvAmount;
    private TextView mTvNumber;
    private TextView mTvAccount;
    private int[] tipColor = {
            R.color.yellow_F3CB36, R.color.red_F53B37,
            R.color.blue_0076FF, R.color.purple_994C99, R.color.green_37B35E
    };
    private RelativeLayout mRlAddImg;
    private ImageView mTimeDelete;

    private ImageView mTvTimeUpLoad;

    private ImageView mPhoneDelete;

    private ImageView mTvPhoneUpLoad;

    /**
     * Last values known to be saved on the server; the editor listeners compare against them to
     * skip unchanged uploads, and showMsg and onClick restore the fields from them.
     */
    private String mTvShopTimeStr;
    private String mTvShopPhoneStr;

    /**
     * Rebuilt on each showPopupWindow call; the popup button cases in onClick dismiss it, and they
     * can only fire after it has been created.
     */
    private CommonPopupWindow mPopupWindow;
    private Button mBtnCertification;
    // 生成Uri路径
    private Uri imageUri;
    // 裁剪图片的Uri路径
    private Uri cropImageUri;
    // 裁剪图片的宽高
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Both file paths are fixed when the activity object is built, so every camera capture and
     * every crop in this instance reuses the same two files.
     */
    private File fileUri = new File(Environment
            .getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "photo.jpg");
    private File fileCropUri = new File(Environment
            .getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + "crop_photo.jpg");

    private TextView mTvEditShop;
    /**
     * Static, so all instances share the id that the most recently created instance read from its
     * intent; getIntent().getStringExtra gives null when the extra is absent.
     */
    private static String usershopid = "49";

    /**
     * Keys are tag indexes as strings ("0" to "9"). true means the tag at that index has been
     * saved on the server; false means it is new or unsaved.
     */
    private HashMap<String, Boolean> flagMap = new HashMap<>();

    /**
     * Maximum number of tags; it also sizes flagMap and limits how many tags onShopMsgCallBack
     * loads.
     */
    private int lableNum = 10;

    @Override
    protected void initData() {
        // Builds one ShopHomeBean per grid cell, using its index as the bean's first argument.
        for (int i = 0; i < imgs.length; i++) {
            mGroups.add(new ShopHomeBean(i, imgs[i], titles[i], description[i], descriptionValue[i]));
        }
        // Depends on initView having already created mPresenter and read usershopid. The three
        // requests are fired together, and their results arrive separately in onShopMsgCallBack,
        // onShopMoneyCallBack and onShopTagCallBack.
        mPresenter.getShopMsgRequest(usershopid);
        mPresenter.getShopMoneyRequest(usershopid);
        mPresenter.getTagListRequest(usershopid);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_shop_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Restores the capture and crop URIs written in onSaveInstanceState. The crop flow runs in
        // other activities, so this screen may be recreated before onActivityResult reads these
        // URIs.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            cropImageUri = savedInstanceState.getParcelable("cropImageUri");
        }
        usershopid = getIntent().getStringExtra("shopid");
        // The presenter must exist before initData runs, because initData calls it straight away.
        mPresenter = new LBShopHomePagePersenter(new LBShopHomePageModel(this), this);

        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mRecyclerView = findViewById(R.id.recyclerView);
        mIvQrCode = findViewById(R.id.iv_shop_homepage_qrcode);
        mIvMore = findViewById(R.id.iv_shop_homepage_more);
        mFlowLayout = findViewById(R.id.flow_layout);
        mShopName = findViewById(R.id.et_shop_name);
        mIvShopImg = findViewById(R.id.iv_shop_homepage_head);
        mTvShopAddress = findViewById(R.id.et_shop_address);
        mTvShopTime = findViewById(R.id.et_shop_time);
        mTvShopPhone = findViewById(R.id.et_shop_phone);
        mTvAmount = findViewById(R.id.tv_shop_order_amount);
        mTvNumber = findViewById(R.id.tv_shop_order_number);
        mTvAccount = findViewById(R.id.tv_shop_order_account);

        mTimeDelete = findViewById(R.id.iv_shop_time_delete);
        mTvTimeUpLoad = findViewById(R.id.iv_shop_time_upload);
        mPhoneDelete = findViewById(R.id.iv_shop_phone_delete);
        mTvPhoneUpLoad = findViewById(R.id.iv_shop_phone_upload);
        mBtnCertification = findViewById(R.id.btn_shop_certification);
        mRlAddImg = findViewById(R.id.rl_shop_add);
        mTvEditShop = findViewById(R.id.tv_edit_homeshop);

        // initFlowLayout must run after mFlowLayout is found, because it attaches the tag adapter
        // to that view.
        initRecyclerView();
        initFlowLayout();
        initListener();
    }

    /**
     * 设置状态栏
     */
    @Override
    public void setStatusBar() {
        // Makes the status bar transparent (alpha 0) over the root view, and light mode switches
        // the status bar icons to a dark style.
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * 初始化可滑动加减按钮标签
     */
    private void initFlowLayout() {
        // Every index a tag can take starts as unsaved, so flagMap.get never returns null for
        // positions 0 to 9.
        for (int i = 0; i < lableNum; i++) {
            flagMap.put(i + "", false);
        }

        // Seeds the list with the trailing placeholder; with only this entry the layout shows just
        // the add button.
        mVals.add("");
        mTagAdapter = new TagAdapter<String>(mVals) {

            @Override
            public View getView(FlowLayout parent, final int position, final String s) {

                View inflate;

                // The last position renders the add button; every other position renders an
                // editable tag field.
                if (mVals.size() - 1 == position && position <= lableNum) {//添加“增加按钮”
                    inflate = getLayoutInflater().inflate(R.layout.item_flow_layout_add, mFlowLayout, false);
                    //标签增加按钮监听
                    Button btnAdd = inflate.findViewById(R.id.btn_add);
                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With only the placeholder present, this inserts a blank tag in front
                            // of it. For example, [""] becomes ["", ""], so an empty field appears
                            // before the add button.
                            if (mVals.size() == 1) {//空集合添加一个普通按钮
                                mVals.add(mVals.size() - 1, "");
                                mTagAdapter.notifyDataChanged();
                            } else {

                                // Copies the text of the most recently inflated tag field into the
                                // last tag slot before deciding what to do with that slot.
                                mVals.set(mVals.size() - 2, mEditText.getText().toString().trim());
                                //判断是否输入文字
                                if (TextUtils.isEmpty(mVals.get(mVals.size() - 2))) {//检测标签是否为空
                                    //没有输入的话，去掉这个标签
                                    mVals.remove(s);
                                    mTagAdapter.notifyDataChanged();
                                } else {
                                    // Reached when the tag count (size-1) is already at lableNum.
                                    // If that last tag is saved, only the limit toast is shown;
                                    // otherwise the tag is still sent for saving.
                                    if (mVals.size() - 1 >= lableNum) {

                                        //判断当前位置的标签是否已经调用添加接口
                                        if (flagMap.get(mVals.size() - 2 + "")) {
                                            ToastUtils.makeText(ShopHomePageActivity.this, "最多添加" + lableNum + "个标签", Toast.LENGTH_SHORT).show();
                                        } else {
                                            addLabelRequest(mVals.size() - 2);
                                        }

                                    } else {
                                        //判断当前位置的标签是否已经调用添加接口
                                        if (flagMap.get(mVals.size() - 2 + "")) {
                                            // The last tag is already saved, so a new blank slot
                                            // opens before the placeholder. For example,
                                            // ["a","b",""] with flag "1" true becomes
                                            // ["a","b","",""].
                                            mVals.add(mVals.size() - 1, "");
                                            mTagAdapter.notifyDataChanged();
                                        } else {
                                            // The last tag is not saved yet, so it is sent first;
                                            // no new slot opens until onAddLabelCallBack marks it
                                            // as saved.
                                            addLabelRequest(mVals.size() - 2);
                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Hides the add button once the list holds more than lableNum entries, which
                    // is lableNum tags plus the placeholder.
                    if (mVals.size() > lableNum) {
                        inflate.setVisibility(View.GONE);
                    } else {
                        inflate.setVisibility(View.VISIBLE);
                    }
                } else {//领进来的标签按钮
                    //添加调用添加接口返回Id的标签
                    inflate = getLayoutInflater().inflate(R.layout.item_flow_layout, mFlowLayout, false);
                    mEditText = inflate.findViewById(R.id.et_text_edit);
                    final Button deleteBtn = inflate.findViewById(R.id.btn_delete);
                    // The delete button starts hidden on every rebind, so a refresh closes any
                    // delete button left open by a long press.
                    deleteBtn.setVisibility(View.INVISIBLE);
                    mEditText.setText(mVals.get(position));
                    mEditText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Consumes drag moves so that a swipe across a tag does not reach the
                            // EditText; taps and long presses still do.
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                return true;
                            }
                            return false;
                        }
                    });
                    // A tag with text is treated as fixed: it cannot take focus, a long press
                    // reveals its delete button and a plain tap hides it again.
                    if (!TextUtils.isEmpty(mVals.get(position))) { //不是刚输入的标签
                        //没有文本变化
                        mEditText.setFocusable(false);
                        mEditText.setFocusableInTouchMode(false);
                        mEditText.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                deleteBtn.setVisibility(View.VISIBLE);
                                return true;
                            }
                        });
                        mEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteBtn.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else {//输入的标签
                        //上传文本监听
                        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Only the keyboard's Done action is handled. It hides the
                                // keyboard and, if the field is not blank, stores the text in the
                                // last tag slot and sends it for saving. Returning true stops the
                                // default Done handling.
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    //隐藏键盘
                                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    if (imm.isActive()) {
                                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                                    }
                                    //数据不为空则上传
                                    if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {

                                        mVals.set(mVals.size() - 2, mEditText.getText().toString().trim());
                                        addLabelRequest(mVals.size() - 2);
                                    }
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A saved tag with text is deleted on the server first, and the list
                            // changes only in onSubLabelCallBack. A blank or unsaved tag is
                            // removed from the list immediately.
                            if (!TextUtils.isEmpty(mVals.get(position)) && flagMap.get(position + "")) {
                                subLabelRequest(position);
                            } else {
                                mVals.remove(position);
                                mTagAdapter.notifyDataChanged();
                            }
                        }
                    });
                }
                return inflate;
            }
        };
        // The adapter reads mVals directly, so each change to mVals is followed by
        // notifyDataChanged to redraw the tags.
        mFlowLayout.setAdapter(mTagAdapter);
    }

    /**
     * Does nothing while no ids are known. It relies on mTagIDList being index-aligned with mVals.
     * Integer.parseInt throws if usershopid is not numeric.
     */
    private void subLabelRequest(int position) {
        if (mTagIDList != null && mTagIDList.size() > 0) {
            mPresenter.subLabelRequest(
                    new SubLabelRequest(Integer.parseInt(usershopid),
                            mTagIDList.get(position)),
                    position);
        }
    }

    /**
     * The tag text comes from mEditText, not from mVals[position]. The position is passed through
     * so that onAddLabelCallBack can mark the matching flagMap entry.
     */
    private void addLabelRequest(int position) {
        mPresenter.addLabelRequest(
                new AddLabelRequest(mEditText.getText().toString().trim(),
                        Integer.parseInt(usershopid)),
                position);
    }

    /**
     * 设置edtext颜色
     */
    private void setEditTextColor(int position) {
        // Positions 0 to 9 each pick their colour and background through nums; any other position
        // leaves mEditText unchanged.
        switch (position) {
            case 0:
                mEditText.setTextColor(getResources().getColor(colors[nums[0]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[0]]));
                break;
            case 1:
                mEditText.setTextColor(getResources().getColor(colors[nums[1]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[1]]));
                break;
            case 2:
                mEditText.setTextColor(getResources().getColor(colors[nums[2]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[2]]));
                break;
            case 3:
                mEditText.setTextColor(getResources().getColor(colors[nums[3]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[3]]));
                break;
            case 4:
                mEditText.setTextColor(getResources().getColor(colors[nums[4]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[4]]));
                break;
            case 5:
                mEditText.setTextColor(getResources().getColor(colors[nums[5]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[5]]));
                break;
            case 6:
                mEditText.setTextColor(getResources().getColor(colors[nums[6]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[6]]));
                break;
            case 7:
                mEditText.setTextColor(getResources().getColor(colors[nums[7]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[7]]));
                break;
            case 8:
                mEditText.setTextColor(getResources().getColor(colors[nums[8]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[8]]));
                break;
            case 9:
                mEditText.setTextColor(getResources().getColor(colors[nums[9]]));

                mEditText.setBackground(getResources().getDrawable(drawables[nums[9]]));
                break;
            default:
                break;
        }
    }

    /**
     * colors and drawables are parallel arrays of ten, one colour and one background per tag slot.
     */
    int[] colors = {
            R.color.yellow_F3CB36, R.color.red_F53B37, R.color.blue_0076FF,
            R.color.purple_994C99, R.color.green_37B35E, R.color.label6_531BE6, R.color.label7_AF309E, R.color.label8_F00AE1, R.color.label9_502E11, R.color.label0_EA5903
    };
    int[] drawables = {
            R.drawable.btn_bg_lb_mine_shop_1, R.drawable.btn_bg_lb_mine_shop_2, R.drawable.btn_bg_lb_mine_shop_3
            , R.drawable.btn_bg_lb_mine_shop_4, R.drawable.btn_bg_lb_mine_shop_5
            , R.drawable.btn_bg_lb_mine_shop_6, R.drawable.btn_bg_lb_mine_shop_7, R.drawable.btn_bg_lb_mine_shop_8
            , R.drawable.btn_bg_lb_mine_shop_9, R.drawable.btn_bg_lb_mine_shop_0
    };
    /**
     * Index table into colors and drawables. As written it is the identity, so position i uses
     * colors[i] and drawables[i].
     */
    int[] nums = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};


    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // A horizontal grid with span 3 lays items out in three rows and grows sideways, so the
        // three shortcut cells fill one column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        // 给RecyclerView设置layoutManager
        mRecyclerView.setLayoutManager(layoutManager);
        //设置item之间的间隔
        SpaceItemDecoration decoration = new SpaceItemDecoration(1);
        mRecyclerView.addItemDecoration(decoration);
        //设置适配器
        mRecyclerView.setAdapter(new ShopHomePageAdapter(this, R.layout.item_shop_home_page, mGroups));
    }

    /**
     * 添加监听
     */
    private void initListener() {
        // 回退
        mBack.setOnClickListener(this);
        // 二维码
        mIvQrCode.setOnClickListener(this);
        // 设置
        mIvMore.setOnClickListener(this);

        mTimeDelete.setOnClickListener(this);

        mPhoneDelete.setOnClickListener(this);

        mTvTimeUpLoad.setOnClickListener(this);

        mTvPhoneUpLoad.setOnClickListener(this);

        mRlAddImg.setOnClickListener(this);

        mBtnCertification.setOnClickListener(this);

        mTvEditShop.setOnClickListener(this);

        // On Done, a non-blank time that differs from the saved value is uploaded. An unchanged
        // value just puts the field back into read-only mode with its edit icon shown. A blank
        // field only hides the keyboard.
        mTvShopTime.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //数据不为空则上传

                    if (!TextUtils.isEmpty(mTvShopTime.getText().toString().trim())) {

                        //如果输入的内容和原内容一样则不上传
                        if (!mTvShopTime.getText().toString().trim().equals(mTvShopTimeStr)) {
                            mPresenter.modifyTimeRequest(
                                    new ModifyTimeRequest(mTvShopTime.getText().toString().trim(),
                                            usershopid));
                        } else {
                            mTvTimeUpLoad.setVisibility(View.VISIBLE);

                            mTvShopTime.setEnabled(false);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Same flow as the time field, applied to the phone number and compared against
        // mTvShopPhoneStr.
        mTvShopPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //数据不为空则上传

                    if (!TextUtils.isEmpty(mTvShopPhone.getText().toString().trim())) {
                        //如果输入的字符串与原字符串一样则不上传
                        if (!mTvShopPhone.getText().toString().trim().equals(mTvShopPhoneStr)) {
                            mPresenter.modifyPhoneRequest(
                                    new ModifyPhoneRequest(mTvShopPhone.getText().toString().trim(),
                                            usershopid));
                        } else {

                            mTvPhoneUpLoad.setVisibility(View.VISIBLE);

                            mTvShopPhone.setEnabled(false);
                        }

                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 点击事件监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Also handles the four popup buttons, because showPopupWindow registers this activity as
        // their click listener.
        switch (v.getId()) {
            case R.id.iv_center_top_bind_phone:// 返回
                finish();
                break;
            case R.id.iv_shop_homepage_qrcode://二维码
                startActivity(new Intent(ShopHomePageActivity.this, ZhlQRCodeActivity.class));
                break;
            case R.id.iv_shop_homepage_more://popupWindow
                showPopupWindow();
                break;
            case R.id.iv_shop_time_delete://mTimeDelete 删除时间按钮
                mTvShopTime.setText("");
                break;
            case R.id.iv_shop_time_upload://mTvTimeUpLoad 编辑时间按钮
                String s = mTvShopTime.getText().toString().trim();
                // Opens the time field for editing with the cursor at the end. The phone field
                // goes back to read-only with its saved text, so only one field is editable at a
                // time.
                mTvShopTime.setEnabled(true);

                mTvTimeUpLoad.setVisibility(View.INVISIBLE);

                int position = mTvShopTime.getText().length();
                mTvShopTime.requestFocus();
                mTvShopTime.setSelection(position);

                mTvShopPhone.setEnabled(false);

                mTvPhoneUpLoad.setVisibility(View.VISIBLE);

                mTvShopPhone.setText(mTvShopPhoneStr);
                break;
            case R.id.iv_shop_phone_delete://mTvPhoneDelete
                mTvShopPhone.setText("");
                break;
            case R.id.iv_shop_phone_upload://mTvPhoneUpLoad
                String s1 = mTvShopPhone.getText().toString().trim();
                // Mirror of the time case: the phone field becomes editable and the time field
                // reverts to its saved value.
                mTvShopPhone.setEnabled(true);

                mTvPhoneUpLoad.setVisibility(View.INVISIBLE);

                int position1 = mTvShopPhone.getText().length();
                mTvShopPhone.requestFocus();
                mTvShopPhone.setSelection(position1);

                mTvShopTime.setEnabled(false);

                mTvTimeUpLoad.setVisibility(View.VISIBLE);

                mTvShopTime.setText(mTvShopTimeStr);
                break;
            case R.id.rl_shop_add://mRlAddImg 上传店铺照片逻辑
                this.choosePic();
                break;
            case R.id.tv_edit_homeshop:
                startActivity(new Intent(ShopHomePageActivity.this, EditShopActivity.class));
                break;
            case R.id.btn_one://验劵
                showDialog("验劵");
                mPopupWindow.dismiss();
                break;
            case R.id.btn_two:
                startActivity(new Intent(ShopHomePageActivity.this, ZhlCheckedCouponOrderActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.btn_three:
                startActivity(new Intent(ShopHomePageActivity.this, ZhlUnCheckCouponOrderActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.btn_four://拨打电话
                // Shows a confirm dialog; only the confirm button goes on to diaTel, and both
                // buttons close the dialog.
                SuperDialog.init().setLayoutId(R.layout.tel_dialog_show)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                                holder.getView(R.id.mCancelBtn).setOnClickListener(l -> dialog.dismiss());
                                holder.getView(R.id.mConfirmBtn).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        diaTel();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setWidth(315)
                        .setOutCancel(true)
                        .show(getSupportFragmentManager());
                mPopupWindow.dismiss();
                break;
            case R.id.btn_shop_certification://mBtnCertification

                break;
        }
    }

    private void diaTel() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:012345678"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * 选择图片
     */
    private void choosePic() {
        // Bottom sheet with camera, gallery and cancel. The first two pass their request code to
        // requestPermission, so the chosen source drives the rest of the flow.
        SuperDialog.init().setLayoutId(R.layout.dialog_pic_choose)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.chos_camera, new View.OnClickListener() {
                            public void onClick(View view) {
                                requestPermission(LBShopHomePagePersenter.PICK_IMAGE_CAMERA);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.pic_lib, new View.OnClickListener() {
                            public void onClick(View view) {
                                requestPermission(LBShopHomePagePersenter.PICK_IMAGE_LOCAL);
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());

    }

    /**
     * 动态申请相机权限
     */
    private void requestPermission(final int requestCode) {
        //动态申请相机权限
        RxPermissions.getInstance(this).
                request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (requestCode == LBShopHomePagePersenter.PICK_IMAGE_CAMERA) {
                            // The camera path hands over fileUri as the capture target; the
                            // gallery path has no target file, so it passes null.
                            mPresenter.pickImage(aBoolean, LBShopHomePagePersenter.PICK_IMAGE_CAMERA, fileUri);
                        } else {
                            mPresenter.pickImage(aBoolean, LBShopHomePagePersenter.PICK_IMAGE_LOCAL, null);
                        }

                    }
                });
    }

    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {
        // The 123 by 204 dp size is converted to pixels. The drop-down is offset 98 dp left and 10
        // dp up from the more icon so that it lines up under it.
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popupwindow_shop_more)
                .setWidthAndHeight(DensityUtils.dip2px(this, 123), DensityUtils.dip2px(this, 204))
                .setBackGroundLevel(1f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        view.findViewById(R.id.btn_one).setOnClickListener(ShopHomePageActivity.this);
                        view.findViewById(R.id.btn_two).setOnClickListener(ShopHomePageActivity.this);
                        view.findViewById(R.id.btn_three).setOnClickListener(ShopHomePageActivity.this);
                        view.findViewById(R.id.btn_four).setOnClickListener(ShopHomePageActivity.this);
                    }
                })
                .setOutsideTouchable(true)
                .create();
        mPopupWindow.showAsDropDown(mIvMore, -DensityUtils.dip2px(this, 98), -DensityUtils.dip2px(this, 10));
    }


    /**
     * 显示验证DiaLog
     *
     * @param title
     */
    public void showDialog(String title) {
        // Coupon check dialog. The sure button refuses a blank code with a toast; otherwise it
        // sends the code and passes the dialog to the presenter.
        SuperDialog.init().setLayoutId(R.layout.dialog_shop_qrcode)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        //vyanzhengma
                        final EditText etCode = (EditText) holder.getView(R.id.et_wright_code);
                        ImageView ivCode = (ImageView) holder.getView(R.id.iv_code);
                        // Tapping the code image sends whatever text is in the field, closes the
                        // dialog and opens the QR screen, without a blank check.
                        ivCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mPresenter.verifyUserOrderCode(new CheckOrderCodeRequest(etCode.getText().toString()), dialog);
                                dialog.dismiss();
                                startActivity(new Intent(ShopHomePageActivity.this, ZhlQRCodeActivity.class));
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_sure, new View.OnClickListener() {
                            public void onClick(View view) {
                                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                                    Toast.makeText(ShopHomePageActivity.this, "请输入券号  ", Toast.LENGTH_SHORT).show();
                                } else {
                                    mPresenter.verifyUserOrderCode(new CheckOrderCodeRequest(etCode.getText().toString()), dialog);
                                }
                            }
                        });
                    }
                })
                .setWidth(315)
                .setOutCancel(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(getSupportFragmentManager());
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {
        // Server and network errors surface only as a short toast.
        ToastUtils.showShort(ShopHomePageActivity.this, msg);
    }

    @Override
    public void dismissLoading() {
    }


    /**
     * Returns both fields to read-only and rewrites them from the saved strings. An edit therefore
     * stays on screen only if onModifyTimeCallBack or onModifyPhoneCallBack updated those strings
     * before this runs.
     */
    @Override
    public void showMsg(String msg) {

        mTvPhoneUpLoad.setVisibility(View.VISIBLE);

        mTvShopPhone.setEnabled(false);

        mTvTimeUpLoad.setVisibility(View.VISIBLE);

        mTvShopTime.setEnabled(false);

        mTvShopPhone.setText(mTvShopPhoneStr);

        mTvShopTime.setText(mTvShopTimeStr);

        Toast.makeText(ShopHomePageActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void backImageUri(Uri uri) {
        // This URI is the crop source in the PICK_IMAGE_CAMERA branch of onActivityResult.
        imageUri = uri;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read in initView.
        outState.putParcelable("imageUri", imageUri);
        outState.putParcelable("cropImageUri", cropImageUri);
    }

    @Override
    public void onVerifyOrderCodeCallBack() {

    }


    @Override
    public void onAddLabelCallBack(BackResult<String> addLabelBeanBackResult, int position) {
        // Counts as success only when the state is "SUCCESS" and the code equals
        // RetrofitHelper.CODE_SUCCESS. The toast shows the server message in both cases.
        if ("SUCCESS".equals(addLabelBeanBackResult.getRetState()) && RetrofitHelper.CODE_SUCCESS.equals(addLabelBeanBackResult.getRetCode())) {
            // The api result is parsed as the new tag id and appended, so mTagIDList follows the
            // order in which tags were saved. Integer.parseInt throws if the result is not
            // numeric.
            mTagIDList.add(Integer.parseInt(addLabelBeanBackResult.getApiResult()));
            // Marks the slot as saved. After the redraw the tag is fixed, and the next tap on add
            // opens a fresh blank slot.
            flagMap.put(position + "", true);

            mTagAdapter.notifyDataChanged();

            for (int i = 0; i < mVals.size(); i++) {

            }

            for (int i = 0; i < 5; i++) {

            }

            ToastUtils.showShort(ShopHomePageActivity.this, addLabelBeanBackResult.getRetMsg());
        } else {
            ToastUtils.showShort(ShopHomePageActivity.this, addLabelBeanBackResult.getRetMsg());
        }
    }

    @Override
    public void addLableError(int position) {

        // Only a toast is shown; the position is not used, so the tag stays unsaved and can be
        // sent again.
        ToastUtils.showShort(ShopHomePageActivity.this, "添加失败");
    }

    @Override
    public void onSubLabelCallBack(BackResult<SubLabelBean> subLabelBeanBackResult, int position) {
        if ("SUCCESS".equals(subLabelBeanBackResult.getRetState())) {

            // Removing the same index from both lists keeps ids aligned with tag texts.
            mTagIDList.remove(position);
            mVals.remove(position);

            mTagAdapter.notifyDataChanged();

            // Rebuilds every flag from the new list: an index is saved only if it holds a tag (i
            // <= size-2) with text. For example, deleting index 1 from ["a","b","c",""] leaves
            // ["a","c",""], so flags 0 and 1 are true and flags 2 to 9 are false.
            for (int i = 0; i < lableNum; i++) {
                if (i <= mVals.size() - 2) {// 从当前位置到有字符串前最后一位都是ture
                    if (!TextUtils.isEmpty(mVals.get(i))) {
                        flagMap.put(i + "", true);
                    } else {
                        flagMap.put(i + "", false);
                    }
                } else {
                    flagMap.put(i + "", false);
                }
            }

            for (int i = 0; i < mVals.size(); i++) {

            }

            for (int i = 0; i < lableNum; i++) {

            }

            ToastUtils.showShort(ShopHomePageActivity.this, "删除成功");
        } else {
            //删除失败，使按钮可点击
            flagMap.put(position + "", true);

            mTagAdapter.notifyDataChanged();

            for (int i = 0; i < mVals.size(); i++) {

            }

            for (int i = 0; i < 5; i++) {

            }

            ToastUtils.showShort(ShopHomePageActivity.this, "删除失败");
        }
    }

    /**
     * Guard so that a failed shop-info load is retried only once through getShopMsgRequest2; later
     * failures are ignored.
     */
    private boolean isFirstSuccess = true;

    @Override
    public void onShopMsgCallBack(BackResult<ShopMsgBean> shopMsgBeanBackResult) {
        ShopMsgBean shopMsgBean = shopMsgBeanBackResult.getApiResult();
        // Skips all view updates once the activity is finishing, so late results do not touch
        // torn-down views or start Glide loads.
        if (!isFinishing()) {
            if (shopMsgBean != null && RetrofitHelper.CODE_SUCCESS.equals(shopMsgBeanBackResult.getRetCode())) {
                // Each field is overwritten only when the server value is not blank; a blank value
                // keeps whatever is already shown.
                if (!TextUtils.isEmpty(shopMsgBean.getName())) {
                    //商家名字
                    mShopName.setText(shopMsgBean.getName());
                }
                if (!TextUtils.isEmpty(shopMsgBean.getImgUrl())) {
                    //商家图饰
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(this).load(shopMsgBean.getImgUrl()).apply(requestOptions).into(mIvShopImg);
                }
                if (!TextUtils.isEmpty(shopMsgBean.getAddress())) {
                    //商家地址
                    mTvShopAddress.setText(shopMsgBean.getAddress());
                }
                if (!TextUtils.isEmpty(shopMsgBean.getBusinessHours())) {
                    // 商家营业时间
                    mTvShopTime.setText(shopMsgBean.getBusinessHours());
                    // Sets the saved baseline that the editor listeners and showMsg compare
                    // against and restore from.
                    mTvShopTimeStr = shopMsgBean.getBusinessHours();
                }
                if (!TextUtils.isEmpty(shopMsgBean.getMobile())) {
                    //商家电话

                    mTvShopPhone.setText(shopMsgBean.getMobile());
                    mTvShopPhoneStr = shopMsgBean.getMobile();
                }
                if (shopMsgBeanBackResult.getApiResult().getShopTagList() != null &&
                        shopMsgBeanBackResult.getApiResult().getShopTagList().size() > 0) {
                    // Loads at most lableNum tags. For example, 12 server tags gives the first 10.
                    // Each one adds an id, a text inserted before the placeholder and a saved flag
                    // at the same index.
                    for (int i = 0; i < (shopMsgBeanBackResult.getApiResult().getShopTagList().size() > lableNum
                            ? lableNum : shopMsgBeanBackResult.getApiResult().getShopTagList().size()); i++) {
                        //如果标签大于10个，则只要10个标签
                        mTagIDList.add(shopMsgBeanBackResult.getApiResult().getShopTagList().get(i).getTagId());
                        mVals.add(mVals.size() - 1, shopMsgBeanBackResult.getApiResult().getShopTagList().get(i).getName());
                        flagMap.put(i + "", true);
                    }
                }
                mTagAdapter.notifyDataChanged();
            } else {
                // A null result or a non-success code triggers the single fallback request.
                if (isFirstSuccess) {
                    isFirstSuccess = false;
                    mPresenter.getShopMsgRequest2(usershopid);
                }
            }
        }

    }

    @Override
    public void onShopMoneyCallBack(BackResult<ShopMoneyBean> shopMoneyBeanBackResult) {
        ShopMoneyBean shopMoneyBean = shopMoneyBeanBackResult.getApiResult();
        // Money values arrive as strings and are parsed, then shown with two decimals. For
        // example, "12.5" is shown as "12.50". parseDouble throws on null or non-numeric input.
        mTvAmount.setText(String.format("%.02f", Double.parseDouble(shopMoneyBean.getDayMoney())));
        mTvNumber.setText(shopMoneyBean.getDayOrder() + "");
        Double totalMoney = Double.parseDouble(shopMoneyBean.getTotalMoney());
        mTvAccount.setText(String.format("%.02f", totalMoney));
    }

    @Override
    public void onModifyTimeCallBack(BackResult<ModifyTimeBean> modifyTimeResult) {
        // Takes the field's current text as the new saved value; the result object is not
        // inspected.
        mTvShopTimeStr = mTvShopTime.getText().toString().trim();
    }

    @Override
    public void onModifyPhoneCallBack(BackResult<ModifyPhoneBean> modifyPhoneResult) {
        // Same as the time callback: the phone field's text becomes the baseline used by showMsg.
        mTvShopPhoneStr = mTvShopPhone.getText().toString().trim();
    }

    @Override
    public void onUploadShopHeadCallBack(ModifyShopHeadRequest modifyShopHeadRequest) {

        // Shows the uploaded picture from the URL carried in the modify request.
        Glide.with(ShopHomePageActivity.this).load(modifyShopHeadRequest.getImgUrl()).into(mIvShopImg);
    }

    @Override
    public void onShopTagCallBack(List<ShopTagBean> tagList) {

    }

    /**
     * 启动其他的activity后的回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码 -1成功，RESUL_CANCLE取消
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-OK result, such as a cancelled camera, gallery or crop, is ignored without
        // feedback.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LBShopHomePagePersenter.PICK_IMAGE_CAMERA://相机得到的头像并执行裁剪
                    // 裁剪图片
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, LBShopHomePagePersenter.CROP_CHOOSE);
                    break;
                case LBShopHomePagePersenter.PICK_IMAGE_LOCAL://选择相册，并执行裁剪
                    if (LBShopHomePagePersenter.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // Resolves the gallery content URI to a file path. From Android N onwards
                        // that path is wrapped in a FileProvider URI, because file URIs passed to
                        // another app are rejected there.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this,
                                    this.getApplicationContext().getPackageName()
                                            + ".fileprovider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, LBShopHomePagePersenter.CROP_CHOOSE);
                    } else {
                        ToastUtils.showShort(this, "设备没有SD卡！");
                    }
                    break;
                case LBShopHomePagePersenter.CROP_CHOOSE://裁剪成功执行压缩
                    // Reads the crop output back from cropImageUri; if decoding fails, nothing is
                    // uploaded and nothing is shown.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        String compressfileCropUri = Environment
                                .getExternalStorageDirectory().getPath() + "/" +
                                System.currentTimeMillis() + "compress_crop_photo.jpg";
                        // Compresses into a new timestamped file and uploads that file; mHandler
                        // receives the upload outcome.
                        String compressfileCropPath = ImageUtil.compressBitmap(bitmap, compressfileCropUri);
                        mPresenter.uploadImg(compressfileCropPath,mHandler);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives upload results: what 1 carries the uploaded image path and saves it as the shop
     * picture, what 2 reports failure through showMsg, which also resets the time and phone
     * fields. Other codes are ignored.
     */
    private MyHandler mHandler = new MyHandler<ShopHomePageActivity>(this) {
        @Override
        public void handlerData(Message msg) {

            switch (msg.what) {
                case 1:
                    String imagePath = (String) msg.obj;
                    mPresenter.modifyShopHead(
                            new ModifyShopHeadRequest(imagePath, usershopid));
                    break;
                case 2:
                    showMsg("上传失败");
                    break;
            }
        }
    };

    /**
     * 列表item间距
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int mSpace;

        /**
         * The space is applied as a raw pixel offset on each side.
         */
        public SpaceItemDecoration(int space) {
            this.mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets left, right and bottom space, and only adapter position 0 also gets
            // top space. In the three-row grid, the lower cells are separated by the bottom offset
            // of the cell above them.
            outRect.left = mSpace;
            outRect.right = mSpace;
            outRect.bottom = mSpace;
            // Add top margin only for the first item
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
