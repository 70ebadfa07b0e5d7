/*
 * Shows WhatsApp statuses in a two-column grid and guides the user through storage access before
 * loading them. On Android Q and later, the statuses come from a folder the user grants through
 * the system tree picker. They are loaded off the main thread into allStatusList and then filtered
 * in memory. Below Q they come from statusStore, which does its own filtering. Permission results,
 * the picker result and the allow-permission dialog all lead back to reloadStatuses or
 * loadStatusesAbove10, which refill statusList, notify the adapter and switch between the grid and
 * the empty view.
 */
package statusui

import adapter.StatusAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.statussaver.StatusStore
import app.statussaver.WhatsAppStatusUseCase
import app.statussaver.loadStatuses
import app.ui.FileNameUtils
import app.ui.UiUtils
import base.BaseFragment
import bindings.NoStatusHomeBinding
import com.thetrioerector.StatusSaver.R
import com.thetrioerector.StatusSaver.ui.detail.DetailActivity
import com.thetrioerector.StatusSaver.ui.home.HomeActivity
import decoration.GridSpacingDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loader.StatusLoader
import media.render.HomeFragmentBinding
import model.StoryItem
import com.jakewharton.rxbinding4.view.clicks
import java.util.ArrayList

/**
 * onAccessGranted is called in two cases: after a permission grant on Q and later, and when the
 * WhatsApp text in the empty view is tapped.
 */
class HomeFragment(private val onAccessGranted: () -> Unit) : BaseFragment(), StatusAdapter.Listener {

    /**
     * Non-null only from onCreateView until onDestroy, and every method here that uses binding!!
     * relies on that window.
     */
    private var binding: HomeFragmentBinding? = null

    /**
     * The adapter holds this same list instance, so every refill clears it in place and then calls
     * notifyDataSetChanged.
     */
    private val statusList = ArrayList<StoryItem>()
    /**
     * The full unfiltered load on Q and later, which applyStatusFilter draws from; nothing below Q
     * fills it.
     */
    private val allStatusList = ArrayList<StoryItem>()
    @JvmField val adapter = StatusAdapter(statusList, this)
    private val statusRepository by lazy { WhatsAppStatusUseCase(requireContext()) }
    private val statusStore by lazy { StatusStore("WhatsApp/Media/.Statuses") }
    private val loader by lazy { StatusLoader(requireContext()) }

    private val permissionDialog by lazy { Dialog(requireContext()) }
    /**
     * One-shot guard so launchTreePickerIfNeeded opens the picker only once until something sets
     * the flag back to true.
     */
    private var needsStoragePermission = true
    /**
     * Set from outside the fragment; onResume clears it and reapplies HomeActivity.filter once.
     */
    @JvmField var needsFilterRefresh = false

    // Opens the system folder picker at the WhatsApp statuses folder
    private val treeIntent: Intent by lazy {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        val uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:Android%2fmedia%2fcom.whatsapp%2fWhatsApp%2fMedia%2f.Statuses")
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        intent
    }

