/*
 * Tests the address book screens against the server's "addresses" table, reading user 1's records
 * with addresses() after each action and the screens' RecyclerView rows for what they show.
 * Records can also be seeded straight into the table with addOnServer before a screen loads.
 * Saving an address finishes the editor and starts a new manager, and next(...) picks up that new
 * instance, so each test follows the app's own screen order.
 */
package com.valvarel.mall.activity.mine;

import com.valvarel.mall.TestKit;

import org.junit.Rule;
import org.junit.rules.TestRule;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.caldemex.baselibrary.entity.mine.ZSelectAddressEntity;
import com.google.gson.JsonObject;
import com.valvarel.mall.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mallserver.Db;
import mallserver.MallServer;

import static com.valvarel.mall.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address book: list, add (with a wrong number first), edit, delete, default, and picking one for an order. */
@RunWith(RobolectricTestRunner.class)
public class MineAddressTest {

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
     * Filters the table by userId "1"; the tests index the result in the order they added the
     * records.
     */
    private static List<JsonObject> addresses() {
        return Db.where(MallServer.get().db().table("addresses"), "userId", "1");
    }

    /**
     * Builds a record for user 1 with the next id from the server's counter; defaults is 1 for the
     * default address and 0 otherwise, so seeding one of each gives a known starting default.
     */
    private static void addOnServer(String name, int defaults) {
        JsonObject a = new JsonObject();
        a.addProperty("id", MallServer.get().db().nextId());
        a.addProperty("userId", 1);
        a.addProperty("name", name);
        a.addProperty("mobile", "13811112222");
        a.addProperty("address", name + "的地址");
        a.addProperty("defaults", defaults);
        MallServer.get().db().table("addresses").add(a);
    }

    private static RecyclerView list(android.app.Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView_address_manager);
        // RecyclerView creates its child views only in layout; measuring with 0 (unspecified) and
        // laying out a 1080 by 1920 box lets getChildAt return rows, and each call lays out again
        // so the rows reflect the latest adapter data.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        ZAddressManagerActivity manager = Robolectric.buildActivity(ZAddressManagerActivity.class).setup().get();
        waitFor(() -> list(manager).getAdapter() != null);
        // The signed-in user starts with no addresses.
        assertEquals(0, list(manager).getAdapter().getItemCount());

        manager.findViewById(R.id.ll_add_new_address).performClick();
        ZEditAddressActivity add = next(manager, ZEditAddressActivity.class);
        assertEquals("添加新地址", ((TextView) add.findViewById(R.id.tv_address_title)).getText().toString());
        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("1380000");
        ((EditText) add.findViewById(R.id.et_address)).setText("海淀区中关村1号");
        add.findViewById(R.id.tv_address_save_or_confirm).performClick();
        // A seven-digit number is refused with a toast before anything is sent, so the table stays
        // empty.
        assertEquals("请正确输入11位手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());

        ((EditText) add.findViewById(R.id.et_phone)).setText("13812345678");
        add.findViewById(R.id.tv_address_save_or_confirm).performClick();
        waitFor(add::isFinishing);
        assertEquals(1, addresses().size());
        assertEquals("13812345678", addresses().get(0).get("mobile").getAsString());

        // Saving finishes the editor and starts a new manager, which loads the list again.
        ZAddressManagerActivity reopened = next(add, ZAddressManagerActivity.class);
        waitFor(() -> list(reopened).getAdapter() != null && list(reopened).getChildCount() == 1);
        View row = list(reopened).getChildAt(0);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_address_name)).getText().toString());
        // The only address is shown as the default.
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());

        row.findViewById(R.id.tv_address_edit).performClick();
        ZEditAddressActivity edit = next(reopened, ZEditAddressActivity.class);
        // The same editor, opened from a row, shows the edit title, and what it saves lands on the
        // first record.
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.tv_address_title)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_address)).setText("朝阳区建国路2号");
        edit.findViewById(R.id.tv_address_save_or_confirm).performClick();
        waitFor(edit::isFinishing);
        assertEquals("朝阳区建国路2号", addresses().get(0).get("address").getAsString());

        ZAddressManagerActivity afterEdit = next(edit, ZAddressManagerActivity.class);
        waitFor(() -> list(afterEdit).getChildCount() == 1);
        list(afterEdit).getChildAt(0).findViewById(R.id.tv_address_delete).performClick();
        // Deleting asks first; the positive button of the dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(com.fenvirel.uilibrary.R.id.libui_ios_positive).performClick();
        waitFor(() -> addresses().isEmpty() && list(afterEdit).getAdapter().getItemCount() == 0);
    }

    @Test
    public void theDefaultToggleMovesTheDefaultOnTheServer() {
        addOnServer("甲", 1);
        addOnServer("乙", 0);
        ZAddressManagerActivity manager = Robolectric.buildActivity(ZAddressManagerActivity.class).setup().get();
        waitFor(() -> list(manager).getChildCount() == 2);
        View second = list(manager).getChildAt(1);
        second.findViewById(R.id.ll_default).performClick();
        // Marking the second address as default sets its flag to 1 on the server and clears the
        // first one's flag.
        waitFor(() -> addresses().get(1).get("defaults").getAsInt() == 1);
        assertEquals(0, addresses().get(0).get("defaults").getAsInt());
        // Laying out again makes the rows rebind to the updated data before the checkboxes are
        // read.
        list(manager);
        assertTrue(((CheckBox) list(manager).getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        assertTrue(!((CheckBox) list(manager).getChildAt(0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void pickingAnAddressReturnsItToTheOrder() {
        addOnServer("甲", 1);
        addOnServer("乙", 0);
        HgdSelectAddresActivity pick = Robolectric.buildActivity(HgdSelectAddresActivity.class).setup().get();
        waitFor(() -> list(pick).getChildCount() == 2);
        View row = list(pick).getChildAt(1);
        // In the picker the row's rl_adress part is hidden, and a tap on the row itself chooses
        // the address.
        assertEquals(View.GONE, row.findViewById(R.id.rl_adress).getVisibility());
        row.performClick();
        assertTrue(pick.isFinishing());
        // The choice goes back to the caller as a ZSelectAddressEntity under "orderAddress".
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("乙", ((ZSelectAddressEntity) result.getSerializableExtra("orderAddress")).getName());
    }
}
