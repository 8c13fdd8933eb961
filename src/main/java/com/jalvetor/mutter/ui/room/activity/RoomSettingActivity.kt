/*
 * Edits the current room's settings: name, a four-box lock password, free-mic mode, cover choice
 * plus an optional uploaded cover, and team formation text. initViewAndData takes the room from
 * RoomMicController, fills the screen with bindRoom, attaches listeners, then fetches fresh room
 * info and binds again. Listeners set per-field change flags, and updateConfirmEnabled decides
 * whether the confirm button is usable. On confirm, accept sends only the changed fields, plus any
 * newly picked cover file, to the presenter. The onSaveSuccess and onSaveFailed callbacks report
 * the result, and a success clears every flag.
 */
package com.jalvetor.mutter.ui.room.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.jalvetor.mutter.R
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.room.SloganManager
import com.jalvetor.mutter.room.RoomMicController
import com.jalvetor.mutter.api.RoomApi
import com.jalvetor.mutter.cache.count.LabelValue
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.contract.FireSwitchPresenter
import com.jalvetor.mutter.contract.FireStatusView
import com.jalvetor.mutter.event.UserPositionEvent
import com.jalvetor.mutter.event.ReloadEvent
import com.jalvetor.mutter.room.presenter.RoomSettingsPresenter
import com.jalvetor.mutter.manage.bean.ConfigBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.dialog.TeamShapeDialog
import com.jalvetor.mutter.utils.ActivityKeyboardUtils
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.view.RoundImageView
import com.jalvetor.mutter.view.swtich.RMPerSwitch
import io.reactivex.functions.Consumer
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File

class RoomSettingActivity : BaseActivity(), Consumer<View>, FireStatusView, UCropEntity.CropCallback, View.OnKeyListener {

    /**
     * Room currently shown on screen. It is replaced by each bindRoom call and by ReloadEvent, and
     * the name watcher compares the typed text against its title.
     */
    private var room: Room? = null
    /**
     * Change flags for name, free mic, lock, cover mode, vest and picked file. accept refuses to
     * save when all are false, and onSaveSuccess resets every one of them.
     */
    private var nameChanged = false
    private var freeMicChanged = false
    private var lockChanged = false
    private var coverChanged = false
    /**
     * Cover selection: 1 means the custom cover is selected and 2 means the default topic cover.
     * It is sent as a string only when coverChanged is set.
     */
    private var coverMode = 2
    private var moreSettingExpanded = false
    private var vestChanged = false
    private var vestDialog: TeamShapeDialog? = null
    /**
     * File returned by the crop flow. onSaveSuccess does not clear it, so the custom cover option
     * stays selectable after a save.
     */
    private var coverFile: File? = null
    private var coverFilePicked = false
    private var presenter: FireSwitchPresenter? = null
    /**
     * Name suggestions for the room's type. bindRoom replaces them only when SloganManager returns
     * a non-empty list.
     */
    private var nameSuggestions: MutableList<String> = mutableListOf()
    private val defaultIndex = -1
    /**
     * Enables confirm only when the name is non-blank and, if the lock switch is on and the
     * password boxes are visible, the four trimmed boxes together hold at least four characters.
     * For example, boxes "1", "2", "" and "4" join to "124", which has length 3, so confirm is
     * disabled. It does not look at the change flags; accept checks those.
     */
    private fun updateConfirmEnabled() {
        val etName = findViewById<EditText>(R.id.editRoomName)
        val nameEmpty = etName.text.toString().isBlank()
        // The password counts only while its container is visible. bindRoom can leave the switch
        // checked but hide the container when the stored password is missing or shorter than four
        // characters, and then no password is demanded.
        val lockOn = findViewById<RMPerSwitch>(R.id.lockRoomSwitch).isChecked && findViewById<LinearLayout>(R.id.pwContainer).visibility == View.VISIBLE
        if (nameEmpty) {
            findViewById<TextView>(R.id.confirm).isEnabled = false
            return
        }
        if (lockOn) {
            val num1 = findViewById<EditText>(R.id.pwNum1).text.toString().trim()
            val num2 = findViewById<EditText>(R.id.pwNum2).text.toString().trim()
            val num3 = findViewById<EditText>(R.id.pwNum3).text.toString().trim()
            val num4 = findViewById<EditText>(R.id.pwNum4).text.toString().trim()
            val pw = num1 + num2 + num3 + num4
            if (pw.length < 4) {
                findViewById<TextView>(R.id.confirm).isEnabled = false
                return
            }
        }
        findViewById<TextView>(R.id.confirm).isEnabled = true
    }

