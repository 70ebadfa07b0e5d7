/*
 * Wraps one PrefsStore instance in a final field that is set once at construction.
 */
package app.di;

import app.ui.PrefsStore;

/** Holds the preferences that AppProvider kind 1 supplies. */
public final class PreferencesModule {
   public final PrefsStore preferences;

   public PreferencesModule(PrefsStore preferences) {
      this.preferences = preferences;
   }
}
