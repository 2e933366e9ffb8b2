/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2) in its old form RxPermissions.getInstance(Context)
 * .request(String...), which the served versions dropped. Asks the system for the permissions and emits true
 * when all are granted.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";
    private static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable<Boolean> request(final String... permissions) {
        if (allGranted(mContext, permissions) || !(mContext instanceof Activity)) {
            return Observable.just(allGranted(mContext, permissions));
        }
        // a headless fragment receives onRequestPermissionsResult for the Activity
        FragmentManager fm = ((Activity) mContext).getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        // The permission dialog is requested here, as soon as request() is called; the library
        // instead asks only once the returned Observable is subscribed.
        fragment.requestPermissions(permissions, REQUEST_CODE);
        return fragment.result;
    }

    static boolean allGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // an empty answer is a cancelled request
            result.onNext(grantResults.length > 0 && allGranted(getActivity(), permissions));
            result.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
