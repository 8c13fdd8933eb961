/*
 * Edits the remark text for a friend passed in as a serializable "friend_info" bundle entry. The
 * field is prefilled from the friend's tags, and a clear button is shown only while the field has
 * text. The toolbar's finish menu shows a loading dialog and hands the friend's uid and the
 * current text to the presenter. The presenter answers through the ConfirmView callbacks, which
 * dismiss the dialog and then either close the screen or show an error toast.
 */
package com.jalvetor.mutter.ui.talk.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.mvp.contract.ConfirmView
import com.jalvetor.mutter.mvp.contract.PairConsumer
import com.jalvetor.mutter.chat.presenter.UserStatePresenter
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_remark.*

class RemarksActivity : BaseActivity(), ConfirmView {
    companion object {

    }

    // Declared as PairConsumer but assigned a UserStatePresenter built with this activity as its
    // ConfirmView; it stays null until initViewAndData runs.
    var presenter: PairConsumer? = null
        private set
    var friendInfo: FriendRelationshipInfo? = null
        private set

    override fun setupToolBar(toolBar: BaseToolBar) {
        toolBar.setMenu(resources.getString(R.string.finish)) {
            // Without friend data there is nothing to save, so the menu just closes the screen.
            if (friendInfo != null) {
                LoadingDialog.getInstance(this@RemarksActivity).show()
                friendInfo?.let {
                    presenter?.accept(it.uid, mEtRemark.text.toString())
                }
            } else
                finish()
        }
    }

    // Success path: the screen closes only after the presenter confirms.
    override fun showConfirm() {
        LoadingDialog.getInstance(this).dismiss()
        finish()
    }

    // Failure path: the screen stays open with the entered text, so the user can try again.
    override fun dismissDialog() {
        LoadingDialog.getInstance(this).dismiss()
        ToastHelper.showResShort(R.string.str_unknown_error)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remark
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {
        ViewClickUtils.setThrottledClick(mIvClear, object : Consumer<View> {
            override fun accept(t: View?) {
                // Clearing also fires afterTextChanged, which hides the button; the direct call
                // below repeats that refresh.
                mEtRemark.setText("")
                refreshClearButton()
            }
        })
        mEtRemark.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                refreshClearButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Read from the base activity's bundle. A missing entry yields null, which leaves the
        // field empty and makes the menu only finish.
        friendInfo = activityContext.bundle.getSerializable("friend_info") as FriendRelationshipInfo?
        if (friendInfo != null) {
            if (!TextUtils.isEmpty(friendInfo!!.tags)) {
                mEtRemark.setText(friendInfo!!.tags)
                // Puts the cursor at the end of the prefilled text, for example at position 4 for
                // "abcd".
                mEtRemark.setSelection(friendInfo!!.tags.length)
            }
        }
        // Needed here because empty tags skip setText, so the watcher never fires to set the
        // button's first state.
        refreshClearButton()
        presenter = UserStatePresenter(this)
        mEtRemark.requestFocus()
    }

    override fun isFloatingEnabled(): Boolean {
        return false
    }

    // Null or empty text hides the button with GONE, which also frees its space; any character
    // shows it.
    private fun refreshClearButton() {
        if (!TextUtils.isEmpty(mEtRemark.text)) {
            mIvClear.visibility = View.VISIBLE
        } else {
            mIvClear.visibility = View.GONE
        }
    }
}
