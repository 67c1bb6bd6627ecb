/*
 * Builds FontAdapter and ColorAdapter on the app's shared font names and colour drawables and
 * checks each row view they return. It also checks the failure for a font file that is missing
 * from the assets.
 */
package vbl.stylecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout parent = new LinearLayout(context);

    @Test
    public void fontAdapterDrawsARowInEachFont() {
        FontAdapter fonts = new FontAdapter(context, StyleCameraApp.fontAssetNames);
        // Pins the font list at 18 names; adding or dropping a font changes this count.
        assertEquals(18, fonts.getCount());
        for (int i = 0; i < fonts.getCount(); i++) {
            TextView row = (TextView) fonts.getView(i, null, parent);
            assertEquals("Text Font", row.getText().toString());
            assertNotNull(row.getTypeface());
            // A typeface other than the default shows that a font was really loaded for the row.
            assertNotEquals(Typeface.DEFAULT, row.getTypeface());
        }
    }

    @Test
    public void colorAdapterDrawsARowPerDrawable() {
        ColorAdapter colors = new ColorAdapter(context, StyleCameraApp.colorDrawables);
        // Nine colour drawables, and each row must carry a decoded bitmap.
        assertEquals(9, colors.getCount());
        for (int i = 0; i < colors.getCount(); i++) {
            ImageView row = (ImageView) colors.getView(i, null, parent);
            assertNotNull(((BitmapDrawable) row.getDrawable()).getBitmap());
        }
    }

    /**
     * A missing font asset must surface from getView as a RuntimeException or any subclass of it.
     */
    @Test(expected = RuntimeException.class)
    public void fontAdapterNeedsEachFontInTheAssets() {
        new FontAdapter(context, new String[]{"font_missing.ttf"}).getView(0, null, parent);
    }
}
