/*
 * Exercises the signed-in user's own screens against the in-process MallServer: the mine tab of
 * MainActivity, the profile editor, phone and member-card binding, and the settings screen. Each
 * test signs in as SELLER, drives a screen through Robolectric, and then checks the server's user
 * record from user() as well as what the screen shows. The binding tests follow the server's
 * two-step order: a captcha read back with lastCaptcha must be confirmed before the SMS code
 * exists, and only that code, read with lastSms, lets the final confirm succeed. The avatar flow
 * uses Robolectric's queue of started activities to play the gallery and crop apps.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.telrinor.constant.ConstantKotlin;
import com.valvarel.mall.MainActivity;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import activity.ZhlLoginActivity;
import mallserver.Db;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, the profile with its avatar, binding a phone, a member card, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest {

    @Rule
    public final TestRule fresh = TestKit.freshApp();

    @BeforeClass
    public static void server() {
        MallServer.start();
    }

    @Before
    public void setUp() {
        signIn(SELLER);
    }

    /**
     * The server's user 1, the record the tests check after each change; its seeded name "测试用户" is
     * what mineTab waits for.
     */
    private static Db.User user() {
        return MallServer.get().db().users.get(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The mine page's views exist only after its tab is selected, so findViewById may still return
     * null; waiting for the user name also means the profile request has returned.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_mine);
        waitFor(() -> main.findViewById(R.id.tv_mine_user_name) != null
                && "测试用户".equals(text(main, R.id.tv_mine_user_name)));
        return main;
    }

    @Test
    public void mineTabShowsTheUserTheOrderCountsAndItsRows() {
        // An order of user 1 with status "000000" is added straight to the server's orders table
        // before the tab loads, so the counts include it.
        JsonObject order = new JsonObject();
        order.addProperty("userId", 1);
        order.addProperty("orderStatus", "000000");
        MallServer.get().db().table("orders").add(order);

        MainActivity main = mineTab();
        waitFor(() -> main.findViewById(R.id.tv_dfk_num).getVisibility() == View.VISIBLE);
        // The one order is counted under tv_dfk_num, while tv_dfh_num stays invisible rather than
        // showing zero.
        assertEquals("1", text(main, R.id.tv_dfk_num));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_dfh_num).getVisibility());
        // the test user owns shop 1: the merchant row shows
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_person_center_operation_type_five).getVisibility());

        main.findViewById(R.id.rl_person_center_operation_type_three).performClick();
        // Row three only starts the address manager; the test reads the intent from the queue of
        // started activities.
        assertEquals(ZAddressManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileNameGenderAndAvatarReachTheServer() throws Exception {
        EditUserMsgActivity edit = Robolectric.buildActivity(EditUserMsgActivity.class).setup().get();
        waitFor(() -> "测试用户".equals(text(edit, R.id.tv_mine_edit_real_name)));
        assertEquals("女", text(edit, R.id.tv_mine_edit_real_sax));

        EditText name = edit.findViewById(R.id.tv_mine_edit_real_name);
        name.setText("小王");
        // The name is sent on the DONE editor action, not on each keystroke, so the server's name
        // changes only after this line.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "小王".equals(user().name));

        edit.findViewById(R.id.rl_person_center_edit_sax).performClick();
        // chos_nan in the gender dialog sets gender 0 on the server and "男" on the screen.
        dialogView(edit).findViewById(R.id.chos_nan).performClick();
        waitFor(() -> user().gender == 0 && "男".equals(text(edit, R.id.tv_mine_edit_real_sax)));

        // avatar: gallery, then the crop screen, then the upload to the photo store and the profile
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.rl_person_center_edit_photo).performClick();
        dialogView(edit).findViewById(R.id.pic_lib).performClick();
        // The gallery is opened for a result after the dialog's click is handled, so the test
        // waits for the request to appear in the queue.
        waitFor(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picked.png");
        writePng(picked);
        // Robolectric starts no real gallery, so the test writes an image itself and returns its
        // file Uri as the picked data.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // The picked image is handed to a crop request with code 10, whose output Uri is given in
        // EXTRA_OUTPUT; the test writes the cropped image there and answers RESULT_OK.
        assertEquals(10, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(out.getPath()));
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload stores the file in the server's object store and sets imgUrl to an address on
        // the server's own url.
        waitFor(() -> !user().imgUrl.isEmpty());
        assertTrue(user().imgUrl.startsWith(MallServer.get().url()));
        assertFalse(MallServer.get().db().objects.isEmpty());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void writePng(File f) throws Exception {
        // mkdirs creates the external cache directory if it is not there yet; a 40 by 40
        // single-colour bitmap is enough for the decoder and the upload.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void bindPhoneWithCaptchaAndSmsCode() {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.dt_phone)).setText("1370000");
        // A seven-digit number is rejected on the spot with a toast, before any captcha dialog
        // opens.
        bind.findViewById(R.id.btn_send_code).performClick();
        assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.dt_phone)).setText("13700000001");
        bind.findViewById(R.id.btn_send_code).performClick();
        View dialog = dialogView(bind);
        // The captcha is created when the dialog asks the server for it, so the test waits until
        // the server holds one under the "bindmobile" key.
        waitFor(() -> MallServer.get().lastCaptcha("bindmobile") != null);
        ((EditText) dialog.findViewById(R.id.et_wright_code)).setText(MallServer.get().lastCaptcha("bindmobile"));
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        Button send = bind.findViewById(R.id.btn_send_code);
        // The button text starting with "重新发送(" shows that the countdown began, which happens once
        // the SMS was requested.
        waitFor(() -> send.getText().toString().startsWith("重新发送("));

        ((EditText) bind.findViewById(R.id.et_code)).setText(MallServer.get().lastSms("13700000001"));
        bind.findViewById(R.id.btn_sure).performClick();
        // The screen finishes on success, and the server then holds the new mobile.
        waitFor(bind::isFinishing);
        assertEquals("13700000001", user().mobile);
    }

    @Test
    public void memberCardWithCaptchaAndSmsCode() {
        // The balance is read before binding so the check is relative: the card adds 100 to
        // canteen, compared with a 0.001 tolerance because canteen is a double.
        double before = user().canteen;
        WZBindCamiActivity card = Robolectric.buildActivity(WZBindCamiActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.edt_phone_number)).setText(SELLER);
        card.findViewById(R.id.tv_send_msg_code).performClick();
        View dialog = dialogView(card);
        // The same captcha step as for the phone, under the "bindcami" key.
        waitFor(() -> MallServer.get().lastCaptcha("bindcami") != null);
        ((EditText) dialog.findViewById(R.id.et_wright_code)).setText(MallServer.get().lastCaptcha("bindcami"));
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        // "已发送" replaces the send label once the SMS code was requested for SELLER's number.
        waitFor(() -> "已发送".equals(text(card, R.id.tv_send_msg_code)));

        ((EditText) card.findViewById(R.id.edt_verify_code)).setText(MallServer.get().lastSms(SELLER));
        ((EditText) card.findViewById(R.id.edt_card_password)).setText("CARD-778899");
        card.findViewById(R.id.btn_confirm).performClick();
        waitFor(card::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 100, user().canteen, 0.001);
    }

    @Test
    public void logOutClearsTheLoginAndTheMineTabAsksForItAgain() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ivbtn_center_top_setting).performClick();
        // next(...) returns the activity that the mine tab's settings button started.
        MineSettingActivity settings = next(main, MineSettingActivity.class);
        // btn_back on the settings screen opens the log-out confirm, and the activity finishes
        // after confirming.
        settings.findViewById(R.id.btn_back).performClick();
        dialogView(settings).findViewById(R.id.mConfirmBtn).performClick();
        assertTrue(settings.isFinishing());
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The defaults "x" and true differ from the expected values, so the checks pass only if an
        // empty token and a false login state were actually written.
        assertEquals("", SharedPreferencesUtils.getString(ctx, ConstantKotlin.Companion.getSP_TOKEN(), "x"));
        assertFalse(SharedPreferencesUtils.getBoolean(ctx, ConstantKotlin.Companion.getSP_LOGIN_STATE(), true));

        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_home);
        ((BottomNavigationView) main.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.navigation_mine);
        Intent started;
        // The home tab may have started other activities first; the loop drains the queue until it
        // finds the login activity or reaches the end.
        while ((started = shadowOf(main).getNextStartedActivity()) != null
                && !ZhlLoginActivity.class.getName().equals(started.getComponent().getClassName())) {
            // skip what the home tab opened
        }
        // started is null when the queue ran out without the login activity, and the assertion
        // then fails with null.
        assertEquals(ZhlLoginActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheEmptiesItOnlyAfterConfirming() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream o = new FileOutputStream(junk)) {
            // A 4096-byte file makes the cache non-empty.
            o.write(new byte[4096]);
        }
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_person_center_setting_five).performClick();
        // The negative button of the confirm dialog leaves the cache untouched.
        ShadowDialog.getLatestDialog().findViewById(com.fenvirel.uilibrary.R.id.libui_ios_negative).performClick();
        assertTrue(junk.exists());
        settings.findViewById(R.id.rl_person_center_setting_five).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.fenvirel.uilibrary.R.id.libui_ios_positive).performClick();
        // After confirming, the file is deleted and the cache label is rewritten with its new
        // size, still starting with "清空缓存(".
        waitFor(() -> !junk.exists() && text(settings, R.id.tv_cache_clear).startsWith("清空缓存("));
    }
}
