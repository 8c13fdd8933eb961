/*
 * Shows a level-up popup from a UserLevelInfo. prepareShow wires the close button and loads saved
 * level ranges with badge pictures into levelConfigs. setLevelData fills in the level number,
 * name, avatar, badge and score progress bar. show starts a timer that closes the dialog after
 * three seconds. The badge is set only if levelConfigs already holds a matching range when
 * setLevelData's coroutine runs; with an empty list that step is skipped and the rest still runs.
 */
package com.jalvetor.mutter.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.manage.api.message.system.UserLevelInfo
import com.jalvetor.mutter.manage.bean.LevelConfigBean
import com.jalvetor.mutter.utils.BadgeHelper
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class LevelUpdateDialog(context: Context) : PreShowDialog(context) {

    /**
     * Level ranges read from preferences in prepareShow. addAll appends, so a repeated prepareShow
     * adds the saved list again; the first matching range still wins.
     */
    private val levelConfigs = mutableListOf<LevelConfigBean>()

    /**
     * Pending auto-dismiss timer of the latest show, kept so the next show can dispose it before
     * starting a new one.
     */
    private var dismissTimer: Disposable? = null

    @SuppressLint("SetTextI18n")
    fun setLevelData(levelUpdateMessage: UserLevelInfo) {
        // Launched on the main dispatcher, so the views are filled on a later main-thread pass
        // rather than inside this call.
        GlobalScope.launch(context = Dispatchers.Main) {

            // --- 1. 设置基础信息 ---
            findViewById<TextView>(R.id.tvLevel).text = levelUpdateMessage.userLevel.toString()
            // --- 等级文字渐变色 ---
            val levelTextView = findViewById<TextView>(R.id.tvLevel)
            val paint = levelTextView.paint
            // 按字号估算文字宽度
            val textWidth = paint.textSize * levelTextView.text.length
            val textHeight = paint.textSize
            // 设置渐变色：从浅黄到金黄色
            val shader = android.graphics.LinearGradient(
                0f, 0f, textWidth, textHeight,
                android.graphics.Color.parseColor("#FFF7E0"), // 浅黄
                android.graphics.Color.parseColor("#FFDE94"), // 金黄
                android.graphics.Shader.TileMode.CLAMP
            )
            // The shader stays on this TextView's paint, so it colours every later draw of the
            // view, not only this one.
            paint.shader = shader
            // 强制刷新一下视图
            findViewById<TextView>(R.id.tvLevel).invalidate()

            findViewById<TextView>(R.id.tvULevel).text = levelUpdateMessage.userLevel.toString()
            findViewById<TextView>(R.id.tvName).text = levelUpdateMessage.userName
            GlideImageLoader.loadImage(
                findViewById<RoundImageView>(R.id.ivAvatar),
                UrlResolver.getRealHeadPath(levelUpdateMessage.avatar),
                R.mipmap.ic_pic_default_oval
            )

            // --- 2. 设置等级标签 ---
            for (config in levelConfigs) {
                // Ranges are inclusive at both ends, and the first range in list order that
                // contains the level is used. For example, level 10 matches 1–10 before 10–20.
                if (config.maxLevel >= levelUpdateMessage.userLevel && config.minLevel <= levelUpdateMessage.userLevel) {
                    val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    BadgeHelper.setLevelBadge(
                        context,
                        findViewById<ImageView>(R.id.ivLevelLabel),
                        findViewById<TextView>(R.id.tvULevel),
                        levelUpdateMessage.userLevel,
                        config.picUrl
                    )
                    break // 找到匹配的就跳出循环
                }
            }

            // --- 3. 设置进度条 UI ---
            val constraintLayout = findViewById<ConstraintLayout>(R.id.root)
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)

            val myLevelEmpty = levelUpdateMessage.score
            val currentLevelScore = levelUpdateMessage.currentLevelScore      //当前等级初始经验值
            val nextLevelScore = levelUpdateMessage.nextLevelScore            //下一等级最低经验值

            // 更新下一级文案
            if (nextLevelScore != null && nextLevelScore - myLevelEmpty > 0) {
                findViewById<TextView>(R.id.tvNextLevel).text =
                    "距离下一级${nextLevelScore - myLevelEmpty}经验"
            } else {
                findViewById<TextView>(R.id.tvNextLevel).setText(R.string.level_full)
            }

            // 计算权重
            if (currentLevelScore != null && nextLevelScore != null && currentLevelScore != nextLevelScore) {
                // 正常情况
                val rProgress = (myLevelEmpty - currentLevelScore).toFloat() / (nextLevelScore - currentLevelScore)
                constraintSet.setHorizontalWeight(R.id.viewProgress, rProgress)
                constraintSet.setHorizontalWeight(R.id.viewProgressReverse, 1 - rProgress)
            } else {
                // 满级或异常情况 (防止除0)
                constraintSet.setHorizontalWeight(R.id.viewProgress, 1.0f)
                constraintSet.setHorizontalWeight(R.id.viewProgressReverse, 0f)
            }

            // --- 4. 应用 UI 变化 ---
            // 即使 config 里有些数据为空，上面的动态文本和进度条逻辑依然会跑完
            constraintSet.applyTo(constraintLayout)
        }
    }

    /**
     * Inflated with attachToRoot false, so the returned view is not yet added to container.
     */
    override fun createContentView(container: ViewGroup): View {
        return layoutInflater.inflate(R.layout.dialog_level_update, container, false)
    }

    override fun prepareShow() {
        // 关闭按钮
        ViewClickUtils.setThrottledClick(
            findViewById(R.id.ivClose)
        ) {
            dismiss()
        }
        // 确保在 show 之前加载配置
        val savedConfigs = SharedPrefsHelper.getInstance().getList(
            "LEVEL_BADGE_CONFIG",
            LevelConfigBean::class.java
        )
        // A null or empty saved list leaves levelConfigs as it was. If it was empty, setLevelData
        // draws no badge.
        if (!savedConfigs.isNullOrEmpty()) {
            levelConfigs.addAll(savedConfigs)
        }
    }

    /**
     * Each show starts its own three-second timer that dismisses the dialog if it is still
     * showing; the previous show's timer is disposed first.
     */
    override fun show() {
        super.show()
        dismissTimer?.dispose()
        dismissTimer = Observable.timer(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe{
                // The timer can fire after the close button already dismissed the dialog, so
                // dismiss runs only while it is still showing.
                if (isShowing) {
                    dismiss()
                }
            }
    }
}
