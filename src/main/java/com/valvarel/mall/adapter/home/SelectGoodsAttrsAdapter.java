/*
 * Lists the spec groups of a goods item as RecyclerView rows. Each row shows the group's name and
 * a wrap layout of value chips, built anew on every bind. selectedIds holds the chosen value id
 * for each row. A chip click stores its id, rebinds that row so the chip shows as selected, and
 * passes the group count, the chip view and the value to the listener. Selections live only in
 * this adapter.
 */
package com.valvarel.mall.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.fenvirel.uilibrary.common.WrapLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Spec groups of a goods on the spec screen: one row per group (its name and its values). Tapping a value
 * selects it in its group and tells the listener.
 */
public class SelectGoodsAttrsAdapter extends RecyclerView.Adapter<SelectGoodsAttrsAdapter.SpecHolder> {

    public interface GoodsSpecAttrSelectListener {
        void onSpecAttrSelected(int specsSize, View view,
                                ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.SpecsBean.GoodsSpecValuesBean value);
    }

    private final Context context;
    private final List<ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.SpecsBean> specs;
    /** selected value id per group row, 0 = none */
    private final int[] selectedIds;
    private GoodsSpecAttrSelectListener listener;

    public SelectGoodsAttrsAdapter(Context context, ResponseGoodsDetailInfo.ApiResultGoodsDetailBean detail) {
        this.context = context;
        // A null spec list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.specs = detail.getSpecs() == null ? new ArrayList<>() : detail.getSpecs();
        // Sized once from the group count and indexed by row position; it is not resized
        // afterwards.
        this.selectedIds = new int[specs.size()];
    }

    public void setGoodsSpecAttrSelectListener(GoodsSpecAttrSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public SpecHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecHolder(LayoutInflater.from(context).inflate(R.layout.item_select_goods_attrs, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecHolder holder, int position) {
        ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.SpecsBean spec = specs.get(position);
        holder.name.setText(spec.getGoodsSpec() == null ? "" : spec.getGoodsSpec().getName());
        // Old chips are removed first, because a recycled holder may have shown another group
        // before.
        holder.values.removeAllViews();
        // A group without values shows only its name.
        if (spec.getGoodsSpecValues() == null) {
            return;
        }
        for (ResponseGoodsDetailInfo.ApiResultGoodsDetailBean.SpecsBean.GoodsSpecValuesBean value : spec.getGoodsSpecValues()) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_select_goods_attr_value, holder.values, false);
            tv.setText(value.getValue());
            // Matching is by id, so a value whose id is 0 matches the initial entry and shows as
            // selected before any tap.
            tv.setSelected(selectedIds[position] == value.getId());
            tv.setOnClickListener(v -> {
                // A tap replaces any earlier pick in the same group, so each group has at most one
                // selected value. Tapping the selected chip again keeps it selected.
                selectedIds[position] = value.getId();
                notifyItemChanged(position);
                if (listener != null) {
                    // specsSize is the number of groups, not the number of values chosen so far.
                    listener.onSpecAttrSelected(specs.size(), v, value);
                }
            });
            holder.values.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return specs.size();
    }

    static class SpecHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final WrapLayout values;

        SpecHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_item_spec_name);
            values = itemView.findViewById(R.id.wrap_item_spec_values);
        }
    }
}
