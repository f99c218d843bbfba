/*
 * Hosts the app's screens in one content frame: a fresh start puts the list there, and the about
 * entry swaps in the about screen on the back stack. The static home view and the fromnotification
 * flag are never changed here; fragments change them and the tests read them.
 */
package com.meltetro;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltetro.Fragment.AboutFragment;
import com.meltetro.Fragment.ListFragment;

public class MainActivity extends FragmentActivity {
    public static View home;
    public static boolean fromnotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        home = findViewById(R.id.home);
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets Back leave about and bring back the list beneath it.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new AboutFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        // Only on a fresh start: after a recreate the fragment manager restores the shown fragment
        // itself, and adding the list again would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new ListFragment())
                    .commit();
        }
    }
}
