/*
 * Opens a bottom sheet dialog fully expanded as soon as it is shown; OTPDialog installs this
 * shared, stateless object as its show listener.
 */
package com.zalmefen.adr.authentication.views.dialogs

import android.content.DialogInterface
import android.view.View
import com.zalmefen.adr.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val bottomSheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material sheet container; if the view is missing, the !!
        // below throws.
        val parentLayout =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val behaviour = BottomSheetBehavior.from(parentLayout!!)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
