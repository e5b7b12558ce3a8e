package com.pi.tiktokvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;



import com.pi.tiktokvideodownloader.dashboard.SplashActivity;
import com.pi.tiktokvideodownloader.dashboard.TikTokVideoApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void appStartsAndSplashShowsVersion() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TikTokVideoApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1.2.2", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());
    }
}
