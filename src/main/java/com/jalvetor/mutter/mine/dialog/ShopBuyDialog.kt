/*
 * Shows a full-screen purchase preview for one shop item. bindShopInfo shows the dialog, marks it
 * active, clears the previous preview and stores the item. It then picks a preview from the item's
 * type and a footer from the mode, the activeGift flag and cgoodsNum. Previews that finish later,
 * such as Glide loads or showAnim, first check active, isShowing and that the goods id or pic
 * still matches shopInfo, so a late result for an earlier item is dropped. Clicking one of up to
 * three option slots sets selectedBean, which notifyPurchase and notifySelect fill with the
 * parent's pic and name before handing it to the callbacks.
 */
package com.jalvetor.mutter.mine.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.balance.GoodsDownloadManager
import com.jalvetor.mutter.databinding.MineDialogShopBuyBinding
import com.jalvetor.mutter.room.GoodsFileNames
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.UriFileUtils
import com.jalvetor.mutter.utils.NinePatchBuilder
import com.jalvetor.mutter.utils.DateUtils
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaPreloader
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.GoodsAnimationCache
import com.opensource.svgaplayer.SVGACallback
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File

/**
 * The view is inflated once in the constructor, and each bindShopInfo call rebinds the same views
 * to a new item.
 */
class ShopBuyDialog(val mContext: Context) : AppCompatDialog(mContext, R.style.full_window_dialog) {

    private var binding: MineDialogShopBuyBinding? = null

    /**
     * Set only by bindShopInfo, including to null, and read by the delayed loaders to discard
     * results that belong to an item shown earlier.
     */
    var shopInfo: ShopInfoPurBean? = null
        private set

    /**
     * Receives selectedBean from notifyPurchase; the default does nothing, so nothing happens
     * until a caller assigns it.
     */
    var purchaseCallback: (ShopInfoPurBean?) -> Unit = { }

    var selectCallback: (ShopInfoPurBean?) -> Unit = { }

    /**
     * Set to the first sub-item by bindSubItem, replaced by option clicks and cleared by
     * resetViews; when it is null the callbacks receive null.
     */
    var selectedBean: ShopInfoPurBean? = null

    /**
     * True from bindShopInfo until dismissal; async callbacks test it together with isShowing
     * before touching the animation views.
     */
    var active = false

    init {
        initView()
    }

