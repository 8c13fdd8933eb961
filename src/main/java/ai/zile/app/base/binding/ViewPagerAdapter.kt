package ai.zile.app.base.binding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter protected constructor() : FragmentPagerAdapter(null!!) {

    private lateinit var fragments: List<Fragment>

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Positions map directly onto the fragments list, so the page order is the list order.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

}
