/*
 * Opens an external link for a clicked position in the follow-us list: the position picks one of
 * five fixed URLs, which UiUtils.openUrl receives along with the fragment's context.
 */
package app.followus;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.ui.UiUtils;

public final class SocialLinkOpener extends Lambda implements Function1 {
   public final FollowUsFragment fragment;

   public SocialLinkOpener(FollowUsFragment fragment) {
      super(1);
      this.fragment = fragment;
   }

   @Override
   public Object invoke(Object item) {
      // The argument must be a Number; positions 0 to 3 each select their own URL, and every other
      // value, including 4 and negatives, selects the last one.
      int position = ((Number)item).intValue();
      Context context;
      String url;
      if (position != 0) {
         if (position != 1) {
            if (position != 2) {
               if (position != 3) {
                  // requireContext() throws IllegalStateException if the fragment is not attached
                  // when the click arrives.
                  context = this.fragment.requireContext();
                  url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
               } else {
                  context = this.fragment.requireContext();
                  url = "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/";
               }
            } else {
               context = this.fragment.requireContext();
               url = "https://twitter.com/exampledeveloper/";
            }
         } else {
            context = this.fragment.requireContext();
            url = "https://www.facebook.com/exampledeveloper/";
         }
      } else {
         context = this.fragment.requireContext();
         url = "https://www.instagram.com/exampledeveloper/";
      }

      UiUtils.openUrl(context, url);
      return Unit.INSTANCE;
   }
}
