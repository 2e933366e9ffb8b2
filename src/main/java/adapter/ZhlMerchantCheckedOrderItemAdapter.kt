/*
 * Shows the goods lines of a merchant order in a RecyclerView, one row per SubGoods entry in
 * dataList, using the zhl_item_checked_coupon_item layout. The RecyclerView asks
 * onCreateViewHolder for new rows. onBindViewHolder hands the entry at each position to the
 * holder, which fills in name, spec, price and quantity and loads the picture through GlideApp
 * with the adapter's context.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse
import com.fenvirel.uilibrary.glide.GlideApp
import kotlinx.android.synthetic.main.zhl_item_checked_coupon_item.view.*

class ZhlMerchantCheckedOrderItemAdapter(val dataList: List<MerchantOrderListResponse.ApiResult.SubGoods>, private val context: Context) : RecyclerView.Adapter<ZhlMerchantCheckedOrderItemAdapter.MerchantOrderItemViewHolder>() {
    override fun onBindViewHolder(holder: MerchantOrderItemViewHolder, position: Int) {
        holder.bindModel(dataList[position])
    }

    // The row count is read straight from dataList, so the list passed in decides how many rows
    // exist.
    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MerchantOrderItemViewHolder {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // but leaves attaching it to the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_checked_coupon_item, parent, false)
        return MerchantOrderItemViewHolder(view)
    }

    inner class MerchantOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindModel(model: MerchantOrderListResponse.ApiResult.SubGoods) {
            itemView.mGoodsNameTv.text = model.goodsName
            itemView.mGoodsDetailTv.text = model.goodsSpec
            itemView.mGoodsPriceTv.text = "¥ ${model.payUnitPrice}"
            itemView.mGoodsNumberTv.text = "x ${model.number}"
            GlideApp.with(context)
                    .load(model.goodsImgUrl)
                    .into(itemView.mGoodsPicIv)
        }

    }
}
