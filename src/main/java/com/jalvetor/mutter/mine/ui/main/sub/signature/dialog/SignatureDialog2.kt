/*
 * Shows the daily sign-in dialog, which has two panels: one with the sign animation and one with
 * the reward goods. Its state lives in fields filled from outside. InitDataObserver sets imageName
 * and selectedItem, then observeCommit posts the sign through SignatureViewModel and stores the
 * room id and type it returns. uploadImage downloads the SVGA animation into the image directory
 * and, on success, sets signed and writes a shared-preferences flag keyed by the image name. Once
 * signed is true, a commit replays the local file; until then it shows the goods panel at once.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import ai.zile.app.base.utils.KeyUtils
import android.app.Dialog
import android.view.View
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.databinding.MineMainSignature02Binding
import com.jalvetor.mutter.mine.ui.main.sub.signature.SignatureViewModel
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureCommitBean
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.DownloadManager
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.SharedPrefsHelper
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.UriFileUtils
import java.io.File

class SignatureDialog2(private val activity: ComponentActivity?) : Dialog(activity) {

    /**
     * lateinit, set only through setImageName. Reading it before that, in getImageName, in the
     * signed branch of observeCommit or in uploadImage, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imageName: String
    private var binding: MineMainSignature02Binding? = null
    /**
     * Scoped to the activity's ViewModelStore and bound to the activity, so the activity must be
     * non-null and a FragmentActivity or these casts throw.
     */
    val viewModel: SignatureViewModel by lazy {
        ViewModelProvider(activity as ViewModelStoreOwner).get(SignatureViewModel::class.java)
            .apply { bindActivity(activity as FragmentActivity) }
    }
    /**
     * Nullable, and uploadImage skips the download entirely when it is null.
     */
    private var uploader: DownloadManager? = DownloadManager.getInstance()
    /**
     * Becomes true after a successful download or through setSigned. It stops further downloads
     * and makes a commit replay the local file instead of showing the goods.
     */
    private var signed = false
    /**
     * Zero means no room: claimReward navigates only when roomId is non-zero.
     */
    private var roomId = 0
    private var roomType = 0
    /**
     * The reward for the current sign. While it is null, observeCommit does nothing.
     */
    private var selectedItem: SignatureItemBean.Item? = null

    init {
        // binding is assigned only here, with a null parent, so it exists from construction
        // onward.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.mine_main_signature02, null, false)
        setContentView(binding!!.root)
    }

    fun getActivity(): ComponentActivity? {
        return activity
    }

    fun observeCommit() {
        selectedItem?.let {
            // Each call registers another observer on the returned LiveData, with the activity as
            // lifecycle owner.
            viewModel.commitSign(1, 0).observe(activity!!, object : Observer<Any> {
                override fun onChanged(t: Any) {
                    val commitBean = t as SignatureCommitBean
                    roomId = commitBean.roomId
                    roomType = commitBean.roomType
                    if (signed) {
                        // The animation is already stored locally, play it from there
                        val imagePath = UriFileUtils.getNameFromPath(UrlResolver.toImageUrl(imageName))
                        val file = File(StorageDirs.getImageDir(), imagePath)
                        // If InitDataObserver has set the SVGA callback, its onFinished shows the
                        // goods panel when this playback ends.
                        SvgaUtils.loadLocalSvga(binding!!.svgaImage, file)
                        return
                    }
                    showGoodsFromDialog(this@SignatureDialog2)
                }
            })
        }
    }

    companion object {
        private val TAG = SignatureDialog2::class.java.simpleName

        /**
         * These helpers let code in the same module, such as InitDataObserver, reach the private
         * uploadImage and showGoodsPanel.
         */
        internal fun uploadFromDialog(dialog: SignatureDialog2) {
            dialog.uploadImage()
        }

        internal fun showGoodsFromDialog(dialog: SignatureDialog2) {
            dialog.showGoodsPanel()
        }
    }

    private fun uploadImage() {
        if (signed) return
        if (uploader != null) {
            uploader?.download(
                activity!!,
                UrlResolver.toImageUrl(imageName),
                StorageDirs.getImageDir(),
                object : DownloadManager.DownloadListener3 {
                    override fun onComplete() {
                        // signed changes only on success. onError leaves it false, so a later
                        // uploadImage call downloads again.
                        signed = true
                        SharedPrefsHelper.getInstance().putBoolean(
                            "SIGNATURE_IMG" + KeyUtils.keyOf(imageName),
                            true
                        )
                    }

                    override fun onError(errorCode: Int) {}
                    override fun onProgress(progress: Int) {}
                })
        }
    }

    private fun showGoodsPanel() {
        binding!!.apply {
            // Swaps panels in place, hiding the animation panel and revealing the reward panel.
            CLBase01.visibility = View.GONE
            CLBase02.visibility = View.VISIBLE
            // Needs selectedItem set, or the !! throws.
            ImageLoader.loadConvertedImage(activity!!, goodsImage, selectedItem!!.goodsIcon)
            // Joins name, "x" and count with no spaces: goodsName Rose with goodsNum 3 gives
            // Rosex3.
            num.text = selectedItem!!.goodsName + "x" + selectedItem!!.goodsNum
        }
    }

    fun getBinding(): MineMainSignature02Binding? {
        return binding
    }

    fun getSelectedItem(): SignatureItemBean.Item? {
        return selectedItem
    }

    fun getImageName(): String {
        return imageName
    }

    fun isSigned(): Boolean {
        return signed
    }

    fun claimReward() {
        // roomId and roomType normally come from the last commit response; the empty strings and
        // the two flags are passed as they stand.
        if (roomId != 0) {
            AppRouter.enterRoomNow(
                activity,
                roomId,
                roomType,
                "",
                "",
                false,
                true
            )
        }
    }

    fun setSelectedItem(item: SignatureItemBean.Item?) {
        selectedItem = item
    }

    fun setRoomId(roomId: Int) {
        this.roomId = roomId
    }

    fun setRoomType(roomType: Int) {
        this.roomType = roomType
    }

    fun setImageName(imageName: String) {
        this.imageName = imageName
    }

    fun setSigned(signed: Boolean) {
        this.signed = signed
    }
}
