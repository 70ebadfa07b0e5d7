/*
 * Produces screen-scaled DialogSettings presets chosen by the int kind, with its own size and dim
 * factors and no branch that returns DisplayMetrics. get() hands every kind to dialogSettings(),
 * which pulls DisplayMetrics from dependency on each call and returns a fresh settings object. The
 * dependency must therefore yield DisplayMetrics; any other type fails the cast.
 */
package app.di;

import android.util.DisplayMetrics;

import java.util.Objects;

import javax.inject.Provider;

import settings.DialogSettings;

public final class DialogSizeProvider implements Provider {
   public final Provider dependency;
   // Selects which dialog settings are supplied.
   public final int kind;
   public final DialogModule module;

   /**
    * Every branch stores the same two fields, so kind is the only thing that varies between
    * instances; unlisted values use the default preset.
    */
   public DialogSizeProvider(DialogModule module, Provider dependency, int kind) {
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
    * With heightPixels 2000 and widthPixels 1000, the int casts give: kind 0 height 1000 and width
    * 900; kinds 1 and 3 and the default height 1600 and width 700; kind 2 height 1800 and width
    * 900.
    */
   public DialogSettings dialogSettings() {
      boolean flag;
      Float ratio;
      DialogModule module;
      DisplayMetrics metrics;
      DialogSettings settings;
      Integer layoutSize;
      Integer wrapContent;
      Integer wrapSize;
      Float sharedRatio;
      switch(this.kind) {
      case 0:
         module = this.module;
         metrics = (DisplayMetrics)this.dependency.get();
         // The dependency is read before the module null check, so its get() runs even when module
         // is null.
         Objects.requireNonNull(module);
         settings = new DialogSettings();
         sharedRatio = 0.3F;
         settings.alpha = sharedRatio;
         settings.dimAmount = sharedRatio;
         settings.height = (int)((float)metrics.heightPixels * 0.5F);
         settings.width = (int)((float)metrics.widthPixels * 0.9F);
         settings.gravity = 48;
         settings.flags = 65824;
         // layoutSize is reused: -1 goes to layoutWidth first and then -2 to layoutHeight, so the
         // order of these assignments matters.
         layoutSize = -1;
         settings.layoutWidth = layoutSize;
         layoutSize = -2;
         settings.layoutHeight = layoutSize;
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
         settings.height = (int)((double)metrics.heightPixels * 0.8);
         settings.width = (int)((float)metrics.widthPixels * 0.7F);
         // Kind 1 keeps alpha at 0.6 but sets dimAmount to 1.0, and it is the one preset here
         // using flags 327970 rather than 327938.
         sharedRatio = 0.6F;
         settings.alpha = sharedRatio;
         settings.dimAmount = 1.0F;
         settings.gravity = 17;
         settings.flags = 327970;
         wrapSize = -2;
         settings.layoutWidth = wrapSize;
         settings.layoutHeight = wrapSize;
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
         // Kind 2 applies 0.9 to both axes and shares 0.8 between dimAmount and alpha.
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
         // Kind 3 and the default branch set identical values, so any kind outside 0 to 2 behaves
         // like kind 3.
         settings.height = (int)((double)metrics.heightPixels * 0.8);
         settings.width = (int)((float)metrics.widthPixels * 0.7F);
         ratio = 0.6F;
         settings.alpha = ratio;
         settings.dimAmount = 0.9F;
         settings.gravity = 17;
         settings.flags = 327938;
         layoutSize = -1;
         settings.layoutWidth = layoutSize;
         layoutSize = -2;
         settings.layoutHeight = layoutSize;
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
         settings.height = (int)((double)metrics.heightPixels * 0.8);
         settings.width = (int)((float)metrics.widthPixels * 0.7F);
         ratio = 0.6F;
         settings.alpha = ratio;
         settings.dimAmount = 0.9F;
         settings.gravity = 17;
         settings.flags = 327938;
         layoutSize = -1;
         settings.layoutWidth = layoutSize;
         layoutSize = -2;
         settings.layoutHeight = layoutSize;
         flag = false;
         settings.cancelable = flag;
         settings.canceledOnTouchOutside = flag;
         settings.focusable = flag;
         return settings;
      }
   }

   /**
    * Every kind resolves to dialogSettings(), so each branch returns the result of the same call.
    */
   @Override
   public Object get() {
      Object result;
      switch(this.kind) {
      case 0:
         result = this.dialogSettings();
         break;
      case 1:
         result = this.dialogSettings();
         break;
      case 2:
         result = this.dialogSettings();
         break;
      case 3:
         result = this.dialogSettings();
         break;
      default:
         result = this.dialogSettings();
      }

      return result;
   }
}
