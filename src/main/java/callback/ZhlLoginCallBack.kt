/*
 * Callbacks reporting a login's outcome: failed or cancelled, or succeeded.
 */
package callback

interface ZhlLoginCallBack {
    /**
     * 取消
     */
    fun onLoginFailedOrCancel()

    fun onLoginSuccess()
}
