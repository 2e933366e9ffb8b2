/*
 * Binds merchant orders to card rows and lets the merchant act on paid orders from each row. Each
 * row shows the order state in a state-specific color, a payment icon, buyer and consignee
 * details, and a nested list of the order's goods built by ZhlMerchantUncheckedOrderItemAdapter.
 * For a paid order, the row button opens a confirmation dialog. The adapter-wide mDialogTitle is
 * written just before the dialog is built, and mConfirmDialog is assigned when the dialog converts
 * its view, so the confirm listener can dismiss it. Confirming fires a Retrofit call on the io
 * scheduler, and the reply or failure is shown as a toast on the main thread.
 */
package adapter

import activity.ZhlUnCheckCouponOrderActivity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.request.RequestOptions
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse
import com.caldemex.baselibrary.entity.mine.MerchantSendCodeReqBody
import com.caldemex.baselibrary.entity.mine.MerchantSendGoodsReqBody
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.dialog.BaseSuperDialog
import com.fenvirel.uilibrary.dialog.SuperDialog
import com.fenvirel.uilibrary.dialog.ViewConvertListener
import com.fenvirel.uilibrary.dialog.ViewHolder
import com.fenvirel.uilibrary.glide.GlideApp

import enums.UncheckedOrderState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.zhl_item_unchecked_coupon.view.*

