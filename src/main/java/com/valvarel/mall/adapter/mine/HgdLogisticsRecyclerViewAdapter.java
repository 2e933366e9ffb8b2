/*
 * Shows logistics tracking steps as a vertical timeline from a list of DataBean entries. Position
 * 0 is drawn as the newest step: red text, a red point, and the line and top marker visible. The
 * last position is gray with both hidden. Middle steps are gray with only the line visible. Every
 * branch resets colors, point and visibility, so a recycled view does not keep the look of an
 * earlier row.
 */
package com.valvarel.mall.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.mine.HgdLogisticsInfoEntity;
import com.caldemex.baselibrary.utils.LogUtils;

import java.util.List;

public class HgdLogisticsRecyclerViewAdapter extends RecyclerView.Adapter<HgdLogisticsRecyclerViewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Kept by reference. It may be null; the constructor log and getItemCount handle that case.
     */
    private List<HgdLogisticsInfoEntity.ApiResultBean.JsonObjectBean.DataBean> mList;

    public HgdLogisticsRecyclerViewAdapter(Context context, List<HgdLogisticsInfoEntity.ApiResultBean.JsonObjectBean.DataBean> list) {
        mContext = context;
        mList = list;
        // Logs the size, or 0 when the list is null.
        LogUtils.e("hgd", "mList.size()：" + (mList != null ? mList.size() : 0));
    }

    /**
     * Caches the line, point, top marker and two text views for each inflated timeline row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_line;
        public TextView tv_address_details;
        public TextView tv_address_details_time1;
        public ImageView iv_point;
        public ImageView iv_top;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.iv_line = rootView.findViewById(R.id.iv_line);
            this.tv_address_details = rootView.findViewById(R.id.tv_address_details);
            this.tv_address_details_time1 = rootView.findViewById(R.id.tv_address_details_time1);
            this.iv_point = rootView.findViewById(R.id.iv_point);
            this.iv_top = rootView.findViewById(R.id.iv_top);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hgd_address_details, parent, false);//引入布局文件
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //1.数据属性设置
        holder.tv_address_details.setText(mList.get(position).getContext());
        holder.tv_address_details_time1.setText(mList.get(position).getTime());
        // The first-item check comes first, so in a one-item list position 0 is also size-1 but
        // gets the red branch with the line and top marker shown.
        if (position == 0) {//最新的.
            holder.tv_address_details.setTextColor(Color.RED);
            holder.tv_address_details_time1.setTextColor(Color.RED);
            holder.iv_point.setBackgroundResource(R.drawable.shape_hgd_red_point);
            holder.iv_line.setVisibility(View.VISIBLE);
            holder.iv_top.setVisibility(View.VISIBLE);
        } else if (position == (mList.size() - 1)) {//最后一个
            holder.iv_line.setVisibility(View.GONE);
            holder.iv_top.setVisibility(View.GONE);
            // All steps except position 0 use the gray color #333333 and the gray point drawable.
            holder.tv_address_details.setTextColor(Color.parseColor("#333333"));
            holder.tv_address_details_time1.setTextColor(Color.parseColor("#333333"));
            holder.iv_point.setBackgroundResource(R.drawable.shape_hgd_gray_point);
        } else {
            holder.iv_line.setVisibility(View.GONE);
            holder.iv_top.setVisibility(View.GONE);
            holder.tv_address_details.setTextColor(Color.parseColor("#333333"));
            holder.tv_address_details_time1.setTextColor(Color.parseColor("#333333"));
            holder.iv_point.setBackgroundResource(R.drawable.shape_hgd_gray_point);
            // This overrides the GONE set a few lines above, so middle rows end with the line
            // visible and the top marker hidden.
            holder.iv_line.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0; //数据项的数目
    }


}
