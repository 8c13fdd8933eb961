/*
 * Edits a named tactic made of up to MAX_CONTENTS messages and saves it. The items list holds the
 * name row first, then DataInfo rows sorted by order, then the add row while there is room. The
 * adapter calls back bind to show values and onItemBindingClick for clicks. A content click is
 * routed by msgType through contentHandlers. Picked images come back through onActivityResult, and
 * recordings through startRecording and stopRecording; each uploads a local file and stores the
 * returned url as the row's content. save requires a name and filled content, renumbers the rows
 * by position and sends them as JSON.
 */
package com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting

import ai.zile.app.base.adapter.BindingItemClickListener
import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.ViewHolderBinder
import ai.zile.app.base.ui.BaseActivity
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.jalvetor.mutter.R
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticBinding
import com.jalvetor.mutter.databinding.MineExpectencounterManagetacticSettingtacticItem02Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.SettingTacticViewModel
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.adapter.SettingTacticAdapter
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem01Bean
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.SettingTacticItem03Bean
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import java.io.File
import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Adds or edits one accost tactic: its name and up to MAX_CONTENTS messages, each a text, a voice
 * or an image (msgType 1, 2, 3). Opened from ManageTacticActivity with "tacticName" and
 * "accostId" (0 or absent for a new tactic).
 */
