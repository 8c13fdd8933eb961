/*
 * Collects both sides of an identity card as uploaded image URLs and hands them back through
 * EventBus. The screen may open with URLs from intent extras. Tapping either photo starts a
 * crop-based picker. Its IdPhotoPickCallback sends the file to IdCardViewModel.compressAndUpload
 * and observes the returned LiveData with UploadResultObserver. That observer stores the server
 * URL in faceUrl or emblemUrl according to the slot index, then enables the commit button once
 * both are set. CommitClickListener checks both URLs and the agreement checkbox before posting an
 * IdCardBean and finishing.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.Manifest
import android.view.View
import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.LoadingDialog
import com.jalvetor.mutter.databinding.IdCardActivityBinding
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.ui.personalcenter.bean.IdCardBean
import com.jalvetor.mutter.utils.AppRouter
import com.jalvetor.mutter.utils.CommonUtils
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.UCropEntity
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import java.io.File
import org.greenrobot.eventbus.EventBus

@Route(path = "/home/idcardactivity")
class IdCardActivity : BaseActivity<IdCardViewModel, IdCardActivityBinding>() {

    /**
     * Server path of the portrait side, taken from the intent or from a finished upload; null
     * means not yet provided, and the listeners below read it to gate submission.
     */
    var faceUrl: String? = null
    var emblemUrl: String? = null
    private val clans = ObservableArrayList<SearchClanBean>()

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun initView() {
        ARouter.getInstance().inject(this)
        showContent()
        binding.setActivity(this)
        binding.setLifecycleOwner(this)

        // Both extras are optional. An empty string is stored as is: no image is loaded for it,
        // but it counts as non-null in the commit checks.
        faceUrl = intent.getStringExtra("idCardFaceUrl")
        emblemUrl = intent.getStringExtra("idCardEmblemUrl")

        if (!faceUrl.isNullOrEmpty()) {
            ImageLoader.loadImageWithDefault(mContext, binding.facePhoto, UrlResolver.toImageUrl(faceUrl!!))
        }

        if (!emblemUrl.isNullOrEmpty()) {
            ImageLoader.loadImageWithDefault(mContext, binding.emblemPhoto, UrlResolver.toImageUrl(emblemUrl!!))
        }

        // 正面
        ViewClickUtils.setThrottledClick(binding.facePhoto) {
            // Index 0 marks the portrait side, so UploadResultObserver writes the result into
            // faceUrl.
            pickImage(it as ImageView, 0)
        }

        //反面
        ViewClickUtils.setThrottledClick(binding.emblemPhoto) {
            // Index 1 routes the upload result into emblemUrl.
            pickImage(it as ImageView, 1)
        }
        ViewClickUtils.setThrottledClick(binding.agreementLink) {
            // The agreement address comes from a string resource passed through
            // UrlResolver.resolveHost before it is opened as a web page.
            val url = UrlResolver.resolveHost(CommonUtils.getString(R.string.agreement_idcard))
            AppRouter.openWebPage(this, url, "")
        }
        ViewClickUtils.setThrottledClickWithInterval(binding.checkbox, CheckboxToggleListener(binding,this),0)
        ViewClickUtils.setThrottledClick(binding.commitPhoto, CommitClickListener(binding,this))
    }

    /**
     * Builds a crop request that asks for camera and storage permissions and starts it. The
     * ImageView and slot index travel inside the callback, so the eventual upload result lands on
     * the matching photo and field.
     */
    fun pickImage(img: ImageView, index: Int) {
        val crop = UCropEntity.CropEntityBuilder.from(this).apply {
            setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
            allowGallery = false
            allowCamera = false
        }

        crop.build().start(IdPhotoPickCallback(this,img,index))
    }

    override fun getLayoutId(): Int = R.layout.id_card_activity

    override fun loadData() {
    }

    /**
     * Flips the agreement checkbox's selected state, then recomputes the commit button from the
     * two URLs alone; agreement is checked again only when commit is clicked.
     */
    private class CheckboxToggleListener(private val binding: IdCardActivityBinding,private  val activity: IdCardActivity) : Consumer<View> {

        override fun accept(it: View) {
            binding.checkbox.isSelected = !binding.checkbox.isSelected
            binding.commitPhoto.isEnabled = activity.faceUrl != null && activity.emblemUrl != null
        }
    }

    /**
     * Validates in a fixed order: portrait, then emblem, then agreement. It shows one toast for
     * the first missing item and stops. Local copies of the URLs let the null checks smart-cast.
     */
    private class CommitClickListener(private val binding: IdCardActivityBinding,private  val activity: IdCardActivity) : Consumer<View> {
        override fun accept(it: View) {
            val faceUrl = activity.faceUrl
            if (faceUrl == null) {
                ToastHelper.showFormat("请上传身份证人像面")
                return
            }
            val emblemUrl = activity.emblemUrl
            if (emblemUrl == null) {
                ToastHelper.showFormat("请上传身份证国徽面")
                return
            }
            if (!binding.checkbox.isSelected) {
                ToastHelper.showFormat("请确认勾选用户协议")
                return
            }

            // The result leaves on the default EventBus rather than as an activity result, and the
            // screen closes right after posting.
            EventBus.getDefault().post(IdCardBean(faceUrl, emblemUrl))
            activity.finish()
        }
    }

    //图像选取结果的后处理
    class IdPhotoPickCallback(
        val activity: IdCardActivity,
        val img: ImageView,
        val index: Int
    ) : UCropEntity.CropCallback {

        override fun onSuccess2(file: File?) {
            // UploadResultObserver dismisses this dialog when the LiveData emits.
            LoadingDialog.getInstance(activity).show()
            ToastHelper.showFormat("正在上传证件")
            // Observing with the activity as lifecycle owner stops delivery once it is destroyed;
            // the picked file is required to be non-null here.
            activity.viewModel.compressAndUpload(activity.mContext,file!!).observe(activity, UploadResultObserver(this))
        }

        override fun onError2(e: Throwable?) {
        }
    }


    /**
     * A null value leaves both URLs unchanged; for example, a failed emblem upload keeps the
     * previous emblemUrl. The button state is still recomputed and the dialog dismissed.
     */
    private class UploadResultObserver(private  val callback: IdPhotoPickCallback) : Observer<String?> {
        override fun onChanged(t: String?) {
            val binding = callback.activity.binding
            // View updates are skipped when binding is absent, but the dialog below is dismissed
            // either way.
            if (binding != null) {
                t?.let {
                    ImageLoader.loadImageWithDefault(callback.activity.mContext, callback.img, UrlResolver.toImageUrl(it))
                    if (callback.index == 0) {
                        callback.activity.faceUrl = it
                    } else if (callback.index == 1) {
                        callback.activity.emblemUrl = it
                    }
                }
                binding.commitPhoto.isEnabled = callback.activity.faceUrl != null && callback.activity.emblemUrl != null
            }
            LoadingDialog.getInstance(callback.activity).dismiss()
        }
    }
}
