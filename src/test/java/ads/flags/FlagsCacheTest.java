/*
 * Checks that FlagsCache.loadFlag answers with the reader's default until initPreferences gets a
 * Context, and afterwards reads the flag through the reader from the google_ads_flags preferences.
 */
package ads.flags;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagsCacheTest {
  private static final FlagReader<String> BANNER = new FlagReader<String>() {
    @Override public String getDefault() {
      return "default";
    }

    @Override public String read(SharedPreferences preferences) {
      return preferences.getString("banner", "missing");
    }
  };

  @Test
  public void givesTheDefaultUntilInitializedThenTheStoredFlag() {
    Context context = RuntimeEnvironment.getApplication();
    // commit writes synchronously, and the value is stored before the cache even exists, so the
    // only thing that changes between the two asserts is initPreferences.
    context.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE).edit().putString("banner", "stored").commit();
    FlagsCache cache = new FlagsCache();
    assertEquals("default", cache.loadFlag(BANNER));
    cache.initPreferences(context);
    assertEquals("stored", cache.loadFlag(BANNER));
  }
}
