package ads.flags;

import android.content.Context;
import android.content.SharedPreferences;

@ComponentMarker
public class FlagsPreferences {
  /** Get the flag preferences. */
  public SharedPreferences getPreferences(Context ctx) {
    // Returns the preferences file named google_ads_flags, private to this app.
    return ctx.getSharedPreferences("google_ads_flags", Context.MODE_PRIVATE);
  }
}
