/*
 * Builds a merchant form for a new goods item and submits it through the presenter as one
 * composite request. Two image grids each keep an empty-string placeholder as their last entry,
 * which renders the add tile: preview images allow up to 5 and detail images up to 9. Picked
 * images are uploaded by the presenter, and each result comes back through mHandler, where
 * flagFlow decides which grid receives it. Spec rows and parameter rows live in attrsMap and
 * paramMap, keyed "0", "1", and so on, and text-change subscriptions fill them. Save and publish
 * set btnStatus, run checkInputValue, then buildUpRequest, and onAddShopGoodsCallBack reports the
 * result and closes the screen on success.
 */
package com.valvarel.mall.activity.mine;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.databean.AddGoodsAttrsBean;
import com.valvarel.mall.activity.mine.databean.AddGoodsParamBean;
import com.valvarel.mall.activity.mine.model.LBOnLineGoodsModel;
import com.valvarel.mall.activity.mine.persenter.LBOnLineGoodsPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOnLineGoodsContract;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsImgRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsParamRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsParamRequest.SpecParams;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveBaseRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest.Products;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest.Products.SpecValues;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest.Products.Stocks;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest.Products.VipPrices;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest.Specs;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.flowlayout.FlowLayout;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;
import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the view side of the presenter contract: the presenter calls showMsg and
 * onAddShopGoodsCallBack, and this class handles all clicks through onClick.
 */
