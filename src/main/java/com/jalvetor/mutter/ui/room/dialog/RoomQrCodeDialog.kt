/*
 * Shows a centered dialog with a room's QR code and a gift, from which the user can send that gift
 * to every other mic user or save the QR image to the gallery. The dialog is the view for a
 * GiftGivePresenter, which calls back with send outcomes: those callbacks switch layout sections,
 * mark the QR as unsaved, or pass error codes through showErrorToast. qrSaved starts true, turns
 * false after a gift, package or agreement send callback, and turns true again when saving is
 * requested. closeWithConfirm reads it to decide whether to ask before closing.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.ConfirmDialog
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.databinding.QrCodeDialogBinding
import com.jalvetor.mutter.gift.contract.GiftSendResultView
import com.jalvetor.mutter.gift.presenter.GiftGivePresenter
import com.jalvetor.mutter.manage.bean.AgreementInfo
import com.jalvetor.mutter.manage.bean.LevelProgressBean
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.room.PresentManager
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.UserInfo
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean
import com.jalvetor.mutter.user.LoginManager
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ImageSaver
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.yanzhenjie.permission.runtime.Permission
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
class RoomQrCodeDialog(
    activity: ComponentActivity,
    qrCode: RoomQRCodeBean
) : Dialog(activity, R.style.num_dialog_style_00f0),
    GiftSendResultView {

    companion object {
        private var instance: RoomQrCodeDialog? = null

        fun getInstance(): RoomQrCodeDialog? = instance

        /**
         * When a stored instance exists it is returned as is and the qrCode argument is not
         * applied; otherwise a new dialog is built, which inflates its views immediately.
         */
        fun obtain(activity: ComponentActivity, qrCode: RoomQRCodeBean): RoomQrCodeDialog {
            var dialog = getInstance()
            if (dialog == null) {
                dialog = RoomQrCodeDialog(activity, qrCode)
                dialog.qrCode = qrCode
            }
            return dialog
        }
    }

    private var binding: QrCodeDialogBinding? = null
    private val presenter: GiftGivePresenter by lazy { GiftGivePresenter(this) }
    /**
     * Built on first access; it requires activity to be non-null and a FragmentActivity, otherwise
     * the !! or the cast throws.
     */
    private val viewModel: CreatTeamViewModel by lazy {
        CreatTeamViewModel(this.activity!!.application).apply {
            bindActivity(this@RoomQrCodeDialog.activity as FragmentActivity)
        }
    }
    private var revenueList: ObservableArrayList<TodayRevenueBean> = ObservableArrayList()
    private var callback: (String) -> Unit = {}
    private var roomId: Int = AudioRoomManager.getInstance().roomId
    private var selfUid = LoginManager.getInstance().uid
    /**
     * True means closing needs no confirmation.
     */
    private var qrSaved = true
    /**
     * Placeholder only; init replaces it before initView reads it for the QR and gift images.
     */
    var qrCode: RoomQRCodeBean = RoomQRCodeBean(0, "", 0)
    var activity: ComponentActivity?
        private set

    /**
     * activity and qrCode must be assigned before initView, which loads images from qrCode and
     * passes activity to ImmersionBar.
     */
    init {
        this.activity = activity
        this.qrCode = qrCode
        initView()
    }

    /**
     * Turns a response code into a toast. Known codes map to fixed strings; retCode only matters
     * for 60003, where 1 opens the recharge prompt and any other value shows package_limit.
     * Unknown codes show the message when present, otherwise the formatted request_failed_s; for
     * example, code 500 with an empty message shows request_failed_s formatted with 500.
     */
    private fun showErrorToast(code: Int, retCode: Int, message: String?) {
        when (code) {
            40015 -> ToastHelper.showResShort(R.string.text_user_not_in_room_s)
            60003 -> if (retCode == 1) {
                AppUtils.showRechargePrompt(activity)
            } else {
                ToastHelper.showResShort(R.string.package_limit)
            }
            40036 -> ToastHelper.showResShort(R.string.room_pk_gift_limit)
            40099 -> ToastHelper.showResShort(R.string.room_pk_gift_red)
            130011 -> ToastHelper.showResShort(R.string.contract_limit_expand)
            130003 -> ToastHelper.showResShort(R.string.contract_limit_s)
            130004 -> ToastHelper.showResShort(R.string.contract_limit_opposite_s)
            130012 -> ToastHelper.showResShort(R.string.contract_limit_opposite_expand)
            else -> if (message.isNullOrEmpty()) {
                val msg = AppUtils.getString(R.string.request_failed_s)
                ToastHelper.showFormat(String.format(msg, code))
            } else {
                ToastHelper.showFormat(message)
            }
        }
    }

    /**
     * This callback and the ones below that call showErrorToast pass their first argument as the
     * code, with a fixed retCode and an empty message, so unmapped values fall to the formatted
     * request_failed_s toast.
     */
    override fun onCountUpdated(count: Int, code: Int) {
        showErrorToast(count, 1, "")
    }

    override fun onGiftCountChanged(count: Int, code: Int) {
        showErrorToast(count, 1, "")
    }

    override fun onPointsUpdated(points: Int, code: Int) {
        showErrorToast(points, 2, "")
    }

    override fun onSendFinished() {
        // Nothing is left open by a send, so there is nothing to finish here.
    }

    override fun onPresentGiven(user: UserInfo, gift: PresentInfo, price: Int, count: Int) {
        // A single-user send marks the QR unsaved but leaves the layout sections as they are.
        qrSaved = false
    }

    override fun onPresentGivenToUsers(users: Array<UserInfo>, gift: PresentInfo, price: Int, count: Int) {
        qrSaved = false
        // Hides the first section and shows the second once the multi-user send succeeds.
        binding!!.CL01.visibility = View.GONE
        binding!!.CL02.visibility = View.VISIBLE
    }

    override fun onPackageGiven(user: UserInfo, pack: PackageInfoPurBean, price: Int, count: Int) {
        qrSaved = false
    }

    fun giftToMicUsers() {
        // Collects the users on mic other than the current one, skipping empty seats.
        val micUsers = AudioRoomManager.getInstance().micInfos
            .filter { it.micUser != null && it.micUser.uid != LoginManager.getInstance().uid }
            .map { it.micUser }
        // Looks up the gift by the QR code's goodsId; the outcome arrives through
        // onPresentGivenToUsers or onSendError.
        val gift = PresentManager.getInstance().getPresent(qrCode.goodsId)
        presenter.sendPresentToUsers(
            AudioRoomManager.getInstance().roomId,
            AudioRoomManager.getInstance().roomType,
            gift,
            1,
            true,
            removeDuplicates(micUsers.filter { it.uid != LoginManager.getInstance().uid }).toTypedArray(),
            true
        )
    }

    // Keeps the first occurrence of each user, in the original order
    fun removeDuplicates(list: List<UserInfo>): List<UserInfo> {
        // contains relies on UserInfo equality, so what counts as a duplicate depends on its
        // equals; for example [A, B, A] becomes [A, B]. Each check scans the result, so the cost
        // grows with the square of the list size.
        val result = ArrayList<UserInfo>()
        for (info in list) {
            if (!result.contains(info)) {
                result.add(info)
            }
        }
        return result
    }

    /**
     * Switches sections like onPresentGivenToUsers but leaves qrSaved unchanged.
     */
    override fun onPackageGivenToUsers(users: Array<UserInfo>, pack: PackageInfoPurBean, price: Int, count: Int) {
        binding!!.CL01.visibility = View.GONE
        binding!!.CL02.visibility = View.VISIBLE
    }

    override fun onAgreementSent(user: UserInfo, agreement: AgreementInfo, price: Int) {
        qrSaved = false
    }

    override fun onSendError(i: Int, retCode: Int, message: String?) {
        showErrorToast(i, retCode, message)
    }

    override fun onRankChanged(rank: Int, code: Int) {
        showErrorToast(rank, 2, "")
    }

    override fun onLevelProgress(levelProgressBean: LevelProgressBean) {
        // The dialog shows no level bar, so the progress is not displayed.
    }

    override fun onTipShown(code: Int) {
        showErrorToast(code, 1, "")
    }

    private fun saveQrCode() {
        // An empty or null URL stops here with a data error toast, before any loading dialog is
        // shown.
        if (TextUtils.isEmpty(qrCode.qrCodeUrl)) {
            ToastHelper.showResShort(R.string.data_err)
            return
        }
        // The loading dialog stays up until one of the two subscriber branches dismisses it.
        LoadingDialog.getInstance(activity).show()
        // Wraps the callback-based bitmap load in an Observable that emits once on a successful
        // save and errors on a failed load or save.
        Observable.create<String> { emitter ->
            ImageLoader.preloadBitmap(
                activity,
                UrlResolver.toImageUrl(qrCode.qrCodeUrl),
                object : ImageLoader.LoadCallback {
                    override fun onLoadSuccess(bitmap: Bitmap) {
                        if (ActivityUtils.isActivityInvalid(activity)) return
                        // The millisecond timestamp gives each save its own file name.
                        val status = ImageSaver.saveImageToGallery(
                            bitmap,
                            System.currentTimeMillis().toString() + ".png",
                            "image/png",
                            Bitmap.CompressFormat.PNG
                        )
                        if (!status) {
                            emitter.onError(RuntimeException("..."))
                        } else {
                            emitter.onNext("")
                        }
                    }

                    override fun onLoadFailed() {
                        if (ActivityUtils.isActivityInvalid(activity)) return
                        emitter.onError(RuntimeException("..."))
                    }
                }
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    LoadingDialog.getInstance(activity).dismiss()
                    ToastHelper.showResShort(R.string.save_success)
                },
                {
                    LoadingDialog.getInstance(activity).dismiss()
                    ToastHelper.showResShort(R.string.save_failed)
                }
            )
    }

    private fun initView() {
        // The binding is created before setContentView and kept in a field, since the send
        // callbacks later change its section visibility.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.qr_code_dialog, null, false)
        setContentView(binding!!.root)
        // Binds this dialog to the layout's view variable.
        binding!!.view = this
        var micUser = AudioRoomManager.getInstance().micInfos
            .filter { it.micUser != null && it.micUser.uid != LoginManager.getInstance().uid }
            .map { it.micUser }
        // The number of distinct other mic users, used to multiply the gift price in the name line
        // below.
        val count = removeDuplicates(micUser).size
        ImageLoader.loadConvertedImage(context, binding!!.ivQrCode, UrlResolver.toImageUrl(qrCode.qrCodeUrl))
        val gift = PresentManager.getInstance().getPresent(qrCode.goodsId)
        // If no present matches goodsId, the gift icon and name line keep their layout defaults.
        if (gift != null) {
            ImageLoader.loadConvertedImage(context, binding!!.ivGift, UrlResolver.toImageUrl(gift.giftIcon))
            // The layout has no separate price view: the name line also carries the total, the unit
            // price times the number of recipients. For example, a price of 10 with 3 other mic
            // users shows "name 共30金币".
            binding!!.presentName.text = gift.giftName + " 共" + (gift.price * count) + "金币"
        }
        // Both an outside touch and the back key close the dialog directly, without the unsaved
        // check in closeWithConfirm.
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        reSetDialogSize()
    }

    private fun reSetDialogSize() {
        // Centers the window at content size, keeps the soft keyboard hidden and lets the content
        // lay out behind the system bars.
        if (window != null) {
            val layoutParams = window!!.attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window!!.decorView.layoutParams = layoutParams
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window!!.decorView.systemUiVisibility = uiOptions
        }
        // Runs even when there is no window, and the cast requires activity to be a non-null
        // Activity.
        ImmersionBar.with(activity as Activity, this).init()
    }

    fun closeWithConfirm() {
        // An unsaved QR opens a confirmation first; this dialog is dismissed from the confirm
        // dialog's cancel listener.
        if (qrSaved) {
            dismiss()
        } else {
            val dialog = ConfirmDialog(activity!!)
            dialog.setContentText("您还没有保存二维码，确认关闭吗？")
            dialog.setCancelListener { dismiss() }
            dialog.show()
        }
    }

    fun requestPermissionAndSave() {
        // The flag is set as soon as saving is requested, before the permission result. saveQrCode
        // runs only when storage permission is granted, and a denial does nothing.
        qrSaved = true
        UCropEntity.CropEntityBuilder.from(activity)
            .setPermissions(*Permission.Group.STORAGE)
            .build()
            .start(object : UCropEntity.SimpleCropCallback {
                override fun onGranted() {
                    saveQrCode()
                }

                override fun onDenied(e: Throwable) {
                }
            })
    }
}
