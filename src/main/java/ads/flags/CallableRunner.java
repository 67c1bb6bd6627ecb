package ads.flags;

import java.util.concurrent.Callable;

/** Runs a callable in place. */
public class CallableRunner {
  /** Calls it and returns its result; a checked exception comes out unchecked. */
  public static <T> T run(Callable<T> callable) {
    try {
      return callable.call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
