/*
 * Checks that the build's generated resources and a few app classes behave as the rest of the code
 * expects. Each check runs on its own under Robolectric with a plain Application.
 */
package com.jalvetor.mutter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.jalvetor.mutter.utils.NumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build: aapt's resources with the ids that public.xml pins, and first-commit code run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void resourcesKeepTheNumbersTheCodeWrites() {
        Application app = ApplicationProvider.getApplicationContext();
        // The code elsewhere uses this raw id in place of R.string.app_name, so the two must stay
        // equal, and the id must still resolve to the app's name.
        assertEquals(0x7f12005d, R.string.app_name);
        assertEquals("Mutter", app.getString(0x7f12005d));
    }

    @Test
    public void compactCountsAreTruncatedToTenThousands() {
        assertEquals("9999", NumberUtils.formatCompactCount(9999));
        // 12345 divided by 10000 is 1.2345, shown with two decimals and a "w" suffix, while 9999
        // stays below the threshold and appears as it is.
        assertEquals("1.23w", NumberUtils.formatCompactCount(12345));
    }

    /** An adapter of one row layout inflates that layout and tells its list's changes to the RecyclerView. */
    @Test
    public void singleTypeAdapterInflatesItsRowAndFollowsItsList() {
        Application app = ApplicationProvider.getApplicationContext();
        androidx.databinding.ObservableArrayList<String> items = new androidx.databinding.ObservableArrayList<>();
        // Binding is left empty because the test checks only inflating and change notices.
        ai.zile.app.base.adapter.SingleTypeAdapter<String> adapter = new ai.zile.app.base.adapter.SingleTypeAdapter<String>(app, items, R.layout.mine_profile_lightgift_item) {
            @Override
            public void onBindViewHolder(ai.zile.app.base.adapter.BindingViewHolder<?> holder, int position) {
            }
        };
        java.util.List<Integer> inserted = new java.util.ArrayList<>();
        // Records the start of each inserted range, so the test can see that the adapter passes
        // list changes on to its observers.
        adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        items.add("a");
        // The single add must arrive as one insert at position 0.
        assertEquals(java.util.List.of(0), inserted);
        assertEquals(1, adapter.getItemCount());
        // The view type argument is ignored here, because the adapter's one layout must inflate to
        // its generated binding class.
        org.junit.Assert.assertTrue(adapter.onCreateViewHolder(new android.widget.FrameLayout(app), 0).getBinding()
                instanceof com.jalvetor.mutter.databinding.MineProfileLightgiftItemBinding);
    }

    /** The pager adapter takes its fragment manager and fragments and shows the fragments as its pages, in order. */
    @Test
    public void pagerAdapterShowsItsFragmentsInOrder() {
        // setup takes the activity to resumed, so its fragment manager is ready to hand to the
        // adapter.
        androidx.fragment.app.FragmentActivity host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        androidx.fragment.app.Fragment first = new androidx.fragment.app.Fragment();
        androidx.fragment.app.Fragment second = new androidx.fragment.app.Fragment();
        ai.zile.app.base.binding.ViewPagerAdapter adapter = new ai.zile.app.base.binding.ViewPagerAdapter(host.getSupportFragmentManager(), java.util.List.of(first, second));
        assertEquals(2, adapter.getCount());
        // Page 1 is the second fragment given, which shows that order is kept.
        org.junit.Assert.assertSame(second, adapter.getItem(1));
    }
}
