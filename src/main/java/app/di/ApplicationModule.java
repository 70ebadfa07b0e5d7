/*
 * Wraps one Application instance in a final field that is set once at construction.
 */
package app.di;

import android.app.Application;

/** Holds the application that AppProvider kind 0 supplies. */
public final class ApplicationModule {
   public final Application application;

   public ApplicationModule(Application application) {
      this.application = application;
   }
}
