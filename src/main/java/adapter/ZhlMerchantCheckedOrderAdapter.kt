/*
 * A RecyclerView adapter that shows a merchant's orders. Each row gets a state label and color, a
 * pay-type icon, an optional address block, a nested goods list and one action button. Tapping the
 * button sets the shared mDialogTitle and opens a confirmation dialog. Confirming sends a ship,
 * send-code or delete request through Retrofit and RxJava, doing the work on the IO scheduler and
 * handling the reply on the main thread. On a successful reply the order is removed from dataList
 * and the list is redrawn. One shared progress dialog is shown when a request starts and hidden
 * when its reply or error arrives.
 */
package adapter

import activity.ZhlCheckedCouponOrderActivity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.request.RequestOptions
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse
import com.caldemex.baselibrary.entity.mine.MerchantSendCodeReqBody
import com.caldemex.baselibrary.entity.mine.MerchantSendGoodsReqBody
import com.caldemex.baselibrary.view.ZhlButtonView
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.telrinor.rxlibrary.lodingdialog.LoadingDialog
import com.fenvirel.uilibrary.dialog.BaseSuperDialog
import com.fenvirel.uilibrary.dialog.SuperDialog
import com.fenvirel.uilibrary.dialog.ViewConvertListener
import com.fenvirel.uilibrary.dialog.ViewHolder
import com.fenvirel.uilibrary.glide.GlideApp

import enums.UncheckedOrderState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.zhl_item_checked_coupon.view.*

