/*
 * Binds one live room card in a home room list and turns a tap into entering that room. The
 * constructor reads the saved config once to decide whether the hot value comes from the server or
 * is estimated from the online count. bindRoom then fills the cover, the PK and red-packet
 * animations, up to two rank labels, the gradient topic tag and the owner details. It resets each
 * optional view so recycled rows show no stale state. On tap, the handler checks login, asks for a
 * password on locked rooms the user does not own, sets AppRouter.pageFrom from source and calls
 * AppRouter.enterRoom.
 */
package com.jalvetor.mutter.ui.home.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.ui.home.bean.RoomsInfo
import com.jalvetor.mutter.ui.room.dialog.LockRoomDialog
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import java.util.Random

class RoomViewHolder(itemView: View, val source: Int) : RecyclerView.ViewHolder(itemView) {

    /**
     * Maps a rank key from roomRankTitle to the label text and its background. Hour keys share one
     * background and day keys share another, and a key missing from the map shows no label.
     */
    private val rankTitles = mapOf(
        "hour1" to Pair("小时榜第一", R.mipmap.bg_rank_label_hour),
        "hour2" to Pair("小时榜第二", R.mipmap.bg_rank_label_hour),
        "hour3" to Pair("小时榜第三", R.mipmap.bg_rank_label_hour),
        "hour4" to Pair("小时榜第四", R.mipmap.bg_rank_label_hour),
        "hour5" to Pair("小时榜第五", R.mipmap.bg_rank_label_hour),
        "day1" to Pair("昨日榜第一", R.mipmap.bg_rank_label_day),
        "day2" to Pair("昨日榜第二", R.mipmap.bg_rank_label_day),
        "day3" to Pair("昨日榜第三", R.mipmap.bg_rank_label_day)
    )

    /**
     * This is read once in init. It stays false unless the stored config exists with showRoomHot
     * equal to 1, and an existing holder does not see later config changes.
     */
    private var showRoomHot: Boolean = false

    init {
        val configObj = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
        configObj?.let {
            showRoomHot = it.showRoomHot == 1
        }
    }

    /**
     * Paints the tag as a left-to-right gradient built from a comma-separated color string. It
     * falls back to the room_item_topic_bg drawable when the string is null or blank.
     */
    private fun setTopicBackground(view: TextView, topic: String?) {
        if (topic.isNullOrBlank()) {
            // 没有颜色就用默认样式
            view.setBackgroundResource(R.drawable.room_item_topic_bg)
            return
        }

        // For example, "#FF0000,#0000FF" yields two gradient stops. A single color is repeated, so
        // the gradient becomes a flat fill, and entries after the second are ignored.
        val colorsList = topic.split(",")

        // 颜色渐变：支持单色或双色渐变
        val colors = if (colorsList.size > 1) {
            intArrayOf(
                Color.parseColor(colorsList[0]),
                Color.parseColor(colorsList[1])
            )
        } else if (colorsList.size == 1) {
            intArrayOf(
                Color.parseColor(colorsList[0]),
                Color.parseColor(colorsList[0])
            )
        } else {
            intArrayOf(
                CommonUtils.getColor(R.color.color_inactive),
                CommonUtils.getColor(R.color.color_disabled)
            )
        }

        // 创建 GradientDrawable
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors
        )

        // 设置圆角
        val radius = DisplayUtils.dpToPx(8f) // 8dp 圆角
        // Radii come in x,y pairs per corner, so only the two left corners get the 8dp rounding
        // and the right edge stays square.
        drawable.cornerRadii = floatArrayOf(
            radius.toFloat(), radius.toFloat(), // top-left
            0f, 0f,                   // top-right
            0f, 0f,                   // bottom-right
            radius.toFloat(), radius.toFloat()  // bottom-left
        )

