/*
 * Shows three tarot cards in a bottom-anchored dialog and keeps each card's flip state in step
 * with a view model. The init block inflates the data-bound layout, sets up the window and
 * subscribes to the user list. Each list that arrives fills userDetails and the three cardState
 * counters, and refreshCard passes each index through updateCard to bindCard, which draws the
 * card. flipCard submits the next state for one card and redraws it when the request answers.
 * Every observer is tied to the activity's lifecycle, and most methods use activity!!, so activity
 * must stay non-null while the dialog is in use.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.TarotDialogBinding
import com.jalvetor.mutter.ui.room.bean.TarotUserDetail
import com.jalvetor.mutter.utils.ImageLoader

class TarotDialog constructor(activity: ComponentActivity) : Dialog(activity, R.style.num_dialog_style_00f0){
    var binding: TarotDialogBinding? = null
        private set
    /**
     * Built on first use, which is observeUserDetails during init. The cast means the activity
     * passed in must also be a FragmentActivity, or this access throws.
     */
    val viewModel: TarotViewModel by lazy {
        TarotViewModel(this.activity!!.application).apply { bindActivity(this@TarotDialog.activity as FragmentActivity) }
    }
    var userDetails: List<TarotUserDetail>? = null
    /**
     * Per-card state: 0 leaves the back as it is, 1 and 2 hide the back with different captions,
     * and flipCard stops at 2. Each counter starts at 0 until a list arrives.
     */
    var cardState1 = 0
    var cardState2 = 0
    var cardState3 = 0
    /**
     * Declared above the init block so it is already assigned when initLayout, the view model and
     * the observers read it.
     */
    var activity: ComponentActivity? = activity

    init {
        initLayout()
    }

    private fun initLayout() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.tarot_dialog, null, false)
        setContentView(binding!!.root)
        binding!!.setDialog(this)
        setCancelable(true)
        setupWindow()

        // 订阅用户的塔罗详情
        observeUserDetails()
    }

    /**
     * 订阅用户的塔罗详情相关的 LiveData
     */
    private fun observeUserDetails() {
        // Only the first three entries set a counter; later entries are stored in userDetails, but
        // refreshCard ignores their indexes. A shorter list leaves the missing cards untouched.
        viewModel.loadTarotUsers().observe(activity!!, Observer { userDetailList ->
            userDetails = userDetailList
            // 遍历用户详情，更新 cardState
            userDetailList.forEachIndexed { index, detail ->
                when (index) {
                    0 -> { cardState1 = detail.tarotState }
                    1 -> { cardState2 = detail.tarotState }
                    2 -> { cardState3 = detail.tarotState }
                }
                refreshCard(index)
            }
        })
    }

    private fun setupWindow() {
        val window: Window? = window
        window?.let {
            // 设置窗口位置
            val lp = it.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The attributes are applied to the decor view's layout params, which place the
            // content at the bottom, full width, with height fitted to the content.
            it.decorView.layoutParams = lp

            // 设置软键盘模式
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

            // 内容布局延伸到状态栏下
            it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        //强行沉浸式
        ImmersionBar.with(activity as Activity, this).init()
    }

    /**
     * 更新指定卡片的展示
     */
    fun updateCard(index: Int, state: Int) {
        // userDetails must hold an entry at index, or the !! or the list lookup throws. Indexes
        // other than 0 to 2 do nothing.
        when (index) {
            0 -> with(binding!!) {
                bindCard(state, CardBack01, CardN01, CardImg01, cardBg01, CardBT01, userDetails!![index])
            }
            1 -> with(binding!!) {
                bindCard(state, CardBack02, CardN02, CardImg02, cardBg02, CardBT02, userDetails!![index])
            }
            2 -> with(binding!!) {
                bindCard(state, CardBack03, CardN03, CardImg03, cardBg03, CardBT03, userDetails!![index])
            }
        }
    }

    /**
     * 翻转卡片
     */
    fun flipCard(index: Int) {
        // Only the three shown cards can be flipped.
        if (index!= 0 && index != 1 && index != 2) return

        // cardState 为 2 时不再进行任何操作
        if (when (index) {
                0 -> cardState1
                1 -> cardState2
                2 -> cardState3
                else -> 0
            } == 2) return

        // 提交卡片状态，成功后更新卡片
        val userDetailId = userDetails!![index].id.toInt()
        // Read once here so the callback below uses the state from the moment of the tap. Example:
        // card 2 at state 0 submits 1; when the result arrives, cardState2 becomes 1 and the card
        // redraws with its back hidden. A second flip submits 2, after which the check above
        // blocks further flips.
        val currentState = when (index) {
            0 -> cardState1
            1 -> cardState2
            2 -> cardState3
            else -> 0
        }

        // Each call registers a new observer on the returned LiveData. The delivered value is not
        // read, so any delivery redraws the card with the submitted state.
        viewModel.submitTarotAction(userDetailId, currentState + 1).observe(activity!!, Observer {
            when (index) {
                0 -> {
                    // This sets the counter to currentState + 1, the state that was submitted,
                    // whatever the counter holds when the callback arrives.
                    cardState1 = currentState + 1
                    updateCard(index, cardState1)
                }
                1 -> {
                    cardState2 = currentState + 1
                    updateCard(index, cardState2)
                }
                2 -> {
                    cardState3 = currentState + 1
                    updateCard(index, cardState3)
                }
            }
        })
    }

    /**
     * 订阅塔罗详情，并通过其数据控制卡片展示
     */
    fun observeCards() {
        // Every back is made visible first because bindCard only hides backs, for states 1 and 2.
        // Without this, a card whose new state is 0 would keep a back hidden by an earlier list.
        viewModel.loadTarotDetails().observe(activity!!, Observer { userDetailList ->
            binding!!.CardBack01.visibility = View.VISIBLE
            binding!!.CardBack02.visibility = View.VISIBLE
            binding!!.CardBack03.visibility = View.VISIBLE

            // 更新用户列表
            userDetails = userDetailList
            // 遍历用户详情，更新 cardState
            userDetailList.forEachIndexed { index, detail ->
                when (index) {
                    0 -> cardState1 = detail.tarotState
                    1 -> cardState2 = detail.tarotState
                    2 -> cardState3 = detail.tarotState
                }
                refreshCard(index)
            }
        })
    }

    /**
     * 按当前状态刷新指定卡片的展示
     */
    fun refreshCard(index: Int){
        // Reads the card's counter, so it must run after the counters are set from a new list.
        when (index) {
            0 -> updateCard(index, cardState1)// 更新第一张卡片的状态
            1 -> updateCard(index, cardState2)// 更新第二张卡片的状态
            2 -> updateCard(index, cardState3)// 更新第三张卡片的状态
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindCard(
        state:Int,
        bg: ImageView,
        nu: ImageView,
        img: ImageView,
        name: ConstraintLayout,
        bt: ImageView,
        tarotUserDetail: TarotUserDetail
    ) {
        ImageLoader.loadConvertedImage(
            activity!!, img, UrlResolver.toImageUrl(
                tarotUserDetail.icon
            )
        )
        // Values outside 1 to 10 leave whatever number image the view already shows.
        when (tarotUserDetail.cardNum) {
            1 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_yi_blue))
            2 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_er_blue))
            3 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_san_blue))
            4 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_si_blue))
            5 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_wu_blue))
            6 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_liu))
            7 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_qi_blue))
            8 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_ba_blue))
            9 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_jiu_blue))
            10 -> nu.setImageDrawable(activity!!.getDrawable(R.drawable.tarot_nu_shi_blue))
        }
        // The face picks both the name background and the tint over the number image. Other values
        // keep the previous background and tint.
        when (tarotUserDetail.cardFace) {
            1 -> {
                name.background = activity!!.getDrawable(R.drawable.tarot_bg_2)
                nu.setColorFilter(Color.parseColor("#8BFFFF"))
            }
            2 -> {
                name.background = activity!!.getDrawable(R.drawable.tarot_bg_3)
                nu.setColorFilter(Color.parseColor("#FFEA4F"))
            }
            3 -> {
                name.background = activity!!.getDrawable(R.drawable.tarot_bg_4)
                nu.setColorFilter(Color.parseColor("#F25CFF"))
            }
            4 -> {
                name.background = activity!!.getDrawable(R.drawable.tarot_bg_5)
                nu.setColorFilter(Color.parseColor("#BEFFBF"))
            }
        }

        // State 0 leaves the back's visibility as it is, so only observeCards makes backs visible
        // again.
        when (state) {
            0 -> bt.setImageDrawable(activity!!.getDrawable(com.jalvetor.mutter.R.drawable.tarot_text_fzjg))
            1 -> {
                bg.visibility= View.GONE
                bt.setImageDrawable(activity!!.getDrawable(com.jalvetor.mutter.R.drawable.tarot_text_fp))
            }
            2 -> {
                bg.visibility= View.GONE
                bt.setImageDrawable(activity!!.getDrawable(com.jalvetor.mutter.R.drawable.tarot_text_xdqs))
            }
        }
    }

    companion object {
        private val TAG = TarotDialog::class.java.simpleName

        /**
         * Same as calling the constructor.
         */
        fun create(activity: ComponentActivity) = TarotDialog(activity)
    }
}