class ZhlMerchantCheckedOrderAdapter(var dataList: MutableList<MerchantOrderListResponse.ApiResult>,
                                      private val itemClick: ((MerchantOrderListResponse.ApiResult) -> Unit),
                                      private val context: Context)
    : RecyclerView.Adapter<ZhlMerchantCheckedOrderAdapter.ViewHolderMerchantCheckedOrder>() {

    lateinit var mAdapterView: View
    // Assigned in verifyDialogEvent when the confirmation dialog's view is converted. The confirm
    // listeners dismiss whichever dialog was stored here last.
    lateinit var mConfirmDialog: BaseSuperDialog
    // Shared by all rows. A button click writes this row's title here just before the dialog is
    // built, and verifyDialogEvent reads it into the dialog's content text.
    private var mDialogTitle: String = ""
    // A single loading dialog for the whole adapter. setCancelOutside(true) lets the user dismiss
    // it by tapping outside while a request is still running.
    private val mProgressDialog: LoadingDialog = LoadingDialog.Builder(context)
            .setMessage(ConstantKotlin.LOADING_MESSAGE)
            .setCancelOutside(true).create()
    lateinit var merchantSendCodeReqBody: MerchantSendCodeReqBody
    lateinit var merchantSendGoodsReqBody: MerchantSendGoodsReqBody

    // Inner, so the holder can reach dataList, context, the shared dialogs and
    // notifyDataSetChanged from its request handlers.
    inner class ViewHolderMerchantCheckedOrder(itemView: View,
                                                val itemClick: ((MerchantOrderListResponse.ApiResult) -> Unit)
    ) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindModel(model: MerchantOrderListResponse.ApiResult, position: Int): Unit = with(itemView) {
            mCheckStateTv.text = UncheckedOrderState.getValueFromKey(model.orderStatus)
            setOrdereStateTextColor(mCheckStateTv, model.orderStatus)
            handlePayTypeIv(mPayModeIv, model.payType)
            // The creation time and shop order number share one line, separated by three spaces.
            mCheckIdTv.text = "${model.createTime}   ${model.shopOrderNo}"
            mNicknameTv.text = model.userName
            // Goods count label; for example goodsTotalNum 3 gives "共3件".
            mTotalNumberTv.text = "共${model.goodsTotalNum}件"
            mPriceTv.text = "¥ ${model.actualAmount}"
            mReceiveAddress.text=model.consigneeAddr
            mReceiverNameTv.text="收货人: ${model.consigneeName}"
            // The address block is hidden when either the address or the consignee name is empty.
            // The else branch restores it for recycled rows.
            if (model.consigneeAddr.isEmpty()||model.consigneeName.isEmpty()){
                mAddressContent.visibility=View.GONE
            } else {
                mAddressContent.visibility=View.VISIBLE
            }
            handleOrderOperationButton(model, mOrderButton, position) //处理“订单操作按钮”
            setOrderListRecyclerViewData(mOrderListRV, model)
            // Loads the buyer avatar with a circle crop, using the adapter's context.
            GlideApp.with(this@ZhlMerchantCheckedOrderAdapter.context)
                    .load(model.userImg)
                    .apply(RequestOptions.circleCropTransform())
                    .into(mPortraitIv)
        }

        private fun setOrdereStateTextColor(textView: TextView, orderState: String) {
            // Any state not listed, like CANCEL, gets the orange #F6A508.
            val color: String = when (orderState) {
                UncheckedOrderState.NEEDPAY.key -> "#FF0000"
                UncheckedOrderState.PAYED.key -> "#FF8444"
                UncheckedOrderState.DELIVER.key -> "#117DFB"
                UncheckedOrderState.RECEIVE.key -> "#71C74C"
                UncheckedOrderState.CANCEL.key -> "#F6A508"
                else -> "#F6A508"
            }
            textView.setTextColor(Color.parseColor(color))
        }

        private fun setOrderListRecyclerViewData(recyclerView: RecyclerView, dataSource: MerchantOrderListResponse.ApiResult) {
            // A fresh layout manager and child adapter are set on every bind. Nested scrolling is
            // turned off so the inner goods list scrolls with the outer list.
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = ZhlMerchantCheckedOrderItemAdapter(dataSource.subGoodsList, context)
        }

        private fun handlePayTypeIv(imageView: ImageView, payType: String) {
            // Only the WeChat and Alipay constants show an icon; any other pay type hides the
            // image.
            if (payType == ConstantKotlin.PAYTYPE_WECHAT) {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.icon_wechat_pay)
            } else if (payType == ConstantKotlin.PAYTYPE_ALI) {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.icon_ali_pay)
            } else {
                imageView.visibility = View.GONE
            }
        }

        private fun handleOrderOperationButton(model: MerchantOrderListResponse.ApiResult,
                                               button: ZhlButtonView, position: Int) {
            // A null listener means the button has no action, and the click handler then returns
            // before any dialog is opened.
            var listener: View.OnClickListener? = null
            // the dialog title belongs to this item, it is applied when its button is clicked
            var dialogTitle = ""
            // Reset to visible because a recycled holder may still be GONE from a delivered goods
            // order.
            button.visibility = View.VISIBLE
            when (model.orderStatus) {
                UncheckedOrderState.PAYED.key -> {
                    // For PAYED orders, couponType 0 ships goods using the fixed logistics number
                    // "11". Any other couponType sends a coupon code keyed by orderId.
                    if (model.couponType == 0) {//判断样例、1虚拟券、0普通商品
                        button.text = "发货"
                        listener = View.OnClickListener {
                            sendGoodsRequest(model.shopOrderNo, "11", position)  //请求发货数据
                            mConfirmDialog.dismiss()
                        }
                        dialogTitle = "确认发货?"
                    } else {
                        button.text = "发券码"
                        listener = View.OnClickListener {
                            sendCodeRequest(model.orderId, position)
                            mConfirmDialog.dismiss()
                        }
                        dialogTitle = "确认发券码?"
                    }
                }
                // For DELIVER orders, couponType 0 hides the button. Otherwise it shows "券已发" with
                // no listener, so taps do nothing.
                UncheckedOrderState.DELIVER.key -> {
                    if (model.couponType == 0) {//已经发货按钮消失
                        button.visibility = View.GONE
                    } else {//已经发券
                        button.text = "券已发"
                    }
                }
                else -> {
                    // Every other state, including NEEDPAY, RECEIVE, CANCEL and unknown keys,
                    // offers order deletion.
                    button.text = "删除订单"
                    listener = View.OnClickListener {
                        deleteOrderRequest(model.shopOrderNo, position)
                        mConfirmDialog.dismiss()
                    }
                    dialogTitle = "确认删除?"
                }
            }
            // The no-multi-click listener guards against rapid repeat taps. The title is copied
            // into the shared field only at click time, so the dialog shows the title of the row
            // that was tapped.
            button.setOnNoMultiClickListener(object : ZhlButtonView.OnNoMultiClickListener {
                override fun onNoMultiClick(view: View) {
                    if (listener == null) return
                    mDialogTitle = dialogTitle
                    initVerifyDialog(listener)
                }
            })
        }

        /**
         * Builds a 315-wide dialog that can't be cancelled by tapping outside. It requires context
         * to be a ZhlCheckedCouponOrderActivity, otherwise the cast throws ClassCastException.
         */
        fun initVerifyDialog(listener: View.OnClickListener?) {
            val dialog = SuperDialog.init()
                    .setLayoutId(R.layout.zhl_dialog_collection)
                    .setConvertListener(object : ViewConvertListener {
                        override fun convertView(holder: ViewHolder?, dialog: BaseSuperDialog?) {
                            verifyDialogEvent(holder!!, dialog!!, listener)
                        }
                    }).setWidth(315).setOutCancel(false)
            dialog.show((context as ZhlCheckedCouponOrderActivity).supportFragmentManager)
        }

        /**验证弹出框布局对应的事件*/
        fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog, listener: View.OnClickListener?) {
            // Stores the dialog so the row listener can dismiss it after firing its request.
            // Cancel only closes it, while confirm runs the row's listener.
            mConfirmDialog = dialog
            holder.setOnClickListener(R.id.mCancelBtn, View.OnClickListener { dialog.dismiss() })
            holder.setOnClickListener(R.id.mConfirmBtn, listener)
            holder.setText(com.lornezo.lib.R.id.content, mDialogTitle)
        }

        /**
         * The position argument is not used. On success, the order's current index is found by
         * orderId and is -1 if the order is no longer in dataList.
         */
        fun sendCodeRequest(shopOrderId: Int, position: Int) {
            showProgressDialog()
            val reqService = RetrofitHelper.getService(context).merchantSendCode(MerchantSendCodeReqBody(shopOrderId))
            reqService.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handleSendCodeResponse(it, dataList.indexOfFirst { item -> item.orderId == shopOrderId }) },
                            { handlerError(it) })
        }

        /**
         * Same flow as sendCodeRequest, but the order's current index is matched by shopOrderNo.
         */
        fun sendGoodsRequest(shopOrderNo: String, logisticsNo: String, position: Int) {
            showProgressDialog()
            val reqService = RetrofitHelper.getService(context).merchantSendGoods(shopOrderNo, MerchantSendGoodsReqBody(logisticsNo))
            reqService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handleSendGoodsResponse(it, dataList.indexOfFirst { item -> item.shopOrderNo == shopOrderNo }) }, { handlerError(it) })
        }

        /**
         * Deletes by shop order number; on success the index is again matched by shopOrderNo.
         */
        fun deleteOrderRequest(orderNo: String, position: Int) {
            showProgressDialog()
            val reqService = RetrofitHelper.getService(context).merchantdelOrder(orderNo)
            reqService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ handleDeleteOrderResponse(it, dataList.indexOfFirst { item -> item.shopOrderNo == orderNo }) }, { handlerError(it) })
        }

        fun handleSendCodeResponse(response: MerchantOrderOperationResponse, position: Int) {
            // The server's message is toasted whether or not the operation succeeded. The row is
            // removed only when retCode is success, apiResult is true and the index is not
            // negative. For example, a reply for an order already dropped by a reload gives -1 and
            // leaves the list unchanged.
            hideProgressDialog()
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult && position >= 0) {
                // The order's index is looked up when the reply arrives, so an earlier removal
                // or reload does not shift it.
                dataList.removeAt(position)
                notifyDataSetChanged() //adapter更新数据
            }
        }

        /**
         * Same rules as handleSendCodeResponse, applied to the ship request.
         */
        fun handleSendGoodsResponse(response: MerchantOrderOperationResponse, position: Int) {
            hideProgressDialog()
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult && position >= 0) {
                dataList.removeAt(position)
                notifyDataSetChanged() //adapter更新数据
            }
        }

        /**
         * Same rules as handleSendCodeResponse, applied to the delete request.
         */
        fun handleDeleteOrderResponse(response: MerchantOrderOperationResponse, position: Int) {
            hideProgressDialog()
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult && position >= 0) {
                dataList.removeAt(position)
                notifyDataSetChanged() //adapter更新数据
            }
        }

        /**
         * Network or parsing failures hide the progress dialog and show a generic toast. dataList
         * is left unchanged.
         */
        fun handlerError(error: Throwable) {
            hideProgressDialog()
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolderMerchantCheckedOrder, position: Int) {
        // Passes the adapter position along with the model; request replies look up the index
        // again instead of relying on it.
        holder.bindModel(dataList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolderMerchantCheckedOrder {
        // Inflates with parent but attachToRoot false, so RecyclerView can attach the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_checked_coupon, parent, false)
        return ViewHolderMerchantCheckedOrder(view, itemClick)
    }

    /**显示进度条*/
    private fun showProgressDialog() {
        // Guarded so that starting a second request while one is pending doesn't call show again.
        if (!mProgressDialog.isShowing) {
            mProgressDialog.show()
        }
    }

    /**隐藏进度条*/
    private fun hideProgressDialog() {
        // Because the dialog is shared, the first reply or error to arrive hides it even if other
        // requests are still pending.
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }
}
