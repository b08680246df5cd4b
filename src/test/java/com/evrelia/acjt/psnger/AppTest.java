package com.evrelia.acjt.psnger;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs under Robolectric against the server stand-in on 127.0.0.1,
 * with the permissions a user grants and a location fix in Chengdu.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final double LAT = 30.6598, LON = 104.0657;
    protected static ApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        server = ApiServer.startAndConfigure();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        setLocation(LAT, LON);
    }

    @After
    public void tearDownHost() throws Exception {
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        idle();
        // AppContext sets Picasso's singleton once per Application; the next test makes a new one.
        Field _singleton = Picasso.class.getDeclaredField("singleton");
        _singleton.setAccessible(true);
        _singleton.set(null, null);
    }

    protected void setLocation(double lat, double lon) {
        LocationManager _lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location _l = new Location(provider);
            _l.setLatitude(lat);
            _l.setLongitude(lon);
            _l.setTime(System.currentTimeMillis());
            _l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(_lm).setProviderEnabled(provider, true);
            shadowOf(_lm).simulateLocation(_l);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> _c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(_c);
        idle();
        return _c.get();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    protected Activity startNext(Activity from) {
        Intent _next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", _next != null);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> _cls = (Class<Activity>) Class.forName(_next.getComponent().getClassName());
            return start(_cls, _next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the started activities that called finish(), as the system would. */
    protected void destroyFinished() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (controllers.get(i).get().isFinishing()) {
                controllers.remove(i).pause().stop().destroy();
            }
        }
        idle();
    }

    /** Waits for the answers on their way: else they would run in the next test, on its app. */
    protected static void settle() {
        Dispatcher _d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor("the answers on their way", () -> _d.runningCallsCount() == 0);
            idle();
        } while (_d.runningCallsCount() > 0);
    }

    /** Runs what is due on the main thread (ButterKnife's debouncer re-arms by a post). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main thread until the condition holds: server answers come on OkHttp's threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long _end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < _end);
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View _v = a.findViewById(id);
        assertTrue("no view " + id, _v != null);
        _v.performClick();
        idle();
    }
}
