/*
 * Shows canteen account records in a RecyclerView, one row per record, and passes a tapped record
 * to the caller's callback. The adapter inflates rows and gives each holder the callback; binding
 * fills the row from the record at that position and sets its click listener.
 */
package adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.CanteenResponse

/**
 * describe:食堂账户适配器
 */
class ZhlCanteenAdapter(private val canteenList: List<CanteenResponse.ApiResult>,
                        private val itemClick: (CanteenResponse.ApiResult) -> Unit)
    : RecyclerView.Adapter<ZhlCanteenAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.zhl_item_canteen, parent, false), itemClick)

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bindForecast(canteenList[position])

    override fun getItemCount(): Int = canteenList.size

    /**
     * Keeps the callback so that each bind can attach a listener for the record it shows.
     */
    class ViewHolder(containerView: View,
                     val itemClick: (CanteenResponse.ApiResult) -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        fun bindForecast(forecast: CanteenResponse.ApiResult) {
            with(forecast) {
                // An income record with amount 5 shows "+5"; any other record shows "-5".
                val type = if (income) "+" else "-"
                itemView.findViewById<TextView>(R.id.mUsageTv).text = typeDesc
                itemView.findViewById<TextView>(R.id.mOrderIdTv).text = "订单号:$userOrderNo"
                itemView.findViewById<TextView>(R.id.mUpdateTime).text = addTime
                itemView.findViewById<TextView>(R.id.mIncomeTv).text = "$type$amount"
                // Inside with, this is the bound record, so a tap reports whichever record was
                // last bound to this recycled row.
                itemView.setOnClickListener { itemClick(this) }
            }
        }
    }
}
