/*
 * Shows favorited goods as RecyclerView rows and adds an edit mode for multi-select and batch
 * deletion. Selection is kept as goodsId values in mSelectedSet, which select-all, each row's
 * checkbox and deletion all share. Changes to editState or the selection are followed by
 * notifyDataSetChanged, so every visible row rebinds and reads the current mode and set.
 * mIsSelectedAllCallBack reports whether every row is selected and when deletion empties the list.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import callback.ZhlCollectionCallBack
import com.valvarel.mall.R
import com.caldemex.baselibrary.entity.mine.FavoritesResponse
import com.caldemex.baselibrary.view.ZhlButtonView
import com.fenvirel.uilibrary.common.WrapLayout
import com.fenvirel.uilibrary.glide.GlideApp
import com.fenvirel.uilibrary.glide.GlideUtil
import kotlinx.android.synthetic.main.zhl_item_collection.view.*

class ZhlCollectionAdapter(var dataList: MutableList<FavoritesResponse>, private val itemClick: (FavoritesResponse) -> Unit, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever builds ViewHolderCollection, so every holder passes this
        // check.
        if (holder is ViewHolderCollection) {
            holder.bindFeedModel(dataList[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder = ViewHolderCollection(LayoutInflater.from(context).inflate(R.layout.zhl_item_collection, parent, false), itemClick)

    //变成编辑模式
    var editState = false
    //当前选中的item
    var mSelectedSet = mutableSetOf<Int>()
    //选择所有回调
    var mIsSelectedAllCallBack: ZhlCollectionCallBack? = null

    //选择所有
    fun selectedAllOrNot(isSelectedAll: Boolean) {
        if (isSelectedAll) {
            // Items that share a goodsId count only once in the set.
            dataList.forEach { mSelectedSet.add(it.goodsId) }
        } else {
            mSelectedSet.clear()
        }
        notifyDataSetChanged()
    }

    //切换编辑模式
    fun isEditState(isEditState: Boolean) {
        editState = isEditState
        notifyDataSetChanged()
    }

    inner class ViewHolderCollection(itemView: View, val itemClick: (FavoritesResponse) -> Unit) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindFeedModel(feedModel: FavoritesResponse) = with(itemView) {

            itemView.mTitleTv.text = feedModel.goodsName

            itemView.mAttrTv.text = feedModel.goodsDescription

            // A row whose failure flag is true hides mStateTv.
            itemView.mStateTv.visibility = if (feedModel.failure) View.GONE else View.VISIBLE

            itemView.mCurrentPriceTv.text = "¥${feedModel.amount}"

            itemView.mHistoryTv.text = "¥${feedModel.originalPrice}"

            // This assignment adds strike-through to the paint's existing flags.
            itemView.mHistoryTv.paint.flags = itemView.mHistoryTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

            itemView.mEnableLevel.visibility = View.GONE

            itemView.mQuan.visibility = if (feedModel.goodsType == 1) View.VISIBLE else View.GONE

            itemView.mItemEnd.visibility = if (feedModel.overDate == 1) View.VISIBLE else View.GONE

            GlideUtil.loadImage(this@ZhlCollectionAdapter.context, feedModel.goodsImage, mPictureIv)

            if (editState) {
                //选中按钮
                itemView.setOnClickListener {
                    // Setting isChecked also fires the checked-change listener attached below,
                    // which calls computeSelected too. A repeated add or remove leaves the set
                    // unchanged.
                    itemView.mSelectedCB.isChecked = !itemView.mSelectedCB.isChecked
                    computeSelected(itemView.mSelectedCB.isChecked, feedModel)
                }

                //操作按钮
                itemView.mSelectedRl.visibility = View.VISIBLE
                // The animation brings the selector up from the zero scale set in non-edit mode to
                // full size and opacity.
                ViewCompat.animate(itemView.mSelectedRl).scaleX(1f).scaleY(1f).alpha(1f)

            } else {
                //点击条目
                itemView.setOnClickListener { itemClick(feedModel) }

                // The scale is reset to zero so that the next switch into edit mode animates the
                // selector from nothing.
                itemView.mSelectedRl.scaleX = 0f
                itemView.mSelectedRl.scaleY = 0f
                itemView.mSelectedRl.visibility = View.GONE
            }

            //单选
            itemView.mSelectedCB.setOnCheckedChangeListener(null)
            // The listener was removed first so that restoring a recycled row's checked state does
            // not run computeSelected for this item with the previous item's state.
            itemView.mSelectedCB.isChecked = mSelectedSet.contains(feedModel.goodsId)
            itemView.mSelectedCB.setOnCheckedChangeListener { buttonView, isChecked ->
                computeSelected(isChecked, feedModel)
            }

            //清空标签
            itemView.mainPageTags.removeAllViews()

            //会员等级为50时的标签
            if (feedModel.vipLvl == 50) {
                addTag(true, itemView.mainPageTags, "百趣食堂")
                addTag(false, itemView.mainPageTags, "平台补贴")
            }
            //品牌
            feedModel.brandCodeList.forEach {
                addTag(false, itemView.mainPageTags, it)
            }
        }
    }

    //添加标签，含http的为图片标签
    fun addTag(isNeedFill: Boolean, content: WrapLayout, text: String) {

        // Any text that contains "http" anywhere is loaded as an image.
        if (text.contains("http")) {
            //图片

            val mTvTag = LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_image, null, false) as ImageView
            // The height of 50 is in pixels, not dp.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 50)
            mTvTag.layoutParams = lp
            GlideApp.with(context).load(text).into(mTvTag)
            content.addView(mTvTag)

        } else {
            //文字
            val mTvTag: ZhlButtonView
            when (isNeedFill) {
                // isNeedFill picks the filled tag layout. Otherwise the stock layout is used.
                true -> mTvTag = LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_fill, null, false) as ZhlButtonView
                else -> mTvTag = LayoutInflater.from(context).inflate(R.layout.zhl_item_tag_stock, null, false) as ZhlButtonView
            }
            mTvTag.setText(text)
            content.addView(mTvTag)
        }
    }

    //根据选中状态把goodsId加入或移出mSelectedSet
    fun computeSelected(isSelected: Boolean, model: FavoritesResponse) {
        if (isSelected) {
            mSelectedSet.add(model.goodsId)
        } else {
            mSelectedSet.remove(model.goodsId)
        }
        // For example, with 3 rows and 3 ids selected, onEdit receives true. Unselecting one makes
        // it false.
        mIsSelectedAllCallBack?.onEdit(mSelectedSet.size == dataList.size)
    }

    // Returns goodsId values, not items, in the set's insertion order.
    fun getSelectedList() = mSelectedSet.toList()

    //删除所有选中的项
    fun deleteItemOnSelected() {
        // A new filtered list replaces dataList, so anyone holding the old list reference keeps
        // the removed items.
        dataList = dataList.filter { !mSelectedSet.contains(it.goodsId) }.toMutableList()
        mSelectedSet.clear()
        // Edit mode stays on, and the notify inside isEditState redraws the list without the
        // removed rows.
        isEditState(true)
        // hasDeleteAll fires only when nothing is left after deletion.
        if (dataList.isEmpty()) {
            mIsSelectedAllCallBack?.hasDeleteAll(true)
        }
    }
}
