/*
 * Builds the settings screen: onCreateView inflates the layout, looks up each required child by ID
 * and wraps it in a SettingFragmentBinding, and onViewCreated then fills in and wires eight
 * setting rows. The binding field is the state shared between the lifecycle methods; it is set in
 * onCreateView, read in onViewCreated and cleared in onDestroyView, so it only holds views while
 * they exist. Each row's click is forwarded to onItemClickDelegate with a fixed integer index, and
 * that index is the only thing that tells the rows apart there.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import base.BaseSettingFragment
import media.render.SettingFragmentBinding
import com.jakewharton.rxbinding4.view.clicks
import com.thetrioerector.StatusSaver.R
import com.thetrioerector.StatusSaver.ui.home.HomeActivity
import items.SettingItemBinding
import views.ViewLookup

class SettingFragment : BaseSettingFragment() {

    private var binding: SettingFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as? HomeActivity)?.onFragmentShown()
        val root = inflater.inflate(R.layout.setting_fragment, container, false)
        // Every lookup fails fast, so a layout missing any of these IDs stops inflation with a
        // NullPointerException naming the resource instead of leaving a null field in the binding.
        val guidelineEnd = ViewLookup.findChildViewById(root, R.id.guidelineEnd) as Guideline?
            ?: throw missingView(root, R.id.guidelineEnd)
        val guidelineStart = ViewLookup.findChildViewById(root, R.id.guidelineStart) as Guideline?
            ?: throw missingView(root, R.id.guidelineStart)
        // Each include holds a setting_item layout; binding it gives typed access to that row's
        // card, title and icon.
        val contactUs = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeContactUs)
                ?: throw missingView(root, R.id.includeContactUs)
        )
        val followUs = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeFollowUs)
                ?: throw missingView(root, R.id.includeFollowUs)
        )
        val howToUse = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeHowToUse)
                ?: throw missingView(root, R.id.includeHowToUse)
        )
        val privacyPolicy = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includePrivacyPolicy)
                ?: throw missingView(root, R.id.includePrivacyPolicy)
        )
        val rateApp = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeRateApp)
                ?: throw missingView(root, R.id.includeRateApp)
        )
        val shareApp = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeShareApp)
                ?: throw missingView(root, R.id.includeShareApp)
        )
        val termsConditions = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeTermsConditions)
                ?: throw missingView(root, R.id.includeTermsConditions)
        )
        val version = SettingItemBinding.bind(
            ViewLookup.findChildViewById(root, R.id.includeVersion)
                ?: throw missingView(root, R.id.includeVersion)
        )
        // The layout's root must itself be a NestedScrollView; any other root type makes this cast
        // throw ClassCastException.
        val scrollView = root as NestedScrollView
        // The arguments are positional, so their order must match the SettingFragmentBinding
        // constructor, with the root first and then the guidelines and rows.
        binding = SettingFragmentBinding(
            scrollView, guidelineEnd, guidelineStart, contactUs, followUs, howToUse,
            privacyPolicy, rateApp, shareApp, termsConditions, version
        )
        return scrollView
    }

    // Error raised when a required view is not found in the inflated layout
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the inflated views so they are not held after the view is
        // destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records that the settings tab was shown, with a single key-value pair in the event
        // bundle.
        logEvent("SettingFragment", bundleOf("BottomNavigation_Setting" to "SettingFragment"))
        // Relies on onCreateView having set binding; it stays non-null until onDestroyView.
        binding!!.apply {
            howToUse.apply {
                // The indices run 0 to 7 in the order the blocks appear here, not the order the
                // rows are passed to the binding; moving a block must keep each row's own number,
                // or clicks will be reported as a different item.
                card.clicks().subscribe { onItemClickDelegate(0) }
                title.setText(getString(R.string.label_how_to_use))
                icon.setBackgroundResource(R.drawable.ic_help)
            }
            rateApp.apply {
                card.clicks().subscribe { onItemClickDelegate(1) }
                title.setText(getString(R.string.label_rate_app))
                icon.setBackgroundResource(R.drawable.ic_star)
            }
            shareApp.apply {
                card.clicks().subscribe { onItemClickDelegate(2) }
                title.setText(getString(R.string.label_share_app))
                icon.setBackgroundResource(R.drawable.ic_share_app)
            }
            privacyPolicy.apply {
                card.clicks().subscribe { onItemClickDelegate(3) }
                title.setText(getString(R.string.label_privacy_policy))
                icon.setBackgroundResource(R.drawable.ic_document)
            }
            termsConditions.apply {
                card.clicks().subscribe { onItemClickDelegate(4) }
                title.setText(getString(R.string.label_terms_conditions))
                // Privacy policy and terms share the same document icon, so only their titles and
                // indices distinguish them.
                icon.setBackgroundResource(R.drawable.ic_document)
            }
            followUs.apply {
                card.clicks().subscribe { onItemClickDelegate(5) }
                title.setText(getString(R.string.label_follow_us))
                icon.setBackgroundResource(R.drawable.ic_profile_tick)
            }
            contactUs.apply {
                card.clicks().subscribe { onItemClickDelegate(6) }
                title.setText(getString(R.string.label_contact_us))
                icon.setBackgroundResource(R.drawable.ic_mail)
            }
            version.apply {
                card.clicks().subscribe { onItemClickDelegate(7) }
                // The version row's title is the localized label followed by a fixed suffix, with
                // two spaces before the parenthesis.
                title.setText(getString(R.string.label_version) + "  (2.0)")
                icon.setBackgroundResource(R.drawable.ic_version)
            }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
