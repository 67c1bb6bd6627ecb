/*
 * Holds process-wide state as static fields on the Application subclass, so activities pass images
 * and paths to each other by writing and reading these fields instead of intent extras.
 * MyCreationActivity writes selectedImagePath and sharedBitmap on a gallery tap, and ShareActivity
 * reads selectedImagePath for its preview and every share intent. MyCreationActivity also builds
 * its scan folder from appFolderName. The rest is fixed content: UI labels, arrays of drawable
 * resource ids, font asset file names, a color palette, and an isOnline helper that ShareActivity
 * uses to decide whether to show an ad.
 */
package vbl.stylecamera;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;

import vbl.stylecamera.models.Image;

/**
 * No instance state or lifecycle override is declared and every member is static. Values therefore
 * last for the life of the process and go back to these initializers only when the process is
 * recreated, not when an activity restarts.
 */
public class StyleCameraApp extends Application {

    public static String tempImagePath;
    /**
     * Each static Bitmap field keeps its bitmap reachable until the field is overwritten or set to
     * null, so its pixel memory is held across screens.
     */
    public static Bitmap previewBitmap;
    public static String outputFolder;
    public static Uri imageUri;
    public static Bitmap resultBitmap, overlayBitmap;
    public static Bitmap currentBitmap;
    public static int selectedIndex;
    public static Bitmap editedBitmap;
    /**
     * Set by the gallery tap in MyCreationActivity to the decoded bitmap of the chosen file, which
     * is null if decoding failed.
     */
    public static Bitmap sharedBitmap;
    public static String sharedText = "";
    /**
     * Folder name under the external storage root that MyCreationActivity creates and scans,
     * giving the storage root path plus "/Style Camera". Renaming it points the creations gallery
     * at a different folder.
     */
    public static String appFolderName = "Style Camera";
    /**
     * Must hold the path of an existing image before ShareActivity starts, since ShareActivity
     * builds a File from it for its preview and for all four share actions.
     */
    public static String selectedImagePath;


    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=vbl.stylecamera";
    public static String privacyPolicyUrl = "http://app-policy.example/p/privacy-policy.html";
    public static String gcmInsertUrl = "http://www.backend.example/json_data/gcm_app_insert.php";
    public static String jsonDataUrl = "http://www.backend.example/json_data/app_11.php";
    public static String bannerAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String interstitialAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";

    public static String nativeAdPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String nativeAdPlacementId2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public static String nativeAdPlacementId3 = "YOUR_FACEBOOK_PLACEMENT_ID_3";

    //Label.
    public static String doneLabel = "Done";
    /**
     * Fixed English strings for on-screen labels; changing one changes the text wherever that
     * field is read.
     */
    public static String addTextLabel = "Add Text";
    public static String adjustmentLabel = "Adjustment";
    public static String applyLabel = "Apply";
    public static String cropLabel = "Crop";
    public static String effectsLabel = "Effects";
    public static String emoticonsStickerLabel = "Emoticons Sticker";
    public static String fruitsStickerLabel = "Fruits Sticker";
    public static String letterStickerLabel = "Letter Sticker";
    public static String loveStickerLabel = "Love Sticker";
    public static String musicStickerLabel = "Music Sticker";
    public static String natureStickerLabel = "Nature Sticker";
    public static String orientationLabel = "Orientation";
    public static String stickersLabel = "Stickers";
    public static String winterStickerLabel = "Winter Sticker";
    public static String appPackageName = "";
    public static String appName = "";
    /**
     * These are boxed Booleans rather than primitives, so an unboxing read would throw if any of
     * them were set to null. All three start as false.
     */
    public static Boolean showAds = false;
    public static Boolean hasPurchased = false;
    public static String myName = "My Name";
    public static String appTitle = "Perfect Selfie Camera";
    public static Boolean isFirstLaunch = false;
    public static int bitmapCount = 0;
    public static int fontIndex = 0;

    /**
     * Bitmaps added to this list stay referenced for the life of the process until they are
     * removed.
     */
    public static ArrayList<Bitmap> bitmapCache = new ArrayList<Bitmap>();
    /**
     * g2Drawables, g3Drawables and g4Drawables each hold six drawable ids, so valid positions run
     * from 0 to 5.
     */
    public static int[] g2Drawables = {
            R.drawable.g2_1,
            R.drawable.g2_2,
            R.drawable.g2_3,
            R.drawable.g2_4,
            R.drawable.g2_5,
            R.drawable.g2_6,
    };
    public static int[] g3Drawables = {
            R.drawable.g3_1,
            R.drawable.g3_2,
            R.drawable.g3_3,
            R.drawable.g3_4,
            R.drawable.g3_5,
            R.drawable.g3_6,
    };
    public static int[] g4Drawables = {
            R.drawable.g4_1,
            R.drawable.g4_2,
            R.drawable.g4_3,
            R.drawable.g4_4,
            R.drawable.g4_5,
            R.drawable.g4_6,
    };

