/*
 * Gson request body carrying login credentials; mobole serializes under the JSON key mobile.
 */
package com.caldemex.baselibrary.entity.mine

import com.google.gson.annotations.SerializedName

data class LoginReqBody(
        @SerializedName("mobile")
        val mobole : String = "",

        @SerializedName("password")
        val password: String = ""
)
