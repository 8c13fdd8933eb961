/*
 * Shows a centred room dialog that offers three gift goods and lets the user buy the unbought ones
 * in one request. The goods are chosen by whether the logged-in user is new (type 1) or not (type
 * 2). Construction inflates the layout and sets the type. The goods then load either at once or
 * after the intro SVGA finishes, depending on a stored flag. Requests go from UserGiftRepository
 * through UserGiftViewModel, which wraps each one in a fresh LiveData observed against the host
 * activity. Selection state lives in three flag/id pairs, which sendGift joins into a
 * comma-separated id list before it refreshes the room's gift block and closes.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.utils.StringUtils
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.analytics.EventTracker
import com.jalvetor.mutter.room.StatisticsManager
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.databinding.NewOrOldUserOfGiftBinding
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.ui.personalcenter.activity.MyWalletPerActivity
import com.jalvetor.mutter.ui.room.bean.UserGiftGoodsListBean
import com.jalvetor.mutter.ui.room.block.RoomGiftBlock
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastHelper

/**
 * 新老用户礼物dialog
 */
class NewOrOldUserOfGift(activity: ComponentActivity, roomGiftBlock: RoomGiftBlock) :
    Dialog(activity, R.style.SoulChatDialog) {
    companion object {
        private val TAG = NewOrOldUserOfGift::class.java.simpleName

        /**
         * Works the same as calling the constructor, so initView runs at once and the goods
         * request may start before show() is called.
         */
        fun create(activity: ComponentActivity, roomGiftBlock: RoomGiftBlock): NewOrOldUserOfGift {
            return NewOrOldUserOfGift(activity, roomGiftBlock)
        }
    }

    var binding: NewOrOldUserOfGiftBinding? = null
        private set
    /**
     * Stays null until the first list of at least three goods arrives; toggleGiftSelection and
     * sendGift do nothing while it is null.
     */
    private var goodsList: List<UserGiftGoodsListBean>? = null
    /**
     * These are per-slot selection flags for slots 1 to 3. Each pairs with the matching
     * selectedIds field below, which holds "id," while selected and "" otherwise.
     */
    private var selected1 = false
    private var selected2 = false
    private var selected3 = false
    private var signature = ""
    private var dataHolder = DownloadManager()
    /**
     * Set in bindViews to 1 for a new user and 2 otherwise. It is passed both as the goods list
     * type and as the shop type when buying.
     */
    private var giftType = 2
    private var signatureShown =
        SharedPrefsHelper.getInstance().getBooleanOrDefault(
            "SIGNATURE_IMG" + StringUtils.convert(signature),
            false
        )
    private var selectedIds1 = ""
    private var selectedIds2 = ""
    private var selectedIds3 = ""
    /**
     * Created on first access rather than at construction, using the host activity's Application;
     * the cast assumes the host is a FragmentActivity.
     */
    val viewModel by lazy {
        UserGiftViewModel(this.activity!!.application).apply {
            bindActivity(this@NewOrOldUserOfGift.activity as FragmentActivity)
        }
    }
    /**
     * Must stay above the init block: Kotlin runs property initializers and init blocks in source
     * order, so activity and giftBlock are already set when initView reaches setupWindow and
     * observeGiftGoods.
     */
    var activity: ComponentActivity? = activity
        private set
    var giftBlock: RoomGiftBlock? = roomGiftBlock
        private set


    init {
        initView()
    }

    /**
     * The binding has to exist before bindViews reads its views, and every later !! on binding
     * relies on this call having run during construction.
     */
    private fun initView() {
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.new_or_old_user_of_gift, null, false
        )
        setContentView(binding!!.root)
        binding!!.listener = this
        setupWindow()
        bindViews()
    }

    private fun bindViews() {
        binding!!.apply {
            // A null user and a null newUser both count as not new, which gives type 2.
            if (LoginManager.getInstance().user?.newUser == true) {
                giftType = 1
                layoutUserTag.setImageResource(R.drawable.new_gift_bg)
            } else {
                giftType = 2
                layoutUserTag.setImageResource(R.drawable.old_gift_bg)
            }
            // The flag defaults to false, so unless true is stored the goods load immediately.
            // When it is true, the first panel stays up and the goods load only once the SVGA
            // loaded into layoutUserTag finishes.
            if (!SharedPrefsHelper.getInstance()
                    .getBooleanOrDefault("ROOM_GIFT_FIRST_GET", false)
            ) {
                observeGiftGoods()
            } else {
                CLBase01.visibility = View.VISIBLE
                CLBase02.visibility = View.GONE
                layoutUserTag.setCallback(object : com.opensource.svgaplayer.SVGACallback {
                    override fun onFinished() {
                        observeGiftGoods()
                    }

                    override fun onStep(frame: Int, progress: Double) {
                    }

                    override fun onRepeat() {
                    }
                })
            }
        }
    }

    /**
     * Centres the dialog at its content size, keeps the soft keyboard hidden and lets content lay
     * out under the system bars. ImmersionBar is then applied for this dialog on the host
     * activity.
     */
    private fun setupWindow() {
        window?.apply {
            val layoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            decorView.setLayoutParams(layoutParams)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        ImmersionBar.with(activity as Activity, this).init()
    }


    /**
     * Each call starts a new request and a new LiveData observed against the host activity, so the
     * observer ends with the activity's lifecycle, not with the dialog's dismissal.
     */
    private fun observeGiftGoods() {
        viewModel.loadGiftGoods(giftType)
            .observe(activity!!, Observer {
                if (it.size < 3) return@Observer
                setGoodsList(it)
                binding!!.apply {
                    // INVISIBLE rather than GONE keeps the first panel's space in the layout while
                    // the goods panel is shown.
                    CLBase01.visibility = View.INVISIBLE
                    CLBase02.visibility = View.VISIBLE

                    // Indexes 0 to 2 directly, so the list must hold at least three goods; shorter
                    // lists, such as the one-bean fallback, are skipped above.
                    ImageLoader.loadImage(activity!!, giftPic1, it[0].goodsIocn)
                    picName1.text = it[0].goodsName
                    coin1.text = it[0].goodsWorth.toString() + "币"
                    // The sureGiftBg overlay is shown only for goods not yet bought, which matches
                    // the isBuy check in toggleGiftSelection. Nothing here hides it again.
                    if (!it[0].isBuy) {
                        sureGiftBg1.visibility = View.VISIBLE
                    }
                    ImageLoader.loadImage(activity!!, giftPic2, it[1].goodsIocn)
                    picName2.text = it[1].goodsName
                    coin2.text = it[1].goodsWorth.toString() + "币"
                    if (!it[1].isBuy) {
                        sureGiftBg2.visibility = View.VISIBLE
                    }
                    ImageLoader.loadImage(activity!!, giftPic3, it[2].goodsIocn)
                    picName3.text = it[2].goodsName
                    coin3.text = it[2].goodsWorth.toString() + "币"
                    if (!it[2].isBuy) {
                        sureGiftBg3.visibility = View.VISIBLE
                    }

                }
            })
    }

    /**
     * Slot numbers are 1-based, so 1 to 3 map to indexes 0 to 2. Any other number, a null list or
     * an already bought good leaves the state unchanged. Tapping twice restores the unselected
     * state: a good with giftId 12 in slot 1 gives "12," and then "".
     */
    fun toggleGiftSelection(i: Int) {
        binding!!.apply {
            goodsList?.let {
                when (i) {
                    1 -> {
                        if (!it[0].isBuy) {
                            selected1 = !selected1
                            if (selected1) {
                                selectedIds1 = it[0].giftId.toString() + ","
                                sureGift1.visibility = View.VISIBLE
                            } else {
                                selectedIds1 = ""
                                sureGift1.visibility = View.GONE
                            }
                        }
                    }
                    2 -> {
                        if (!it[1].isBuy) {
                            selected2 = !selected2
                            if (selected2) {
                                selectedIds2 = it[1].giftId.toString() + ","
                                sureGift2.visibility = View.VISIBLE
                            } else {
                                selectedIds2 = ""
                                sureGift2.visibility = View.GONE
                            }
                        }
                    }
                    3 -> {
                        if (!it[2].isBuy) {
                            selected3 = !selected3
                            if (selected3) {
                                selectedIds3 = it[2].giftId.toString() + ","
                                sureGift3.visibility = View.VISIBLE
                            } else {
                                selectedIds3 = ""
                                sureGift3.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Loads the new-user or old-user SVGA into layoutUserTag according to giftType. It then stores
     * false for the first-get flag, so a dialog built later loads its goods in bindViews without
     * waiting for an animation.
     */
    fun playIntroAnimation() {
        if (giftType == 1) {
            binding!!.let {
                it.layoutUserTag.apply {
                    SvgaUtils.loadAssetSvga(
                        this,
                        "roomgift/roomgift.svga",
                        false
                    )
                }
            }
        } else {
            binding!!.let {
                it.layoutUserTag.apply {
                    SvgaUtils.loadAssetSvga(
                        this,
                        "roomgift/roomgift2.svga",
                        false
                    )
                }
            }
        }
        SharedPrefsHelper.getInstance()
            .putBoolean("ROOM_GIFT_FIRST_GET", false)
    }

    /**
     * Every selected slot adds at least two characters (a digit and a comma), so a length under 2
     * means nothing is selected. The last character, always a trailing comma, is then dropped:
     * slots 1 and 3 with ids 12 and 34 give "12,34," and then "12,34".
     */
    fun sendGift() {
        val ids: String = selectedIds1 + selectedIds2 + selectedIds3
        if (ids.length < 2) {
            ToastHelper.showFormat("请选择礼物")
            return
        }
        val removeAt: String = ids.subSequence(0, ids.length - 1).toString()
        goodsList?.let {
            viewModel.buyGift(removeAt, giftType)
                .observe(activity!!, Observer {
                    if (it is Int && (it == 60022 || it == 60021)) {
                        val intent = Intent(activity!!, MyWalletPerActivity::class.java)
                        activity!!.startActivity(intent)
                        EventTracker.trackEvent(
                            activity!!,
                            "click_pay_entrance",
                            "page_from",
                            "gift_giving"
                        )
                        StatisticsManager.getInstance().trackEvent("giftboard_rechargeBtn_click")
                    }
                    giftBlock!!.observeGoods()
                    dismiss()
                })
        }
    }


    /**
     * Called from the goods observer once a list of three or more arrives. Replacing the list does
     * not reset the selection flags or ids.
     */
    fun setGoodsList(mGoodsList: List<UserGiftGoodsListBean>?) {
        this.goodsList = mGoodsList
    }


    /**
     * Both methods return a new LiveData for each call and also pass every failure to
     * errorLiveData, after any toast has been shown.
     */
    class UserGiftViewModel(application: Application) :
        BaseViewModel<UserGiftRepository>(application) {

        fun loadGiftGoods(
            type: Int
        ): MutableLiveData<List<UserGiftGoodsListBean>> {
            val liveData = MutableLiveData<List<UserGiftGoodsListBean>>()
            rxBinder.subscribe(
                repository.fetchGiftGoods(type),
                io.reactivex.functions.Consumer<List<UserGiftGoodsListBean>> {
                    // A null list is replaced by a one-item list holding an empty bean, so
                    // observers still receive a value.
                    if (it != null) {
                        liveData.value = it
                    } else {
                        liveData.value = mutableListOf(UserGiftGoodsListBean())
                    }
                },
                io.reactivex.functions.Consumer<Throwable> {
                    if (it is ResultException) {
                        // Code 0 is treated as empty data and posts the same one-bean list. Other
                        // codes only toast the message and post nothing to liveData.
                        if (it.code == 0) {
                            liveData.value = mutableListOf(UserGiftGoodsListBean())
                        } else {
                            ToastHelper.showFormat(it.message.toString())
                        }
                    }
                    errorLiveData.value = it
                })
            return liveData
        }

        /**
         * 购买礼物
         */
        fun buyGift(
            giftId: String,
            shopType: Int
        ): MutableLiveData<Any> {
            val liveData = MutableLiveData<Any>()
            rxBinder.subscribe(
                repository.buyGift(giftId, shopType),
                io.reactivex.functions.Consumer<Any> {
                    // A null body posts "", so the dialog's observer still runs its refresh and
                    // dismiss.
                    if (it != null) {
                        liveData.value = it
                        ToastHelper.showFormat("购买成功")
                    } else {
                        liveData.value = ""
                    }
                },
                io.reactivex.functions.Consumer<Throwable> {
                    if (it is ResultException) {
                        // Code 0 counts as a successful purchase. 60021 and 60022 post the code as
                        // an Int so the dialog can route to the wallet. Any other code posts
                        // nothing.
                        when (it.code) {
                            0 -> {
                                liveData.value = ""
                                ToastHelper.showFormat("购买成功")
                            }
                            60022 -> {
                                liveData.value = 60022
                                ToastHelper.showFormat("金币不足")
                            }
                            60021 -> {
                                liveData.value = 60021
                                ToastHelper.showFormat("金币不足")
                            }
                            else -> {
                                ToastHelper.showFormat(it.message.toString())
                            }
                        }
                    }
                    errorLiveData.value = it
                })
            return liveData
        }

    }

    /**
     * Thin pass-through to RoomRequests; type and shop type come straight from giftType.
     */
    class UserGiftRepository : BaseMarker {
        fun fetchGiftGoods(type: Int): io.reactivex.Flowable<BaseResult<List<UserGiftGoodsListBean>>> {
            return RoomRequests.fetchUserGiftGoodsList(type)
        }

        /**
         * giftId is the comma-joined id string built by sendGift, for example "12,34".
         */
        fun buyGift(giftId: String, type: Int): io.reactivex.Flowable<BaseResult<Any>> {
            return RoomRequests.buyGiftGoods(giftId, type)
        }
    }

}
