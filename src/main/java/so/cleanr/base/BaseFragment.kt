/*
 * A fragment base that inflates the subclass's binding in onCreateView and passes it to setupUI in
 * onViewCreated. It also offers the app's flag store, read from the same preferences file as
 * BaseActivity.cache. Reading binding before onCreateView throws, because of the !! on the empty
 * backing field.
 */
package so.cleanr.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import so.cleanr.data.DataRepositoryImpl

/**
 * Inflates the fragment's binding in onCreateView and hands it to setupUI once the view exists.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    /**
     * Null while the fragment is not attached to an activity.
     */
    val lifecycleActivity: FragmentActivity? get() = activity

    abstract fun setupUI(binding: VB)

    abstract fun setLayout(): Int

    /**
     * Builds a new DataRepositoryImpl on each call. requireContext throws if the fragment is
     * detached.
     */
    fun getCache(): DataRepositoryImpl =
        DataRepositoryImpl(requireContext().getSharedPreferences(BaseActivity.PREFS, Context.MODE_PRIVATE))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = bindingInflater(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(binding)
    }
}
