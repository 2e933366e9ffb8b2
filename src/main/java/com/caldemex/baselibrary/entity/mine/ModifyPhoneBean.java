/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.caldemex.baselibrary.entity.mine;

public class ModifyPhoneBean {
}
