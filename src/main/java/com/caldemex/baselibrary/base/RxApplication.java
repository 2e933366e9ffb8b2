/*
 * Stores the running application in a static field during onCreate. Before that, getAppContext
 * returns null and getAppResources throws a NullPointerException.
 */
package com.caldemex.baselibrary.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class RxApplication extends Application{

    private static RxApplication telriNorApplication;

    public static Context getAppContext(){
        return telriNorApplication;
    }

    public static Resources getAppResources(){
        return telriNorApplication.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telriNorApplication = this;
    }
}
