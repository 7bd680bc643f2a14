package ch.peldenia.core.services.data;

import com.google.inject.Injector;

/**
 * Holds the program's injector, set once the program has created it.
 */
public final class InjectorProvider {

  private static Injector sInjector;

  private InjectorProvider() {
  }

  public static void setInjector(Injector injector) {
    sInjector = injector;
  }

  public static <T> T getInstance(Class<T> type) {
    return sInjector.getInstance(type);
  }
}
