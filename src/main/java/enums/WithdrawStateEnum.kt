/*
 * Pairs withdrawal progress codes 0 to 3 with display text and looks up the text by code.
 */
package enums

enum class WithdrawStateEnum(val key :Int, val value :String){
    REQUEST(0, "提交申请"),//提交申请
    CHANGE(1, "资产变更"),//资产变更
    PENDING(2, "待处理"),//待处理
    SUCCESS(3, "提现成功");//提现成功

    companion object {
        /**
         * Any code outside 0 to 3 returns an empty string; for example, 4 gives "".
         */
        fun getValueFromKey(key: Int): String {
            var retValue =""
            when(key){
                REQUEST.key -> retValue =  REQUEST.value
                CHANGE.key -> retValue =  CHANGE.value
                PENDING.key -> retValue =  PENDING.value
                SUCCESS.key -> retValue =  SUCCESS.value
            }
            return retValue
        }
    }
}
