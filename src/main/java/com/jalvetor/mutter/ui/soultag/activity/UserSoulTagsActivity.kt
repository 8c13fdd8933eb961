/*
 * Shows the soul tags of the user whose uid arrives in the "userId" extra, as a wrapping flow of
 * tag chips. On creation it compares that uid with the logged-in user's uid, binds the close click
 * and the observer on the view model's userTags, then sends the request. Each result clears the
 * layout and inflates one chip per child tag. Each chip's highlighting depends on whether this is
 * the viewer's own page or whether the viewer also holds that tag.
 */
package com.jalvetor.mutter.ui.soultag.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.soultag.bean.SoulTagBean
import com.jalvetor.mutter.ui.soultag.viewmodel.SoulTagsViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.flexbox.FlexboxLayout
import io.reactivex.functions.Consumer

class UserSoulTagsActivity : BaseActivity() {

    private val viewModel: SoulTagsViewModel by viewModels()
    /**
     * True when the viewed uid equals the logged-in user's uid as a string. It is set once in
     * initViewAndData, before any chip is built, and it decides whether every chip is highlighted.
     */
    private var isSelf = false

    companion object {
        /**
         * [userId] 被查看的用户 uid
         */
        fun start(context: Context, userId: String) {
            // Going through this keeps the extra key the same as the one initViewAndData reads.
            context.startActivity(Intent(context, UserSoulTagsActivity::class.java).apply {
                putExtra("userId", userId)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_soul_tags
    }

    override fun initViewAndData(savedInstanceState: Bundle?) {

        // A missing extra becomes an empty string. The blank check below then skips the request,
        // so no loading dialog appears and the layout stays empty.
        val userId = intent?.getStringExtra("userId") ?: ""
        // With no logged-in user the right side is null, so isSelf stays false.
        isSelf = userId == LoginManager.getInstance().user?.uid?.toString()

        // The userTags observer is attached here, before the request below is sent.
        bindListeners()

        if (userId.isNotBlank()) {
            LoadingDialog.getInstance(this).show()
            viewModel.requestUserTags(userId)
        }

    }

    fun bindListeners() {
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.close), Consumer {
            finish()
        })
        // userTags is a getter that builds a new switchMap on each read, so this single observe
        // call is the instance that receives results for this activity.
        viewModel.userTags.observe(this) {
            // The dialog is dismissed on every emission. Null or empty lists skip dispatchTags and
            // leave any previously shown chips in place.
            LoadingDialog.getInstance(this).dismiss()
            if (!it.isNullOrEmpty()) {
                dispatchTags(it)
            }
        }
    }

    /**
     * Only the children of each group become views; a group with null children adds nothing, and
     * the layout is cleared first, so repeated emissions replace the shown tags.
     */
    private fun dispatchTags(tagBeans: List<SoulTagBean>) {
        findViewById<FlexboxLayout>(R.id.soulTagsLayout).removeAllViews()
        tagBeans.forEach { tagBean ->
            tagBean.children?.forEach { tag ->
                findViewById<FlexboxLayout>(R.id.soulTagsLayout).addView(createTagView(tag))
            }
        }

    }

    /**
     * Checks the logged-in user's own tags, not the viewed user's. For example, if the viewer
     * holds child tag id 5, a chip with id 5 on another user's page is highlighted and a chip with
     * id 7 is not. Null groups and null or empty children lists are skipped, and having no
     * logged-in user gives false.
     */
    private fun isTagSelected(id: Int): Boolean {
        val user: User? = LoginManager.getInstance().user

        if (user?.userTags != null && user.userTags.isNotEmpty()) {
            for (x in user.userTags) {
                if (x != null) {
                    if (x.children != null && x.children.isNotEmpty()) {
                        for (y in x.children) {
                            if (y.id == id) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false

    }

    private fun createTagView(tag: SoulTagBean.Tag): View {
        // Inflated with no parent, so the root layout attributes in the XML are not turned into
        // layout params, and addView in dispatchTags supplies defaults.
        val soulTagView = layoutInflater.inflate(R.layout.layout_soul_tags, null, false)
        soulTagView.findViewById<TextView>(R.id.soulTag).text = tag.name
        // On one's own page every chip gets the highlighted background; otherwise isTagSelected
        // decides. The text color is the same in all three branches, so only the background
        // differs.
        if (isSelf) {
            //全部点亮
            soulTagView.findViewById<TextView>(R.id.soulTag)
                .setBackgroundResource(R.drawable.btn_bg_f8e6f8)
            soulTagView.findViewById<TextView>(R.id.soulTag)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
        } else {
            // Scans all of the viewer's tags once per chip, so the work grows with the number of
            // chips times the number of viewer tags.
            if (isTagSelected(tag.id)) {
                //点亮
                soulTagView.findViewById<TextView>(R.id.soulTag)
                    .setBackgroundResource(R.drawable.btn_bg_f8e6f8)
                soulTagView.findViewById<TextView>(R.id.soulTag)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            } else {
                //未点亮
                soulTagView.findViewById<TextView>(R.id.soulTag)
                    .setBackgroundResource(R.drawable.bg_soul_tags_unselected)
                soulTagView.findViewById<TextView>(R.id.soulTag)
                    .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            }
        }
        return soulTagView
    }
}
