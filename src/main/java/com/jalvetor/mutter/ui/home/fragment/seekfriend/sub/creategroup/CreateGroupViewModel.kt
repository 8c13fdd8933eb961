/*
 * Backs the clan creation screen with two operations, each returning its own LiveData. createClan
 * forwards the repository result, or maps a ResultException to "" for code 0 and 1 for other
 * codes. compressAndUpload runs Luban compression, then a multipart upload in viewModelScope on
 * Dispatchers.IO. The upload posts the server's dataInfo path, or null if compression fails or the
 * upload returns no path. It also deletes the compressed copy when one was made.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.creategroup

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File

class CreateGroupViewModel(application: Application) : BaseViewModel<ClanRepository>(application) {
    /**
     * Passes whatever rxBinder delivers to the LiveData unchanged, including null.
     */
    private class ResultForwarder(private val destination: MutableLiveData<Any?>) : Consumer<Any?> {
        override fun accept(result: Any?) {
            destination.value = result
        }
    }

    /**
     * Only non-empty paths are handed to compression.
     */
    private object NonEmptyPathPredicate : CompressionPredicate {
        override fun apply(path: String?): Boolean = !TextUtils.isEmpty(path)
    }

    /**
     * Only shows a toast; getOrNull still gives null afterwards, so the caller receives null.
     */
    private object UploadErrorHandler : (Result.Failure<BaseBean<String>>) -> Unit {
        override fun invoke(failure: Result.Failure<BaseBean<String>>) {
            ToastHelper.showFormat("图片上传发生异常,请重新上传")
        }
    }

    fun createClan(creatorUserId: Int, clanHeadPic: String, clanName: String, clanAnnouncement: String): MutableLiveData<Any?> {
        val data = MutableLiveData<Any?>()
        rxBinder.subscribe(
            repository.createClan(creatorUserId, clanHeadPic, clanName, clanAnnouncement),
            ResultForwarder(data),
            Consumer { throwable ->
                if (throwable is ResultException) {
                    // The activity treats this "" as success, because it is a String.
                    if (throwable.code == 0) {
                        data.value = ""
                    } else {
                        if (!throwable.message.isNullOrEmpty()) {
                            ToastHelper.showFormat(throwable.message.toString())
                        }
                        // An Int, so the activity's String check treats it as failure and only
                        // closes its dialog.
                        data.value = 1
                    }
                }
                errorLiveData.value = throwable
            },
        )
        return data
    }

    fun compressAndUpload(mContext: Context, file: File): MutableLiveData<String> {
        val data = MutableLiveData<String>()
        Luban.with(mContext)
            .load(file.path)
            .ignoreBy(5000)
            .setTargetDir(StorageDirs.getImageDir())
            .filter(NonEmptyPathPredicate)
            .setCompressListener(ImageCompressCallback(file, data))
            .launch()
        return data
    }

    /**
     * Inner so it can launch in viewModelScope; each instance serves one compressAndUpload call
     * and its LiveData.
     */
    private inner class ImageCompressCallback(
        private val sourceFile: File,
        private val data: MutableLiveData<String>,
    ) : OnCompressListener {
        override fun onStart() {
        }

        override fun onSuccess(file: File) {
            // The upload runs off the main thread, so results go through postValue instead of
            // setting value.
            viewModelScope.launch(Dispatchers.IO) {
                val coverUploadUrl = UrlResolver.resolveHost("upload_pic_voice")
                // The body is built from the source file, not the compressed one, and is labelled
                // image/jpg whatever its format.
                val fileRequestBody = RequestBody.create("image/jpg".toMediaTypeOrNull(), sourceFile)
                val build = MultipartBody
                    .Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("multipartFile", sourceFile.name, fileRequestBody)
                    .build()
                val result =
                    HttpManager.getInstance().extendedApiService.postBody(coverUploadUrl, build)
                // A failed result runs UploadErrorHandler and becomes null; a success without
                // dataInfo is also null.
                val dataInfo = result.onFailure<BaseBean<String>>(UploadErrorHandler).getOrNull()?.dataInfo
                // Removes the compressed copy; the upload above sends the source file, which is
                // kept when compression was skipped
                if (file.absolutePath != sourceFile.absolutePath) file.delete()
                data.postValue(dataInfo)
            }
        }

        /**
         * A compression error posts null, so the caller can close its loading dialog.
         */
        override fun onError(e: Throwable) {
            data.postValue(null)
        }
    }
}
