/*
 * Robolectric tests of the detail screen against the stub web service that Host starts. They cover
 * opening an entry, Facebook sign-in through the stub SDK, sharing through Play now and WhatsApp,
 * and opening a popular app. openDetail waits for the entry and its three popular rows. signIn
 * sets the stub's signed-in profile, presses login, waits for the result image and then clears the
 * profile.
 */
package com.meltetro.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.meltetro.Host;
import com.meltetro.MainActivity;
import com.meltetro.R;
import com.meltetro.constants.AppGlobal;
import com.meltetro.constants.WsConstant;
import com.facebook.SignedInAccount;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        // startService does nothing while a server is up, so a test that stops or replaces the
        // server must start it again.
        Host.startService();
        // The flag is static, so a value set by an earlier test would otherwise carry over.
        MainActivity.fromnotification = false;
    }

    @Test
    public void playOpensTheEntryWithItsDetailAndPopularApps() throws Exception {
        DetailFragment fragment = openDetail(1);
        assertFalse(MainActivity.fromnotification);
        assertEquals("What will your job be in ten years?", fragment.title.getText().toString());
        assertEquals("Sign in and see the job that suits you best.", fragment.desc.getText().toString());
        assertNotNull(fragment.title.getTypeface());
        assertEquals("FutureJob", fragment.appname);
        assertEquals("A look at the work that waits for you.", fragment.appcontent);
        // defaultimage is a full URL on the stub service, so only its path is checked.
        assertTrue(fragment.defaultimage.endsWith("/api/images/app2.png"));

        MainActivity activity = (MainActivity) fragment.getActivity();
        // Back pops the detail and shows the list again. Waiting for the list's rows lets its
        // progress dialog close inside this test.
        activity.onBackPressed();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ListFragment);
        Host.waitForList(activity);
    }

    @Test
    public void signInSendsTheUserAndLoadsItsResultImage() throws Exception {
        final DetailFragment fragment = Host.openDetail(0);
        // With no profile, the stub's /me answers an empty object, so pressing login stores no
        // FbID and the preference reads as empty.
        SignedInAccount.profile = null;
        fragment.btnFacebookLogin.performClick();
        // Runs the callbacks the stub posted before the preference is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppGlobal.getStringPreference(fragment.getActivity(), WsConstant.FbID));

        signIn(fragment);
        // The FbID and email stored come from the profile that signIn set.
        assertEquals("1001", AppGlobal.getStringPreference(fragment.getActivity(), WsConstant.FbID));
        assertEquals("ann@example.com", AppGlobal.getStringPreference(fragment.getActivity(), WsConstant.Email));
        // Both the result image and the share link carry the user id 1001.
        assertTrue(fragment.resultimage.endsWith("/api/images/Created/1001/app1.png"));
        assertEquals("http://sampleapps.example/Page/BestFriend/1001/app1", fragment.facebooklink);
    }

    @Test
    public void playNowSharesTheDefaultsThenTheResult() throws Exception {
        DetailFragment fragment = openDetail(0);
        // Before sign-in, the share uses the entry's texts, its default image and the site root as
        // data.
        fragment.playnow.performClick();
        Intent shared = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("Who is your best friend?", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See which friend stands closest to you.", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(fragment.defaultimage), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Uri.parse("http://www.sampleapps.example"), shared.getData());

        // After sign-in, the share switches to the result image and the Facebook link.
        signIn(fragment);
        fragment.playnow.performClick();
        shared = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Uri.parse(fragment.resultimage), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(Uri.parse(fragment.facebooklink), shared.getData());

        // From here on every call gets a 500 answer, so the next detail opens with no result.
        Host.failService();
        try {
            // The third popular row opens another entry as a new detail.
            fragment.recyclerView.getChildAt(2).findViewById(R.id.appimage).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final DetailFragment unanswered = (DetailFragment) fragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // The progress bar going away marks that the failed call has been handled.
            Host.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return unanswered.progressBar.getVisibility() == View.GONE;
                }
            });
            assertEquals("", unanswered.resultimage);
            unanswered.playnow.performClick();
            shared = shadowOf(fragment.getActivity()).getNextStartedActivity();
            // With no result, the share carries no image and falls back to the site root.
            assertNull(shared.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(Uri.parse("http://www.sampleapps.example"), shared.getData());
        } finally {
            Host.stopService();
            Host.startService();
        }
    }

    @Test
    public void whatsappSharesTheImageAsPngOrNothingWhenItCannotBeHad() throws Exception {
        DetailFragment fragment = openDetail(0);
        final ShadowActivity activity = shadowOf(fragment.getActivity());
        // Creates the public pictures folder that the shared image is saved to.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        String found = fragment.defaultimage;
        // A missing image is tried first. The found URL is then put back for the second click.
        fragment.defaultimage = WsConstant.WS_ROOT + "images/missing.png";
        fragment.whatsapp.performClick();
        fragment.defaultimage = found;
        fragment.whatsapp.performClick();
        // The image is fetched off the main thread, so nothing has started yet right after the
        // clicks.
        assertNull(activity.peekNextStartedActivity());
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.peekNextStartedActivity() != null;
            }
        });
        // The one started activity is a chooser wrapping a send to WhatsApp.
        Intent chooser = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        // The stream's path points to a file saved straight in the pictures folder.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), image.getParentFile());
        byte[] header = new byte[4];
        new FileInputStream(image).read(header);
        // The first four bytes must be the PNG signature; reading them as ISO-8859-1 maps each
        // byte to one char.
        assertEquals("\u0089PNG", new String(header, "ISO-8859-1"));
        // No second activity: the click on the missing image never shared anything.
        assertNull(activity.getNextStartedActivity());
    }

    /* Opens an entry's detail and waits for GETDetail and the popular list. */
    private static DetailFragment openDetail(int row) throws Exception {
        final DetailFragment fragment = Host.openDetail(row);
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold, since either one can be true while the other call is still
                // pending.
                return fragment.appname != null && fragment.recyclerView.getChildCount() == 3;
            }
        });
        return fragment;
    }

    private static void signIn(final DetailFragment fragment) throws Exception {
        // The account the stub's /me answers from. Email reaches the app only if that permission
        // was granted.
        SignedInAccount.profile = new JSONObject().put("id", "1001").put("name", "Ann Lee")
                .put("email", "ann@example.com").put("gender", "female");
        try {
            fragment.btnFacebookLogin.performClick();
            Host.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A drawn result image marks that the user was sent and the result was loaded.
                    return fragment.appimage.getDrawable() != null;
                }
            });
        } finally {
            // Cleared even when the wait fails, so no other test starts signed in.
            SignedInAccount.profile = null;
        }
    }

    @Test
    public void popularAppOpensThatEntryWithTextsFromTheService() throws Exception {
        final DetailFragment first = openDetail(0);
        // The third popular row opens another entry in the same frame.
        first.recyclerView.getChildAt(2).findViewById(R.id.appimage).performClick();
        Host.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Object shown = first.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                // The description comes from the service after the new fragment is shown, so the
                // wait checks both.
                return shown != first && "Sign in and learn the day to plan your big things for.".equals(((DetailFragment) shown).desc.getText().toString());
            }
        });
        DetailFragment popular = (DetailFragment) first.getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Opening from the popular list sets fromnotification, unlike opening from the main list.
        assertTrue(MainActivity.fromnotification);
        assertEquals("Which is your lucky day?", popular.title.getText().toString());
        assertEquals("LuckyDay", popular.appname);
    }
}
