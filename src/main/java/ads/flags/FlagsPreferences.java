package ads.flags;

import android.content.Context;
import android.content.SharedPreferences;

@ComponentMarker
public class FlagsPreferences {
  /** Get the flag preferences. */
  public SharedPreferences getPreferences(Context ctx) {
    // Returns the preferences file named google_ads_flags, opened with mode 1.
    return ctx.getSharedPreferences("google_ads_flags", 1);
  }
}
