package enums

/**
 * REGISTER and FORGETPSW carry values unlike their names, so match on value, not on name.
 */
enum class ValidateStateEnum(val value :String){
    WITHDRAW("withdraw"),//提现
    BINGMOBILE("bindmobile"),//绑定新手机
    BINDSUCCESS("bindsuccess"),//绑定成功
    BQEXCHANGE("bqexchange"),
    SHENHETONGZHI("shenhetongzhi"),//审核通知
    APPLYSUCCESS("applysuccess"),//申请成功
    SHOPAPPLY("shopapply"),//店铺申请
    BINDCAMI("bindcami"),//绑定卡密
    REGISTER("registered"),//注册
    FORGETPSW("findpwd")//找回密码
}
