/*
 * Forwards the selected page index of a ViewPager to a consumer; scroll-state and scroll-offset
 * events are ignored.
 */
package ai.zile.app.base.binding

import androidx.viewpager.widget.ViewPager

class PageChangeListener(private val consumer: PageSelectedConsumer) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        consumer.accept(position)
    }

}
