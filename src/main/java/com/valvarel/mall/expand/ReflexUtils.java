package com.valvarel.mall.expand;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;

/**
 * Look tweaks of the support widgets the screens use.
 */
public class ReflexUtils {

    /**
     * Draws each tab's indicator only as wide as the tab's text.
     */
    public static void changeIndicatorWidth(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }

    /**
     * Shows every item's label and keeps the items in place when one is selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
