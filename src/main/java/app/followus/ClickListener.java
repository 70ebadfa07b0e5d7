package app.followus;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import about.AboutFragment;

import bindings.ActivityHomeBinding;

import bundles.BundleUtils;

import com.thetrioerector.StatusSaver.R;
import com.thetrioerector.StatusSaver.ui.home.HomeActivity;

import common.ValuePair;

import errors.UnexpectedBranchException;

import functions.SingleArgFunction;

import permission.PermissionPrompt;

import runtime.Checks;

import statusui.HomeFragment;

import utils.Filters.Source;
import utils.Filters.Source.Document;
import utils.Filters.Source.Image;
import utils.Filters.Source.Video;

/**
 * One listener type serves several screens. Each constructor fixes kind to match its target's
 * type, and onClick casts target back by kind.
 */
public final class ClickListener implements View.OnClickListener {
   // Selects which click action runs for the stored target.
   public final int kind;
   public final Object target;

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

   public ClickListener(SingleArgFunction callback) {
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
      // c0() returns.
      case 0:
         FollowUsFragment fragment = (FollowUsFragment)this.target;
         int position = FollowUsFragment.DEFAULT_POSITION;
         Checks.checkParameter(fragment, "this$0");
         fragment.c0().onBackPressed();
         break;
      case 1:
         HomeActivity homeActivity = (HomeActivity)this.target;
         HomeActivity companion = HomeActivity.Companion;
         Checks.checkParameter(homeActivity, "this$0");
         // Cycles the status filter: all -> images -> videos -> all.
         Source current = HomeActivity.filter;
         // When current is Video, next stays Image, which closes the cycle.
         Object next = Image.INSTANCE;
         if (Checks.areEqual(current, next)) {
            next = Document.INSTANCE;
         } else if (Checks.areEqual(current, Document.INSTANCE)) {
            next = Video.INSTANCE;
         } else if (!Checks.areEqual(current, Video.INSTANCE)) {
            throw new UnexpectedBranchException();
         }

         HomeActivity.filter = (Source)next;
         // The event is logged before the label and the fragments are updated.
         ValuePair[] pairs = new ValuePair[]{new ValuePair<>("Filter", String.valueOf(next))};
         homeActivity.logEvent("Filter", BundleUtils.bundleOf(pairs));
         current = HomeActivity.filter;
         if (current instanceof Image) {
            ActivityHomeBinding binding = homeActivity.binding;
            if (binding == null) {
               Checks.throwUninitialized("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("All Status");
         } else if (current instanceof Document) {
            ActivityHomeBinding binding = homeActivity.binding;
            if (binding == null) {
               Checks.throwUninitialized("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("Only Images");
         } else {
            if (!(current instanceof Video)) {
               return;
            }

            ActivityHomeBinding binding = homeActivity.binding;
            if (binding == null) {
               Checks.throwUninitialized("binding");
               throw null;
            }

            ((AppCompatTextView)binding.textViewFilter).setText("Only Videos");
         }

         // Both the status and the saved lists receive the same filter so they stay in step.
         homeActivity.getStatusFragment().applyStatusFilter(HomeActivity.filter);
         homeActivity.getSavedFragment().applyStatusFilter(HomeActivity.filter);
         break;
      case 2:
         Dialog dialog = (Dialog)this.target;
         Checks.checkParameter(dialog, "$this_apply");
         dialog.cancel();
         break;
      case 3:
         PermissionPrompt prompt = (PermissionPrompt)this.target;
         int code = PermissionPrompt.Constants.REQUEST_CODE;
         Checks.checkParameter(prompt, "this$0");
         prompt.permissionLauncher.launch();
         break;
      case 4:
         HomeFragment homeFragment = (HomeFragment)this.target;
         int requestCode = HomeFragment.REQUEST_CODE_STATUS_PERMISSION;
         Checks.checkParameter(homeFragment, "this$0");
         // The event is logged before the launch attempt, so it is recorded even when the launch
         // fails.
         homeFragment.logEvent("OpenApp", BundleUtils.bundleOf(new ValuePair[]{new ValuePair<>("Open_App", "Empty Status Open WhatsApp")}));

         try {
            // The flag is set before launching, so it stays true when an exception leads to the
            // toast. getLaunchIntentForPackage returns null when the package has no launchable
            // activity.
            homeFragment.needsFilterRefresh = true;
            homeFragment.q0(homeFragment.d0().getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
         } catch (Exception e) {
            String message = homeFragment.C(R.string.cant_be_open_whatsapp);
            Checks.checkExpression(message, "getString(R.string.cant_be_open_whatsapp)");
            homeFragment.showToast(message);
         }
         break;
      case 5:
         SingleArgFunction callback = (SingleArgFunction)this.target;
         Checks.checkParameter(callback, "$callback");
         // The callback always receives true.
         callback.invoke(true);
         break;
      default:
         AboutFragment aboutFragment = (AboutFragment)this.target;
         int defaultPosition = AboutFragment.DEFAULT_POSITION;
         Checks.checkParameter(aboutFragment, "this$0");
         aboutFragment.c0().onBackPressed();
      }

   }
}
