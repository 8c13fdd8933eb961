/*
 * Builds a bottom-anchored dialog for creating a room. The user picks one tag chip from grouped
 * themes, one mode from that tag's modes, a name (typed, or drawn at random from suggestions for
 * the tag's topic) and a free-mic switch. show() fills the lists from the ThemeManager cache, or
 * from the network when the cache is empty. applyThemes then resets every selection flag and
 * re-selects either the current room's tag and mode or the first ones. Chip and mode clicks change
 * the isSelected flags on the shared beans and redraw both lists. The confirm button only reports
 * values after setOnConfirm has been called.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.http.exception.ApiException
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.observer.BaseObserver
import com.jalvetor.mutter.net.schedulers.MainThreadTransformer
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.manage.bean.RoomThemeBean
import com.jalvetor.mutter.room.SloganManager
import com.jalvetor.mutter.room.ThemeManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.swtich.RMPerSwitch
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.JustifyContent
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.AlignItems
import java.util.Locale

class CreateRoomDialog(context: Context) : AppCompatDialog(context, R.style.num_dialog_style_0329) {
    /**
     * Groups shown by the theme list; each group's roomTagInfoVoList becomes a row of chips.
     * RoomThemeAdapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private val themeList: MutableList<RoomThemeBean> = mutableListOf()
    /**
     * Modes of the currently selected tag, read directly by RoomModelAdapter; replaced whenever a
     * different tag is selected.
     */
    private val modelList: MutableList<RoomThemeBean.RoomModelInfo> = mutableListOf()
    /**
     * The chosen tag, null until applyThemes or a chip click sets it. Its tagId goes to the
     * confirm callback, and its topicId picks the name suggestions.
     */
    private var selectedTheme: RoomThemeBean.RoomThemeInfo? = null
    private var selectedModel: RoomThemeBean.RoomModelInfo? = null
    /**
     * Trimmed copy of the name field, kept in afterTextChanged; this, not the raw field text, is
     * what confirm reports.
     */
    private var roomName = ""
    /**
     * Stays 0 until a theme is applied; 1 after a mode or theme change or with the switch on, and
     * 2 with the switch off.
     */
    private var micMode = 0
    /**
     * Random names for the "next" button and for auto-filling the field; fillNameSuggestions
     * replaces the contents only when it gets a non-empty list.
     */
    private val nameSuggestions = mutableListOf<String>()

    /**
     * Views are built in the constructor so findViewById works before show() or setOnConfirm is
     * called.
     */
    init {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_create_room)
        window?.run {
            setWindowAnimations(R.style.num_anim_style_0320)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setGravity(Gravity.BOTTOM)
        }

        // 初始化主题列表
        findViewById<RecyclerView>(R.id.roomThemeRecycler).run {
            isNestedScrollingEnabled = false  // 禁用嵌套滚动
            layoutManager = LinearLayoutManager(this@CreateRoomDialog.context, RecyclerView.VERTICAL, false)
            adapter = RoomThemeAdapter()
        }

        // 初始化模式列表
        findViewById<RecyclerView>(R.id.roomModeRecycler).run {
            isNestedScrollingEnabled = false  // 禁用嵌套滚动
            // Rows wrap, and RoomModelHolder sets flexGrow to 1, so the mode buttons on each row
            // stretch to share its width.
            layoutManager = FlexboxLayoutManager(this@CreateRoomDialog.context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.STRETCH
            }
            adapter = RoomModelAdapter()
        }

        bindListeners()
    }

    private fun bindListeners() {
        // 关闭按钮
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.closeBtn)) {
            dismiss()
        }

        // Puts a random suggestion into the name field and spins the icon once; with no
        // suggestions the click does nothing, not even the animation. The 10 is passed as the
        // throttle interval.
        ViewClickUtils.setThrottledClickWithInterval(findViewById<View>(R.id.nextBtn), {
            if (nameSuggestions.isEmpty()) return@setThrottledClickWithInterval
            val nextText = nameSuggestions.random()
            findViewById<EditText>(R.id.editRoomName).run {
                setText(nextText)
                // Moves the cursor to the end of the new text.
                setSelection(text.toString().length)
            }
            findViewById<AppCompatImageView>(R.id.nextIcon).run {
                // 创建一个360度的旋转动画
                val rotateAnimation = RotateAnimation(
                    0f, 360f,
                    width / 2f, height / 2f
                ).apply {
                    duration = 300
                }
                startAnimation(rotateAnimation)
            }
        }, 10)

        // 房间名称输入
        findViewById<EditText>(R.id.editRoomName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The counter and roomName use the trimmed text, so "  ab " shows a length of 2
                // and confirm sends "ab".
                val name = s?.toString()?.trim() ?: return
                // updateConfirmButton reads the field itself, so calling it before roomName is
                // updated does not matter.
                updateConfirmButton()
                findViewById<TextView>(R.id.roomNameLength).text =
                    CommonUtils.getFormattedString(R.string.room_name_length, name.length)
                roomName = name
            }
        })

        // 免费麦位开关
        findViewById<RMPerSwitch>(R.id.freeMicSwitch).setOnSwitchChangeListener { _, isChecked ->
            micMode = if (isChecked) 1 else 2 // 1: 自由上麦, 2: 其他情况
        }
    }

    /**
     * Loads the non-null slogans for a topic id. A null or empty result leaves the previous
     * suggestions in place.
     */
    private fun fillNameSuggestions(theme: Int) {
        SloganManager.getSlogan(theme)?.takeIf { it.isNotEmpty() }?.let { suggestions ->
            nameSuggestions.clear()
            nameSuggestions.addAll(suggestions.filterNotNull())
        }
    }


    /**
     * Confirm is enabled only when the field holds a non-whitespace character and a tag is
     * selected; for example, "   " with a tag selected stays disabled.
     */
    private fun updateConfirmButton() {
        val isNameValid = findViewById<EditText>(R.id.editRoomName).text.isNotBlank()
        val isThemeSelected = selectedTheme != null
        findViewById<TextView>(R.id.confirmBtn).isEnabled = isNameValid && isThemeSelected
    }

    /**
     * Uses the selected mode's upper-cased typeName: a name containing "1V1", such as "1v1 chat",
     * hides the free-mic row but keeps its space. Any other name shows the row and switches it on.
     * Both cases set micMode to 1, and nothing happens when there is no mode or name.
     */
    private fun updateFreeMicVisibility() {
        selectedModel?.typeName?.uppercase(Locale.getDefault())?.let { typeName ->
            if (typeName.contains("1V1")) {
                findViewById<LinearLayout>(R.id.freeMicLayout).visibility = View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.freeMicLayout).visibility = View.VISIBLE
                findViewById<RMPerSwitch>(R.id.freeMicSwitch).setChecked(true) // 默认开启
            }
            micMode = 1
        }
    }

    // 在show时加载主题数据，无缓存时请求
    override fun show() {
        // Runs after super.show(), so isShowing is already true for a request started here. Each
        // show reapplies the themes, which resets the selections made earlier. let returns Unit,
        // so requestThemes runs only when the cache is null or empty.
        super.show()
        ThemeManager.getThemes()?.takeIf { it.isNotEmpty() }?.let { applyThemes(it.filterNotNull()) } ?: requestThemes()
    }

    /**
     * Fetches the themes and caches them. They are applied only if the dialog is still showing,
     * and a failure is ignored, leaving the lists empty and confirm disabled.
     */
    private fun requestThemes() {
        HttpManager.getInstance().extendedApiService
            .getRoomThemes(UrlResolver.resolveHost("get_topic_tag_type"))
            .map(HttpManager.BeanUnwrapper())
            .compose(MainThreadTransformer.getMainTransformer())
            .subscribe(object : BaseObserver<List<RoomThemeBean?>?>() {
                override fun onSuccess(result: List<RoomThemeBean?>?) {
                    val beans = result.orEmpty().filterNotNull()
                    // Stops before caching or touching views when the dialog's context is already
                    // destroyed.
                    if (ActivityUtils.isDestroyed(context)) return
                    // Caching happens even when the dialog has since been dismissed, so the next
                    // show() takes the cached path.
                    ThemeManager.setThemes(beans.toMutableList<RoomThemeBean?>())
                    if (isShowing) applyThemes(beans)
                }
                override fun onFailure(e: ApiException) {}
            })
    }

    // 主题适配器
    inner class RoomThemeAdapter : RecyclerView.Adapter<RoomThemeHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomThemeHolder {
            return RoomThemeHolder(layoutInflater.inflate(R.layout.item_on_bind_view_14, parent, false))
        }

        override fun onBindViewHolder(holder: RoomThemeHolder, position: Int) {
            holder.bind(themeList[position])
        }

        override fun getItemCount(): Int = themeList.size
    }

    // 主题ViewHolder
    inner class RoomThemeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holders are recycled, so the chip row is cleared before one chip is added per tag. The
         * chip styles come only from each tag's isSelected flag, which is why selection changes
         * redraw the whole list.
         */
        fun bind(theme: RoomThemeBean) {
            itemView.findViewById<TextView>(R.id.themeTitle).text = theme.topicName
            itemView.findViewById<FlexboxLayout>(R.id.themesLayout).removeAllViews()
            theme.roomTagInfoVoList
                ?.takeIf { it.isNotEmpty() }
                ?.forEach { info ->
                    itemView.findViewById<FlexboxLayout>(R.id.themesLayout)
                        .addView(createThemeChip(info))
                }
        }

    }

    // 公开方法：创建主题视图
    @SuppressLint("InflateParams")
    fun createThemeChip(info: RoomThemeBean.RoomThemeInfo): View {
        // Inflated without a parent, so the root layout attributes of the item XML are not
        // applied; addView in bind gives the chip the layout's default parameters.
        return layoutInflater.inflate(R.layout.item_create_room, null, false)
            .apply {
                findViewById<TextView>(R.id.theme).text = info.tagName
                // 设置状态
                if (info.isSelected) {
                    findViewById<TextView>(R.id.theme).setBackgroundResource(R.drawable.num_bg_02bb)
                    findViewById<TextView>(R.id.theme).setTextColor(ContextCompat.getColor(context, R.color.num_text_0204))
                } else {
                    findViewById<TextView>(R.id.theme).setBackgroundResource(R.drawable.num_bg_028a)
                    findViewById<TextView>(R.id.theme).setTextColor(ContextCompat.getColor(context, R.color.num_text_0108))
                }

                // 点击事件
                ViewClickUtils.setThrottledClickWithInterval(findViewById<TextView>(R.id.theme), {
                    // Tapping the chip that is already selected is ignored.
                    if (info.isSelected) return@setThrottledClickWithInterval
                    // 更新选中状态
                    themeList.forEach {
                        it.roomTagInfoVoList?.forEach { item ->
                            item.isSelected = false
                        }
                    }
                    info.isSelected = true
                    this@CreateRoomDialog.findViewById<RecyclerView>(R.id.roomThemeRecycler).adapter?.notifyDataSetChanged()
                    // 更新模式
                    modelList.clear()
                    selectedModel = null
                    this@CreateRoomDialog.findViewById<RecyclerView>(R.id.roomModeRecycler).adapter?.notifyDataSetChanged()
                    info.roomTypeInfoVoList
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            modelList.clear()
                            modelList.addAll(it)
                            // Flags persist on the beans, so a mode picked earlier for this tag is
                            // kept; otherwise the first mode is selected.
                            var selected = modelList.find { it.isSelected }
                            if (selected == null) {
                                selected = modelList.getOrNull(0)?.apply { isSelected = true }
                            }

                            selectedModel = selected
                            this@CreateRoomDialog.findViewById<RecyclerView>(R.id.roomModeRecycler).adapter?.notifyDataSetChanged()
                        }
                    // 更新name
                    if (selectedTheme == null) {
                        // 第一次，只更新候选名称
                        fillNameSuggestions(info.topicId)
                    } else if (selectedTheme?.topicId != info.topicId) {
                        // Suggestions are reloaded for a tag whose topic differs from the previous
                        // one, and the name is replaced by a random one. Another tag from the same
                        // topic keeps the name. The very first selection only loads suggestions
                        // and never touches the name.
                        fillNameSuggestions(info.topicId)
                        // 不是第一次且要替换随机名字
                        if (nameSuggestions.isNotEmpty()) {
                            this@CreateRoomDialog.findViewById<EditText>(R.id.editRoomName).run {
                                setText(nameSuggestions.random())
                                setSelection(text.toString().length)
                            }
                        }
                    }

                    // Assigned only after the comparison above, because that comparison needs the
                    // previous tag.
                    selectedTheme = info
                    updateConfirmButton()
                    // Runs after selectedModel is set, so the free-mic row follows the new mode;
                    // it also sets micMode back to 1.
                    updateFreeMicVisibility()
                }, 10)
            }
    }

    // 公开方法：设置确认回调
    fun setOnConfirm(confirm: (name: String, type: Int, topic: Int, micMode: Int) -> Unit): CreateRoomDialog {
        // 确认按钮
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.confirmBtn)) {
            // Reports the trimmed name, the mode type, the tag id and micMode; a missing mode or
            // tag is sent as 0. The dialog is not dismissed here.
            confirm.invoke(
                roomName,
                selectedModel?.type ?: 0,
                selectedTheme?.tagId ?: 0,
                micMode
            )
        }
        // Returns the dialog so the call can be chained after the constructor.
        return this
    }

    fun applyThemes(beans: List<RoomThemeBean>?) {
        // runCatching swallows any exception thrown while applying. A null or empty list leaves
        // the dialog unchanged.
        runCatching {
            beans?.takeIf { it.isNotEmpty() }?.let { t ->
                selectedTheme = null
                selectedModel = null
                // The beans may be the cached ThemeManager objects, so their tag and mode flags
                // from an earlier session are cleared before reuse.
                themeList.clear()
                modelList.clear()
                // 重置选中状态
                t.forEach { t ->
                    t.roomTagInfoVoList?.takeIf { it.isNotEmpty() }?.forEach { info ->
                        info.isSelected = false
                        info.roomTypeInfoVoList?.takeIf { it.isNotEmpty() }?.forEach {
                            it.isSelected = false
                        }
                    }
                }
                themeList.addAll(t)
                // 重新设置选中状态：优先恢复当前房间的主题和模式
                val room = LoginManager.getInstance().room
                // Becomes true once a tag matching the current room is found, so the first-item
                // fallback below is skipped.
                var restored = false
                if (room != null) {
                    // The current room's title fills the name field; the blank check further down
                    // then keeps it instead of a suggestion.
                    findViewById<EditText>(R.id.editRoomName).setText(room.roomTitle)
                    for (theme in themeList) {
                        // Only the room's first tag id is matched; for tagIds [5, 9], the tag with
                        // tagId 5 is selected. If no mode's type equals roomType, the modes are
                        // still listed but selectedModel stays null.
                        theme.roomTagInfoVoList?.takeIf { it.isNotEmpty() }?.find { room.tagIds.firstOrNull() == it.tagId }?.let {
                            it.isSelected = true
                            it.roomTypeInfoVoList
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { list -> modelList.addAll(list) }
                            it.roomTypeInfoVoList?.takeIf { it.isNotEmpty() }?.find { it.type == room.roomType }
                                ?.let { model ->
                                    model.isSelected = true
                                    selectedModel = model
                                }
                            selectedTheme = it
                            restored = true
                        }
                        // The search stops at the first group that matched.
                        if (restored) break
                    }
                }
                // 没有可恢复的主题时默认选中第一个
                if (!restored) {
                    // Falls back to the first tag of the first group and its first mode. If that
                    // tag has no modes, it is still selected while the mode list stays empty; if
                    // the group has no tags, nothing is selected and confirm stays disabled.
                    themeList[0].roomTagInfoVoList?.getOrNull(0)?.also { item ->
                        item.isSelected = true
                        item.roomTypeInfoVoList?.getOrNull(0)?.let {
                            it.isSelected = true
                            item.roomTypeInfoVoList?.takeIf { it.isNotEmpty() }?.let { list -> modelList.addAll(list) }
                            selectedModel = it
                        }
                        selectedTheme = item
                    }
                }

                selectedTheme?.let {
                    fillNameSuggestions(it.topicId)
                }
                // The switch is turned on and micMode reset whether or not a room was restored.
                findViewById<RMPerSwitch>(R.id.freeMicSwitch).setChecked(true) // 默认开启
                micMode = 1

                // 如果输入框为空则填入一个默认的房间名
                findViewById<EditText>(R.id.editRoomName).run {
                    // A suggestion fills the field only when it is blank, so a restored room title
                    // is kept.
                    if (text.isBlank() && nameSuggestions.isNotEmpty()) {
                        setText(nameSuggestions.random())
                        setSelection(text.toString().length)
                    }
                }
                // Hides the free-mic row when the selected mode is a 1V1 type, which overrides the
                // visible switch set above.
                updateFreeMicVisibility()
                updateConfirmButton()
                findViewById<RecyclerView>(R.id.roomThemeRecycler).adapter?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.roomModeRecycler).adapter?.notifyDataSetChanged()
            } ?: return
        }
    }

    // 模式适配器
    inner class RoomModelAdapter : RecyclerView.Adapter<RoomModelHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomModelHolder {
            // Each mode is one row item in the flex list, built from modelList.
            return RoomModelHolder(layoutInflater.inflate(R.layout.item_on_bind_view_18, parent, false))
        }

        override fun onBindViewHolder(holder: RoomModelHolder, position: Int) {
            holder.bind(modelList[position])
        }

        override fun getItemCount(): Int = modelList.size
    }

    // 模式ViewHolder
    inner class RoomModelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(info: RoomThemeBean.RoomModelInfo) {
            itemView.findViewById<TextView>(R.id.roomMode).text = info.typeName
            // 设置状态
            if (info.isSelected) {
                itemView.findViewById<TextView>(R.id.roomMode).setBackgroundResource(R.drawable.num_bg_02bb)
                itemView.findViewById<TextView>(R.id.roomMode).setTextColor(ContextCompat.getColor(itemView.context, R.color.num_text_0204))
            } else {
                itemView.findViewById<TextView>(R.id.roomMode).setBackgroundResource(R.drawable.num_bg_028a)
                itemView.findViewById<TextView>(R.id.roomMode).setTextColor(ContextCompat.getColor(itemView.context, R.color.num_text_0108))
            }
            // flexGrow takes effect only while the button's params come from FlexboxLayoutManager.
            if (itemView.findViewById<TextView>(R.id.roomMode).layoutParams is FlexboxLayoutManager.LayoutParams) {
                (itemView.findViewById<TextView>(R.id.roomMode).layoutParams as FlexboxLayoutManager.LayoutParams).flexGrow = 1f
            }
            ViewClickUtils.setThrottledClickWithInterval(itemView.findViewById<TextView>(R.id.roomMode), {
                // A reselect is ignored. Otherwise this mode becomes the only selected one in
                // modelList, and the free-mic row follows it. Confirm is not re-evaluated, because
                // the tag is unchanged.
                if (info.isSelected) return@setThrottledClickWithInterval
                // 更新状态
                modelList.forEach {
                    it.isSelected = false
                }
                info.isSelected = true
                // findViewById here is the dialog's, because the holder is an inner class; the
                // whole mode list is redrawn to move the highlight.
                findViewById<RecyclerView>(R.id.roomModeRecycler).adapter?.notifyDataSetChanged()
                selectedModel = info
                // 更新免费麦位
                updateFreeMicVisibility()
            }, 10)
        }
    }


}
