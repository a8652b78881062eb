/*
 * Gives every Robolectric test a running ApiServer on one fixed loopback port and an app whose
 * singletons are cleared before each test, so nothing cached by one test reaches the next.
 * startServer runs before each test; the first run picks the port and publishes it as api.root,
 * and later runs reuse it. All RxJava io work goes through a counted thread pool, which is what
 * lets settle() tell when requests are done. login, pull and started build on settle() to drive
 * screens the way a user would.
 */
package net.branoza.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import apiserver.ApiServer;

import butterknife.internal.DebouncingOnClickListener;

import net.branoza.mobile.download.CacheManager;
import net.branoza.mobile.history.HistoryManager;
import net.branoza.mobile.me.domain.LoginBean;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import rx.Subscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in on a loopback port, with a fresh
 * store, a fresh network client, caches and history, no progress dialog left over and logged out
 * for each test.
 * settle() waits until every request has been answered and the main looper has run what it was
 * given.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Tasks handed to the io pool and not yet finished; raised before a task is queued and lowered
     * in finally, so a task that throws still counts down and settle() never waits on it forever.
     */
    private static final AtomicInteger pendingIo = new AtomicInteger();
    private static final ExecutorService io = Executors.newCachedThreadPool();
    /**
     * Zero until the first test starts the server; static so every later test restarts on the same
     * port, since api.root is read only once.
     */
    private static int port;
    protected static ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 on the first run lets ApiServer pick a free port, which is then read back below.
        server = ApiServer.start(port);
        if (port == 0) {
            port = server.getPort();
            // AppConf reads it once, when it is first loaded.
            System.setProperty("api.root", server.baseUrl());
        }
        // Each cleared field is a lazily built singleton or cached static, so its next use builds
        // it again against this test's server and context.
        resetStatic(HttpMethods.class, "instance");
        resetStatic(SpUtils.class, "gContext");
        resetStatic(Utils.class, "sProgressDialog");
        resetStatic(CacheManager.class, "mInstance");
        resetStatic(HistoryManager.class, "mInstance");
        // ButterKnife ignores clicks until the main looper runs once more after a click, and a
        // test that ended right after one would leave the next test's clicks ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Called for each test because Robolectric gives each test a fresh settings store.
        prepareDevice();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Gives the device the ANDROID_ID that every request carries (Robolectric's has none), and
     * runs the io scheduler's work on threads whose tasks settle() can count.
     */
    public static void prepareDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Every io() call now gets a scheduler over this executor, so all io work, whoever
        // schedules it, runs on the counted pool.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.from(task -> {
            // Counted before execute rather than inside the task, so a queued task that has not
            // started yet already keeps settle() waiting.
            pendingIo.incrementAndGet();
            io.execute(() -> {
                try {
                    task.run();
                } finally {
                    pendingIo.decrementAndGet();
                }
            });
        }));
    }

    /** Waits until no request is in flight and the main looper has nothing due. */
    public static void settle() {
        // Gives up after 20 seconds so a request that never answers fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        // Needs three quiet readings in a row, 5 ms apart, so a short lull between one piece of
        // work and the work it sets off does not end the wait too early; any busy reading resets
        // the count.
        while (quiet < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not settle");
            }
            // Runs every main-looper message now due, which may itself start more io work.
            ShadowLooper.idleMainLooper();
            quiet = pendingIo.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through HttpMethods, as LoginActivity does, and keeps the session cookie. */
    protected static void login(String username, String password) {
        Map<String, String> params = Net.getCommonMap();
        params.put("username", username);
        params.put("password", password);
        // Result records what login emits so the error code can be checked once settle() has
        // waited for the answer.
        Result<LoginBean> result = new Result<>();
        HttpMethods.getInstance().login(params, result);
        settle();
        // An error_code of "0" is the success this test expects; a wrong password fails here
        // rather than later in the test.
        assertEquals("0", result.value.error_code);
        assertTrue(SpUtils.isLogging());
    }

    /** Pulls the list down, as a finger does, and waits for the reload. */
    protected static void pull(SwipeRefreshLayout refresh) {
        // Calls the layout's private refresh listener directly, which is what a completed pull
        // gesture triggers, without simulating touch events.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        settle();
    }

    /** The next activity from started, checked to be of the expected class. */
    protected static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing names, with null when nothing started, turns a missing or wrong activity into
        // an assertion message instead of a NullPointerException.
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** A subscriber that keeps what it is given. */
    public static class Result<T> extends Subscriber<T> {
        public T value;
        public Throwable error;

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        @Override
        public void onNext(T t) {
            value = t;
        }
    }

    /**
     * Sets a static field to null by reflection; a renamed field throws NoSuchFieldException and
     * fails startServer before the test runs.
     */
    private static void resetStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
