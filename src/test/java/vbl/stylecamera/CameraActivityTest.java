/*
 * Drives CameraActivity under Robolectric with two fake cameras, back as id 0 and front as id 1.
 * It checks preview, camera switching, filters, flash, focus and shooting, picture size choice,
 * the timer and the permission dialog. The tests read the activity's private fields by reflection,
 * so renaming cameraHolder, camera or gpuImage breaks them. Shots are counted in the Pictures
 * folder under StyleCameraApp.appTitle on Robolectric's external storage.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import vbl.stylecamera.FilterLookup.FilterType;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and sets up GPUImage's OpenGL check, two cameras and both permissions
     * granted. Tests that need less clear or deny from this state.
     */
    @Before
    public void setUp() {
        supportOpenGlEs2();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** GPUImage needs a device that reports OpenGL ES 2. */
    static void supportOpenGlEs2() {
        ConfigurationInfo openGlEs2 = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reads as version
        // 2.0.
        openGlEs2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(openGlEs2);
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Every fake camera is mounted at 90 degrees; no test here varies it.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private CameraActivity start() {
        return Robolectric.buildActivity(CameraActivity.class).setup().get();
    }

    private static Camera cameraOf(CameraActivity activity) {
        // Two reflective reads: the activity's cameraHolder field, then that holder's camera
        // field, which is the camera open at that moment.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "cameraHolder"), "camera");
    }

    private static GPUImageFilter filterOnGpuImage(CameraActivity activity) {
        GPUImage gpuImage = ReflectionHelpers.getField(activity, "gpuImage");
        // GPUImage keeps its current filter in a field named filter, so this read gives the filter
        // set last.
        return ReflectionHelpers.getField(gpuImage, "filter");
    }

    private static int iconOf(View button) {
        // Compares icons by the resource id the drawable was created from, which Robolectric
        // records.
        return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewOpensCameraOneOnGpuImageAndSwitchMovesToTheOther() {
        CameraActivity activity = start();
        // Camera 1, the front one in setUp, is opened first.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        GLSurfaceView surface = activity.findViewById(R.id.pcpe_surface_view);
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, surface.getRenderMode());

        View switchButton = activity.findViewById(R.id.imgbtn_click_camera);
        assertEquals(View.VISIBLE, switchButton.getVisibility());
        Camera front = cameraOf(activity);
        switchButton.performClick();
        // Switching releases the old camera before the other one is opened, and a second click
        // returns to id 1.
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        switchButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchHidesWithoutBothCameras() {
        // clearCameraInfo removes both setUp cameras so that one camera can be added back alone,
        // first back-only and then front-only. Either case hides the switch.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        assertEquals(View.GONE, start().findViewById(R.id.imgbtn_click_camera).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertEquals(View.GONE, start().findViewById(R.id.imgbtn_click_camera).getVisibility());
    }

    @Test
    public void filterStripSetsTheFilterOfEachButton() {
        CameraActivity activity = start();
        View strip = activity.findViewById(R.id.pcpe_hsv);
        // btn_filter toggles the strip: the first click shows it and the second hides it. The
        // filter buttons below are clicked directly while the strip is hidden.
        activity.findViewById(R.id.btn_filter).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        activity.findViewById(R.id.btn_filter).performClick();
        assertEquals(View.GONE, strip.getVisibility());

        activity.findViewById(R.id.pcpe_hsv_img_21).performClick();
        // Classes are compared because createFilter makes a new instance on each call. Button 21
        // maps to I_1977 and button 6 to I_INKWELL.
        assertEquals(FilterLookup.createFilter(activity, FilterType.I_1977).getClass(), filterOnGpuImage(activity).getClass());
        activity.findViewById(R.id.pcpe_hsv_img_6).performClick();
        assertEquals(FilterLookup.createFilter(activity, FilterType.I_INKWELL).getClass(), filterOnGpuImage(activity).getClass());
        activity.findViewById(R.id.pcpe_hsv_img_31).performClick();
        // Button 31 gives an emboss filter at intensity 4.0, the value
        // FilterAdjuster.setIntensity(100) sets.
        assertEquals(4.0f, ((GPUImageEmbossFilter) filterOnGpuImage(activity)).getIntensity(), 0f);
    }

    @Test
    public void flashCyclesAutoOffOnOnTheBackCamera() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraActivity activity = start();
        View flash = activity.findViewById(R.id.imgbtn_flashlight);
        // The front camera is open at start: its flash icon is image_8, and a click leaves it
        // unchanged.
        assertEquals(R.drawable.pcpe_high_image_8, iconOf(flash));
        flash.performClick();
        assertEquals(R.drawable.pcpe_high_image_8, iconOf(flash));

        activity.findViewById(R.id.imgbtn_click_camera).performClick();
        Camera back = cameraOf(activity);
        // After switching to the back camera the icon is image_7, the auto state. Each click then
        // steps off (image_9), on (image_10) and back to auto, and the camera's flash mode follows
        // the icon.
        assertEquals(R.drawable.pcpe_high_image_7, iconOf(flash));
        flash.performClick();
        assertEquals(R.drawable.pcpe_high_image_9, iconOf(flash));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, back.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.drawable.pcpe_high_image_10, iconOf(flash));
        assertEquals(Camera.Parameters.FLASH_MODE_ON, back.getParameters().getFlashMode());
        flash.performClick();
        assertEquals(R.drawable.pcpe_high_image_7, iconOf(flash));
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, back.getParameters().getFlashMode());
    }

    @Test
    public void shutterFocusesPicksTheSizeAndTakesThePicture() {
        CameraActivity activity = start();
        Camera camera = cameraOf(activity);
        // picture-size-values is the parameter string that getSupportedPictureSizes parses. Of
        // these five sizes, the shot must use 1024x768.
        camera.getParameters().set("picture-size-values", "1920x1080,640x480,1600x1200,1024x768,800x600");
        activity.findViewById(R.id.img_btn_take_photo).performClick();
        // Outside continuous focus the shutter first asks for autofocus, and invoking the callback
        // with success lets the shot go through.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(camera).invokeAutoFocusCallback(true, camera);

        assertEquals(1024, camera.getParameters().getPictureSize().width);
        assertEquals(768, camera.getParameters().getPictureSize().height);
        File raw = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StyleCameraApp.appTitle);
        // One shot leaves exactly one file in the raw folder.
        assertEquals(1, raw.list().length);
    }

    @Test
    public void continuousFocusShootsAtOnce() {
        CameraActivity activity = start();
        Camera camera = cameraOf(activity);
        // Continuous picture focus skips the autofocus request and shoots at once, and of
        // 1600x1200 and 1024x768 it still takes the 1024-wide size.
        camera.getParameters().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.getParameters().set("picture-size-values", "1600x1200,1024x768");
        activity.findViewById(R.id.img_btn_take_photo).performClick();
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(1024, camera.getParameters().getPictureSize().width);
    }

    @Test
    public void shutterResumesThePreviewWhenThePictureCannotBeStored() throws Exception {
        CameraActivity activity = start();
        Camera camera = cameraOf(activity);
        camera.getParameters().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        // The raw picture's folder cannot be made: its name links to a path under a plain file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File plain = new File(pictures, "plain");
        assertTrue(plain.createNewFile());
        // Files.createSymbolicLink does not need its target to exist. Making a folder at this link
        // then fails, because the target's parent is a plain file.
        Files.createSymbolicLink(new File(pictures, StyleCameraApp.appTitle).toPath(), new File(plain, "folder").toPath());
        activity.findViewById(R.id.img_btn_take_photo).performClick();
        // Even when the picture cannot be stored, the preview must be running again after the
        // shutter.
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void pauseReleasesTheCameraWhileFaceDetectionRuns() {
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        Camera camera = cameraOf(controller.get());
        // Sets the Camera's own face-detection flag directly, as if detection were running, to
        // check that pause still releases the camera.
        ReflectionHelpers.setField(camera, "mFaceDetectionRunning", true);
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chooseSizeAndFlipBitmapRules() {
        CameraActivity activity = start();
        Camera.Parameters parameters = cameraOf(activity).getParameters();
        parameters.set("picture-size-values", "1280x720,1600x1200");
        // With a target of 800, 1600x1200 is picked over 1280x720. With only 1280x720 and 800x600,
        // nothing fits and the result is null, which callers must handle.
        assertEquals(1600, activity.chooseSize(parameters.getSupportedPictureSizes(), 800).width);
        parameters.set("picture-size-values", "1280x720,800x600");
        assertNull(activity.chooseSize(parameters.getSupportedPictureSizes(), 800));

        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        frame.setPixel(0, 0, Color.RED);
        // A 4x3 frame comes back as 3x4, and its top-left red pixel lands at x 2, y 0, where a
        // quarter turn clockwise puts it.
        Bitmap upright = activity.flipBitmap(frame);
        assertEquals(3, upright.getWidth());
        assertEquals(4, upright.getHeight());
        assertEquals(Color.RED, upright.getPixel(2, 0));
        // flipBitmap also leaves its result in StyleCameraApp.editedBitmap.
        assertEquals(upright, StyleCameraApp.editedBitmap);
    }

    @Test
    public void timerSeekBarShowsAndStoresTheDelay() {
        CameraActivity activity = start();
        SharedPreferences memory = PreferenceManager.getDefaultSharedPreferences(activity);
        // With nothing stored yet, reading the delay writes the default of 8 under the key
        // getCaptureTimeDelay.
        activity.getCaptureDelay();
        assertEquals(8, memory.getInt("getCaptureTimeDelay", -1));

        SeekBar timer = activity.findViewById(R.id.pcpe_sb_timer);
        TextView count = activity.findViewById(R.id.pcpe_timer_count);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(timer).getOnSeekBarChangeListener();
        // While a drag runs, the count shows the current progress; stopping the drag hides the
        // count and makes the delay 5.
        listener.onStartTrackingTouch(timer);
        timer.setProgress(5);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("5", count.getText().toString());
        listener.onStopTrackingTouch(timer);
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(5, activity.getCaptureDelay());
    }

    @Test
    public void chosenDelayCountsDownBeforeTheShot() {
        CameraActivity activity = start();
        Camera camera = cameraOf(activity);
        camera.getParameters().setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.getParameters().set("picture-size-values", "1024x768");
        File raw = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), StyleCameraApp.appTitle);
        SeekBar timer = activity.findViewById(R.id.pcpe_sb_timer);
        View shutter = activity.findViewById(R.id.img_btn_take_photo);

        // A progress of 3, set without a drag, still delays the shot. After the shutter and an
        // idle main looper the count is visible and no folder exists yet; four seconds of
        // simulated time later one picture is there.
        timer.setProgress(3);
        shutter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcpe_timer_count).getVisibility());
        assertFalse(raw.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        String[] shots = raw.list();
        assertEquals(1, shots.length);

        // The earlier picture is deleted so that the count below checks only the new shot.
        new File(raw, shots[0]).delete();
        timer.setProgress(0);
        // At 0 the shot is taken within performClick itself, with no looper idle.
        shutter.performClick();
        assertEquals(1, raw.list().length);
    }

    @Test
    public void refusedCameraShowsThePermissionDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = start();
        // With CAMERA denied at start, the activity requests CAMERA as its first permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Results come for request code 1 with camera denied: the dialog shows, and its later
        // button dismisses it.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pcpe_spermission_btn_later).performClick();
        assertFalse(dialog.isShowing());

        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied, the dialog's letdothis button opens this app's details
        // page in the system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.pcpe_spermission_btn_letdothis).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:vbl.stylecamera", settings.getDataString());

        int before = ShadowDialog.getShownDialogs().size();
        // Camera granted with storage denied shows no dialog: the count of shown dialogs stays the
        // same.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }
}
