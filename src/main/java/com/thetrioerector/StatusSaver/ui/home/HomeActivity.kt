/*
 * Builds the home screen from ActivityHomeBinding, wires the filter click and the three tab
 * clicks, and adds the home and saved fragments at start with the saved one hidden. showTab hides
 * every other added tab and then shows the chosen one, adding it first if needed, so only one tab
 * is visible at a time. The settings tab is added on its first use. The shared filter lives in the
 * companion so the fragments can read it without a reference to the activity. Each create resets
 * it to All.
 */
package com.thetrioerector.StatusSaver.ui.home

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.followus.ClickListener
import app.settings.SettingFragment
import app.ui.FileNameUtils
import app.ui.UiUtils
import bindings.ActivityHomeBinding
import com.thetrioerector.StatusSaver.R
import statusui.HomeFragment
import statusui.StatusSavedFragment

/**
 * The launcher: the home, saved and settings tabs, and the filter that both status lists share.
 */
class HomeActivity : AppCompatActivity() {

    lateinit var binding: ActivityHomeBinding
    private lateinit var homeFragment: HomeFragment
    private val savedFragment = StatusSavedFragment()
    private val settingFragment = SettingFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // No fragment is restored: FragmentManager cannot rebuild HomeFragment, which takes its
        // callback in its constructor, so every start adds the tabs anew with the default filter.
        super.onCreate(null)
        filter = FileNameUtils.Source.All.INSTANCE
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The lambda reads homeFragment only when it runs, and by then the lateinit field has been
        // assigned.
        homeFragment = HomeFragment { ClickListener(homeFragment).onClick(binding.root) }
        binding.textViewFilter.setOnClickListener(ClickListener(this))
        binding.textViewHome.setOnClickListener { showTab(homeFragment) }
        binding.textViewSaved.setOnClickListener { showTab(savedFragment) }
        binding.textViewSetting.setOnClickListener { showTab(settingFragment) }
        // Both status lists keep their views, since a filter click refilters the two at once.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, homeFragment)
            .add(R.id.fragmentContainer, savedFragment)
            .hide(savedFragment)
            .commit()
    }

    private fun showTab(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        listOf(homeFragment, savedFragment, settingFragment)
            .filter { it.isAdded && it !== fragment }
            .forEach { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fragmentContainer, fragment)
        transaction.commit()
        // Every status tab brings the filter back; only the settings tab hides it.
        if (fragment === settingFragment) onFragmentShown() else UiUtils.showView(binding.textViewFilter)
    }

    // The settings tab shows: the filter applies only to the two status lists.
    fun onFragmentShown() {
        UiUtils.hideView(binding.textViewFilter)
    }

    // The app's events go to the Android log.
    fun logEvent(name: String, bundle: Bundle) {
        Log.i("Event", "$name $bundle")
    }

    fun getStatusFragment(): HomeFragment = homeFragment

    fun getSavedFragment(): StatusSavedFragment = savedFragment

    companion object {
        /**
         * JvmField exposes filter to Java callers as a plain static field.
         */
        @JvmField
        var filter: FileNameUtils.Source = FileNameUtils.Source.All.INSTANCE
    }
}
