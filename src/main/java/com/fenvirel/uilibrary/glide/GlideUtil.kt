/*
 * Loads a URL into an ImageView via GlideApp, showing one drawable while loading and when loading
 * fails.
 */
package com.fenvirel.uilibrary.glide

import android.content.Context
import android.widget.ImageView

import com.fenvirel.uilibrary.R

class GlideUtil {
    companion object {
        fun loadImage(context: Context, url: String, imageView: ImageView){
            GlideApp.with(context).load(url).placeholder(R.drawable.scan_error).error(R.drawable.scan_error).into(imageView)
        }
    }
}
