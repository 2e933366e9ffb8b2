/*
 * Shows a merchant's offline orders, one row per entry in dataList, and lets the merchant either
 * send a coupon code or ship goods for paid orders. When a row is bound, its status text, pay
 * icon, address block, action button, avatar and nested goods list are filled in. Tapping the
 * action button stores a prompt in mDialogTitle and opens a confirm dialog; building that dialog
 * sets mConfirmDialog and wires its buttons. On confirm, a request runs on the IO scheduler, its
 * result comes back on the main thread, and a successful order is removed from dataList before the
 * whole list is redrawn.
 */
package adapter

import com.valvarel.mall.activity.mine.OffLineShopActivity
import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.request.RequestOptions
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
import com.caldemex.baselibrary.entity.mine.MerchantOrderOperationResponse
import com.caldemex.baselibrary.entity.mine.MerchantSendCodeReqBody
import com.caldemex.baselibrary.entity.mine.MerchantSendGoodsReqBody
import com.telrinor.constant.ConstantKotlin
import com.telrinor.rxlibrary.http.RetrofitHelper
import com.fenvirel.uilibrary.dialog.BaseSuperDialog
import com.fenvirel.uilibrary.dialog.SuperDialog
import com.fenvirel.uilibrary.dialog.ViewHolder
import com.fenvirel.uilibrary.glide.GlideApp
import enums.UncheckedOrderState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.zhl_item_offline_order_manage.view.*

class ZhlMerchantOffLineOrderAdapter(val dataList: List<MerchantOnOffLineOrderResponse.ApiResult>, private val itemClick: (MerchantOnOffLineOrderResponse.ApiResult) -> Unit, private val context: FragmentActivity?) : RecyclerView.Adapter<ZhlMerchantOffLineOrderAdapter.OfflineOrderViewHolder>() {

    // Shared by every row: a button tap writes the prompt here just before the dialog opens, and
    // verifyDialogEvent reads it into the dialog's content text.
    private var mDialogTitle = ""

