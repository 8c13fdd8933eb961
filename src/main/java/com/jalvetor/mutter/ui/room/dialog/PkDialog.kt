/*
 * Shows the PK invitation between the source and target rooms in AudioRoomManager's pkInfo, with a
 * per-second countdown on the accept button until localWaitTime. Setup posts FlagHolder(false),
 * and every dismissal posts FlagHolder(true) and stops the countdown; when no time is left,
 * showIfNotWaiting skips the dialog and posts FlagHolder(true) at once. Exit and accept send the
 * same status request with "2" or "1", handled by PkExitCallback or PkAcceptCallback, and close
 * without waiting for the reply.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.url.HttpManager
import com.jalvetor.mutter.base.url.UrlResolver
import com.jalvetor.mutter.common.dialog.BaseDialog
import com.jalvetor.mutter.event.FlagHolder
import com.jalvetor.mutter.room.AudioRoomManager
import com.jalvetor.mutter.utils.ImageLoader
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class PkDialog(context: Context) : BaseDialog(context) {
    /**
     * The running countdown subscription, or null when none is active; show disposes any earlier
     * one before starting, and the dismiss listener clears it.
     */
    private var countdown: Disposable? = null

    /**
     * localWaitTime is compared with the wall clock in milliseconds: 5000 ms ahead shows the
     * dialog, while zero, a past time or a missing pkInfo posts FlagHolder(true) instead.
     */
    fun showIfNotWaiting() {
        if (null != AudioRoomManager.getInstance().pkInfo && AudioRoomManager.getInstance().pkInfo.localWaitTime - System.currentTimeMillis() > 0) {
            show()
        } else {
            EventBus.getDefault().post(FlagHolder(true))
        }
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.item_pk, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        ViewClickUtils.setThrottledClick(findViewById<ImageView>(R.id.ivPkClose), Consumer<View?> { view: View? -> dismiss() })
        // Posted during view setup; it pairs with the FlagHolder(true) posted by the dismiss
        // listener below.
        EventBus.getDefault().post(FlagHolder(false))
        // Every close path, whether the close icon, exit, accept or timeout, goes through this
        // listener, so it is the one place the countdown is always stopped.
        setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? ->
            EventBus.getDefault().post(FlagHolder(true))
            if (countdown != null) {
                countdown!!.dispose()
            }
            countdown = null
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvExitPk), Consumer<View?> { view: View? ->
            val url = UrlResolver.resolveHost("room_exter_pk_update_status")
            HttpManager.getInstance().extendedApiService
                    .getRoomTypeStatus(url, AudioRoomManager.getInstance().roomId, "2")
                    .enqueue(PkExitCallback())
            dismiss()
        })
        ViewClickUtils.setThrottledClick(findViewById<TextView>(R.id.tvAnotherOne), Consumer<View?> { view: View? ->
            val url = UrlResolver.resolveHost("room_exter_pk_update_status")
            HttpManager.getInstance().extendedApiService
                    .getRoomTypeStatus(url, AudioRoomManager.getInstance().roomId, "1")
                    .enqueue(PkAcceptCallback())
            dismiss()
        })
        // Each side's image and title are set only when that room's info exists; otherwise the
        // layout defaults stay.
        if (null != AudioRoomManager.getInstance().pkInfo) {
            if (null != AudioRoomManager.getInstance().pkInfo.sourceRoomInfo) {
                ImageLoader.loadConvertedImage(context, findViewById<RoundImageView>(R.id.ivUser1), UrlResolver.toImageUrl(AudioRoomManager.getInstance().pkInfo.sourceRoomInfo?.roomImg))
                findViewById<TextView>(R.id.tvUser1).text = AudioRoomManager.getInstance().pkInfo.sourceRoomInfo?.roomTitle
            }
            if (null != AudioRoomManager.getInstance().pkInfo.targetRoomInfo) {
                ImageLoader.loadConvertedImage(context, findViewById<RoundImageView>(R.id.ivUser2), UrlResolver.toImageUrl(AudioRoomManager.getInstance().pkInfo.targetRoomInfo?.roomImg))
                findViewById<TextView>(R.id.tvUser2).text = AudioRoomManager.getInstance().pkInfo.targetRoomInfo?.roomTitle
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()
        // With no pkInfo the dialog stays open without a countdown, because super.show() has
        // already run.
        if (null == AudioRoomManager.getInstance().pkInfo) {
            return
        }
        // Milliseconds, shown as whole seconds rounded down: 4500 ms shows "4s".
        var remaining = AudioRoomManager.getInstance().pkInfo.localWaitTime - System.currentTimeMillis()
        if (remaining > 0) {
            val textView = findViewById<TextView>(R.id.tvAnotherOne)
            textView.text = "接受PK(" + (remaining / 1000).toString() + "s)"
            countdown?.dispose()
            // The interval fires immediately and then every second; each tick shows the value and
            // then subtracts 1000. From 3500 it shows 3s, 2s, 1s, 0s, and on that fourth tick
            // remaining reaches -500 and the dialog closes.
            countdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long?> {
                        findViewById<TextView>(R.id.tvAnotherOne).text = "接受PK(" + (remaining / 1000).toString() + "s)"
                        remaining -= 1000
                        if (remaining <= 0) {
                            if (countdown != null) {
                                countdown!!.dispose()
                            }
                            countdown = null
                            dismiss()
                        }
                    })
        } else {
            // The wait ran out between the caller's check and this point, so the dialog closes
            // immediately.
            dismiss()
        }
    }
}
