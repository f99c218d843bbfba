/*
 * Robolectric tests of MainActivity's navigation. The about entry shows AboutFragment with its
 * text and shows home. Pressing home from detail or about restarts MainActivity with CLEAR_TOP,
 * which lands back on the list with home hidden.
 */
package com.meltetro;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.meltetro.Fragment.AboutFragment;
import com.meltetro.Fragment.ListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.startService();
    }

    @Test
    public void aboutEntryOpensAbout() throws Exception {
        MainActivity activity = Host.start(null);
        // Waits for the list first, so its progress dialog is gone before about replaces it.
        Host.waitForList(activity);
        openAbout(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
        assertEquals(activity.getString(R.string.about_text), ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertEquals(View.VISIBLE, MainActivity.home.getVisibility());
    }

    @Test
    public void homeReturnsToTheListFromDetailAndAbout() throws Exception {
        MainActivity activity = (MainActivity) Host.openDetail(0).getActivity();
        // The detail screen shows home, just as about does.
        assertEquals(View.VISIBLE, MainActivity.home.getVisibility());
        assertHomeRestartsTheList(activity);
        MainActivity about = Host.start(null);
        openAbout(about);
        assertHomeRestartsTheList(about);
    }

    private static void openAbout(MainActivity activity) {
        activity.findViewById(R.id.about).performClick();
        // Runs the committed transaction so about is in the frame.
        shadowOf(activity.getMainLooper()).idle();
    }

    private static void assertHomeRestartsTheList(MainActivity activity) throws Exception {
        MainActivity.home.performClick();
        // Home starts an activity rather than popping the back stack; the shadow records the
        // intent without acting on it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Robolectric does not act on the intent, so the test starts the activity from it by hand.
        MainActivity restarted = Host.start(intent);
        assertTrue(restarted.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ListFragment);
        assertEquals(View.INVISIBLE, MainActivity.home.getVisibility());
        // Waits so the restarted list's load and dialog finish inside this test.
        Host.waitForList(restarted);
    }
}
