/*
 * A dialog base that inflates its content through the subclass's binding factory in onCreateView
 * and hands that binding to setupUI in onViewCreated. Reading binding before onCreateView has run
 * throws, because of the !! on the empty backing field.
 */
package so.cleanr.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A dialog fragment whose content is its binding's root, handed to setupUI once it exists.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    abstract fun setupUI(binding: VB)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with attachToParent false, because the fragment manager attaches the returned
        // view itself.
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(binding)
    }
}
