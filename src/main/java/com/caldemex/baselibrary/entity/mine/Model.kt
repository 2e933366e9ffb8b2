/*
 * Gson model mapping a single contentType string, defaulting to empty.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("contentType") val contentType : String = ""
)
