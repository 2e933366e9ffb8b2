/*
 * Runs an Android screen where a shop adds an offline goods item: up to five images, a name, an
 * original price and a set of tier prices, then saves or publishes it. Images picked in the
 * picture selector are uploaded one at a time by the presenter. Each upload reports back to
 * mHandler as message 1 (success) or 2 (failure). When the last callback of a batch arrives, the
 * new URLs are inserted into mVals ahead of the trailing add-photo placeholder and the flow layout
 * is refreshed. The attribute popup sets positionType, which decides how many tier-price rows are
 * shown, checked and sent. Save and publish both build the request through generateRequestObj, and
 * onAddShopGoodsCallBack tells the two apart through btnStatus.
 */
package com.valvarel.mall.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.model.LBOffLineGoodsModel;
import com.valvarel.mall.activity.mine.persenter.LBOffLineGoodsPersenter;
import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineGoodsContract;
import com.valvarel.mall.activity.mine.widget.MyHandler;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsImgRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsParamRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveBaseRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSaveRequest;
import com.caldemex.baselibrary.entity.mine.UserShopGoodsSpecRequest;
import com.caldemex.baselibrary.utils.DensityUtils;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.flowlayout.FlowLayout;
import com.fenvirel.uilibrary.flowlayout.TagAdapter;
import com.fenvirel.uilibrary.flowlayout.TagFlowLayout;
import com.fenvirel.uilibrary.popupwindow.CommonPopupWindow;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新增线下商品
 */
public class OffLineAddGoodsActivity extends BaseActivity implements View.OnClickListener, LBOffLineGoodsContract.LBOffLineGoodsView {
    /**
     * Created in initView with a model bound to this activity. It handles the picture picker, each
     * image upload and the final save request.
     */
    public LBOffLineGoodsPersenter mPresenter;

    /**
     * Image URLs backing the flow layout, followed by one empty string that is drawn as the
     * add-photo tile. initFlowLayout adds the empty string and uploads are inserted before it, so
     * the image count is mVals.size() - 1.
     */
    private List<String> mVals = new ArrayList<>();
    private TagFlowLayout mFlowLayout;
    private TagAdapter<String> mTagAdapter;
    private EditText mGoodsName;
    private EditText mGoodsPrice;
    private EditText mEtGoodsPriceOne;
    private EditText mEtGoodsPriceTwo;
    private EditText mEtGoodsPriceThree;
    private EditText mEtGoodsPriceFour;
    private EditText mEtGoodsPriceFive;
    private EditText mEtGoodsPriceSix;
    private EditText mEtGoodsPriceSeven;
    /**
     * Media from the latest picker result. Its size is the number of upload callbacks mHandler
     * waits for before it merges the batch.
     */
    private List<LocalMedia> mSelectList;
    private RelativeLayout mBack;
    private Button mBtnSava;
    private Button mBtnReport;
    private CheckBox mCheckBox;
    private EditText mEtFouces;
    private TextView mTvAttribute;
    private ArrayAdapter<String> testDataAdapter;
    private ListView mListView;
    private PopupWindow mPopupWindow;
    /**
     * Number of images that may still be picked: 5 minus the images held. With mVals holding two
     * images plus the placeholder (size 3), it is 5 - 3 + 1 = 3. It is passed to the picker and
     * shown on the add tile.
     */
    private int maxUploadCount = 5;
    /**
     * Mirrors the member checkbox. When set, generateRequestObj adds tier seven and sends vipFlag
     * 1.
     */
    private boolean isChecked = false;
    /**
     * Index last chosen in testData (0 to 6). It is both the number of tier rows shown and the
     * number of tier prices sent from rows one to six.
     */
    private int positionType = 0;
    private RelativeLayout mRelativeLayoutOne;
    private RelativeLayout mRelativeLayoutTwo;
    private RelativeLayout mRelativeLayoutThree;
    private RelativeLayout mRelativeLayoutFour;
    private RelativeLayout mRelativeLayoutFive;
    private RelativeLayout mRelativeLayoutSix;
    private RelativeLayout mRelativeLayoutSeven;
    private View view;
    private BaseSuperDialog mDialog;
    /**
     * Failed and successful upload paths of the current batch. Both lists are cleared when a new
     * picker result starts a batch.
     */
    private List<String> mUpLoadFialList = new ArrayList<>();
    private List<String> mUpLoadSuccessList = new ArrayList<>();

