package com.elvonex.easyedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elvonex.easyedit.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launcherOpensHomeInAppFont() throws Exception {
        Activity home = launch();
        assertEquals(HomeActivity.class, home.getClass());
        int[] ids = {R.id.textViewTitle, R.id.textViewPhoto, R.id.textViewCamera, R.id.textViewSetting};
        for (int id : ids)
            assertSame(AppUtils.getTypeface(home), ((TextView) home.findViewById(id)).getTypeface());
        assertEquals("Photo", ((TextView) home.findViewById(R.id.textViewPhoto)).getText().toString());
    }
}
