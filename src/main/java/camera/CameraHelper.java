package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * CameraActivity's way to the device's cameras.
 */
public class CameraHelper {

    public CameraHelper(Activity activity) {
    }

    public int numberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    /** Whether the device has a back-facing camera. */
    public boolean hasCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /** Fills cameraInfo with the facing and mounting orientation of camera cameraId. */
    public void getCameraInfo(int cameraId, CameraInfo cameraInfo) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        cameraInfo.facing = info.facing;
        cameraInfo.orientation = info.orientation;
    }

    /**
     * The degrees that the preview of camera cameraId turns, from the display's rotation and the
     * camera's mounting. The front camera's image is mirrored, so the display's rotation adds to
     * its mounting instead of taking away from it.
     */
    public int getCameraOrientation(Activity activity, int cameraId) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraInfo info = new CameraInfo();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private boolean hasCamera(int facing) {
        CameraInfo info = new CameraInfo();
        for (int id = 0; id < numberOfCameras(); id++) {
            getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }

    /** A camera's facing (1 is the front camera) and mounting orientation in degrees. */
    public static class CameraInfo {
        public int facing;
        public int orientation;
    }
}
