/*
 * Describes a reply with nested model, modelMap and view objects plus flags and strings, which
 * Gson fills from the matching JSON keys.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

/**
 * Each nested object defaults to a fresh no-argument instance, so none starts out null.
 */
data class VeridSinceQrCodeResponse (
    @SerializedName("empty")
    val empty: Boolean = false,
    @SerializedName("model")
    val model: Model = Model(),
    @SerializedName("modelMap")
    val modelMap: ModelMap = ModelMap(),
    @SerializedName("reference")
    val reference: Boolean = false,
    @SerializedName("status")
    val status: String = "",
    @SerializedName("view")
    val view: View = View(),
    @SerializedName("viewName")
    val viewName: String = ""
)
