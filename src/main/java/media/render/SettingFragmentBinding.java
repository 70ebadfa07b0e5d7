/*
 * Holds the views of a settings screen: a scroll root, start and end guidelines, and one
 * SettingItemBinding for each row. The constructor only stores what it receives and does no
 * inflating or lookup of its own. A caller must therefore bind every row first and pass them in
 * parameter order.
 */
package media.render;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import items.SettingItemBinding;

/**
 * The views of setting_fragment: its guidelines and its eight rows.
 */
public final class SettingFragmentBinding {
    public final NestedScrollView rootView;
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final SettingItemBinding contactUs;
    public final SettingItemBinding followUs;
    public final SettingItemBinding howToUse;
    public final SettingItemBinding privacyPolicy;
    public final SettingItemBinding rateApp;
    public final SettingItemBinding shareApp;
    public final SettingItemBinding termsConditions;
    public final SettingItemBinding version;

    /**
     * Eight parameters share the SettingItemBinding type, so two swapped rows still compile and
     * wire the wrong row.
     */
    public SettingFragmentBinding(NestedScrollView rootView, Guideline guidelineEnd, Guideline guidelineStart,
                                  SettingItemBinding contactUs, SettingItemBinding followUs, SettingItemBinding howToUse,
                                  SettingItemBinding privacyPolicy, SettingItemBinding rateApp, SettingItemBinding shareApp,
                                  SettingItemBinding termsConditions, SettingItemBinding version) {
        this.rootView = rootView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.contactUs = contactUs;
        this.followUs = followUs;
        this.howToUse = howToUse;
        this.privacyPolicy = privacyPolicy;
        this.rateApp = rateApp;
        this.shareApp = shareApp;
        this.termsConditions = termsConditions;
        this.version = version;
    }
}
