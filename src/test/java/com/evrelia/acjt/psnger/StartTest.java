/*
 * Drives app start-up under Robolectric. splash() starts SplashActivity and advances the clock in
 * 500 ms steps until it has queued its next page. On a first start that page is WelcomeActivity,
 * and once ads are stored it is AdActivity. The first test goes from welcome to main, prints the
 * main screen, and waits for the ads to reach the LitePal database. It then restarts to see the ad
 * page hand over to main after AppConfig.AD_SECONDS. The second test holds the server's lock so
 * the splash's update check is answered only after the fade.
 */
package com.evrelia.acjt.psnger;

import android.app.Activity;

import com.evrelia.acjt.psnger.app.AppConfig;
import com.evrelia.acjt.psnger.entity.AdInfo;
import com.evrelia.acjt.psnger.ui.activity.AdActivity;
import com.evrelia.acjt.psnger.ui.activity.SplashActivity;
import com.evrelia.acjt.psnger.ui.activity.WelcomeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's start command runs this; it prints what the main screen shows. */
public class StartTest extends AppTest {

    @Test
    public void firstStartGoesThroughWelcomeToMainThenTheAdShows() {
        Activity _welcome = startNext(splash());
        assertTrue(_welcome instanceof WelcomeActivity);
        ((android.support.v4.view.ViewPager) _welcome.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        idle();
        click(_welcome, R.id.textViewDone);
        // With this version stored, the later splash() call below leads to the ad page rather than
        // back to welcome.
        assertEquals("1.0", Hawk.get("KEY_LAST_VER"));
        final MainActivity _main = (MainActivity) startNext(_welcome);
        // textViewCount is filled only once the pick-up place and the nearby cars have arrived.
        waitFor("a pick-up place and cars", () -> !text(_main, R.id.textViewCount).isEmpty());
        System.out.println("== Main screen: pick-up: " + text(_main, R.id.textViewUp)
                + " | " + text(_main, R.id.textViewDesc) + ": " + text(_main, R.id.textViewCount)
                + " cars, nearest " + text(_main, R.id.textViewTime) + " min"
                + " | drawer header: " + text(_main, R.id.textViewNickName));

        // Main downloaded the ads; the next start shows the type-1 ad, then Main.
        waitFor("the ads stored", () -> {
            // Each poll moves the clock 200 ms so the main activity's timed work can progress
            // while the ads are saved.
            advance(200);
            return DataSupport.where("adtype = 1").findFirst(AdInfo.class) != null;
        });
        Activity _ad = startNext(splash());
        assertTrue(_ad instanceof AdActivity);
        // One hundred milliseconds past the ad's countdown, e.g. with AD_SECONDS = 3 this advances
        // 3100 ms.
        advance(1000L * AppConfig.AD_SECONDS + 100);
        assertTrue(startNext(_ad) instanceof MainActivity);
    }

    // The update check answers after the fade, with the permissions already granted.
    @Test
    public void splashMovesOnWhenTheUpdateCheckAnswersAfterTheFade() {
        final SplashActivity _splash;
        synchronized (server) { // the stand-in answers nothing while this holds it
            _splash = start(SplashActivity.class);
            advance(4000);
            // Four seconds in, nothing has started, since the update check is still unanswered.
            assertNull(shadowOf(_splash).peekNextStartedActivity());
        }
        // Once the lock is released the check is answered and the splash moves on.
        waitFor("the splash to move on", () -> shadowOf(_splash).peekNextStartedActivity() != null);
    }

    private SplashActivity splash() {
        final SplashActivity _splash = start(SplashActivity.class);
        waitFor("the splash to move on", () -> {
            advance(500);
            return shadowOf(_splash).peekNextStartedActivity() != null;
        });
        return _splash;
    }
}
