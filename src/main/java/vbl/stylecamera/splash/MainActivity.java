package vbl.stylecamera.splash;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import vbl.stylecamera.CameraActivity;
import vbl.stylecamera.MyCreationActivity;
import vbl.stylecamera.PuzzleActivity;
import vbl.stylecamera.R;
import vbl.stylecamera.StyleCameraApp;

/**
 * The launcher: opens the camera, a collage of 2 to 4 picked pictures, or the saved creations.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /** Request code of the collage's picture pick. */
    static final int PICK_IMAGES = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_collage).setOnClickListener(this);
        findViewById(R.id.btn_my_creation).setOnClickListener(this);

        // The collage and My Creation read and write pictures on external storage.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_camera:
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.btn_collage:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(pick, PICK_IMAGES);
                break;
            case R.id.btn_my_creation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }

    /**
     * Puts the picked pictures' paths into StyleCameraApp.savedPaths and opens the collage on its
     * first layout. One picked picture comes back as the data Uri, several as ClipData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES || resultCode != RESULT_OK) {
            return;
        }
        StyleCameraApp.savedPaths.clear();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                StyleCameraApp.savedPaths.add(getPath(clipData.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            StyleCameraApp.savedPaths.add(getPath(data.getData()));
        }
        // The collage has layouts for 2, 3 and 4 pictures only.
        int count = StyleCameraApp.savedPaths.size();
        if (count < 2 || count > 4) {
            Toast.makeText(this, "Please pick 2 to 4 pictures", Toast.LENGTH_SHORT).show();
            return;
        }
        StyleCameraApp.selectedIndex = 0;
        startActivity(new Intent(this, PuzzleActivity.class));
    }

    /**
     * Resolves a picked content Uri to its file path through MediaStore's DATA column. A picture
     * with no file path, such as one from a cloud provider, is copied into the cache first.
     */
    private String getPath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        if (path == null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                File copy = File.createTempFile("picked", null, getCacheDir());
                try (OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                    }
                }
                path = copy.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
