/*
 * Unit checks for four custom widgets: where the scanning view draws its line on each frame, which
 * states the app bar listener reports, when the edit text's back-key hook fires, and where the
 * smooth-scrolling layout manager stops. Every test uses one activity built by Robolectric, which
 * supplies the context each widget needs, and shares nothing else. Where a widget posts work to
 * the main looper, the test idles the looper so that work runs before the next step or assertion.
 */
package com.galnoto.landmarkshops.bx2.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applications.homecentre.R;
import com.galnoto.landmarkshops.base.recyclerviewutils.LinearLayoutManagerWithSmoothScroller;
import com.galnoto.landmarkshops.bx2.max.barcode_scanner.camera.MyScanningView;
import com.galnoto.landmarkshops.bx2.max.uber_home.AppBarStateChangedListener;
import com.galnoto.landmarkshops.bx2.max.uber_home.EditTextWithBackButton;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own fresh, resumed
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void scanLineStepsDownToTheBottomThenBackUp() {
        MyScanningView view = new MyScanningView(activity);
        List<Integer> ys = new ArrayList<>();
        // A canvas that reports a height of 10 and records only the start y of every line drawn,
        // so the test sees exactly where the scan line lands on each frame.
        Canvas canvas = new Canvas() {
            @Override
            public int getHeight() {
                return 10;
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                ys.add((int) startY);
            }
        };
        for (int i = 0; i < 6; i++) {
            view.onDraw(canvas);
            // Runs anything the draw posted to the main looper before the next frame is drawn.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With height 10 the line moves by half the height per frame: 0, 5, 10, then the bottom is
        // drawn once more as the direction turns, and 5, 0 on the way back up.
        assertEquals(List.of(0, 5, 10, 10, 5, 0), ys);
    }

    @Test
    public void appBarListenerReportsOnlyStateChanges() {
        // Material components check the theme of the context they are built with, so the app theme
        // is applied before the app bar is created.
        activity.setTheme(R.style.AppTheme);
        AppBarLayout appBar = new AppBarLayout(activity);
        List<AppBarStateChangedListener.State> states = new ArrayList<>();
        AppBarStateChangedListener listener = new AppBarStateChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                states.add(state);
            }
        };
        appBar.addOnOffsetChangedListener(listener);
        // The listener is called directly rather than through scrolling; the repeated offset 0
        // must yield only one EXPANDED, and -40 on an app bar never laid out must count as
        // COLLAPSED.
        listener.onOffsetChanged(appBar, 0);
        listener.onOffsetChanged(appBar, 0);
        listener.onOffsetChanged(appBar, -40);
        listener.onOffsetChanged(appBar, 0);
        assertEquals(List.of(AppBarStateChangedListener.State.EXPANDED, AppBarStateChangedListener.State.COLLAPSED,
                AppBarStateChangedListener.State.EXPANDED), states);
    }

    @Test
    public void backKeyReleaseReachesTheListenerOnce() {
        EditTextWithBackButton editText = new EditTextWithBackButton(activity);
        int[] calls = {0};
        // The lambda counts the call and always returns true, so the count shows how many of the
        // two key events reached it.
        editText.setOnBackButtonListener(() -> ++calls[0] > 0);
        // The press is sent first and must not reach the listener; only the release does.
        editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The listener returns true, yet the release is still expected to be reported as not
        // consumed.
        assertFalse(editText.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, calls[0]);
    }

    @Test
    public void smoothScrollerSnapsTheTargetToTheTop() {
        RecyclerView recycler = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManagerWithSmoothScroller(activity, RecyclerView.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100 px rows make positions predictable: the 500 px high list shows exactly
                // five rows.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // A fixed 400 by 500 size gives the recycler a real layout once the looper runs.
        activity.setContentView(recycler, new FrameLayout.LayoutParams(400, 500));
        shadowOf(Looper.getMainLooper()).idle();

        recycler.smoothScrollToPosition(30);
        // Advances the main looper's clock by 5 s so the animated scroll runs to its end without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // A default smooth scroll downwards stops as soon as row 30 is fully visible at the
        // bottom, which leaves row 26 first; expecting 30 first shows that this manager brings the
        // target to the top instead.
        assertEquals(30, manager.findFirstCompletelyVisibleItemPosition());
    }
}