    // Set only in verifyDialogEvent, so the confirm listeners that dismiss it assume a dialog has
    // already been built; touching it before any dialog is shown throws.
    lateinit var mConfirmDialog: BaseSuperDialog

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OfflineOrderViewHolder {
        return OfflineOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.zhl_item_offline_order_manage, parent, false), itemClick)
    }

    override fun onBindViewHolder(holder: OfflineOrderViewHolder?, position: Int) {
        holder?.bindModel(dataList[position], position)
    }

    inner class OfflineOrderViewHolder(itemView: View, val itemClick: (MerchantOnOffLineOrderResponse.ApiResult) -> Unit) : RecyclerView.ViewHolder(itemView) {
        /**
         * Captured once per holder, before any binding changes it, so recycled rows can go back
         * from the highlight colour to the layout's own status colour.
         */
        private val mDefaultStateColor = itemView.mOrderStateTv.textColors
        @SuppressLint("SetTextI18n")
        fun bindModel(model: MerchantOnOffLineOrderResponse.ApiResult, position: Int) {
            itemView.mOrderStateTv.text = UncheckedOrderState.getValueFromKey(model.orderStatus)
            // Compares the text produced by the state lookup, so these branches only match when
            // that lookup returns exactly these labels.
            if (itemView.mOrderStateTv.text == "支付异常" || itemView.mOrderStateTv.text == "已取消") {
                itemView.mOrderStateTv.setTextColor(Color.parseColor("#F6A508"))
            } else if (itemView.mOrderStateTv.text == "待付款") {
                itemView.mOrderStateTv.setTextColor(Color.parseColor("#F6A508"))
            } else {
                // Needed because holders are reused; without it a row that once showed a
                // highlighted state would keep that colour.
                itemView.mOrderStateTv.setTextColor(mDefaultStateColor)
            }
            handlePayTypeIv(itemView.mPayMethodIv, model.payType)
            itemView.mPayMethodIv
            itemView.mOrderIdTv.text = model.createTime + "  " + model.shopOrderNo
            itemView.mNicknameTv.text = model.userName
            itemView.mTotalNumberTv.text = "共" + model.goodsTotalNum + "件"
            itemView.mTotalPriceTv.text = "¥ " + model.actualAmount
            itemView.mReceiveAddress.text = model.consigneeAddr
            itemView.mReceiverNameTv.text = "收货人:" + model.consigneeName
            // The address block is hidden when either the address or the consignee name is empty,
            // and is shown otherwise.
            if (model.consigneeAddr.isEmpty() || model.consigneeName.isEmpty()) {
                itemView.mAddressContent.visibility = View.GONE
            } else {
                itemView.mAddressContent.visibility = View.VISIBLE
            }
            handleOrderOperationButton(model, itemView.mOrderButton, position)
            // The avatar loads only when context is non-null, and is cropped to a circle.
            context?.let { GlideApp.with(it).load(model.userImg).apply(RequestOptions.circleCropTransform()).into(itemView.mPortraitIv) }
            setOrderListRecyclerViewData(itemView.mOrderListRV, model)
        }

        /**
         * Known pay types show their icon; any other value, including null, hides the icon.
         */
        private fun handlePayTypeIv(imageView: ImageView, payType: String?) {
            if (payType == ConstantKotlin.PAYTYPE_WECHAT) {
                imageView.mPayMethodIv.visibility = View.VISIBLE
                imageView.mPayMethodIv.setImageResource(R.drawable.icon_wechat_pay)
            } else if (payType == ConstantKotlin.PAYTYPE_ALI) {
                imageView.mPayMethodIv.visibility = View.VISIBLE
                imageView.mPayMethodIv.setImageResource(R.drawable.icon_ali_pay)
            } else {
                imageView.mPayMethodIv.visibility = View.GONE
            }
        }

        private fun handleOrderOperationButton(model: MerchantOnOffLineOrderResponse.ApiResult, button: Button, position: Int) {
            var listener: View.OnClickListener? = null
            //复用的视图先恢复按钮状态
            button.visibility = View.VISIBLE
            button.setOnClickListener(null)
            when (model.orderStatus) {
                UncheckedOrderState.PAYED.key -> {
                    // A null or non-zero couponType means a coupon order, which gets the send-code
                    // action; only couponType 0 is treated as goods that must be shipped.
                    if (model.couponType == null || model.couponType != 0) {
                        //需要发券码
                        button.text = "发券码"
                        // This listener runs only from the dialog's confirm button, while the
                        // button's own click listener just opens the dialog.
                        listener = View.OnClickListener {
                            sendCodeRequest(model.orderId, position)
                            mConfirmDialog.dismiss()
                        }
                        button.setOnClickListener {
                            mDialogTitle = "确认发券码?"
                            initVerifyDialog(listener)
                        }
                    } else {
                        //还没有发货 需要发货
                        button.text = "发货"
                        listener = View.OnClickListener {
                            // The logistics number is always the fixed string shown here, not a
                            // value taken from the order.
                            sendGoodsRequest(model.shopOrderNo, "11", position)
                            mConfirmDialog.dismiss()
                        }
                        button.setOnClickListener {
                            mDialogTitle = "确认发货?"
                            initVerifyDialog(listener)
                        }
                    }

                }
                UncheckedOrderState.DELIVER.key -> {
                    // Coupon orders that were already delivered show a label with no click
                    // handler, because the handler was cleared above; delivered goods orders hide
                    // the button.
                    if (model.couponType == null || model.couponType != 0) {
                        button.text = "券已发"
                        listener = null
                    } else {
                        button.visibility = View.GONE
                    }
                }
                else -> {
                    //默认不显示
                    button.text = ""
                    button.visibility = View.GONE
                }
            }
        }

        fun sendGoodsRequest(shopOrderNo: String, logisticsNo: String, position: Int) {
            // The position argument is not used; the row to remove is found again by shopOrderNo
            // once the response arrives, because rows may have moved while the request was
            // running.
            RetrofitHelper.getService(context).merchantSendGoods(shopOrderNo, MerchantSendGoodsReqBody(logisticsNo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { handleSendGoodsResponse(it, dataList.indexOfFirst { item -> item.shopOrderNo == shopOrderNo }) },
                            Consumer { handlerError(it) })
        }

        fun sendCodeRequest(shopOrderId: Int, position: Int) {
            RetrofitHelper.getService(context).merchantSendCode(MerchantSendCodeReqBody(shopOrderId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { handleSendCodeResponse(it, dataList.indexOfFirst { item -> item.orderId == shopOrderId }) },
                            Consumer { handlerError(it) })
        }

        fun handleSendGoodsResponse(response: MerchantOrderOperationResponse, position: Int) {
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            // The row is removed only when both the return code and apiResult report success; the
            // server message is shown as a toast in every case.
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult && position >= 0) {
                (dataList as MutableList).removeAt(position)
                this@ZhlMerchantOffLineOrderAdapter.notifyDataSetChanged()
            }
        }

        fun handleSendCodeResponse(response: MerchantOrderOperationResponse, position: Int) {
            Toast.makeText(context, response.retMsg, Toast.LENGTH_SHORT).show()
            if (response.retCode == ConstantKotlin.RESPONSE_SUCCESS && response.apiResult && position >= 0) {
                (dataList as MutableList).removeAt(position)
                this@ZhlMerchantOffLineOrderAdapter.notifyDataSetChanged()
            }
        }

        fun handlerError(error: Throwable) {
            // Any failure shows the same generic toast and leaves the list unchanged.
            Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show()
        }

        /**
         * The dialog is shown through OffLineShopActivity's fragment manager, so this
         * adapter's context must be that activity when a button is tapped.
         */
        fun initVerifyDialog(listener: View.OnClickListener?) {
            // The convert listener runs when the dialog builds its view, which is what sets
            // mConfirmDialog and the prompt; outside taps cannot cancel it.
            SuperDialog.init()
                    .setLayoutId(R.layout.zhl_dialog_collection)//设置弹窗布局
                    .setConvertListener { holder, dialog -> verifyDialogEvent(holder, dialog, listener) }
                    .setWidth(315)// 宽度
                    .setOutCancel(false)// 点击外边不可取消弹窗
                    .setAnimStyle(R.style.EnterExitAnimation)// 动画
                    .show((context as OffLineShopActivity).supportFragmentManager)
        }

        fun verifyDialogEvent(holder: ViewHolder, dialog: BaseSuperDialog, clickListener: View.OnClickListener?) {
            // Stored so the confirm listener, made earlier in handleOrderOperationButton, can
            // close this dialog after it sends its request.
            mConfirmDialog = dialog
            holder.setOnClickListener(R.id.mCancelBtn) {
                dialog.dismiss()
            }
            // A null listener, as for the coupon-sent label, leaves the confirm button with no
            // action.
            holder.setOnClickListener(R.id.mConfirmBtn, clickListener)
            holder.setText(com.lornezo.lib.R.id.content, mDialogTitle)
        }


    }


    //加载Item中的商品list
    private fun setOrderListRecyclerViewData(recyclerView: RecyclerView, dataSource: MerchantOnOffLineOrderResponse.ApiResult) {
        // A new layout manager and a new adapter are made on every bind, so the nested list always
        // shows the current order's subGoodsList.
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Nested scrolling is turned off so this inner list does not scroll by itself and
        // scrolling is left to the outer order list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = ZhlMerchantOnLineOrderItemAdapter(dataSource.subGoodsList, context)
    }

}
