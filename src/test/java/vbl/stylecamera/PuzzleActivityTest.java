/*
 * Drives the collage editor PuzzleActivity under Robolectric with native graphics, so bitmaps are
 * really decoded, rotated and read pixel by pixel. start fills the static
 * StyleCameraApp.savedPaths with 4x3 PNGs, where picture i has colour COLORS[i] and a red top-left
 * pixel. It then sets selectedIndex to the layout and only after that builds the screen, which
 * reads both fields. The helpers read the bitmap shown in a cell, name the fragment in
 * contentFrame, and tap a cell to get its popup menu.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleActivityTest {
    /**
     * Picture i is expected in cell CELLS[i] with colour COLORS[i], so start handles at most four
     * pictures.
     */
    private static final int[] COLORS = {Color.BLUE, Color.GREEN, Color.YELLOW, Color.CYAN};
    private static final int[] CELLS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PuzzleActivity start(int count, int layout) throws Exception {
        // The list is static and outlives each test, so it is emptied before new paths are added.
        StyleCameraApp.savedPaths.clear();
        for (int i = 0; i < count; i++) {
            StyleCameraApp.savedPaths.add(Pictures.write(folder.newFile(), 4, 3, COLORS[i]).getPath());
        }
        StyleCameraApp.selectedIndex = layout;
        return Robolectric.buildActivity(PuzzleActivity.class).setup().get();
    }

    private static Bitmap pictureIn(Activity activity, int cell) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(cell)).getDrawable()).getBitmap();
    }

    private static String layoutOf(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.contentFrame).getClass().getSimpleName();
    }

    private static PopupWindow tapCell(Activity activity, int cell) {
        activity.findViewById(cell).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void showsEachCountInTheSelectedLayoutAndThumbnailsSwitchIt() throws Exception {
        // Row count - 2 lists the six layouts for 2, 3 and 4 pictures, indexed by selectedIndex.
        String[][] layouts = {
                {"TwoOneFragment", "TwoTwoFragment", "TwoThreeFragment", "TwoFourFragment", "TwoFiveFragment", "TwoSixFragment"},
                {"ThreeOneFragment", "ThreeTwoFragment", "ThreeThreeFragment", "ThreeFourFragment", "ThreeFiveFragment", "ThreeSixFragment"},
                {"FourOneFragment", "FourTwoFragment", "FourThreeFragment", "FourFourFragment", "FourFiveFragment", "FourSixFragment"}};
        for (int count = 2; count <= 4; count++) {
            // Each count starts in layout count - 1, so two pictures open TwoTwoFragment and four
            // open FourFourFragment.
            PuzzleActivity activity = start(count, count - 1);
            assertEquals(layouts[count - 2][count - 1], layoutOf(activity));
            for (int i = 0; i < count; i++) {
                // Pixel (1, 1) is read because (0, 0) holds the red marker.
                assertEquals(COLORS[i], pictureIn(activity, CELLS[i]).getPixel(1, 1));
            }

            HorizontalListView thumbnails = activity.findViewById(R.id.gviewpuzzle);
            assertEquals(6, thumbnails.getAdapter().getCount());
            for (int layout = 0; layout < 6; layout++) {
                thumbnails.performItemClick(null, layout, layout);
                // Idling the main looper lets the pending fragment change run before the layout is
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(layouts[count - 2][layout], layoutOf(activity));
                assertEquals(layout, StyleCameraApp.selectedIndex);
            }
        }
    }

    @Test
    public void cellMenuRotatesFlipsAndReplacesAndDropSwaps() throws Exception {
        PuzzleActivity activity = start(2, 0);
        PopupWindow popup = tapCell(activity, R.id.img1);
        popup.getContentView().findViewById(R.id.rotate).performClick();
        assertFalse(popup.isShowing());
        Bitmap turned = pictureIn(activity, R.id.img1);
        // A quarter turn of the 4x3 picture gives 3x4, and the red pixel moves from (0, 0) to (2,
        // 0). For a clockwise turn x becomes height - 1 - y = 3 - 1 - 0 = 2.
        assertEquals(3, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(2, 0));

        tapCell(activity, R.id.img1).getContentView().findViewById(R.id.flip).performClick();
        // A horizontal flip of the 3-wide picture maps x = 2 to 3 - 1 - 2 = 0, which returns red
        // to the corner.
        assertEquals(Color.RED, pictureIn(activity, R.id.img1).getPixel(0, 0));

        // Registered so the picked Uris below can be queried and opened.
        Robolectric.setupContentProvider(PickedPictures.class, "picked");
        tapCell(activity, R.id.img2).getContentView().findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        File chosen = Pictures.write(folder.newFile(), 5, 5, Color.MAGENTA);
        // A picker answer with a path Uri puts the 5x5 magenta picture into the second cell.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PickedPictures.uriOf(chosen)));
        assertEquals(Color.MAGENTA, pictureIn(activity, R.id.img2).getPixel(1, 1));
        tapCell(activity, R.id.img1).getContentView().findViewById(R.id.image).performClick();
        File cloud = Pictures.write(folder.newFile(), 5, 5, Color.DKGRAY);
        // The same pick intent answers the first cell with a cloud Uri, whose path column is null,
        // so the picture must be read from the Uri's content.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PickedPictures.cloudUriOf(cloud)));
        assertEquals(Color.DKGRAY, pictureIn(activity, R.id.img1).getPixel(1, 1));

        ImageView first = activity.findViewById(R.id.img1);
        ImageView second = activity.findViewById(R.id.img2);
        Drawable firstPicture = first.getDrawable();
        Drawable secondPicture = second.getDrawable();
        // The event is built by reflection and given the drop action, with the dragged first view
        // as its local state.
        DragEvent drop = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(drop, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(drop, "mLocalState", first);
        assertTrue(PuzzleActivity.dragListener.onDrag(second, drop));
        assertSame(secondPicture, first.getDrawable());
        // assertSame checks that the two Drawable objects traded places rather than being rebuilt.
        assertSame(firstPicture, second.getDrawable());
    }

    @Test
    public void doneSavesTheFrameAndOpensTheShareScreen() throws Exception {
        PuzzleActivity activity = start(3, 0);
        File notAFolder = new File(Environment.getExternalStorageDirectory(), StyleCameraApp.appFolderName);
        // A plain file takes the app folder's name, so the folder can't be made. Done must then
        // start nothing, broadcast nothing and show no toast.
        assertTrue(notAFolder.createNewFile());
        activity.findViewById(R.id.btn_done).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        notAFolder.delete();
        // With the file removed, Done saves a style <number>.jpg into the folder, broadcasts a
        // media scan for its Uri, and opens the share screen.
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());

        File saved = new File(StyleCameraApp.selectedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), StyleCameraApp.appFolderName), saved.getParentFile());
        assertTrue(saved.getName().matches("style \\d+\\.jpg"));
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
