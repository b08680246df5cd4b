package com.evrelia.acjt.psnger;

import android.app.Activity;

import com.evrelia.acjt.psnger.ui.activity.SplashActivity;
import com.evrelia.acjt.psnger.ui.activity.WelcomeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the README's start command runs this; it prints what the main screen shows. */
public class StartTest extends AppTest {

    @Test
    public void firstStartGoesThroughWelcomeToMain() {
        final SplashActivity _splash = start(SplashActivity.class);
        waitFor("the splash to move on", () -> {
            advance(500);
            return shadowOf(_splash).peekNextStartedActivity() != null;
        });
        Activity _welcome = startNext(_splash);
        assertTrue(_welcome instanceof WelcomeActivity);
        ((android.support.v4.view.ViewPager) _welcome.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        idle();
        click(_welcome, R.id.textViewDone);
        assertEquals("1.0", Hawk.get("KEY_LAST_VER"));
        final MainActivity _main = (MainActivity) startNext(_welcome);
        waitFor("a pick-up place and cars", () -> !text(_main, R.id.textViewCount).isEmpty());
        System.out.println("== Main screen: pick-up: " + text(_main, R.id.textViewUp)
                + " | " + text(_main, R.id.textViewDesc) + ": " + text(_main, R.id.textViewCount)
                + " cars, nearest " + text(_main, R.id.textViewTime) + " min"
                + " | drawer header: " + text(_main, R.id.textViewNickName));
    }
}
