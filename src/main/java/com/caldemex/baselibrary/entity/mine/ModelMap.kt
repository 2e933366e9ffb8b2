/*
 * Same single-field contentType shape as Model, serialized by Gson identically.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class ModelMap(
    @SerializedName("contentType") val contentType : String = ""
)
