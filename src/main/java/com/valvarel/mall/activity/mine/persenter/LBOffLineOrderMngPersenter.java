package com.valvarel.mall.activity.mine.persenter;

import com.valvarel.mall.activity.mine.persenter.contract.LBOffLineOrderMngContract;
import com.caldemex.baselibrary.base.BasePresenter;
import com.caldemex.baselibrary.entity.BackResult;
import com.caldemex.baselibrary.entity.mine.OrderManagerRequest;
import com.telrinor.rxlibrary.common.LBRxSchedulers;
import com.telrinor.rxlibrary.rx.ProgressDialogSubcriber;

import java.util.Calendar;
import java.util.Locale;

/**
 * Order management of the offline shop: the list request and the picked dates ({year, zero-based
 * month, day}); a start date after the end date, or an end date before the start date, is refused.
 */
public class LBOffLineOrderMngPersenter extends BasePresenter<LBOffLineOrderMngContract.LBOffLineOrderMngBaseModel, LBOffLineOrderMngContract.LBOffLineOrderMngView> {

    public LBOffLineOrderMngPersenter(LBOffLineOrderMngContract.LBOffLineOrderMngBaseModel model, LBOffLineOrderMngContract.LBOffLineOrderMngView view) {
        super(model, view);
    }

    public void getOrderManagerList(OrderManagerRequest request) {
        mModel.getOrderManagerList(request)
                .compose(LBRxSchedulers.<BackResult>io_main())
                .subscribe(new ProgressDialogSubcriber<BackResult>(mContext) {
                    @Override
                    public void onNext(BackResult bean) {
                        mView.onOrderManagerListCallBack(bean.getRetMsg());
                    }
                });
    }

    /** otherLabel is the end date's text; start must not be after end */
    public void handleStartDate(int[] start, int[] end, String otherLabel) {
        if (end != null && millis(start) > millis(end)) {
            mView.showError("开始时间不能晚于结束时间");
            return;
        }
        mView.onStartDateCallBack(format(start));
    }

    /** otherLabel is the start date's text; end must not be before start */
    public void handleDate(int[] start, int[] end, String otherLabel) {
        if (start != null && millis(end) < millis(start)) {
            mView.showError("结束时间不能早于开始时间");
            return;
        }
        mView.onEndDateCallBack(format(end));
    }

    private static long millis(int[] date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date[0], date[1], date[2]);
        return c.getTimeInMillis();
    }

    private static String format(int[] date) {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", date[0], date[1] + 1, date[2]);
    }
}
