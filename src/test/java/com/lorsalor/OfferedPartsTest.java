/*
 * Robolectric tests for several widgets, all sharing one Activity built by host. Callbacks append
 * to log and each test asserts on the joined string, so both the callbacks and their order are
 * checked. Time never passes by itself: idle runs the main looper forward and shake advances the
 * system clock, which keeps timing exact. JUnit makes a new instance for each test, so every test
 * starts with fresh fields.
 */
package com.lorsalor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalor.play.R;
import com.lorsalor.play.widget.GesturePagerView;
import com.lorsalor.play.widget.ImageTextButton;
import com.lorsalor.play.widget.MyViewFlipper;
import com.lorsalor.play.widget.ProgressTextButton;
import com.lorsalor.shake.ShakeDetector;
import com.lorsalor.widget.titlelistview.PinnedHeaderAdapter;
import com.lorsalor.widget.titlelistview.TitleListView;
import com.tencent.mm.ui.IconPreference;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OfferedPartsTest {
    /**
     * Built but not created; each test moves it only through the lifecycle steps it needs.
     */
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
    private final Activity a = host.get();
    private final StringBuilder log = new StringBuilder();
    /**
     * Registered with the sensor manager in the shake test and used as the source of every
     * reading.
     */
    private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms, moving the fake clock forward by that much.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private void shake(ShadowSensorManager s, float x, float y, long afterMs) {
        // Advancing first makes afterMs the gap the detector sees since the previous reading; z
        // stays at 9.8 so only x and y change.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMs));
        s.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] {x, y, 9.8f}).build());
    }

    // ShakeDetector: one axis past the threshold shakes, once a second, never on the first reading
    @Test
    public void shakeDetectorReportsOneAxisShakes() {
        ShadowSensorManager s = shadowOf((SensorManager) a.getSystemService(Activity.SENSOR_SERVICE));
        s.addSensor(acc);
        ShakeDetector d = new ShakeDetector(a);
        d.setListener(x -> log.append('S'));
        d.onCreate(null);
        d.start();
        // start registers one listener; stop at the end must leave none.
        assertEquals(1, s.getListeners().size());
        shake(s, 8, 0, 2000); // first reading: baseline only
        shake(s, 0, 0, 1100); // x moves 8: shake
        shake(s, 8, 0, 100); // within the second: dropped
        shake(s, 0, 8, 1100); // both axes: none
        shake(s, 0, 5, 1100); // y moves 3 (round 3.4): under the threshold
        shake(s, 0, 0, 10); // y moves 5: shake
        assertEquals("SS", log.toString());
        d.stop();
        assertTrue(s.getListeners().isEmpty());
    }

    // MyViewFlipper: flips at its interval, telling its listener first; screen off/on stop and resume it
    @Test
    public void flipperFlipsWhileScreenOn() {
        MyViewFlipper f = new MyViewFlipper(a, null);
        for (int i = 0; i < 3; i++) f.addView(new View(a));
        f.setAutoStart(true);
        f.setOnViewFlipListener(x -> log.append(x.getDisplayedChild()));
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // as a shown window is
        host.create();
        a.setContentView(f);
        host.start().resume().visible();
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        // No flip by 2900 ms but one by 3100 ms puts the interval between those two times.
        idle(2900);
        assertEquals("", log.toString());
        idle(200);
        // The listener logged child 0 while the flipper now shows 1, so it is called before the
        // flip.
        assertEquals("0", log.toString());
        assertEquals(1, f.getDisplayedChild());
        a.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Three intervals pass with the screen off and the displayed child stays 1.
        idle(9000);
        assertEquals(1, f.getDisplayedChild());
        a.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(3000);
        // One interval after USER_PRESENT brings the next flip, from 1 to 2.
        assertEquals("01", log.toString());
        assertEquals(2, f.getDisplayedChild());
        f.startFlipping(); // already flipping: still one flip an interval
        idle(3000);
        assertEquals("012", log.toString());
    }

    // TitleListView: header row counts, pinned header past the header views, selection posted
    @Test
    public void titleListPinsHeaderPastHeaderViews() {
        TitleListView list = new TitleListView(a);
        // One list header view comes before the adapter's rows.
        list.addHeaderView(new TextView(a));
        View row = new TextView(a);
        row.setTag("head");
        PinnedHeaderAdapter ad = new PinnedHeaderAdapter(row, new ArrayAdapter<>(a,
                android.R.layout.simple_list_item_1, Collections.nCopies(40, "idiom")));
        // 40 rows plus the row view passed in give 41; item 0 equals that row's tag and is
        // disabled.
        assertEquals(41, ad.getCount());
        assertEquals("head", ad.getItem(0));
        assertFalse(ad.isEnabled(0));
        list.setAdapter(ad);
        View pinned = LayoutInflater.from(a).inflate(android.R.layout.simple_list_item_1, list, false);
        list.setPinnedHeaderView(pinned);
        host.setup();
        a.setContentView(list);
        idle(100);
        assertEquals(View.INVISIBLE, pinned.getVisibility());
        list.setSelection(12);
        // setSelection only posts the selection, so the list has not moved yet.
        assertEquals(0, list.getFirstVisiblePosition());
        idle(2000);
        assertEquals(View.VISIBLE, pinned.getVisibility());
        // Once the post runs, row 12 is first and the pinned header shows.
        assertEquals(12, list.getFirstVisiblePosition());
        list.setSelection(0);
        idle(2000);
        assertEquals(View.INVISIBLE, pinned.getVisibility());
    }

    private static MotionEvent ev(int action, float x, long t) {
        // One-pointer event at y 10 with down time 0; t, the event time, sets the gaps the gesture
        // detector measures.
        return MotionEvent.obtain(0, t, action, x, 10, 0);
    }

    // GesturePagerView forwards gestures; ImageTextButton/ProgressTextButton switch what they show
    @Test
    public void gesturesAndHeaderButtons() {
        GesturePagerView g = new GesturePagerView(a);
        g.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent e) { return log.append("d") != null; }
            public boolean onSingleTapUp(MotionEvent e) { return log.append("t") != null; }
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { return log.append("f") != null; }
        });
        g.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 0));
        // DOWN and UP at the same spot 50 ms apart log onDown then onSingleTapUp.
        g.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10, 50));
        g.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 10, 1000));
        g.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 150, 1010));
        // The second gesture moves 290 px in 20 ms, fast enough to fling, so no tap is logged
        // after its onDown.
        g.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 300, 1020));
        assertEquals("dtdf", log.toString());

        // Inflated without a parent; the buttons need no window to switch what they show.
        View bar = LayoutInflater.from(a).inflate(R.layout.header_bar, null);
        ImageTextButton left = bar.findViewById(R.id.header_left);
        View icon = left.findViewById(R.id.image_action_switch_image);
        TextView label = left.findViewById(R.id.image_action_switch_text);
        left.setVisibility(View.GONE);
        // Hidden before setImage, which shows the button again with its icon and without its
        // label.
        left.setImage(R.drawable.arrow);
        assertEquals("VVG", vis(left, icon, label));
        // setText swaps them: label shown, icon gone.
        left.setText("返回");
        assertEquals("VGV返回", vis(left, icon, label) + label.getText());
        ProgressTextButton right = bar.findViewById(R.id.header_right);
        TextView text = right.findViewById(R.id.image_action_switch_text);
        // A fresh ProgressTextButton shows its text and hides its progress bar.
        assertEquals("VG", vis(text, right.findViewById(R.id.progressBar)));
        right.setVisibility(View.GONE);
        right.setText("搜索");
        assertEquals("VVG搜索", vis(right, text, right.findViewById(R.id.progressBar)) + text.getText());
    }

    private static String vis(View... views) {
        String s = "";
        for (View v : views) s += "VIG".charAt(v.getVisibility() / 4);
        return s;
    }

    // IconPreference, made as a preference screen makes it, shows its icon in the arrow of the
    // row last bound, hides the divider, shows the label layout
    @Test
    public void iconPreferenceBindsArrowAndLabel() throws Exception {
        // Reflection calls the two-argument constructor with an empty attribute set.
        IconPreference p = IconPreference.class.getConstructor(Context.class, AttributeSet.class)
                .newInstance(a, Robolectric.buildAttributeSet().build());
        p.setIcon(R.drawable.tick);
        View v = p.getView(null, new LinearLayout(a));
        ImageView arrow = v.findViewById(R.id.pref_arrow);
        // The shadow records the resource id a drawable was made from, so ids are compared rather
        // than images.
        assertEquals(R.drawable.tick, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals("VG", vis(arrow, v.findViewById(R.id.pref_line)));
        ViewGroup text = v.findViewById(R.id.pref_text);
        // The text area holds only the icon-header layout.
        assertEquals(1, text.getChildCount());
        assertEquals(R.id.pref_icon_header, text.getChildAt(0).getId());
        p.setIcon(R.drawable.bookmark);
        // setIcon after binding changes the bound row's arrow at once.
        assertEquals(R.drawable.bookmark, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // A second row is bound, and the next setIcon must reach this newer arrow.
        arrow = p.getView(null, new LinearLayout(a)).findViewById(R.id.pref_arrow);
        p.setIcon(R.drawable.tick);
        assertEquals(R.drawable.tick, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }
}
