package com.melrovan.android.latchapp.screen.main

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** The forced-update dialog: a title, a body and one button; it can't be dismissed otherwise. */
class HardSwitchDialog : DialogFragment() {
    /**
     * Not kept in the arguments, so it is lost when the fragment is recreated and must be set
     * again. While null, the button only closes the dialog.
     */
    var listener: HardSwitchListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built only from the arguments, so a recreated dialog shows the same text. Without
        // newInstance, requireArguments throws.
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(ARG_TITLE))
            .setMessage(arguments.getString(ARG_BODY))
            .setPositiveButton(arguments.getString(ARG_BUTTON_TEXT)) { _, _ -> listener?.onButtonClicked() }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_BODY = "body"
        private const val ARG_BUTTON_TEXT = "button_text"

        fun newInstance(title: String, body: String, buttonText: String) = HardSwitchDialog().apply {
            arguments = bundleOf(ARG_TITLE to title, ARG_BODY to body, ARG_BUTTON_TEXT to buttonText)
            // Back and outside touches don't close it; only the button does.
            isCancelable = false
        }
    }
}
