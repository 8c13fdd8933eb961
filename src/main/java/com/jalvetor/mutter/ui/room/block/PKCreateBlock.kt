/*
 * Runs a bottom sheet for setting up a one-to-one or a team PK in an audio room. A user picks a
 * red and a blue player from a grid, a type and a duration, then confirms; in the team panel they
 * enter a penalty text instead and the request goes out through micsViewModel. All choices live in
 * activity-scoped LiveData on RoomPKViewModel, and observers here redraw the sheet from it.
 * loadData must run before show or hide, because it assigns the lateinit view models they use.
 * EventBus events show or hide the sheet and refresh the seat avatars.
 */
package com.jalvetor.mutter.ui.room.block

import android.annotation.SuppressLint
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.event.EnterEvent
import com.jalvetor.mutter.event.HideEvent
import com.jalvetor.mutter.event.MicSeatEvent
import com.jalvetor.mutter.event.StartEvent
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.Room
import com.jalvetor.mutter.ui.room.model.RoomPKViewModel
import com.jalvetor.mutter.ui.room.model.RoomViewModel
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.GlideImageLoader
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Implements Consumer<View> so that the single accept method handles every throttled click that
 * loadData registers by passing this to ViewClickUtils.
 */
class PKCreateBlock : BaseFragment2<RoomActivity>(), Consumer<View> {
    /**
     * Assigned in loadData; reading it in show, hide or an event handler before loadData has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var roomModel: RoomViewModel
    private lateinit var pkModel: RoomPKViewModel
    /**
     * Backing list for SelectionAdapter, replaced in full by userListObserver. Positions past its
     * size bind null and show the placeholder.
     */
    private val selectionUsers = mutableListOf<UserInfo>()

    /**
     * Built on the first tvConfirm2 click rather than at creation; activity!! throws if the block
     * is detached at that moment.
     */
    val micsViewModel by lazy {
        RoomMics9Block.RoomMics9ViewModel(activity!!.application).apply {
            bindActivity(activity as FragmentActivity)
        }
    }

    /**
     * The adapter's item count is fixed at 9 or 10, so users beyond that count are never drawn,
     * however long the list is.
     */
    private val userListObserver = Observer<List<UserInfo>> {
        selectionUsers.clear()
        selectionUsers.addAll(it)
        rootView.findViewById<RecyclerView>(R.id.rvSelection).adapter?.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private val minuteObserver = Observer<Int> {
        // The value is a total in seconds: 150 gives 2 and 30, shown as "2分30秒"; 45 has no whole
        // minute and shows only "45秒".
        val minute = it / 60
        val second = it % 60
        if (minute > 0) {
            rootView.findViewById<TextView>(R.id.tvTimePick).text = "${minute}分${second}秒"
        } else {
            rootView.findViewById<TextView>(R.id.tvTimePick).text = "${second}秒"
        }
    }

    @SuppressLint("SetTextI18n")
    private val secondObserver = Observer<Int> {
        // The value it receives is a count of minutes, as set by showSecondPicker, and is shown
        // with a minute suffix.
        rootView.findViewById<TextView>(R.id.tvTimePick2).text = "${it}分"
    }

    /**
     * These three observers are added in show with the activity as owner, which outlives this
     * block. Removing them here stops a hidden sheet from receiving updates. Each show adds them
     * again.
     */
    override fun hide(animated: Boolean) {
        super.hide(animated)
        roomModel.usersLiveData.removeObserver(userListObserver)
        pkModel.timeSelection.removeObserver(minuteObserver)
        pkModel.timeSelection2.removeObserver(secondObserver)
    }

    override fun getShowAnimation(): Animation =
        AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom)

