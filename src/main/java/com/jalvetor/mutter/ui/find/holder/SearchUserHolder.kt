/*
 * Fills one search-result row from a UserInfo and wires throttled taps for follow, chat and
 * opening the user's profile. Every view the bind touches is rewritten, so a recycled row drops
 * the previous user's values. A null info skips everything and leaves the old content showing.
 * Follow taps only hand the user to the caller's callback, so the button's look changes only on
 * the next bind.
 */
package com.jalvetor.mutter.ui.find.holder

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView

class SearchUserHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bindData(info: UserInfo?, onFollowClick: ((UserInfo) -> Unit)?) {
        info?.let {
            val avatarImageView: RoundImageView = itemView.findViewById(R.id.userAvatar)

            ImageLoader.loadImageWithFallback(
                itemView.context,
                avatarImageView,
                UrlResolver.toImageUrl(it.avatar),
                R.drawable.bg_f2f2f2_10
            )

            // Reset to visible first, because the else branch below may have hidden this icon for
            // an earlier user bound to the same recycled row.
            itemView.findViewById<ImageView>(R.id.userSex).visibility = View.VISIBLE

            val nid = itemView.findViewById<TextView>(R.id.tvId)
            nid.text = "ID:" + it.nid

            // Sex 1 shows the male icon, 2 the female icon, and any other value, such as 0, hides
            // the icon.
            when (it.sex) {
                1 -> itemView.findViewById<AppCompatImageView>(R.id.userSex).setImageResource(R.drawable.icon_sex_man)

                2 -> itemView.findViewById<AppCompatImageView>(R.id.userSex).setImageResource(R.drawable.icon_sex_woman)

                else -> itemView.findViewById<ImageView>(R.id.userSex).visibility = View.GONE
            }

            val userName = itemView.findViewById<TextView>(R.id.userNickname)
            userName.text = it.userName
            val age = String.format(
                CommonUtils.getString(R.string.age),
                DateUtils.getAge(it.birthday)
            )
            val constellation = DateUtils.getConstellationOfMillis(it.birthday)
            // TextUtils.isEmpty treats null and "" alike. For age text A and constellation C the
            // line reads "A·C", or "A·C·city" when a city is set.
            if (TextUtils.isEmpty(it.city)) {
                itemView.findViewById<AppCompatTextView>(R.id.userAgeCity).text =
                    "$age·$constellation"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.userAgeCity).text =
                    "$age·$constellation·${it.city}"
            }
            // Blank or whitespace-only signatures get the fixed placeholder text instead.
            if (it.desc.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.userIntroduce).text = "ta还没有设置个性签名"
            } else {
                itemView.findViewById<TextView>(R.id.userIntroduce).text = it.desc
            }

            val userActiveTime = DateUtils.formatRelativeTime(it.lastLoginTime)
            // The marker shows only when formatRelativeTime returns exactly "刚刚" and
            // onlineInvisible is 0; any other value of either hides it.
            itemView.findViewById<ImageView>(R.id.ivActiveTime).visibility =
                if ("刚刚" == userActiveTime && it.onlineInvisible == 0) View.VISIBLE else View.GONE

            // Only followStatus 1 gets the followed label, grey text and its background; every
            // other value gets the follow style.
            if (it.followStatus == 1) {
                itemView.findViewById<TextView>(R.id.tvFollow).text = "已关注"
                itemView.findViewById<TextView>(R.id.tvFollow)
                    .setTextColor(CommonUtils.getColor(R.color.color_999999))
                itemView.findViewById<TextView>(R.id.tvFollow)
                    .setBackgroundResource(R.drawable.bg_efefef_r20)
            } else {
                itemView.findViewById<TextView>(R.id.tvFollow).text = "关注"
                itemView.findViewById<TextView>(R.id.tvFollow)
                    .setTextColor(CommonUtils.getColor(R.color.color_FF172B))
                itemView.findViewById<TextView>(R.id.tvFollow)
                    .setBackgroundResource(R.drawable.bg_fff_r20)
            }

            // The tap passes this bind's user to onFollowClick; a null callback makes the tap do
            // nothing.
            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvFollow)) { _ ->
                onFollowClick?.invoke(it)
            }

            ViewClickUtils.setThrottledClick(itemView.findViewById<TextView>(R.id.tvChat)) { _ ->
                TalkActivity.start(itemView.context, it.uid.toString())
            }

            // Tapping the row itself opens the personal center with this uid and a fixed 0
            // argument.
            ViewClickUtils.setThrottledClick(itemView) { _ ->
                AppRouter.openPersonalCenter(itemView.context, it.uid.toString(), 0)
            }
        }
    }


}
