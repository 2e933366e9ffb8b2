/*
 * Shows the account settings screen, where one click handler sends taps on the settings rows to
 * profile editing, a balance screen, a rating toast, a plain-text share, cache clearing or logout.
 * The cache label is filled from DataCleanManager when the screen starts. After a background clear
 * it is filled again through handler. Clearing runs as a chain: a confirm dialog, then a worker
 * thread that deletes, then a delayed message back to the handler. Logout runs as a second chain:
 * a confirm dialog, then the stored token, login flag, cookies and credentials are wiped and the
 * activity finishes.
 */
package com.valvarel.mall.activity.mine;

import activity.ZhlBalanceActivity;
import activity.ZhlLoginActivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvarel.mall.R;
import com.caldemex.baselibrary.base.BaseActivity;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.constant.ConstantKotlin;
import com.telrinor.rxlibrary.common.RxBus;
import com.fenvirel.uilibrary.dialog.BaseSuperDialog;
import com.fenvirel.uilibrary.dialog.IosCustomDialog;
import com.fenvirel.uilibrary.dialog.SuperDialog;
import com.fenvirel.uilibrary.dialog.ViewConvertListener;
import com.fenvirel.uilibrary.dialog.ViewHolder;
import com.fenvirel.uilibrary.statusbar.StatusBarUtil;
import com.fenvirel.uilibrary.utils.DataCleanManager;
import com.fenvirel.uilibrary.utils.ToastUtils;

import java.util.HashSet;

