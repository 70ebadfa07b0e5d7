/*
 * Supplies one of two module-held values through the Provider interface: the constructor used
 * fixes kind, and get() casts module back to that module type and returns its field. A null field
 * makes get() throw a NullPointerException with the given message.
 */
package app.di;

import android.app.Application;

import app.ui.PrefsStore;

import java.util.Objects;

import javax.inject.Provider;

public final class AppProvider implements Provider {
   // Selects which module value this provider supplies.
   public final int kind;
   public final Object module;

   public AppProvider(PreferencesModule module) {
      this.kind = 1;
      this.module = module;
   }

   public AppProvider(ApplicationModule module) {
      this.kind = 0;
      this.module = module;
   }

   @Override
   public Object get() {
      // Any kind other than 1 is read as an ApplicationModule; the two constructors only ever set
      // 0 or 1.
      switch(this.kind) {
      case 1:
         PrefsStore preferences = ((PreferencesModule)this.module).preferences;
         return Objects.requireNonNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
      default:
         Application application = ((ApplicationModule)this.module).application;
         return Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
      }
   }
}