        view.background = drawable
    }

    fun bindRoom(tvRoom: RoomsInfo.AudioRoomInfo?) {
        // A null room returns at once and leaves the row showing whatever it held before.
        if (tvRoom == null) return
        // The customized cover is used only when its flag is set and its URL is non-blank.
        // Otherwise the topic cover is loaded; both use the default placeholder.
        if (tvRoom.useCustomizedCover && !tvRoom.customizedCover.isNullOrBlank()) {
            // 加载房间封面
            ImageLoader.loadImageWithFallback(
                itemView.context,
                itemView.findViewById(R.id.roomCover),
                UrlResolver.toImageUrl(tvRoom.customizedCover),
                R.mipmap.image_placehold_default
            )
        }else {
            // 加载房间封面
            ImageLoader.loadImageWithFallback(
                itemView.context,
                itemView.findViewById(R.id.roomCover),
                UrlResolver.toImageUrl(tvRoom.topicCover),
                R.mipmap.image_placehold_default
            )
        }
        // The PK animation plays only while pkStatus is true. Otherwise it is paused and hidden,
        // so a recycled row does not keep animating.
        itemView.findViewById<LottieAnimationView>(R.id.laPkStatus).apply {
            if (tvRoom.pkStatus) {
                playAnimation()
                visibility = View.VISIBLE
            } else {
                pauseAnimation()
                visibility = View.GONE
            }
        }
        // 房间标签
        itemView.findViewById<TextView>(R.id.userLabel1).visibility = View.GONE
        // Both rank labels are hidden first, and only the first two entries of roomRankTitle can
        // show them again, each only if rankTitles knows the key. For example, ["day2","hour1"]
        // puts the yesterday label in slot one and the hour label in slot two.
        itemView.findViewById<TextView>(R.id.userLabel2).visibility = View.GONE
        tvRoom.roomRankTitle?.takeIf { it.isNotEmpty() }?.let { ranks ->
            ranks.getOrNull(0)?.let { rank ->
                rankTitles[rank]?.let { (title, bgRes) ->
                    itemView.findViewById<TextView>(R.id.userLabel1).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.userLabel1).text = title
                    itemView.findViewById<TextView>(R.id.userLabel1).setBackgroundResource(bgRes)
                }
            }

            ranks.getOrNull(1)?.let { rank ->
                rankTitles[rank]?.let { (title, bgRes) ->
                    itemView.findViewById<TextView>(R.id.userLabel2).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.userLabel2).text = title
                    itemView.findViewById<TextView>(R.id.userLabel2).setBackgroundResource(bgRes)
                }
            }
        }

        // 玩游戏中
        if (tvRoom.gameInfo == null) {
            // The playing-game badge shows whenever gameInfo is non-null; its content is not read
            // here.
            itemView.findViewById<TextView>(R.id.playingGame).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.playingGame).visibility = View.VISIBLE
        }
        // Tag 标签
        itemView.findViewById<TextView>(R.id.roomTheme).text = tvRoom.tagName
        // 背景渐变
        setTopicBackground(itemView.findViewById<TextView>(R.id.roomTheme), tvRoom.topicColor)
        itemView.findViewById<TextView>(R.id.roomPersonCount).text = itemView.context.getString(R.string.people_online, tvRoom.onlineCount)
        //房间热度
        if (showRoomHot) {
            // With showRoomHot on, the server's hot string is only formatted.
            itemView.findViewById<TextView>(R.id.hotValue).text =
                formatHotValue(tvRoom.hot)
        } else {
            // Otherwise the value is estimated as onlineCount*10 plus a random 0 to 9, plus one.
            // For example, 25 online gives 251 to 260, and the number changes on every rebind.
            val count = tvRoom.onlineCount * 10 + Random().nextInt(10)
            itemView.findViewById<TextView>(R.id.hotValue).text =
                formatHotValue(count.plus(1).toString())
        }

        ImageLoader.loadImageWithFallback(
            itemView.context,
            itemView.findViewById(R.id.userAvatar),
            UrlResolver.toImageUrl(tvRoom.curUser?.avatar),
            R.mipmap.image_placehold_icon
        )
        itemView.findViewById<TextView>(R.id.userName).text = tvRoom.curUser?.userName
        // Line breaks are stripped so the title stays on one line, and an empty or null title
        // shows an empty string.
        itemView.findViewById<TextView>(R.id.roomName).text = if (!TextUtils.isEmpty(tvRoom.roomTitle)) tvRoom.roomTitle.replace("\n", "") else ""
        // The red-packet animation runs only when redPack is positive; otherwise it is hidden and
        // cancelled.
        itemView.findViewById<LottieAnimationView>(R.id.redEnvelopesLottie).apply {
            if (tvRoom.redPack > 0) {
                visibility = View.VISIBLE
                playAnimation()
            } else {
                visibility = View.GONE
                cancelAnimation()
            }
        }
        // The throttled handler uses the tvRoom captured by this bind.
        ViewClickUtils.setThrottledClick(itemView) {
            val loginManager = LoginManager.getInstance()
            // With no logged-in user, the handler clears the session through logout(false), shows
            // a please-login toast and enters no room.
            if (loginManager.getUser() == null) {
                LoginManager.getInstance().logout(false)
                ToastHelper.showResShort(R.string.no_login_please_login)
                return@setThrottledClick
            }

            // Rooms with pwStatus 1 need a password unless the current user's uid equals the
            // room's uid. The room is entered only after the dialog listener receives the typed
            // password.
            if (tvRoom.pwStatus == 1 && tvRoom.uid != LoginManager.getInstance().getUser().uid) {
                LockRoomDialog(itemView.context).apply {
                    setListener { password ->
                        when (source) {
                            // A source of 1, 2 or 3 tags the entry as party, search or follow; any
                            // other value leaves AppRouter.pageFrom as it was before.
                            1 -> AppRouter.pageFrom = "party"
                            2 -> AppRouter.pageFrom = "search"
                            3 -> AppRouter.pageFrom = "follow"
                        }
                        AppRouter.enterRoom(itemView.context, tvRoom.roomNo, tvRoom.roomType, password)
                    }
                    setConfirmText(R.string.confirm)
                    show()
                }
                return@setThrottledClick
            }

            when (source) {
                1 -> AppRouter.pageFrom = "party"
                2 -> AppRouter.pageFrom = "search"
                3 -> AppRouter.pageFrom = "follow"
            }
            // Open rooms, and locked rooms owned by the current user, are entered directly with an
            // empty password.
            AppRouter.enterRoom(itemView.context, tvRoom.roomNo, tvRoom.roomType, "")
        }
    }

    /**
     * Returns strings of up to four characters unchanged. Longer ones are shortened to units of
     * ten thousand with one truncated decimal and a w suffix.
     */
    fun formatHotValue(hotValue: String): String {
        return if (hotValue == "0") {
            "0"
        } else {
            var ret = hotValue
            // For example, "123456" has length 6, so the code keeps "12", adds "." and the digit
            // at index 2, giving "12.3w"; "12345" gives "1.2w".
            if (hotValue.length >= 5) {
                ret =
                    hotValue.substring(0, hotValue.length - 4) + "." + hotValue[hotValue.length - 4] + "w"
            }
            ret
        }
    }
}