    public static ArrayList<String> savedPaths = new ArrayList<String>();
    public static ArrayList<Image> images = new ArrayList<Image>();
    /**
     * Eighteen font file names, a mix of .otf and .ttf. Passed to FontAdapter, each one is loaded
     * by that name from the app's assets folder with Typeface.createFromAsset.
     */
    public static String[] fontAssetNames = {
            "font_1.otf",
            "font_2.ttf",
            "font_3.ttf",
            "font_4.ttf",
            "font_5.ttf",
            "font_6.otf",
            "font_7.otf",
            "font_8.otf",
            "font_9.ttf",
            "font_10.otf",
            "font_11.otf",
            "font_12.otf",
            "font_13.ttf",
            "font_14.ttf",
            "font_15.ttf",
            "font_16.ttf",
            "font_17.otf",
            "font_18.ttf",

    };
    /**
     * Eight colors parsed once, when the class loads. Color.parseColor reads a six-digit "#rrggbb"
     * string as fully opaque, so "#f44236" becomes 0xFFF44236. It throws IllegalArgumentException
     * on a malformed string, so a bad entry would fail class initialization.
     */
    public static int[] colorPalette = {
            Color.parseColor("#f44236"),
            Color.parseColor("#e91d62"),
            Color.parseColor("#9b27b0"),
            Color.parseColor("#3e50b4"),
            Color.parseColor("#2095f2"),
            Color.parseColor("#019587"),
            Color.parseColor("#4baf4f"),
            Color.parseColor("#fdc006"),
    };

    /**
     * The candy, metal and texture sets each hold twelve drawable ids, so valid positions run from
     * 0 to 11.
     */
    public static int[] candyDrawables = {
            R.drawable.pcpe_candy_1,
            R.drawable.pcpe_candy_2,
            R.drawable.pcpe_candy_3,
            R.drawable.pcpe_candy_4,
            R.drawable.pcpe_candy_5,
            R.drawable.pcpe_candy_6,
            R.drawable.pcpe_candy_7,
            R.drawable.pcpe_candy_8,
            R.drawable.pcpe_candy_9,
            R.drawable.pcpe_candy_10,
            R.drawable.pcpe_candy_11,
            R.drawable.pcpe_candy_12
    };

    /**
     * Nine entries, the last with a differently named drawable, so a ColorAdapter built from this
     * array shows nine rows at positions 0 to 8.
     */
    public static int[] colorDrawables = {
            R.drawable.pcpe_color_1,
            R.drawable.pcpe_color_2,
            R.drawable.pcpe_color_3,
            R.drawable.pcpe_color_4,
            R.drawable.pcpe_color_5,
            R.drawable.pcpe_color_6,
            R.drawable.pcpe_color_7,
            R.drawable.pcpe_color_8,
            R.drawable.pcpe_text_color_editing,
    };

    public static int[] metalDrawables = {
            R.drawable.pcpe_metal_1,
            R.drawable.pcpe_metal_2,
            R.drawable.pcpe_metal_3,
            R.drawable.pcpe_metal_4,
            R.drawable.pcpe_metal_5,
            R.drawable.pcpe_metal_6,
            R.drawable.pcpe_metal_7,
            R.drawable.pcpe_metal_8,
            R.drawable.pcpe_metal_9,
            R.drawable.pcpe_metal_10,
            R.drawable.pcpe_metal_11,
            R.drawable.pcpe_metal_12
    };

    public static int[] textureDrawables = {
            R.drawable.pcpe_texture_a,
            R.drawable.pcpe_texture_b,
            R.drawable.pcpe_texture_c,
            R.drawable.pcpe_texture_d,
            R.drawable.pcpe_texture_e,
            R.drawable.pcpe_texture_f,
            R.drawable.pcpe_texture_g,
            R.drawable.pcpe_texture_h,
            R.drawable.pcpe_texture_i,
            R.drawable.pcpe_texture_j,
            R.drawable.pcpe_texture_k,
            R.drawable.pcpe_texture_l
    };

