/*
 * Restricts a money amount typed into an EditText and shows a derived value as the user types.
 * onTextChanged enforces digit limits before and after the decimal point and fixes a bare point or
 * a leading zero by writing back through setText. afterTextChanged then enables the submit button
 * for non-empty text and writes the amount multiplied by propation to textView.
 */
package com.valvarel.mall.view.mine

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.valvarel.mall.R
import com.caldemex.baselibrary.utils.BigDecimal

class MoneyTextWatcher(val mEditText: EditText, val mBeforeDigits: Int, val mDigits: Int, val textView: TextView, val propation: Double, val submitButton: Button) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val t = s.toString()
        if (t.isEmpty()) {
            textView.text = "¥0.00"
            submitButton.isEnabled = false
            submitButton.setBackgroundResource(R.drawable.selector_zhl_withdraw_disable)
        } else {
            submitButton.setBackgroundResource(R.drawable.selector_zhl_withdraw_success)
            submitButton.isEnabled = true
        }
        val profits: Double
        if (t.isNotEmpty()) {
            val i = t[t.length - 1]
            var temp: String? = null
            if (i.equals(".")) temp = t.replace(".", "", false)
            else temp = t
            try {
                profits = temp.toDouble()
                // For example, 100 times a propation of 0.9 is passed as a string, with 2, to
                // BigDecimal.round; text that fails to parse is only logged.
                textView.text = "¥${BigDecimal.round((profits * propation).toString(), 2)}"
            } catch (e: Exception) {
                Log.i("TTTT", temp)
            }

        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!s.toString().contains(".")) {
            // Without a point, the length must stay below mBeforeDigits: with mBeforeDigits 7,
            // typing "1234567" cuts it back to "123456".
            if (s.length >= mBeforeDigits) {
                val temps = s.toString().subSequence(0, mBeforeDigits - 1) as String
                mEditText.setText(temps)
                mEditText.setSelection(temps.length)
            }
        }
        if (s.toString().contains(".")) {
            // Digits after the point are capped at mDigits: with mDigits 2, "12.345" has 3 and is
            // cut to "12.34".
            if (s.length - 1 - s.toString().indexOf(".") > mDigits) {
                val temps = s.toString().subSequence(0, s.toString().indexOf(".") + mDigits + 1) as String
                mEditText.setText(temps)
                mEditText.setSelection(temps.length)
            }
        }

        // A lone point is completed to "0.".
        if (s.toString().trim().substring(0) == ".") {
            val temps = "0" + s.toString()
            mEditText.setText(temps)
            mEditText.setSelection(temps.length)

        }

        // A leading 0 may only be followed by a point, so "05" is reset to "0" and the method
        // returns early.
        if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
            if (s.toString().substring(1, 2) != ".") {
                mEditText.setText(s.subSequence(0, 1))
                mEditText.setSelection(1)
                return
            }

        }
    }

}