    private LoadingDialog mProgressDialog;
    /**
     * Count of upload callbacks, success or failure, received in the current batch. It is reset to
     * 0 when a batch starts.
     */
    private int flag = 0;
    /**
     * Receives the upload results posted by the presenter. msg.obj carries the image path or URL
     * as a String, and msg.what is 1 on success or 2 on failure.
     */
    private MyHandler mHandler = new MyHandler<OffLineAddGoodsActivity>(this) {
        @Override
        public void handlerData(Message msg) {
            switch (msg.what) {
                case 1:
                    flag++;
                    String imagePath = (String) msg.obj;
                    mUpLoadSuccessList.add(imagePath);
                    // Only the callback that brings flag up to the picked count merges the batch,
                    // so the layout and the toast update once per batch rather than once per
                    // image.
                    if (flag == mSelectList.size()) {
                        for (int i = 0; i < mUpLoadSuccessList.size(); i++) {
                            String url = mUpLoadSuccessList.get(i);
                            // Each URL goes in one slot further back from the end, which keeps the
                            // placeholder last. Example with mVals [x, ""] and successes [a, b]: a
                            // goes in at index 2 - 1 = 1, giving [x, a, ""]; then b goes in at
                            // index 3 - 2 = 1, giving [x, b, a, ""].
                            mVals.add(mVals.size() - (i + 1), url);
                        }
                        // Recomputed after the merge so the add tile text and the next picker
                        // limit reflect the new image count.
                        maxUploadCount = 5 - mVals.size() + 1;
                        mTagAdapter.notifyDataChanged();
                        dismissProgressDialog();
                        // A batch with any failure reports only the failed count, even if some
                        // images uploaded.
                        if (mUpLoadFialList.size() > 0) {
                            showMsg(mUpLoadFialList.size() + "张照片上传失败");
                        } else {
                            showMsg(mUpLoadSuccessList.size() + "张照片上传成功");
                        }
                    }
                    break;
                case 2:
                    // A failure still counts toward completion, so a batch finishes even if some
                    // uploads fail. The merge below still uses the success list, so the images
                    // that did upload are kept.
                    flag++;
                    String fialImagePath = (String) msg.obj;
                    mUpLoadFialList.add(fialImagePath);
                    if (flag == mSelectList.size()) {
                        for (int i = 0; i < mUpLoadSuccessList.size(); i++) {
                            String url = mUpLoadSuccessList.get(i);
                            mVals.add(mVals.size() - (i + 1), url);
                        }
                        maxUploadCount = 5 - mVals.size() + 1;
                        mTagAdapter.notifyDataChanged();
                        dismissProgressDialog();
                        if (mUpLoadFialList.size() > 0) {
                            showMsg(mUpLoadFialList.size() + "张照片上传失败");
                        } else {
                            showMsg(mUpLoadSuccessList.size() + "张照片上传成功");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Labels for the attribute popup. The index of each label is how many tier-price rows it
     * opens, and index 0 is the prompt.
     */
    private List<String> testData;
    /**
     * -1 until a button is pressed, then 0 for save or 1 for publish. It is sent as the goods
     * status and decides which toast onAddShopGoodsCallBack shows.
     */
    private int btnStatus = -1;
    /**
     * Cleared by verifyVipEmpty on any failed check and never set back there. Each button handler
     * therefore resets it to true before it builds a request.
     */
    private boolean verifyVipEmptyFlag = true;

    @Override
    protected void initData() {
        // Index i opens rows one to i in initWindow and sends i tier prices; index 6 opens all six
        // rows.
        testData = new ArrayList<>();
        testData.add("请选择");
        testData.add("紫金会员专享");
        testData.add("白金以上专享");
        testData.add("黄金以上专享");
        testData.add("悦享以上专享");
        testData.add("普通以上专享");
        testData.add("其他用户可享");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_off_line_goods;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new LBOffLineGoodsPersenter(new LBOffLineGoodsModel(this), this);

        view = findViewById(R.id.root);
        mBack = findViewById(R.id.iv_center_top_bind_phone);
        mFlowLayout = findViewById(R.id.flow_layout);
        mGoodsName = findViewById(R.id.total_count);
        mGoodsPrice = findViewById(R.id.et_goods_price);
        mEtGoodsPriceOne = findViewById(R.id.et_goods_price_one);
        mEtGoodsPriceTwo = findViewById(R.id.et_goods_price_two);
        mEtGoodsPriceThree = findViewById(R.id.et_goods_price_three);
        mEtGoodsPriceFour = findViewById(R.id.et_goods_price_four);
        mEtGoodsPriceFive = findViewById(R.id.et_goods_price_five);
        mEtGoodsPriceSix = findViewById(R.id.et_goods_price_six);
        mEtGoodsPriceSeven = findViewById(R.id.et_goods_price_seven);
        mBtnSava = findViewById(R.id.btn_sava);
        mBtnReport = findViewById(R.id.btn_report);
        mCheckBox = findViewById(R.id.cb_member);
        mEtFouces = findViewById(R.id.et_fouces);
        mTvAttribute = findViewById(R.id.et_goods_attribute);
        // Starts on the same prompt text as testData index 0, which matches positionType 0.
        mTvAttribute.setText("请选择");
        mRelativeLayoutOne = findViewById(R.id.rl_goods_price_one);
        mRelativeLayoutTwo = findViewById(R.id.rl_goods_price_two);
        mRelativeLayoutThree = findViewById(R.id.rl_goods_price_three);
        mRelativeLayoutFour = findViewById(R.id.rl_goods_price_four);
        mRelativeLayoutFive = findViewById(R.id.rl_goods_price_five);
        mRelativeLayoutSix = findViewById(R.id.rl_goods_price_six);
        mRelativeLayoutSeven = findViewById(R.id.rl_goods_price_seven);

        // Both calls need the views looked up above, so they must stay after the findViewById
        // block.
        initFlowLayout();
        initListener();
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Seeds mVals with the placeholder and binds an adapter that turns an empty entry into the add
     * tile and any other entry into an image with a delete button.
     */
    private void initFlowLayout() {
        mVals.add("");
        mTagAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                View view;
                // The empty string marks the add-photo tile, and any other value is treated as an
                // image URL.
                if (TextUtils.isEmpty(mVals.get(position))) {
                    view = getLayoutInflater().inflate(R.layout.item_add_photo_flow_layout,
                            mFlowLayout, false);
                    Button btnAdd = view.findViewById(R.id.btn_shop_upload_photo);
                    RelativeLayout rlAdd = view.findViewById(R.id.rl_add_photo);
                    TextView tvCount = view.findViewById(R.id.tv_photo_count);
                    // The tile is hidden once five images are held (mVals size 6), which caps the
                    // gallery at five.
                    if (mVals.size() - 1 == 5) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        tvCount.setText("还可上传" + maxUploadCount + "张");
                    }
                    btnAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tile and its button both open the picker, limited to
                            // maxUploadCount.
                            mPresenter.oppenPictrueSelect(OffLineAddGoodsActivity.this, maxUploadCount);
                        }
                    });
                    rlAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.oppenPictrueSelect(OffLineAddGoodsActivity.this, maxUploadCount);
                        }
                    });
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_photo_flow_layout,
                            mFlowLayout, false);
                    Button delete = view.findViewById(R.id.btn_delete);
                    ImageView imageView = view.findViewById(R.id.image_photo);
                    // Disk caching is turned off for these thumbnails, and the image is loaded
                    // from the URL with a query suffix appended.
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);//不缓存
                    Glide.with(OffLineAddGoodsActivity.this).load(s + "?x-oss-process=style/240_240").apply(requestOptions).into(imageView);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured when this view was built.
                            // notifyDataChanged rebuilds every view from mVals, so positions stay
                            // aligned after each removal. The placeholder has no delete button and
                            // is never removed here.
                            mVals.remove(position);
                            // For example, removing one of three images leaves mVals size 3, so 5
                            // - 3 + 1 = 3 more may be picked.
                            maxUploadCount = 5 - mVals.size() + 1;
                            mTagAdapter.notifyDataChanged();
                        }
                    });
                }
                return view;
            }
        };
        mFlowLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with request code 188 is handled; other results fall
        // through.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mSelectList.size(); i++) {
                        // The first item starts the batch: it shows the progress dialog and resets
                        // the counter and both result lists. An empty result starts nothing.
                        if (i == 0) {
                            initProgressDialog();
                            showProgressDialog();
                            flag = 0;
                            mUpLoadFialList.clear();
                            mUpLoadSuccessList.clear();
                        }
                        LocalMedia localMedia = mSelectList.get(i);
                        // Only entries that have a compressed copy are uploaded, and they are
                        // uploaded from the compressed path.
                        if (localMedia.isCompressed()) {//判断是否压缩
                            String imagePath = localMedia.getCompressPath();
                            mPresenter.uploadImg(imagePath, mHandler);
                        }
                    }
                    // Computed from mVals before any upload lands. mHandler recomputes it after
                    // the merge.
                    maxUploadCount = 5 - mVals.size() + 1;
                    break;
            }
        }
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mTvAttribute.setOnClickListener(this);
        // The checkbox shows or hides row seven and records the choice for the request. Focus
        // moves to the hidden field in both cases.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                OffLineAddGoodsActivity.this.isChecked = isChecked;
                if (isChecked) {
                    mRelativeLayoutSeven.setVisibility(View.VISIBLE);
                    setEtfouces(mEtFouces);
                } else {
                    mRelativeLayoutSeven.setVisibility(View.GONE);
                    setEtfouces(mEtFouces);
                }
            }
        });
        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // sends one request.
        RxView.clicks(mBtnSava).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Resets the sticky validation flag before any check runs, then marks this as a
                // save (status 0).
                verifyVipEmptyFlag = true;
                btnStatus = 0;
                UserShopGoodsSaveRequest userShopGoodsSaveRequest = generateRequestObj();
                if (userShopGoodsSaveRequest != null) {
                    mPresenter.addShopGoods(userShopGoodsSaveRequest);
                }
            }
        });
        RxView.clicks(mBtnReport).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Same flow as save, but status 1 marks it as a publish.
                verifyVipEmptyFlag = true;
                btnStatus = 1;
                UserShopGoodsSaveRequest userShopGoodsSaveRequest = generateRequestObj();
                if (userShopGoodsSaveRequest != null) {
                    mPresenter.addShopGoods(userShopGoodsSaveRequest);
                }
            }
        });
    }

    /**
     * Builds the four sub-requests the presenter sends. The checks run in this order: attribute
     * choice and tier prices, then images, name and original price. On the first failure it shows
     * a toast and returns null, so nothing is sent.
     */
    private UserShopGoodsSaveRequest generateRequestObj() {
        UserShopGoodsSaveRequest data = new UserShopGoodsSaveRequest();
        UserShopGoodsSpecRequest goodsSpecRequest = new UserShopGoodsSpecRequest();
        UserShopGoodsImgRequest goodsImgRequest = new UserShopGoodsImgRequest();
        UserShopGoodsParamRequest goodsParamRequest = new UserShopGoodsParamRequest();
        UserShopGoodsSaveBaseRequest goodsSaveBaseRequest = new UserShopGoodsSaveBaseRequest();

        //**********************************商品规格*******************************
        goodsSpecRequest.setShopId(SharedPreferencesUtils.getInteger(this, "shopid", 0));

        // The spec, stock and parameter values below are fixed and do not come from the form.
        List<UserShopGoodsSpecRequest.Specs> specs = new ArrayList<>();
        UserShopGoodsSpecRequest.Specs specs1 = new UserShopGoodsSpecRequest.Specs();
        specs1.setSpecName("规格");
        List<String> listSpec = new ArrayList<>();
        listSpec.add("食品");
        specs1.setSpecValues(listSpec);
        specs.add(specs1);
        goodsSpecRequest.setSpecs(specs);

        List<UserShopGoodsSpecRequest.Products> products = new ArrayList<>();
        UserShopGoodsSpecRequest.Products products1 = new UserShopGoodsSpecRequest.Products();
        // Uses the first image. With no images this is the placeholder "", but the image check
        // further down rejects that case before anything is returned.
        products1.setImgUrl(mVals.get(0));
        products1.setStockNum(10000);
        List<UserShopGoodsSpecRequest.Products.Stocks> stocks = new ArrayList<>();
        UserShopGoodsSpecRequest.Products.Stocks stocks1 = new UserShopGoodsSpecRequest.Products.Stocks();
        stocks1.setStock(10000);
        stocks.add(stocks1);
        products1.setStocks(stocks);
        List<UserShopGoodsSpecRequest.Products.SpecValues> specValues = new ArrayList<>();
        UserShopGoodsSpecRequest.Products.SpecValues specValues1 = new UserShopGoodsSpecRequest.Products.SpecValues();
        specValues1.setSpecName("规格");
        specValues1.setSpecValue("食品");
        specValues.add(specValues1);
        products1.setSpecValues(specValues);
        List<UserShopGoodsSpecRequest.Products.VipPrices> vipPrices = new ArrayList<>();
        // positionType is the index chosen in testData and also the number of tier prices sent from
        // rows one to six.
        // Choosing index 3 builds three entries from fields one to three, with levels 80, 70 and
        // 60. Index 0 is the "请选择" prompt and counts as no choice.
        if (positionType != 0) {
            // For example, positionType 3 calls handlerVipPrices for tiers 1, 2 and 3 in order.
            // The first failed tier stops the build.
            for (int i = 0; i < positionType; i++) {
                UserShopGoodsSpecRequest.Products.VipPrices vipPrices1 = new UserShopGoodsSpecRequest.Products.VipPrices();
                if (!handlerVipPrices(vipPrices1, i + 1)) {
                    return null;
                }
                vipPrices.add(vipPrices1);
            }
            // The member checkbox adds tier 7, the price of its own row.
            if (isChecked) {
                UserShopGoodsSpecRequest.Products.VipPrices vipPrices7 = new UserShopGoodsSpecRequest.Products.VipPrices();
                if (!handlerVipPrices(vipPrices7, 7)) {
                    return null;
                }
                vipPrices.add(vipPrices7);
            }
            products1.setVipPrices(vipPrices);
            products.add(products1);
            goodsSpecRequest.setProducts(products);
        } else {
            showMsg("请选择商品属性");
            return null;
        }

        //*********************************图片*******************************
        goodsImgRequest.setShopId(SharedPreferencesUtils.getInteger(this, "shopid", 0));
        List<String> bannerImgs = new ArrayList<>();
        List<String> introduceImgs = new ArrayList<>();
        // More than one entry means at least one real image sits before the placeholder. The first
        // image is used as both the banner and the introduction image.
        if (mVals.size() > 1) {
            String url = mVals.get(0);
            bannerImgs.add(url);
            introduceImgs.add(url);
        } else {
            showMsg("请上传预览图");
            return null;
        }
        goodsImgRequest.setIntroduceImgs(introduceImgs);
        goodsImgRequest.setBannerImgs(bannerImgs);
        goodsImgRequest.setLimitFlag(0);
        goodsImgRequest.setLimitNum(0);

        //*********************************商品参数**************************
        goodsParamRequest.setShopId(SharedPreferencesUtils.getInteger(this, "shopid", 0));
        goodsParamRequest.setPack("售后");
        List<UserShopGoodsParamRequest.SpecParams> specParams = new ArrayList<>();
        UserShopGoodsParamRequest.SpecParams specParams1 = new UserShopGoodsParamRequest.SpecParams();
        specParams1.setName("食品");
        specParams1.setValue("食品值");
        specParams.add(specParams1);
        goodsParamRequest.setSpecParams(specParams);

        //*********************************商品基本信息*******************************
        goodsSaveBaseRequest.setContent("线下商品名");
        goodsSaveBaseRequest.setExpressFlag(1);
        goodsSaveBaseRequest.setGoodsType(2);
        goodsSaveBaseRequest.setLimitStartTime("");
        goodsSaveBaseRequest.setOnlineFlag(2);
        if (!TextUtils.isEmpty(mGoodsName.getText().toString().trim())) {
            goodsSaveBaseRequest.setName(mGoodsName.getText().toString().trim());
        } else {
            showMsg("商品名称不能为空");
            return null;
        }
        if (!TextUtils.isEmpty(mGoodsPrice.getText().toString().trim())) {
            // The original price is sent as an integer parsed from the trimmed text.
            goodsSaveBaseRequest.setOriginalPrice(Integer.parseInt(mGoodsPrice.getText().toString().trim()));
        } else {
            showMsg("原价不能为空");
            return null;
        }

        goodsSaveBaseRequest.setShopId(SharedPreferencesUtils.getInteger(this, "shopid", 0));
        goodsSaveBaseRequest.setType(1);
        if (isChecked) {
            goodsSaveBaseRequest.setVipFlag(1);
        } else {
            goodsSaveBaseRequest.setVipFlag(0);
        }
        // Indexes 1 to 5 send vipLvl 1, and index 6 sends 0. Index 0 never gets here because it
        // was rejected above.
        if (positionType < 6 && positionType > 0) {
            goodsSaveBaseRequest.setVipLvl(1);
        } else {
            goodsSaveBaseRequest.setVipLvl(0);
        }
        // 0 for save or 1 for publish, as set by the button that started this build.
        goodsSaveBaseRequest.setStatus(btnStatus);
        data.setGoodsSpecRequest(goodsSpecRequest);
        data.setGoodsImgRequest(goodsImgRequest);
        data.setGoodsParamRequest(goodsParamRequest);
        data.setGoodsSaveBaseRequest(goodsSaveBaseRequest);
        return data;
    }

    /**
     * Checks tier i through verifyVipEmpty, then fills its level and price. Levels by tier are
     * 1→80, 2→70, 3→60, 4→40, 5→30, 6→0 and 7→20, and the price is the integer in that tier's
     * field. It returns false on a failed check or on a tier outside 1 to 7.
     */
    private boolean handlerVipPrices(UserShopGoodsSpecRequest.Products.VipPrices vipPrices1, int i) {
        boolean flag = true;
        switch (i) {
            case 1:
                verifyVipEmpty(1);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(80);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceOne.getText().toString().trim()));
                    break;
                } else {
                    return false;
                }
            case 2:
                verifyVipEmpty(2);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(70);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceTwo.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            case 3:
                verifyVipEmpty(3);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(60);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceThree.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            case 4:
                verifyVipEmpty(4);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(40);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceFour.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            case 5:
                verifyVipEmpty(5);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(30);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceFive.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            case 6:
                verifyVipEmpty(6);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(0);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceSix.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            case 7:
                verifyVipEmpty(7);
                if (verifyVipEmptyFlag) {
                    vipPrices1.setVipLvl(20);
                    vipPrices1.setVipPrice(Integer.parseInt(mEtGoodsPriceSeven.getText().toString().trim()));
                } else {
                    return false;
                }
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * Requires a non-empty original price. For tiers 1 to 6 it checks fields one through i, and
     * each must be non-empty and not above the original price. Tier 7 checks only field seven.
     * Each failed field shows its own toast and clears verifyVipEmptyFlag. Because earlier tiers
     * were checked by earlier calls, the first failing field usually decides. Example: with field
     * two empty, tier 1 passes and tier 2 shows "白金价不能为空".
     */
    private void verifyVipEmpty(int i) {
        if (!TextUtils.isEmpty(mGoodsPrice.getText().toString().trim())) {
            if (i == 1) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    // Compared as doubles, so a tier price equal to the original price passes.
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 2) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceTwo.getText().toString().trim())) {
                    showMsg("白金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceTwo.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("白金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 3) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceTwo.getText().toString().trim())) {
                    showMsg("白金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceTwo.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("白金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceThree.getText().toString().trim())) {
                    showMsg("黄金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceThree.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("黄金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 4) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceTwo.getText().toString().trim())) {
                    showMsg("白金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceTwo.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("白金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceThree.getText().toString().trim())) {
                    showMsg("黄金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceThree.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("黄金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceFour.getText().toString().trim())) {
                    showMsg("悦享价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceFour.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("悦享价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 5) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceTwo.getText().toString().trim())) {
                    showMsg("白金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceTwo.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("白金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceThree.getText().toString().trim())) {
                    showMsg("黄金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceThree.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("黄金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceFour.getText().toString().trim())) {
                    showMsg("悦享价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceFour.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("悦享价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceFive.getText().toString().trim())) {
                    showMsg("普通价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceFive.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("普通价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 6) {
                if (TextUtils.isEmpty(mEtGoodsPriceOne.getText().toString().trim())) {
                    showMsg("紫金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceOne.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("紫金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceTwo.getText().toString().trim())) {
                    showMsg("白金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceTwo.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("白金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceThree.getText().toString().trim())) {
                    showMsg("黄金价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceThree.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("黄金价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceFour.getText().toString().trim())) {
                    showMsg("悦享价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceFour.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("悦享价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceFive.getText().toString().trim())) {
                    showMsg("普通价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceFive.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("普通价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
                if (TextUtils.isEmpty(mEtGoodsPriceSix.getText().toString().trim())) {
                    showMsg("用户价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceSix.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("用户价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
            if (i == 7) {
                // Tier seven is checked only against the original price, without rows one to six,
                // since it depends on the checkbox rather than the attribute index.
                if (TextUtils.isEmpty(mEtGoodsPriceSeven.getText().toString().trim())) {
                    showMsg("享薪价不能为空");
                    verifyVipEmptyFlag = false;
                } else {
                    if (Double.parseDouble(mEtGoodsPriceSeven.getText().toString().trim()) > Double.parseDouble(mGoodsPrice.getText().toString().trim())) {
                        showMsg("享薪价不能大于原价");
                        verifyVipEmptyFlag = false;
                    }
                }
            }
        } else {
            // Without an original price no tier can be compared, so every tier call fails here.
            showMsg("原价不能为空");
            verifyVipEmptyFlag = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_center_top_bind_phone:
                openDialog();
                break;
            case R.id.et_goods_attribute:
                // A new popup is built on each tap, sized to the attribute text's current width.
                initWindow(testData, mTvAttribute);
                if (mPopupWindow != null) {
                    if (!mPopupWindow.isShowing()) {
                        mPopupWindow.showAsDropDown(mTvAttribute, 0, 0);
                    } else {
                        mPopupWindow.dismiss();
                    }
                }
                break;
        }
    }


    /**
     * Shows a confirmation dialog. Cancel closes the dialog, and sure finishes the activity
     * without saving.
     */
    public void openDialog() {
        mDialog = SuperDialog.init()
                .setLayoutId(R.layout.dialog_cancel_goods)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.setOnClickListener(R.id.dialog_btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.dialog_btn_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                })
                .setWidth(315)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Builds a 150dp-high list popup of the labels. Picking a label stores its index and sets
     * which tier rows are shown.
     */
    private void initWindow(final List<String> data, final TextView tvView) {
        mPopupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.window_common_layout)
                .setWidthAndHeight(mTvAttribute.getWidth(), DensityUtils.dip2px(this, 150))
                .setBackGroundLevel(1.0f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        mListView = view.findViewById(R.id.listview);
                        testDataAdapter = new ArrayAdapter<String>(OffLineAddGoodsActivity.this, R.layout.popup_text_item,
                                data);
                        mListView.setAdapter(testDataAdapter);
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                                    long id) {
                                String value = data.get(position);
                                tvView.setText(value);
                                mPopupWindow.dismiss();
                                setEtfouces(mEtFouces);
                                // The chosen index drives both the rows shown here and the tier
                                // prices generateRequestObj sends.
                                positionType = position;
                                // All six rows are hidden first, then rows one to positionType are
                                // shown again. For example, 4 shows rows one to four, and 0 shows
                                // none. Row seven is left to the checkbox.
                                mRelativeLayoutOne.setVisibility(View.GONE);
                                mRelativeLayoutTwo.setVisibility(View.GONE);
                                mRelativeLayoutThree.setVisibility(View.GONE);
                                mRelativeLayoutFour.setVisibility(View.GONE);
                                mRelativeLayoutFive.setVisibility(View.GONE);
                                mRelativeLayoutSix.setVisibility(View.GONE);
                                for (int i = 1; i <= positionType; i++) {
                                    switch (i) {
                                        case 1:
                                            mRelativeLayoutOne.setVisibility(View.VISIBLE);
                                            break;
                                        case 2:
                                            mRelativeLayoutTwo.setVisibility(View.VISIBLE);
                                            break;
                                        case 3:
                                            mRelativeLayoutThree.setVisibility(View.VISIBLE);
                                            break;
                                        case 4:
                                            mRelativeLayoutFour.setVisibility(View.VISIBLE);
                                            break;
                                        case 5:
                                            mRelativeLayoutFive.setVisibility(View.VISIBLE);
                                            break;
                                        case 6:
                                            mRelativeLayoutSix.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Moves focus to the given field. Callers pass the hidden mEtFouces so that focus leaves the
     * price inputs after a choice.
     */
    public void setEtfouces(EditText noteEdit) {
        noteEdit.setFocusable(true);
        noteEdit.setFocusableInTouchMode(true);
        noteEdit.requestFocus();
    }

    /**
     * Built only when none exists. The dialog cannot be cancelled by the user, and because
     * dismissProgressDialog clears the field, each batch gets a new dialog.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            LoadingDialog.Builder loadBuilder = new LoadingDialog.Builder(this)
                    .setMessage("正在上传...")
                    .setCancelable(false);
            mProgressDialog = loadBuilder.create();
        }
    }

    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // The null check allows calls when no dialog exists. Clearing the field lets the next
        // batch create a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the picture selector's cache files and drops any upload results still queued, so
        // handlerData does not act on them after the screen closes.
        super.onDestroy();
        PictureFileUtils.deleteCacheDirFile(this);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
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
        if (btnStatus == 0) {
            if ("SUCCESS".equals(bean.getRetState())) {
                if ("成功".equals(bean.getRetMsg())) {
                    RxBus.getDefault().post("offLineAddGoodsSuccess");
                    showMsg("保存成功");
                    finish();
                    return;
                } else {
                    showMsg(bean.getRetMsg());
                    return;
                }
            } else {
                showMsg(bean.getRetMsg());
                return;
            }
        } else if (btnStatus == 1) {
            if ("SUCCESS".equals(bean.getRetState())) {
                if ("成功".equals(bean.getRetMsg())) {
                    RxBus.getDefault().post("offLineAddGoodsSuccess");
                    showMsg("发布成功");
                    finish();
                    return;
                } else {
                    showMsg(bean.getRetMsg());
                    return;
                }
            } else {
                showMsg(bean.getRetMsg());
                return;
            }
        }
    }
}
