package ads.flags;

import android.content.SharedPreferences;

/** Reads one flag; the caller of FlagsCache.loadFlag hands it in. */
public interface FlagReader<T> {
  /** The value before the flag preferences are at hand. */
  T getDefault();

  /** Reads the flag from the flag preferences. */
  T read(SharedPreferences preferences);
}
