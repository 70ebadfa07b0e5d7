/*
 * Exposes values held by an AppComponent through the Provider interface. kind picks what get()
 * returns: the component's dialog settings, its dialog builder, or a LayoutInflater looked up from
 * its context.
 */
package app.di;

import android.view.LayoutInflater;

import dialogs.DialogBuilder;

import java.util.Objects;

import javax.inject.Provider;

import settings.DialogSettings;

public final class ViewProvider implements Provider {
   public final AppComponent component;
   // Selects which component value this provider supplies.
   public final int kind;

   public ViewProvider(AppComponent component, int kind) {
      this.kind = kind;
      this.component = component;
   }

   @Override
   public Object get() {
      Object result;
      switch(this.kind) {
      case 0:
         DialogSettings settings = this.component.dialogSettings;
         result = Objects.requireNonNull(settings, "Cannot return null from a non-@Nullable @Provides method");
         break;
      case 1:
         DialogBuilder builder = this.component.dialogBuilder;
         result = Objects.requireNonNull(builder, "Cannot return null from a non-@Nullable @Provides method");
         break;
      default:
         // Kinds 0 and 1 return the stored objects, while any other kind does a new system-service
         // lookup on each call; a null from any of these throws a NullPointerException.
         LayoutInflater inflater = (LayoutInflater)this.component.context.getSystemService("layout_inflater");
         result = Objects.requireNonNull(inflater, "Cannot return null from a non-@Nullable @Provides method");
      }

      return result;
   }
}
