/*
 * Shows the images saved in the app's external-storage folder as a scrolling gallery and lets the
 * user open one for sharing. onCreate first chooses between loading a native express ad and
 * showing an offline banner. It then builds the gallery over creationPaths, fills it from a
 * directory scan and switches an empty-state image on or off. Tapping an item passes the chosen
 * file's path and decoded bitmap to ShareActivity through static fields on StyleCameraApp.
 */
package vbl.stylecamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {
    Gallery gallery;
    ArrayList<String> creationPaths;
    ImageView backButton;
    ImageView emptyImage;
    GridAdapter gridAdapter;
    private Bitmap selectedBitmap;

    NativeExpressAdView adView;
    ImageView offlineBanner;

    VideoController videoController;

    /**
     * Counts a connection that is still being set up as online, unlike StyleCameraApp.isOnline,
     * which needs an established one. getActiveNetworkInfo returns null when no network is active,
     * and that case falls through to false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);


        offlineBanner = (ImageView) findViewById(R.id.offline_banner);

        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.adviewer);

        // When online, the ad container keeps whatever visibility the layout gives it. Only the
        // offline branch hides it and shows the banner in its place.
        if (isOnline()) {
            offlineBanner.setVisibility(View.GONE);
            adView = (NativeExpressAdView) findViewById(R.id.adView);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            adView.setVideoOptions(videoOptions);
            // The controller is kept in a field so the load listener below can ask whether the
            // loaded ad carries video.
            videoController = adView.getVideoController();
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks(){

                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
            adView.setAdListener(new AdListener(){

                @Override
                public void onAdLoaded() {

                    if (videoController.hasVideoContent()) {
                        // No action is taken for ads with video content.
                    }
                }
            });

            adView.loadAd(new AdRequest.Builder().build());

        } else {
            bottomLayout.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.VISIBLE);
        }


        backButton = (ImageView) findViewById(R.id.imgback_creation);
        emptyImage = (ImageView) findViewById(R.id.img_mycreation);

        creationPaths = new ArrayList<String>();
        gallery = (Gallery) findViewById(R.id.grv_mycreation);

        gridAdapter = new GridAdapter(this, R.layout.grid_mycreation_gridadpater, creationPaths);
        gridAdapter.notifyDataSetChanged();
        gallery.setAdapter(gridAdapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                // The file is decoded on the UI thread at tap time. decodeFile returns null if the
                // file cannot be decoded, and that null is what gets stored in sharedBitmap.
                selectedBitmap = BitmapFactory.decodeFile(creationPaths.get(position));

                StyleCameraApp.sharedBitmap = selectedBitmap;
                StyleCameraApp.selectedImagePath = creationPaths.get(position);

                // With CLEAR_TOP, activities above an existing ShareActivity in the back stack are
                // cleared rather than another copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File paths = new File(root + "/" + StyleCameraApp.appFolderName);
            // mkdirs creates the folder on first run. listFiles returns null if the path is not a
            // readable directory; the NullPointerException that follows is swallowed by the catch
            // below, which leaves the gallery empty.
            paths.mkdirs();

            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + StyleCameraApp.appFolderName;

            File directory = new File(path);
            File[] files = directory.listFiles();

            for (File file : files) {

                // Only plain files are listed and subfolders are skipped. The order is whatever
                // listFiles returns.
                if (file.isDirectory() == false) {
                    gridAdapter.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
        // The empty-state image is shown only when the scan added no paths.
        if (!creationPaths.isEmpty()) {

            emptyImage.setVisibility(View.GONE);

        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts the "ACTION_CLOSE" action to any registered receiver before this
                // screen finishes.
                sendBroadcast(new Intent("ACTION_CLOSE"));
                finish();
            }
        });


    }

}
