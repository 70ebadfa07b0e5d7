/*
 * Works on a HomeFragmentBinding whose callback, handler and messageHolder slots hold the
 * permission binding, the RecyclerView and the empty-state binding. Each use casts the slot to
 * that type and throws ClassCastException if it holds something else. show switches which of the
 * list and the permission view is visible. showAllowPermission makes the allow button call a
 * ClickListener built from cb.
 */
package loader

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.followus.ClickListener
import app.ui.UiUtils
import bindings.NoStatusHomeBinding
import bindings.PermissionDenyBinding
import media.render.HomeFragmentBinding

/**
 * Switches a status grid between its list and its permission view.
 */
class StatusLoader(context: Context) {

    // isPull true shows the list; false shows the permission view in place of the list and the
    // empty state.
    fun show(binding: HomeFragmentBinding, isPull: Boolean) {
        val permissionView = (binding.callback as PermissionDenyBinding).root
        val recyclerView = binding.handler as RecyclerView
        if (isPull) {
            UiUtils.hideView(permissionView)
            UiUtils.showView(recyclerView)
        } else {
            UiUtils.showView(permissionView)
            UiUtils.hideView(recyclerView)
            UiUtils.hideView((binding.messageHolder as NoStatusHomeBinding).root)
        }
    }

    // The permission view's allow button answers cb with true.
    fun showAllowPermission(binding: HomeFragmentBinding, cb: (Boolean) -> Unit) {
        (binding.callback as PermissionDenyBinding).textViewPermissionAllow.setOnClickListener(ClickListener(cb))
    }
}
