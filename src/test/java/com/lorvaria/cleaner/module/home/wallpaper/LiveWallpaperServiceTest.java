/*
 * Drives LiveWallpaperService through the binder path the system uses. Setup binds the service and
 * attaches a connection proxy that captures the engine binder, then reads the engine object out of
 * that binder. The tests make the wallpaper visible or feed it pointer events through the binder,
 * idling the main looper after each so the engine's posted work runs. One test checks the first
 * frame and the chain from a tap to the animation and then the boost screen. The other checks the
 * limits of a drag and how a drag differs from a tap.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.DisplayUtils;
import unnamed.WallpaperBitmapManager;

/** The live wallpaper as Android runs it: bound, attached through its binder, shown and touched through its engine. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

    /**
     * Remote engine binder; visibility changes and touches go through it, as the system would send
     * them.
     */
    private IWallpaperEngine engineBinder;
    /**
     * The engine object behind the binder, read for its ballRect and its surface holder.
     */
    private LiveWallpaperService.LiveEngine engine;

    @Before
    public void attachEngine() throws Exception {
        // the kept wallpaper bitmap is process-wide: read it afresh for this run
        ReflectionHelpers.setField(WallpaperBitmapManager.getInstance(), "cachedBitmap", null);
        // The bind intent carries the wallpaper service action, as the system uses when binding a
        // wallpaper.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE);
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class, bind).create().get();
        // asInterface wraps the binder from onBind, so attach can be called as the system calls
        // it.
        IWallpaperService wallpaper = IWallpaperService.Stub.asInterface(service.onBind(bind));
        AtomicReference<IWallpaperEngine> attached = new AtomicReference<>();
        // Dynamic proxy for the connection interface: it keeps the engine passed to attachEngine,
        // answers asBinder with a new Binder and returns null for every other method.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) attached.set((IWallpaperEngine) args[0]);
                    return method.getName().equals("asBinder") ? new Binder() : null;
                });
        // Attaches a 720x1280 system wallpaper on the default display with an empty padding Rect;
        // engine creation is posted to the main looper, so the looper is idled before the captured
        // engine is read.
        wallpaper.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false, 720, 1280, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        shadowOf(Looper.getMainLooper()).idle();
        engineBinder = attached.get();
        // If attachEngine never reached the proxy, the reference is still null and the test stops
        // here with a clear message.
        assertNotNull("the service attached an engine", engineBinder);
        // mEngine is the binder's private field holding the engine; reading it by reflection
        // exposes ballRect to the tests.
        engine = ReflectionHelpers.getField(engineBinder, "mEngine");
    }

    /** Hands a touch to the engine as the wallpaper window does. */
    private void touch(int action, float x, float y) throws Exception {
        // Down time and event time are both now; the last argument, 0, is the meta state.
        long now = SystemClock.uptimeMillis();
        engineBinder.dispatchPointer(MotionEvent.obtain(now, now, action, x, y, 0));
        // Idling runs the engine's handling of the event, including any redraw or activity start
        // it posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A drag redraws the wallpaper; drawFrame compares the memory figure with a threshold parsed from a hidden string
     * (new BigDecimal(decrypt(""))), which throws while the strings are hidden. The ball has moved before that.
     */
    private void drag(float x, float y) throws Exception {
        // Only NumberFormatException is caught, so any other failure during the move still fails
        // the test.
        try {
            touch(MotionEvent.ACTION_MOVE, x, y);
        } catch (NumberFormatException hiddenThreshold) {
            // see above
        }
    }

    @Test
    public void drawsTheWallpaperAndATapOnTheBallRunsTheAnimationThenTheBoost() throws Exception {
        // Becoming visible makes the engine draw its first frame onto the shadow surface.
        engineBinder.setVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow surface keeps the canvas it last handed out, and that canvas's shadow
        // description records what was drawn on it.
        Canvas frame = ReflectionHelpers.getField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas");
        assertNotNull("a frame was drawn on the wallpaper's surface", frame);
        String cached = shadowOf(WallpaperBitmapManager.getInstance().getCachedBitmap()).getDescription();
        // the phone's wallpaper, screen-sized, is drawn first (the ball after it stops at the hidden threshold)
        assertTrue(shadowOf(frame).getDescription().startsWith(cached));

        // Copied so the tap coordinates stay fixed whatever later happens to the engine's rect.
        Rect ball = new Rect(engine.ballRect);
        // A down followed by an up at the same point, the ball's centre, counts as a tap and
        // starts WallpaperAnimActivity.
        touch(MotionEvent.ACTION_DOWN, ball.centerX(), ball.centerY());
        touch(MotionEvent.ACTION_UP, ball.centerX(), ball.centerY());
        Application app = RuntimeEnvironment.getApplication();
        Intent anim = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperAnimActivity.class.getName(), anim.getComponent().getClassName());

        // The animation activity is built from the captured intent; idling 3 s of clock lets its
        // timed steps run, so it finishes and starts NewQuickenActivity.
        Activity animation = Robolectric.buildActivity(WallpaperAnimActivity.class, anim).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(animation.isFinishing());
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(NewQuickenActivity.class.getName(), boost.getComponent().getClassName());
    }

    @Test
    public void theBallIsDraggedUpAndDownWithinItsBandAndADragIsNoTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Rect start = new Rect(engine.ballRect);
        // Reference for the ball's band: the top limit is screen / 3 and the bottom limit 100dp
        // above the screen height. For example, a height of 1280 gives a top limit of 426.
        int screen = ScreenUtils.getScreenHeight();

        // a touch beside the ball moves nothing
        touch(MotionEvent.ACTION_DOWN, start.left - DisplayUtils.dp2px(30), start.centerY());
        // The down landed 30dp left of the ball, so this 60dp move and the up that follows neither
        // move the ball nor start anything.
        drag(start.left - DisplayUtils.dp2px(30), start.centerY() - DisplayUtils.dp2px(60));
        touch(MotionEvent.ACTION_UP, start.left - DisplayUtils.dp2px(30), start.centerY() - DisplayUtils.dp2px(60));
        assertEquals(start, engine.ballRect);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a shake under 5dp is still a tap
        touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        // A 3dp move is under the 5dp slop, so the up still counts as a tap: the ball stays put
        // and the animation opens.
        drag(start.centerX(), start.centerY() + DisplayUtils.dp2px(3));
        touch(MotionEvent.ACTION_UP, start.centerX(), start.centerY() + DisplayUtils.dp2px(3));
        assertEquals(start, engine.ballRect);
        assertEquals(WallpaperAnimActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // dragged far up, the ball stops at a third of the screen; the drag opens nothing
        touch(MotionEvent.ACTION_DOWN, start.centerX(), start.centerY());
        // y = 10 lies above the band, so the top is clamped to screen / 3 while the height is
        // kept; the rect moves rather than stretches.
        drag(start.centerX(), 10);
        assertEquals(screen / 3, engine.ballRect.top);
        assertEquals(start.height(), engine.ballRect.height());
        // Even lifted at the ball's new centre, the up ends a real drag and therefore starts
        // nothing.
        touch(MotionEvent.ACTION_UP, start.centerX(), engine.ballRect.centerY());
        assertNull(shadowOf(app).getNextStartedActivity());

        // dragged far down, it stops 100dp above the bottom
        Rect high = new Rect(engine.ballRect);
        // Starts from the clamped high position; the down has to land on the ball for the move to
        // count.
        touch(MotionEvent.ACTION_DOWN, high.centerX(), high.centerY());
        // screen + 100 px lies past the bottom, so the top is clamped to screen minus 100dp and
        // left is unchanged; the ball only ever moves vertically.
        drag(high.centerX(), screen + 100);
        assertEquals(screen - DisplayUtils.dp2px(100), engine.ballRect.top);
        assertEquals(start.left, engine.ballRect.left);
    }
}
