/*
 * First onboarding page: the base fragment inflates its view binding through bindingInflater, and
 * tapping next moves to the second page.
 */
package so.cleanr.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import so.cleanr.R
import so.cleanr.base.BaseFragment
import so.cleanr.base.adapter.setOnSingleClickListener
import so.cleanr.databinding.FragmentOnboardingFirstBinding

class FirstOnBoardFragment : BaseFragment<FragmentOnboardingFirstBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingFirstBinding =
        FragmentOnboardingFirstBinding::inflate

    override fun setupUI(binding: FragmentOnboardingFirstBinding) {
        // The tap is registered through setOnSingleClickListener. Navigation uses the action from
        // the first to the second destination, so the navigation graph must define that action.
        binding.nextBtn.setOnSingleClickListener {
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)
        }
    }

    override fun setLayout() = R.layout.fragment_onboarding_first
}
