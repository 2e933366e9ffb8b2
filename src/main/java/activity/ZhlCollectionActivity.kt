/*
 * Shows a list of favourited goods and, when that list is short, a list of recommended goods below
 * it. It reloads on every resume and on pull-to-refresh. A load runs as a chain: the list request
 * refills mCollectionList and the adapter, then the count request decides whether the
 * recommendation request runs, and the last handler in the chain picks which views and which state
 * page to show. Edit mode slides a delete bar up from below, lets rows be selected and, after a
 * confirm dialog, sends the selected ids to a delete request. Every request is added to
 * mDisposables, which is cleared in onDestroy.
 */
package activity

import adapter.ZhlCollectionAdapter

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import callback.ZhlCollectionCallBack

import com.valvarel.mall.MainActivity
import com.valvarel.mall.R
import com.valvarel.mall.activity.home.YzqGoodsDetailActivity
import com.valvarel.mall.adapter.collection.ZhlRecommendAdapter
import com.valvarel.mall.adapter.home.MallConstantPond
import com.caldemex.baselibrary.entity.mine.CollectionCountResponse
import com.caldemex.baselibrary.entity.mine.CollectionDataModel
import com.caldemex.baselibrary.entity.mine.CollectionReqBody
import com.caldemex.baselibrary.entity.mine.DeleteCollectionModel
import com.caldemex.baselibrary.entity.mine.DeleteCollectionReqBody
import com.caldemex.baselibrary.entity.mine.FavoritesResponse
import com.caldemex.baselibrary.entity.mine.GuessMayLikeModel
import com.caldemex.baselibrary.entity.mine.GuessMayLikeReqBody
import com.caldemex.baselibrary.utils.DensityUtils
import com.caldemex.baselibrary.utils.KtUtils
import com.caldemex.baselibrary.view.ZhlButtonView
import com.caldemex.baselibrary.view.stateview.OnReloadStateListener
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.dialog.BaseSuperDialog
import com.fenvirel.uilibrary.dialog.SuperDialog
import com.fenvirel.uilibrary.dialog.ViewConvertListener
import com.fenvirel.uilibrary.dialog.ViewHolder
import com.fenvirel.uilibrary.smartrefreshlayout.api.RefreshLayout
import com.fenvirel.uilibrary.smartrefreshlayout.listener.OnRefreshLoadmoreListener
import com.fenvirel.uilibrary.statusbar.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_zhl_collection.*

import tool.intent.AnkoInternals
import tool.toast

class ZhlCollectionActivity : AppCompatActivity(), ZhlCollectionCallBack, OnReloadStateListener {

