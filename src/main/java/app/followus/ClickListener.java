/*
 * Routes view clicks to one of seven actions, chosen by the constructor that built the listener:
 * each constructor fixes kind and stores its target, and onClick casts target back to that type.
 * The actions are going back from a fragment, cycling the home screen's status filter, cancelling
 * a dialog, launching a permission request, opening another app from the home fragment, and
 * calling a callback with true.
 */
package app.followus;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import about.AboutFragment;

import androidx.core.os.BundleKt;

import bindings.ActivityHomeBinding;

import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import app.ui.FileNameUtils.Source;
import app.ui.FileNameUtils.Source.All;
import app.ui.FileNameUtils.Source.Images;
import app.ui.FileNameUtils.Source.Videos;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import permission.PermissionPrompt;

import statusui.HomeFragment;

public final class ClickListener implements View.OnClickListener {
   // Selects which click action runs for the stored target.
   public final int kind;
   public final Object target;

   /**
    * Kind values run 0 to 6, one per constructor; onClick relies on each kind matching the type
    * its constructor stored.
    */
   public ClickListener(Dialog dialog) {
      this.kind = 2;
      this.target = dialog;
   }

   public ClickListener(HomeFragment fragment) {
      this.kind = 4;
      this.target = fragment;
   }

   public ClickListener(HomeActivity activity) {
      this.kind = 1;
      this.target = activity;
   }

   public ClickListener(FollowUsFragment fragment) {
      this.kind = 0;
      this.target = fragment;
   }

   public ClickListener(PermissionPrompt prompt) {
      this.kind = 3;
      this.target = prompt;
   }

   public ClickListener(Function1 callback) {
      this.kind = 5;
      this.target = callback;
   }

   public ClickListener(AboutFragment fragment) {
      this.kind = 6;
      this.target = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      // Kind 0 and the default branch (kind 6) both call onBackPressed() on what their fragment's
      // requireActivity() returns.
      case 0:
         FollowUsFragment fragment = (FollowUsFragment)this.target;
         int position = FollowUsFragment.DEFAULT_POSITION;
         fragment.requireActivity().onBackPressed();
         break;
      case 1:
         HomeActivity homeActivity = (HomeActivity)this.target;
         // Cycles the status filter: all -> images -> videos -> all.
         Source current = HomeActivity.filter;
         // When current is Videos, next stays All, which closes the cycle.
         Object next = All.INSTANCE;
         if (Intrinsics.areEqual(current, next)) {
            next = Images.INSTANCE;
         } else if (Intrinsics.areEqual(current, Images.INSTANCE)) {
            next = Videos.INSTANCE;
         } else if (!Intrinsics.areEqual(current, Videos.INSTANCE)) {
            throw new NoWhenBranchMatchedException();
         }

         // The new filter is stored in the static field before logging, and the event records its
         // string form.
         HomeActivity.filter = (Source)next;
         homeActivity.logEvent("Filter", BundleKt.bundleOf(new Pair<>("Filter", String.valueOf(next))));
         // The label is picked from the stored filter after the assignment above, so the text and
         // the filter agree.
         current = HomeActivity.filter;
         if (current instanceof All) {
            ActivityHomeBinding binding = homeActivity.binding;
            // binding is checked on every branch; a click before the activity has set it raises an
            // uninitialized-property exception.
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("All Status");
         } else if (current instanceof Images) {
            ActivityHomeBinding binding = homeActivity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("Only Images");
         } else {
            if (!(current instanceof Videos)) {
               return;
            }

            ActivityHomeBinding binding = homeActivity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("Only Videos");
         }

         // The status list and the saved list both receive the same filter, so they stay in step
         // with the label.
         homeActivity.getStatusFragment().applyStatusFilter(HomeActivity.filter);
         homeActivity.getSavedFragment().applyFilter(HomeActivity.filter);
         break;
      case 2:
         Dialog dialog = (Dialog)this.target;
         dialog.cancel();
         break;
      case 3:
         PermissionPrompt prompt = (PermissionPrompt)this.target;
         int code = PermissionPrompt.Constants.REQUEST_CODE;
         // Only the launcher is triggered here; its result goes to whatever callback the launcher
         // was registered with.
         prompt.permissionLauncher.launch();
         break;
      case 4:
         HomeFragment homeFragment = (HomeFragment)this.target;
         int requestCode = HomeFragment.REQUEST_CODE_STATUS_PERMISSION;
         homeFragment.logEvent("OpenApp", BundleKt.bundleOf(new Pair<>("Open_App", "Empty Status Open WhatsApp")));

         try {
            // The refresh flag is set before the launch, so it stays true even if startActivity
            // then throws.
            homeFragment.needsFilterRefresh = true;
            homeFragment.startActivity(homeFragment.requireContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
         } catch (Exception e) {
            String message = homeFragment.getString(R.string.cant_be_open_whatsapp);
            homeFragment.showToast(message);
         }
         break;
      case 5:
         Function1 callback = (Function1)this.target;
         // The callback always receives true, and its return value is ignored.
         callback.invoke(true);
         break;
      default:
         AboutFragment aboutFragment = (AboutFragment)this.target;
         int defaultPosition = AboutFragment.DEFAULT_POSITION;
         aboutFragment.requireActivity().onBackPressed();
      }

   }
}
