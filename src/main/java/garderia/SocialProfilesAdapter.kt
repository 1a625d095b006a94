/*
 * A RecyclerView adapter that always shows exactly one row of social profile links. On each bind
 * it obtains a VeltaRioSocialProfilesVM, sets the adapter as that model's view, calls bind and
 * hands the model to the holder. A chosen profile comes back through onProfileSelected, which
 * forwards it to the OnSocialProfileClickListener. After release, clicks are dropped and new
 * holders get no lifecycle owner.
 */
package garderia

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import app.adapter.BaseAdapter
import app.controller.obtainViewModel
import app.databinding.VeltaRioSocialProfilesBinding as HomeVeltaRioSocialProfilesBinding
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.socialprofiles.VeltaRioSocialProfilesVM
import social.SocialProfile

/**
 * Social profiles adapter
 */
class SocialProfilesAdapter(
    context: Context?,
    lifecycleOwner: LifecycleOwner?,
    listener: OnSocialProfileClickListener?
) : BaseAdapter<SocialProfilesAdapter.BaseViewHolder>(), VeltaRioSocialProfilesVM.Listener {

    /**
     * Sends the view model to both the base holder and the data-binding layout.
     */
    class SocialProfileBindingViewHolder(private val binding: HomeVeltaRioSocialProfilesBinding) :
        BaseViewHolder(binding.root) {
        override fun setViewModel(vm: VeltaRioSocialProfilesVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }
    }

    interface OnSocialProfileClickListener {
        fun onSocialProfileClicked(socialProfile: SocialProfile)
    }

    private var context: Context? = context
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner
    private var listener: OnSocialProfileClickListener? = listener

    abstract class BaseViewHolder(view: View) : BaseRecyclerView.BaseViewHolder<VeltaRioSocialProfilesVM>(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            LayoutIds.HOME_CONTENT_BELT_SOCIAL_PROFILES,
            parent,
            false
        ) as HomeVeltaRioSocialProfilesBinding
        /**
         * Lets the layout's bindings observe lifecycle-aware data; this is null after release.
         */
        binding.lifecycleOwner = lifecycleOwner
        return SocialProfileBindingViewHolder(binding)
    }

    override fun release() {
        context = null
        lifecycleOwner = null
        listener = null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Position is ignored because the adapter has a single item, so every bind sets up a fresh
        // view model the same way.
        val vm = obtainViewModel<VeltaRioSocialProfilesVM>()
        vm.setView(this)
        // bind
        vm.bind()
        holder.setViewModel(vm)
    }

    override fun bindViewModel(vm: VeltaRioSocialProfilesVM) {}

    /**
     * This is the view model's Listener callback, and it does nothing once release has cleared
     * listener.
     */
    override fun onProfileSelected(socialProfile: SocialProfile) {
        listener?.onSocialProfileClicked(socialProfile)
    }

    override fun getItemCount(): Int {
        // Fixed at one, so onBindViewHolder always receives position 0.
        return 1
    }

}
