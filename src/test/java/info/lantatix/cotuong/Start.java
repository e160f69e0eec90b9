/*
 * Resolves the package's launcher intent and builds the activity it names, with that intent, under
 * Robolectric. It then prints the application class, the screen reached plus any activity that
 * screen started during setup, and the resource entry names of the identified views in its window,
 * found by a depth-first walk.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host here, Robolectric, as the launcher does: the manifest's application,
 * then the LAUNCHER activity; prints the screen it reached and the views it shows.
 * Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity has the MAIN/LAUNCHER filter,
        // and the test then fails on getComponent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the class by name, so the run follows whatever activity the manifest declares as
        // launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Only the first activity started during setup is reported.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (next != null ? " -> " + next.getComponent().getShortClassName() : ""));
        StringBuilder views = new StringBuilder();
        list(activity.getWindow().getDecorView(), views);
        System.out.println("Shows:" + views);
    }

    private static void list(View view, StringBuilder out) {
        // Skips views without an id and ids at or below 0x7f000000, the range aapt gives the app's
        // own resources, so getResourceEntryName is only asked about app ids.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Visits children in order after the parent, so names print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
