/*
 * Runs a live camera preview drawn through a GPUImage filter onto a GLSurfaceView, with a filter
 * strip, flash cycling, a front/back switch, a countdown delay and a shutter. onCreate wires the
 * views, the listeners and the filter map and asks for permissions. onResume opens the current
 * camera through CameraHolder.startPreview and onPause releases it, so cameraId, the flash flags
 * and clickEnabled are shared state that survives between those calls. A capture goes from
 * onClick, optionally through a CountDownTimer and focusAndCapture, to takePicture. takePicture
 * writes the JPEG to a temporary file, decodes it, turns it with flipBitmap and saves it through
 * GPUImage, then stores the result paths in StyleCameraApp static fields before opening
 * ShareActivity.
 */
package vbl.stylecamera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import camera.CameraHelper;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import vbl.stylecamera.FilterLookup.FilterAdjuster;
import vbl.stylecamera.FilterLookup.FilterMap;
import vbl.stylecamera.FilterLookup.FilterType;
import vbl.stylecamera.splash.MainActivity;

public class CameraActivity extends Activity implements OnClickListener
{
    public static String sharedKey = "h";
    /**
     * True whenever the delay seek bar was last moved to a value above 0, and false before any
     * move. It only chooses between a countdown and an immediate shot; it does not track whether a
     * countdown is in progress.
     */
    private boolean timerRunning = false;
    /**
     * Flash cycle state for camera index 0. The flash click handler keeps exactly one of
     * flashAuto, flashOn and flashOff true, starting from auto.
     */
    Boolean flashAuto = true;
    Boolean flashNone = false;
    /**
     * Gate for the camera switch button. onClick clears it before a switch, and startPreview or a
     * failed switchCamera sets it again.
     */
    Boolean clickEnabled = true;
    Boolean flashOff = false;
    Boolean flashOn = false;
    Boolean hasFlash = false;
    Boolean autoFocusEnabled = true;
    /**
     * The activity starts on camera index 1, or on 0 when the device has a single camera; flash
     * handling applies only to index 0.
     */
    private int cameraId = 1;
    private GPUImage gpuImage;
    /**
     * Null until the first filter pick. setFilter compares against its class to decide whether a
     * pick replaces it.
     */
    private GPUImageFilter currentFilter;
    private CameraHelper cameraHelper;
    private CameraHolder cameraHolder;
    private SizeComparator sizeComparator;
    /**
     * Rebuilt by setFilter for each new filter. The strip entries 31 and 32 use it to set
     * intensity after selecting.
     */
    private FilterAdjuster filterAdjuster;
    /**
     * Mirrors whether filterScrollView is shown, so the filter button can toggle it.
     */
    boolean filterListVisible;
    ImageButton flashButton;
    ImageButton filterButton;
    HorizontalScrollView filterScrollView;
    ImageButton takePhotoButton;
    View clickCameraView;
    /**
     * The countdown from the last timed shutter tap. It stays null until the first countdown, so
     * the first cancel attempt throws and is caught.
     */
    CountDownTimer captureTimer;
    private View maskView;
    private TextView timerCountText;
    SeekBar timerSeekBar;
    RelativeLayout timingMenu;
    /**
     * Name-to-type table filled in onCreate. The strip buttons do not read this instance; they
     * pick entries by index from the static FilterMap.filters.
     */
    FilterMap filterMap;

    /**
     * Orders camera sizes by width alone, ascending. Sizes of equal width, such as 1280x720 and
     * 1280x960, compare as 0, so the stable Collections.sort keeps them in their original order.
     */
    public class SizeComparator implements Comparator<Size> {
        public int compareSizes(Size size, Size size2) {
            if (size.width == size2.width) {
                return 0;
            }
            if (size.width > size2.width) {
                return 1;
            }
            return -1;
        }

        @Override
        public int compare(Size size, Size size2) {
            return compareSizes(size, size2);
        }
    }

    /**
     * Owns the one open Camera. startPreview opens and configures it and hands it to GPUImage,
     * releaseCamera frees it and sets it to null, and switchCamera chains the two for the next
     * index.
     */
    private class CameraHolder {
        private Camera camera;

