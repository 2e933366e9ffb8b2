/*
 * Shows the online order states as a list in a dialog docked to the bottom of the screen.
 * onCreateView fills the list from mSpinnerData. A tap passes the dialog and the row position to
 * the callback set through setCallBack; the dialog does not dismiss itself. onStart then stretches
 * the window to full width.
 */
package views

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListView

import callback.ZhlOnLineOrderFilterCallBack

import com.valvarel.mall.R

/**
 * Bottom sheet of the online order states; a tapped row goes to the callback with its position,
 * which the order list sends as shopOrderStatus.
 */
class OnLineBottomDialog : DialogFragment() {

    companion object {
        /**
         * The row position is the value sent on, so 0 means all states and the order of these
         * labels must stay in step with the status codes the order list expects.
         */
        val mSpinnerData = arrayListOf("全部", "待付款", "待发货", "已发货", "已确认收货", "已取消")
    }

    private var mCallBack: ZhlOnLineOrderFilterCallBack? = null

    fun setCallBack(callBack: ZhlOnLineOrderFilterCallBack) {
        mCallBack = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val listView = inflater.inflate(R.layout.window_common_layout, container, false) as ListView
        listView.adapter = ArrayAdapter(inflater.context, R.layout.popup_text_item, mSpinnerData)
        // With no callback set, taps do nothing.
        listView.setOnItemClickListener { _, _, position, _ -> mCallBack?.onItemSelected(this, position) }
        return listView
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart; the safe calls skip sizing when the fragment runs
        // without a dialog.
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
