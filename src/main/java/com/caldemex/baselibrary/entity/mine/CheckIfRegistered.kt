/*
 * Gson request body with one mobile field, serialized under key mobile.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class CheckIfRegistered(
    @SerializedName("mobile")
    val mobile: String = "",
)
