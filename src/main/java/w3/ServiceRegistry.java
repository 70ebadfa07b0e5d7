package w3;

import javax.inject.Provider;

import media.render.ObserverCallback;

/** Provides the handler HomeFragmentBinding's context constructor takes. */
public final class ServiceRegistry {
  public static final ServiceRegistry instance = new ServiceRegistry();

  /** Gives a new, empty handler on each get(). */
  public final Provider<ObserverCallback> provider = q.ObserverMap::new;
}
