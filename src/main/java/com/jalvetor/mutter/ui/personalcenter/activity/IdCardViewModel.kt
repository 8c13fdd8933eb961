/*
 * Compresses a picked ID photo with Luban, re-saves it locally, and uploads it as multipart form
 * data, reporting the resulting URL through a LiveData. compressAndUpload returns that LiveData at
 * once, and CompressCallback fills it later from an IO coroutine in viewModelScope.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class IdCardViewModel constructor(application: Application) : BaseViewModel<InfoConsumer>(application) {

   fun logInfo(info: String) {
        repository.onInfo("")
    }

    /**
     * Compression runs asynchronously after launch(), so the returned LiveData starts empty. With
     * ignoreBy(500), Luban leaves files of 500 KB or less uncompressed and hands the original file
     * to onSuccess.
     */
    fun compressAndUpload(mContext: Context, file: File):MutableLiveData<String?>{
        val data=MutableLiveData<String?>()
        Luban.with(mContext)
            .load(file.path)
            .ignoreBy(500)
            .setTargetDir(StorageDirs.getImageDir())
            .filter(NonEmptyPathPredicate)
            .setCompressListener(CompressCallback(this,file,data))
            .launch()
        logInfo("")
        return data
    }

    /**
     * Lets Luban skip entries whose path is empty.
     */
    object NonEmptyPathPredicate : CompressionPredicate {
        override fun apply(path: String): Boolean {
            return !TextUtils.isEmpty(path)
        }
    }

    class CompressCallback(private val model: IdCardViewModel,private  val file: File,private  val data: MutableLiveData<String?>) : OnCompressListener {

        override fun onStart() {
        }

        override fun onSuccess(compressedFile: File) {
            // 压缩完成后上传图片
            val localPicturePath=StorageDirs.getPicturesDir()+System.currentTimeMillis()+".png"
            // The upload starts only when saving the copy returns true; otherwise nothing is
            // posted to the LiveData.
            if(ImageLoader.saveCompressedImage(compressedFile.path, 480,localPicturePath)) {
                // Network I/O runs on Dispatchers.IO inside viewModelScope, so it is cancelled if
                // the view model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    val coverUploadUrl = UrlResolver.resolveHost("goods_balance_upload")
                    val imageBody = File(localPicturePath).asRequestBody("image/jpg".toMediaTypeOrNull())
                    val formBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("idCard", file.name, imageBody)
                        .build()
                    val response = HttpManager.getInstance().extendedApiService.postBody(coverUploadUrl, formBody)
                    // On failure a toast is shown and getOrNull yields null, so null is what gets
                    // posted.
                    val url = response.onFailure {
                        ToastHelper.showFormat("图片上传发生异常,请重新上传")
                    }.getOrNull()
                    // When Luban skipped compression, compressedFile is the caller's original and
                    // is kept; only a separate compressed output is deleted.
                    if (compressedFile.absolutePath != file.absolutePath) compressedFile.delete()
                    // postValue is used because this runs off the main thread; observers receive
                    // dataInfo, or null after a failure.
                    data.postValue(url?.dataInfo)
                }
            }
        }

        /**
         * A compression error posts nothing, so observers of the LiveData get no value.
         */
        override fun onError(e: Throwable) {
            //压缩失败不处理
        }
    }
}
