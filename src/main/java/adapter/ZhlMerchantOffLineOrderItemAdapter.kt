/*
 * Lists the goods of an offline merchant order in a RecyclerView, one row per SubGoods entry in
 * dataList. onCreateViewHolder inflates zhl_item_offline_order_item for each new row.
 * onBindViewHolder passes the entry at the row's position to the holder, which sets text only and
 * loads no picture.
 */
package adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
import kotlinx.android.synthetic.main.zhl_item_offline_order_item.view.*

class ZhlMerchantOffLineOrderItemAdapter(val dataList: List<MerchantOnOffLineOrderResponse.ApiResult.SubGoods>, private val context: FragmentActivity?) : RecyclerView.Adapter<ZhlMerchantOffLineOrderItemAdapter.OfflineOrderItemViewHolder>() {

    override fun onBindViewHolder(holder: OfflineOrderItemViewHolder, position: Int) {
        holder.bindModel(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OfflineOrderItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_offline_order_item, parent, false)
        return OfflineOrderItemViewHolder(view)
    }

    inner class OfflineOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindModel(model: MerchantOnOffLineOrderResponse.ApiResult.SubGoods) {
            itemView.mGoodsNameTv.text = model.goodsName
            itemView.mGoodsDetailTv.text = model.goodsSpec
            // The price goes in unformatted after the currency sign, so a payUnitPrice that prints
            // as 12.5 shows as ¥ 12.5, and a number of 3 shows as x 3.
            itemView.mGoodsPriceTv.text = "¥ ${model.payUnitPrice}"
            itemView.mGoodsNumberTv.text = "x ${model.number}"
        }
    }
}
