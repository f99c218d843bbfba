/*
 * A single test that is run by hand and asserts nothing. It waits until every adapter item has a
 * child view, which happens only when all the rows fit on the screen.
 */
package com.meltetro;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/* Starts the stub web service and MainActivity under Robolectric, lets the list load, prints the
 * rows' titles and stops: mvn -B test -Dtest=Launcher */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.startService();
        MainActivity activity = Host.start(null);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be null before the list loads, so it is checked first.
                return list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount();
            }
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText());
        }
        // Stopped so the port is free for the next run.
        Host.stopService();
    }
}
