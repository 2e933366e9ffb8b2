/*
 * Holds app-wide constants: sp storage keys for the token, login state, cookie, credentials,
 * welcome flag and cached user info, plus the server success code, the page size, a 60-second
 * countdown in milliseconds, payment type names and the default loading text.
 */
package com.telrinor.constant

class ConstantKotlin {
    /**
     * These are plain vals rather than const, so Java code reaches them through
     * ConstantKotlin.Companion getters.
     */
    companion object{
        /***
         * sp存储缓存字段 TOKEN
         */
        val  SP_TOKEN: String = "sp_token"
        /***
         * sp存储缓存字段 登录状态
         */
        val  SP_LOGIN_STATE: String = "LoginStateMall"
        /***
         * sp存储缓存字段 cookie
         */
        val  SP_COOKIE = "cookie"
        /***
         * sp存储缓存字段 登录用户名
         */
        val  SP_USERNAME = "sp_username"
        /***
         * sp存储缓存字段 登录密码
         */
        val  SP_PASSWORD = "sp_password"

        /***
         * sp存储缓存字段 是否欢迎
         */
        val  SP_WELCOME_PAGE = "sp_welcome"
        /***
         * 返回成功code
         */
        val RESPONSE_SUCCESS = "000000"
        /**
         * 列表分页一次拉取条数
         */
        val PAGE_SIZE = 7
        /**
         * 倒计时总时间
         */
        val TIME_COUNT_DOWN:Long = 60000
        /***
         * 缓存登录用户信息
         */
        val  SP_USETINFO = "sp_userInfo"

        /***
         * 微信支付方式
         */
        val PAYTYPE_WECHAT = "WECHATPAY"

        /***
         * 支付宝支付方式
         */
        val PAYTYPE_ALI = "ALIPAY"

        /***
         * 默认加载提示语
         */
        val LOADING_MESSAGE = "正在加载..."
    }
}
