/*
 * Middle onboarding page. Next moves forward to the third page and back returns to the first, each
 * through a navigation-graph action rather than the system back stack.
 */
package so.cleanr.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import so.cleanr.R
import so.cleanr.base.BaseFragment
import so.cleanr.base.adapter.setOnSingleClickListener
import so.cleanr.databinding.FragmentOnboardingSecondBinding

class SecondOnBoardFragment : BaseFragment<FragmentOnboardingSecondBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingSecondBinding =
        FragmentOnboardingSecondBinding::inflate

    override fun setupUI(binding: FragmentOnboardingSecondBinding) {
        // This action id must exist in the navigation graph from the second destination, or
        // navigate fails.
        binding.nextBtn.setOnSingleClickListener {
            findNavController().navigate(R.id.action_SecondFragment_to_ThirdFragment)
        }

        // Goes to the first page with an explicit action instead of popping the back stack, so the
        // back behavior depends on how the graph defines this action.
        binding.backBtn.setOnSingleClickListener {
            findNavController().navigate(R.id.action_SecondFragment_to_FirstFragment)
        }
    }

    override fun setLayout() = R.layout.fragment_onboarding_second
}