public class MineSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root view handed to the status-bar helper in setStatusBar; it is assigned in initView, so
     * setStatusBar needs initView to have run first.
     */
    private View view;
    private RelativeLayout mBack;
    private RelativeLayout mSettingOne;
    private RelativeLayout mSettingTwo;
    private RelativeLayout mSettingThree;
    private RelativeLayout mSettingFour;
    private RelativeLayout mSettingFive;
    private Button mSettingBtnBack;
    /**
     * Label on the cache row; both initData and handler rewrite it with the current total cache
     * size wrapped in the row's caption.
     */
    private TextView mCache;

    @Override
    protected void initData() {
        try {
            // If computing the size throws, the catch leaves the label with whatever text the
            // layout gave it.
            mCache.setText("清空缓存(" + DataCleanManager.getTotalCacheSize(this) + ")");
        } catch (Exception e) {
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBack = findViewById(R.id.iv_center_top_msg);
        view = findViewById(R.id.root);
        mSettingOne = findViewById(R.id.rl_person_center_setting_one);
        mSettingTwo = findViewById(R.id.rl_person_center_setting_two);
        mSettingThree = findViewById(R.id.rl_person_center_setting_three);
        mSettingFour = findViewById(R.id.rl_person_center_setting_four);
        mSettingFive = findViewById(R.id.rl_person_center_setting_five);
        mSettingBtnBack = findViewById(R.id.btn_back);
        mCache = findViewById(R.id.tv_cache_clear);

        // Listeners are attached only after every field above is assigned, since initListener
        // calls setOnClickListener on each of them.
        initListener();
    }

    @Override
    public void setStatusBar() {
        // Alpha 0 with the root view as the offset target, followed by a request for light
        // status-bar mode.
        StatusBarUtil.setTranslucentForImageView(this, 0, view);
        StatusBarUtil.StatusBarLightMode(this);
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mSettingOne.setOnClickListener(this);
        mSettingTwo.setOnClickListener(this);
        mSettingThree.setOnClickListener(this);
        mSettingFour.setOnClickListener(this);
        mSettingFive.setOnClickListener(this);
        mSettingBtnBack.setOnClickListener(this);
        mBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every listener set in initListener points here, so the clicked view's id picks the
        // action; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.iv_center_top_msg:
                finish();
                break;
            case R.id.rl_person_center_setting_one:
                startActivity(new Intent(this, EditUserMsgActivity.class));
                break;
            case R.id.rl_person_center_setting_two:
                startActivity(new Intent(this, ZhlBalanceActivity.class));
                break;
            case R.id.rl_person_center_setting_three:
                ToastUtils.makeText(this, "为我打分", Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0).show();
                break;
            case R.id.rl_person_center_setting_four:
                showLocationShare("百趣食堂分享");
                break;
            case R.id.rl_person_center_setting_five:
                // The internal cache dir is always counted, but the external cache dir is read and
                // added only when external storage reports MEDIA_MOUNTED.
                long size = DataCleanManager.getFolderSize(getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    size += DataCleanManager.getFolderSize(getExternalCacheDir());
                }
                // Integer division: a total of 1023 gives 0 and nothing happens, while 2048 gives
                // 2 and the confirm dialog opens, so the dialog appears only for totals of 1024
                // and up.
                if (size / 1024 > 0) {
                    showClearCacheDialog();
                }
                break;
            case R.id.btn_back:
                // Only opens the logout confirmation; nothing stored is cleared until that
                // dialog's confirm button is pressed.
                exitAccount();
                break;
            default:
                break;
        }
    }


    private void showClearCacheDialog() {
        IosCustomDialog.Builder builder = new IosCustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认清空缓存?");
        // A null listener means the cancel button just closes the dialog without clearing
        // anything.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then clearing starts on its own thread,
                        // so this callback returns at once.
                        clearnAllCache(MineSettingActivity.this);
                    }
                });
        IosCustomDialog iosCustomDialog = builder.create();
        // Touches outside the dialog do not dismiss it, so the user has to choose one of its two
        // buttons.
        iosCustomDialog.setCanceledOnTouchOutside(false);
        iosCustomDialog.show();
    }

    /*
     * 分享
     * */
    private void showLocationShare(String shareStr) {
        // An implicit ACTION_SEND of type text/plain lets the system offer any app that accepts
        // shared text.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareStr);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void dismissLoading() {

    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs there; this is how the
     * clearing thread gets the label update back onto the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MineSettingActivity.this.isFinishing()) {
                return;//如果Activity不存在了,不再处理Message
            }
            // hideProgressDialog runs before the size is read again, so the label ends up showing
            // what remains after the clear.
            MineSettingActivity.this.hideProgressDialog();

            try {
                mCache.setText("清空缓存(" + DataCleanManager.getTotalCacheSize(MineSettingActivity.this) + ")");
            } catch (Exception e) {
            }
        }
    };

    /**
     * 清理缓存
     * 清理完成后通过handler延时刷新显示的缓存大小。
     */
    private void clearnAllCache(final Context mContext) {

        try {
            final String data = DataCleanManager.getTotalCacheSize(mContext);

            // Both clean calls run on a new thread so the dialog click does not block on file
            // deletion; the UI only hears back through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.cleanApplicationData(mContext);    //清理缓存

                    DataCleanManager.clearAllCache(mContext);                //清理缓存
                    // obtainMessage returns a Message already targeted at handler;
                    // sendMessageDelayed delivers it 100 ms after the deletes return.
                    Message message = MineSettingActivity.this.handler.obtainMessage();
                    message.obj = data;

                    MineSettingActivity.this.handler.sendMessageDelayed(message, 100);
                }
            }).start();

        } catch (Exception e) {
        }
    }

    /**
     * 退出账号
     */
    private void exitAccount() {
        // SuperDialog inflates zhl_dialog_exit_login and convertView wires its two buttons: cancel
        // only dismisses, while confirm passes the dialog to executeExitAccount.
        // setOutCancel(true) lets a tap outside close it, and the width value is passed to the
        // library unchanged.
        SuperDialog.init()
                .setLayoutId(R.layout.zhl_dialog_exit_login)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseSuperDialog dialog) {
                        holder.getView(R.id.mCancelBtn).setOnClickListener(l -> dialog.dismiss());
                        holder.getView(R.id.mConfirmBtn).setOnClickListener(l -> executeExitAccount(dialog));
                    }
                })
                .setWidth(315)
                .setOutCancel(true)
                .show(getSupportFragmentManager());
    }

    /**
     * 执行退出账号操作
     */
    private void executeExitAccount(BaseSuperDialog dialog) {
        dialog.dismiss();
        // finish only schedules the activity's end, so the preference writes below still run
        // within this call.
        finish();
        // The token, username and password are overwritten with empty strings and the cookies with
        // an empty set rather than removed, and the login-state flag is set to false.
        SharedPreferencesUtils.setString(this, ConstantKotlin.Companion.getSP_TOKEN(), "");
        SharedPreferencesUtils.setBoolean(this, ConstantKotlin.Companion.getSP_LOGIN_STATE(), false);
        SharedPreferencesUtils.setStringSet(this, ConstantKotlin.Companion.getSP_COOKIE(), new HashSet<>());
        SharedPreferencesUtils.setString(this, ConstantKotlin.Companion.getSP_USERNAME(), "");
        SharedPreferencesUtils.setString(this, ConstantKotlin.Companion.getSP_PASSWORD(), "");
        // Sets the companion's static tab index to the home item, then posts 0 on the default
        // RxBus so any subscriber can react to the logout.
        ZhlLoginActivity.Companion.setMBottomNavigationSelectedIndex(R.id.navigation_home);
        RxBus.getDefault().post(0);
    }
}
