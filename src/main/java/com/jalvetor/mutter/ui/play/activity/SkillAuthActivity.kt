/*
 * Runs the screen where a user applies for, or edits, certification of a skill. It fills the
 * skill's description and sample picture from a Skill or SkillSettingBean passed in the Intent,
 * then collects a service description, game id, game level, a picture and a recorded voice clip,
 * and hands them to SkillAuthViewModel to commit or modify. The view model's LiveData drive the
 * screen: progressState runs a voice state machine drawn by applyVoiceState, skill refreshes the
 * views, and resultState shows a loading dialog and closes the screen on success. Every throttled
 * click lands in accept. The MediaRecorder and MediaPlayer live in fields and are released in
 * onPause.
 */
package com.jalvetor.mutter.ui.play.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.custom.BaseToolBar
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity
import com.jalvetor.mutter.ui.play.bean.AuthCommit
import com.jalvetor.mutter.ui.play.bean.Skill
import com.jalvetor.mutter.ui.play.bean.SkillLevel
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.play.viewmodel.SkillAuthViewModel
import com.jalvetor.mutter.ui.room.view.WaveView
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayListener
import com.jalvetor.mutter.ui.talk.view.audio.AudioPlayer
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.OkDownloadHelper
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.UriFileUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Acts as the throttled click handler for every clickable view through Consumer<View>. It is also
 * passed as the CropCallback when picking a picture, so the chosen file arrives in onSuccess2.
 */
class SkillAuthActivity : BaseActivity(), Consumer<View>, UCropEntity.CropCallback {
    private val viewModel: SkillAuthViewModel by viewModels()

    /**
     * Taken from whichever extra arrived, or 0 when that extra carries no id. An id of 0 selects
     * the empty hint list below.
     */
    private var skillId: Int = 0
    /**
     * Null until it is supplied by the "skill" extra or by viewModel.skill after getSkillInfo. The
     * commit uses its id and type, falling back to 0.
     */
    private var skill: Skill? = null
    /**
     * Non-null means an existing certification is being edited. accept then calls modifyAuth
     * instead of commitAuth, and rlVoice plays its saved skillAudio.
     */
    private var skillSetting: SkillSettingBean? = null
    /**
     * String resources for the hint text. When the list is empty, tvHelpMsg is never set and
     * llChange does nothing.
     */
    private var helpMsgIds = listOf<Int>()
    /**
     * 下载音频工具
     */
    private var audioHelper: DownloadManager? = null

