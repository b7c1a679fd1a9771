/*
 * Runs the app end to end in one method. It starts a BackendServer, publishes its URL, builds the
 * launcher from the home intent and waits for it to settle. It then prints the launcher's texts
 * and saves a PNG of it. If the launcher started another activity, that activity is built from its
 * intent and dumped too. The server is stopped in finally, whatever fails.
 */
package com.galnoto.landmarkshops;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.applications.homecentre.R;
import com.galnoto.backendstub.BackendServer;
import com.galnoto.landmarkshops.bx2.commons.utils.IntentFactory;
import com.galnoto.landmarkshops.launcher.LauncherActivity;
import com.galnoto.landmarkshops.testing.Await;
import com.galnoto.landmarkshops.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not part of the test run (pom.xml excludes it): starts the backend stand-in and
 * the launcher under Robolectric, opens the page of the optional navigationIdentifier, prints the
 * texts on the screen and saves it as a PNG in target/screenshots.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-DnavigationIdentifier=/c/sofas]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        // Set before any activity is built, since the backend address is published through this
        // system property.
        System.setProperty("backend.url", server.getBaseUrl());
        try {
            Intent intent = IntentFactory.homeIntent(ApplicationProvider.getApplicationContext());
            String page = System.getProperty("navigationIdentifier", "");
            // An empty or absent property leaves the plain home intent.
            if (!page.isEmpty()) {
                intent.putExtra("navigationIdentifier", page);
            }
            // setup() takes the activity through create, start and resume. The wait that follows
            // ends once no progress view remains and either a list has rows or an error button has
            // appeared.
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
            // the home page, or the list page that navigationIdentifier opened in its place
            Await.until(() -> launcher.findViewById(R.id.progressView) == null && (hasRows(launcher, R.id.recyclerViewHome)
                    || hasRows(launcher, R.id.rvProductItems) || hasRows(launcher, R.id.rv_departments) || launcher.findViewById(R.id.noInternetTryAgain) != null
                    || launcher.findViewById(R.id.apiErrorTakeMeHome) != null));
            show(launcher, "launcher");
            // Robolectric records the activity the launcher asked to start without starting it, so
            // it is built here by hand.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Resolves the recorded component class by name, and the unchecked cast assumes it
                // is an Activity.
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                show(Robolectric.buildActivity(type, next).setup().get(), "page");
            }
        } finally {
            server.stop();
        }
    }

    private static boolean hasRows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A list absent from the layout, or one with no child views, counts as not loaded.
        return list != null && list.getChildCount() > 0;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        Views.texts(root).forEach(text -> System.out.println("  " + text));
        // Draws the decor view into a bitmap of its laid-out size; NATIVE graphics mode renders
        // real pixels. A zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screen saved: " + out.getAbsolutePath());
    }
}