    /**
     * Animates the view's rotation property from one angle to the other over 200 ms. The
     * more-settings arrow uses it to turn between 0 and 90 degrees.
     */
    private fun rotateView(view: View, from: Float, to: Float) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).apply {
            duration = 200
            start()
        }
    }

    /**
     * Wires clicks and switch listeners. It runs after the first bindRoom, so that first bind's
     * switch changes reach no listener.
     */
    private fun setupViews() {
        setClickListeners(
            findViewById(R.id.managerSetting),
            findViewById(R.id.blacklistSetting),
            findViewById(R.id.roomBgSetting),
            findViewById(R.id.uploadCoverPic),
            findViewById(R.id.ivCheckSelf),
            findViewById(R.id.ivCheckSelfDefault),
            findViewById(R.id.back),
            findViewById(R.id.moreSetting),
            findViewById(R.id.confirm),
            findViewById(R.id.tvCheckSelf),
            findViewById(R.id.tvCheckSelfDefault),
            findViewById(R.id.voiceMangeRule),
            findViewById(R.id.vestSetting)
        )
        ViewClickUtils.setThrottledClickWithInterval(findViewById(R.id.moreSetting), this, 10)
        // The shuffle button is wired only here, through an explicit interval, and accept handles
        // it as nextBtn.
        ViewClickUtils.setThrottledClickWithInterval(findViewById(R.id.nextBtn), this, 10)
        // Switch change listeners
        findViewById<RMPerSwitch>(R.id.freeMicSwitch).setOnCheckedChangeListener { _, _ ->
            freeMicChanged = true
            // Any toggle marks free mic as changed, even one that returns to the original state.
            // accept then sends the switch's current state.
            updateConfirmEnabled()
        }

        // Turning the lock on shows the boxes, focuses the first one, opens the keyboard and
        // disables confirm until four characters are entered. Turning it off empties all boxes,
        // and each setText runs the box watchers. The lock stays flagged, so accept would send the
        // four empty boxes joined as an empty string.
        findViewById<RMPerSwitch>(R.id.lockRoomSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.pwContainer).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.pwContainer).visibility = View.GONE
            }
            lockChanged = true
            if (isChecked) {
                findViewById<EditText>(R.id.pwNum1).requestFocus()
                ActivityKeyboardUtils.showKeyboard(findViewById<EditText>(R.id.pwNum1))
                findViewById<TextView>(R.id.confirm).isEnabled = false
            } else {
                findViewById<EditText>(R.id.pwNum1).setText("")
                findViewById<EditText>(R.id.pwNum2).setText("")
                findViewById<EditText>(R.id.pwNum3).setText("")
                findViewById<EditText>(R.id.pwNum4).setText("")
                updateConfirmEnabled()
            }
        }
    }

    /**
     * A null room is ignored. The room is stored first so the name watcher compares against the
     * new title. Both the custom and default preview copies are filled. Confirm always ends
     * disabled, so only later edits can enable it.
     */
    private fun bindRoom(r: Room?) {
        if (r == null) return
        room = r
        findViewById<TextView>(R.id.voiceMangeRule).apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
        }
        // 后台返回true时显示，其他情况隐藏
        findViewById<View>(R.id.roomCoverSetting).visibility = if (r.isUseCustomizedCoverSwitch == true) View.VISIBLE else View.GONE
        // The manager group is for the room owner only. The vest row also requires the 9-mic room
        // type.
        findViewById<Group>(R.id.managerGroup).visibility = if (RoomMicController.getInstance().isRoomOwner) View.VISIBLE else View.GONE
        findViewById<RelativeLayout>(R.id.vestSetting).visibility = if (RoomMicController.getInstance().isRoomOwner && r.roomType == Room.ROOM_TYPE_9MICS) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.roomTheme).text = r.tagName
        findViewById<TextView>(R.id.roomThemeDefault).text = r.tagName

        // 设置渐变背景
        setGradientBackground(findViewById<TextView>(R.id.roomTheme), r.topicColor)
        setGradientBackground(findViewById<TextView>(R.id.roomThemeDefault), r.topicColor)

        findViewById<TextView>(R.id.roomPersonCount).text = getString(R.string.room_online_person_count, r.onlineCount)
        findViewById<TextView>(R.id.roomPersonCountDefault).text = getString(R.string.room_online_person_count, r.onlineCount)

        // 热度显示：showRoomHot==1显示接口hot，否则在线人数*10+随机数
        val config = SharedPrefsHelper.getInstance().getObject("config_data", ConfigBean::class.java)
        // With showRoomHot set to 1 the server's hot value is shown; otherwise a value is derived
        // from the online count. Random.nextInt(10) gives 0..9, so the derived value is
        // onlineCount*10 plus 1..10. For example, 5 online gives a value from 51 to 60. A missing
        // config also takes the derived path.
        if (config != null && config.showRoomHot == 1) {
            findViewById<TextView>(R.id.roomHotValue).text = r.hot.toString()
            findViewById<TextView>(R.id.roomHotValueDefault).text = r.hot.toString()
        } else {
            val v = (r.onlineCount * 10 + Random.nextInt(10) + 1).toString()
            findViewById<TextView>(R.id.roomHotValue).text = v
            findViewById<TextView>(R.id.roomHotValueDefault).text = v
        }
        ImageLoader.loadImageWithPlaceholder(this, findViewById<RoundImageView>(R.id.userAvatar), UrlResolver.toImageUrl(r.owner.avatar), R.mipmap.ic_pic_default_oval)
        ImageLoader.loadImageWithPlaceholder(this, findViewById<RoundImageView>(R.id.userAvatarDefault), UrlResolver.toImageUrl(r.owner.avatar), R.mipmap.ic_pic_default_oval)
        findViewById<TextView>(R.id.userName).text = r.owner.userName
        findViewById<TextView>(R.id.userNameDefault).text = r.owner.userName
        findViewById<TextView>(R.id.roomName).text = r.roomTitle
        findViewById<TextView>(R.id.roomNameDefault).text = r.roomTitle
        if (!r.roomVest.isNullOrEmpty()) {
            findViewById<TextView>(R.id.vestTv).text = r.roomVest
        }else {
            findViewById<TextView>(R.id.vestTv).text = "点我设置房间队形"

        }
        // 封面模式根据服务器 isUseCustomizedCover
        if (r.isUseCustomizedCover == true) {
            if (!r.customizedCover.isNullOrEmpty()) {
                findViewById<ImageView>(R.id.ivCheckSelf).setImageResource(R.mipmap.check_icon)
                findViewById<ImageView>(R.id.ivCheckSelfDefault).setImageResource(R.mipmap.no_check_icon)
                coverMode = 1
            } else {
                findViewById<ImageView>(R.id.ivCheckSelf).setImageResource(R.mipmap.no_check_icon)
                findViewById<ImageView>(R.id.ivCheckSelfDefault).setImageResource(R.mipmap.check_icon)
                coverMode = 2
            }
        } else {
            findViewById<ImageView>(R.id.ivCheckSelf).setImageResource(R.mipmap.no_check_icon)
            findViewById<ImageView>(R.id.ivCheckSelfDefault).setImageResource(R.mipmap.check_icon)
            coverMode = 2
        }

        // The custom preview shows the custom cover whenever one exists, whatever the mode, and
        // falls back to the topic cover otherwise. The default preview always shows the topic
        // cover.
        if (!r.customizedCover.isNullOrBlank()) {
            ImageLoader.loadImageWithFallback(this, findViewById<RoundImageView>(R.id.ivRoomBg), UrlResolver.toImageUrl(r.customizedCover), R.mipmap.room_cover_default_icon)
        } else {
            ImageLoader.loadImageWithFallback(this, findViewById<RoundImageView>(R.id.ivRoomBg), UrlResolver.toImageUrl(r.topicCover), R.mipmap.room_cover_default_icon)
        }
        ImageLoader.loadImageWithFallback(this, findViewById<RoundImageView>(R.id.ivRoomBgDefault), UrlResolver.toImageUrl(r.topicCover), R.mipmap.room_cover_default_icon)
        // 按房型加载备选名称
        val sloganList = SloganManager.getSlogan(r.roomTypeId)
        if (!sloganList.isNullOrEmpty()) {
            nameSuggestions.clear()
            nameSuggestions.addAll(sloganList.filterNotNull())
        }
        // 为空时随机填一条备选名称
        if (r.roomTitle.isNullOrBlank()) {
            findViewById<EditText>(R.id.editRoomName).setText(if (nameSuggestions?.isNotEmpty() == true) nameSuggestions.random() else "123")
            findViewById<EditText>(R.id.editRoomName).setSelection(findViewById<EditText>(R.id.editRoomName).text.toString().length)
        } else {
            findViewById<EditText>(R.id.editRoomName).setText(r.roomTitle)
        }
        // A locked room with a stored password of four or more characters gets its first four
        // characters spread one per box. For example, "4821" fills the boxes 4, 8, 2 and 1, and
        // the cursor goes after the digit in the last box. Any extra characters are not shown.
        if (r.pwStatus == Room.ROOM_LOCK) {
            findViewById<RMPerSwitch>(R.id.lockRoomSwitch).isChecked = true
            val pwd = r.roomPw
            if (!pwd.isNullOrBlank() && pwd.length >= 4) {
                findViewById<LinearLayout>(R.id.pwContainer).visibility = View.VISIBLE
                findViewById<EditText>(R.id.pwNum1).setText(pwd[0].toString())
                findViewById<EditText>(R.id.pwNum2).setText(pwd[1].toString())
                findViewById<EditText>(R.id.pwNum3).setText(pwd[2].toString())
                findViewById<EditText>(R.id.pwNum4).setText(pwd[3].toString())
                findViewById<EditText>(R.id.pwNum4).setSelection(1)
            } else {
                findViewById<LinearLayout>(R.id.pwContainer).visibility = View.GONE
            }
        } else {
            findViewById<RMPerSwitch>(R.id.lockRoomSwitch).isChecked = false
            findViewById<LinearLayout>(R.id.pwContainer).visibility = View.GONE
        }
        // The switch is checked for every mikeType except 2. accept maps it back to "1" for
        // checked and "2" for unchecked.
        findViewById<RMPerSwitch>(R.id.freeMicSwitch).isChecked = (r.mikeType != 2)
        // The free mic row is hidden for 1v1 rooms, and nothing here shows it again.
        if (r.roomType == Room.ROOM_TYPE_1V1) {
            findViewById<RelativeLayout>(R.id.freeMicLayout).visibility = View.GONE
        }
        findViewById<TextView>(R.id.confirm).isEnabled = false
    }

    /**
     * Gives each password box a single-character behaviour plus auto-advance. The captured locals
     * hold each box's text from just before the change. When text grows and the box was not empty,
     * the first occurrence of the old text is stripped: "3" followed by typing "7" becomes "37",
     * and removing "3" leaves "7". That setText re-enters the watcher with shorter text, so it
     * only rechecks confirm. Focus then moves to the next box. A same-length replacement also
     * advances focus.
     */
    private fun setupTextWatchers() {
        var num1PreStr = ""
        var num2PreStr = ""
        var num3PreStr = ""
        var num4PreStr = ""
        findViewById<EditText>(R.id.pwNum1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { num1PreStr = s?.toString()?:"" }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > num1PreStr.length) {
                        if (num1PreStr.isNotEmpty()) {
                            findViewById<EditText>(R.id.pwNum1).setText(s.toString().replaceFirst(num1PreStr, ""))
                        }
                        findViewById<EditText>(R.id.pwNum2).requestFocus()
                    } else if (s.length == num1PreStr.length && num1PreStr.isNotEmpty()) {
                        findViewById<EditText>(R.id.pwNum2).requestFocus()
                    }
                    lockChanged = true
                    updateConfirmEnabled()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<EditText>(R.id.pwNum2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { num2PreStr = s?.toString()?:"" }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > num2PreStr.length) {
                        if (num2PreStr.isNotEmpty()) {
                            findViewById<EditText>(R.id.pwNum2).setText(s.toString().replaceFirst(num2PreStr, ""))
                        }
                        findViewById<EditText>(R.id.pwNum3).requestFocus()
                    } else if (s.length == num2PreStr.length && num2PreStr.isNotEmpty()) {
                        findViewById<EditText>(R.id.pwNum3).requestFocus()
                    }
                    lockChanged = true
                    updateConfirmEnabled()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        findViewById<EditText>(R.id.pwNum3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { num3PreStr = s?.toString()?:"" }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > num3PreStr.length) {
                        if (num3PreStr.isNotEmpty()) {
                            findViewById<EditText>(R.id.pwNum3).setText(s.toString().replaceFirst(num3PreStr, ""))
                        }
                        findViewById<EditText>(R.id.pwNum4).requestFocus()
                    } else if (s.length == num3PreStr.length && num3PreStr.isNotEmpty()) {
                        findViewById<EditText>(R.id.pwNum4).requestFocus()
                    }
                    lockChanged = true
                    updateConfirmEnabled()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The last box has no next box, so it only trims back to the newest character.
        findViewById<EditText>(R.id.pwNum4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { num4PreStr = s?.toString()?:"" }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.length > num4PreStr.length&&num4PreStr.isNotEmpty()) {
                        findViewById<EditText>(R.id.pwNum4).setText(s.toString().replaceFirst(num4PreStr, ""))
                    }
                    lockChanged = true
                    updateConfirmEnabled()
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The shared onKey handler steps backwards through the boxes when backspace is pressed.
        findViewById<EditText>(R.id.pwNum1).setOnKeyListener(this)
        findViewById<EditText>(R.id.pwNum2).setOnKeyListener(this)
        findViewById<EditText>(R.id.pwNum3).setOnKeyListener(this)
        findViewById<EditText>(R.id.pwNum4).setOnKeyListener(this)

        // nameChanged is recomputed after every edit, so typing the original title back clears it.
        // It stays false while room is null. The character counter shows the raw, untrimmed
        // length.
        findViewById<EditText>(R.id.editRoomName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    val txt = s.toString()
                    nameChanged = room != null && (txt != room?.roomTitle)
                    updateConfirmEnabled()
                    // 更新名称字数
                    findViewById<TextView>(R.id.roomNameLength).text = getString(R.string.room_name_length, txt.length)
                }
            }
        })
    }
    /**
     * A blank colour group uses the fixed drawable. Otherwise the value is split on commas and the
     * first two entries become a left-to-right gradient; for example, "#FF0000,#00FF00" runs red
     * to green and any third entry is ignored. A single entry uses the two resource colours
     * instead. An entry Color.parseColor cannot read makes it throw IllegalArgumentException.
     */
    private fun setGradientBackground(textView: TextView, colorGroup: String?) {
        if (colorGroup.isNullOrBlank()) {
            // 使用默认背景
            textView.setBackgroundResource(R.drawable.num_bg_03e1)
            return
        }
        // 解析颜色组字符串
        val colors = colorGroup.split(",").toTypedArray()
        val colorArray = if (colors.size > 1) {
            intArrayOf(
                Color.parseColor(colors[0]),
                Color.parseColor(colors[1])
            )
        } else {
            intArrayOf(
                CommonUtils.getColor(R.color.num_accent_00ac),
                CommonUtils.getColor(R.color.num_accent_009d)

            )
        }

        // 创建渐变背景
        val shape = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, colorArray
        )

        // GradientDrawable reads four x/y radius pairs, clockwise from top-left. Only the top-left
        // and bottom-right corners are rounded, by 6dp.
        shape.cornerRadii = floatArrayOf(
            DisplayUtils.dpToPx(6f).toFloat(),
            DisplayUtils.dpToPx(6f).toFloat(),  // 左上角圆角
            0f, 0f,  // 右上角（无圆角）
            DisplayUtils.dpToPx(6f).toFloat(),  // 右下角圆角
            DisplayUtils.dpToPx(6f).toFloat(),
            0f, 0f // 左下角（无圆角）
        )

        textView.background = shape
    }
    /**
     * Routes every given view's throttled clicks to accept.
     */
    private fun setClickListeners(vararg views: View) { for (v in views) ViewClickUtils.setThrottledClick(v, this) }

    /**
     * Shows the error message as a toast; a null throwable shows nothing.
     */
    override fun onError2(throwable: Throwable?) {
        throwable?.let { ToastHelper.showFormat(it.message) }
    }

    /**
     * Closes the loading dialog. If the lock was touched, it posts a UserPositionEvent with 1 when
     * the switch is on and 2 when it is off. A different success text is shown when the name or a
     * picked cover was part of the save. All flags are then cleared and confirm is disabled;
     * coverFile itself is kept.
     */
    override fun onSaveSuccess() {
        LoadingDialog.getInstance(this).dismiss()

        // 如果是密码设置发生成功，发送锁房事件
        if (lockChanged) {
            EventBus.getDefault().post(UserPositionEvent(UserInfo.BuildSelf(),
                if (findViewById<RMPerSwitch>(R.id.lockRoomSwitch).isChecked) 1 else 2))
        }

        if (!nameChanged && !coverFilePicked) {
            ToastHelper.showResShort(R.string.modify_success)
        } else {
            ToastHelper.showResShort(R.string.room_settings_examine)
        }

        nameChanged = false
        freeMicChanged = false
        lockChanged = false
        coverChanged = false
        vestChanged = false
        coverFilePicked = false
        findViewById<TextView>(R.id.confirm).isEnabled = false
    }



    /**
     * Two specific codes get their own messages and any other code is shown inside the generic
     * failure text. Flags are left as they were, so the same changes can be submitted again.
     */
    override fun onSaveFailed(code: Int) {
        LoadingDialog.getInstance(this).dismiss()
        when (code) {
            40045 -> ToastHelper.showResShort(R.string.contain_key_desc_s)
            40070 -> ToastHelper.showFormat("红包发送过程中不能锁房")
            else -> ToastHelper.showFormat(String.format(CommonUtils.getString(R.string.request_failed_s), code))
        }

    }

    /**
     * Single click entry point for every throttled view. The view id picks the branch, and a null
     * view matches none of them.
     */
    override fun accept(v: View?) {
        when (v?.id) {
            R.id.back -> onBackPressed()
            R.id.managerSetting -> activityContext.open(RoomAdminActivity::class.java)
            R.id.blacklistSetting -> activityContext.open(BlacklistRoomActivity::class.java)
            R.id.roomBgSetting -> { activityContext.open(RoomSelectBgActivity::class.java); EventTracker.trackEvent(this, "tools_background", null, null) }
            // Starts the crop flow, which asks for camera and storage permissions. The result
            // comes back through onSuccess2.
            R.id.uploadCoverPic -> {
                val builder = UCropEntity.Builder.from(this)
                builder.setPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                builder.build().start(this)
            }
            // Switching to the custom cover needs either a server custom cover or a locally
            // cropped file; otherwise a toast explains that none is available. Clicking while
            // already in custom mode does nothing.
            R.id.ivCheckSelf, R.id.tvCheckSelf -> {
                if (coverMode != 1) {
                    // 服务端封面和本地新文件都没有时不能切换
                    val hasServerCover = !room?.customizedCover.isNullOrEmpty()
                    val hasLocalFile = coverFile != null
                    if (!hasServerCover && !hasLocalFile) {
                        ToastHelper.showFormat("还没有可用的封面哦~")
                        return
                    }
                    findViewById<ImageView>(R.id.ivCheckSelf).setImageResource(R.mipmap.check_icon)
                    findViewById<ImageView>(R.id.ivCheckSelfDefault).setImageResource(R.mipmap.no_check_icon)
                    coverMode = 1
                    coverChanged = true
                    updateConfirmEnabled()
                    EventTracker.trackEvent(this, "home_cover", "mode", "user_defined")
                }
            }
            // Switching back to the default cover needs no check; clicking again in default mode
            // does nothing.
            R.id.ivCheckSelfDefault, R.id.tvCheckSelfDefault -> {
                if (coverMode != 2) {
                    findViewById<ImageView>(R.id.ivCheckSelf).setImageResource(R.mipmap.no_check_icon)
                    findViewById<ImageView>(R.id.ivCheckSelfDefault).setImageResource(R.mipmap.check_icon)
                    coverMode = 2
                    coverChanged = true
                    updateConfirmEnabled()
                    EventTracker.trackEvent(this, "home_cover", "mode", "default")
                }
            }
            // Toggles the extra settings container and turns the arrow to match, using
            // moreSettingExpanded as the only record of the state.
            R.id.moreSetting -> {
                if (!moreSettingExpanded) {
                    // 展开更多设置
                    rotateView(findViewById(R.id.moreSettingArrow), 0f, 90f)
                    findViewById<ConstraintLayout>(R.id.moreSettingContainer).visibility = View.VISIBLE
                    moreSettingExpanded = true
                } else {
                    // 收起更多设置
                    rotateView(findViewById(R.id.moreSettingArrow), 90f, 0f)
                    findViewById<ConstraintLayout>(R.id.moreSettingContainer).visibility = View.GONE
                    moreSettingExpanded = false
                }
            }
            // Stops with a toast when no flag is set. Otherwise only the flagged fields go into
            // the JSON under their numeric keys, and the password is the four trimmed boxes joined
            // together. The cropped file is passed only when it was picked since the last
            // successful save. With no presenter, neither the loading dialog nor the save runs.
            R.id.confirm -> {
                if (!nameChanged && !freeMicChanged && !lockChanged && !coverChanged && !vestChanged && !coverFilePicked) {
                    ToastHelper.showFormat("未修改设置")
                    return
                }
                try {
                    val json = JSONObject()
                    if (nameChanged) json.put("1", findViewById<EditText>(R.id.editRoomName).text.toString().trim())
                    if (lockChanged) {
                        val num1 = findViewById<EditText>(R.id.pwNum1).text.toString().trim()
                        val num2 = findViewById<EditText>(R.id.pwNum2).text.toString().trim()
                        val num3 = findViewById<EditText>(R.id.pwNum3).text.toString().trim()
                        val num4 = findViewById<EditText>(R.id.pwNum4).text.toString().trim()
                        json.put("54", num1 + num2 + num3 + num4)
                    }
                    if (freeMicChanged) {
                        json.put("51", if (findViewById<RMPerSwitch>(R.id.freeMicSwitch).isChecked) "1" else "2")
                    }
                    if (coverChanged) {
                        json.put("110", coverMode.toString())
                    }
                    if (vestChanged) {
                        json.put("114", findViewById<TextView>(R.id.vestTv).text.toString().trim())
                    }
                    presenter?.let {
                        LoadingDialog.getInstance(this).show()
                        if(coverFilePicked){
                            it.saveRoomSettings(coverFile, json)

                        }else{
                            it.saveRoomSettings(null, json)

                        }
                    }
                } catch (_: Throwable) {}
            }
            R.id.voiceMangeRule -> AppRouter.openWebPage(this, UrlResolver.getConfigUrl("h5_green_chat"))
            // The dialog is built once and reused. The placeholder text in vestTv stands for an
            // empty formation, so the dialog opens blank in that case and empty input writes the
            // placeholder back. Every dialog confirm sets vestChanged, even when the text stays
            // the same, and the value is submitted only through the confirm button.
            R.id.vestSetting -> {
                if (vestDialog == null) {
                    vestDialog = TeamShapeDialog(this).apply { setButtonActions({ content ->
                        // 弹窗确认：仅设置文本，最终提交由确认按钮(R.id.confirm)触发
                        // 规则：文本未变时只标记变更；空输入 → 改为占位文案并标记变更；非空且不同 → 改为输入内容并标记变更
                        if ((content.isNullOrEmpty() && this@RoomSettingActivity.findViewById<TextView>(R.id.vestTv).text.toString() == "点我设置房间队形") ||
                            (!content.isNullOrEmpty() && this@RoomSettingActivity.findViewById<TextView>(R.id.vestTv).text.toString() == content)) {
                            vestChanged = true
                            updateConfirmEnabled()
                            return@setButtonActions
                        }
                        if (content.isNullOrEmpty()) this@RoomSettingActivity.findViewById<TextView>(R.id.vestTv).text = "点我设置房间队形" else this@RoomSettingActivity.findViewById<TextView>(R.id.vestTv).text = content
                        vestChanged = true
                        updateConfirmEnabled()
                     }) }
                }
                vestDialog?.let {
                    if (findViewById<TextView>(R.id.vestTv).text.toString() == "点我设置房间队形") {
                        it.setShapeText("")
                    }else{
                        it.setShapeText(findViewById<TextView>(R.id.vestTv).text.toString())
                    }
                    it.show() }
            }
            // Puts a random suggestion, or the literal fallback, into the name field; the name
            // watcher then updates nameChanged and the counter. The icon spins 360 degrees around
            // its centre in 300 ms.
            R.id.nextBtn -> {
                // 随机换一个备选名称
                if (nameSuggestions.size > 0) {
                    findViewById<EditText>(R.id.editRoomName).setText(nameSuggestions.random())
                    findViewById<EditText>(R.id.editRoomName).setSelection(findViewById<EditText>(R.id.editRoomName).text.toString().length)
                } else {
                    findViewById<EditText>(R.id.editRoomName).setText("123")
                    findViewById<EditText>(R.id.editRoomName).setSelection(findViewById<EditText>(R.id.editRoomName).text.toString().length)
                }
                // 添加转一圈动画
                val rotateAnimation = RotateAnimation(
                    0f, 360f,
                    findViewById<AppCompatImageView>(R.id.nextIcon).width / 2f,
                    findViewById<AppCompatImageView>(R.id.nextIcon).height / 2f
                )
                rotateAnimation.duration = 300
                findViewById<AppCompatImageView>(R.id.nextIcon).startAnimation(rotateAnimation)
            }
        }
    }

    override fun isFloatingEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_room_setting

    /**
     * With no room in RoomMicController nothing is bound and presenter stays null, so confirm does
     * nothing. Otherwise the order is bind, then attach listeners, then fetch fresh data.
     */
    override fun initViewAndData(savedInstanceState: Bundle?) {
        registerEventBus()
        RoomMicController.getInstance().room?.let {
            room = it
            presenter = RoomSettingsPresenter(this)
            bindRoom(room)
            setupViews()
            setupTextWatchers()
            
            // 调用最新房间信息接口获取完整信息
            room?.let { currentRoom ->
                RoomApi.getRoomInfo(
                    currentRoom.roomNo,
                    currentRoom.roomType,
                    object : BaseObserver<Room>() {
                        // A result arriving after the activity is destroyed is dropped. This
                        // second bind runs with the watchers attached, so its setText calls go
                        // through them.
                        override fun onSuccess(data: Room?) {
                            if (ActivityUtils.isActivityDestroyed(this@RoomSettingActivity)) return
                            data?.let { latestRoom -> 
                                // 使用最新的房间信息重新绑定UI
                                bindRoom(latestRoom)
                            }
                        }
                        
                        // On failure the room from RoomMicController stays bound.
                        override fun onFailure(e: ApiException) {
                        }
                    }
                )
            }
        }
    }
    /**
     * Rebinds from the controller's room and shows a toast built from the event's label and value.
     * Nothing happens when there is no room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LabelValue) {
        RoomMicController.getInstance().room?.let {
            bindRoom(it)
            ToastHelper.showFormat(event.label + "(" + event.value + ")进行了操作")
        }
    }

    /**
     * Refreshes the stored room and reloads only the custom preview from customizedCover. Unlike
     * bindRoom, it does not fall back to the topic cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReloadEvent) {
        RoomMicController.getInstance().room?.let { room = it }
        ImageLoader.loadImageWithFallback(this, findViewById<RoundImageView>(R.id.ivRoomBg), UrlResolver.toImageUrl(room?.customizedCover), R.mipmap.room_cover_default_icon)
    }

    /**
     * The cropped file replaces the custom preview and is flagged for upload. coverMode is not
     * changed, so the file is sent on confirm whichever cover is selected.
     */
    override fun onSuccess2(coverFile: File?) {
        this.coverFile = coverFile
        coverFilePicked = true
        ImageLoader.loadFileImageWithPlaceholder(this, findViewById(R.id.ivRoomBg), coverFile, R.mipmap.room_cover_default_icon)
        updateConfirmEnabled()
    }

    /**
     * On backspace down, a non-empty box is cleared. An empty box clears the previous box and
     * moves focus there, and an empty first box does nothing. Returning false leaves the key event
     * to the default handling as well.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            val editText = v as EditText
            val text = editText.text.toString()
            if (text.isNotEmpty()) {
                editText.setText("")
            } else {
                // 空状态按删除键，回退到上一个输入框
                when (v.id) {
                    R.id.pwNum2 -> {
                        findViewById<EditText>(R.id.pwNum1).setText("")
                        findViewById<EditText>(R.id.pwNum1).requestFocus()
                    }
                    R.id.pwNum3 -> {
                        findViewById<EditText>(R.id.pwNum2).setText("")
                        findViewById<EditText>(R.id.pwNum2).requestFocus()
                    }
                    R.id.pwNum4 -> {
                        findViewById<EditText>(R.id.pwNum3).setText("")
                        findViewById<EditText>(R.id.pwNum3).requestFocus()
                    }
                }
            }
        }
        return false
    }
}
