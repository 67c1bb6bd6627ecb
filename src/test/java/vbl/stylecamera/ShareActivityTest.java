/*
 * Checks that ShareActivity shows the picture named by StyleCameraApp.selectedImagePath and shares
 * it through a chooser. setUp writes the picture and sets that static path before building the
 * screen. shareThrough clicks a button, unwraps the chooser to its ACTION_SEND intent and checks
 * that the intent carries the picture's file Uri. install registers a package with the shadow
 * package manager so a targeted button finds its app.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File picture;
    private ShareActivity activity;

    @Before
    public void setUp() throws Exception {
        picture = Pictures.write(folder.newFile("style 2.jpg"), 4, 3, Color.GREEN);
        StyleCameraApp.selectedImagePath = picture.getPath();
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private Intent shareThrough(int button) {
        activity.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // When no activity starts, as happens when the target app is missing, the helper returns
        // null for the caller to check.
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsThePictureAndSharesItToEachApp() {
        assertEquals(picture.getPath(), ((TextView) activity.findViewById(R.id.txtpath)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.ivshareimage)).getDrawable());

        // All three target apps are installed before their buttons are tried.
        install("com.facebook.katana");
        install("com.instagram.android");
        install("com.twitter.android");
        Intent facebook = shareThrough(R.id.img_fb);
        assertEquals("com.facebook.katana", facebook.getPackage());
        // A targeted share names its package and uses the image/jpeg type.
        assertEquals("image/jpeg", facebook.getType());
        assertEquals("com.instagram.android", shareThrough(R.id.img_instagram).getPackage());
        assertEquals("com.twitter.android", shareThrough(R.id.img_twitter).getPackage());

        Intent any = shareThrough(R.id.img_more);
        assertNull(any.getPackage());
        assertEquals("image/*", any.getType());
    }

    @Test
    public void appNotInstalledShowsAToast() {
        // No packages are installed here, so each targeted button starts nothing and shows the
        // same toast. The toast record is reset each round, so the text checked belongs to this
        // button.
        for (int button : new int[]{R.id.img_fb, R.id.img_instagram, R.id.img_twitter}) {
            ShadowToast.reset();
            assertNull(shareThrough(button));
            assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());
        }
    }
}
