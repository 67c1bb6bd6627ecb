/*
 * Checks the saved-pictures screen MyCreationActivity. It lists the app folder on shadow external
 * storage in a Gallery, shows an empty-state image when nothing is there, and switches between an
 * ad view and an offline banner by connectivity. setNetwork replaces the shadow
 * ConnectivityManager's active network, with null meaning none, and network builds a Wi-Fi
 * NetworkInfo in a given state to pass to it.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void setNetwork(NetworkInfo network) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    private static NetworkInfo network(NetworkInfo.State state, NetworkInfo.DetailedState detailedState) {
        // The arguments after the detailed state are the Wi-Fi type, subtype 0, available true and
        // the coarse state; only the states vary between calls.
        return ShadowNetworkInfo.newInstance(detailedState, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    @Test
    public void listsTheSavedPicturesAndOpensTheTappedOne() throws Exception {
        File appFolder = new File(Environment.getExternalStorageDirectory(), StyleCameraApp.appFolderName);
        File picture = Pictures.write(new File(appFolder, "style 1.jpg"), 4, 3, Color.GREEN);
        // The empty subfolder lets the count of 1 below show that directories are left out of the
        // list.
        new File(appFolder, "subfolder").mkdirs();

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        Gallery gallery = activity.findViewById(R.id.grv_mycreation);
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.img_mycreation).getVisibility());
        // The network is left at the shadow default here, and under it the ad view shows while the
        // offline banner stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adviewer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.offline_banner).getVisibility());

        gallery.performItemClick(gallery.getChildAt(0), 0, 0);
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping stores the file's absolute path and a bitmap of it whose width of 4 matches the
        // written picture.
        assertEquals(picture.getAbsolutePath(), StyleCameraApp.selectedImagePath);
        assertEquals(4, StyleCameraApp.sharedBitmap.getWidth());

        activity.findViewById(R.id.imgback_creation).performClick();
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Back sends ACTION_CLOSE as the latest broadcast and finishes the screen.
        assertEquals("ACTION_CLOSE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderOfflineShowsTheEmptyImageAndTheOfflineBanner() {
        setNetwork(null);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The app folder exists after start even though nothing was saved, so the screen creates
        // it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), StyleCameraApp.appFolderName).isDirectory());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_mycreation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adviewer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_banner).getVisibility());
    }

    @Test
    public void onlineChecks() {
        // The two checks differ only for CONNECTING. StyleCameraApp.isOnline accepts only
        // CONNECTED, while the activity's isOnline also accepts CONNECTING, and both reject
        // DISCONNECTED and no network at all.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        setNetwork(network(NetworkInfo.State.CONNECTED, NetworkInfo.DetailedState.CONNECTED));
        assertTrue(StyleCameraApp.isOnline(app));
        assertTrue(activity.isOnline());

        setNetwork(network(NetworkInfo.State.CONNECTING, NetworkInfo.DetailedState.CONNECTING));
        assertFalse(StyleCameraApp.isOnline(app));
        assertTrue(activity.isOnline());

        setNetwork(network(NetworkInfo.State.DISCONNECTED, NetworkInfo.DetailedState.DISCONNECTED));
        assertFalse(StyleCameraApp.isOnline(app));
        assertFalse(activity.isOnline());

        setNetwork(null);
        assertFalse(StyleCameraApp.isOnline(app));
        assertFalse(activity.isOnline());
    }
}
