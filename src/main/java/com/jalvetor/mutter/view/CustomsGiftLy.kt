/*
 * LinearLayout that holds an AnimatorSet and a listener assigned from outside. When the view
 * leaves the window, it removes the listener before cancelling, so the listener gets none of the
 * cancel or end callbacks, and then it drops the set.
 */
package com.jalvetor.mutter.view

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class CustomsGiftLy : LinearLayout {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mScaleSet: AnimatorSet? = null
    var mListener: AnimatorListenerAdapter? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mScaleSet?.removeListener(mListener)
        mScaleSet?.cancel()
        mScaleSet = null
    }

}
