/*
 * Last onboarding page. Next leaves onboarding by starting the menu activity and finishing the
 * host activity, while back returns to the second page through a navigation action.
 */
package so.cleanr.ui.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import so.cleanr.R
import so.cleanr.base.BaseFragment
import so.cleanr.base.adapter.setOnSingleClickListener
import so.cleanr.databinding.FragmentOnboardingThirdBinding
import so.cleanr.ui.home.MenuActivity

class ThirdOnBoardingFragment : BaseFragment<FragmentOnboardingThirdBinding>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingThirdBinding =
        FragmentOnboardingThirdBinding::inflate

    override fun setupUI(binding: FragmentOnboardingThirdBinding) {
        binding.nextBtn.setOnSingleClickListener {
            // Starts the menu screen with the context of the attached fragment; requireContext
            // throws if the fragment is detached.
            startActivity(MenuActivity.getIntent(requireContext()))
            // Finishing the host after the start keeps the onboarding screens off the back stack.
            // The ?. call skips finishing when lifecycleActivity is null.
            lifecycleActivity?.finish()
        }

        binding.backBtn.setOnSingleClickListener {
            findNavController().navigate(R.id.action_ThirdFragment_to_SecondFragment)
        }
    }

    override fun setLayout() = R.layout.fragment_onboarding_third
}