class ZhlMerchantUncheckedOrderAdapter(
    val dataList: MutableList<MerchantOrderListResponse.ApiResult>,
    private val itemClick: (MerchantOrderListResponse.ApiResult) -> Unit,
    private val context: Context) : RecyclerView.Adapter<ZhlMerchantUncheckedOrderAdapter.ViewHolderMerchantCheckedOrder>() {

    lateinit var merchantSendGoodsReqBody: MerchantSendGoodsReqBody
    lateinit var merchantSendCodeReqBody: MerchantSendCodeReqBody

    // Shared by every row. A button click writes it just before initVerifyDialog, and
    // verifyDialogEvent copies it into the dialog, so the title matches the button last pressed.
    private var mDialogTitle: String = ""

    // Assigned only in verifyDialogEvent. The confirm listeners call dismiss on it, which relies
    // on the dialog having been shown and its view converted before its confirm button can be
    // tapped.
    lateinit var mConfirmDialog: BaseSuperDialog

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolderMerchantCheckedOrder =
        ViewHolderMerchantCheckedOrder(LayoutInflater.from(context)
            .inflate(R.layout.zhl_item_unchecked_coupon, parent, false), itemClick)


    override fun onBindViewHolder(holder: ViewHolderMerchantCheckedOrder, position: Int) {
        holder.bindModel(dataList[position], position)
    }

    // Builds a fresh layout manager and item adapter on every bind, so a recycled row never keeps
    // the previous order's goods. Nested scrolling is turned off so the inner list moves with the
    // outer list instead of scrolling on its own.
    private fun setOrderListRecyclerViewData(mOrderListRVappointment: RecyclerView, dataSource: MerchantOrderListResponse.ApiResult) {
        val tLayoutManager: LinearLayoutManager
        tLayoutManager = LinearLayoutManager(context)
        mOrderListRVappointment.layoutManager = tLayoutManager
        mOrderListRVappointment.isNestedScrollingEnabled = false
        val orderAdapter = ZhlMerchantUncheckedOrderItemAdapter(dataSource.subGoodsList, context)
        mOrderListRVappointment.adapter = orderAdapter
    }

    inner class ViewHolderMerchantCheckedOrder(
        itemView: View,
        val itemClick: (MerchantOrderListResponse.ApiResult) -> Unit) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindModel(model: MerchantOrderListResponse.ApiResult, position: Int) {

            // The label text comes from the enum lookup on the raw status key, and the color is
            // chosen separately from the same key.
            itemView.mCheckStateTv.text = UncheckedOrderState.getValueFromKey(model.orderStatus)
            setOrdereStateTextColor(itemView.mCheckStateTv, model.orderStatus)
            handlePayTypeIv(itemView.mPayModeIv, model.payType)

            itemView.mCheckIdTv.text = model.createTime + "   " + model.shopOrderNo
            itemView.mNicknameTv.text = model.userName
            itemView.mTotalNumberTv.text = "共" + model.goodsTotalNum + "件"
            itemView.mPriceTv.text = "¥ " + model.actualAmount
            itemView.mReceiveAddress.text = model.consigneeAddr
            itemView.mReceiverNameTv.text = "收货人:" + model.consigneeName
            // The address block is hidden when either field is empty. For example, an order with a
            // consignee name but an empty address shows no address at all. Both branches set
            // visibility because recycled rows keep whatever state the last order left.
            if (model.consigneeAddr.isEmpty() || model.consigneeName.isEmpty()){
                itemView.mAddressContent.visibility = View.GONE
            } else {
                itemView.mAddressContent.visibility = View.VISIBLE
            }

            handleOrderOperationButton(model, itemView.mOrderButton, position)

            // Loads the buyer avatar cropped to a circle into the portrait view.
            GlideApp.with(context).load(model.userImg).
                apply(RequestOptions.circleCropTransform()).into(itemView.mPortraitIv)
            setOrderListRecyclerViewData(itemView.mOrderListRV, model)
        }

        private fun setOrdereStateTextColor(textView: TextView, orderState: String) {

            // Maps each state key to a color string. Any key not listed falls through to the same
            // color as CANCEL, so parseColor always gets a valid value.
            textView.setTextColor(Color.parseColor(when (orderState) {
                UncheckedOrderState.NEEDPAY.key -> "#FF0000"
                UncheckedOrderState.PAYED.key -> "#FF8444"
                UncheckedOrderState.DELIVER.key -> "#117DFB"
                UncheckedOrderState.RECEIVE.key -> "#71C74C"
                UncheckedOrderState.CANCEL.key -> "#F6A508"
                else -> "#F6A508"
            }))

        }

        /**
         * Only the two known pay types show an icon. Every other value hides the view, so a
         * recycled row cannot keep a stale icon.
         */
        private fun handlePayTypeIv(imageView: ImageView, payType: String) {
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

        /**
         * Only PAYED rows show a button. couponType 0 means shipping goods, and any other value
         * means sending a coupon code. Each listener captures this row's model, so the dialog acts
         * on the order whose button was tapped, even though the title field is shared.
         */
        private fun handleOrderOperationButton(model: MerchantOrderListResponse.ApiResult, button: Button, position: Int) {
            var listener: View.OnClickListener? = null
            val orderStatus = model.orderStatus

            when {
                orderStatus == UncheckedOrderState.PAYED.key -> {
                    //如果couponType 为0 是发货，其他是发券码
                    button.visibility = View.VISIBLE
                    if (model.couponType == 0) {
                        button.text = "发货"

                        listener = View.OnClickListener {
                            // Ships with the fixed logistics value passed in here, then closes the
                            // dialog without waiting for the reply.
                            sendGoodsRequest(model.shopOrderNo, "11")
                            mConfirmDialog.dismiss()
                        }
                        button.setOnClickListener {
                            mDialogTitle = "确认发货?"
                            initVerifyDialog(listener)
                        }
                    } else {
                        button.text = "发券码"

                        listener = View.OnClickListener {
                            sendCodeRequest(model.orderId)
                            mConfirmDialog.dismiss()
                        }
                        button.setOnClickListener {
                            mDialogTitle = "确认发券码?"
                            initVerifyDialog(listener)
                        }
                    }
                }

                // Delivered orders hide the button for both coupon types. The text set in the else
                // branch is never visible because the button is already gone.
                orderStatus == UncheckedOrderState.DELIVER.key -> {
                    if (model.couponType == 0) {
                        button.visibility = View.GONE
                    } else {
                        button.visibility = View.GONE
                        button.text = "券已发"
                        listener = null
                    }
                }
                else -> {
                    // Clears the text and hides the button so a recycled row from a paid order
                    // shows no stale action.
                    button.text = ""
                    button.visibility = View.GONE
                }

            }
        }

        /**
         * The order number goes to merchantSendGoods beside a body holding only the logistics
         * value. Work runs on the io scheduler, and results come back on the main thread so the
         * toasts touch the UI safely.
         */
        private fun sendGoodsRequest(shopOrderNo: String, logisticsNo: String) {

            RetrofitHelper.getService(context)
                .merchantSendGoods(shopOrderNo, MerchantSendGoodsReqBody(logisticsNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    handleSendGoodsResponse(response)
                }, Consumer<Throwable> { error ->
                    handlerError(error)
                })
        }

        /**
         * Unlike shipping, this request identifies the order by its numeric orderId rather than
         * shopOrderNo.
         */
        private fun sendCodeRequest(shopOrderId: Int) {

            RetrofitHelper.getService(context)
                .merchantSendCode(MerchantSendCodeReqBody(shopOrderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    handleSendCodeResponse(response)
                }, Consumer<Throwable> { error ->
                    handlerError(error)
                })
        }

        /**
         * The server's message is shown whatever the outcome. The success check then only inspects
         * apiResult.
         */
        private fun handleSendGoodsResponse(response: MerchantOrderOperationResponse) {
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
                if (response.apiResult!!) {
                }
            }
        }

        /**
         * Handles the send-code reply exactly as the send-goods reply is handled: the server
         * message is always toasted before retCode is checked.
         */
        private fun handleSendCodeResponse(response: MerchantOrderOperationResponse) {
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS) {
                if (response.apiResult!!) {
                }
            }
        }

        /**
         * Any failure, whether network or parsing, shows the same fixed toast, and the error
         * itself is not reported.
         */
        private fun handlerError(error: Throwable) {
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
        }



        /**
         * The dialog is 315 wide and ignores outside taps, so the user must press cancel or
         * confirm. Precondition: the adapter's context must be a ZhlUnCheckCouponOrderActivity,
         * otherwise the cast throws when the dialog opens.
         */
        private fun initVerifyDialog(listener: View.OnClickListener?) {
            SuperDialog.init()
                .setLayoutId(R.layout.zhl_dialog_collection)
                .setConvertListener(object : ViewConvertListener {
                    override fun convertView(holder: ViewHolder, dialog: BaseSuperDialog) {
                        verifyDialogEvent(holder, dialog, listener)
                    }
                })
                .setWidth(315)//设置宽度
                .setOutCancel(false)//设置点击外部是否消失
                .setAnimStyle(R.style.EnterExitAnimation)//设置动画
                .show((context as ZhlUnCheckCouponOrderActivity).supportFragmentManager)
        }

        /**
         * Runs when the dialog inflates its layout. Cancel only dismisses, confirm runs the row's
         * listener, and the content view receives the shared title set by the button click.
         */
        private fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog, listener: View.OnClickListener?) {
            mConfirmDialog = dialog
            holder.setOnClickListener(R.id.mCancelBtn, View.OnClickListener {
                dialog.dismiss()
            })
            holder.setOnClickListener(R.id.mConfirmBtn, listener)
            holder.setText(com.lornezo.lib.R.id.content, mDialogTitle)
        }

    }

}