    private fun initView() {
        // binding.dialog exposes this dialog to the layout's binding expressions.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mine_dialog_shop_buy, null, false)
        binding?.root?.let { setContentView(it) }
        binding?.dialog = this
        window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            // Layout-fullscreen plus stable lets content draw behind the status bar; with
            // MATCH_PARENT sizes and top gravity the dialog covers the whole screen.
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            setGravity(Gravity.TOP)
        }
        // Runs on any dismissal, not only dismissDialog, so every close clears active and the
        // preview.
        setOnDismissListener {
            active = false
            resetViews()
        }
    }

    /**
     * The user's avatar is always set, but the view becomes visible only when goodsId is not "0"
     * and the goods is known locally; otherwise it stays hidden as resetViews left it.
     */
    private fun showHeadgear(goodsId: String) {
        LoginManager.getInstance().user?.let {
            binding?.avatarView?.setPic(it.avatar)
        }
        if ("0" != goodsId) {
            GoodsDownloadManager.getInstance().findGoodsById(goodsId)?.let {
                binding?.avatarView?.visibility = View.VISIBLE
                binding?.avatarView?.setDynamicHeadgear(it)
            }
        }
    }

    /**
     * Acts only for goods known locally with type 8 and grade 2, loading the user's avatar as a
     * 60dp bitmap for playGiftResources; on load failure it passes null so the animation still
     * plays without the picture.
     */
    private fun showAvatarGift(goodsId: String) {
        val goods = GoodsDownloadManager.getInstance().findGoodsById(goodsId)
        if (goods != null && goods.type == 8 && goods.grade == 2) {
            var userName = ""
            var avatarUrl = ""
            LoginManager.getInstance().user?.let {
                avatarUrl = it.avatar
                userName = it.userName
            }
            if (TextUtils.isEmpty(avatarUrl)) {
                playGiftResources(goodsId, userName, avatarUrl, null)
            }
            // Copies of the vars, captured by the Glide target below.
            val finalAvatarUrl = avatarUrl
            val finalUserName = userName
            Glide.with(context).asBitmap().load(UrlResolver.toImageUrl(avatarUrl))
                .override(DisplayUtils.dpToPx(60f), DisplayUtils.dpToPx(60f))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The load outlives this call, so the result is skipped if the host
                        // activity has been destroyed.
                        if (!ActivityUtils.isDestroyed(context)) {
                            playGiftResources(goodsId, finalUserName, finalAvatarUrl, resource)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        if (!ActivityUtils.isDestroyed(context)) {
                            playGiftResources(goodsId, finalUserName, finalAvatarUrl, null)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * Called after an async avatar load, so it returns when the dialog was closed or has been
     * rebound to other goods. It plays the mount animation with the user's name and avatar in
     * svgaAvatar and the banner animation in svgaEffect, each only when GoodsFileNames gives a
     * path and that file exists in the goods directory.
     */
    private fun playGiftResources(goodsId: String?, userName: String?, avatarUrl: String?, avatarBitmap: Bitmap?) {
        if (!this.active || !this.isShowing) {
            return
        }
        if (goodsId == null || goodsId != shopInfo?.goodsId) return

        // goodsId.toInt() throws NumberFormatException for a non-numeric id.
        if (GoodsFileNames.getMountPath(goodsId.toInt()) != null) {
            val svgaFile = File(StorageDirs.getGoodsDir(), GoodsFileNames.getMountPath(goodsId.toInt())!!)
            if (svgaFile.exists()) {
                SvgaUtils.loadFileSvgaWithName(binding?.svgaAvatar, svgaFile, avatarUrl, avatarBitmap, "$userName 驾到!")
                // SvgaPlayCallback does nothing; resetViews sets this back to null.
                binding?.svgaAvatar?.callback = SvgaPlayCallback()
            }
        }
        if (GoodsFileNames.getBannerPath(goodsId.toInt()) != null) {
            val svgaFile = File(StorageDirs.getGoodsDir(), GoodsFileNames.getBannerPath(goodsId.toInt())!!)
            if (svgaFile.exists()) {
                SvgaUtils.loadLocalSvga(binding?.svgaEffect, svgaFile)
            }
        }
    }

    /**
     * Fills one option slot from subList[index]; getOrNull hides the slot when the list is
     * shorter, so a two-entry list hides slot 3. A null subList returns early and leaves the slot
     * GONE, as bindShopInfo set it.
     */
    private fun bindSubItem(subList: List<ShopInfoPurBean?>?, index: Int, itemView: View?, labelView: TextView?, iconView: ImageView?, valueView: TextView?) {
        subList ?: return
        val subBean = subList.getOrNull(index)
        if (subBean != null) {
            itemView?.visibility = View.VISIBLE
            valueView?.text = subBean.cgoodsNum.toString()
            // goodsUnit 0 shows goodsValue as hours or days and 1 shows it as a count; any other
            // value keeps the label's space but hides it.
            when (subBean.goodsUnit) {
                0 -> {
                    labelView?.visibility = View.VISIBLE
                    labelView?.text = DateUtils.formatHoursOrDays(subBean.goodsValue)
                }
                1 -> {
                    labelView?.visibility = View.VISIBLE
                    labelView?.text = subBean.goodsValue.toString() + "个"
                }
                else -> labelView?.visibility = View.INVISIBLE
            }
            // ctype 106 shows the diamond icon and 100 the coin icon; any other value removes the
            // icon from the layout.
            when (subBean.ctype) {
                106 -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(R.drawable.btn_buy_diamond)
                }
                100 -> {
                    iconView?.visibility = View.VISIBLE
                    iconView?.setImageResource(R.drawable.btn_buy_coin)
                }
                else -> iconView?.visibility = View.GONE
            }
            // The listener holds this bean, so a click selects it without reading the list again.
            itemView?.setOnClickListener(GoodsOptionClickListener(subBean, this, index, itemView, valueView, labelView, iconView))
            // The first option starts out selected.
            if (index == 0) {
                binding?.layoutOption1?.isSelected = true
                binding?.layoutOption2?.isSelected = false
                binding?.layoutOption3?.isSelected = false
                // resetViews runs before every bind, so when slot 0 has no entry selectedBean
                // stays null until the user clicks a slot.
                selectedBean = subBean
            }
        } else {
            itemView?.visibility = View.GONE
        }
    }

    /**
     * For greeting items, shows two sample bubbles with the default background, then replaces both
     * backgrounds with a nine-patch built from the item picture loaded at 40dp.
     */
    private fun showGreeting(pic: String?) {
        if (!TextUtils.isEmpty(pic)) {
            binding?.groupGreeting?.visibility = View.VISIBLE
            binding?.tvGreeting1?.setBackgroundResource(R.drawable.btn_call_normal)
            binding?.tvGreeting2?.setBackgroundResource(R.drawable.btn_call_normal)
            binding?.tvGreeting1?.text = "你好呀～"
            binding?.tvGreeting2?.text = "很高兴能认识你～"

            Glide.with(context).asBitmap()
                .load(UrlResolver.toImageUrl(pic))
                .override(DisplayUtils.dpToPx(40f), DisplayUtils.dpToPx(40f))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // Drops the bitmap if the activity is gone or the dialog has since been
                        // bound to an item with a different pic.
                        if (!ActivityUtils.isDestroyed(mContext) && pic == shopInfo?.pic) {
                            try {
                                val resources = context.resources
                                val builder = NinePatchBuilder(resources, bitmap)
                                builder.addStretchX(1)
                                builder.addStretchY(1)
                                builder.toDrawable()?.let { binding?.tvGreeting1?.background = it }
                                builder.toDrawable()?.let { binding?.tvGreeting2?.background = it }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
    }

    /**
     * Hides and stops every preview and clears the selection; it runs before each bind and on
     * dismissal, so nothing from the previous item remains. The footer and option views are left
     * as they are.
     */
    private fun resetViews() {
        binding?.ivGoodsPic?.visibility = View.GONE
        binding?.avatarView?.visibility = View.GONE
        binding?.groupGreeting?.visibility = View.GONE
        binding?.avatarView?.setDynamicHeadgear(null)
        binding?.svgaEffect?.callback = null
        binding?.svgaAvatar?.callback = null
        binding?.svgaEffect?.stopAnimation(true)
        binding?.svgaAvatar?.stopAnimation(true)
        binding?.animView?.setLoop(0)
        binding?.animView?.stopPlay()
        binding?.ivAnimPlaceholder?.visibility = View.INVISIBLE
        selectedBean = null
    }

    /**
     * Public, so a later readiness notice can call it again after the first attempt in
     * bindShopInfo; it ignores ids other than the bound goods and does nothing while the dialog is
     * closed. The placeholder image is shown first.
     */
    fun showAnim(goodsId: String?) {
        if (goodsId == null || !this.active) return
        if (!this.isShowing) return
        if (goodsId != shopInfo?.goodsId) return
        binding?.ivAnimPlaceholder?.visibility = View.VISIBLE
        ImageLoader.loadResourceImage(context, binding?.ivAnimPlaceholder, R.drawable.shop_buy_close)
        // Plays only when the cache reports the animation ready for this dialog's hashCode, the
        // goods is known, the preloader has a history entry for the file name and the file exists;
        // otherwise only the placeholder shows.
        if (GoodsAnimationCache.getInstance().isAnimationReady(goodsId.toInt(), hashCode())) {
            val goods = GoodsDownloadManager.getInstance().findGoodsById(goodsId) ?: return
            val mp4 = UriFileUtils.getNameFromPath(goods.animation)
            // Any non-null history record counts as cached.
            val cache = SvgaPreloader.getInstance().queryHistory(mp4)?.let { true } ?: false
            val file = File(StorageDirs.getGoodsDir(), mp4)
            if (file.exists() && cache) {
                binding?.animView?.setScaleType(ScaleType.CENTER_CROP)
                // 10000 loops keeps the preview running; resetViews sets the loop count back to 0
                // before stopping.
                binding?.animView?.setLoop(10000)
                binding?.animView?.startPlay(file)
            }
        }
    }

    fun openRollMachine() {
        val intent = Intent(context, RollMachinePurActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * active is cleared before dismiss, so async callbacks that arrive during the close return
     * early.
     */
    fun dismissDialog() {
        this.active = false
        dismiss()
        resetViews()
    }

    /**
     * Copies the parent item's pic and name into the chosen sub-item, which is the same object
     * held in shopInfo.subList, and then hands it over.
     */
    fun notifyPurchase() {
        selectedBean?.setPic(shopInfo?.pic)
        selectedBean?.setName(shopInfo?.name)
        purchaseCallback.invoke(selectedBean)
    }

    /**
     * Same as notifyPurchase, but the result goes to selectCallback.
     */
    fun notifySelect() {
        selectedBean?.setPic(shopInfo?.pic)
        selectedBean?.setName(shopInfo?.name)
        selectCallback.invoke(selectedBean)
    }

    /**
     * All three callback methods are empty.
     */
    class SvgaPlayCallback : SVGACallback {

        override fun onFinished() {
        }

        override fun onStep(frame: Int, percentage: Double) {
        }

        override fun onRepeat() {
        }
    }

    /**
     * One listener is created per bound slot; a click uses only bean, dialog and view.
     */
    internal class GoodsOptionClickListener(
        private val bean: ShopInfoPurBean,
        private val dialog: ShopBuyDialog,
        @Suppress("unused") private val index: Int,
        private val view: View,
        @Suppress("unused") private val valueView: TextView?,
        @Suppress("unused") private val labelView: TextView?,
        @Suppress("unused") private val iconView: ImageView?
    ) : View.OnClickListener {

        /**
         * Clears all three slots before marking the clicked view, so only one slot is selected.
         */
        override fun onClick(v: View?) {
            dialog.binding?.layoutOption1?.isSelected = false
            dialog.binding?.layoutOption2?.isSelected = false
            dialog.binding?.layoutOption3?.isSelected = false
            view.isSelected = true
            dialog.selectedBean = bean
        }
    }

    /**
     * Mode 0 takes the normal footer path in the overload.
     */
    fun bindShopInfo(shopInfoBean: ShopInfoPurBean?) {
        bindShopInfo(shopInfoBean, 0)
    }

    /**
     * Shows the dialog before binding so the isShowing checks in the preview methods pass; a null
     * item leaves the dialog open with every preview reset.
     */
    fun bindShopInfo(shopInfoBean: ShopInfoPurBean?, mode: Int) {
        this.show()
        this.active = true
        resetViews()
        shopInfo = shopInfoBean
        if (shopInfoBean == null) return

        // Types 3, 8, 9, 10 and 99 each pick a preview; any other type shows none.
        when (shopInfoBean.type) {
            3 -> {
                showHeadgear(shopInfoBean.goodsId)
            }

            8 -> {
                showAvatarGift(shopInfoBean.goodsId)
            }

            9 -> {
                showGreeting(shopInfoBean.pic)
            }

            10 -> {
                showAnim(shopInfoBean.goodsId)
            }

            99 -> {
                binding?.ivGoodsPic?.visibility = View.VISIBLE
                ImageLoader.loadConvertedImage(context, binding?.ivGoodsPic, shopInfoBean.pic)
            }
        }

        when (mode) {
            // Mode 1 hides all purchase controls.
            1 -> {
                binding?.tvAction1?.visibility = View.GONE
                binding?.tvAction2?.visibility = View.GONE
                binding?.tvUnavailable?.visibility = View.GONE
                binding?.llOptions?.visibility = View.GONE
                binding?.tvActiveGiftTip?.visibility = View.GONE
                binding?.tvActiveGiftButton?.visibility = View.GONE
                binding?.llFooter?.visibility = View.GONE
            }
            else -> {

                // Outside mode 1, activeGift 1 shows only the gift tip and button. Otherwise,
                // cgoodsNum above 0 shows the actions and options, and any other count shows only
                // the unavailable notice.
                if (shopInfoBean.activeGift == 1) {
                    binding?.tvAction1?.visibility = View.GONE
                    binding?.tvAction2?.visibility = View.GONE
                    binding?.tvUnavailable?.visibility = View.GONE
                    binding?.llOptions?.visibility = View.GONE
                    binding?.tvActiveGiftTip?.visibility = View.VISIBLE
                    binding?.tvActiveGiftButton?.visibility = View.VISIBLE
                } else if (shopInfoBean.cgoodsNum > 0) {
                    binding?.llOptions?.visibility = View.VISIBLE
                    binding?.tvAction1?.visibility = View.VISIBLE
                    binding?.tvAction2?.visibility = View.VISIBLE
                    binding?.tvUnavailable?.visibility = View.GONE

                    // All three slots start hidden; bindSubItem reveals only those that have an
                    // entry.
                    binding?.layoutOption1?.visibility = View.GONE
                    binding?.layoutOption2?.visibility = View.GONE
                    binding?.layoutOption3?.visibility = View.GONE

                    binding?.tvActiveGiftTip?.visibility = View.GONE
                    binding?.tvActiveGiftButton?.visibility = View.GONE

                    bindSubItem(shopInfoBean.subList, 0, binding?.layoutOption1, binding?.tvOption1Label, binding?.ivOption1Icon, binding?.tvOption1Count)
                    bindSubItem(shopInfoBean.subList, 1, binding?.layoutOption2, binding?.tvOption2Label, binding?.ivOption2Icon, binding?.tvOption2Count)
                    bindSubItem(shopInfoBean.subList, 2, binding?.layoutOption3, binding?.tvOption3Label, binding?.ivOption3Icon, binding?.tvOption3Count)
                } else {
                    binding?.tvAction1?.visibility = View.GONE
                    binding?.tvAction2?.visibility = View.GONE
                    binding?.tvUnavailable?.visibility = View.VISIBLE
                    binding?.llOptions?.visibility = View.GONE
                    binding?.tvActiveGiftTip?.visibility = View.GONE
                    binding?.tvActiveGiftButton?.visibility = View.GONE
                }
            }
        }
    }
}
