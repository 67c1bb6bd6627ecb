/*
 * Drives the launcher screen MainActivity under Robolectric. Each test launches it through the
 * resolved launcher intent, clicks its buttons and inspects the intents it starts through the
 * shadow activity. Collage picks are answered with Uris of the PickedPictures provider, which
 * setUp registers under the picked authority before each test, and results are read from the
 * static StyleCameraApp fields savedPaths and selectedIndex. The last test instead builds the
 * camera, puzzle and share screens and checks that leaving each one restarts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import vbl.stylecamera.splash.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Registering before each test lets the content Uris built by pickResult and
        // PickedPictures.uriOf resolve when the screen queries them.
        Robolectric.setupContentProvider(PickedPictures.class, "picked");
    }

    /**
     * Resolving the launcher intent first proves the manifest makes MainActivity the launcher
     * entry, and then the same intent starts it.
     */
    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), entry.activityInfo.name);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * Builds a picker result holding count distinct PNGs named p0.png to p(count-1).png. The first
     * item founds the ClipData, because its constructor needs one item, and later items are
     * appended.
     */
    private Intent pickResult(int count) throws Exception {
        Intent data = new Intent();
        for (int i = 0; i < count; i++) {
            ClipData.Item item = new ClipData.Item(PickedPictures.uriOf(
                    Pictures.write(folder.newFile("p" + i + ".png"), 4, 3, Color.BLUE)));
            if (data.getClipData() == null) {
                data.setClipData(new ClipData("picked", new String[]{"image/png"}, item));
            } else {
                data.getClipData().addItem(item);
            }
        }
        return data;
    }

    @Test
    public void launcherOpensEachScreen() throws Exception {
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Permission is not granted in this test, so launching asks for external-storage write
        // access.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);

        activity.findViewById(R.id.btn_camera).performClick();
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_my_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Set to a non-zero layout so the check at the end shows that a collage pick resets it to
        // 0.
        StyleCameraApp.selectedIndex = 3;
        activity.findViewById(R.id.btn_collage).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(true, pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Three pictures fall inside the accepted range of 2 to 4, so the puzzle screen starts.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, pickResult(3));

        assertEquals(PuzzleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // savedPaths holds each picked file's path in pick order, matching the path the provider
        // returns for each Uri.
        assertEquals(Arrays.asList(new File(folder.getRoot(), "p0.png").getPath(), new File(folder.getRoot(), "p1.png").getPath(),
                new File(folder.getRoot(), "p2.png").getPath()), StyleCameraApp.savedPaths);
        assertEquals(0, StyleCameraApp.selectedIndex);
    }

    @Test
    public void collageNeedsTwoToFourPictures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_collage).performClick();
        Intent pick = shadow.getNextStartedActivity();

        // A single picture arrives through setData with no ClipData and is refused with a toast.
        Intent one = new Intent().setData(PickedPictures.uriOf(Pictures.write(folder.newFile("one.png"), 4, 3, Color.BLUE)));
        shadow.receiveResult(pick, Activity.RESULT_OK, one);
        assertEquals("Please pick 2 to 4 pictures", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Five pictures are over the limit, and a cancelled pick is ignored; neither one starts a
        // screen.
        shadow.receiveResult(pick, Activity.RESULT_OK, pickResult(5));
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void collageCopiesAPictureThatHasNoFilePath() throws Exception {
        MainActivity activity = launch();
        File cloud = Pictures.write(folder.newFile("cloud.png"), 4, 3, Color.BLUE);
        // The cloud Uri's DATA column is null, so the screen must copy the picture's content. The
        // second item, the same file by path, brings the count to two.
        ClipData picked = new ClipData("picked", new String[]{"image/png"}, new ClipData.Item(PickedPictures.cloudUriOf(cloud)));
        picked.addItem(new ClipData.Item(PickedPictures.uriOf(cloud)));
        Intent data = new Intent();
        data.setClipData(picked);
        activity.findViewById(R.id.btn_collage).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);

        assertEquals(PuzzleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first saved path must hold a byte-for-byte copy of the cloud picture.
        assertArrayEquals(Files.readAllBytes(cloud.toPath()), Files.readAllBytes(new File(StyleCameraApp.savedPaths.get(0)).toPath()));
    }

    @Test
    public void backAndHomeReturnToTheLauncher() {
        CameraActivityTest.supportOpenGlEs2();
        // Cleared so the puzzle screen is built with no pictures, whatever earlier tests left in
        // the static list.
        StyleCameraApp.savedPaths.clear();
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Activity puzzle = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
        Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        camera.onBackPressed();
        assertReturnsToLauncher(shadowOf(camera).getNextStartedActivity());
        puzzle.onBackPressed();
        assertReturnsToLauncher(shadowOf(puzzle).getNextStartedActivity());
        share.findViewById(R.id.img_home).performClick();
        assertReturnsToLauncher(shadowOf(share).getNextStartedActivity());
    }

    private static void assertReturnsToLauncher(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Only the CLEAR_TOP bit is compared, so other flags on the intent don't affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
