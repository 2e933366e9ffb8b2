/*
 * Binds a list of HgdOrderInfoEntity rows into address cards, each inflated from one item layout.
 * A constructor flag decides whether each card's ll_default row is shown. Each bind detaches the
 * checkbox listener, fills the texts, sets the checked state (only position 1 is checked), then
 * attaches a new listener that shows a toast with the bound position.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.mine.HgdOrderInfoEntity;
import com.caldemex.baselibrary.utils.ToastMgr;

import java.util.List;

public class HgdAddressManagerRecyclerViewAdapter extends RecyclerView.Adapter<HgdAddressManagerRecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    private List<HgdOrderInfoEntity> mList;
    /**
     * When true, the ll_default row is VISIBLE on every card; when false it is GONE, so it takes
     * no space in the card.
     */
    private boolean mIsAddressManager;

    /**
     * The list is a raw List, kept by reference and read as HgdOrderInfoEntity at bind time.
     * Changes to the caller's list show after the next bind, and a null list gives zero items.
     */
    public HgdAddressManagerRecyclerViewAdapter(Context context, List list, boolean isAddressManager) {
        mContext = context;
        mList = list;
        mIsAddressManager = isAddressManager;
    }

    /**
     * Looks up every child view once per inflated item, so later binds of a recycled view reuse
     * these references instead of searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView mTvAddressName;
        public TextView mTvAddressNum;
        public TextView mTvAddress;
        public CheckBox mCheckBox;
        public TextView mTvAddressDelete;
        public TextView mTvAddressEdit;
        public RelativeLayout mLlAdress;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            mTvAddressName = rootView.findViewById(R.id.tv_address_name);
            mTvAddressNum = rootView.findViewById(R.id.tv_address_num);
            mTvAddress = rootView.findViewById(R.id.tv_address);
            mCheckBox = rootView.findViewById(R.id.checkbox);
            mTvAddressDelete = rootView.findViewById(R.id.tv_address_delete);
            mTvAddressEdit = rootView.findViewById(R.id.tv_address_edit);
            mLlAdress = rootView.findViewById(R.id.ll_default);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item root's layout params resolve
        // against the RecyclerView, which attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hgd_address_manger, parent, false);//引入布局文件
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A recycled holder still carries the listener from the row it showed before, so it is
        // cleared before setChecked runs below.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        // The listener captures the final position of this bind. Toggling the box on the card
        // bound at position 2 shows "mCheckBox.position:2".
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ToastMgr.shortToast(mContext, "mCheckBox.position:" + position);
            }
        };
        //1.数据属性设置
        if (mIsAddressManager) {
            holder.mLlAdress.setVisibility(View.VISIBLE);
        } else {
            holder.mLlAdress.setVisibility(View.GONE);
        }
        HgdOrderInfoEntity hgdOrderInfoEntity = mList.get(position);
        // The position is appended to the entity's button name, so the name "A" at position 3
        // shows as "A3".
        holder.mTvAddressName.setText(hgdOrderInfoEntity.getButtonName() + position);
        holder.mTvAddressNum.setText("1380000000" + position);
        // Both branches set the checkbox for the same reason. The listener is attached only
        // after this call, so binding does not fire it.
        if (position == 1) {
            holder.mCheckBox.setChecked(true);
        } else {
            holder.mCheckBox.setChecked(false);
        }
        holder.mCheckBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList == null ? 0 : mList.size(); //数据项的数目
    }


}
