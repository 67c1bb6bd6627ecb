/*
 * Previews the image whose path is held in StyleCameraApp.selectedImagePath and offers ways to
 * share it. onCreate shows a native ad only when StyleCameraApp.isOnline reports a connection,
 * then displays the path and the decoded bitmap. It wires five buttons: three that target one
 * social app each, one that opens the system chooser for any image handler, and one that returns
 * to MainActivity. Every share action builds a file Uri from the same static path, so that field
 * must be set before this activity starts, as MyCreationActivity does on a gallery tap.
 */
package vbl.stylecamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

import vbl.stylecamera.splash.MainActivity;

public class ShareActivity extends Activity {
    RelativeLayout facebookButton, instagramButton, twitterButton, moreButton, homeButton;
    ImageView preview;


    private TextView pathText;

    /**
     * Sends only to the Facebook app package. If isAppInstalled finds the package, an ACTION_SEND
     * intent carrying the image Uri is restricted to it with setPackage and wrapped in a chooser;
     * otherwise a toast says no app is installed. shareToInstagram and shareToTwitter take the
     * same steps with their own package names.
     */
    private void shareToFacebook() {
        boolean installed = isAppInstalled("com.facebook.katana");
        if (installed) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");

            File file = new File(StyleCameraApp.selectedImagePath);
            Uri photoURI = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);

            // This second setType replaces the "text" type set above, so the intent goes out as
            // image/jpeg whatever the file's real format.
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true when the package manager knows the package. getPackageInfo throws
     * NameNotFoundException for an unknown name, and that is the only path to false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    private void shareToInstagram() {

        boolean installed = isAppInstalled("com.instagram.android");
        if (installed) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");

            File file = new File(StyleCameraApp.selectedImagePath);
            Uri photoURI = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);

            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToTwitter() {
        boolean installed = isAppInstalled("com.twitter.android");
        if (installed) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text");

            File file = new File(StyleCameraApp.selectedImagePath);
            Uri photoURI = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);

            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(intent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareGeneric() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        File imageFileToShare = new File(StyleCameraApp.selectedImagePath);
        Uri uri = Uri.fromFile(imageFileToShare);

        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    /**
     * Only delegates to the default behavior, which finishes this activity and returns to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);



        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.adviewer);
        // This check needs an established connection, while MyCreationActivity's own check also
        // accepts one that is still connecting.
        if (StyleCameraApp.isOnline(this)) {
            bottomLayout.setVisibility(View.VISIBLE);
            NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView1);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad.
            mAdView.loadAd(adRequest);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

        preview = (ImageView) findViewById(R.id.ivshareimage);
        pathText = (TextView) findViewById(R.id.txtpath);


        facebookButton = (RelativeLayout) findViewById(R.id.img_fb);
        instagramButton = (RelativeLayout) findViewById(R.id.img_instagram);
        twitterButton = (RelativeLayout) findViewById(R.id.img_twitter);
        moreButton = (RelativeLayout) findViewById(R.id.img_more);
        homeButton = (RelativeLayout) findViewById(R.id.img_home);

        pathText.setText(StyleCameraApp.selectedImagePath);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFacebook();
            }

        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToInstagram();
            }
        });

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToTwitter();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGeneric();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity, so the user
                // returns to it instead of getting a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // preview blank rather than crashing.
        Bitmap bitmap = BitmapFactory.decodeFile(StyleCameraApp.selectedImagePath);
        preview.setImageBitmap(bitmap);

    }
}
