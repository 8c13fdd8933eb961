package com.jalvetor.mutter.mine.ui.expectencounter.managetactic

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.net.result.getOrNull
import com.jalvetor.mutter.net.result.onFailure
import com.jalvetor.mutter.mine.ui.expectencounter.sub.managetactic.sub.setting.bean.DataInfo
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.StorageDirs
import com.jalvetor.mutter.utils.ToastHelper
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class SettingTacticViewModel(application: Application) : BaseViewModel<TacticRepository>(application) {

    fun saveTactic(strInfo: String, tacticId: Int, accostName: String): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        rxBinder.subscribe(repository.addTactic(strInfo, tacticId, accostName), Consumer {
            liveData.value = it
        }, Consumer {
            // A ResultException with code 0 is mapped to an empty string so observers still get a
            // value; any other failure shows its message and leaves the LiveData without a value,
            // as observers take any value for a saved tactic.
            if (it is ResultException && it.code == 0){
                liveData.value = ""
            } else {
                ToastHelper.show(it.message)
            }
        })

        return liveData
    }

    /**
     * Failures are swallowed, so on error the returned LiveData never emits.
     */
    fun getTacticList(tacticId: Int): MutableLiveData<List<DataInfo>> {
        val liveData = MutableLiveData<List<DataInfo>>()
        rxBinder.subscribe(repository.getTacticDetails(tacticId), Consumer {
            liveData.value = it
        }, Consumer {

        })

        return liveData
    }

    /**
     * The compressed file is shown in the view right away, before upload. Files under 5000 KB are
     * left uncompressed, and empty paths are filtered out. If compression fails, a toast is shown
     * and null is posted.
     */
    fun uploadImg(mContext: Context, view: ImageView, file: File): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        Luban.with(mContext).load(file.path)
            .ignoreBy(5000)
            .setTargetDir(StorageDirs.getImageDir())
            .filter {
                !TextUtils.isEmpty(it)
            }.setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(f: File) {
                    ImageLoader.loadFileImage(mContext,view,f)
                    viewModelScope.launch (Dispatchers.IO){
                        val url = UrlResolver.resolveHost("upload_pic_voice")

                        // The request body is built from the compressed file f.
                        val bodyFile = RequestBody.create(
                            "image/jpg".toMediaTypeOrNull(),
                            f
                        )
                        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("multipartFile", file.name, bodyFile).build()

                        val listResult =  HttpManager.getInstance().extendedApiService.postBody(url,body)
                        val dataInfo = listResult.onFailure {
                            ToastHelper.show("图片上传发生异常,请重新上传")
                        }.getOrNull()?.dataInfo
                        // The compressed copy is deleted after the request, whether or not the
                        // upload worked; when f is the original file, which happens when
                        // compression is skipped, it is kept.
                        if (f.absolutePath != file.absolutePath) {
                            f.delete()
                        }
                        // postValue is used because this runs on the IO dispatcher; null means the
                        // upload failed or the response had no dataInfo.
                        liveData.postValue(dataInfo)
                    }
                }
                override fun onError(e: Throwable) {
                    ToastHelper.show("图片上传发生异常,请重新上传")
                    liveData.postValue(null)
                }
            }).launch()
        return liveData
    }

    fun uploadAudio(voiceFile: File): MutableLiveData<String> {
        val liveData = MutableLiveData<String>()
        viewModelScope.launch (Dispatchers.IO){
            val url = UrlResolver.resolveHost("upload_pic_voice")

            // 创建 RequestBody，使用具体媒体类型
            val lesson = RequestBody.create(
                "image/jpg".toMediaTypeOrNull(),
                voiceFile
            )
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", voiceFile.name, lesson).build()

            // The audio is sent under the same form field and media type as images. On failure a
            // toast is shown and null is posted.
            val listResult =  HttpManager.getInstance().extendedApiService.postJsonForString(url,requestBody)
            val dataInfo = listResult.onFailure {
                ToastHelper.show("语音上传发生异常")
            }.getOrNull()?.dataInfo
            liveData.postValue(dataInfo)
        }
        return liveData
    }
}
