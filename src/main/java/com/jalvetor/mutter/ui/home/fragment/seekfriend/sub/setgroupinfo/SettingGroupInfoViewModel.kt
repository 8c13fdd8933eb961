/*
 * Backs a screen that edits or disbands a clan and uploads a new head picture. disbandClan and
 * updateClan each hand a ClanApi Flowable to rxBinder and return a fresh LiveData that receives
 * the outcome. Callers must observe the returned object, since the view model keeps no reference
 * to it. uploadImg passes the file through Luban, and ImageCompressListener then uploads on the IO
 * dispatcher and posts the resulting string or null.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.setgroupinfo

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 *<p>
 *修改群资料
 */
class SettingGroupInfoViewModel(application: Application) :
    BaseViewModel<ClanApi>(application) {

    /**
     * The LiveData receives the success payload. If the failure is a ResultException with code 0,
     * it receives an empty string instead, and for any other ResultException code it receives 1.
     * Any other error leaves it unset.
     */
    fun disbandClan(clanId: Int): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        rxBinder.subscribe(repository.disbandClan(clanId), SetValueConsumer<Any?>(data)) { throwable: Throwable ->
            if (throwable is ResultException) {
                // A code of 0 that arrives as an error is treated as success, giving the same
                // empty-string signal that updateClan uses.
                if (throwable.code == 0) {
                    data.value = ""
                } else {
                    if (!TextUtils.isEmpty(throwable.message)) {
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                    data.value = 1
                }
            }
            // Set for every error, including the code 0 case that the LiveData reports as success.
            errorLiveData.value = throwable
        }

        return data
    }

    fun updateClan(
        clanId: Int,
        clanHeadPic: String,
        clanName: String,
        clanAnnouncement: String
    ): MutableLiveData<Any> {
        val data = MutableLiveData<Any>()
        // Unlike disbandClan, success always yields an empty string rather than the payload.
        rxBinder.subscribe(
            repository.updateClan(
                clanId,
                clanHeadPic,
                clanName,
                clanAnnouncement
            ),
            SetEmptyValueConsumer<Any?>(data)
        ) { throwable: Throwable ->
            if (throwable is ResultException) {
                if (throwable.code == 0) {
                    data.value = ""
                } else {
                    if (!TextUtils.isEmpty(throwable.message)) {
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                    data.value = 1
                }
            }
            errorLiveData.value = throwable
        }

        return data
    }

    /**
     * Returns at once; the value arrives later through postValue, either the uploaded dataInfo or
     * null when compression or upload fails.
     */
    fun uploadImg(mContext: Context, file: File): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        // Luban writes compressed copies into the image directory, and the filter only lets
        // non-empty paths through.
        Luban.with(mContext).load(file.path)
            .ignoreBy(5_000)
            .setTargetDir(StorageDirs.getImageDir())
            .filter(NonEmptyPredicate.NON_EMPTY)
            .setCompressListener(ImageCompressListener(file, data))
            .launch()
        return data
    }

    /**
     * Ignores the emitted item and signals completion with an empty string.
     */
    internal class SetEmptyValueConsumer<T>(private val data: MutableLiveData<Any>) :
        Consumer<Any?> {
        override fun accept(t: Any?) {
            data.value = ""
        }
    }

    /**
     * Forwards the emitted item unchanged, so the LiveData holds whatever the request returned.
     */
    internal class SetValueConsumer<T>(private val data: MutableLiveData<Any>) :
        Consumer<Any?> {
        override fun accept(t: Any?) {
            data.value = t
        }
    }

    private inner class ImageCompressListener(
        private val file: File,
        private val data: MutableLiveData<String>
    ) : OnCompressListener {
        override fun onStart() {}

        // Uploads the original file and deletes the compressed copy afterwards
        override fun onSuccess(f: File) {
            // Network work runs off the main thread, which is why results are posted rather than
            // set.
            viewModelScope.launch(Dispatchers.IO) {
                val coverUploadUrl = UrlResolver.resolveHost("upload_pic_voice")
                val requestBody = file.asRequestBody(
                    "image/jpg".toMediaTypeOrNull()
                )
                val part =
                    MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
                        "multipartFile",
                        file.name,
                        requestBody
                    ).build()
                // Stays null if the call fails or returns nothing, so observers see null on
                // failure in addition to the toast.
                var result: String? = null
                HttpManager.getInstance().extendedApiService.postBody(coverUploadUrl, part)
                    .onFailure {
                        ToastHelper.showFormat("图片上传发生异常,请重新上传")
                    }.getOrNull()?.apply {
                        result = this.dataInfo
                    }
                // Runs whether or not the upload succeeded; the original file is kept when
                // compression was skipped.
                if (f.absolutePath != file.absolutePath) f.delete()
                data.postValue(result)
            }
        }

        /**
         * Posts null so the caller can tell that compression failed; nothing is uploaded.
         */
        override fun onError(e: Throwable) {
            data.postValue(null)
        }
    }

    /**
     * Holds no state, so one shared instance serves every call.
     */
    internal class NonEmptyPredicate private constructor() : CompressionPredicate {
        override fun apply(t: String): Boolean {
            return !TextUtils.isEmpty(t)
        }

        companion object {
            val NON_EMPTY = NonEmptyPredicate()
        }
    }
}
