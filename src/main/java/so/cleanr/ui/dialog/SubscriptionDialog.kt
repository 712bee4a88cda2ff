/*
 * Shows a full-screen subscription dialog whose only wired control is the close icon. Tapping it
 * notifies the optional listener and then dismisses the dialog.
 */
package so.cleanr.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import so.cleanr.R
import so.cleanr.base.BaseDialog
import so.cleanr.databinding.DialogSubscriptionBinding

class SubscriptionDialog : BaseDialog<DialogSubscriptionBinding>() {

    interface DialogListener {
        fun onDialogFinish()
    }

    /**
     * Can be null, so the close icon still dismisses the dialog when no listener is set.
     */
    private var callback: DialogListener? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogSubscriptionBinding
        get() = DialogSubscriptionBinding::inflate

    fun setDialogListener(callback: DialogListener) {
        this.callback = callback
    }

    override fun getTheme(): Int {
        return R.style.DialogFullScreenTheme
    }

    override fun setupUI(binding: DialogSubscriptionBinding) {
        binding.ivClose.setOnClickListener {
            // The listener is told before dismiss() is called.
            callback?.onDialogFinish()
            dismiss()
        }
    }

    companion object {
        fun newInstance(): SubscriptionDialog {
            return SubscriptionDialog().apply {
                arguments = Bundle()
            }
        }
    }

}
