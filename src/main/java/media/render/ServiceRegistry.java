/*
 * A single shared registry whose provider hands out a fresh ObserverMap, typed as
 * ObserverCallback, on each request.
 */
package media.render;

import javax.inject.Provider;

/** Provides the handler HomeFragmentBinding's context constructor takes. */
public final class ServiceRegistry {
  public static final ServiceRegistry instance = new ServiceRegistry();

  /** Gives a new, empty handler on each get(). */
  public final Provider<ObserverCallback> provider = ObserverMap::new;
}