    /**
     * On Q and later, filtering is done over allStatusList; the All filter still excludes items of
     * type OTHER. Below Q the filter is handed to statusStore and its resulting stories are copied
     * in.
     */
    fun applyStatusFilter(statusFilter: FileNameUtils.Source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showLoading()
            statusList.clear()
            when (statusFilter) {
                FileNameUtils.Source.All.INSTANCE -> statusList.addAll(allStatusList.filter { it.type != StoryItem.StoryType.OTHER })
                FileNameUtils.Source.Images.INSTANCE -> statusList.addAll(allStatusList.filter { it.type == StoryItem.StoryType.IMAGE })
                FileNameUtils.Source.Videos.INSTANCE -> statusList.addAll(allStatusList.filter { it.type == StoryItem.StoryType.VIDEO })
            }
            adapter.notifyDataSetChanged()
            updateEmptyState()
        } else {
            showLoading()
            statusList.clear()
            when (statusFilter) {
                FileNameUtils.Source.All.INSTANCE -> statusStore.setFilter(FileNameUtils.Source.All.INSTANCE)
                FileNameUtils.Source.Images.INSTANCE -> statusStore.setFilter(FileNameUtils.Source.Images.INSTANCE)
                FileNameUtils.Source.Videos.INSTANCE -> statusStore.setFilter(FileNameUtils.Source.Videos.INSTANCE)
            }
            statusList.addAll(statusStore.stories)
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    /**
     * Returns true only when it actually started the picker: no saved DocumentFile, the guard
     * still set, and API O or later. reloadStatuses uses that return value to skip loading while
     * the picker is open.
     */
    private fun launchTreePickerIfNeeded(): Boolean {
        val documentFileUri = prefsStore.getDocumentFile()
        if (documentFileUri.isEmpty() && needsStoragePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            needsStoragePermission = false
            startActivityForResult(treeIntent, 1111)
            return true
        }
        return false
    }

    /**
     * Compares the lowercased saved URI against the encoded statuses path, so a grant for any
     * other folder counts as missing. When it returns true it has already started the picker
     * itself.
     */
    private fun isTreePickerNeeded(): Boolean {
        val saveStatusUri = prefsStore.getDocumentFile().lowercase()
        if (!saveStatusUri.contains("android%2fmedia%2fcom.whatsapp%2fwhatsapp%2fmedia%2f.statuses") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startActivityForResult(treeIntent, 1111)
            return true

        }
        return false
    }

    private fun toggleAllowPermissionDialog(shouldDismiss: Boolean) {

        // The lazy dialog is created once and reused, so the content view is set again on each
        // show.
        val allowPermissionDialog = permissionDialog

        if (shouldDismiss) {
            allowPermissionDialog.cancel()
        } else {
            allowPermissionDialog.setContentView(R.layout.layout_dialog_hot_allow_permission)

            allowPermissionDialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            allowPermissionDialog.window?.let { window ->
                window.setWindowAnimations(R.style.CustomAlertDialog)
            }

            // Outside taps cannot close the dialog; its allow text is the way out, and that
            // reopens the picker.
            allowPermissionDialog.setCanceledOnTouchOutside(false)

            allowPermissionDialog.findViewById<TextView>(R.id.textViewAllowPermission)!!
                .clicks()
                .subscribe {
                    allowPermissionDialog.dismiss()
                    startActivityForResult(treeIntent, 1111)
                }
            allowPermissionDialog.show()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1111) {
                // Request code 1111 is treated as the tree picker's result here.
                val uri = data?.data ?: Uri.parse("")
                val activity = this.activity
                if (activity is HomeActivity) {
                    // Persisting the grant keeps access to the chosen tree across restarts, and
                    // the URI is then saved under "DocumentFile" and read back through
                    // getDocumentFile.
                    activity.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    prefsStore.prefs.edit().putString("DocumentFile", uri.toString())
                        .apply()
                    // For example, if the user picks the statuses folder, the dialog is cancelled
                    // and loading starts; if they pick Download, the dialog is shown again asking
                    // for the right folder.
                    if (prefsStore.getDocumentFile().lowercase()
                            .contains("android%2fmedia%2fcom.whatsapp%2fwhatsapp%2fmedia%2f.statuses")
                    ) {
                        toggleAllowPermissionDialog(true)
                        loadStatusesAbove10()
                    } else {
                        toggleAllowPermissionDialog(false)
                    }
                } else {
                    // The hosting activity must be a HomeActivity; any other host makes a
                    // successful picker result throw.
                    throw IllegalArgumentException("Invalid Activity")
                }
            } else {
                // A successful result for any other request code re-arms the picker guard.
                needsStoragePermission = true
            }
        }
    }

    private fun reloadStatuses() {
        // On Q and later this loads only if the picker was not just launched; otherwise the picker
        // result drives loading. Below Q it copies whatever statusStore currently holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !launchTreePickerIfNeeded()) {
            loadStatusesAbove10()
        } else {
            showLoading()
            statusList.clear()
            statusList.addAll(statusStore.stories)
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    /**
     * Shows the empty view whenever statusList is empty, hiding the grid and the no-saved-status
     * text, and wires the WhatsApp text to onAccessGranted.
     */
    fun updateEmptyState() {
        binding!!.run {
            val recyclerView = handler as RecyclerView
            val includeNoStatusHome = messageHolder as NoStatusHomeBinding
            if (statusList.isEmpty()) {
                UiUtils.hideView(recyclerView)
                UiUtils.showView(includeNoStatusHome.root)
                UiUtils.showView(includeNoStatusHome.group)
                UiUtils.hideView(includeNoStatusHome.textViewNoStatusSaved)
                includeNoStatusHome.textViewWhatsApp.clicks().subscribe {
                    onAccessGranted()
                }
            } else {

                UiUtils.showView(recyclerView)
                UiUtils.hideView(includeNoStatusHome.root)
            }
        }
    }

    // Shows the permission prompt and handles the user's answer
    private fun showAllowPermissionView() {
        loader.show(binding = binding!!, isPull = false)
        loader.showAllowPermission(binding!!) { granted ->
            logEvent("AllowPermissionView", bundleOf("Allow_Permission" to "Allow Permission View"))
            if (granted) {
                // With both permissions held on Q and later, removing the saved DocumentFile and
                // resetting the guard makes launchTreePickerIfNeeded's checks pass, so the picker
                // reopens. Without them, the app's system settings page is opened instead.
                if (hasWritePermission() && hasReadPermission()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        needsStoragePermission = true
                        prefsStore.prefs.edit().remove("DocumentFile").apply()
                        launchTreePickerIfNeeded()
                    } else {
                        reloadStatuses()
                    }
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivityForResult(intent, 1)
                }
            }
        }
    }

