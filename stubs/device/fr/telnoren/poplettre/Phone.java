// Device stand-in: plays the phone's part for the app under Robolectric. It starts MainActivity as
// the launcher does, runs the main looper, starts the activity that the splash asks for, plays
// libGDX's GL thread (surface 1080 x 1920 unless a test asks for another, a frame each 1/60 s,
// real time) and delivers taps.
// Run: mvn -q test -Dtest=Phone -Dseconds=20 -Dtaps="100,1400@3;540,1400@5"
// (taps: screen pixels from the top left, seconds after the menu shows).
package fr.telnoren.poplettre;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import fr.telnoren.poplettre.screen.MenuScreen;
import fr.telnoren.poplettre.server.ScoreServer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static final int WIDTH = 1080, HEIGHT = 1920;

    /** The GL10 that the GL thread hands to the renderer: it only names its version. */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    private static long clock;

    /** What the phone gives the app before it starts: media that loads, a clock that follows real time. */
    public static void boot() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        clock = System.nanoTime();
    }

    /** Starts MainActivity as the launcher does. */
    public static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the activity asks for another one (that intent) or the seconds run out (null). */
    public static Intent waitStarted(Activity activity, double seconds) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.nanoTime() < end) {
            Thread.sleep(10);
            idle();
        }
        return next;
    }

    /** Runs the main looper's tasks that are due, its clock moved on by the real time gone by. */
    public static void idle() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        clock = now;
    }

    /** Starts the game activity with the intent that asked for it, and gives libGDX its surface. */
    public static ActivityController<AndroidLauncher> startGame(Intent intent) {
        return startGame(intent, WIDTH, HEIGHT);
    }

    /** The same on a screen of width x height pixels. */
    public static ActivityController<AndroidLauncher> startGame(Intent intent, int width, int height) {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class, intent).setup();
        AndroidGraphics graphics = (AndroidGraphics) controller.get().getGraphics();
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, width, height);
        return controller;
    }

    public static MyGdxScreenGame game(AndroidLauncher launcher) {
        return launcher.myGdxGame;
    }

    /** One frame of the GL thread, then the main looper; a frame lasts at least 1/60 s. */
    public static void frame(AndroidLauncher launcher) throws InterruptedException {
        long start = System.nanoTime();
        ((AndroidGraphics) launcher.getGraphics()).onDrawFrame(GL);
        idle();
        long rest = 16_666_667L - (System.nanoTime() - start);
        if (rest > 0) {
            Thread.sleep(rest / 1_000_000);
        }
    }

    /** Draws frames until the condition holds (true) or the seconds run out (false). */
    public static boolean runUntil(AndroidLauncher launcher, double seconds, BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            frame(launcher);
        }
        return true;
    }

    /** A finger down at x,y (screen pixels from the top left), lifted two frames later. */
    public static void tap(AndroidLauncher launcher, int x, int y) throws InterruptedException {
        View view = ((AndroidGraphics) launcher.getGraphics()).getView();
        long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
        frame(launcher);
        frame(launcher);
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frame(launcher);
    }

    /** From the launcher to the menu, then the taps of -Dtaps for -Dseconds; prints the log and the screen shown. */
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        boot();
        ScoreServer server = ScoreServer.start();
        AndroidLauncher launcher = startGame(waitStarted(launch(), 120)).get();
        runUntil(launcher, 120, () -> game(launcher).getScreen() instanceof MenuScreen);
        String[] taps = System.getProperty("taps", "").split(";");
        int next = 0;
        long start = System.nanoTime();
        double seconds = Double.parseDouble(System.getProperty("seconds", "20"));
        while (System.nanoTime() - start < seconds * 1e9) {
            if (next < taps.length && taps[next].contains("@")
                    && System.nanoTime() - start >= Double.parseDouble(taps[next].split("@")[1]) * 1e9) {
                String[] xy = taps[next++].split("@")[0].split(",");
                System.out.println("Phone: tap " + xy[0] + "," + xy[1]);
                tap(launcher, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
            }
            frame(launcher);
            Intent started = shadowOf(launcher).getNextStartedActivity();
            if (started != null) {
                System.out.println("Phone: the app starts " + started);
            }
        }
        System.out.println("Phone: screen shown: " + game(launcher).getScreen().getClass().getSimpleName());
        server.stop();
    }
}
