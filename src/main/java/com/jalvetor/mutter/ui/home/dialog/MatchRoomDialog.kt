/*
 * Bottom-anchored dialog for starting a room match: the user picks one theme tag from a flow
 * layout and taps the match button, which hands the current sex value and the chosen tag's id to
 * callBack and closes. updateTags fills the theme views from a list of MatchTag, grows the view
 * list when there are more tags than views, and resets the selection. The match button stays
 * disabled until a theme is tapped.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import com.jalvetor.mutter.R
import com.jalvetor.mutter.ui.home.bean.MatchTag
import com.jalvetor.mutter.utils.ViewClickUtils
import com.zhy.view.flowlayout.FlowLayout

/**
 * 匹配房间
 */
class MatchRoomDialog(context: Context, val callBack: (type: Int, tagId: Int?) -> Unit): AppCompatDialog(context, R.style.num_dialog_style_0329) {

    /**
     * Holds the ten fixed theme views from the layout plus any inflated in updateTags; the list
     * only grows, and each view's tag field holds the MatchTag it shows.
     */
    private val themeViews = ArrayList<TextView>()
    private var themeType: Int = 0
    /**
     * Passed to callBack as its first argument; it defaults to 1 until updateTags supplies
     * types.first.
     */
    private var sex: Int = 1

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_match_room)
        window?.run {
            setWindowAnimations(R.style.num_anim_style_0320)
            attributes.width = FrameLayout.LayoutParams.MATCH_PARENT
            attributes.height = FrameLayout.LayoutParams.WRAP_CONTENT
            setGravity(Gravity.BOTTOM)
        }
        themeViews.clear()
        themeViews.addAll(listOf(
            findViewById(R.id.tvTheme1),
            findViewById(R.id.tvTheme2),
            findViewById(R.id.tvTheme3),
            findViewById(R.id.tvTheme4),
            findViewById(R.id.tvTheme5),
            findViewById(R.id.tvTheme6),
            findViewById(R.id.tvTheme7),
            findViewById(R.id.tvTheme8),
            findViewById(R.id.tvTheme9),
            findViewById(R.id.tvTheme10)
        ))
        themeViews.forEach {
            // Makes the tapped view the only selected one and enables the match button; tapping
            // the view that is already selected does nothing.
            ViewClickUtils.setThrottledClick(it) { v ->
                if (v.isSelected) return@setThrottledClick
                themeViews.forEach { tv ->
                    tv.isSelected = v == tv
                }
                findViewById<TextView>(R.id.tvMatch).isEnabled = true
            }
        }
        // 开始匹配
        ViewClickUtils.setThrottledClickWithInterval(findViewById(R.id.tvMatch), {
            // The tag id is null when no view is selected or when the selected view's tag is not a
            // MatchTag.
            val select = themeViews.firstOrNull { it.isSelected }
            callBack.invoke(
                sex,
                ((select?.tag) as? MatchTag)?.tagId
            )
            dismiss()
        }, 500)
    }

    fun updateTags(tags: List<MatchTag>, types: Pair<Int, Int>?) {
        themeType = types?.second ?: 0
        sex = types?.first ?: 1
        // Extra views are inflated only for the shortfall, so 12 tags against 10 views adds 2; a
        // later call with 5 tags keeps all 12 views, and the loop below hides the 7 that get no
        // tag.
        if (tags.size > themeViews.size) {
            // 新增标签
            for (i in 0 until (tags.size - themeViews.size)) {
                val item = LayoutInflater.from(context).inflate(R.layout.dialog_match_room_2, findViewById(R.id.clFLow), false)
                ViewClickUtils.setThrottledClick(item.findViewById(R.id.tvThemeTag)) {
                    if (it.isSelected) return@setThrottledClick
                    themeViews.forEach { tv ->
                        tv.isSelected = it == tv
                    }
                    findViewById<TextView>(R.id.tvMatch).isEnabled = true
                }
                findViewById<FlowLayout>(R.id.clFLow).addView(item)
                themeViews.add(item.findViewById(R.id.tvThemeTag))
            }
        }
        // Views past the end of the tag list get a null tag and are hidden, so none of them can be
        // matched with a stale tag.
        themeViews.forEachIndexed { index, tv ->
            val tag = tags.getOrNull(index)
            if (tag != null) tv.setText(tag.tagName)
            tv.isVisible = tag != null
            tv.tag = tag
            tv.isSelected = false // 取消选中态
        }
        // themeType 0 and 2 get their own names; every other value, including 1, falls to the else
        // branch.
        findViewById<TextView>(R.id.tvThemeName).text =
            when(themeType) {
                0 -> "交友"
                2 -> "游戏"
                else -> "娱乐"
            }
        findViewById<TextView>(R.id.tvMatch).isEnabled = false // 切换类别后，去掉匹配按钮的可点击状态
    }
}
