/*
 * Drives MainActivity under Robolectric and checks its DrawTest view. Each test sends touch
 * events, advances the main looper in 16 ms ticks, then reads either the dinkPoints map or the
 * circles onDraw draws onto a recording Canvas. Taps are expected to draw green circles that
 * shrink each tick, while drag moves leave red circles that disappear sooner.
 */
package me.obrizo.testappl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("me.obrizo.testappl");
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, already
     * brought up by setup().
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
    MainActivity activity = controller.get();
    DrawTest view = activity.test;

    boolean touch(int action, int x, int y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tick(int ticks) {
        // One tick is 16 ms of main-looper time, so tick(30) runs 480 ms of queued callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16 * ticks));
    }

    Set<String> drawn() {
        Set<String> circles = new HashSet<>();
        view.onDraw(new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                // Records strings such as "10.0 20.0 120.0 ff00ff00"; the set ignores draw order
                // and merges duplicates.
                circles.add(x + " " + y + " " + radius + " " + Integer.toHexString(paint.getColor()));
            }
        });
        return circles;
    }

    @Test
    public void start() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        touch(MotionEvent.ACTION_DOWN, 1, 2);
        tick(1);
        // One tick after the tap, the point's counter reads 59.
        assertEquals(59, (int) view.dinkPoints.get(new Point(1, 2)));
        controller.destroy();
        tick(1);
        // Once the activity is destroyed, further ticks must leave the counter unchanged.
        assertEquals(59, (int) view.dinkPoints.get(new Point(1, 2)));
    }

    @Test
    public void tap() {
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        touch(MotionEvent.ACTION_DOWN, 30, 40);
        assertEquals(Set.of("10.0 20.0 120.0 ff00ff00", "30.0 40.0 120.0 ff00ff00"), drawn());
        tick(30);
        // Retapping (10,20) restarts its circle, so 31 ticks later it has radius 58, while
        // (30,40), which was not retapped, is gone.
        touch(MotionEvent.ACTION_DOWN, 10, 20);
        tick(31);
        assertEquals(Set.of("10.0 20.0 58.0 ff00ff00"), drawn());
    }

    @Test
    public void drag() {
        touch(MotionEvent.ACTION_DOWN, 0, 5);
        touch(MotionEvent.ACTION_MOVE, 0, 5);
        touch(MotionEvent.ACTION_MOVE, 7, 8);
        assertEquals(Set.of("0.0 5.0 120.0 ff00ff00", "0.0 5.0 60.0 ffff0000", "7.0 8.0 60.0 ffff0000"),
                drawn());
        tick(31);
        // The red drag circles are gone, and only the tap's shrinking green circle remains.
        assertEquals(Set.of("0.0 5.0 58.0 ff00ff00"), drawn());
    }

    @Test
    public void lift() {
        // A lift with no prior press is still consumed but adds no point.
        assertTrue(touch(MotionEvent.ACTION_UP, 1, 2));
        assertTrue(view.dinkPoints.isEmpty());
    }
}