    override fun getHideAnimation(): Animation =
        AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom)

    override fun getLayoutId(): Int {
        return R.layout.block_pk_create;
    }

    override fun loadData() {
        // Rooms that are not of the nine-mic type get no team mode: the team tab and its panel are
        // hidden and the one-to-one panel is forced visible with the pk tab's background.
        if (AudioRoomManager.getInstance().roomType != Room.ROOM_TYPE_9MICS){
            rootView.findViewById<ConstraintLayout>(R.id.CLPK).visibility = View.VISIBLE;
            rootView.findViewById<ConstraintLayout>(R.id.CLTeamPK).visibility = View.GONE;
            rootView.findViewById<TextView>(R.id.pk).setBackgroundResource(R.drawable.num_bg_0280);
            rootView.findViewById<TextView>(R.id.teamPK).visibility = View.GONE;
        }
        // Starts with "by person" highlighted, the same state the pkTypeSelection observer draws
        // for any value other than 2.
        rootView.findViewById<View>(R.id.vByPerson).isSelected = true
        rootView.findViewById<TextView>(R.id.tvByPerson).isSelected = true
        rootView.findViewById<View>(R.id.vByGift).isSelected = false
        rootView.findViewById<TextView>(R.id.tvByGift).isSelected = false

        // Every click goes to accept. The confirm buttons and time pickers use a 300 ms interval;
        // the others use ViewClickUtils' default.
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.pk), this);
        ViewClickUtils.setThrottledClick(rootView.findViewById<TextView>(R.id.teamPK), this);

        // The root view's id matches no branch in accept, so a tap on the sheet background does
        // nothing there.
        ViewClickUtils.setThrottledClick(rootView, this);
        ViewClickUtils.setThrottledClick(rootView.findViewById<View>(R.id.vByPerson), this);
        ViewClickUtils.setThrottledClick(rootView.findViewById<View>(R.id.vByGift), this);
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<TextView>(R.id.tvConfirm), this,300);
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<TextView>(R.id.tvConfirm2), this,300);
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<ImageView>(R.id.ivTimePick), this,300);
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<TextView>(R.id.tvTimePick), this,300);
        ViewClickUtils.setThrottledClickWithInterval(rootView.findViewById<TextView>(R.id.tvTimePick2), this,300);
        // The filter decides which characters may be typed; the watcher below then caps the text
        // at 10 characters.
        rootView.findViewById<EditText>(R.id.EDPKPently).filters = arrayOf(createTextFilter());

        rootView.findViewById<EditText>(R.id.EDPKPently).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // setText inside afterTextChanged calls this watcher again, but the text is then
                // exactly 10 long, so it does not loop; setSelection(10) keeps the cursor at the
                // end. Example: pasting 12 characters keeps the first 10.
                var newText = rootView.findViewById<EditText>(R.id.EDPKPently).text.toString()
                if (newText.length > 10) {
                    newText = newText.substring(0, 10)
                    rootView.findViewById<EditText>(R.id.EDPKPently).setText(newText)
                    rootView.findViewById<EditText>(R.id.EDPKPently).setSelection(10)
                }
            }
        })

        // Both models are obtained with the activity as owner, so other blocks of the same
        // activity share their state.
        roomModel = ViewModelProvider(activity).get(RoomViewModel::class.java)
        pkModel = ViewModelProvider(activity).get(RoomPKViewModel::class.java)

        if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS){
            // Four columns with the first item spanning the full row: 9 items lay out as a row of
            // 1, then two rows of 4. In other room types no layout manager is set here.
            val layoutManager=GridLayoutManager(rootView.context,4)
            layoutManager.spanSizeLookup=object: GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    if (position==0){
                        return 4
                    }
                    return 1
                }

            }
            rootView.findViewById<RecyclerView>(R.id.rvSelection).layoutManager =layoutManager;

        }
        rootView.findViewById<RecyclerView>(R.id.rvSelection).adapter = SelectionAdapter()

        register()

        // Confirm is enabled only when red and blue are both chosen and pkUsers is null. The same
        // test sits in the red observer too, because either side may be the last to change.
        pkModel.blueSelection.observe(activity, Observer {
            rootView.findViewById<TextView>(R.id.tvConfirm).isEnabled =
                it != null && pkModel.redSelection.value != null && pkModel.pkUsers.value == null
        })

        pkModel.redSelection.observe(activity, Observer {
            rootView.findViewById<TextView>(R.id.tvConfirm).isEnabled =
                it != null && pkModel.blueSelection.value != null && pkModel.pkUsers.value == null
        })

        // A value of 2 means "by gift"; any other value, including 1 and null, draws "by person".
        pkModel.pkTypeSelection.observe(activity, Observer {
            when (it) {
                2 -> {
                    rootView.findViewById<View>(R.id.vByPerson).isSelected = false
                    rootView.findViewById<TextView>(R.id.tvByPerson).isSelected =
                        false
                    rootView.findViewById<View>(R.id.vByGift).isSelected = true
                    rootView.findViewById<TextView>(R.id.tvByGift).isSelected = true
                }
                else -> {
                    rootView.findViewById<View>(R.id.vByPerson).isSelected = true
                    rootView.findViewById<TextView>(R.id.tvByPerson).isSelected =
                        true
                    rootView.findViewById<View>(R.id.vByGift).isSelected = false
                    rootView.findViewById<TextView>(R.id.tvByGift).isSelected = false
                }
            }
        })

        // Fills seat avatars once at load; updateMicAvatar ignores index 0 and any index above 8.
        AudioRoomManager.getInstance().micInfos.forEachIndexed { index, mic ->
            updateMicAvatar(mic.micUser, index)

        }
    }

    /**
     * Reloads users and clears old selections before the observers are added again, so a reopened
     * sheet starts with no red or blue pick. super.show runs last, after the data requests have
     * been made.
     */
    override fun show(animated: Boolean) {
        roomModel.loadUsers()
        pkModel.resetSelections()

        roomModel.usersLiveData.observe(activity, userListObserver)
        pkModel.timeSelection.observe(activity, minuteObserver)
        pkModel.timeSelection2.observe(activity, secondObserver)

        super.show(animated)
    }
    /**
     * One dispatcher for all registered clicks, keyed by view id; ids with no branch are ignored.
     */
    @SuppressLint("ResourceType")
    override fun accept(view: View) {
        when (view.id) {
            // The two tabs switch which panel is visible and swap the highlighted background
            // between the pk and teamPK buttons.
            R.id.pk -> {
                rootView.findViewById<ConstraintLayout>(R.id.CLPK).visibility = View.VISIBLE;
                rootView.findViewById<ConstraintLayout>(R.id.CLTeamPK).visibility = View.GONE;

                rootView.findViewById<TextView>(R.id.pk).setBackgroundResource(R.drawable.num_bg_02e5);
                rootView.findViewById<TextView>(R.id.teamPK).setBackgroundResource(R.drawable.num_bg_0280)
            }
            R.id.teamPK -> {
                rootView.findViewById<ConstraintLayout>(R.id.CLPK).visibility = View.GONE;
                rootView.findViewById<ConstraintLayout>(R.id.CLTeamPK).visibility = View.VISIBLE;
                rootView.findViewById<TextView>(R.id.teamPK).setBackgroundResource(R.drawable.num_bg_02e5);
                rootView.findViewById<TextView>(R.id.pk).setBackgroundResource(R.drawable.num_bg_0280)
            }
            // Only writes the LiveData; the pkTypeSelection observer in loadData redraws the
            // highlight.
            R.id.vByPerson -> {
                pkModel.pkTypeSelection.value = 1
            }
            R.id.vByGift -> {
                pkModel.pkTypeSelection.value = 2
            }
            R.id.ivTimePick, R.id.tvTimePick -> {
                //设置PK时长
                showMinutePicker()
            }

            R.id.tvTimePick2 -> {
                //团战PK时长
                showSecondPicker()
            }
            // Refuses while a one-to-one PK is running or a team PK has its lock set, checked in
            // that order. Otherwise it creates the PK, posts EnterEvent and hides the sheet at
            // once without waiting for a result.
            R.id.tvConfirm -> {
                if (AudioRoomManager.getInstance().hasPkMics()){
                    ToastHelper.showFormat("当前正在个人PK");
                    return;
                }
                if (AudioRoomManager.getInstance().isFireLocked){
                    ToastHelper.showFormat("当前正在团战PK");
                    return;
                }
                pkModel.createPk()
                EventBus.getDefault().post(EnterEvent())
                hideAnimated()
            }
            // Team PK checks, in order: no PK running, a penalty text, and at least one occupied
            // seat per team. Seats 1, 2, 5 and 6 count as red and seats 3, 4, 7 and 8 as blue, so
            // micInfos must hold at least 9 entries.
            R.id.tvConfirm2 -> {
                if (AudioRoomManager.getInstance().hasPkMics()){
                    ToastHelper.showFormat("当前正在个人PK");
                    return;
                }
                if (AudioRoomManager.getInstance().isFireLocked){
                    ToastHelper.showFormat("当前正在团战PK");
                    return;
                }
                if (rootView.findViewById<EditText>(R.id.EDPKPently).text == null || rootView.findViewById<EditText>(R.id.EDPKPently).text.length < 1){
                    ToastHelper.showFormat("您还未填写惩罚内容");
                    return ;
                }
                if (AudioRoomManager.getInstance().micInfos[1].micUser == null && AudioRoomManager.getInstance().micInfos[2].micUser == null && AudioRoomManager.getInstance().micInfos[5].micUser == null && AudioRoomManager.getInstance().micInfos[6].micUser == null) {
                    ToastHelper.showFormat("红队至少需要一人");
                    return
                }
                if (AudioRoomManager.getInstance().micInfos[3].micUser == null && AudioRoomManager.getInstance().micInfos[4].micUser == null && AudioRoomManager.getInstance().micInfos[7].micUser == null && AudioRoomManager.getInstance().micInfos[8].micUser == null) {
                    ToastHelper.showFormat("蓝队至少需要一人");
                    return
                }

                // Duration falls back to 1 minute when no value has been picked. Selections are
                // reset and the sheet is hidden only once the returned LiveData emits, so a
                // request that never emits leaves the sheet open.
                micsViewModel.sendMicAction(AudioRoomManager.getInstance().roomId, pkModel.timeSelection2.value ?: 1, rootView.findViewById<EditText>(R.id.EDPKPently).text.toString()).observe(activity, Observer {
                    pkModel.resetSelections()

                    EventBus.getDefault().post(EnterEvent())
                    hideAnimated()
                })

            }
        }
    }
    /**
     * Returning "" rejects the inserted text; returning source.toString() keeps it as typed. An
     * empty source, as on deletion, also returns "", so deletions still go through. Each check
     * looks at the whole inserted source rather than the character at i. Example: pasting "好a"
     * fails containsNonChinese, shows the toast and inserts nothing.
     */
    fun createTextFilter(): InputFilter {
        return InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
            if (TextUtils.isEmpty(source)) {
                return@InputFilter ""
            }
            for (i in start until end) {
                // Any character outside the range in containsNonChinese, such as a digit, a space
                // or a Latin letter, rejects the whole insertion.
                if (containsNonChinese(source!!) || containsLatinLetters(source) || source.toString().contains("。") || source.toString().contains("，")) {
                    // 输入包含非汉字、字母或标点时拒绝输入
                    ToastHelper.showFormat("惩罚内容只能输入文字");
                    return@InputFilter ""
                }
                // Each inserted character is looked up in the string below, not as a regex match,
                // even though the string is written as a character class. It fires when any
                // inserted character is one of the listed characters.
                if (source.any { restrictedText.contains(it) }) {
                    // 惩罚的字符不能输入限制的文字
                    return@InputFilter ""
                }
            }
            // Reached only when every check passed, so the inserted text is kept unchanged.
            source.toString()
        }
    }

    /**
     * Used only as a set of characters through contains(Char), so the square brackets are members
     * of that set too.
     */
    val restrictedText = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"

    /**
     * Shows the sheet and logs an "enter_pk" tracking event. Handlers are called only while this
     * instance is registered with EventBus, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HideEvent) {
        showAnimated()
        EventTracker.trackEvent(activity, "enter_pk", null, null)
    }

    /**
     * Compiles the pattern on every call. find returns true at the first character outside the
     * range, and false for empty input.
     */
    fun containsNonChinese(str: CharSequence): Boolean {
        val pattern: Pattern = Pattern.compile("[^\u4E00-\u9FA5]")
        val matcher: Matcher = pattern.matcher(str)

        return matcher.find()
    }
    /**
     * True when the input contains any ASCII letter. Such input also returns true from
     * containsNonChinese, which the filter checks first.
     */
    fun containsLatinLetters(str: CharSequence):  Boolean {
        val pattern: Pattern = Pattern.compile(".*[a-zA-Z]+.*")
        return pattern.matcher(str).find()
    }

    /**
     * Hides the sheet whenever a StartEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StartEvent) {
        hideAnimated()
    }

    /**
     * On a seat change, redraws all eight seat avatars and reloads users; the grid updates through
     * userListObserver while it is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicSeatEvent) {
        AudioRoomManager.getInstance().micInfos.forEachIndexed { index, mic ->
            updateMicAvatar(mic.micUser, index)
        }
        roomModel.loadUsers()
    }

    /**
     * Seats 1 to 8 map to head1 to head8. Index 0 and any other index are ignored. An empty seat
     * passes a null avatar, and ic_mic_default is given as the fallback image.
     */
    private fun updateMicAvatar(info: UserInfo?, index: Int) {
        when (index) {
            1 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head1),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            2 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head2),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            3 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head3),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            4 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head4),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            5 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head5),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            6 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head6),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            7 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head7),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
            8 -> {
                ImageLoader.loadImageWithFallback(
                    rootView.context,
                    rootView.findViewById(R.id.head8),
                    UrlResolver.getRealHeadPath(info?.avatar),
                    R.mipmap.ic_mic_default
                )
            }
        }

    }

    /**
     * The first column is minutes 0 to 10. For 0 minutes the second column starts at 10 seconds,
     * making 10 seconds the minimum; for 10 minutes it holds only "0 秒", making 600 seconds the
     * maximum.
     */
    private fun showMinutePicker() {
        val options1Items: MutableList<String> = ArrayList()
        val options2Items: MutableList<List<String>> = ArrayList()
        //选项1
        for (i in 0..10) {
            options1Items.add("$i 分")
            val options2Items_01: MutableList<String> = ArrayList()
            if (i == 0) {
                for (j in 10..59) {
                    options2Items_01.add("$j 秒")
                }
            } else if (i == 10) {
                options2Items_01.add("0 秒")
            } else {
                for (j in 0..59) {
                    options2Items_01.add("$j 秒")
                }
            }
            options2Items.add(options2Items_01)
        }

        val pvOption =
            OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    val seconds: String = if (options1 == 0) {
                        (options2 + 10).toString()
                    } else {
                        (options1 * 60 + options2).toString()
                    }
                    // Stored as seconds; minuteObserver formats the label from it.
                    pkModel.timeSelection.value = seconds.toInt()
                }
            }).setCancelText(activity.getString(R.string.cancel_s))
                .setSubmitText(activity.getString(R.string.confirm)).setSubCalSize(18).setContentTextSize(18)
                .setOutSideCancelable(true)
                .setTitleColor(CommonUtils.getColor(R.color.num_text_006c))
                .setTextColorCenter(CommonUtils.getColor(R.color.num_text_006c)).setCancelColor(
                    CommonUtils.getColor(R.color.num_text_00fa)
                ).setTextColorCenter(CommonUtils.getColor(R.color.num_text_006c)).setSubmitColor(CommonUtils.getColor(R.color.num_accent_0183))
                .setTitleBgColor(
                    CommonUtils.getColor(R.color.num_text_0204)
                ).setBgColor(CommonUtils.getColor(R.color.num_text_0204)).isCenterLabel(false)
                .isDialog(false).build<String>()
        //二级选择器
        pvOption.setPicker(options1Items, options2Items)
        pvOption.show()
    }

    /**
     * The list holds 1, 5 and then 10 to 30 minutes, 23 entries in all.
     */
    private fun showSecondPicker() {
        val options1Items: MutableList<String> = ArrayList()
        options1Items.add("1 分")
        options1Items.add("5 分")
        for (i in 10..30) {
            options1Items.add("$i 分")
        }

        val pvOption =
            OptionsPickerBuilder(activity, object : OnOptionsSelectListener {
                override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                    //返回的分别是三个级别的选中位置
                    val minutes: String = when (options1) {
                        0 -> 1
                        1 -> 5
                        else -> 10 + (options1 - 2)
                    }.toString()

                    pkModel.timeSelection2.value = minutes.toInt()
                }
            }).setCancelText(activity.getString(R.string.cancel_s))
                .setSubmitText(activity.getString(R.string.confirm)).setSubCalSize(18).setContentTextSize(18)
                .setOutSideCancelable(true)
                .setTitleColor(CommonUtils.getColor(R.color.num_text_006c))
                .setTextColorCenter(CommonUtils.getColor(R.color.num_text_006c)).setCancelColor(
                    CommonUtils.getColor(R.color.num_text_00fa)
                ).setTextColorCenter(CommonUtils.getColor(R.color.num_text_006c)).setSubmitColor(CommonUtils.getColor(R.color.num_accent_0183))
                .setTitleBgColor(
                    CommonUtils.getColor(R.color.num_text_0204)
                ).setBgColor(CommonUtils.getColor(R.color.num_text_0204)).isCenterLabel(false)
                .isDialog(false).build<String>()
        //单级选择器
        pvOption.setPicker(options1Items)

        pvOption.show()
    }

    /**
     * The item count does not depend on selectionUsers. Positions without a user bind null and
     * show the placeholder.
     */
    inner class SelectionAdapter :
        RecyclerView.Adapter<SelectionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionViewHolder {
            return SelectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_on_bind_view_9, parent, false)
            )
        }

        override fun onBindViewHolder(holder: SelectionViewHolder, position: Int) {
            // getOrNull turns positions past the end of the list into null rather than throwing.
            holder.bind(selectionUsers.getOrNull(position))
        }

        override fun getItemCount(): Int {
            // Nine cells in nine-mic rooms, matching the grid whose first cell spans a full row;
            // ten cells otherwise.
            return if (AudioRoomManager.getInstance().roomType == Room.ROOM_TYPE_9MICS) 9 else 10;
        }
    }

    inner class SelectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(info: UserInfo?) {
            // The click listener is cleared because holders are recycled, and an old listener
            // would otherwise act on a user this cell no longer shows.
            if (info == null) {
                itemView.setOnClickListener(null)
                itemView.findViewById<RoundImageView>(R.id.ivAvatar).visibility =
                    View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivSelect).visibility =
                    View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivPlaceholder).visibility = View.VISIBLE
            } else {
                GlideImageLoader.loadImage(
                    itemView.findViewById(R.id.ivAvatar),
                    UrlResolver.getRealHeadPath(info.avatar),
                    R.mipmap.ic_pic_default_oval
                )

                val uid = info.uid
                // The border and badge follow the current red and blue uids; red is checked first.
                if (uid == pkModel.redSelection.value) {
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                        .setBorderColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.num_accent_01ac
                            )
                        )
                    itemView.findViewById<ImageView>(R.id.ivSelect)
                        .setBackgroundResource(R.mipmap.icon_pk_selection_red)
                } else if (uid == pkModel.blueSelection.value) {
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                        .setBorderColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.num_accent_00a8
                            )
                        )
                    itemView.findViewById<ImageView>(R.id.ivSelect)
                        .setBackgroundResource(R.mipmap.icon_pk_selection_blue)
                } else {
                    itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                        .setBorderColor(
                            ContextCompat.getColor(
                                itemView.context,
                                android.R.color.transparent
                            )
                        )
                    itemView.findViewById<ImageView>(R.id.ivSelect)
                        .setBackgroundResource(R.drawable.num_bg_019a)
                }

                itemView.findViewById<RoundImageView>(R.id.ivAvatar).visibility =
                    View.VISIBLE
                itemView.findViewById<ImageView>(R.id.ivPlaceholder).visibility =
                    View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.ivSelect).visibility =
                    View.VISIBLE
                // A tap on the current red or blue user clears that side. Otherwise red is filled
                // first, then blue, and a tap when both are taken does nothing. Example: tap A, A
                // is red; tap B, B is blue; tap C, no change; tap A again, red clears; tap C, C is
                // red. Only this cell is redrawn here, and the observers in loadData update the
                // confirm button.
                itemView.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View) {
                        // Read inside the listener, so it uses the info captured by the latest
                        // bind of this holder.
                        val uid = info.uid
                        val name = info.userName
                        if (uid == pkModel.redSelection.value) {
                            pkModel.redSelection.value = null
                            pkModel.redName.value = null
                            itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                                .setBorderColor(
                                    ContextCompat.getColor(
                                        itemView.context,
                                        android.R.color.transparent
                                    )
                                )
                            itemView.findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.drawable.num_bg_019a)
                        } else if (uid == pkModel.blueSelection.value) {
                            pkModel.blueSelection.value = null
                            pkModel.blueName.value = null
                            itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                                .setBorderColor(
                                    ContextCompat.getColor(
                                        itemView.context,
                                        android.R.color.transparent
                                    )
                                )
                            itemView.findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.drawable.num_bg_019a)
                        } else if (pkModel.redSelection.value == null && pkModel.blueSelection.value != uid) {
                            pkModel.redSelection.value = uid
                            pkModel.redName.value = name
                            itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                                .setBorderColor(
                                    ContextCompat.getColor(itemView.context, R.color.num_accent_01ac)
                                )
                            itemView.findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.mipmap.icon_pk_selection_red)
                        } else if (pkModel.blueSelection.value == null && pkModel.redSelection.value != uid) {
                            pkModel.blueSelection.value = uid
                            pkModel.blueName.value = name
                            itemView.findViewById<RoundImageView>(R.id.ivAvatar)
                                .setBorderColor(
                                    ContextCompat.getColor(itemView.context, R.color.num_accent_00a8)
                                )
                            itemView.findViewById<ImageView>(R.id.ivSelect)
                                .setBackgroundResource(R.mipmap.icon_pk_selection_blue)
                        }
                    }

                })
            }
        }
    }
}