@Route(path = "/mine/ui/expectencounter/sub/managetactic/settingtactic")
class SettingTacticActivity :
    BaseActivity<SettingTacticViewModel, MineExpectencounterManagetacticSettingtacticBinding>(),
    BindingItemClickListener<Any, ViewDataBinding>, ViewHolderBinder {

    companion object {
        /**
         * With 3, adding the third content row removes the add row.
         */
        private const val MAX_CONTENTS = 3
        private const val REQUEST_IMAGE = 2001
        private const val REQUEST_RECORD_AUDIO = 2002

        /**
         * These accessors expose the private row handlers outside the class; each returns null for
         * a null activity.
         */
        @JvmStatic
        fun accessTextContent(activity: SettingTacticActivity?): Any? = activity?.textContent

        @JvmStatic
        fun accessImgContent(activity: SettingTacticActivity?): Any? = activity?.imgContent

        @JvmStatic
        fun accessAudioContent(activity: SettingTacticActivity?): Any? = activity?.audioContent
    }

    private val items = ObservableArrayList<Any>()
    /**
     * A single instance kept across showContents, so a typed name survives when the rows are
     * rebuilt.
     */
    private val nameItem = SettingTacticItem01Bean()
    /**
     * One shared instance, so items.remove(addItem) finds the row that was added.
     */
    private val addItem = SettingTacticItem03Bean()
    /**
     * 0 means a new tactic; it is copied into every new row and sent with save.
     */
    private var accostId = 0

    /**
     * The row and view waiting for the picker result. A second image click replaces it, and
     * onActivityResult clears it on any reply.
     */
    private var pendingImage: Pair<DataInfo, ImageView>? = null
    /**
     * Non-null only between a successful start and stop; audioContent uses it as the on/off
     * toggle.
     */
    private var recorder: MediaRecorder? = null
    private var recordingInfo: DataInfo? = null
    /**
     * Elapsed-realtime at start, from which stopRecording derives the duration in seconds.
     */
    private var recordStart = 0L

    /** Per msgType, the handler of a click on a content row. */
    private val contentHandlers: Map<Int, PropertyReference0Impl> by lazy {
        // Keys 1 to 3 are the msgType values. Any other msgType finds no handler, so its click
        // does nothing.
        mapOf(1 to TextContentProperty(this), 2 to AudioContentProperty(this), 3 to ImgContentProperty(this))
    }

    /** A text row: the text box takes the focus; what is typed is kept by bind(). */
    private val textContent: (DataInfo, ViewDataBinding, View) -> Unit = { _, _, view ->
        if (view is EditText) view.requestFocus()
    }

    /** An image row: the picked image is shown in the row and uploaded; its url is the content. */
    private val imgContent: (DataInfo, ViewDataBinding, View) -> Unit = { info, binding, view ->
        val imageView = view as? ImageView ?: binding.root.findViewById<ImageView>(R.id.avatar)
        if (imageView != null) {
            // Stored before the picker opens so onActivityResult knows which row and view receive
            // the image.
            pendingImage = Pair(info, imageView)
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE)
        }
    }

    /** A voice row: the first click starts recording, the next one stops and uploads it. */
    private val audioContent: (DataInfo, ViewDataBinding, View) -> Unit = { info, _, _ ->
        if (recorder == null) startRecording(info) else stopRecording()
    }

    override fun getLayoutId(): Int = R.layout.mine_expectencounter_managetactic_settingtactic

    override fun initView() {
        // A missing extra gives 0, which loadData treats as a new tactic.
        accostId = intent.getIntExtra("accostId", 0)
        // A null name becomes empty, so save will ask for one.
        nameItem.accostName = intent.getStringExtra("tacticName") ?: ""
        val adapter = SettingTacticAdapter(this, items)
        adapter.bindingClickListener = this
        // The adapter calls back this activity both for clicks and for filling each row.
        adapter.holderBinder = this
        bindingView.recyclerView.layoutManager = LinearLayoutManager(this)
        bindingView.recyclerView.adapter = adapter
        bindingView.back.setOnClickListener { finish() }
        bindingView.commit.setOnClickListener { save() }
    }

    override fun loadData() {
        // Only a positive id loads saved rows; otherwise editing starts with one empty row of
        // order 1.
        if (accostId > 0) {
            viewModel.getTacticList(accostId).observe(this) { showContents(it) }
        } else {
            showContents(listOf(DataInfo(order = 1)))
        }
    }

    private fun showContents(contents: List<DataInfo>) {
        items.clear()
        items.add(nameItem)
        // Rows are shown by their saved order, whatever order the list arrives in.
        items.addAll(contents.sortedBy { it.order })
        // For example, 2 rows get the add row and 3 rows do not; more than MAX_CONTENTS rows are
        // all shown without it.
        if (contents.size < MAX_CONTENTS) items.add(addItem)
    }

    /**
     * Keeps only the content rows, dropping the name and add rows; their positions become the
     * saved order.
     */
    private fun contents(): List<DataInfo> = items.filterIsInstance<DataInfo>()

    /** Shows a row's values and keeps what is typed or checked in its item. */
    override fun bind(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
        val item = items[position]
        val binding = holder.binding
        if (item is SettingTacticItem01Bean) {
            // The name row's binding type is not checked, so its edit box is found by id and
            // skipped when absent.
            binding.root.findViewById<EditText>(R.id.titleUnit)?.let { bindText(it, item.accostName) { s -> item.accostName = s } }
        } else if (item is DataInfo && binding is MineExpectencounterManagetacticSettingtacticItem02Binding) {
            val group = binding.radioButton
            // The old listener is dropped first. Otherwise, checking the button for a recycled row
            // would fire the previous row's listener and clear its content.
            group.setOnCheckedChangeListener(null)
            (group.getChildAt(item.msgType - 1) as? RadioButton)?.isChecked = true
            group.setOnCheckedChangeListener { g, checkedId ->
                val type = g.indexOfChild(g.findViewById(checkedId)) + 1
                if (type > 0 && type != item.msgType) {
                    item.msgType = type
                    // Switching kind drops the old content, so a voice or image url is never saved
                    // as text.
                    item.content = ""
                    // The row is redrawn so its edit box and picture match the new kind; a row no
                    // longer in the list is skipped.
                    items.indexOf(item).takeIf { it >= 0 }?.let { bindingView.recyclerView.adapter?.notifyItemChanged(it) }
                }
            }
            binding.editText.visibility = if (item.msgType == 1) View.VISIBLE else View.GONE
            // Only a text row writes what is typed into content, so a url held by another kind is
            // never overwritten.
            bindText(binding.editText, if (item.msgType == 1) item.content else "") { s -> if (item.msgType == 1) item.content = s }
            // The image row's tappable picture shows the chosen or saved image.
            val imageView: ImageView = binding.radioGroup
            if (item.msgType == 3) {
                // A freshly picked local file wins over the saved url, so the picture shows before
                // the upload returns.
                if (item.tempImgURL.isNotEmpty()) ImageLoader.loadFileImage(this, imageView, File(item.tempImgURL))
                else if (item.content.isNotEmpty()) ImageLoader.loadImageWithDefault(this, imageView, item.content)
            }
        }
    }

    /** A recycled row's old watcher is dropped before the new text is set. */
    private fun bindText(editText: EditText, text: String, onChanged: (String) -> Unit) {
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        // The text is set before the new watcher is added, so filling in the bound value does not
        // echo back into the item.
        editText.setText(text)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onChanged(s?.toString() ?: "")
        }
        editText.addTextChangedListener(watcher)
        // The tag holds the watcher so the next bind of this recycled view can remove it.
        editText.tag = watcher
    }

    override fun onItemBindingClick(v: View, item: Any, binding: ViewDataBinding) {
        when (item) {
            is SettingTacticItem03Bean -> {
                val count = contents().size
                // The add row is last while present, so the new row goes just before it. For
                // example, with 2 rows the new one gets order 3, then 3 >= 3 removes the add row.
                items.add(items.size - 1, DataInfo(accostId = accostId, order = count + 1))
                if (count + 1 >= MAX_CONTENTS) items.remove(addItem)
            }
            is DataInfo -> {
                if (v is RadioGroup) {
                    // The checked button's position picks the kind: text, voice, image.
                    val checked = v.findViewById<RadioButton>(v.checkedRadioButtonId)
                    if (checked != null) {
                        // Resets the row the same way as the checked-change listener in bind, but
                        // does not redraw it.
                        item.msgType = v.indexOfChild(checked) + 1
                        item.content = ""
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val handler = contentHandlers[item.msgType]?.get() as? (DataInfo, ViewDataBinding, View) -> Unit
                    handler?.invoke(item, binding, v)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val target = pendingImage
        // Cleared before the checks, so a cancelled pick or an unrelated request also drops the
        // pending row.
        pendingImage = null
        val uri = data?.data
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || uri == null || target == null) return
        // The timestamp keeps each copied image under its own cache file name.
        val file = File(cacheDir, "tactic_img_" + System.currentTimeMillis() + ".jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // The local path lets bind preview the image while the upload runs.
        target.first.tempImgURL = file.path
        // content stays as it was until a non-empty url arrives, and save rejects a row whose
        // content is still empty.
        viewModel.uploadImg(this, target.second, file).observe(this) { url ->
            if (!TextUtils.isEmpty(url)) target.first.content = url
        }
    }

    private fun startRecording(info: DataInfo) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            // This click only asks for the permission and returns without recording.
            return
        }
        val file = File(cacheDir, "tactic_voice_" + System.currentTimeMillis() + ".aac")
        val mediaRecorder = MediaRecorder()
        // MediaRecorder needs this order: source, output format, encoder, output file, then
        // prepare before start.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder.setOutputFile(file.path)
        mediaRecorder.prepare()
        mediaRecorder.start()
        // The state is set only after start succeeds, so a non-null recorder always means a
        // recording is running.
        recorder = mediaRecorder
        recordingInfo = info
        info.tempAudioFIle = file
        recordStart = SystemClock.elapsedRealtime()
        ToastHelper.show("录音中，再次点击结束")
    }

    private fun stopRecording() {
        // With no recording in progress, nothing is touched.
        val info = recordingInfo ?: return
        recorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                // Stopping right after start leaves no audio; the row keeps no voice.
                info.tempAudioFIle = null
            }
            // release runs whether or not stop threw, freeing the microphone.
            release()
        }
        recorder = null
        // Cleared before the upload, so the next click starts a new recording.
        recordingInfo = null
        val file = info.tempAudioFIle ?: return
        // The duration is truncated to whole seconds; 2.9 s of recording gives 2.
        info.duration = ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt()
        info.tempAudioURL = file.path
        // content changes only when a non-empty url comes back; until then save refuses the row.
        viewModel.uploadAudio(file).observe(this) { url ->
            if (!TextUtils.isEmpty(url)) info.content = url
        }
    }

    private fun save() {
        val name = nameItem.accostName.trim()
        if (name.isEmpty()) {
            ToastHelper.show("请输入搭讪名称")
            return
        }
        val contents = contents()
        // Rows still waiting for an upload have empty content, so save cannot go through until
        // every upload has returned.
        if (contents.isEmpty() || contents.any { it.content.isEmpty() }) {
            ToastHelper.show("请完善搭讪内容")
            return
        }
        // order is renumbered from list position, so rows once numbered 1 and 3 are sent as 1 and
        // 2.
        val info = contents.mapIndexed { index, it ->
            mapOf(
                "id" to it.id, "accostId" to accostId, "content" to it.content,
                "msgType" to it.msgType, "order" to index + 1, "duration" to it.duration
            )
        }
        // The toast and finish run whenever the returned data emits, whatever value it carries.
        viewModel.saveTactic(Gson().toJson(info), accostId, name).observe(this) {
            ToastHelper.show("保存成功")
            finish()
        }
    }

    override fun onDestroy() {
        // Releases a recorder still running when the screen closes, without calling stop on it.
        recorder?.release()
        recorder = null
        super.onDestroy()
    }
}
