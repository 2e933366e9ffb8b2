/*
 * Kotlin extension helpers for UI code: titling an action bar, toasts from an activity or
 * fragment, starting an activity by type, reacting to finished text edits, and showing a loading
 * dialog. Each one wraps a platform or library call so that the caller writes one line.
 */
package tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import com.valvarel.mall.R
import com.caldemex.baselibrary.view.JMLoadingDialog
import com.caldemex.baselibrary.view.ZhlActionBarView

fun ZhlActionBarView.initActionBar(title: String) {
    setActionTitle(title)
    setActionBarTitleColor(R.color.gray_333333)
}

fun Activity.toast(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Fragment.toastFragment(message: CharSequence, duration: Int = Toast.LENGTH_SHORT) {
    // Uses the host activity as the context, so call this only while the fragment is attached.
    Toast.makeText(activity, message, duration).show()
}

/**
 * The reified T lets the Intent name the target class without a class parameter.
 */
private inline fun <reified T : Activity> Context.startActivity() {
    val intent = Intent(this, T::class.java)
    this.startActivity(intent)
}

fun TextInputEditText.afterTextChanged(action :(Editable)->Unit){
    addTextChangedListener(object :TextWatcher{
        // Only this callback passes the text on; the other two do nothing.
        override fun afterTextChanged(ch: Editable) {
            action.invoke(ch)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * Shows the dialog and returns it for dismissing. Touching outside cancels the dialog unless
 * canCancelOutside is false.
 */
fun AppCompatActivity.showProgressDialog(canCancelOutside:Boolean = true, message:String = "正在加载..."): JMLoadingDialog {
    // The dialog is already showing when it is returned.
    return JMLoadingDialog.Builder(this)
        .setMessage(message)
        .setCancelOutside(canCancelOutside)
        .createDialog().apply { show() }
}
