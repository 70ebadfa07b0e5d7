/*
 * Builds window settings for dialogs from the screen size, with the int kind choosing one of
 * several fixed presets. get() sends every kind except 2 to dialogSettings(), which reads
 * DisplayMetrics from dependency and scales heightPixels and widthPixels by per-preset fractions.
 * Kind 2 instead asks dependency for the Application and fills fresh DisplayMetrics from the
 * default display. Its dependency must therefore supply an Application, while the other kinds'
 * dependency must supply DisplayMetrics, the type a kind-2 instance returns. Each call creates a
 * new object.
 */
package app.di;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Objects;

import javax.inject.Provider;

import settings.DialogSettings;

public final class DialogSettingsProvider implements Provider {
   public final Provider dependency;
   // Selects which dialog settings (or, for 2, the display metrics) are supplied.
   public final int kind;
   public final DialogModule module;

   /**
    * Every branch stores the same module and dependency, so only kind differs between instances;
    * any int is accepted, and unlisted values take the default preset.
    */
   public DialogSettingsProvider(DialogModule module, Provider dependency, int kind) {
      this.kind = kind;
      switch(kind) {
      case 0:
         this.module = module;
         this.dependency = dependency;
         break;
      case 1:
         this.module = module;
         this.dependency = dependency;
         break;
      case 2:
         this.module = module;
         this.dependency = dependency;
         break;
      case 3:
         this.module = module;
         this.dependency = dependency;
         break;
      default:
         this.module = module;
         this.dependency = dependency;
      }

   }

   /**
    * Returns a new DialogSettings for the current kind, with sizes truncated by the int cast. With
    * heightPixels 2000 and widthPixels 1000, kind 0 gives height 1000 and width 900, kinds 1 and 3
    * give height 1600 and the full width 1000, and the default gives 1800 by 900.
    */
   public DialogSettings dialogSettings() {
      Integer matchParent;
      Integer wrapContent;
      Boolean flag;
      Float ratio;
      DialogSettings settings;
      DialogModule module;
      DisplayMetrics metrics;
      switch(this.kind) {
      case 0:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         // dependency.get() runs before module is null-checked, so a null module still triggers
         // the dependency's work before the NullPointerException.
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         ratio = 0.3F;
         settings.alpha = ratio;
         settings.dimAmount = ratio;
         settings.height = (int)((float)metrics.heightPixels * 0.5F);
         settings.width = (int)((float)metrics.widthPixels * 0.9F);
         settings.gravity = 48;
         settings.flags = 65824;
         // Kind 0 pairs a match-parent width (-1) with a wrap-content height (-2), and it is the
         // only preset that sets all three booleans to true.
         matchParent = -1;
         settings.layoutWidth = matchParent;
         wrapContent = -2;
         settings.layoutHeight = wrapContent;
         flag = true;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      case 1:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         // Height is 80% of the screen while width takes widthPixels unchanged.
         settings.height = (int)((double)metrics.heightPixels * 0.8);
         settings.width = metrics.widthPixels;
         settings.alpha = 1.0F;
         settings.dimAmount = 0.5F;
         settings.gravity = 17;
         settings.flags = 327970;
         wrapContent = -2;
         settings.layoutWidth = wrapContent;
         settings.layoutHeight = wrapContent;
         flag = false;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      case 2:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         settings.height = (int)((float)metrics.heightPixels * 0.9F);
         settings.width = (int)((float)metrics.widthPixels * 0.9F);
         ratio = 0.8F;
         settings.dimAmount = ratio;
         settings.alpha = ratio;
         settings.gravity = 17;
         settings.flags = 327938;
         wrapContent = -2;
         settings.layoutWidth = wrapContent;
         settings.layoutHeight = wrapContent;
         flag = false;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      case 3:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         settings.height = (int)((double)metrics.heightPixels * 0.8);
         settings.width = metrics.widthPixels;
         settings.alpha = 1.0F;
         settings.dimAmount = 0.4F;
         settings.gravity = 17;
         settings.flags = 327938;
         // Kind 3 is the only preset here that asks for match-parent (-1) in both layout
         // directions, alongside a 0.4 dim.
         matchParent = -1;
         settings.layoutWidth = matchParent;
         settings.layoutHeight = matchParent;
         flag = false;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      default:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         settings.height = (int)((float)metrics.heightPixels * 0.9F);
         settings.width = (int)((float)metrics.widthPixels * 0.9F);
         ratio = 0.8F;
         settings.dimAmount = ratio;
         settings.alpha = ratio;
         settings.gravity = 17;
         settings.flags = 327938;
         wrapContent = -2;
         settings.layoutWidth = wrapContent;
         settings.layoutHeight = wrapContent;
         flag = false;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      }
   }

   /**
    * Callers of a kind-2 instance receive DisplayMetrics, not DialogSettings; every other kind
    * returns a DialogSettings.
    */
   @Override
   public Object get() {
      Object object;
      switch(this.kind) {
      case 0:
         object = this.dialogSettings();
         break;
      case 1:
         object = this.dialogSettings();
         break;
      case 2:
         DialogModule module = this.module;
         Application application = (Application)this.dependency.get();
         Objects.requireNonNull(module);
         // A new DisplayMetrics is filled on each call, so the returned values follow the default
         // display at the moment get() runs.
         DisplayMetrics metrics = new DisplayMetrics();
         ((WindowManager)application.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
         object = metrics;
         break;
      case 3:
         object = this.dialogSettings();
         break;
      default:
         object = this.dialogSettings();
      }

      return object;
   }
}
