/*
 * Callback receiving the OnLineBottomDialog and the position of a selected item.
 */
package callback

import views.OnLineBottomDialog

interface ZhlOnLineOrderFilterCallBack{

    //点击dialog item的时候触发
    fun onItemSelected(dialog: OnLineBottomDialog, position: Int)

}