    /**
     * Set from the count response. It is kept apart from mCollectionList.size, and
     * setViewVisibleOrGone reads only the list size.
     */
    var mCollectionCount: Int = 0
    lateinit var mCollectionDataModel: CollectionDataModel
    lateinit var mCollectionAdapter: ZhlCollectionAdapter
    lateinit var mRecommendAdapter: ZhlRecommendAdapter
    /**
     * The activity owns this list and hands it to the adapter on the first load. Later loads clear
     * and refill the same instance.
     */
    var mCollectionList: MutableList<FavoritesResponse> = arrayListOf()
    /**
     * Starts as an empty model, so the recommendation count reads zero until a response arrives.
     */
    private var mGuessMayLikeDataModel = GuessMayLikeModel()
    /**
     * Each toggle must be matched by exactly one translateDeleteAll call, because the bar moves by
     * relative amounts.
     */
    var mIsEditState: Boolean = false
    /**
     * True only from onCreate until the first onPause, so the first onResume can never close the
     * screen.
     */
    var isFristInitPage: Boolean = false
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zhl_collection)
        // Pushes the delete bar 50 dp down before any toggle. translateDeleteAll then moves it
        // relative to this starting offset.
        firstTranslate()
        init()
        initActionBar()
        isFristInitPage = true
    }

    private fun init() {
        StatusBarUtil.StatusBarLightMode(this)
        stateView.setOnReloadListener(this)
        // Load-more is off. A pull reruns the whole chain, starting with the list request.
        mSmartRefreshLayout.setEnableLoadmore(false)
        mSmartRefreshLayout.setEnableRefresh(true)
        mSmartRefreshLayout.setOnRefreshLoadmoreListener(object : OnRefreshLoadmoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                getCollectionList()
            }

            override fun onLoadmore(refreshlayout: RefreshLayout?) {}
        })
    }

    fun initActionBar() {
        mActionbarEdit.setOnClickListener {
            actionBarEditListener()
        }
        mBackIv.setOnClickListener { finish() }
        ViewCompat.animate(mCollectionRv)
    }

    /**
     * Builds the adapter and wires the delete-bar listeners only when the recycler has no adapter
     * yet. Repeated loads therefore never stack extra click listeners.
     */
    fun initCollectonData() {
        if (mCollectionRv.adapter == null) {
            mCollectionAdapter = ZhlCollectionAdapter(mCollectionList, {
                gotoDetail(it.goodsId)
            }, this)
            mCollectionAdapter.setHasStableIds(true)
            mDeleteContent.setOnClickListener {
                // Ignores rapid repeat taps, so select-all cannot flip twice from a double tap.
                if (!KtUtils.isMultiClick()) {
                    computeSelectedAll()
                }
            }
            // Registers this activity as the adapter's ZhlCollectionCallBack receiver, so
            // selection and delete events reach onEdit, hasDeleteAll and finishDelete.
            mCollectionAdapter.mIsSelectedAllCallBack = this
            mCollectionRv.layoutManager = LinearLayoutManager(this)
            mCollectionRv.adapter = mCollectionAdapter
            mCollectionRv.isNestedScrollingEnabled = false
            // Consumes clicks so they don't reach the views below the delete bar
            mDeleteAllRl.setOnClickListener {

            }
            mDeleteAllBtn.setOnNoMultiClickListener {
                deleteSelectedCollection()
            }
        } else {
            // Later loads refill mCollectionList in place; a delete gave the adapter its own list,
            // so it is handed back before notifying.
            mCollectionAdapter.dataList = mCollectionList
            mCollectionAdapter.notifyDataSetChanged()
        }
    }

    private fun gotoDetail(id: Int) {
        AnkoInternals.internalStartActivity(this, YzqGoodsDetailActivity::class.java, arrayOf("goodsId" to id))
    }

    /**
     * Parameters map in order to the favourites list, recommendation list, edit button, spacer and
     * no-more footer. GONE is used instead of INVISIBLE, so hidden views take no space.
     */
    private fun setViewState(collectionRvVisible: Boolean, recommendRvVisible: Boolean, actionbarVisible: Boolean, spaceVisible: Boolean, noMoreVisible: Boolean) {
        mCollectionRv.visibility = if (collectionRvVisible) View.VISIBLE else View.GONE
        mRecommendRv.visibility = if (recommendRvVisible) View.VISIBLE else View.GONE
        mActionbarEdit.visibility = if (actionbarVisible) View.VISIBLE else View.GONE
        mSpaceTv.visibility = if (spaceVisible) View.VISIBLE else View.GONE
        mNoMoreContent.visibility = if (noMoreVisible) View.VISIBLE else View.GONE
    }

    /**
     * Called only after the chain settles. The four branches cover every combination of empty and
     * non-empty lists, so exactly one layout and state is applied.
     */
    private fun setViewVisibleOrGone(netWorkError: Boolean) {
        if (netWorkError) {
            mActionbarEdit.visibility = View.GONE
            setStateChanged(1)
        } else {
            // Uses the list actually loaded, not mCollectionCount.
            val collectionCount = mCollectionList.size
            val guessCount = mGuessMayLikeDataModel.apiResult.size
            if (collectionCount == 0 && guessCount == 0) {
                setViewState(false, false, false, false, false)
                setStateChanged(3)
            }
            if (collectionCount > 0 && guessCount == 0) {
                // The footer shows only above ten rows. For example, 12 favourites and no
                // recommendations give the list, the edit button and the footer; 10 rows give no
                // footer.
                setViewState(true, false, true, false, collectionCount > 10)
                setStateChanged(0)
            }
            if (collectionCount == 0 && guessCount > 0) {
                setViewState(false, true, false, true, false)
                setStateChanged(0)
            }
            if (collectionCount > 0 && guessCount > 0) {
                setViewState(true, true, true, true, false)
                setStateChanged(0)
            }
        }
    }

    /**
     * Builds a new adapter on every call instead of reusing the old one, so each recommendation
     * response replaces the previous list.
     */
    fun initGuessMayLikeData() {
        mRecommendRv.visibility = View.VISIBLE
        mSpaceTv.visibility = View.VISIBLE
        mRecommendAdapter = ZhlRecommendAdapter(mGuessMayLikeDataModel.apiResult, {
            gotoDetail(it.id)
        }, this)
        mRecommendRv.layoutManager = LinearLayoutManager(this)
        mRecommendRv.isNestedScrollingEnabled = false
        mRecommendRv.adapter = mRecommendAdapter
    }

    /**
     * The selected ids are read from the adapter when confirm is tapped, not when the dialog
     * opens.
     */
    fun initDeleteDialog() {
        SuperDialog.init().setLayoutId(R.layout.zhl_dialog_collection)
                .setConvertListener(object : ViewConvertListener {
                    override fun convertView(holder: ViewHolder?, dialog: BaseSuperDialog) {
                        val mCancelBtn = holder!!.getView<TextView>(R.id.mCancelBtn)
                        val mConfirmBtn = holder.getView<TextView>(R.id.mConfirmBtn)
                        mCancelBtn.setOnClickListener { dialog.dismiss() }
                        mConfirmBtn.setOnClickListener {
                            dialog.dismiss()
                            executeDeleteSelectedCollection(mCollectionAdapter.getSelectedList())
                        }
                    }
                })
                .setWidth(315)
                .setOutCancel(true)
                .show(supportFragmentManager)
    }

    /**
     * With nothing selected, shows a toast and skips the dialog and the request.
     */
    fun deleteSelectedCollection() {
        val size = mCollectionAdapter.getSelectedList().size
        if (size == 0) {
            toast("请勾选需要删除的商品")
        } else {
            initDeleteDialog()
        }
    }

    /**
     * The response is handled on the main thread, so handleDeleteSelectedCollection can change the
     * adapter directly.
     */
    fun executeDeleteSelectedCollection(selectedList: List<Int>) {
        mDisposables.add(RetrofitHelper.getService(this).deleteCollection(DeleteCollectionReqBody(selectedList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    handleDeleteSelectedCollection(it)
                }, Consumer { handlerError(it) }))
    }

    /**
     * Flips the local flag and the checkbox together, then pushes the new value to the adapter so
     * every row follows it.
     */
    fun computeSelectedAll() {
        mSelectedAllCB.isChecked = !mSelectedAllChecked
        mSelectedAllChecked = !mSelectedAllChecked
        mCollectionAdapter.selectedAllOrNot(mSelectedAllChecked)
    }

    /**
     * Switches the button label between its two texts and slides the bar up on entering edit mode
     * and down on leaving it.
     */
    fun actionBarEditListener() {
        mIsEditState = !mIsEditState
        mCollectionAdapter.isEditState(mIsEditState)
        if (mIsEditState) mActionbarEdit.text = "完成" else mActionbarEdit.text = "编辑"
        translateDeleteAll()
    }

    fun firstTranslate() {
        mDeleteAllRl.translationY = DensityUtils.dip2px(this@ZhlCollectionActivity, 50F).toFloat()
    }

    fun translateDeleteAll() {
        // translationYBy adds to the current offset. From the starting +50 dp, entering edit mode
        // moves the bar to 0 and leaving moves it back to +50.
        ViewCompat.animate(mDeleteAllRl)
                .translationYBy(DensityUtils.dip2px(this@ZhlCollectionActivity, if (mIsEditState) -50F else 50F).toFloat())
    }

    /**
     * Mirrors the select-all checkbox. computeSelectedAll changes it from the UI, and onEdit
     * changes it from the adapter.
     */
    var mSelectedAllChecked = false

    /**
     * Adapter callback that keeps the checkbox in step when row selection changes.
     */
    override fun onEdit(isSelectedAll: Boolean) {
        mSelectedAllChecked = isSelectedAll
        mSelectedAllCB.isChecked = mSelectedAllChecked
    }

    /**
     * Shows the empty page and leaves edit mode, hiding the edit button and sliding the bar back
     * down.
     */
    override fun hasDeleteAll(isAllDeleted: Boolean) {
        setStateChanged(3)
        mIsEditState = false
        mActionbarEdit.text = "编辑"
        mActionbarEdit.visibility = View.GONE
        translateDeleteAll()
    }

    /**
     * Leaves edit mode after a delete that left rows behind. The edit button stays visible.
     */
    override fun finishDelete() {
        mIsEditState = false
        mActionbarEdit.text = "编辑"
        translateDeleteAll()
    }

    /**
     * Reload from an error page shows the loading state, then restarts the chain.
     */
    override fun onReloadState() {
        stateView.setLoadingState()
        getCollectionList()
    }

    /**
     * State codes used here: 0 shows content, 1 timeout, 2 no network, 3 empty page. Every code
     * except 0 hides contentRl.
     */
    private fun setStateChanged(state: Int) {
        if (state == 0) {
            stateView.setSuccessState()
            contentRl.visibility = View.VISIBLE
        } else if (state == 1) {
            stateView.setTimeoutState()
            contentRl.visibility = View.GONE
        } else if (state == 2) {
            stateView.setNoNetworkState()
            contentRl.visibility = View.GONE
        } else if (state == 3) {
            // The empty view is inflated fresh on each call with no parent, and its button opens
            // MainActivity.
            val emptyView = LayoutInflater.from(this).inflate(R.layout.zhl_no_collection_data_layout, null)
            val loadMore = emptyView.findViewById<ZhlButtonView>(R.id.mLoadMoreBtn)
            loadMore.setOnNoMultiClickListener {
                startActivity(AnkoInternals.createIntent(this@ZhlCollectionActivity, MainActivity::class.java, emptyArray()))
                // These static indices are set after startActivity has been called.
                ZhlLoginActivity.mBottomNavigationSelectedIndex = R.id.navigation_home
                ZhlLoginActivity.mViewPageSelectedIndex = 1
            }
            contentRl.visibility = View.GONE
            stateView.setEmptyState(emptyView)
        }
    }

    private fun getCollectionList() {
        mDisposables.add(RetrofitHelper.getService(this).getCollectionData(CollectionReqBody(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    handlerCollectionListData(it)
                }, Consumer { handlerError(it) }))
    }

    /**
     * Runs only after a successful list load, as the second step of the chain.
     */
    private fun getCollectionCount() {
        mDisposables.add(RetrofitHelper.getService(this).getCollectionCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    handleCollectionCount(it)
                }, Consumer { handlerError(it) }))
    }

    private fun getGuessMayLike() {
        mDisposables.add(RetrofitHelper.getService(this).getGuessMayLike(GuessMayLikeReqBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    handleGuessMayLikeListData(it)
                }, Consumer { handlerError(it) }))
    }

    /**
     * Fewer than 10 favourites leads on to the recommendation request. Otherwise the
     * recommendation model is reset to empty so old recommendations stop counting, and the view is
     * settled straight away.
     */
    private fun handleCollectionCount(data: CollectionCountResponse) {
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            mCollectionCount = data.apiResult.favoritesNum
            // Example: a count of 9 requests recommendations; a count of 10 shows only the
            // favourites.
            if (data.apiResult.favoritesNum < 10) {
                getGuessMayLike()
            } else {
                mGuessMayLikeDataModel = GuessMayLikeModel()
                setViewVisibleOrGone(false)
            }
        } else if(data.retCode == "100003"){
            getGuessMayLike()
        }else {
            setStateChanged(1)
        }
    }

    /**
     * On success, refills the shared list in place before initCollectonData, so the adapter sees
     * the new rows. Then the count request continues the chain.
     */
    private fun handlerCollectionListData(data: CollectionDataModel) {
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            mCollectionDataModel = data
            mCollectionList.clear()
            mCollectionList.addAll(data.apiResult.favoritesResponseList)
            initCollectonData()
            getCollectionCount()
        } else {
            setViewVisibleOrGone(true)
        }
        // Ends the pull-to-refresh spinner whether the response succeeded or not.
        mSmartRefreshLayout.finishRefresh()
    }

    private fun handleGuessMayLikeListData(data: GuessMayLikeModel) {
        if (data.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
            mGuessMayLikeDataModel = data
            initGuessMayLikeData()
            setViewVisibleOrGone(false)
        } else {
            setStateChanged(1)
        }
    }

    /**
     * The server message is always shown as a toast. The adapter removes the selected rows only
     * when retCode is success and apiResult is true.
     */
    private fun handleDeleteSelectedCollection(model: DeleteCollectionModel) {
        toast(model.retMsg)
        if (model.retCode == ConstantKotlin.RESPONSE_SUCCESS && model.apiResult) {
            mCollectionAdapter.deleteItemOnSelected()
        }
    }

    /**
     * Every network failure in the chain lands here and shows the no-network page.
     */
    fun handlerError(error: Throwable) {
        setStateChanged(2)
        mSmartRefreshLayout.finishRefresh()
        error.printStackTrace()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so changes made on other screens appear when the user comes
        // back.
        getCollectionList()
        // Closes the screen only on a resume after the first, and only when
        // MallConstantPond.isNeedClosedCollection is set.
        if (!isFristInitPage && MallConstantPond.isNeedClosedCollection) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        isFristInitPage = false
    }

    override fun onDestroy() {
        // Disposes pending requests, so no response handler touches views after the activity is
        // gone.
        mDisposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this screen from any FragmentActivity with no extras or options.
         */
        fun start(activity: FragmentActivity) {
            ActivityCompat.startActivity(activity,
                    Intent(activity, ZhlCollectionActivity::class.java),
                    null)
        }
    }
}
