/*
 * Holds a single contentType string, filled by Gson from that key.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class View (
    @SerializedName("contentType")
    val contentType: String = ""
)
