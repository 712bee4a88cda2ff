/*
 * Shows a full-screen consent dialog from DialogPermissionBinding. setupUI sets the consent
 * sentence and sends taps on the start button and the agreement text to the listener.
 */
package so.cleanr.ui.dialog

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import so.cleanr.R
import so.cleanr.base.BaseDialog
import so.cleanr.databinding.DialogPermissionBinding

class PermissionDialog : BaseDialog<DialogPermissionBinding>() {

    interface OnPermissionClickListener {
        fun onClickPermission()
        fun onClickLicence()
    }

    /**
     * Stays null until setDialogListener is called, and the null-safe calls make taps do nothing
     * until then.
     */
    private var callback: OnPermissionClickListener? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogPermissionBinding
        get() = DialogPermissionBinding::inflate

    fun setDialogListener(callback: OnPermissionClickListener) {
        this.callback = callback
    }

    override fun getTheme(): Int {
        return R.style.DialogFullScreenTheme
    }

    override fun setupUI(binding: DialogPermissionBinding) {
        // Html.fromHtml parses the markup so that START appears bold.
        binding.tvStartTitle.text = Html.fromHtml("By clicking <b>START</b>, you agree to the ")
        binding.btnStart.setOnClickListener { callback?.onClickPermission() }
        binding.tvAgreement.setOnClickListener { callback?.onClickLicence() }
    }

    companion object{
        fun newInstance(): PermissionDialog {
            return PermissionDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
