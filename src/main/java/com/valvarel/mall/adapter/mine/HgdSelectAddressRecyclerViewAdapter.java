/*
 * Binds a list of shipping addresses into RecyclerView rows and handles three row actions: making
 * an address the default, opening it for editing, and deleting it after confirmation. Both the
 * default toggle and deletion change the shared list in place and then call notifyDataSetChanged,
 * so every row is rebound from the list. In manager mode each row shows its edit/delete bar.
 * Otherwise that bar is hidden and a tap on the row goes to the registered
 * AdapterOnItemClickCallBack. A confirmed delete calls the server first and changes the list only
 * after a successful reply.
 */
package com.valvarel.mall.adapter.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvarel.mall.R;
import com.valvarel.mall.activity.mine.HgdSelectAddresActivity;
import com.valvarel.mall.activity.mine.ZAddressManagerActivity;
import com.valvarel.mall.activity.mine.ZEditAddressActivity;
import com.valvarel.mall.expand.MessageOrderAddress;
import com.caldemex.baselibrary.entity.mine.HgdDeleteAddressEntity;
import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.caldemex.baselibrary.utils.ToastMgr;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.common.RxBus;
import com.telrinor.rxlibrary.http.RetrofitHelper;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;

import java.util.List;

public class HgdSelectAddressRecyclerViewAdapter extends RecyclerView.Adapter<HgdSelectAddressRecyclerViewAdapter.MyViewHolder> {

    /**
     * Holds the caller's list reference, so setDefault and deleteAddress change the caller's data
     * as well as this adapter's.
     */
    private List<ZSelectAddressEntity> mList;
    /**
     * Serves as the Context for intents, dialogs, the network service and preferences, and
     * receives setDefaultAddress; only the ZAddressManagerActivity constructor assigns it.
     */
    private ZAddressManagerActivity mContext;
    /**
     * Chosen at construction and never changed, so a row's layout mode stays the same across
     * rebinds.
     */
    private boolean mIsAddressManager;

    public HgdSelectAddressRecyclerViewAdapter(ZAddressManagerActivity context,
                                               List<ZSelectAddressEntity> list, boolean isAddressManager) {
        mContext = context;
        mList = list;
        mIsAddressManager = isAddressManager;
    }

