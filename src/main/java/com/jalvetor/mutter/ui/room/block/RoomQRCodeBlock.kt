/*
 * Shows a room's QR code entry, fetching the code for the current room through a nested view model
 * and API wrapper. loadData asks QRCodeViewModel for the code, and the returned LiveData carries
 * either a RoomQRCodeBean or the Int 0 as a marker for nothing to show. A bean reveals the entry
 * only when the room type is 5, stores it and makes a tap open a dialog with it; the Int hides the
 * entry.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.marker.BaseMarker
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.block.BaseFragment2
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.api.RoomRequests
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean
import com.jalvetor.mutter.ui.room.dialog.RoomQrCodeDialog
import com.jalvetor.mutter.utils.ToastHelper
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.Flowable

class RoomQRCodeBlock : BaseFragment2<RoomActivity>() {

    private var qrCodeBean: RoomQRCodeBean? = null


    private var lastStatus = -1
    private var qrStatus = 3

    /**
     * Created on the first getViewModel call and bound to the current activity, which must exist
     * by then.
     */
    private val viewModelLazy = lazy {
        val model = QRCodeViewModel(getActivity()!!.application)
        model.bindActivity(getActivity() as FragmentActivity)
        model
    }

    override fun getLayoutId(): Int = R.layout.view_room_qrcode

    override fun loadData() {

        getViewModel().requestQRCode(AudioRoomManager.getInstance().roomId).observe(getActivity()!!) {

            // Covers both a null result and a failure with code 0, since requestQRCode sends 0 for
            // each.
            if (it is Int) {
                rootView.findViewById<ConstraintLayout>(R.id.CLQRCode).visibility = View.GONE
            } else if (it is RoomQRCodeBean) {

                // For any other room type the entry's visibility is left unchanged.
                if (AudioRoomManager.getInstance().roomType != 5){
                    return@observe
                }

                rootView.findViewById<ConstraintLayout>(R.id.CLQRCode).visibility = View.VISIBLE
                setQrCodeBean(it)
                // The click lambda captures this bean, so the dialog shows the code from this
                // response.
                ViewClickUtils.setThrottledClick(rootView.findViewById<ConstraintLayout>(R.id.CLQRCode)) { _ ->
                    RoomQrCodeDialog.obtain(getActivity(), it).show()
                }
            }
        }
    }

    fun setQrCodeBean(bean: RoomQRCodeBean) {
        qrCodeBean = bean
    }

    companion object

    fun getViewModel() = viewModelLazy.value

    class QRCodeViewModel(application: Application) : BaseViewModel<RoomQRCodeApi>(application) {

        /**获取房间二维码*/
        fun requestQRCode(roomId: Int): MutableLiveData<Any> {
            // Returned at once; its value is set later, when the request completes.
            val resultData = MutableLiveData<Any>()
            rxBinder.subscribe(repository.getRoomQRCode(roomId), { result: RoomQRCodeBean? ->
                if (result != null) {
                    resultData.value = result
                } else {
                    resultData.value = 0
                }
            }, { throwable: Throwable ->
                if (throwable is ResultException){
                    // Only a ResultException with code 0 becomes the empty marker. Other
                    // ResultExceptions show their message as a toast and leave resultData unset,
                    // so the block's observer receives nothing.
                    if (throwable.code == 0) {
                        resultData.value = 0
                    }else{
                        ToastHelper.showFormat(throwable.message.toString())
                    }
                }

                // Every failure, of any type, is also passed to errorLiveData.
                errorLiveData.value = throwable
            })
            return resultData
        }

    }

    /**
     * Serves as the view model's repository type, forwarding the request to RoomRequests.
     */
    class RoomQRCodeApi : BaseMarker {

        fun getRoomQRCode(roomId: Int): Flowable<BaseResult<RoomQRCodeBean>> =
                RoomRequests.fetchRoomQrCode(roomId)

    }
}
