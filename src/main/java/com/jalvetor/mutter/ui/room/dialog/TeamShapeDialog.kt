/*
 * Builds a dialog where the user enters a room formation name of up to four characters, counted
 * after trimming. setupViews attaches two text watchers to the field: one removes every space as
 * it is typed, the other updates the "n/4" counter. setShapeText fills the field or shows a hint,
 * and show() opens the keyboard shortly after the dialog appears. setButtonActions binds confirm
 * and cancel. Confirm passes on the trimmed text only when it holds no emoji.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.StringUtils
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

/**房间队形
 *
 */
class TeamShapeDialog(context: Context) : BaseDialog(context) {
    /**
     * The view is inflated with attachToRoot false and returned for the base dialog to use; group
     * only supplies layout parameters.
     */
    override fun createContentView(group: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_team_shape,group,false)
    }

    /**
     * Both callbacks default to no-ops, so a caller can pass only the one it needs.
     */
    fun setButtonActions(
        confirm: (String) -> Unit = {},
        cancel: () -> Unit = {}
    ) {

        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.confirmBtn), Consumer {
            // The emoji check runs on the trimmed text. If it fails, the dialog stays open and a
            // toast is shown instead.
            val vest = findViewById<EditText>(R.id.editVest).text.toString()
            if (!StringUtils.containsEmoji(vest.trim())) {
                // The dialog is dismissed before confirm runs. The value is read again from the
                // field and trimmed, so "ab " is delivered as "ab".
                dismiss()
                confirm(findViewById<EditText>(R.id.editVest).text.toString().trim())
            } else {
                ToastHelper.showFormat("不支持输入Emoji表情符号")
            }

        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.cancelBtn), Consumer {
            dismiss()
            cancel()
        })
    }

    /**
     * Suppressed because the counter text is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun setupViews() {

        findViewById<EditText>(R.id.editVest).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // The counter uses the trimmed length, so "abc " shows "3/4".
                findViewById<TextView>(R.id.charCount).text = editable.toString().trim().length.toString() + "/4"
            }
        })

        findViewById<EditText>(R.id.editVest).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // setText below fires this watcher again. On that pass the text has no space left,
                // so the check fails and the recursion stops. Example: typing into "ab" to get "a
                // b" splits into ["a","b"] and the field is reset to "ab".
                if (charSequence.toString().contains(" ")) {
                    val arr = charSequence.toString().split(" ")
                    val result = StringBuffer()
                    for (s in arr) {
                        result.append(s)
                    }
                    findViewById<EditText>(R.id.editVest).setText(result.toString())
                    // Puts the cursor at start, the edit start offset. This keeps the caret close to
                    // where the space was removed.
                    findViewById<EditText>(R.id.editVest).setSelection(start)
                }
            }
        })
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.closeBtn), Consumer {
            dismiss()
        })
    }

    override fun show() {
        super.show()
        // Focus and the keyboard are requested 200 ms after show, once the dialog window is up.
        findViewById<EditText>(R.id.editVest).postDelayed(Runnable {
            if (findViewById<EditText>(R.id.editVest) != null) {
                findViewById<EditText>(R.id.editVest).requestFocus()
                ActivityKeyboardUtils.showKeyboard(findViewById<EditText>(R.id.editVest))
            }
        }, 200)
    }

    fun setShapeText(name: String?) {
        // For a null or blank name, the field text is left untouched and only the hint is set.
        if (name.isNullOrBlank().not() )
        {
           // Names longer than four characters are cut to the first four without trimming.
           // "abcdef" becomes "abcd", and "ab cdef" becomes "ab c", which the space watcher then
           // reduces to "abc".
           if (name!!.length >4 ){
               findViewById<EditText>(R.id.editVest).setText(name.substring(0,4))
               findViewById<EditText>(R.id.editVest).setSelection(findViewById<EditText>(R.id.editVest).text.length)
           }else{
               findViewById<EditText>(R.id.editVest).setText(name.trim())
               // Selection uses the length of the text actually held by the field, after trimming
               // and space removal, so it never points past the end of the text.
               findViewById<EditText>(R.id.editVest).setSelection(findViewById<EditText>(R.id.editVest).text.length)
           }
        }else{
             findViewById<EditText>(R.id.editVest).setHint("点我设置房间队形")
        }


    }


}
