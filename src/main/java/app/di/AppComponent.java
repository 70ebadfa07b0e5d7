/*
 * A plain holder that receives the context, dialog settings and dialog builder once in its
 * constructor and exposes them as final fields for ViewProvider to read.
 */
package app.di;

import android.content.Context;

import dialogs.DialogBuilder;

import settings.DialogSettings;

/** Holds the values that ViewProvider hands out. */
public final class AppComponent {
   public final Context context;
   public final DialogSettings dialogSettings;
   public final DialogBuilder dialogBuilder;

   public AppComponent(Context context, DialogSettings dialogSettings, DialogBuilder dialogBuilder) {
      this.context = context;
      this.dialogSettings = dialogSettings;
      this.dialogBuilder = dialogBuilder;
   }
}