    private fun showLoading() {
        loader.show(binding = binding!!, isPull = true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding!!.rootView as View
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when {
            requestCode == REQUEST_CODE_STATUS_PERMISSION && grantResults.isNotEmpty() -> {
                // Each denied entry is handled on its own. A grant is handled only for the last
                // entry, so a request that grants both permissions reloads once.
                for (pos in grantResults.indices) {
                    if (grantResults[pos] == PackageManager.PERMISSION_GRANTED) {
                        if (pos != grantResults.lastIndex) continue
                        // Flags StatusSavedFragment for a refresh, since saved items may now be
                        // readable.
                        StatusSavedFragment.pendingRefresh = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            onAccessGranted()
                            showAllowPermissionView()
                        } else {
                            reloadStatuses()
                        }
                    } else {
                        // If a rationale can still be shown, the request is repeated. Otherwise
                        // the in-app allow view is shown instead.
                        if (shouldShowRequestPermissionRationale(permissions[pos])) {
                            UiUtils.logError(this, "IF ${shouldShowRequestPermissionRationale(permissions[pos])}")
                            requestStoragePermissions()
                        } else {
                            UiUtils.logError(this, "ELSE ${shouldShowRequestPermissionRationale(permissions[pos])}")
                            showAllowPermissionView()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Below Q, each resume with write permission reloads from statusStore, picking up statuses
        // added while the app was away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasWritePermission()) {
            reloadStatuses()
        }
        if (needsFilterRefresh) {
            needsFilterRefresh = false
            applyStatusFilter(HomeActivity.filter)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logEvent("HomeFragment", bundleOf("BottomNavigation_Home" to "HomeFragment"))
        // Loading is decided before the adapter is attached; it only fills statusList and
        // notifies, and the grid shows the list once attached below.
        if (hasWritePermission() && hasReadPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isTreePickerNeeded())
                showAllowPermissionView()
            else
                reloadStatuses()
        } else {
            requestStoragePermissions()
        }
        binding!!.run {
            val recyclerView = handler as RecyclerView
            recyclerView.adapter = adapter
            // Two columns, with GridSpacingDecoration(2, 25, false) adding the spacing between
            // cells.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
            recyclerView.addItemDecoration(GridSpacingDecoration(2, 25, false))
        }
    }

    private fun loadStatusesAbove10() {
        showLoading()
        // Loading runs on the IO dispatcher. A copy of the result replaces the adapter's lists on
        // Main, where the grid reads them.
        lifecycleScope.launch(Dispatchers.IO) {
            statusRepository.loadStatuses(FileNameUtils.Source.All.INSTANCE) { result ->
                val loaded = result.toList()
                lifecycleScope.launch(Dispatchers.Main) {
                    statusList.clear()
                    allStatusList.clear()
                    statusList.addAll(loaded)
                    allStatusList.addAll(loaded)
                    adapter.notifyDataSetChanged()
                    updateEmptyState()
                }
            }
        }
    }

    override fun onStoryClick(story: StoryItem) {
        val intent = Intent(requireActivity(), DetailActivity::class.java)
        val bundle = Bundle().apply {
            putSerializable("story_come_from", FileNameUtils.Screen.HOME)
            // indexOf gives the first equal item's index in the current, possibly filtered list,
            // and that same list is sent whole, so the position matches the list passed alongside
            // it.
            putInt("story_position", statusList.indexOf(story))
            putParcelableArrayList("story_list", statusList)
        }
        intent.putExtras(bundle)
        startActivity(intent)
    }

    companion object {
        /**
         * Shared with the tree picker's request code in onActivityResult.
         */
        const val REQUEST_CODE_STATUS_PERMISSION = 1111
    }
}
