/*
 * Lists the goods of an online merchant order in a RecyclerView, one row per SubGoods entry in
 * dataList, using zhl_item_online_order_item. Rows are created by onCreateViewHolder and filled by
 * onBindViewHolder through the holder. The holder sets name, spec, price and quantity and, when a
 * FragmentActivity was supplied, loads the goods picture with GlideApp.
 */
package adapter

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.MerchantOnOffLineOrderResponse
import com.fenvirel.uilibrary.glide.GlideApp
import kotlinx.android.synthetic.main.zhl_item_online_order_item.view.*

class ZhlMerchantOnLineOrderItemAdapter(val dataList: List<MerchantOnOffLineOrderResponse.ApiResult.SubGoods>, private val context: FragmentActivity?) : RecyclerView.Adapter<ZhlMerchantOnLineOrderItemAdapter.OnlineOrderItemViewHolder>() {

    override fun onBindViewHolder(holder: OnlineOrderItemViewHolder, position: Int) {
        holder.bindModel(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OnlineOrderItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.zhl_item_online_order_item, parent, false)
        return OnlineOrderItemViewHolder(view)
    }

    // Declared inner so bindModel can read the adapter's context for image loading.
    inner class OnlineOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindModel(model: MerchantOnOffLineOrderResponse.ApiResult.SubGoods) {
            itemView.mGoodsNameTv.text = model.goodsName
            itemView.mGoodsDetailTv.text = model.goodsSpec
            itemView.mGoodsPriceTv.text = "¥ ${model.payUnitPrice}"
            itemView.mGoodsNumberTv.text = "x ${model.number}"
            // The context parameter is nullable, so the picture is only requested when an activity
            // is present; otherwise the image view is left untouched.
            if (context != null)
                GlideApp.with(context)
                        .load(model.goodsImgUrl)
                        .into(itemView.mGoodsPic)
        }
    }
}
