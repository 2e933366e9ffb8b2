/*
 * Declares the app's Glide module; with no overrides, Glide's default configuration applies.
 */
package com.fenvirel.uilibrary.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