        /**
         * Opens cameraIndex but reads the field cameraId for flash, orientation and facing; every
         * caller passes cameraId, so the two agree. Each step has its own try block, so a failure
         * in one step is swallowed and the later steps still run. If opening fails, camera and
         * parameters stay null and the later steps throw inside their own blocks.
         */
        @SuppressLint("InlinedApi")
        private void startPreview(int cameraIndex) {
            Parameters parameters = null;
            List<String> modes = null;

            // openCamera returns null on failure, so getParameters then throws and parameters
            // stays null.
            try {
                camera = openCamera(cameraIndex);
                parameters = camera.getParameters();
            } catch (Exception ex) {
            }

            try {
                // Flash is only handled on index 0. Any other index gets a fixed icon and no flash
                // mode. With no flash hardware on index 0, the flash mode is left unchanged.
                if (cameraId != 0) {
                    flashButton.setImageResource(R.drawable.pcpe_high_image_8);
                }
                else if (hasFlash)
                {

                    // cameraHolder.camera is the same field as camera here, just opened above. Its
                    // supported modes decide whether the active flag can be applied. A mode the
                    // camera lacks leaves the icon and the flash mode unchanged.
                    if (cameraHolder.camera != null)
                    {
                        parameters = cameraHolder.camera.getParameters();
                        modes = parameters.getSupportedFlashModes();
                    }

                    if (flashAuto && modes.contains(Parameters.FLASH_MODE_AUTO))
                    {
                        parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
                        flashButton.setImageResource(R.drawable.pcpe_high_image_7);
                    }
                    else if (flashOn && modes.contains(Parameters.FLASH_MODE_ON))
                    {
                        parameters.setFlashMode(Parameters.FLASH_MODE_ON);
                        flashButton.setImageResource(R.drawable.pcpe_high_image_10);
                    }
                    else if (flashOff && modes.contains(Parameters.FLASH_MODE_OFF))
                    {
                        flashButton.setImageResource(R.drawable.pcpe_high_image_9);
                        parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                    }
                }
            } catch (Exception ex) {
            }

            try
            {
                // Commits the flash mode on its own first, so it still holds if the second
                // setParameters below throws, for example when 720x480 or continuous focus is
                // refused.
                camera.setParameters(parameters);
                parameters.setPreviewSize(720, 480);
                if (parameters.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
                camera.setParameters(parameters);
            }
            catch (Exception ex) {
            }

            try
            {
                // The sensor orientation and facing come from CameraHelper for cameraId. GPUImage
                // then renders this camera's preview frames through the current filter.
                int orientation = cameraHelper.getCameraOrientation(CameraActivity.this, cameraId);
                CameraHelper.CameraInfo cameraInfo = new CameraHelper.CameraInfo();
                cameraHelper.getCameraInfo(cameraId, cameraInfo);
                // The front camera's preview is mirrored.
                boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                gpuImage.setUpCamera(camera, orientation, flipHorizontal, false);
            } catch (Exception ex) {
            }

            try {
                // Blocks the calling thread for 500 ms before re-enabling the switch button. From
                // onResume and onClick that is the UI thread.
                Thread.sleep(500);
                clickEnabled = true;
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the preview callback before release so no frames arrive for a released camera.
         * With no open camera the first call throws, and the catch leaves everything as it was.
         */
        private void releaseCamera() {
            try {
                camera.setPreviewCallback(null);
                camera.stopFaceDetection();
                camera.release();
                camera = null;
            } catch (Exception ex) {
            }
        }

        public void stop() {
            releaseCamera();
        }

        /**
         * Index arithmetic wraps around: with two cameras 1 goes to 0 and 0 goes to 1, and with
         * one camera it stays 0. The camera opened here only proves that the next index opens. It
         * is released at once so startPreview can open it again.
         */
        public void switchCamera() {
            try {
                releaseCamera();
                // If this open returns null, cameraId still advances on the next line and release
                // throws. The catch then re-enables the button, and no camera is open until the
                // next startPreview.
                Camera newCamera = openCamera((cameraId + 1) % cameraHelper.numberOfCameras());
                cameraId = (cameraId + 1) % cameraHelper.numberOfCameras();
                newCamera.release();
                startPreview(cameraId);
            } catch (Exception ex) {
                clickEnabled = true;
            }
        }
    }

    /**
     * Turns any opening failure into a printed stack trace and a null return. Callers rely on
     * their own try blocks to absorb the null.
     */
    private Camera openCamera(int id) {
        Camera camera = null;
        try {
            camera = cameraHelper.openCamera(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    /**
     * Replaces the filter only when none is set yet or the new filter has a different class.
     * Picking a type backed by the same class as the current filter keeps the old instance and its
     * adjuster. A null filter is accepted only while none is set.
     */
    private void setFilter(GPUImageFilter filter) {
        if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass()))) {
            currentFilter = filter;
            filterAdjuster = new FilterAdjuster(currentFilter);
            gpuImage.setFilter(currentFilter);
        }
    }

    /**
     * Builds a timestamped path in the public Pictures directory, under a folder named
     * StyleCameraApp.appTitle. Type 1 gives IMG_<stamp>.jpg and type 2 gives VID_<stamp>.mp4. Any
     * other type, or a folder that cannot be created, gives null. The file itself is not created
     * here.
     */
    @SuppressLint("SimpleDateFormat")
    private static File createMediaFile(int type) {
        File mediaFile = null;
        File outputFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                StyleCameraApp.appTitle);
        if (!outputFile.exists() && !outputFile.mkdirs()) {
            Log.d(StyleCameraApp.appTitle, "failed to create directory");
        }
        else {
            // The stamp has one-second resolution, so two captures within the same second get the
            // same name. The later write truncates the earlier file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == 1) {
                mediaFile = new File(outputFile.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            } else if (type == 2) {
                mediaFile = new File(outputFile.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            }
        }
        return mediaFile;
    }

    /**
     * Sets the picture size and rotation, then captures. The JPEG callback writes the bytes to a
     * temporary file and decodes them to a Bitmap. That Bitmap goes through flipBitmap and
     * GPUImage's saveToPictures, and the temporary file is deleted once the save completes. Any
     * exception before takePicture is swallowed, and nothing is captured.
     */
    private void takePicture() {
        try {

            Parameters parameters = cameraHolder.camera.getParameters();


            // Asks for the narrowest 4:3-like size wider than 800 pixels. With no match,
            // chooseSize returns null and the camera keeps its current picture size.
            Size pictureSize = chooseSize(this.cameraHolder.camera.getParameters().getSupportedPictureSizes(),
                    800);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }

            // Rotation 0 keeps the JPEG in sensor orientation. flipBitmap applies the turn
            // afterwards.
            parameters.setRotation(0);



            this.cameraHolder.camera.setParameters(parameters);


            for (Size next : this.cameraHolder.camera.getParameters().getSupportedPictureSizes()) {
                Log.i("ASDF", "Supported: " + next.width + "x" + next.height);
            }

            // Taking a picture stops the camera preview; it is restarted in onPictureSaved, or at
            // once when the picture cannot be written or decoded.
            this.cameraHolder.camera.takePicture(null, null, new PictureCallback() {

                @Override
                public void onPictureTaken(final byte[] data, final Camera camera) {
                    // A null path means the folder could not be made. The preview, which capture
                    // stopped, is restarted and nothing is saved.
                    final File outputFile = createMediaFile(1);
                    if (outputFile == null) {
                        Log.d("ASDF", "Error creating media file, check storage permissions");
                        camera.startPreview();
                    } else {
                        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                            fos.write(data);
                        } catch (FileNotFoundException e) {
                            Log.d("ASDF", "File not found: " + e.getMessage());
                        } catch (IOException e) {
                            Log.d("ASDF", "Error accessing file: " + e.getMessage());
                        }
                        // Decoding the written file back is how the bytes reach a Bitmap. A failed
                        // or partial write shows up here as null, which restarts the preview and
                        // ends the callback.
                        Bitmap bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
                        if (bitmap == null) {
                            camera.startPreview();
                            return;
                        }

                        final GLSurfaceView glSurfaceView = (GLSurfaceView) findViewById(R.id.pcpe_surface_view);
                        // Rendering drops to on-demand while the picture is saved; it is set back
                        // to continuous once saving ends.
                        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

                        // Only a file name, made of the current millisecond count plus .jpg. It is
                        // kept in a static field so the full path can be rebuilt after saving.
                        StyleCameraApp.tempImagePath = System.currentTimeMillis() + ".jpg";
                        // GPUImage renders its current filter onto the turned bitmap and writes it
                        // under Pictures/appFolderName/tempImagePath. The listener runs once that
                        // save is done.
                        gpuImage.saveToPictures(flipBitmap(bitmap),
                                StyleCameraApp.appFolderName,
                                StyleCameraApp.tempImagePath,
                                new GPUImage.OnPictureSavedListener() {
                                    @Override
                                    public void onPictureSaved(Uri uri) {
                                        try {
                                            StyleCameraApp.outputFolder = "camera";
                                            // Rebuilds the saved image's full path from the same
                                            // folder and file name passed to saveToPictures. These
                                            // static fields are set before ShareActivity starts.
                                            StyleCameraApp.selectedImagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                                    StyleCameraApp.appFolderName + File.separator + StyleCameraApp.tempImagePath).getPath();
                                            // Once the filtered copy exists, the unfiltered
                                            // temporary JPEG is deleted. The preview and
                                            // continuous rendering are then resumed for the next
                                            // shot.
                                            outputFile.delete();
                                            camera.startPreview();
                                            glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                                            startActivity(new Intent(CameraActivity.this, ShareActivity.class));
                                            // Loading is asynchronous. The immediate isLoaded
                                            // check only shows an ad that is already loaded;
                                            // otherwise the listener below shows it when loading
                                            // completes.
                                            final InterstitialAd interstitial = new InterstitialAd(CameraActivity.this);
                                            interstitial.setAdUnitId(StyleCameraApp.interstitialAdUnitId);
                                            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
                                            interstitial.loadAd(adRequest);
                                            if (interstitial.isLoaded()) {
                                                interstitial.show();
                                            }
                                            // Shows the interstitial as soon as it finishes
                                            // loading. A failed load is ignored.
                                            interstitial.setAdListener(new AdListener() {
                                                @Override
                                                public void onAdLoaded() {
                                                    if (interstitial.isLoaded()) {
                                                        interstitial.show();
                                                    }
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int errorCode) {
                                                }
                                            });
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Full-screen dialog with a transparent background shown after a refused permission. One
     * button only dismisses it. The other opens this app's system details page, where permissions
     * can be granted, and shows a toast.
     */
    private void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pcpe_asdfds_1_19);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside do not dismiss it; only the two buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        Button btnDoThis = (Button) dialog.findViewById(R.id.pcpe_spermission_btn_letdothis);
        ((Button) dialog.findViewById(R.id.pcpe_spermission_btn_later)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnDoThis.setOnClickListener(new OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                // The application details settings screen for this package, addressed by a
                // package: URI built from getPackageName.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", CameraActivity.this.getPackageName(), null));
                CameraActivity.this.startActivity(intent);
                Toast.makeText(CameraActivity.this.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Delay in seconds stored under getCaptureTimeDelay, written by saveCaptureDelay from the seek
     * bar. The shutter countdown in onClick uses it.
     */
    public int getCaptureDelay() {

        int delay = 8;
        SharedPreferences memory = PreferenceManager.getDefaultSharedPreferences(this);
        if (memory != null) {
            // A missing key reads as -1, seeds the stored delay with 8 and returns 8.
            delay = memory.getInt("getCaptureTimeDelay", -1);
            if (delay == -1) {
                memory.edit().putInt("getCaptureTimeDelay", 8).commit();
                delay = 8;
            }
        }
        return delay;
    }

    // Mirrors and rotates the captured frame and keeps it as the edited bitmap
    protected Bitmap flipBitmap(Bitmap source) {
        // Mirror, rotate 270 degrees, mirror again: mirroring on both sides reverses the turn, so
        // the net effect is a 90 degree rotation with no mirroring. A 1280x960 capture comes out
        // 960x1280.
        Matrix matrix = new Matrix();
        matrix.setScale(-1.0f, 1.0f);
        matrix.postRotate(270.0f);
        matrix.postScale(-1.0f, 1.0f);
        // Sets the first-launch flag and keeps the result in the static editedBitmap. createBitmap
        // returns a new bitmap, so the static field ends up holding the turned copy, not the
        // source.
        StyleCameraApp.isFirstLaunch = true;
        StyleCameraApp.editedBitmap = source;
        StyleCameraApp.editedBitmap = Bitmap.createBitmap(StyleCameraApp.editedBitmap, 0, 0, StyleCameraApp.editedBitmap.getWidth(), StyleCameraApp.editedBitmap.getHeight(), matrix, true);
        return StyleCameraApp.editedBitmap;
    }

    // Picks the narrowest size wider than minWidth with a roughly 4:3 aspect ratio
    public Size chooseSize(List<Size> sizes, int minWidth) {
        int i = 0;
        this.sizeComparator = new SizeComparator();
        // Sorts the caller's list in place by width, so the scan below meets sizes narrowest
        // first.
        Collections.sort(sizes, this.sizeComparator);
        for (Size size : sizes) {
            // With sizes 640x480, 1280x720, 1280x960 and 1600x1200 and minWidth 800, 640 is too
            // narrow. 1280x720 has ratio 1.78, which is 0.45 from 1.33. 1280x960 has ratio 1.33,
            // so i stops at 2.
            if (size.width > minWidth && matchesAspectRatio(size, 1.33f)) {
                break;
            }
            i++;
        }
        // If no size matches, i ends equal to the list size and null is returned, so takePicture
        // keeps the camera's picture size.
        return i < sizes.size() ? sizes.get(i) : null;
    }

    /**
     * Shared end point of the countdown. It captures either at once or after an autofocus pass,
     * and it hides the full-screen mask in every path, including failure.
     */
    public void focusAndCapture() {
        this.takePhotoButton.setImageResource(R.drawable.pcpe_clik_camera);
        try {
            // In continuous-picture mode the lens is already focusing, so the capture starts
            // without an autofocus call.
            if(this.cameraHolder.camera.getParameters().getFocusMode().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                takePicture();
                this.maskView.setVisibility(View.GONE);
            }
            else{
                // The capture runs whether or not focusing succeeded; the success flag is not
                // read.
                this.cameraHolder.camera.autoFocus(new AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        CameraActivity.this.takePicture();
                        CameraActivity.this.maskView.setVisibility(View.GONE);
                    }
                });
            }

        } catch (Exception ex) {
            this.maskView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_flashlight:
                try {
                    // Flash changes apply only to camera index 0, matching startPreview. Any other
                    // index ignores the tap.
                    if (cameraId == 0) {
                        Parameters params = cameraHolder.camera.getParameters();
                        List<String> modes = null;
                        if (hasFlash) {
                            // Cycle order is auto to off, off to on, and on back to auto.
                            if (flashAuto) {
                                flashAuto = false;
                                flashOn = false;
                                flashOff = true;
                            } else if (flashOn) {
                                flashAuto = true;
                                flashOn = false;
                                flashOff = false;
                            } else if (flashOff) {
                                flashAuto = false;
                                flashOn = true;
                                flashOff = false;
                            }
                            flashButton = (ImageButton) findViewById(R.id.imgbtn_flashlight);


                            // When the camera reports no flash modes, modes stays null and
                            // contains throws. The catch then skips setParameters, but the flags
                            // have already advanced.
                            if (cameraHolder.camera != null) {
                                params = cameraHolder.camera.getParameters();
                                modes = params.getSupportedFlashModes();
                            }
                            if (flashAuto && modes.contains(Parameters.FLASH_MODE_AUTO)) {
                                params.setFlashMode(Parameters.FLASH_MODE_AUTO);
                                flashButton.setImageResource(R.drawable.pcpe_high_image_7);
                            } else if (flashOn && modes.contains(Parameters.FLASH_MODE_ON)) {
                                params.setFlashMode(Parameters.FLASH_MODE_ON);
                                flashButton.setImageResource(R.drawable.pcpe_high_image_10);
                            } else if (flashOff && modes.contains(Parameters.FLASH_MODE_OFF)) {
                                flashButton.setImageResource(R.drawable.pcpe_high_image_9);
                                params.setFlashMode(Parameters.FLASH_MODE_OFF);
                            }
                        }
                        // Runs even without flash hardware, writing back the parameters unchanged.
                        cameraHolder.camera.setParameters(params);
                    }
                } catch (Exception e) {
                }
                break;
            // Each strip button N selects FilterMap.filters entry N, built by
            // FilterLookup.createFilter. Any exception from the lookup or the creation leaves the
            // current filter in place.
            case R.id.pcpe_hsv_img_1:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(1)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_2:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(2)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_3:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(3)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_4:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(4)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_5:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(5)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_6:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(6)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_7:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(7)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_8:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(8)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_9:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(9)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_10:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(10)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_11:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(11)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_12:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(12)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_13:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(13)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_14:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(14)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_15:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(15)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_16:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(16)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_17:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(17)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_18:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(18)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_19:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(19)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_20:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(20)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_21:
                try {
                    // Button 21 is the one exception to the N-to-N mapping: it selects entry 0.
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(0)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_22:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(22)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_23:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(23)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_24:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(24)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_25:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(25)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_26:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(26)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_27:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(27)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_28:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(28)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_29:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(29)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_30:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(30)));
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_31:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(31)));
                    // Runs even when setFilter kept the previous filter of the same class. In that
                    // case the old adjuster gets the intensity.
                    if (this.filterAdjuster != null) {
                        this.filterAdjuster.setIntensity(100);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.pcpe_hsv_img_32:
                try {
                    setFilter(FilterLookup.createFilter(this, FilterMap.filters.get(32)));
                    if (this.filterAdjuster != null) {
                        this.filterAdjuster.setIntensity(100);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.img_btn_take_photo:
                try {
                    // Countdown path. A tap during a running countdown cancels it, hides the mask
                    // and count and starts over from the full delay.
                    if (this.timerRunning) {
                        try
                        {
                            // On the first timed tap captureTimer is null. The throw is printed
                            // and the new countdown below still starts.
                            captureTimer.cancel();

                            maskView.setVisibility(View.GONE);
                            timerCountText.setVisibility(View.GONE);
                            takePhotoButton.setImageResource(R.drawable.pcpe_clik_camera);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        takePhotoButton.setImageResource(R.drawable.pcpe_snoozebefore);
                        // Lasts (delay + 3) x 800 ms with one tick each 800 ms. Each tick shows
                        // floor(remaining / 800) - 2. With the default delay of 8 that is 8800 ms,
                        // the count runs 8 down to 1, and at about 6.4 s a tick lands on quotient
                        // 2.
                        this.captureTimer = new CountDownTimer((getCaptureDelay() + 3) * 800, 800) {
                            @Override
                            @SuppressLint("NewApi")
                            public void onTick(long millisUntilFinished) {
                                // At quotient 2 the timer is cancelled, the count is hidden, the
                                // mask is shown and the capture starts. The check below is then
                                // false, so nothing more is displayed.
                                if (millisUntilFinished / 800 == 2) {
                                    cancel();
                                    CameraActivity.this.timerCountText.setVisibility(View.GONE);
                                    CameraActivity.this.maskView.setVisibility(View.VISIBLE);
                                    CameraActivity.this.focusAndCapture();
                                }
                                // Only quotients above 2 are shown, so the visible count never
                                // reaches 0.
                                if (millisUntilFinished / 800 - 2 > 0) {
                                    CameraActivity.this.timerCountText.setVisibility(View.VISIBLE);
                                    CameraActivity.this.timerCountText.setText(String.valueOf((millisUntilFinished / 800) - 2));
                                }
                            }

                            @Override
                            public void onFinish() {
                                CameraActivity.this.timerCountText.setVisibility(View.VISIBLE);
                            }
                        }.start();
                    }
                    else if (this.cameraHolder.camera.getParameters().getFocusMode().equals(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        takePicture();
                    }
                    else
                    {
                        // Other focus modes focus first and capture in the callback, whatever the
                        // focus result.
                        this.cameraHolder.camera.autoFocus(new AutoFocusCallback() {
                            @Override
                            public void onAutoFocus(boolean success, Camera camera) {
                                CameraActivity.this.takePicture();
                            }
                        });

                    }
                    break;
                } catch (Exception e) {
                }
                break;
            case R.id.imgbtn_click_camera:
                try {
                    if(clickEnabled)
                    {
                        // Cleared before switching so repeated taps cannot start overlapping
                        // switches; startPreview sets it back after its 500 ms pause, and a
                        // switch that fails sets it back at once.
                        clickEnabled = false;
                        cameraHolder.switchCamera();
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Called on every seek bar change. commit writes synchronously, so getCaptureDelay reads the
     * latest value on the next shutter tap.
     */
    public void saveCaptureDelay(int delay) {
        SharedPreferences memory = PreferenceManager.getDefaultSharedPreferences(this);
        if (memory != null) {
            memory.edit().putInt("getCaptureTimeDelay", delay).commit();
        }
    }

    /**
     * Tolerance of 0.2 either side of the target ratio. For 1.33 that admits 3:2 (1.5) and rejects
     * 16:9 (1.78). A height of 0 gives an infinite ratio, which fails.
     */
    public boolean matchesAspectRatio(Size size, float aspectRatio) {
        return Math.abs((float) size.width / size.height - aspectRatio) <= 0.2d;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // The banner is added only when StyleCameraApp.isOnline reports a connection; offline the
        // ad container stays empty.
        if (StyleCameraApp.isOnline(this)) {
            final AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(StyleCameraApp.bannerAdUnitId);
            ((RelativeLayout) findViewById(R.id.adView)).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        this.filterListVisible = false;
        this.sizeComparator = new SizeComparator();
        StyleCameraApp.appPackageName = getPackageName();
        StyleCameraApp.appName = getResources().getString(R.string.app_name);

        // Each put pairs a display name with a FilterType in this local instance only.
        filterMap = new FilterMap();
        filterMap.put("1977", FilterType.I_1977);
        filterMap.put("Amaro", FilterType.I_AMARO);
        filterMap.put("Brannan", FilterType.I_BRANNAN);
        filterMap.put("Earlybird", FilterType.I_EARLYBIRD);
        filterMap.put("Hefe", FilterType.I_HEFE);
        filterMap.put("Hudson", FilterType.I_HUDSON);
        filterMap.put("Inkwell", FilterType.I_INKWELL);
        filterMap.put("Lomo", FilterType.I_LOMO);
        filterMap.put("LordKelvin", FilterType.I_LORDKELVIN);
        filterMap.put("Nashville", FilterType.I_NASHVILLE);
        filterMap.put("Rise", FilterType.I_RISE);
        filterMap.put("Sierra", FilterType.I_SIERRA);
        filterMap.put("sutro", FilterType.I_SUTRO);
        filterMap.put("Toaster", FilterType.I_TOASTER);
        filterMap.put("Valencia", FilterType.I_VALENCIA);
        filterMap.put("Walden", FilterType.I_WALDEN);
        filterMap.put("Xproll", FilterType.I_XPROII);
        filterMap.put("Contrast", FilterType.CONTRAST);
        filterMap.put("Brightness", FilterType.BRIGHTNESS);
        filterMap.put("Sepia", FilterType.SEPIA);
        filterMap.put("Vignette", FilterType.VIGNETTE);
        filterMap.put("ToneCurve", FilterType.TONE_CURVE);
        filterMap.put("Lookup (Amatorka)", FilterType.LOOKUP_AMATORKA);
        filterMap.put("SOBEL_EDGE_DETECTION", FilterType.SOBEL_EDGE_DETECTION);
        filterMap.put("SHARPEN", FilterType.SHARPEN);
        filterMap.put("GRAYSCALE", FilterType.GRAYSCALE);
        filterMap.put("FILTER_GROUP", FilterType.FILTER_GROUP);
        filterMap.put("Posterize", FilterType.POSTERIZE);
        filterMap.put("Invert", FilterType.INVERT);
        filterMap.put("Hue", FilterType.HUE);
        filterMap.put("Monochrome", FilterType.MONOCHROME);
        filterMap.put("Emboss", FilterType.EMBOSS);
        filterMap.put("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);


        // This activity's onClick receives every tap on the shutter, the flash button and the
        // strip buttons.
        findViewById(R.id.img_btn_take_photo).setOnClickListener(this);
        findViewById(R.id.imgbtn_flashlight).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_1).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_2).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_3).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_4).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_5).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_6).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_7).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_8).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_9).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_10).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_11).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_12).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_13).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_14).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_15).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_16).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_17).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_18).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_19).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_20).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_21).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_22).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_23).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_24).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_25).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_26).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_27).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_28).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_29).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_30).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_31).setOnClickListener(this);
        findViewById(R.id.pcpe_hsv_img_32).setOnClickListener(this);

        filterButton = (ImageButton) findViewById(R.id.btn_filter);
        flashButton = (ImageButton) findViewById(R.id.imgbtn_flashlight);
        filterScrollView = (HorizontalScrollView) findViewById(R.id.pcpe_hsv);
        maskView = findViewById(R.id.pcpe_full_screen_masking);
        timerCountText = (TextView) findViewById(R.id.pcpe_timer_count);
        takePhotoButton = (ImageButton) findViewById(R.id.img_btn_take_photo);
        timerSeekBar = (SeekBar) findViewById(R.id.pcpe_sb_timer);
        timingMenu = (RelativeLayout) findViewById(R.id.pcpe_rel_timing_menu);
        // GPUImage draws onto this surface; startPreview later attaches the camera to it.
        gpuImage = new GPUImage(this);
        gpuImage.setGLSurfaceView((GLSurfaceView) findViewById(R.id.pcpe_surface_view));
        cameraHelper = new CameraHelper(this);
        cameraHolder = new CameraHolder();
        // With fewer than two cameras, index 1 does not exist, so the start index drops to 0.
        if (cameraHelper.numberOfCameras() < 2) {
            cameraId = 0;
        }


        clickCameraView = findViewById(R.id.imgbtn_click_camera);
        clickCameraView.setOnClickListener(this);

        // The switch button is hidden unless the device has both a camera and a front camera.
        if (!cameraHelper.hasCamera() || !cameraHelper.hasFrontCamera()) {
            clickCameraView.setVisibility(View.GONE);
        }

        // Read once; startPreview and the flash handler only touch flash modes when this is true.
        hasFlash = getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);

        // Asks for the camera and storage at run time; a refused camera shows the permission dialog.
        if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // Camera and storage are requested together with request code 1. Until the camera is
            // granted, the open in startPreview fails and is swallowed; each later resume tries
            // again.
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }


        // While the bar is dragged the count view shows the progress, and every change is stored
        // as the capture delay. The count is hidden when the touch ends.
        this.timerSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CameraActivity.this.timerCountText.setVisibility(View.GONE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CameraActivity.this.timerCountText.setText(String.valueOf(seekBar.getProgress()));
                CameraActivity.this.timerCountText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CameraActivity.this.timerCountText.setText(String.valueOf(seekBar.getProgress()));
                CameraActivity.this.saveCaptureDelay(progress);
                // A delay above 0 makes the shutter count down first; 0 shoots at once.
                CameraActivity.this.timerRunning = progress > 0;
            }
        });
        // Toggles the filter strip between visible and gone, keeping filterListVisible in step.
        this.filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!CameraActivity.this.filterListVisible) {
                    CameraActivity.this.filterScrollView.setVisibility(View.VISIBLE);
                    CameraActivity.this.filterListVisible = true;
                } else {
                    CameraActivity.this.filterScrollView.setVisibility(View.GONE);
                    CameraActivity.this.filterListVisible = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraHolder != null) {
            cameraHolder.startPreview(cameraId);
        }
    }

    @Override
    protected void onPause() {
        if (cameraHolder != null) {
            cameraHolder.stop();
        }
        super.onPause();
    }

    /**
     * requestCode is not checked; any result goes through the same first-result test.
     */
    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a refusal shows the dialog that leads to the settings
        // page.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }
}