    /**
     * Holds the one-second ticker that runs while recording. It is disposed when leaving the
     * recording state and in onDestroy.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Each launcher puts exactly one of the two extras. initViewAndData checks "skill" first, so
     * if both were present skillSetting would stay null.
     */
    companion object Launcher {

        fun startWithSetting(context: Context, skillSetting: SkillSettingBean) {
            val intent = Intent(context, SkillAuthActivity::class.java)
            intent.putExtra("skillSetting", skillSetting)
            context.startActivity(intent)
        }

        fun startWithSkill(context: Context, skill: Skill) {
            val intent = Intent(context, SkillAuthActivity::class.java)
            intent.putExtra("skill", skill)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_skill_auth

    override fun initViewAndData(savedInstanceState: Bundle?) {

        // With a Skill extra the views fill at once. At that point skillSetting is still null, so
        // only the skill half of updateSkillUi runs. With a SkillSettingBean only the id is known,
        // so the skill is fetched and the views fill when viewModel.skill emits.
        if (intent.hasExtra("skill")) {
            skill = this.intent.getSerializableExtra("skill") as? Skill
            skillId = skill?.skillId ?: 0
            updateSkillUi(skill)
        } else if (intent.hasExtra("skillSetting")) {
            skillSetting =
                this.intent.getSerializableExtra("skillSetting") as? SkillSettingBean
            skillId = skillSetting?.skillId ?: 0
            viewModel.getSkillInfo(skillId)
        }

        // Each known skillId maps to its own hint strings: ids 1, 2 and 4 have six hints, ids 3
        // and 5 have five, and any other id gets an empty list.
        helpMsgIds = when (skillId) {
            1 -> {
                listOf(
                    R.string.auth_male_pc_demand_one,
                    R.string.auth_male_pc_demand_two,
                    R.string.auth_male_pc_demand_three,
                    R.string.auth_male_pc_demand_four,
                    R.string.auth_male_pc_demand_five,
                    R.string.auth_male_pc_demand_six
                )
            }

            2 -> {
                listOf(
                    R.string.auth_male_app_demand_one,
                    R.string.auth_male_app_demand_two,
                    R.string.auth_male_app_demand_three,
                    R.string.auth_male_app_demand_four,
                    R.string.auth_male_app_demand_five,
                    R.string.auth_male_app_demand_six
                )
            }

            4 -> {
                listOf(
                    R.string.auth_female_pc_demand_one,
                    R.string.auth_female_pc_demand_two,
                    R.string.auth_female_pc_demand_three,
                    R.string.auth_female_pc_demand_four,
                    R.string.auth_female_pc_demand_five,
                    R.string.auth_female_pc_demand_six
                )
            }

            3 -> {
                listOf(
                    R.string.auth_female_app_demand_one,
                    R.string.auth_female_app_demand_two,
                    R.string.auth_female_app_demand_three,
                    R.string.auth_female_app_demand_four,
                    R.string.auth_female_app_demand_five
                )
            }

            5 -> {
                listOf(
                    R.string.auth_voice_bar_demand_one,
                    R.string.auth_voice_bar_demand_two,
                    R.string.auth_voice_bar_demand_three,
                    R.string.auth_voice_bar_demand_four,
                    R.string.auth_voice_bar_demand_five
                )
            }

            else -> {
                emptyList()
            }
        }

        // The guard is needed because List.random throws on an empty list.
        if (helpMsgIds.isNotEmpty()) {
            findViewById<TextView>(R.id.tvHelpMsg).setText(helpMsgIds.random())
        }

        // Each progressState change, from any caller, redraws the voice panel, so changing the
        // state is how the code switches the UI.
        viewModel.progressState.observe(this, { applyVoiceState(it) })

        viewModel.skill.observe(this, {
            skill = it
            updateSkillUi(it)
        })

        // A value of 1 shows the dialog. A value of 2 is success: it posts AuthCommit with the
        // skill id, then after 510 ms, queued on the main thread through the EditText, it
        // dismisses the dialog and finishes. Any other value only dismisses the dialog.
        viewModel.resultState.observe(this, {
            when (it) {
                1 -> {
                    LoadingDialog.getInstance(this).show()
                }

                2 -> {
                    EventBus.getDefault().post(AuthCommit(skill?.skillId))
                    findViewById<EditText>(R.id.etServiceDesc).postDelayed({
                        LoadingDialog.getInstance(this).dismiss()
                        finish()
                    }, 510)
                }

                else -> {
                    LoadingDialog.getInstance(this).dismiss()
                }
            }
        })

        // btnVoice and llChange use a 300 ms throttle. The other views use ViewClickUtils' default
        // interval.
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvGameLevel), this)
        ViewClickUtils.setThrottledClick(findViewById<RoundImageView>(R.id.ivPicDesc), this)
        ViewClickUtils.setThrottledClickWithInterval(findViewById<ImageView>(R.id.btnVoice), this, 300)
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvCommit), this)
        ViewClickUtils.setThrottledClick(findViewById<RelativeLayout>(R.id.rlVoice), this)
        ViewClickUtils.setThrottledClickWithInterval(findViewById<LinearLayout>(R.id.llChange), this, 300)

        // Shows the current length over 50; for example, 12 characters give "12/50". The watcher
        // only displays the count and does not cut the text.
        findViewById<EditText>(R.id.etServiceDesc).addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tvServiceDescLength).text =
                    "${s?.length ?: 0}/50"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        EventTracker.trackEvent(this, "toplay_aptitudeapprove", null, null)

    }

    /**
     * Fills the read-only skill area first. When editing, it then prefills the user's earlier
     * answers from skillSetting. Skill type 1 gets one picture tip and a visible level group. Any
     * other type, or a null skill, hides the level group.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSkillUi(skill: Skill?) {
        skill?.let {
            findViewById<BaseToolBar>(R.id.toolbar).setTitle(
                String.format(
                    getString(
                        R.string.certified_ability_title
                    ), it.name
                )
            )
            findViewById<TextView>(R.id.etSkillDesc).text = it.desc
            if (it.type == 1) findViewById<TextView>(R.id.tvPicDescTip).setText(R.string.skill_setting_pic_desc_tip)
            else findViewById<TextView>(R.id.tvPicDescTip).setText(R.string.skill_setting_pic_desc_tip_pc)
            findViewById<TextView>(R.id.etSkillRequirement).text = it.requirement
            ImageLoader.loadConvertedImage(
                this, findViewById(R.id.ivPicDescSimple),
                it.pic
            )

            // The preview click is bound again each time this runs, so it always opens the latest
            // skill's picture.
            ViewClickUtils.setThrottledClick(
                findViewById(R.id.ivPicDescSimple),
                PreviewClickListener(it, this)
            )
        }

        skillSetting?.let {
            ImageLoader.loadConvertedImage(
                this, findViewById(R.id.ivPicDesc),
                it.skillImg
            )
            findViewById<EditText>(R.id.etServiceDesc).setText(it.orderDesc)
            findViewById<EditText>(R.id.etGameId).setText(it.gameId)
            findViewById<TextView>(R.id.tvLevel).text = it.gameLevel
            // The saved duration is shown in seconds, for example 15 gives "15s". rlVoice, which
            // plays the saved audio, becomes visible only when editing.
            findViewById<TextView>(R.id.voiceDuration).text = "${it.voiceDuration}s"
            findViewById<RelativeLayout>(R.id.rlVoice).visibility = View.VISIBLE

            // Here skill is the parameter. The saved level id is restored by matching levelName
            // against the stored gameLevel text. If nothing matches, gameLevelId keeps its current
            // value.
            if (skill != null) {
                skill.skillLevelList?.find { level -> level.levelName == it.gameLevel }
                    ?.let { level -> viewModel.gameLevelId.value = level.id }
            }
        }
        if (skill?.type == 1) findViewById<Group>(R.id.groupLevel).visibility = View.VISIBLE
        else findViewById<Group>(R.id.groupLevel).visibility = View.GONE
    }

    /**
     * Luban passes files under the ignoreBy threshold through uncompressed and writes its output
     * to the image directory. Only onSuccess acts: it shows the file in ivPicDesc and stores it in
     * coverFile for the commit. On start and error nothing happens, so coverFile keeps its
     * previous value.
     */
    override fun onSuccess2(target: File) {
        Luban
            .with(this)
            .load(target.path)
            .ignoreBy(5000)
            .setTargetDir(StorageDirs.getImageDir())
            .filter(CompressionPredicate { path -> !TextUtils.isEmpty(path) })
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onError(e: Throwable) {

                }

                override fun onSuccess(file: File) {
                    ImageLoader.loadFileImage(
                        this@SkillAuthActivity,
                        findViewById(R.id.ivPicDesc),
                        file
                    )
                    viewModel.coverFile.value = file
                }
            })
            .launch()

    }

    override fun onError2(error: Throwable) {

    }

    /**
     * Dispatches by view id. A null view or an id not listed here does nothing.
     */
    override fun accept(v: View?) {

        when (v?.id) {
            R.id.tvCommit -> {//认证
                EventTracker.trackEvent(
                    this,
                    "click_toplay_aptitudeapprove",
                    null,
                    null
                )

                // A commit is ignored while recording (state 1), so a clip that is still being
                // written is never submitted.
                if (viewModel.progressState.value == 1) return

                // The text fields are copied into the view model just before submitting, and any
                // running playback is freed first. The id and type fall back to 0 when skill is
                // null.
                viewModel.serviceDesc.value = findViewById<EditText>(R.id.etServiceDesc).text.toString()
                viewModel.gameId.value = findViewById<EditText>(R.id.etGameId).text.toString()
                stopPlayer()
                if (skillSetting == null) viewModel.commitAuth(
                    skill?.skillId ?: 0,
                    skill?.type ?: 0
                )
                else viewModel.modifyAuth(
                    skill?.skillId ?: 0,
                    skill?.type ?: 0,
                    skillSetting!!
                )

            }

            R.id.tvGameLevel -> {
                showLevelPicker(skill?.skillLevelList)
            }

            // Requests storage permission and starts picking with this activity as the callback,
            // so the result reaches onSuccess2.
            R.id.ivPicDesc -> {
                UCropEntity.CropEntityBuilder.from(this).apply {
                    setPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    allowCamera = false
                    allowGallery = false
                    requestCode = 19011
                }
                    .build()
                    .start(this@SkillAuthActivity)
            }

            R.id.btnVoice -> {
                onVoiceButtonClicked()
            }

            // tvVoiceState has a click listener only in state 2, set by applyVoiceState. A tap
            // there starts a fresh recording, replacing the recorded clip.
            R.id.tvVoiceState -> {
                viewModel.progressState.value = 1
                startRecording()
            }

            // clearAnimation runs before a new 360° spin over 700 ms. Then another random hint is
            // shown, which may be the same one as before.
            R.id.llChange -> {
                if (helpMsgIds.isNotEmpty()) {
                    findViewById<ImageView>(R.id.ivChange).clearAnimation()
                    findViewById<ImageView>(R.id.ivChange).animate().rotationBy(360f).setDuration(700)
                        .start()
                    findViewById<TextView>(R.id.tvHelpMsg).setText(helpMsgIds.random())
                }
            }

            // Does nothing without a saved audio path. Otherwise it reuses one DownloadManager,
            // shows the spinner, and downloads the audio into the voice directory. Progress and
            // error callbacks are empty.
            R.id.rlVoice -> {
                if (TextUtils.isEmpty(skillSetting?.skillAudio)) return
                if (audioHelper == null) audioHelper = DownloadManager()
                findViewById<ProgressBar>(R.id.voiceLoading).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.voiceAnimIcon).visibility = View.GONE
                audioHelper?.download(
                    this,
                    UrlResolver.toImageUrl(skillSetting?.skillAudio),
                    StorageDirs.getVoiceDir(),
                    object : DownloadManager.DownloadListener3 {
                        override fun onProgress(progress: Int) {

                        }

                        override fun onError(errorCode: Int) {

                        }

                        // The callback may not arrive on the main thread, so view work is posted
                        // there. It is skipped once the activity is destroyed.
                        override fun onComplete() {
                            runOnUiThread {
                                if (!ActivityUtils.isDestroyed(this@SkillAuthActivity)) {
                                    findViewById<ProgressBar>(R.id.voiceLoading).visibility =
                                        View.GONE
                                    findViewById<ImageView>(R.id.voiceAnimIcon).visibility =
                                        View.VISIBLE
                                    // The local file is located by the name taken from the same
                                    // resolved URL that was downloaded, then played through the
                                    // shared AudioPlayer.
                                    val file = File(
                                        StorageDirs.getVoiceDir(),
                                        UriFileUtils.getNameFromPath(
                                            UrlResolver.toImageUrl(
                                                skillSetting?.skillAudio
                                            )
                                        )
                                    )
                                    playRecordedFile(
                                        file,
                                        findViewById<ImageView>(R.id.voiceAnimIcon)
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    // region voice
    private var recorder: MediaRecorder? = null
    /**
     * The recorder is reused between recordings until releaseRecorder clears it. A new player is
     * created for every playback.
     */
    private var player: MediaPlayer? = null

    /**
     * Used only for the RECORD_AUDIO request. Cancel and error are ignored, and startRecording has
     * already reset the state to idle, so the user must tap again after granting.
     */
    private class PermissionCallback : UCropEntity.SimpleCropCallback {
        override fun onCancel() {
        }

        override fun handleError(t: Throwable) {
        }
    }

    // 1: recording, 2: recorded, 3: playing the recording, anything else: idle
    @SuppressLint("SetTextI18n", "AutoDispose")
    private fun applyVoiceState(state: Int) {
        // Every branch sets the icon size, icon image, text, text colour and tvVoiceState's click
        // listener, so each state fully overwrites the previous one. The idle branch also stops
        // the wave, disposes the ticker and resets the length to "00:00".
        when (state) {
            !in 1..3 -> {
                findViewById<WaveView>(R.id.wave).stop()
                findViewById<ImageView>(R.id.ivVoiceState).layoutParams?.run {
                    width = DisplayUtils.dpToPx(15f)
                    height = DisplayUtils.dpToPx(20f)
                }
                findViewById<ImageView>(R.id.ivVoiceState)
                    .setImageResource(R.drawable.icon_skill_setting_voice_icon)
                findViewById<TextView>(R.id.tvVoiceState).text =
                    resources.getString(R.string.skill_setting_record_description)
                findViewById<TextView>(R.id.tvVoiceState).setTextColor(
                    resources.getColor(R.color.color_FFC4C4C4)
                )
                findViewById<TextView>(R.id.tvVoiceState).setOnClickListener(null)
                timerDisposable?.dispose()
                findViewById<TextView>(R.id.tvVoiceLength).text = "00:00"
            }

            1 -> {
                findViewById<WaveView>(R.id.wave).start()
                findViewById<ImageView>(R.id.ivVoiceState).layoutParams?.run {
                    width = DisplayUtils.dpToPx(13f)
                    height = DisplayUtils.dpToPx(13f)
                }
                findViewById<ImageView>(R.id.ivVoiceState)
                    .setImageResource(R.drawable.icon_skill_setting_recording_icon)
                findViewById<TextView>(R.id.tvVoiceState).text =
                    resources.getString(R.string.skill_setting_recording)
                findViewById<TextView>(R.id.tvVoiceState).setTextColor(
                    resources.getColor(R.color.color_FFC4C4C4)
                )
                findViewById<TextView>(R.id.tvVoiceState).setOnClickListener(null)
                // Emits 0, 1, 2, … once per second, starting at once. Ticks up to 60 are saved as
                // voiceDuration. A tick of 7 shows "00:07" and a tick of 42 shows "00:42". On tick
                // 61 recording stops on its own: the state goes to 2, the recorder is released and
                // the ticker is disposed. Setting state 2 also redraws through the observer.
                timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { l ->
                        if (l <= 60) {
                            viewModel.voiceDuration = l.toString()
                        }
                        if (l < 10)
                            findViewById<TextView>(R.id.tvVoiceLength).text = "00:0$l"
                        else if (l <= 60)
                            findViewById<TextView>(R.id.tvVoiceLength).text = "00:$l"
                        else {
                            viewModel.progressState.value = 2
                            releaseRecorder()
                            timerDisposable?.dispose()
                        }
                    }
            }

            // The recorded state makes tvVoiceState clickable for re-recording. requestLayout
            // applies the icon size changed in place.
            2 -> {
                timerDisposable?.dispose()
                findViewById<ImageView>(R.id.ivVoiceState)
                    .setImageResource(R.drawable.icon_skill_setting_voice_play_icon)
                findViewById<ImageView>(R.id.ivVoiceState).layoutParams?.run {
                    width = DisplayUtils.dpToPx(18f)
                    height = DisplayUtils.dpToPx(17f)
                    findViewById<ImageView>(R.id.ivVoiceState).requestLayout()
                }
                findViewById<TextView>(R.id.tvVoiceState).text =
                    resources.getString(R.string.skill_setting_recorded_description)
                findViewById<TextView>(R.id.tvVoiceState).setTextColor(
                    resources.getColor(R.color.color_FF333333)
                )
                ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvVoiceState), this)
                findViewById<WaveView>(R.id.wave).stop()

            }

            // Playback reuses the recording icon and wave animation, and blocks the re-record
            // click until playback stops.
            3 -> {
                findViewById<WaveView>(R.id.wave).start()
                findViewById<ImageView>(R.id.ivVoiceState).layoutParams?.run {
                    width = DisplayUtils.dpToPx(13f)
                    height = DisplayUtils.dpToPx(13f)
                }
                findViewById<ImageView>(R.id.ivVoiceState)
                    .setImageResource(R.drawable.icon_skill_setting_recording_icon)
                findViewById<TextView>(R.id.tvVoiceState).text =
                    resources.getString(R.string.skill_setting_playing)
                findViewById<TextView>(R.id.tvVoiceState).setTextColor(
                    resources.getColor(R.color.color_FFC4C4C4)
                )
                findViewById<TextView>(R.id.tvVoiceState).setOnClickListener(null)
                timerDisposable?.dispose()
            }
        }
    }

    /**
     * The transitions are: 1 goes to 2, or back to 0 when too short; 2 goes to 3 and plays; 3 goes
     * to 2 and stops; 0 or null goes to 1 and records. duration holds the start time set by
     * startRecording. For example, a tap 4200 ms after the start is not over 5000, so the clip is
     * discarded and a toast shows. The recorder is released in both cases.
     */
    private fun onVoiceButtonClicked() {
        val state = viewModel.progressState.value
        when (state) {
            1 -> {
                // recordings of five seconds or less are discarded
                if (System.currentTimeMillis() - viewModel.duration.value!! > 5000) {
                    viewModel.progressState.value = 2
                } else {
                    viewModel.progressState.value = 0
                    ToastHelper.showFormat("\u8bf7\u5f55\u5236\u4e94\u79d2\u4ee5\u4e0a\u8bed\u97f3")
                }
                releaseRecorder()
            }

            2 -> {
                viewModel.progressState.value = 3
                startPlayback()
            }

            3 -> {
                viewModel.progressState.value = 2
                stopPlayer()
            }

            else -> {
                viewModel.progressState.value = 1
                startRecording()
            }

        }
    }

    /**
     * Used for the saved, downloaded audio through the shared AudioPlayer rather than the player
     * field. It stops any current clip first, so only one plays at a time.
     */
    private fun playRecordedFile(file: File, view: View?) {
        AudioPlayer.getInstance().stop()
        AudioPlayer.getInstance().play(this, Uri.fromFile(file), PlaybackCallback(view))

    }

    /**
     * Animates the view's background while the clip plays. On stop or completion it rewinds to
     * frame 0. It does nothing when the view is null or its background is not an
     * AnimationDrawable.
     */
    private class PlaybackCallback(private val view: View?) : AudioPlayListener {
        override fun onStop(uri: Uri) {
            val background = view?.background
            if (background is AnimationDrawable) {
                background.stop()
                background.selectDrawable(0)
            }
        }

        override fun onComplete(uri: Uri) {
            val background = view?.background
            if (background is AnimationDrawable) {
                background.stop()
                background.selectDrawable(0)
            }
        }

        override fun onStart(uri: Uri) {
            val background = view?.background
            if (background is AnimationDrawable) {
                background.start()
            }
        }
    }

    /**
     * Without the permission it requests it, resets to idle and returns, so the user must tap
     * again. voiceRecFile is cleared and the start time stamped before setup; onVoiceButtonClicked
     * measures the clip length from that time.
     */
    private fun startRecording() {
        // 先检查是否有RECORD_AUDIO的权限
        if (!AndPermission.hasPermissions(this, android.Manifest.permission.RECORD_AUDIO)) {
            UCropEntity.CropEntityBuilder.from(this).setPermissions(android.Manifest.permission.RECORD_AUDIO)
                .build()
                .start(PermissionCallback())
            viewModel.progressState.value = 0
            return
        }
        viewModel.voiceRecFile.value = null
        viewModel.duration.value = System.currentTimeMillis()
        try {
            // The recorder is configured as mono AMR_NB from the microphone. Format and encoder
            // are set before the output file and prepare, because MediaRecorder requires that
            // order.
            if (recorder == null)
                recorder = MediaRecorder()
            recorder?.run {
                setAudioSource(MediaRecorder.AudioSource.MIC) // 设置麦克风
                setOutputFormat(MediaRecorder.OutputFormat.AMR_NB) // 设置输出格式
                setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB) // 设置音频编码
                setAudioChannels(1)
            }
            val voiceDir = File(StorageDirs.getVoiceDir())
            if (!voiceDir.exists()) {
                val created = voiceDir.mkdirs()
                if (!created) {
                    ToastHelper.showFormat("\u521b\u5efa\u6587\u4ef6\u8def\u5f84\u5931\u8d25")
                    viewModel.voiceRecFile.value = null
                    viewModel.progressState.value = 0
                    return
                }
            }
            // The file name is the current time in milliseconds followed by "temp.amr", so each
            // recording gets a new file in the voice directory.
            val file = File(voiceDir, System.currentTimeMillis().toString() + "temp.amr")
            recorder?.run {
                setOutputFile(Uri.fromFile(file).path) // 设置文件输出路径
                prepare() // 准备
                start() // 开始录制
            }
            // voiceRecFile is set only after start succeeds. Any exception clears it, returns to
            // idle and releases the recorder.
            viewModel.voiceRecFile.value = file
        } catch (th: Exception) {
            viewModel.voiceRecFile.value = null
            viewModel.progressState.value = 0
            releaseRecorder()
        }
    }

    /**
     * Plays the recorded clip. The player starts in the prepared callback after prepareAsync. A
     * null voiceRecFile makes Uri.fromFile throw, which lands in the catch and returns to state 2.
     */
    private fun startPlayback() {
        player = MediaPlayer()
        try {
            val file = viewModel.voiceRecFile.value
            player?.setDataSource(this, Uri.fromFile(file)) // 设置数据源
            player?.setOnCompletionListener {
                viewModel.progressState.value = 2
                stopPlayer()
            }
            // Both completion and error return the state to 2 and free the player. Returning false
            // reports the error as not handled.
            player?.setOnErrorListener { _, _, _ ->
                viewModel.progressState.value = 2
                stopPlayer()
                false
            }
            player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            player?.setOnPreparedListener { mediaPlayer -> mediaPlayer.start() }
            player?.prepareAsync() // 准备
        } catch (th: Exception) {
            viewModel.progressState.value = 2
            stopPlayer()
        }
    }

    /**
     * Each step has its own try, so a player in a bad state still reaches release. The field keeps
     * the released instance until startPlayback replaces it.
     */
    private fun stopPlayer() {
        player?.run {
            try {
                if (isPlaying) {
                    stop()
                    seekTo(0)
                }
            } catch (ignoreError: Throwable) {
            }
            try {
                reset()
            } catch (ignoreError: Throwable) {
            }
            release()
        }

    }

    /**
     * stop throws if the recorder never started, for example after prepare failed, and that is
     * swallowed. Nulling the field makes the next startRecording build a fresh recorder.
     */
    private fun releaseRecorder() {
        recorder?.run {
            try {
                stop()
            } catch (ignoreError: Throwable) {
            }
            try {
                reset()
            } catch (ignoreError: Throwable) {
            }
            try {
                release()
            } catch (ignoreError: Throwable) {

            }
            recorder = null
        }
    }

    // endregion

    private fun showLevelPicker(skillLevels: List<SkillLevel>?) {
        // Does nothing for a null list. The picker rows are in list order, so options1 indexes the
        // same list, and the chosen level's name and id stay in step. With more than two levels
        // the third row is preselected; with five levels, index 2 is shown first.
        skillLevels?.let {
            val arrayOfItems = ArrayList<String?>()
            it.forEach { level -> arrayOfItems.add(level.levelName) }

            val pvOptions: OptionsPickerView<String> = OptionsPickerBuilder(
                this,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        val skillLevel = it[options1]
                        this@SkillAuthActivity.findViewById<TextView>(R.id.tvLevel).text =
                            skillLevel.levelName
                        viewModel.gameLevelId.value = skillLevel.id
                    }
                })
                .setTitleText("\u6e38\u620f\u7b49\u7ea7")
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.color_FFC4C4C4))
                .setCancelColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_FF333333
                    )
                )
                .setContentTextSize(16)
                .setSubCalSize(16)
                .setTitleSize(16)
                .setSubmitColor(CommonUtils.getColor(R.color.color_FFF8F8F8))
                .setLineSpacingMultiplier(2.6f)
                .setTextColorCenter(CommonUtils.getColor(R.color.color_FFC4C4C4))
                .setTextColorOut(CommonUtils.getColor(R.color.color_FFFF2C75))
                .build()
            pvOptions.setSelectOptions(if (it.size > 2) 2 else 0)
            pvOptions.setPicker(arrayOfItems)
            pvOptions.show()

        }
    }

    /**
     * Cancels the current OkDownloadHelper download and every audioHelper download, and stops the
     * recording ticker.
     */
    override fun onDestroy() {
        super.onDestroy()
        OkDownloadHelper.getInstance().cancelCurrent()
        audioHelper?.cancelAll()
        timerDisposable?.dispose()
    }

    /**
     * Frees the microphone and both players when the screen leaves the foreground. progressState
     * is not changed here.
     */
    override fun onPause() {
        super.onPause()
        stopPlayer()
        releaseRecorder()
        AudioPlayer.getInstance().stop()
    }

    /**
     * Opens skill.pic full screen from the ivPicDescSimple view, starting at index 0.
     */
    private class PreviewClickListener(
        private val skill: Skill,
        private val activity: SkillAuthActivity
    ) : Consumer<View> {
        override fun accept(v: View?) {
            BigImagePreviewActivity.startWithImageUrls(
                activity, activity.findViewById(R.id.ivPicDescSimple),
                arrayListOf(skill.pic), 0
            )
        }

    }

}
