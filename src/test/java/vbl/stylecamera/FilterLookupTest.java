/*
 * Exercises the filter catalogue and the camera helper under Robolectric. One test builds a filter
 * for every FilterType and compares their classes, and one opens the camera screen twice and
 * checks the static FilterMap.filters list. One reads filter fields by reflection after
 * FilterAdjuster.setIntensity, and one registers shadow camera infos and rotates the shadow
 * display to check CameraHelper.getCameraOrientation.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import camera.CameraHelper;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import vbl.stylecamera.FilterLookup.FilterAdjuster;
import vbl.stylecamera.FilterLookup.FilterMap;
import vbl.stylecamera.FilterLookup.FilterType;

@RunWith(RobolectricTestRunner.class)
public class FilterLookupTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachTypeHasAFilterClassOfItsOwn() {
        Set<Class<?>> classes = new HashSet<Class<?>>();
        for (FilterType type : FilterType.values()) {
            // A set keeps one entry per class, so two types sharing a filter class would leave it
            // smaller than the enum and fail the check below.
            classes.add(FilterLookup.createFilter(context, type).getClass());
        }
        assertEquals(FilterType.values().length, classes.size());
    }

    @Test
    public void secondCameraScreenKeepsEachFilterIndex() {
        // OpenGL ES 2 support is declared before the screen is built. The screen is then set up
        // twice, so a second setup that appended to or reordered the static list would show in the
        // size and index checks.
        CameraActivityTest.supportOpenGlEs2();
        Robolectric.buildActivity(CameraActivity.class).setup();
        Robolectric.buildActivity(CameraActivity.class).setup();
        assertEquals(FilterType.values().length, FilterMap.filters.size());
        assertEquals(FilterType.I_1977, FilterMap.filters.get(0));
        assertEquals(FilterType.LOOKUP_AMATORKA, FilterMap.filters.get(22));
        assertEquals(FilterType.HIGHLIGHT_SHADOW, FilterMap.filters.get(32));
    }

    @Test
    public void adjusterSetsOnlyTheAdjustableFilters() {
        GPUImageHighlightShadowFilter highlightShadow = new GPUImageHighlightShadowFilter();
        // Intensity 100 must drive shadows to 1.0 and leave highlights at 0.0; both fields are
        // read by reflection.
        new FilterAdjuster(highlightShadow).setIntensity(100);
        assertEquals(1.0f, ReflectionHelpers.<Float>getField(highlightShadow, "shadows"), 0f);
        assertEquals(0.0f, ReflectionHelpers.<Float>getField(highlightShadow, "highlights"), 0f);
        GPUImageSepiaToneFilter sepia = new GPUImageSepiaToneFilter(0.5f);
        // The sepia filter keeps the 0.5 it was built with, so the adjuster leaves this type
        // untouched.
        new FilterAdjuster(sepia).setIntensity(100);
        assertEquals(0.5f, ReflectionHelpers.<Float>getField(sepia, "intensity"), 0f);
    }

    @Test
    public void previewOrientationFollowsTheDisplayAndFacing() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 90;
        // Camera id 0 faces back and id 1 faces front, and both are mounted at 90 degrees.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraHelper helper = new CameraHelper(activity);
        assertTrue(helper.hasCamera() && helper.hasFrontCamera());

        // At the default display rotation of 0, both cameras report their mount angle unchanged.
        assertEquals(90, helper.getCameraOrientation(activity, 0));
        assertEquals(90, helper.getCameraOrientation(activity, 1));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // With the display at 90 degrees, the expected values are 90 - 90 = 0 for the back camera
        // and 90 + 90 = 180 for the front one.
        assertEquals(0, helper.getCameraOrientation(activity, 0));
        assertEquals(180, helper.getCameraOrientation(activity, 1));
    }
}
