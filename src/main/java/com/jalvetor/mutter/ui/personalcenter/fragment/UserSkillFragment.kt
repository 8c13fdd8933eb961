/*
 * Shows one user's skills in a vertical list, or an empty state when there are none. The flag
 * `isSelf` and the id `userId` are read from the arguments. `initViews` builds the adapter over
 * `skillList`, creates the view model and starts a load only for a numeric id, then registers the
 * observer. Each emission closes the loading dialog and either refills `skillList` in place or
 * swaps the list for the empty view. For your own profile, the empty view also shows a button that
 * opens `AvatarAuthActivity`.
 */
package com.jalvetor.mutter.ui.personalcenter.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.ui.personalcenter.adapter.UserSkillAdapter
import com.jalvetor.mutter.ui.personalcenter.bean.UserSkillBean
import com.jalvetor.mutter.ui.personalcenter.viewmodel.UserSkillViewModel
import com.jalvetor.mutter.ui.play.activity.AvatarAuthActivity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.functions.Consumer

class UserSkillFragment : BaseFragment() {
    companion object

    private lateinit var adapter: UserSkillAdapter
    /**
     * The adapter holds this same list object, so it is only ever changed in place, never
     * reassigned.
     */
    private val skillList: MutableList<UserSkillBean> = ArrayList()
    private var userId: String = ""
    private var isSelf: Boolean = false
    private lateinit var viewModel: UserSkillViewModel

    override fun getLayoutId(): Int = R.layout.fragment_user_skill


    override fun initViews() {
        this.isSelf = arguments?.getBoolean("isSelf", false) ?: false
        this.userId = arguments?.getString("userId") ?: ""

        // `isDigitsOnly` is true for an empty string, so the emptiness check is what keeps "" out.
        // For example, "42" gives 42, while "12a" or "" gives 0.
        val uid =   if (userId.isNotEmpty() && TextUtils.isDigitsOnly(userId)) this.userId.toInt() else 0
        adapter = UserSkillAdapter(skillList, uid)
        requireView().findViewById<RecyclerView>(R.id.userSkillList).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Inside `apply`, a bare `adapter` means the RecyclerView's own property, so the
            // fragment's field needs the qualified `this`.
            adapter = this@UserSkillFragment.adapter
        }

        viewModel = ViewModelProvider(this).get(UserSkillViewModel::class.java)
        // For an id that is not numeric, no dialog is shown and no load is started.
        if (userId.isNotEmpty() && TextUtils.isDigitsOnly(userId)) {
            LoadingDialog.getInstance(activity).show()
            viewModel.loadSelfSkills(userId.toInt())
        }
        ViewClickUtils.setThrottledClick(requireView().findViewById<TextView>(R.id.tvAuthentication), Consumer<View> {
            loadingHelper.startActivity(AvatarAuthActivity::class.java)
        })
        observeSkills()
    }


    private fun observeSkills() {
        viewModel.skills.observe(viewLifecycleOwner, {
            // The dialog is dismissed on every emission, whether or not it has skills.
            LoadingDialog.getInstance(activity).dismiss()
            // A null emission and an empty one both lead to the empty state.
            if (!it.isNullOrEmpty()) {
                // Each emission replaces what is listed, so a replayed value and a reload on a
                // recreated view do not list the skills twice.
                skillList.clear()
                skillList.addAll(it)
                adapter.notifyDataSetChanged()
            } else {
                // The empty container replaces the refresh layout rather than showing inside it.
                requireView().findViewById<NestedScrollView>(R.id.llEmpty).visibility = View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                // Only when viewing your own profile is the button shown, and the message differs
                // between your profile and another user's.
                requireView().findViewById<TextView>(R.id.tvAuthentication).visibility = if (isSelf) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.tvNoData).text = if (isSelf) getString(R.string.you_have_no_professional_skills) else getString(R.string.the_other_party_has_no_professional_skills)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
