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
        assertEquals(0x7f12005d, R.string.app_name);
        assertEquals("Mutter", app.getString(0x7f12005d));
    }

    @Test
    public void compactCountsAreTruncatedToTenThousands() {
        assertEquals("9999", NumberUtils.formatCompactCount(9999));
        assertEquals("1.23w", NumberUtils.formatCompactCount(12345));
    }
}
