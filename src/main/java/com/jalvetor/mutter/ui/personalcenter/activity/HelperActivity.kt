/*
 * Fetches a list of users once from the host resolved for "official_account" and shows each with
 * an avatar and a name. The response callback appends the users to the shared `users` list and
 * notifies the adapter. The adapter reads that list on every bind, and tapping a row's chat area
 * opens TalkActivity with that user's uid. Failed requests change nothing, so the list stays as it
 * was.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 小秘书
 */
class HelperActivity : BaseActivity() {
    /**
     * Readable from outside but set only here; it stays null until initViewAndData runs.
     */
    var adapter: HelperAdapter? = null
        private set
    /**
     * Results are appended to this list rather than replacing it.
     */
    private var users: MutableList<User>? = ArrayList()

    override fun initViewAndData(bundle: Bundle?) {
        adapter = HelperAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)

        val url = UrlResolver.resolveHost("official_account")
        HttpManager.getInstance().extendedApiService.getOfficialAccounts(url)
                .enqueue(object : Callback<BaseBean<List<User>>> {
                    override fun onResponse(
                            call: Call<BaseBean<List<User>>>, response: Response<BaseBean<List<User>>>
                    ) {
                        // The callback can arrive after the activity is gone; in that case the
                        // views are left alone.
                        if (ActivityUtils.isActivityDestroyed(this@HelperActivity)) return


                        // Both the HTTP status and the body's requestSuccess() must pass; a null
                        // body compares as not equal to true and is ignored.
                        if (response.isSuccessful() && response.body()?.requestSuccess()==true) {
                            response.body()?.dataInfo?.let { users?.addAll(it) }
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    // A network failure has no handler here: nothing is shown and the list keeps
                    // its current content.
                    override fun onFailure(
                        call: Call<BaseBean<List<User>>>, t: Throwable
                    ) {

                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_helper
    }

    inner class HelperAdapter : RecyclerView.Adapter<HelperHolder>() {

        /**
         * Binds the user at `position`; when `users` is null, the holder is not rebound.
         */
        override fun onBindViewHolder(holder: HelperHolder, position: Int) {
            users?.let {
                holder.bind(users!!.get(position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelperHolder {
            val inflater = LayoutInflater.from(
                parent.context
            )
            val binding = inflater.inflate(R.layout.item_helper, parent, false)
            return HelperHolder(binding)

        }

        override fun getItemCount(): Int {
            return users?.size ?: 0
        }
    }

    public inner class HelperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            // Uses ic_default_avatar when the avatar URL cannot be loaded.
            ImageLoader.loadImageWithFallback(this@HelperActivity, itemView.findViewById<RoundImageView>(R.id.ivAvatar),
                    UrlResolver.toImageUrl(user.avatar),
                    R.drawable.ic_default_avatar
            )
            itemView.findViewById<TextView>(R.id.tvName).setText(user.userName)
            // Only the lyChat area opens the chat, not the whole row; repeated taps are throttled,
            // and the numeric uid is passed as a string.
            ViewClickUtils.setThrottledClick(itemView.findViewById<LinearLayout>(R.id.lyChat)) {
                TalkActivity.start(itemView.context, user.uid.toString())
            }
        }
    }
}
