package ads.flags;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

@ComponentMarker
public class FlagsCache {
  /** Guards initialization. */
  private final Object lock = new Object();

  /** Whether the flags cache has been initialized. */
  private boolean initialized = false;

  /** The cached preferences. */
  private SharedPreferences preferences = null;

  /** Reads a flag; returns the reader's default until the cache is initialized. */
  public <T> T loadFlag(final FlagReader<T> reader) {
    synchronized(lock) {
      if (!initialized) {
        // Before initialization, preferences is still null, so the reader's default is returned
        // instead.
        return reader.getDefault();
      } 
    }

    // The read runs outside the lock; preferences was set under that lock before initialized
    // became true, so it is visible here.
    return CallableRunner.run(new Callable<T>() {
      @Override public T call() {
        return reader.read(preferences);
      }
    });
  }

  /** Try to initialize the cache with the flag preferences. */
  public void initPreferences(Context ctx) {
    synchronized(lock) {
      if (!initialized) {
        Context appContext = com.google.android.gms.common.l_2.a_5(ctx);
        // Without a context the cache stays uninitialized, so a later call can retry.
        if (appContext != null) {
          preferences = com.google.android.gms.ads.internal.u_2.a_6().a(appContext);
          initialized = true;
        }
      } 
    }
  }
}