    /**
     * Leaves mContext unassigned, so the default-row tap finds it null and does nothing.
     */
    public HgdSelectAddressRecyclerViewAdapter(HgdSelectAddresActivity context,
                                               List<ZSelectAddressEntity> list, boolean isAddressManager) {
        mList = list;
        mIsAddressManager = isAddressManager;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hgd_address_manger, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each listener captures the position and entity from this bind; rebinds after
        // notifyDataSetChanged replace them, so they stay in line with the list after a change.
        final ZSelectAddressEntity entity = mList.get(position);
        holder.mLlDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags are rewritten before initDefault reads them and before the full refresh,
                // so the old default row also loses its check.
                if (null != mContext) {
                    setDefault(position);
                    mContext.setDefaultAddress(entity.getId() + "");
                    initDefault(holder, position);
                    notifyDataSetChanged();
                }
            }

        });
        holder.mTvAddressEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ZEditAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        holder.mTvAddressDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion waits for the confirmation dialog; the list changes only after the
                // server reports success.
                showDeletedDialog(entity.getId(), position);
            }
        });

        if (mIsAddressManager) {
            holder.mLlAdress.setVisibility(View.VISIBLE);
        } else {
            holder.mLlAdress.setVisibility(View.GONE);
            // The callback is read on each click, so a listener registered after binding still
            // receives taps; with none registered, taps are ignored.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != adapterOnItemClickCallBack) {
                        adapterOnItemClickCallBack.onItemClickListener(v, position, entity);
                    }
                }
            });
        }
        holder.mTvAddressName.setText(entity.getName());
        holder.mTvAddressNum.setText(entity.getMobile());
        holder.mTvAddress.setText(entity.getAddress());
        // Runs on every bind so a recycled holder never keeps the checkbox state of the row it
        // last showed.
        initDefault(holder, position);
    }

    /**
     * Sets the flag to 1 at the chosen position and to 0 at every other, which keeps at most one
     * default; for example, with three items and position 1 the flags become 0, 1, 0.
     */
    private void setDefault(int position) {
        for (int j = 0; j < mList.size(); j++) {
            ZSelectAddressEntity zSelectAddressEntity = mList.get(j);
            if (j == position) {
                zSelectAddressEntity.setDefaults(1);
            } else {
                zSelectAddressEntity.setDefaults(0);
            }
        }
    }

    /**
     * Disabling the toggle on the default row means tapping the address that is already the
     * default does nothing.
     */
    private void initDefault(MyViewHolder holder, int position) {
        if (mList.get(position).getDefaults() == 1) {
            holder.mCheckBox.setChecked(true);
            holder.mLlDefault.setEnabled(false);
        } else {
            holder.mCheckBox.setChecked(false);
            holder.mLlDefault.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; onBindViewHolder is never called in that case.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView mTvAddressName;

        public TextView mTvAddressNum;

        public TextView mTvAddress;

        public CheckBox mCheckBox;

        public TextView mTvAddressDelete;

        public TextView mTvAddressEdit;

        public RelativeLayout mLlAdress;

        public LinearLayout mLlDefault;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.mTvAddressName = rootView.findViewById(R.id.tv_address_name);
            this.mTvAddressNum = rootView.findViewById(R.id.tv_address_num);
            this.mTvAddress = rootView.findViewById(R.id.tv_address);
            this.mCheckBox = rootView.findViewById(R.id.checkbox);
            this.mTvAddressDelete = rootView.findViewById(R.id.tv_address_delete);
            this.mTvAddressEdit = rootView.findViewById(R.id.tv_address_edit);
            this.mLlAdress = rootView.findViewById(R.id.rl_adress);
            this.mLlDefault = rootView.findViewById(R.id.ll_default);
        }
    }

    /**
     * Null until setItemOnClickListener is called; it is only used in non-manager mode.
     */
    private AdapterOnItemClickCallBack adapterOnItemClickCallBack;

    public void setItemOnClickListener(AdapterOnItemClickCallBack adapterOnItemClickCallBack) {
        this.adapterOnItemClickCallBack = adapterOnItemClickCallBack;
    }

    public interface AdapterOnItemClickCallBack {
        void onItemClickListener(View view, int position, ZSelectAddressEntity entity);
    }

    /**
     * Taps outside the dialog do not close it, so only the two buttons can end it; the positive
     * button starts the delete and then dismisses.
     */
    public void showDeletedDialog(final long addressId, final int position) {
        final IosCustomDialog.Builder builder = new IosCustomDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认要删除吗?");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteAddress(addressId, position);
                dialog.dismiss();
            }
        });
        IosCustomDialog iosCustomDialog = builder.create();
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    private void deleteAddress(final long addressId, final int position) {
        // Read once before the request, so the value in preferences at tap time decides whether
        // the order screen is notified.
        final boolean fromOrderAddress = SharedPreferencesUtils.getBoolean(mContext, "fromOrderAddress", false);
        RetrofitHelper.getService(mContext).deleteAddress(addressId).compose(LBRxSchedulers.<HgdDeleteAddressEntity>io_main())
                .subscribe(new ProgressDialogSubcriber<HgdDeleteAddressEntity>(mContext) {
                    @Override
                    public void onNext(HgdDeleteAddressEntity deleteAddressEntity) {
                        // Both the return code and the return state must match; on any other reply
                        // nothing changes and no toast is shown.
                        if (RetrofitHelper.CODE_SUCCESS.equals(deleteAddressEntity.getRetCode()) &&
                                "SUCCESS".equals(deleteAddressEntity.getRetState())) {
                            ToastMgr.shortToast(mContext, deleteAddressEntity.getRetMsg());
                            if (fromOrderAddress) {
                                MessageOrderAddress orderAddress = new MessageOrderAddress();
                                orderAddress.setAddAddressParam(null);
                                orderAddress.setFlag(2);
                                // The cast keeps only the low 32 bits of the long id.
                                orderAddress.setAddressId((int) addressId);
                                RxBus.getDefault().post(orderAddress);
                            }

                            // Uses the position captured when the row was bound; the full refresh
                            // that follows rebinds all rows with fresh positions.
                            mList.remove(position);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected boolean isShowProgressDialog() {
                        return true;
                    }
                });
    }
}
