/*
 * Shows withdrawal records in a RecyclerView. The item count follows mDataList, and each row is
 * inflated from zhl_item_withdraw with the adapter's own context. WithdrawViewHolder then fills
 * the row with the date, an amount-and-fee line and a state label. A tap on a row hands that row's
 * record to the itemClick lambda passed to the constructor.
 */
package adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.WithdrawListApiResult

import enums.WithdrawStateEnum

class ZhlWithdrawAdapter(var mDataList: List<WithdrawListApiResult>, private val itemClick: (WithdrawListApiResult) -> Unit, private val context: Context) : RecyclerView.Adapter<ZhlWithdrawAdapter.WithdrawViewHolder>() {
    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): WithdrawViewHolder {
        return  WithdrawViewHolder(LayoutInflater.from(context).inflate(R.layout.zhl_item_withdraw, parent, false), itemClick)
    }

    override fun onBindViewHolder(holder: WithdrawViewHolder, position: Int) {
        holder.bindWithdrawModel(mDataList[position])
    }

    inner class WithdrawViewHolder(itemView: View, val itemClick: (WithdrawListApiResult) -> Unit) : RecyclerView.ViewHolder(itemView) {
        fun bindWithdrawModel(model: WithdrawListApiResult) {
            itemView.findViewById<TextView>(R.id.mDateTV).text = model.createTime
            // Amount and fee are placed into the text as they come, so amount 100 and fee 2 give
            // "提现100,手续费2".
            itemView.findViewById<TextView>(R.id.mWithdrawInfoTv).text="提现${model.amount},手续费${model.fee}"
            // The label is whatever WithdrawStateEnum.getValueFromKey returns for the record's
            // withdrawStatus.
            itemView.findViewById<TextView>(R.id.mStateTv).text=WithdrawStateEnum.getValueFromKey(model.withdrawStatus)
            // The listener is set again on every bind, so a recycled row reports the record it now
            // shows.
            itemView.setOnClickListener { itemClick.invoke(model) }
        }

    }
}
