/*
 * Robolectric test of the list screen. It checks the rows loaded from the stub service, the
 * no-data view for an empty answer, the error toast when the service is down, and the toast when
 * there is no network.
 */
package com.meltetro.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltetro.Host;
import com.meltetro.MainActivity;
import com.meltetro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Before
    public void setUp() throws Exception {
        Host.startService();
    }

    @Test
    public void listShowsTheServiceEntriesOrSaysWhyNot() throws Exception {
        MainActivity activity = Host.start(null);
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(R.id.content_frame);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The list sits inside the fragment's root view, which is the frame's only child.
        assertEquals(list.getParent(), contentFrame.getChildAt(0));
        // home stays hidden while the list is showing.
        assertEquals(View.INVISIBLE, MainActivity.home.getVisibility());
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also waits for the third row's image, because Picasso delivers images after the
                // rows are bound.
                return list.getChildCount() == 3 && ((ImageView) list.getChildAt(2).findViewById(R.id.sdvImage)).getDrawable() != null;
            }
        });
        View row = list.getChildAt(0);
        assertEquals("Who is your best friend?", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Play", ((TextView) row.findViewById(R.id.lblplay)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.sdvImage)).getDrawable());

        ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Delivering an empty array by hand hides the list and shows the no-data view.
        fragment.onDelieverResponse("MobAppMasters", "[]", null);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodatafound).getVisibility());

        // With the service stopped, a fresh activity's call fails and shows the error toast.
        Host.stopService();
        try {
            Host.start(null);
            waitForToast("Error occured...");
        } finally {
            // Restarted even when the wait fails, so the later steps and tests have a service.
            Host.startService();
        }

        // Without an active network isNetwork is false, so the toast shows at once and the test
        // reads it without waiting.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.start(null);
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
    }

    private static void waitForToast(final String text) throws Exception {
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
