/*
 * Shows a merchant's online orders in a RecyclerView and lets the merchant act on each one. Each
 * row shows the order fields, a pay-type icon, an address block, a nested goods list and one
 * action button chosen by order status and coupon type. Tapping the button opens a confirmation
 * dialog. Confirming sends either a send-code or a ship request while one shared loading dialog is
 * shown; on success, the order is removed from the list. The dialog title and dialog reference
 * live on the adapter and are shared by every row, so each click sets them again before they are
 * read.
 */
package adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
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
import com.valvarel.mall.activity.mine.OnLineShopActivity
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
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
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * dataList is cast to MutableList when an order is removed, so it must be mutable at runtime.
 * context may be null: image loading is then skipped, but the confirmation dialog needs it to be
 * an OnLineShopActivity.
 */
class ZhlMerchantOnLineOrderAdapter(val dataList: List<MerchantOnOffLineOrderResponse.ApiResult>,
                                     private val itemClick:(MerchantOnOffLineOrderResponse.ApiResult) -> Unit,
                                     private val context: FragmentActivity?): RecyclerView.Adapter<ZhlMerchantOnLineOrderAdapter.OnlineOrderViewHolder>() {

    /**
     * Written on each button click and read when the dialog view is converted, so the dialog shows
     * the title of the most recent click.
     */
    private var mDialogTitle = ""
    /**
     * Assigned only in verifyDialogEvent; confirm listeners dismiss it, so reading it before any
     * dialog has been shown throws UninitializedPropertyAccessException.
     */
    lateinit var mConfirmDialog: BaseSuperDialog
    /**
     * One loading dialog serves all rows and requests; it is shown and hidden through the
     * isShowing guards below.
     */
    private var mProgressDialog: LoadingDialog = LoadingDialog.Builder(context)
        .setMessage(ConstantKotlin.LOADING_MESSAGE)
        .setCancelOutside(true)
        .create()

    lateinit var merchantSendGoodsReqBody: MerchantSendGoodsReqBody
    lateinit var merchantSendCodeReqBody: MerchantSendCodeReqBody

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OnlineOrderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_online_order_manage, parent, false)
        return OnlineOrderViewHolder(view, this.itemClick)
    }

    override fun onBindViewHolder(holder: OnlineOrderViewHolder?, position: Int) {
        // In this signature the holder is nullable, so a null holder is simply not bound.
        holder?.bindModel(dataList[position],position)
    }

    /**
     * Inner, so rows can reach dataList, context, the shared dialog fields and
     * notifyDataSetChanged on the outer adapter.
     */
    inner class OnlineOrderViewHolder(itemView: View,
                                      val itemClick:(MerchantOnOffLineOrderResponse.ApiResult) -> Unit) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindModel(model:MerchantOnOffLineOrderResponse.ApiResult,position: Int) {
            itemView.findViewById<TextView>(R.id.mOrderStateTv).text = UncheckedOrderState.getValueFromKey(model.orderStatus)
            setOrdereStateTextColor(itemView.findViewById<TextView>(R.id.mOrderStateTv), model.orderStatus)
            handlePayTypeIv(itemView.findViewById<ImageView>(R.id.mPayMethodIv), model.payType)
            // Creation time and shop order number joined by two spaces on one line.
            itemView.findViewById<TextView>(R.id.mOrderIdTv).text = "${model.createTime}  ${model.shopOrderNo}"
            itemView.findViewById<TextView>(R.id.mNicknameTv).text = model.userName
            itemView.findViewById<TextView>(R.id.mTotalNumberTv).text = "共${model.goodsTotalNum}件"
            itemView.findViewById<TextView>(R.id.mTotalPriceTv).text = "¥ ${model.actualAmount}"
            itemView.findViewById<TextView>(R.id.mReceiveAddress).text = model.consigneeAddr
            itemView.findViewById<TextView>(R.id.mReceiverNameTv).text = "收货人:${model.consigneeName}"
            // The block is hidden if either the address or the name is empty. Both branches set
            // visibility because a recycled row may still carry the previous order's state.
            if(model.consigneeAddr.isEmpty() || model.consigneeName.isEmpty()){
                itemView.findViewById<ConstraintLayout>(R.id.mAddressContent).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.mAddressContent).visibility = View.VISIBLE
            }
            handleOrderOperationButton(model,itemView.findViewById<ZhlButtonView>(R.id.mOrderButton),position)
            // Avatar loading is skipped when context is null; the image is cropped to a circle.
            context?.let {
                GlideApp.with(it)
                    .load(model.userImg)
                    .apply(RequestOptions.circleCropTransform()).into(itemView.findViewById<ImageView>(R.id.mPortraitIv))
            }
            // The nested goods list gets a fresh layout manager and adapter on every bind.
            setOrderListRecyclerViewData(itemView.findViewById<RecyclerView>(R.id.mOrderListRV),model)
        }

        /**
         * orderState does not affect the result; every status gets the same dark grey.
         */
        private fun setOrdereStateTextColor(textView: TextView, orderState: String) {
            val color = "#333333"
            textView.setTextColor(Color.parseColor(color))
        }

        /**
         * Only the WeChat and Alipay constants show an icon; any other value, including an empty
         * one, hides the view.
         */
        private fun handlePayTypeIv(imageView: ImageView, payType: String) {
            when (payType) {
                ConstantKotlin.PAYTYPE_WECHAT -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.drawable.icon_wechat_pay)
                }
                ConstantKotlin.PAYTYPE_ALI -> {
                    imageView.visibility = View.VISIBLE
                    imageView.setImageResource(R.drawable.icon_ali_pay)
                }
                else -> imageView.visibility = View.GONE
            }
        }

        /**
         * Visibility is reset to VISIBLE first so a recycled row hidden by an earlier order can
         * show again. Example: PAYED with couponType 3 gives a send-code button, PAYED with 0
         * gives a ship button, DELIVER with 0 hides the button, and any other status hides it.
         */
        private fun handleOrderOperationButton(model:MerchantOnOffLineOrderResponse.ApiResult, button: ZhlButtonView,position: Int) {
            button.visibility = View.VISIBLE
            when (model.orderStatus) {
                UncheckedOrderState.PAYED.key -> {
                    // A null couponType is handled like any non-zero coupon type.
                    if (model.couponType == null || model.couponType != 0) {
                        button.text= "发券码"
                        // Captures this row's model at bind time; it runs only when the dialog's
                        // confirm button is tapped, then closes the dialog stored in
                        // mConfirmDialog.
                        val listener = View.OnClickListener {
                            sendCodeRequest(model.orderId,position)
                            mConfirmDialog.dismiss()
                        }
                        button.setOnNoMultiClickListener(object : ZhlButtonView.OnNoMultiClickListener{
                            override fun onNoMultiClick(v: View?) {
                                // The title is shared by all rows, so it is set for the row that was clicked
                                mDialogTitle = "确认发券码?"
                                initVerifyDialog(listener)
                            }
                        })

                    } else {
                        button.text = "发货"
                        val listener = View.OnClickListener {
                            // The fixed string is sent as the logistics number in the ship request
                            // body.
                            sendGoodsRequest(model.shopOrderNo,"11",position)
                            mConfirmDialog.dismiss()
                        }
                        button.setOnNoMultiClickListener(object : ZhlButtonView.OnNoMultiClickListener{
                            override fun onNoMultiClick(v: View?) {
                                mDialogTitle = "确认发货?"
                                initVerifyDialog(listener)
                            }
                        })
                    }
                }
                UncheckedOrderState.DELIVER.key -> {
                    if (model.couponType == null || model.couponType != 0) {
                        button.text = "券已发"
                        // Clears the listener left by an earlier bind, so tapping this label does
                        // nothing.
                        button.setOnNoMultiClickListener(null)
                    } else {
                        button.visibility = View.GONE
                    }
                }
                else ->  {
                    button.text = ""
                    button.visibility = View.GONE
                }
            }
        }

        /**
         * The position argument is not used for removal. Instead, the row is found again by
         * shopOrderNo when the response arrives, because the list may have changed during the
         * request; if no order matches, indexOfFirst gives -1 and nothing is removed.
         */
        private fun sendGoodsRequest(shopOrderNo: String,logisticsNo: String,position: Int) {
            showProgressDialog()
            RetrofitHelper.getService(context).merchantSendGoods(shopOrderNo, MerchantSendGoodsReqBody(logisticsNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer {
                    // Runs on the main thread because of observeOn, so the list change and redraw
                    // happen on the UI thread.
                    handleSendGoodsResponse(it, dataList.indexOfFirst { d -> d.shopOrderNo == shopOrderNo })
                }, Consumer {
                    handlerError(it)
                })
        }

        /**
         * Like sendGoodsRequest, but the row is found again by orderId on response.
         */
        private fun sendCodeRequest(shopOrderId: Int,position: Int) {
            showProgressDialog()
            RetrofitHelper.getService(context).merchantSendCode(MerchantSendCodeReqBody(shopOrderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.reactivex.functions.Consumer {
                    handleSendCodeResponse(it, dataList.indexOfFirst { d -> d.orderId == shopOrderId })
                }, Consumer {
                    handlerError(it)
                })
        }

        /**
         * The loading dialog is hidden and the server message is shown on every response, whether
         * it succeeded or failed.
         */
        private fun handleSendGoodsResponse(response: MerchantOrderOperationResponse,position: Int) {
            hideProgressDialog()
            Toast.makeText(context,response.retMsg,Toast.LENGTH_SHORT).show()
            // On success the row is removed at the order's current position, and the
            // whole list is redrawn. The list passed to the constructor must therefore support
            // removal at runtime.
            if(response.retCode == ConstantKotlin.RESPONSE_SUCCESS && position >= 0){
                (dataList as MutableList).removeAt(position)
                this@ZhlMerchantOnLineOrderAdapter.notifyDataSetChanged()
            }
        }

        private fun handleSendCodeResponse(response: MerchantOrderOperationResponse,position: Int) {
            hideProgressDialog()
            Toast.makeText(context,response.retMsg,Toast.LENGTH_SHORT).show()
            // Same removal rule as the ship handler: success code and a still-present order are
            // both required.
            if(response.retCode == ConstantKotlin.RESPONSE_SUCCESS && position >= 0){
                (dataList as MutableList).removeAt(position)
                this@ZhlMerchantOnLineOrderAdapter.notifyDataSetChanged()
            }
        }

        /**
         * The throwable is not inspected; every failure shows the same generic message and ends
         * the loading state.
         */
        private fun handlerError(error: Throwable?) {
            hideProgressDialog()
            Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show()
        }

        /**
         * The dialog is 315 wide and cannot be cancelled by touching outside. The cast throws if
         * context is null or is not an OnLineShopActivity.
         */
        private fun initVerifyDialog(listener: View.OnClickListener?) {
            SuperDialog.init().setLayoutId(com.valvarel.mall.R.layout.zhl_dialog_collection)
                .setConvertListener(ViewConvertListener { holder, dialog ->
                    verifyDialogEvent(holder, dialog,listener)
                })
                .setWidth(315)
                .setOutCancel(false)
                .show((context as OnLineShopActivity).supportFragmentManager)
        }

        /**
         * Called when the dialog builds its view. It stores the dialog so the confirm listener can
         * dismiss it, wires cancel to a plain dismiss, and shows the title set by the last click.
         */
        private fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog,listener: View.OnClickListener?) {
            mConfirmDialog = dialog
            holder.setOnClickListener(R.id.mCancelBtn, View.OnClickListener { dialog.dismiss() })
            holder.setOnClickListener(R.id.mConfirmBtn, listener)
            holder.setText(com.lornezo.lib.R.id.content,mDialogTitle)
        }
    }


    /**
     * Nested scrolling is off so drag gestures scroll the outer order list instead of the inner
     * goods list.
     */
    private fun setOrderListRecyclerViewData(recyclerView: RecyclerView, dataSource: MerchantOnOffLineOrderResponse.ApiResult) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = ZhlMerchantOnLineOrderItemAdapter(dataSource.subGoodsList,context)
    }

    private fun showProgressDialog(){
        // The guard avoids calling show again while a request is already in progress.
        if(!mProgressDialog.isShowing){
            mProgressDialog.show()
        }
    }

    private fun hideProgressDialog(){
        // The guard lets responses and errors call this even when the dialog is already closed.
        if(mProgressDialog.isShowing){
            mProgressDialog.dismiss()
        }
    }


}
