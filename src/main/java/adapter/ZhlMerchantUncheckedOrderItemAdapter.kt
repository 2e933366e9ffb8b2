/*
 * Lists the goods of a merchant order in a RecyclerView with the zhl_item_unchecked_coupon_item
 * layout, one row per SubGoods entry in dataList. onCreateViewHolder inflates a row, and
 * onBindViewHolder passes the entry at its position to the holder. The holder writes name, spec,
 * unit price and quantity, then loads goodsImgUrl into mGoodsPicIv through GlideApp using the
 * adapter's context.
 */
package adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOrderListResponse
import com.fenvirel.uilibrary.glide.GlideApp
import kotlinx.android.synthetic.main.zhl_item_unchecked_coupon_item.view.*

class ZhlMerchantUncheckedOrderItemAdapter(val dataList: List<MerchantOrderListResponse.ApiResult.SubGoods>, private val context: Context) : RecyclerView.Adapter<ZhlMerchantUncheckedOrderItemAdapter.MerchantOrderItemViewHolder>() {

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MerchantOrderItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_unchecked_coupon_item, parent, false)
        return MerchantOrderItemViewHolder(view)
    }

    // RecyclerView asks only for positions below getItemCount, so indexing dataList directly stays
    // within the count reported above.
    override fun onBindViewHolder(holder: MerchantOrderItemViewHolder, position: Int) {
        holder.bindModel(dataList[position])
    }

    inner class MerchantOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindModel(model: MerchantOrderListResponse.ApiResult.SubGoods) {
            itemView.mGoodsNameTv.text = model.goodsName
            itemView.mGoodsDetailTv.text = model.goodsSpec
            itemView.mGoodsPriceTv.text = "¥ ${model.payUnitPrice}"
            itemView.mGoodsNumberTv.text = "x ${model.number}"
            if (context != null)
                GlideApp.with(context)
                        .load(model.goodsImgUrl)
                        .into(itemView.mGoodsPicIv)
        }
    }
}
