/*
 * Pairs each order status code with its display text and looks up the text by code.
 */
package enums

enum class UncheckedOrderState(val key :String, val value :String){
    NEEDPAY("00000", "未付款"),//未付款状态
    PAYED("10000", "待发货"),//待发货状态
    DELIVER("11000", "已发货"),//已发货状态
    RECEIVE("11100", "交易完成"),//交易完成状态
    CANCEL("00010", "已取消"),//已取消状态
    EXCEPTION("90010-90011", "支付异常");

    companion object {
        /**
         * Checks the key against each constant's code in turn. An unknown key returns an empty
         * string, and so does a lone "90010", because EXCEPTION's code is the whole combined
         * string.
         */
        fun getValueFromKey(key: String): String {
            var retValue =""
            when(key){
                NEEDPAY.key -> retValue =  NEEDPAY.value
                PAYED.key -> retValue =  PAYED.value
                DELIVER.key -> retValue =  DELIVER.value
                RECEIVE.key -> retValue =  RECEIVE.value
                CANCEL.key -> retValue =  CANCEL.value
                EXCEPTION.key -> retValue =  EXCEPTION.value
            }
            return retValue
        }
    }
}
