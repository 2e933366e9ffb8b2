/*
 * Binds a list of GuessApiResult products into recommendation rows. onBindViewHolder passes the
 * item at each position to RecommendViewHolder, which fills the title, texts, prices, image and
 * end marker and rebuilds the tag strip. Each tag string goes through addTag, which turns it into
 * an image tag or a text tag. A tap on a row calls the itemClick lambda with the bound item, and
 * the item count follows the size of the public dataList.
 */
package com.valvarel.mall.adapter.collection

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.GuessApiResult
import com.caldemex.baselibrary.view.ZhlButtonView
import com.fenvirel.uilibrary.common.WrapLayout
import com.fenvirel.uilibrary.glide.GlideApp

class ZhlRecommendAdapter(var dataList: List<GuessApiResult>, val itemClick: (GuessApiResult) -> Unit, private val context: Context) : RecyclerView.Adapter<ZhlRecommendAdapter.RecommendViewHolder>() {
    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        holder.bindGuessApiResult(dataList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecommendViewHolder {
        // The row is inflated with the parent's context, while images and tags use the context
        // passed to the constructor.
        return RecommendViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.zhl_item_recommend, parent, false), itemClick)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class RecommendViewHolder(itemView: View, val itemListener: (GuessApiResult) -> Unit) : RecyclerView.ViewHolder(itemView) {
        fun bindGuessApiResult(recommendModel: GuessApiResult) {
            // The listener is replaced on every bind, so a recycled row never reports an earlier
            // item.
            itemView.setOnClickListener { itemListener.invoke(recommendModel) }
            itemView.findViewById<TextView>(R.id.mTitleTv).text = recommendModel.name
            itemView.findViewById<TextView>(R.id.mSubTitle).text = recommendModel.content
            // The sold count is appended after the label, so sold 12 gives "已售 12".
            itemView.findViewById<TextView>(R.id.mSoldTvData).text = "已售 ${recommendModel.sold}"
            // Both prices get a ¥ prefix, so a concessionalPrice of 9.9 shows as "¥9.9".
            itemView.findViewById<TextView>(R.id.mCurrentPriceTv).text = "¥" + recommendModel.concessionalPrice
            itemView.findViewById<TextView>(R.id.mHistoryPriceTv).text = "¥" + recommendModel.originalPrice
            // mLeftTv and mEnableLevel are hidden on every bind, whatever the item holds.
            itemView.findViewById<TextView>(R.id.mLeftTv).visibility = View.GONE
            // Strike-through is added to the paint's existing flags, so the original price
            // always shows struck out.
            itemView.findViewById<TextView>(R.id.mHistoryPriceTv).paint.flags=itemView.findViewById<TextView>(R.id.mHistoryPriceTv).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<TextView>(R.id.mEnableLevel).visibility = View.GONE
            Glide.with(context).load(recommendModel.imgUrl).into(itemView.findViewById<ImageView>(R.id.mPictureIv))
            // Only an overDate of exactly 1 shows the end marker. Every other value hides it, so a
            // recycled row never keeps a stale marker.
            itemView.findViewById<ImageView>(R.id.mItemEnd).visibility= if( recommendModel.overDate ==1) View.VISIBLE else View.GONE
            //标签
            itemView.findViewById<WrapLayout>(R.id.mainPageTags).removeAllViews()
            // The tag strip has just been emptied, so a recycled row shows only this item's tags.
            // A vipLvl of 50 adds two fixed tags first: one from the fill layout, then one from
            // the other layout.
            if(recommendModel.vipLvl==50){
                addTag(true,itemView.findViewById<WrapLayout>(R.id.mainPageTags),"百趣食堂")
                addTag(false,itemView.findViewById<WrapLayout>(R.id.mainPageTags),"平台补贴")
            }
            // Null brand codes are skipped. Each remaining one is added without fill and becomes
            // an image tag if it contains "http".
            recommendModel.brandCodeList.forEach {
                if(null!=it)addTag(false,itemView.findViewById<WrapLayout>(R.id.mainPageTags),it)
            }
        }
    }

    /**
     * Any text containing "http" anywhere is loaded as an image, and isNeedFill is ignored in that
     * case. Other text goes into a ZhlButtonView inflated from the fill or the non-fill layout.
     */
    fun addTag(isNeedFill: Boolean, content: WrapLayout, text: String) {
        if (text.contains("http")) {
            val imageView = LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false) as ImageView
            // The width wraps its content and the height is fixed at 50 pixels. These params are
            // set explicitly because the view is inflated with no parent.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50)
            imageView.layoutParams = layoutParams
            GlideApp.with(context).load(text).into(imageView)
            content.addView(imageView)
        } else {
            if (isNeedFill) {
                val textView=LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false) as ZhlButtonView
                textView.text=text
                content.addView(textView)
            } else{
                val textView=LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false) as  ZhlButtonView
                textView.text=text
                content.addView(textView)
            }
        }
    }
}
