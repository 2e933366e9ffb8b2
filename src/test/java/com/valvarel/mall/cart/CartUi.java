package com.valvarel.mall.cart;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.caldemex.baselibrary.entity.home.ResponseGoodsDetailInfo;
import com.caldemex.baselibrary.entity.shopcar.ApiCartList;
import com.caldemex.baselibrary.entity.shopcar.EffectiveEntityXS;
import com.caldemex.baselibrary.entity.shopcar.RequestApiCartAdd;
import com.caldemex.baselibrary.utils.SharedPreferencesUtils;
import com.telrinor.rxlibrary.http.HttpService;
import com.telrinor.rxlibrary.http.RetrofitHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the cart tests: a logged-in user, the app's own service, waiting on the main looper. */
final class CartUi {

    static final String MOBILE = "13900000000";

    private CartUi() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in the way the app keeps it: the first call that needs a session logs in with these. */
    static void login() {
        SharedPreferencesUtils.setBoolean(app(), "LoginStateMall", true);
        SharedPreferencesUtils.setString(app(), "sp_username", MOBILE);
        SharedPreferencesUtils.setString(app(), "sp_password", "123456");
    }

    static HttpService service() {
        return RetrofitHelper.getService(app());
    }

    static void emptyCart() {
        service().apiCartEmptied().blockingFirst();
    }

    static void addToCart(int productId, int num, int goodsId) {
        service().apiCartAdd(new RequestApiCartAdd(productId, num, "2", "" + goodsId)).blockingFirst();
    }

    static EffectiveEntityXS cartLine(int productId) {
        ApiCartList list = service().apiCartList().blockingFirst();
        if (list.getApiResult() != null && list.getApiResult().getEffective() != null) {
            for (EffectiveEntityXS e : list.getApiResult().getEffective()) {
                if (e.getProductId() == productId) {
                    return e;
                }
            }
        }
        return null;
    }

    static ResponseGoodsDetailInfo.ApiResultGoodsDetailBean detail(int goodsId) {
        return service().getGoodsDetailInfo(goodsId).blockingFirst().getApiResult();
    }

    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")");
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps on one view less than a second apart count as one (NoDoubleClickListener). */
    static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        shadowOf(getMainLooper()).idle();
    }

    /** The on-screen row of a list (after layout). */
    static View row(ListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static View child(View parent, int index) {
        return ((ViewGroup) parent).getChildAt(index);
    }
}