public class OnLineAddGoodsActivity extends BaseActivity implements View.OnClickListener,
        LBOnLineGoodsContract.LBOnLineGoodsView {
    /**
     * Created in initView with a model bound to this activity, and used for the picture picker,
     * each image upload and the final submit.
     */
    public LBOnLineGoodsPersenter mPresenter;
    /**
     * Shared by both image grids' Glide loads. On failure it shows a network toast and returns
     * false, so Glide still applies its own failure handling to the target. Returning false from
     * onResourceReady lets Glide set the image as usual.
     */
    RequestListener<Drawable> mRequestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            Toast.makeText(
                    OnLineAddGoodsActivity.this, "网络连接异常，请确认网络连接后重试", Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };
    private RelativeLayout mBack;
    private TextView mGoodsTypes;
    private TextView mTvAttribute;
    private TextView mTvTime;
    private RadioGroup mVgReleaseType;
    private RelativeLayout mRlPayTime;
    private TextView mTvPayTime;
    private CheckBox mCheckBox;
    private TagFlowLayout mFlowLayout1;
    private TagFlowLayout mFlowLayout2;
    private TagFlowLayout mFlowLayout3;
    private TagFlowLayout mFlowLayout4;
    private Button mBtnAdd;
    private Button mBtnAddParameter;
    private EditText mEtGoodsName;
    private EditText mEtfocusOne;
    private EditText mEtfocusTwo;
    private EditText mEtfocusThree;
    private EditText mEtfocusFour;
    private EditText mEtMessage;
    private EditText mEtRealPrice;
    private EditText mEtPayCount;
    private EditText mEtAfterSale;
    private Button mBtnSava;
    private Button mBtnReport;

    private ListView mListView;
    private ListView mListViewAttribute;
    private PopupWindow mPopupWindow;
    /**
     * Options for the goods-type popup, filled in initData. Index 0 is a prompt, so a goodsType of
     * 0 means nothing was chosen.
     */
    private List<String> testData;
    private ArrayAdapter<String> testDataAdapter;
    private BaseSuperDialog mDialog;
    /**
     * Options for the attribute popup. The chosen index becomes positionType, and indexes 1 to 5
     * match the levels mapped in getVipLvlWihType.
     */
    private List<String> testDataAttribute;
    private ArrayAdapter<String> attributeDataAdapter;
    private PopupWindow mAttributePopupWindow;
    private View view;
    /**
     * Images returned by the latest picker session for the preview grid. Its size is the number of
     * upload replies mHandler waits for before finishing the session.
     */
    private List<LocalMedia> mOneFlowSelectList;
    private TagAdapter<String> mOneTagAdapter;
    /**
     * Preview image URLs followed by a single "" placeholder for the add tile, so the real image
     * count is size() - 1.
     */
    private List<String> mValsOne = new ArrayList<>();
    /**
     * Remaining preview slots, recomputed as 5 - size() + 1 and passed to the picker as its
     * selection limit. With two images plus the placeholder, 5 - 3 + 1 = 3.
     */
    private int maxOneUploadCount = 5;
    /**
     * Detail-grid counterpart of mOneFlowSelectList.
     */
    private List<LocalMedia> mTwoFlowSelectList;

    /**
     * Detail image URLs with the same trailing "" placeholder as mValsOne.
     */
    private List<String> mValsTwo = new ArrayList<>();
    /**
     * Detail-grid counterpart of maxOneUploadCount with a limit of 9. With four images, 9 - 5 + 1
     * = 5.
     */
    private int maxTwoUploadCount = 9;
    private TagAdapter<String> mTwoTagAdapter;
    //显示哪个flow的flag true: one false:two
    private boolean flagFlow = false;
    /**
     * One "" per spec row. The entries only count rows; the row data lives in attrsMap under the
     * same index.
     */
    private List<String> mValsThree = new ArrayList<>();
    private TagAdapter<String> mThreeTagAdapter;

    /**
     * One "" per parameter row; the row data lives in paramMap under the same index.
     */
    private List<String> mValsFour = new ArrayList<>();
    private TagAdapter<String> mFourTagAdapter;


    /**
     * Mirrors the member check box. When true, each spec row shows and requires a seventh price,
     * which is sent at level 20.
     */
    private boolean checked = false;
    /**
     * Index chosen in the attribute popup, where 0 means not chosen. A value n shows and requires
     * the first n price fields of every spec row.
     */
    private int positionType = 0;
    /**
     * Spec row data keyed by row index as a string. checkInputValue looks rows up by index, so the
     * keys must stay contiguous from "0"; this is why deleting a row renumbers them.
     */
    private LinkedHashMap<String, AddGoodsAttrsBean> attrsMap = new LinkedHashMap<>();
    /**
     * Parameter row data, keyed and renumbered the same way as attrsMap.
     */
    private LinkedHashMap<String, AddGoodsParamBean> paramMap = new LinkedHashMap<>();
    /**
     * Paths reported as failed in the current preview session. Cleared before the first upload of
     * each session.
     */
    private List<String> mOneFlowUpLoadFialList = new ArrayList<>();
    /**
     * Uploaded preview paths of the current session, held until every reply has arrived and then
     * inserted into mValsOne.
     */
    private List<String> mOneFlowUpLoadSuccessList = new ArrayList<>();
    /**
     * Number of upload replies, success or failure, received so far in the current preview
     * session.
     */
    private int oneFlowFlag = 0;
    /**
     * Detail-grid counterparts of the three preview session fields above.
     */
    private List<String> mTwoFlowUpLoadFialList = new ArrayList<>();
    private List<String> mTwoFlowUpLoadSuccessList = new ArrayList<>();
    private int twoFlowFlag = 0;
    /**
     * Built on demand by initProgressDialog and set to null on dismiss, so each upload session
     * creates a fresh dialog.
     */
    private LoadingDialog mProgressDialog;
    /**
     * Receives upload replies from the presenter: what 1 carries an uploaded image path and what 2
     * a failed path. Each reply increments the active grid's counter. Once the counter equals the
     * number of selected images, the handler inserts the successes before the placeholder, closes
     * the progress dialog, shows a summary toast and recomputes the remaining slots.
     */
    @SuppressLint("HandlerLeak")
    private MyHandler mHandler = new MyHandler<OnLineAddGoodsActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            switch (msg.what) {
                case 1: {
                    if (flagFlow) {
                        oneFlowFlag++;
                        String imagePath = (String) msg.obj;
                        mOneFlowUpLoadSuccessList.add(imagePath);
                        // This block runs only on the last expected reply, so the grid is redrawn
                        // once per session rather than once per image.
                        if (oneFlowFlag == mOneFlowSelectList.size()) {
                            for (int i = 0; i < mOneFlowUpLoadSuccessList.size(); i++) {
                                String path = mOneFlowUpLoadSuccessList.get(i);
                                // Inserting at size() - (i + 1) keeps the placeholder last. With
                                // [x, ""] and successes [a, b], a goes to index 1, giving [x, a,
                                // ""]; then b goes to index 3 - 2 = 1, giving [x, b, a, ""]. New
                                // images therefore end up in reverse arrival order.
                                mValsOne.add(mValsOne.size() - (i + 1), path);
                            }
                            dismissProgressDialog();
                            // Any failure in the session takes over the toast; only a session with
                            // no failures reports its success count.
                            if (mOneFlowUpLoadFialList.size() > 0) {
                                showMsg(mOneFlowUpLoadFialList.size() + "张照片上传失败");
                            } else {
                                showMsg(mOneFlowUpLoadSuccessList.size() + "张照片上传成功");
                            }
                            //重置最大上传数量
                            maxOneUploadCount = 5 - mValsOne.size() + 1;
                            mOneTagAdapter.notifyDataChanged();
                        }
                    } else {

                        // Same completion logic as the preview branch, applied to the detail grid
                        // and its limit of 9.
                        twoFlowFlag++;
                        String imagePath = (String) msg.obj;
                        mTwoFlowUpLoadSuccessList.add(imagePath);
                        if (twoFlowFlag == mTwoFlowSelectList.size()) {
                            for (int i = 0; i < mTwoFlowUpLoadSuccessList.size(); i++) {
                                String path = mTwoFlowUpLoadSuccessList.get(i);
                                mValsTwo.add(mValsTwo.size() - (i + 1), path);
                            }
                            dismissProgressDialog();
                            if (mTwoFlowUpLoadFialList.size() > 0) {
                                showMsg(mTwoFlowUpLoadFialList.size() + "张照片上传失败");
                            } else {
                                showMsg(mTwoFlowUpLoadSuccessList.size() + "张照片上传成功");
                            }
                            //重置最大上传数量
                            maxTwoUploadCount = 9 - mValsTwo.size() + 1;
                            mTwoTagAdapter.notifyDataChanged();
                        }
                    }
                }
                break;
                // Failure reply. It follows the same completion path as case 1 but records the
                // path as failed, so a session whose last reply is a failure still inserts its
                // earlier successes.
                case 2: {
                    if (flagFlow) {
                        oneFlowFlag++;
                        String fialImagePath = (String) msg.obj;
                        mOneFlowUpLoadFialList.add(fialImagePath);
                        if (oneFlowFlag == mOneFlowSelectList.size()) {
                            for (int i = 0; i < mOneFlowUpLoadSuccessList.size(); i++) {
                                String path = mOneFlowUpLoadSuccessList.get(i);
                                mValsOne.add(mValsOne.size() - (i + 1), path);
                            }
                            dismissProgressDialog();
                            if (mOneFlowUpLoadFialList.size() > 0) {
                                showMsg(mOneFlowUpLoadFialList.size() + "张照片上传失败");
                            } else {
                                showMsg(mOneFlowUpLoadSuccessList.size() + "张照片上传成功");
                            }
                            //重置最大上传数量
                            maxOneUploadCount = 5 - mValsOne.size() + 1;
                            mOneTagAdapter.notifyDataChanged();
                        }
                    } else {

                        twoFlowFlag++;
                        String fialImagePath = (String) msg.obj;
                        mTwoFlowUpLoadFialList.add(fialImagePath);
                        if (twoFlowFlag == mTwoFlowSelectList.size()) {
                            for (int i = 0; i < mTwoFlowUpLoadSuccessList.size(); i++) {
                                String path = mTwoFlowUpLoadSuccessList.get(i);
                                mValsTwo.add(mValsTwo.size() - (i + 1), path);
                            }
                            dismissProgressDialog();
                            if (mTwoFlowUpLoadFialList.size() > 0) {
                                showMsg(mTwoFlowUpLoadFialList.size() + "张照片上传失败");
                            } else {
                                showMsg(mTwoFlowUpLoadSuccessList.size() + "张照片上传成功");
                            }
                            //重置最大上传数量
                            maxTwoUploadCount = 9 - mValsTwo.size() + 1;
                            mTwoTagAdapter.notifyDataChanged();
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * 0 means immediate release and 1 means timed release. Set by the radio group, sent as the
     * limit flag, and used to decide whether a limit start time is sent.
     */
    private int radioBtnFlag = 0;
    /**
     * Index chosen in the goods-type popup and sent as the goods type. The prompt at 0 fails
     * validation.
     */
    private int goodsType = 0;
    /**
     * Stays -1 until a button is pressed. onAddShopGoodsCallBack reads it again to choose the
     * success toast.
     */
    private int btnStatus = -1; // 0:保存  1:发布

    @Override
    protected void initData() {
        testData = new ArrayList<>();
        testData.add("-- 请选择 --");
        testData.add("劵");
        testData.add("实物");


        testDataAttribute = new ArrayList<>();
        testDataAttribute.add("-- 请选择 --");
        testDataAttribute.add("紫金会员专享");
        testDataAttribute.add("白金以上专享");
        testDataAttribute.add("黄金以上专享");
        testDataAttribute.add("悦享以上专享");
        testDataAttribute.add("普通以上专享");
        testDataAttribute.add("其他用户可享");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_on_line_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter is created before the grids are set up, because their tiles call it when
        // tapped.
        mPresenter = new LBOnLineGoodsPersenter(new LBOnLineGoodsModel(this), this);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        view = findViewById(R.id.root);
        mGoodsTypes = findViewById(R.id.et_goods_type);
        mTvAttribute = findViewById(R.id.et_goods_attribute);
        mTvTime = findViewById(R.id.tv_start_time);
        mVgReleaseType = findViewById(R.id.vg_goods_release_type);
        mRlPayTime = findViewById(R.id.rl_people_pay_time);
        mTvPayTime = findViewById(R.id.et_pay_time);
        mCheckBox = findViewById(R.id.cb_member);
        mCheckBox.setChecked(checked);
        mFlowLayout1 = findViewById(R.id.flow_layout);
        mFlowLayout2 = findViewById(R.id.flow_layout_goods_msg);
        mFlowLayout3 = findViewById(R.id.flow_layout_3);
        mFlowLayout4 = findViewById(R.id.flow_layout_4);
        mBtnAdd = findViewById(R.id.btn_agin_add_type);
        mBtnAddParameter = findViewById(R.id.btn_add_parameter);
        mEtGoodsName = findViewById(R.id.total_count);
        mEtfocusOne = findViewById(R.id.tv_prep_focus);
        mEtfocusTwo = findViewById(R.id.et_goods_msg);
        mEtfocusThree = findViewById(R.id.et_agin_add_type);
        mEtfocusFour = findViewById(R.id.et_add_goods_parameter);
        mEtMessage = findViewById(R.id.et_goods_message);
        mEtRealPrice = findViewById(R.id.et_integral_count);
        mEtPayCount = findViewById(R.id.et_people_pay_count);
        mEtAfterSale = findViewById(R.id.et_goods_packaging_after_sale);
        mBtnSava = findViewById(R.id.btn_sava);
        mBtnReport = findViewById(R.id.btn_report);
        // The grids are set up before initListener, because the check box listener refreshes
        // mThreeTagAdapter.
        initOneFlowLayout();
        initTwoFlowLayout();
        initThreeFlowLayout();
        initFourFlowLayout();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * 设置监视
     */
    private void initListener() {
        mBack.setOnClickListener(this);
        mGoodsTypes.setOnClickListener(this);
        mTvAttribute.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnAddParameter.setOnClickListener(this);
        mRlPayTime.setOnClickListener(this);
        // Reads the group's checked id. rb1 hides the pay-time row and start-time label, rb2 shows
        // them, and any other id leaves radioBtnFlag unchanged.
        mVgReleaseType.setOnCheckedChangeListener((radioGroup, i) -> {
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            switch (checkedRadioButtonId) {
                case R.id.rb1:
                    radioBtnFlag = 0;
                    mRlPayTime.setVisibility(View.GONE);
                    mTvTime.setVisibility(View.GONE);
                    break;
                case R.id.rb2:
                    radioBtnFlag = 1;
                    mRlPayTime.setVisibility(View.VISIBLE);
                    mTvTime.setVisibility(View.VISIBLE);
                    break;
            }
        });

        // Redraws every spec row so the member price field appears or hides on all of them.
        mCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            //重新赋值
            checked = b;
            //重新加载三号布局
            mThreeTagAdapter.notifyDataChanged();

        });

        //保存按钮
        RxView.clicks(mBtnSava).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // throttleFirst drops repeat taps within one second. btnStatus is set before
            // validation because buildUserShopGoodsSaveBaseRequest and the result callback both
            // read it.
            btnStatus = 0;
            if (checkInputValue()) {
                //提交
                mPresenter.addShopGoods(buildUpRequest());
            }
        });
        //发布按钮
        RxView.clicks(mBtnReport).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Same flow as save, but with status 1 so the request is sent as a publish.
            btnStatus = 1;
            if (checkInputValue()) {
                //提交
                mPresenter.addShopGoods(buildUpRequest());
            }
        });
    }

    /**
     * 校验输入的值
     */
    private boolean checkInputValue() {
        // Checks run in form order and stop at the first failure, so each attempt shows a single
        // toast.
        if (TextUtils.isEmpty(mEtGoodsName.getText().toString().trim())) {
            showMsg("商品名称不能为空");
            return false;
        }

        if (TextUtils.isEmpty(mEtMessage.getText().toString().trim())) {
            showMsg("商品简介不能为空");
            return false;
        }
        if (goodsType == 0) {
            showMsg("商品类型不能为空");
            return false;
        }
        //原价提示
        String originalPrice = mEtRealPrice.getText().toString().trim();
        if (TextUtils.isEmpty(originalPrice)) {
            showMsg("原价不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEtPayCount.getText().toString().trim())) {
            showMsg("每人限购不能为空");
            return false;
        }
        //判断是否是定时发布
        if (radioBtnFlag == 1) {
            if (TextUtils.isEmpty(mTvPayTime.getText().toString().trim())) {
                showMsg("限购时间不能为空");
                return false;
            }
        }
        // A size of 1 means only the add-tile placeholder is present.
        if (mValsOne.size() <= 1) {
            showMsg("请上传预览图");
            return false;
        }
        if (mValsTwo.size() <= 1) {
            showMsg("请上传商品详情图片");
            return false;
        }

        if (positionType == 0) {
            showMsg("商品属性不可为空");
            return false;
        }

        // attrsMap gains entries when spec row fields are bound, so an empty map means no row has
        // been rendered.
        if (attrsMap == null || attrsMap.isEmpty()) {
            showMsg("请填写商品规格");
            return false;
        }

        // Rows are read by keys "0" to size - 1. Every row needs a name and a stock. Price fields
        // et3 to et8 are required when positionType is greater than 0 to 5 respectively, matching
        // the fields the row shows; for example, positionType 2 requires et3 and et4.
        for (int i = 0; i < attrsMap.size(); i++) {
            AddGoodsAttrsBean bean = attrsMap.get("" + i);
            if (TextUtils.isEmpty(bean.getEt1())) {
                showMsg("规格" + (i + 1) + "不可为空");
                return false;
            }
            if (TextUtils.isEmpty(bean.getEt2())) {
                showMsg("规格" + (i + 1) + "中库存不可为空");
                return false;
            }
            if (positionType > 0 && TextUtils.isEmpty(bean.getEt3())) {
                showMsg("规格" + (i + 1) + "中紫金价不可为空");
                return false;
            }
            if (positionType > 1 && TextUtils.isEmpty(bean.getEt4())) {
                showMsg("规格" + (i + 1) + "中白金价不可为空");
                return false;
            }
            if (positionType > 2 && TextUtils.isEmpty(bean.getEt5())) {
                showMsg("规格" + (i + 1) + "中黄金价不可为空");
                return false;
            }
            if (positionType > 3 && TextUtils.isEmpty(bean.getEt6())) {
                showMsg("规格" + (i + 1) + "中悦享价不可为空");
                return false;
            }
            if (positionType > 4 && TextUtils.isEmpty(bean.getEt7())) {
                showMsg("规格" + (i + 1) + "中普通价不可为空");
                return false;
            }
            if (positionType > 5 && TextUtils.isEmpty(bean.getEt8())) {
                showMsg("规格" + (i + 1) + "中用户价不可为空");
                return false;
            }
            // The member price is required whenever the check box is ticked, independent of
            // positionType.
            if (checked && TextUtils.isEmpty(bean.getEt9())) {
                showMsg("规格" + (i + 1) + "中薪享价不可为空");
                return false;
            }
        }

        if (paramMap == null || paramMap.isEmpty()) {
            showMsg("请填写规格参数");
            return false;
        }

        // Every parameter row must have both a name and a value.
        for (String key : paramMap.keySet()) {
            AddGoodsParamBean bean = paramMap.get(key);
            if (TextUtils.isEmpty(bean.getEt1()) || TextUtils.isEmpty(bean.getEt2())) {
                showMsg("规格和具体参数不可为空");
                return false;
            }
        }
        // After-sale text is the last check; passing it means the form is ready to build.
        if (TextUtils.isEmpty(mEtAfterSale.getText().toString().trim())) {
            showMsg("包装售后内容不可为空");
            return false;
        }
        return true;
    }

    /**
     * 组装表单
     */
    private UserShopGoodsSaveRequest buildUpRequest() {
        // Shop id is read from shared preferences under "shopid", defaulting to 0, and copied into
        // each of the four sub-requests.
        int shopId = SharedPreferencesUtils.getInteger(this, "shopid", 0);

        //组装规格
        UserShopGoodsSpecRequest goodsSpecRequest = new UserShopGoodsSpecRequest();
        goodsSpecRequest.setShopId(shopId);
        buildUserShopGoodsSpecRequest(goodsSpecRequest);

        //商品图片
        UserShopGoodsImgRequest goodsImgRequest = new UserShopGoodsImgRequest();
        goodsImgRequest.setShopId(shopId);
        buildUserShopGoodsImgRequest(goodsImgRequest);

        //规格参数
        UserShopGoodsParamRequest goodsParamRequest = new UserShopGoodsParamRequest();
        goodsParamRequest.setShopId(shopId);
        buildUserShopGoodsParamRequest(goodsParamRequest);

        UserShopGoodsSaveBaseRequest goodsSaveBaseRequest = new UserShopGoodsSaveBaseRequest();
        goodsSaveBaseRequest.setShopId(shopId);
        buildUserShopGoodsSaveBaseRequest(goodsSaveBaseRequest);

        //总参数
        UserShopGoodsSaveRequest request = new UserShopGoodsSaveRequest();
        // The composite request simply holds the four independently built parts.
        request.setGoodsSpecRequest(goodsSpecRequest);
        request.setGoodsImgRequest(goodsImgRequest);
        request.setGoodsParamRequest(goodsParamRequest);
        request.setGoodsSaveBaseRequest(goodsSaveBaseRequest);
        return request;
    }

    /**
     * 组装规格
     */

    private void buildUserShopGoodsSpecRequest(UserShopGoodsSpecRequest goodsSpecRequest) {
        // Produces a single spec named "规格" whose values are the row names, plus one product per
        // row. Both lists are filled in attrsMap iteration order, so they stay index-aligned.
        List<Specs> specsList = new ArrayList<>();
        Specs specs = new Specs();
        specs.setSpecName("规格");
        List<String> specVList = new ArrayList<>();
        List<Products> productList = new ArrayList<>();

        for (String attrKey : attrsMap.keySet()) {
            AddGoodsAttrsBean bean = attrsMap.get(attrKey);
            specVList.add(bean.getEt1());

            Products product = new Products();
            // Every product uses the first preview image. Validation has already ensured that
            // index 0 is a real image rather than the placeholder.
            product.setImgUrl(mValsOne.get(0));

            List<SpecValues> specValueList = new ArrayList<>();
            SpecValues specValue = new SpecValues();
            specValue.setSpecName("规格");
            specValue.setSpecValue(bean.getEt1());
            specValueList.add(specValue);
            product.setSpecValues(specValueList);

            // Stock text must parse as an int. The same number fills both the product's stock
            // count and its single Stocks entry.
            product.setStockNum(Integer.parseInt(bean.getEt2()));
            List<Stocks> stockList = new ArrayList<>();
            Stocks stock = new Stocks();
            //商品库存
            stock.setStock(Integer.parseInt(bean.getEt2()));
            stockList.add(stock);
            product.setStocks(stockList);

            List<VipPrices> vipList = new ArrayList<>();
            //各会员等级价格
            for (int i = 1; i <= positionType; i++) {
                VipPrices vipPrice = new VipPrices();
                int vipLvlWihType = getVipLvlWihType(i);
                vipPrice.setVipLvl(vipLvlWihType);
                vipPrice.setVipPrice(Integer.parseInt(bean.getTypeValue(i)));
                vipList.add(vipPrice);
            }

            // The member price is appended after the level prices and uses type 7, which maps to
            // 20.
            if (checked) {
                VipPrices vipPrice = new VipPrices();
                //薪享价
                int vipLvlWihType = getVipLvlWihType(7);
                vipPrice.setVipLvl(vipLvlWihType);
                vipPrice.setVipPrice(Integer.parseInt(bean.getTypeValue(7)));
                vipList.add(vipPrice);
            }

            product.setVipPrices(vipList);

            productList.add(product);
        }
        specs.setSpecValues(specVList);
        specsList.add(specs);
        goodsSpecRequest.setSpecs(specsList);
        goodsSpecRequest.setProducts(productList);
    }

    /**
     * 根据商品属性转换会员等级
     *
     * @param type 当前获取的值
     * @return 传递给服务器的值
     */
    private int getVipLvlWihType(int type) {
        // Maps an attribute index to the server level: 1→80, 2→70, 3→60, 4→40, 5→30, 7→20. Any
        // other value, including 6, falls through and returns the initial 0.
        int i = 0;
        switch (type) {
            case 1:
                //紫金
                i = 80;
                break;
            case 2:
                //白金
                i = 70;
                break;
            case 3:
                // 黄金
                i = 60;
                break;
            case 4:
                //悦享
                i = 40;
                break;
            case 5:
                //普通
                i = 30;
                break;
            case 7:
                i = 20;
                break;
        }

        return i;
    }

    /**
     * 组装商品图片
     */
    private void buildUserShopGoodsImgRequest(UserShopGoodsImgRequest goodsImgRequest) {
        List<String> bannerImgList = new ArrayList<>();
        // 最后一项是添加按钮的占位，不上传
        for (int i = 0; i < mValsOne.size() - 1; i++) {
            bannerImgList.add(mValsOne.get(i));
        }
        // The detail list skips its trailing placeholder the same way as the preview list.
        List<String> introduceImgList = new ArrayList<>();
        for (int i = 0; i < mValsTwo.size() - 1; i++) {
            introduceImgList.add(mValsTwo.get(i));
        }

        goodsImgRequest.setIntroduceImgs(introduceImgList);
        goodsImgRequest.setBannerImgs(bannerImgList);
        // The limit flag mirrors the release radio group. The purchase limit must parse as an int;
        // validation has only ensured it is not empty.
        goodsImgRequest.setLimitFlag(radioBtnFlag);
        goodsImgRequest.setLimitNum(Integer.parseInt(mEtPayCount.getText().toString().trim()));
    }


    /**
     * 组装规格参数
     */
    private void buildUserShopGoodsParamRequest(UserShopGoodsParamRequest goodsParamRequest) {
        String afterMarket = mEtAfterSale.getText().toString().trim();
        if (TextUtils.isEmpty(afterMarket)) {
            afterMarket = "";
        }
        // Packaging and after-sale text, which validation has already required to be non-empty.
        goodsParamRequest.setPack(afterMarket);
        List<SpecParams> paramList = new ArrayList<>();

        // Parameters are sent in paramMap iteration order, which follows row order after
        // renumbering.
        for (String key : paramMap.keySet()) {
            AddGoodsParamBean bean = paramMap.get(key);
            SpecParams param = new SpecParams();
            param.setName(bean.getEt1());
            param.setValue(bean.getEt2());
            paramList.add(param);
        }
        goodsParamRequest.setSpecParams(paramList);
    }


    /**
     * 组装商品基本参数
     */
    private void buildUserShopGoodsSaveBaseRequest(UserShopGoodsSaveBaseRequest goodsSaveBaseRequest) {
        //商品描述
        String goodsSummary = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(goodsSummary)) {
            goodsSummary = "";
        }
        goodsSaveBaseRequest.setContent(goodsSummary);
        // Express flag, online flag and type are fixed values for every goods item created here.
        goodsSaveBaseRequest.setExpressFlag(0);
        goodsSaveBaseRequest.setGoodsType(goodsType);
        // Immediate release sends an empty start time; timed release sends the picked date text.
        if (radioBtnFlag == 0) {
            goodsSaveBaseRequest.setLimitStartTime("");
        } else if (radioBtnFlag == 1) {
            goodsSaveBaseRequest.setLimitStartTime(mTvPayTime.getText().toString().trim());
        }
        goodsSaveBaseRequest.setOnlineFlag(1);
        goodsSaveBaseRequest.setName(mEtGoodsName.getText().toString().trim());
        // Original price must parse as an int.
        goodsSaveBaseRequest.setOriginalPrice(Integer.parseInt(mEtRealPrice.getText().toString().trim()));
        goodsSaveBaseRequest.setType(2);
        // The VIP flag follows the member check box.
        goodsSaveBaseRequest.setVipFlag(checked ? 1 : 0);
        // The VIP level is 0 when the last attribute option (index 6) is chosen, and 1 for any
        // lower index.
        goodsSaveBaseRequest.setVipLvl(positionType >= 6 ? 0 : 1);
        // Sent as 0 for save or 1 for publish, taken from whichever button was tapped.
        goodsSaveBaseRequest.setStatus(btnStatus);
    }

    private void initOneFlowLayout() {
        // The placeholder is seeded once here, so the add tile exists before any image is picked.
        mValsOne.add("");
        mOneTagAdapter = new TagAdapter<String>(mValsOne) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view;
                // An empty entry renders the add tile; any other entry is an image URL.
                if (TextUtils.isEmpty(mValsOne.get(position))) {
                    view = getLayoutInflater().inflate(R.layout.item_add_photo_flow_layout, mFlowLayout1, false);
                    Button btnAdd = view.findViewById(R.id.btn_shop_upload_photo);
                    RelativeLayout rlAdd = view.findViewById(R.id.rl_add_photo);
                    TextView tvCount = view.findViewById(R.id.tv_photo_count);
                    // The tile is hidden once 5 images are present, that is, when the list size is
                    // 6.
                    if (mValsOne.size() - 1 == 5) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        tvCount.setText(String.format(Locale.getDefault(), "还可上传%d张", maxOneUploadCount));
                    }
                    // Both the button and its surrounding layout open the picker. flagFlow = true
                    // routes the coming picker result and upload replies to this grid, and
                    // maxOneUploadCount caps the selection.
                    btnAdd.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusOne);
                        flagFlow = true;
                        mPresenter.oppenPictrueSelect(OnLineAddGoodsActivity.this, maxOneUploadCount);
                    });
                    rlAdd.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusOne);
                        flagFlow = true;
                        mPresenter.oppenPictrueSelect(OnLineAddGoodsActivity.this, maxOneUploadCount);
                    });
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_photo_flow_layout, mFlowLayout1, false);
                    Button delete = view.findViewById(R.id.btn_delete);
                    ImageView imageView = view.findViewById(R.id.image_photo);
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(
                            DiskCacheStrategy.NONE);
                    // Appends a fixed style query string to the stored URL for the thumbnail, with
                    // disk caching turned off.
                    Glide.with(OnLineAddGoodsActivity.this)
                            .load(s + "?x-oss-process=style/240_240")
                            .listener(mRequestListener)
                            .apply(requestOptions)
                            .into(imageView);

                    // Removes the entry at the position captured when this view was bound, then
                    // recomputes the slots and redraws. Deleting one of three images leaves size
                    // 3, so 5 - 3 + 1 = 3 slots.
                    delete.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusOne);
                        mValsOne.remove(position);
                        maxOneUploadCount = 5 - mValsOne.size() + 1;
                        mOneTagAdapter.notifyDataChanged();
                    });
                }
                return view;
            }
        };
        mFlowLayout1.setAdapter(mOneTagAdapter);
    }


    private void initTwoFlowLayout() {
        // Same placeholder seeding as the preview grid.
        mValsTwo.add("");
        mTwoTagAdapter = new TagAdapter<String>(mValsTwo) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view;
                if (TextUtils.isEmpty(mValsTwo.get(position))) {
                    view = getLayoutInflater().inflate(R.layout.item_add_photo_flow_layout, mFlowLayout2, false);
                    Button btnAdd = view.findViewById(R.id.btn_shop_upload_photo);
                    RelativeLayout rlAdd = view.findViewById(R.id.rl_add_photo);
                    TextView tvCount = view.findViewById(R.id.tv_photo_count);
                    // The tile is hidden once 9 images are present, that is, when the list size is
                    // 10.
                    if (mValsTwo.size() - 1 == 9) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        tvCount.setText(String.format(Locale.getDefault(), "还可上传%d张", maxTwoUploadCount));
                    }

                    // flagFlow = false sends the picker result and upload replies to the detail
                    // grid, capped by maxTwoUploadCount.
                    btnAdd.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusTwo);
                        flagFlow = false;
                        mPresenter.oppenPictrueSelect(OnLineAddGoodsActivity.this, maxTwoUploadCount);
                    });
                    rlAdd.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusTwo);
                        flagFlow = false;
                        mPresenter.oppenPictrueSelect(OnLineAddGoodsActivity.this, maxTwoUploadCount);
                    });
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_photo_flow_layout, mFlowLayout2, false);
                    Button delete = view.findViewById(R.id.btn_delete);
                    ImageView imageView = view.findViewById(R.id.image_photo);
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(
                            DiskCacheStrategy.NONE);
                    Glide.with(OnLineAddGoodsActivity.this)
                            .load(s + "?x-oss-process=style/240_240")
                            .listener(mRequestListener)
                            .apply(requestOptions)
                            .into(imageView);

                    // Removes the tapped detail image and recomputes the slots against the limit
                    // of 9.
                    delete.setOnClickListener(view1 -> {
                        setEtFocus(mEtfocusTwo);
                        mValsTwo.remove(position);
                        maxTwoUploadCount = 9 - mValsTwo.size() + 1;
                        mTwoTagAdapter.notifyDataChanged();
                    });
                }

                return view;
            }
        };
        mFlowLayout2.setAdapter(mTwoTagAdapter);
    }

    private void initThreeFlowLayout() {
        // Seeds the first spec row, which can never be deleted.
        mValsThree.add("");
        mThreeTagAdapter = new TagAdapter<String>(mValsThree) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.product_specifications_flowlayout, mFlowLayout3, false);

                RelativeLayout rlPriceOne = view.findViewById(R.id.rl_goods_price_one);
                RelativeLayout rlPriceTwo = view.findViewById(R.id.rl_goods_price_two);
                RelativeLayout rlPriceThree = view.findViewById(R.id.rl_goods_price_three);
                RelativeLayout rlPriceFour = view.findViewById(R.id.rl_goods_price_four);
                RelativeLayout rlPriceFive = view.findViewById(R.id.rl_goods_price_five);
                RelativeLayout rlPriceSix = view.findViewById(R.id.rl_goods_price_six);
                RelativeLayout rlPriceSeven = view.findViewById(R.id.rl_goods_price_seven);

                EditText et1 = view.findViewById(R.id.et_goods_specification);
                EditText et2 = view.findViewById(R.id.et_goods_stock);
                EditText et3 = view.findViewById(R.id.et_goods_price_one);
                EditText et4 = view.findViewById(R.id.et_goods_price_two);
                EditText et5 = view.findViewById(R.id.et_goods_price_three);
                EditText et6 = view.findViewById(R.id.et_goods_price_four);
                EditText et7 = view.findViewById(R.id.et_goods_price_five);
                EditText et8 = view.findViewById(R.id.et_goods_price_six);
                EditText et9 = view.findViewById(R.id.et_goods_price_seven);

                ImageView ivDelete = view.findViewById(R.id.iv_delete);

                TextView tvSpecification = view.findViewById(R.id.specification);
                // Row titles are 1-based: position 0 shows "规格1".
                tvSpecification.setText(String.format(Locale.getDefault(), "规格%d", position + 1));


                AddGoodsAttrsBean attribute;
                //如果存在就赋值取出的值，如果不存在就赋值一个新的值
                if (attrsMap.get(position + "") != null) {
                    attribute = attrsMap.get(position + "");
                } else {
                    attribute = new AddGoodsAttrsBean();
                }

                // notifyDataChanged rebuilds every row view, so restoring the text from the bean
                // keeps what the user typed.
                et1.setText(attribute.getEt1());
                et2.setText(attribute.getEt2());
                et3.setText(attribute.getEt3());
                et4.setText(attribute.getEt4());
                et5.setText(attribute.getEt5());
                et6.setText(attribute.getEt6());
                et7.setText(attribute.getEt7());
                et8.setText(attribute.getEt8());
                et9.setText(attribute.getEt9());

                // The first row has no delete icon, so at least one spec row always remains.
                ivDelete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                // Visibility uses the same thresholds as checkInputValue: price field k shows when
                // positionType > k - 1. For example, positionType 2 shows price one and price two
                // only.
                rlPriceSeven.setVisibility(checked ? View.VISIBLE : View.GONE);
                rlPriceOne.setVisibility(positionType > 0 ? View.VISIBLE : View.GONE);
                rlPriceTwo.setVisibility(positionType > 1 ? View.VISIBLE : View.GONE);
                rlPriceThree.setVisibility(positionType > 2 ? View.VISIBLE : View.GONE);
                rlPriceFour.setVisibility(positionType > 3 ? View.VISIBLE : View.GONE);
                rlPriceFive.setVisibility(positionType > 4 ? View.VISIBLE : View.GONE);
                rlPriceSix.setVisibility(positionType > 5 ? View.VISIBLE : View.GONE);


                // Removes the slot and its entry, then re-keys the remaining beans 0 to n-1 in map
                // order. Deleting row 1 of keys 0, 1, 2 moves the bean at "2" to "1".
                ivDelete.setOnClickListener(view1 -> {
                    mValsThree.remove(position);

                    attrsMap.remove("" + position);
                    List<AddGoodsAttrsBean> tempList = new ArrayList<>();
                    for (Map.Entry<String, AddGoodsAttrsBean> entry : attrsMap.entrySet()) {
                        AddGoodsAttrsBean value = entry.getValue();
                        tempList.add(value);
                    }
                    //重组attrsMap的key值
                    attrsMap.clear();
                    if (!tempList.isEmpty()) {
                        for (int i = 0; i < tempList.size(); i++) {
                            AddGoodsAttrsBean addGoodsAttrsBean = tempList.get(i);
                            attrsMap.put("" + i, addGoodsAttrsBean);
                        }
                    }
                    mThreeTagAdapter.notifyDataChanged();
                });
                // Subscriptions are attached after setText, so the first emission carries the
                // restored value rather than a blank.
                setEtsListener(et1, et2, et3, et4, et5, et6, et7, et8, et9, attribute, position);
                return view;
            }
        };
        mFlowLayout3.setAdapter(mThreeTagAdapter);
    }

    /**
     * Each of the nine fields writes its trimmed text into the row bean and re-puts the bean under
     * its position key. RxBinding's textChanges emits the current text on subscribe, so a freshly
     * created bean enters attrsMap as soon as its row is bound.
     */
    private void setEtsListener(EditText et1, EditText et2, EditText et3, EditText et4, EditText et5, EditText et6, EditText et7, EditText et8, EditText et9, AddGoodsAttrsBean attribute, int position) {
        RxTextView.textChanges(et1).subscribe(charSequence -> {
            attribute.setEt1(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et2).subscribe(charSequence -> {
            attribute.setEt2(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et3).subscribe(charSequence -> {

            attribute.setEt3(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);

        });
        RxTextView.textChanges(et4).subscribe(charSequence -> {
            attribute.setEt4(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et5).subscribe(charSequence -> {
            attribute.setEt5(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et6).subscribe(charSequence -> {
            attribute.setEt6(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et7).subscribe(charSequence -> {
            attribute.setEt7(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et8).subscribe(charSequence -> {
            attribute.setEt8(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
        RxTextView.textChanges(et9).subscribe(charSequence -> {
            attribute.setEt9(charSequence.toString().trim());
            attrsMap.put("" + position, attribute);
        });
    }

    private void initFourFlowLayout() {
        // Seeds the first parameter row, which has no delete icon.
        mValsFour.add("");
        mFourTagAdapter = new TagAdapter<String>(mValsFour) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                View view = getLayoutInflater().inflate(R.layout.flow_layout_item_param, mFlowLayout4, false);
                ImageView ivDelete = view.findViewById(R.id.iv_delete);
                EditText et1 = view.findViewById(R.id.et_one);
                EditText et2 = view.findViewById(R.id.et_two);
                AddGoodsParamBean param;
                //如果存在就赋值取出的值，如果不存在就赋值一个新的值
                if (paramMap.get(position + "") != null) {
                    param = paramMap.get(position + "");
                } else {
                    param = new AddGoodsParamBean();
                }
                et1.setText(param.getEt1());
                et2.setText(param.getEt2());
                ivDelete.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                // Same delete-and-renumber steps as the spec rows, keeping paramMap keys
                // contiguous from "0".
                ivDelete.setOnClickListener(view1 -> {
                    mValsFour.remove(position);
                    paramMap.remove("" + position);
                    List<AddGoodsParamBean> tempList = new ArrayList<>();
                    for (Map.Entry<String, AddGoodsParamBean> entry : paramMap.entrySet()) {
                        AddGoodsParamBean value = entry.getValue();
                        tempList.add(value);
                    }
                    //重组paramMap的key值
                    paramMap.clear();
                    if (!tempList.isEmpty()) {
                        for (int i = 0; i < tempList.size(); i++) {
                            AddGoodsParamBean addGoodsParamBean = tempList.get(i);
                            paramMap.put("" + i, addGoodsParamBean);
                        }
                    }

                    mFourTagAdapter.notifyDataChanged();
                });
                setParamEtsListener(et1, et2, param, position);
                return view;
            }
        };
        mFlowLayout4.setAdapter(mFourTagAdapter);
    }

    /**
     * Each of the two fields writes its trimmed text into the bean and re-puts it under the row
     * key. The initial emission on subscribe registers new rows in paramMap.
     */
    private void setParamEtsListener(EditText et1, EditText et2, AddGoodsParamBean param, int position) {
        RxTextView.textChanges(et1).subscribe(charSequence -> {
            param.setEt1(charSequence.toString().trim());
            paramMap.put("" + position, param);
        });
        RxTextView.textChanges(et2).subscribe(charSequence -> {
            param.setEt2(charSequence.toString().trim());
            paramMap.put("" + position, param);
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_center_top_bind_phone:
                // The top-left back control asks for confirmation before leaving, the same as the
                // hardware back key.
                openDialog();
                break;
            //商品属性选择
            case R.id.et_goods_attribute:
                // Builds a fresh attribute popup on each tap, then shows it as a drop-down under
                // the attribute field.
                initAttributeWindow(testDataAttribute, mTvAttribute);
                if (mAttributePopupWindow != null) {
                    if (mAttributePopupWindow.isShowing()) {
                        mAttributePopupWindow.dismiss();
                    } else {
                        mAttributePopupWindow.showAsDropDown(mTvAttribute, 0, 0);
                    }
                }
                break;
            case R.id.et_goods_type:
                // Builds a fresh goods-type popup on each tap and drops it down under the type
                // field.
                initWindow(testData, mGoodsTypes);
                if (mPopupWindow != null) {
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    } else {
                        mPopupWindow.showAsDropDown(mGoodsTypes, 0, 0);
                    }
                }
                break;
            case R.id.rl_people_pay_time:
                // Opens the date picker that fills the limit start time.
                openCalendar();
                break;
            case R.id.btn_agin_add_type:
                // Appends a spec row slot and redraws. The new row enters attrsMap once its fields
                // are bound.
                setEtFocus(mEtfocusThree);
                mValsThree.add("");
                mThreeTagAdapter.notifyDataChanged();
                break;
            case R.id.btn_add_parameter:
                // Appends a parameter row slot and redraws. The new row enters paramMap once
                // bound.
                setEtFocus(mEtfocusFour);
                mValsFour.add("");
                mFourTagAdapter.notifyDataChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Dialog
     */
    public void openDialog() {
        // A confirmation dialog 315 wide that does not close on an outside touch. Confirm finishes
        // the activity and cancel just closes the dialog.
        mDialog = SuperDialog.init().setLayoutId(R.layout.dialog_cancel_goods)
                //设置dialog布局文件
                .setConvertListener((holder, dialog) -> {
                    //进行holder上的子控件相关操作
                    holder.setOnClickListener(R.id.dialog_btn_cancel, view -> mDialog.dismiss());
                    holder.setOnClickListener(R.id.dialog_btn_sure, view -> {
                        finish();
                    });
                }).setWidth(315).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * 选择Window
     */
    private void initWindow(List<String> data, TextView tvView) {

        // The popup matches the goods-type field's width and is 92 dp tall. Tapping an item stores
        // its index as goodsType, including 0 for the prompt, which validation rejects.
        mPopupWindow = new CommonPopupWindow.Builder(this)
                //设置PopupWindow布局
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(mGoodsTypes.getWidth(), DensityUtils.dip2px(this, 92))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener((view, layoutResId) -> {
                    mListView = view.findViewById(R.id.listview);
                    testDataAdapter = new ArrayAdapter<>(
                            OnLineAddGoodsActivity.this, R.layout.popup_text_item, data);
                    mListView.setAdapter(testDataAdapter);

                    mListView.setOnItemClickListener((parent, view1, position, id) -> {
                        goodsType = position;
                        String value = data.get(position);
                        tvView.setText(value);
                        mPopupWindow.dismiss();
                    });

                })
                .setOutsideTouchable(true)
                .create();
    }


    /**
     * 商品属性选择
     *
     * @param data   数据
     * @param tvView tvView
     */

    private void initAttributeWindow(List<String> data, TextView tvView) {

        // Uses the goods-type field's width and a 150 dp height to fit the longer attribute list.
        mAttributePopupWindow = new CommonPopupWindow.Builder(this)
                //设置PopupWindow布局
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(mGoodsTypes.getWidth(), DensityUtils.dip2px(this, 150))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener((view, layoutResId) -> {
                    mListViewAttribute = view.findViewById(R.id.listview);
                    attributeDataAdapter = new ArrayAdapter<>(
                            OnLineAddGoodsActivity.this, R.layout.popup_text_item, data);
                    mListViewAttribute.setAdapter(attributeDataAdapter);
                    mListViewAttribute.setOnItemClickListener((parent, view1, position, id) -> {
                        String value = data.get(position);
                        tvView.setText(value);
                        mAttributePopupWindow.dismiss();
                        // Updates positionType before redrawing, so every spec row shows exactly
                        // the price fields for the new choice.
                        positionType = position;
                        mThreeTagAdapter.notifyDataChanged();
                    });
                })
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * 日历
     */
    public void openCalendar() {
        // The picker opens on the current date.
        Calendar ca = Calendar.getInstance();
        // DatePickerDialog months are zero-based, hence the + 1. The result is formatted as a
        // zero-padded year-month-day.
        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> mTvPayTime.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)),

                ca.get(Calendar.YEAR), ca.get(Calendar.MONTH),ca.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the picture picker are handled; any other result leaves the
        // grids unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选图片结果回调
                case PictureConfig.CHOOSE_REQUEST:
                    // flagFlow, set by the tapped add tile, decides which grid's session this is.
                    if (flagFlow) {
                        mOneFlowSelectList = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < mOneFlowSelectList.size(); i++) {
                            // Session setup happens at the first item, so an empty result changes
                            // nothing. It shows the progress dialog and resets the reply counter
                            // and both result lists.
                            if (i == 0) {
                                initProgressDialog();
                                showProgressDialog();
                                oneFlowFlag = 0;
                                mOneFlowUpLoadFialList.clear();
                                mOneFlowUpLoadSuccessList.clear();
                            }
                            LocalMedia localMedia = mOneFlowSelectList.get(i);
                            // Only compressed items are uploaded, using their compressed path.
                            // Each upload replies through mHandler.
                            if (localMedia.isCompressed()) {
                                String compressPath = localMedia.getCompressPath();
                                mPresenter.uploadImg(compressPath, mHandler);
                            }
                        }
                        // Recomputed here before any reply lands; mHandler recomputes it again
                        // once the session ends.
                        maxOneUploadCount = 5 - mValsOne.size() + 1;
                    } else {
                        mTwoFlowSelectList = PictureSelector.obtainMultipleResult(data);
                        for (int i = 0; i < mTwoFlowSelectList.size(); i++) {
                            if (i == 0) {
                                initProgressDialog();
                                showProgressDialog();
                                twoFlowFlag = 0;
                                mTwoFlowUpLoadFialList.clear();
                                mTwoFlowUpLoadSuccessList.clear();
                            }
                            LocalMedia localMedia = mTwoFlowSelectList.get(i);
                            if (localMedia.isCompressed()) {
                                String compressPath = localMedia.getCompressPath();
                                mPresenter.uploadImg(compressPath, mHandler);
                            }
                        }
                        // Same interim recompute for the detail grid.
                        maxTwoUploadCount = 9 - mValsTwo.size() + 1;
                    }
                    break;
            }
        }
    }

    /**
     * 显示上传dialog
     */
    private void initProgressDialog() {
        // Reuses an existing dialog. The built dialog cannot be cancelled by the user, so only
        // dismissProgressDialog closes it.
        if (mProgressDialog == null) {

            LoadingDialog.Builder builder = new LoadingDialog.Builder(this)
                    .setMessage("正在上传...")
                    .setCancelable(false);
            mProgressDialog = builder.create();
        }
    }

    /**
     * 显示dialog
     */
    public void showProgressDialog() {
        // Skips show() when the dialog is missing or already visible.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 取消dialog
     */
    public void dismissProgressDialog() {
        // Setting the dialog to null makes the next upload session build a new one.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除图片缓存
        PictureFileUtils.deleteCacheDirFile(this);
        // Removes queued upload replies so mHandler does not update the grids after the activity
        // is destroyed.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }

    /**
     * Makes the given field focusable and gives it focus. Called before each grid or row change.
     */
    public void setEtFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }


    @Override
    public void showMsg(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void onAddShopGoodsCallBack(BackResult bean) {
        //处理提交结果
        if ("SUCCESS".equals(bean.getRetState()) && "成功".equals(bean.getRetMsg())) {
            RxBus.getDefault().post("onLineAddGoodsSuccess");
            String msgStr = "";
            if (btnStatus == 0) {
                msgStr = "保存成功";
            } else if (btnStatus == 1) {
                msgStr = "发布成功";
            }
            showMsg(msgStr);
            finish();
        } else {
            showMsg(bean.getRetMsg());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isTrue;
        // The first back press (repeat count 0) opens the confirmation dialog and consumes the
        // event. Held-key repeats and all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            openDialog();
            isTrue = true;
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }
}