    /**
     * The emoji, flower, local, love, party, metro and text sets each hold twenty drawable ids, so
     * valid positions run from 0 to 19.
     */
    public static int[] emojiDrawables = {
            R.drawable.emoji_1,
            R.drawable.emoji_2,
            R.drawable.emoji_3,
            R.drawable.emoji_4,
            R.drawable.emoji_5,
            R.drawable.emoji_6,
            R.drawable.emoji_7,
            R.drawable.emoji_8,
            R.drawable.emoji_9,
            R.drawable.emoji_10,
            R.drawable.emoji_11,
            R.drawable.emoji_12,
            R.drawable.emoji_13,
            R.drawable.emoji_14,
            R.drawable.emoji_15,
            R.drawable.emoji_16,
            R.drawable.emoji_17,
            R.drawable.emoji_18,
            R.drawable.emoji_19,
            R.drawable.emoji_20,
    };

    public static int[] flowerDrawables = {
            R.drawable.flower_1,
            R.drawable.flower_2,
            R.drawable.flower_3,
            R.drawable.flower_4,
            R.drawable.flower_5,
            R.drawable.flower_6,
            R.drawable.flower_7,
            R.drawable.flower_8,
            R.drawable.flower_9,
            R.drawable.flower_10,
            R.drawable.flower_11,
            R.drawable.flower_12,
            R.drawable.flower_13,
            R.drawable.flower_14,
            R.drawable.flower_15,
            R.drawable.flower_16,
            R.drawable.flower_17,
            R.drawable.flower_18,
            R.drawable.flower_19,
            R.drawable.flower_20,
    };

    public static int[] localDrawables = {
            R.drawable.local_1,
            R.drawable.local_2,
            R.drawable.local_3,
            R.drawable.local_4,
            R.drawable.local_5,
            R.drawable.local_6,
            R.drawable.local_7,
            R.drawable.local_8,
            R.drawable.local_9,
            R.drawable.local_10,
            R.drawable.local_11,
            R.drawable.local_12,
            R.drawable.local_13,
            R.drawable.local_14,
            R.drawable.local_15,
            R.drawable.local_16,
            R.drawable.local_17,
            R.drawable.local_18,
            R.drawable.local_19,
            R.drawable.local_20,
    };

    public static int[] loveDrawables = {
            R.drawable.love_1,
            R.drawable.love_2,
            R.drawable.love_3,
            R.drawable.love_4,
            R.drawable.love_5,
            R.drawable.love_6,
            R.drawable.love_7,
            R.drawable.love_8,
            R.drawable.love_9,
            R.drawable.love_10,
            R.drawable.love_11,
            R.drawable.love_12,
            R.drawable.love_13,
            R.drawable.love_14,
            R.drawable.love_15,
            R.drawable.love_16,
            R.drawable.love_17,
            R.drawable.love_18,
            R.drawable.love_19,
            R.drawable.love_20,
    };

    public static int[] partyDrawables = {
            R.drawable.party_1,
            R.drawable.party_2,
            R.drawable.party_3,
            R.drawable.party_4,
            R.drawable.party_5,
            R.drawable.party_6,
            R.drawable.party_7,
            R.drawable.party_8,
            R.drawable.party_9,
            R.drawable.party_10,
            R.drawable.party_11,
            R.drawable.party_12,
            R.drawable.party_13,
            R.drawable.party_14,
            R.drawable.party_15,
            R.drawable.party_16,
            R.drawable.party_17,
            R.drawable.party_18,
            R.drawable.party_19,
            R.drawable.party_20,
    };

    public static int[] metroDrawables = {
            R.drawable.metro_1,
            R.drawable.metro_2,
            R.drawable.metro_3,
            R.drawable.metro_4,
            R.drawable.metro_5,
            R.drawable.metro_6,
            R.drawable.metro_7,
            R.drawable.metro_8,
            R.drawable.metro_9,
            R.drawable.metro_10,
            R.drawable.metro_11,
            R.drawable.metro_12,
            R.drawable.metro_13,
            R.drawable.metro_14,
            R.drawable.metro_15,
            R.drawable.metro_16,
            R.drawable.metro_17,
            R.drawable.metro_18,
            R.drawable.metro_19,
            R.drawable.metro_20,
    };

    public static int[] textDrawables = {
            R.drawable.text_1,
            R.drawable.text_2,
            R.drawable.text_3,
            R.drawable.text_4,
            R.drawable.text_5,
            R.drawable.text_6,
            R.drawable.text_7,
            R.drawable.text_8,
            R.drawable.text_9,
            R.drawable.text_10,
            R.drawable.text_11,
            R.drawable.text_12,
            R.drawable.text_13,
            R.drawable.text_14,
            R.drawable.text_15,
            R.drawable.text_16,
            R.drawable.text_17,
            R.drawable.text_18,
            R.drawable.text_19,
            R.drawable.text_20,
    };

    /**
     * Requires an established connection. getActiveNetworkInfo returns null when no network is
     * active, and a network still connecting also counts as offline here, unlike
     * MyCreationActivity.isOnline.
     */
    public static boolean isOnline(Context con) {
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;

    }
}
