/*
 * Turns a tap on a settings menu row into one action chosen by an integer id fixed at
 * construction: each branch first logs an event through the owning fragment, then shows a bottom
 * sheet, launches an external activity, opens a full-screen fragment through UiUtils, or only
 * logs. The fragment supplies context, strings, logging, toasts and activity launches, so it must
 * still be attached when a tap arrives, since requireContext and requireView throw otherwise. Ids
 * 0 to 7 have their own branches; any other id, such as the 8 used by the bottom sheet's button,
 * opens the messaging app.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.os.BundleKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.thetrioerector.StatusSaver.R;

import app.followus.FollowUsFragment;

import app.ui.UiUtils;

import kotlin.Pair;

import views.ViewHelper;

import webview.WebViewFragment;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 3 and 4 share one branch, and any value outside 0 to 7 falls
     * to the default branch.
     */
    public final int id;

    /**
     * Owning fragment that every branch reads strings from, logs through, and uses to start
     * activities or show toasts.
     */
    public final SettingFragment fragment;
    
    /**
     * The switch has only a default case, so the fragment is stored whatever the id is.
     */
    public MenuClickListener(SettingFragment fragment, int id) {
        this.id = id;
        switch(id) {
            default: this.fragment=fragment; break;
        }
    }
    
    @Override
    public final void onClick(View view) {
        
        switch(id) {

            case 0: { // How to use
                final SettingFragment $this=fragment;

                $this.logEvent("HowToUse", BundleKt.bundleOf(new Pair<>("How_To_Use", "How To Use App")));
    
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog($this.requireContext(), R.style.BottomSheetTheme);
                final View bottomSheetView = LayoutInflater.from($this.requireContext()).inflate(R.layout.bottom_sheet_how_to_use, (ViewGroup) $this.requireView().findViewById(R.id.bottomSheet));
    
                final TextView howToUseTitle = (TextView) bottomSheetView.findViewById(R.id.textViewHowToUseTitle);
                final TextView openWhatsApp = (TextView) bottomSheetView.findViewById(R.id.textViewWhatsApp);
                howToUseTitle.setText($this.getString(R.string.label_how_to_use));
                // The sheet's button gets a new listener with id 8, which no case matches, so
                // tapping it runs the default branch and opens the messaging app.
                ViewHelper.withRipple(openWhatsApp).onClick(new MenuClickListener($this, 8));
                // show
                bottomSheetDialog.setContentView(bottomSheetView);
                bottomSheetDialog.show();
                break;
            }

            case 1: { // Rate project on Play store
                final SettingFragment $this=fragment;
                $this.logEvent("RateApp", BundleKt.bundleOf(new Pair<>("Rate-App", "Rate App")));
                
                // The market scheme is combined with this app's own package name, so the store
                // opens this app's listing.
                Uri uri = Uri.parse("market://details?id=" + $this.requireContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                
                // If no installed app handles the market URI, startActivity throws
                // ActivityNotFoundException and a toast explains the failure instead of the screen
                // crashing.
                try {
                    $this.startActivity(goToMarket);
                } catch(ActivityNotFoundException e) { // PlayStore app is not installed in user phone
                    String msg = $this.getString(R.string.cant_find_app_paly_store);
                    $this.showToast(msg);
                }

                break;
            }
            
            case 2: { // Invite buddies
                final SettingFragment $this=fragment;
                $this.logEvent("ShareApp", BundleKt.bundleOf(new Pair<>("Share_App", "Share App")));
                
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                // The web store link is completed at run time with this app's package name.
                intent.putExtra(Intent.EXTRA_TEXT, "You Can Save All WhatsApp Status For Free And Fast\nDownload Now.. \n\nStatus Saver Android App : \nhttps://play.google.com/store/apps/details?id=" // LINK ON PLAY STORE
                                                        + $this.requireContext().getPackageName());
                
    
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
                // Wrapping the send intent in a chooser lets the user pick the target app each
                // time instead of a remembered default.
                $this.startActivity(Intent.createChooser(intent, "Share"));
                break;
            }
            
            case 3: // Privacy policy
            case 4: { // Terms and Condition
                final SettingFragment $this=fragment;
                
                final String url;
                final String title;
                // Only ids 3 and 4 reach here, so id greater than 3 means 4 (terms) and otherwise
                // 3 (privacy); both then open the same web view fragment, differing only in the
                // URL and title passed in its bundle.
                if(id>3) {
                    $this.logEvent("TermsCondition", BundleKt.bundleOf(new Pair<>("Terms_Condition", "Open Term And Condition")));
                    url = $this.getString(R.string.website_terms_condition);
                    title = $this.getString(R.string.label_terms_conditions);
                }
                else {
                    $this.logEvent("PrivacyPolicy", BundleKt.bundleOf(new Pair<>("Privacy_Policy", "Open Policy")));
                    url = $this.getString(R.string.website_privacy_policy);
                    title = $this.getString(R.string.label_privacy_policy);
                }
                UiUtils.startIsolatedFragment($this.requireContext(), new WebViewFragment(), BundleKt.bundleOf(new Pair<>("WebViewURL", url), new Pair<>("WebViewTitle", title)));
    
                break;
            }
            
            case 5: { // FollowUs
                final SettingFragment $this=fragment;
                $this.logEvent("FollowUs", BundleKt.bundleOf(new Pair<>("Follow_Us", "Open FollowUs")));
                
                // The follow-us screen is started with no arguments, so a null bundle is passed.
                UiUtils.startIsolatedFragment($this.requireContext(), new FollowUsFragment(), null);
            
                break;
            }
            
            case 6: { // Contact-US
                final SettingFragment $this=fragment;
                $this.logEvent("ContactUs", BundleKt.bundleOf(new Pair<>("Contact_Us", "Contact Us By Email")));
                
                
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
               
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{$this.getString(R.string.email_trio_erector)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Status Saver App");
                emailIntent.setType("text/html");
                // setPackage limits resolution to that single mail app's package, so the chooser
                // offers only it.
                emailIntent.setPackage("com.google.android.gm"); // gmail package
                
                $this.startActivity(Intent.createChooser(emailIntent,"Send Mail"));
                
                break;
            }
            
            case 7: { // version
                final SettingFragment $this=fragment;
                
                // This row has no visible effect; it only logs the version label joined with a
                // fixed suffix.
                final String version = $this.getString(R.string.label_version) + "  (2.0)";
                $this.logEvent("Version", BundleKt.bundleOf( new Pair<>("Version", version) ));
                break;
            }
            
            default: { // open whats app
                final SettingFragment $this=fragment;
                $this.logEvent("OpenWhatsApp", BundleKt.bundleOf(new Pair<>("Open_WhatsApp", "Open WhatsApp To Watch New Status")));
                
                // Any exception from looking up the launch intent or starting it is caught and
                // reported with a toast.
                try {
                    Intent intent = $this.requireContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    $this.startActivity(intent);
                } catch(Exception e) {
                    String msg = $this.getString(R.string.cant_be_open_whatsapp);
                    $this.showToast(msg);
                }
                break;
            }
        }
        
    }
}
