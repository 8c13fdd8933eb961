/*
 * Fills a SignatureDialog2 from a SignatureItemBean delivered through LiveData. It stores the
 * animation name, loads the sign picture and picks the first item matching SignedItemPredicate as
 * the reward. It writes the streak count into both day labels and sets the SVGA callback so that
 * the end of playback shows the goods panel. It then starts the animation download through
 * uploadFromDialog. dialog is lateinit and must be assigned before the first onChanged.
 */
package com.jalvetor.mutter.mine.ui.main.sub.signature.dialog

import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.mine.ui.main.sub.signature.bean.SignatureItemBean
import com.jalvetor.mutter.utils.ImageLoader
import com.opensource.svgaplayer.SVGACallback

internal class InitDataObserver<T> : Observer<T> {
    lateinit var dialog: SignatureDialog2

    override fun onChanged(t: T) {
        // T is not constrained, so any other payload type throws ClassCastException here.
        val itemBean = t as SignatureItemBean
        dialog.apply {
            // Must come before uploadFromDialog, because uploadImage reads imageName unless signed
            // is already true.
            setImageName(itemBean.signSVGA)
            getBinding()!!.apply {
                ImageLoader.loadConvertedImage(getActivity()!!, signImage, itemBean.signPic)
                setSelectedItem(itemBean.list.find(SignedItemPredicate))
                // A null selection means no unsigned item is left, so the commit button is
                // switched to its done style.
                if (getSelectedItem() == null) {
                    commit.background = getActivity()!!.getDrawable(R.drawable.signature_done_bg)
                    commit.text = "已领取"
                }
                day.text = "已连续签到 " + itemBean.signTimes + " 天"
                day2.text = "已连续签到 " + itemBean.signTimes + " 天"
                svgaImage.callback = object : SVGACallback {
                    override fun onFinished() {
                        SignatureDialog2.showGoodsFromDialog(dialog)
                    }

                    override fun onStep(frame: Int, percentage: Double) {}
                    override fun onRepeat() {}
                }
                SignatureDialog2.uploadFromDialog(dialog)
            }

        }
    }
}
