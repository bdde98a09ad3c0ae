/*
 * Robolectric tests of the Exit screen. They cover reaching it from MainActivity's back key, its
 * yes, no and back-arrow controls, and the grid of promoted apps it builds from
 * MainActivity.List_Data. List_Data is static and outlives each test, so promote's entries must be
 * cleared after every test. open builds Exit and drains the main looper so posted work has
 * finished before any assertion.
 */
package global.antivirusinternetsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @After
    public void clearPromotedApps() {
        // Without this, the grid test's entries would still be present in later tests, and the
        // first test would see the grid instead of ll_exit.
        MainActivity.List_Data.clear();
    }

    private static Exit open() {
        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        shadowOf(exit.getMainLooper()).idle();
        return exit;
    }

    private static void promote(String name, String link) {
        HashMap<String, String> app = new HashMap<>();
        app.put(MainActivity.TAG_NAME, name);
        app.put(MainActivity.TAG_IMAGES, "file:///android_asset/none.png");
        // A null link leaves TAG_LINK out entirely, modelling a promoted app with nothing to open.
        if (link != null)
            app.put(MainActivity.TAG_LINK, link);
        MainActivity.List_Data.add(app);
    }

    @Test
    public void backOnMainScreenOpensExitWhoseYesClosesTheApp() {
        MainActivity main = MainActivityTest.launchFromLauncher();
        main.onBackPressed();
        // The shadow only records the started intent and does not launch it, so the test builds
        // Exit from that intent itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Exit.class.getName(), started.getComponent().getClassName());

        Exit exit = Robolectric.buildActivity(Exit.class, started).setup().get();
        // With List_Data empty, the message layout shows and the grid stays hidden.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_exit).getVisibility());
        assertEquals(View.GONE, exit.findViewById(R.id.gridView1).getVisibility());
        // Back on Exit does not finish it; only the yes button does.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.set_exit).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void noAndBackArrowSendCloseAndFinish() {
        // A fresh Exit is built for each id, because the previous one is already finishing.
        for (int id : new int[] {R.id.set_cancel, R.id.back}) {
            Exit exit = open();
            exit.findViewById(id).performClick();
            assertTrue(exit.isFinishing());
            // Broadcasts pile up in the same application across loop passes, so only the newest
            // one is checked.
            List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertEquals("ACTION_CLOSE", sent.get(sent.size() - 1).getAction());
        }
    }

    @Test
    public void promotedAppsFillTheGridAndOpenTheirLinks() {
        promote("Alpha", "https://example.com/alpha");
        promote("Beta", null);
        Exit exit = open();
        GridView grid = exit.findViewById(R.id.gridView1);
        assertEquals(View.GONE, exit.findViewById(R.id.ll_exit).getVisibility());
        // Both entries get a grid cell, including Beta, which has no link.
        assertEquals(2, grid.getChildCount());
        assertEquals("Alpha", ((TextView) grid.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals("Beta", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());

        // Clicking position 0 starts ACTION_VIEW on Alpha's link.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/alpha", view.getDataString());
        // Beta has no TAG_LINK, so clicking it starts nothing and the next started activity is
        // null.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
