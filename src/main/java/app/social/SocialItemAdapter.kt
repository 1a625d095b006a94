/*
 * Shows social items as data-bound rows and turns row actions into listener calls. On each bind, a
 * SocialListItemVM is bound to the item with this adapter as its view, and the holder hands it to
 * the layout binding. submitList diffs the new list against the held one and dispatches only the
 * changes. refreshItems drops the context, lifecycle owner and listener, after which row actions
 * reach no one.
 */
package app.social

import actionsheet.Action
import actionsheet.ActionSheetContent
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.controller.obtainViewModel
import app.databinding.SocialListItemBinding
import app.home.sections.OptionButton as OptionType
import app.ids.DrawableRes
import app.ids.LayoutIds
import app.ui.bindings.BaseRecyclerView
import app.ui.isDestroyed2
import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM

class SocialItemAdapter(
    private var context: Context?,
    private var strings: Languages.Language.Strings,
    private var lifecycleOwner: LifecycleOwner?,
    private var socialItems: List<SocialItem>,
    private var listener: Listener?
) : BaseRecyclerView.BaseAdapter<SocialItemAdapter.RowViewHolder>(), SocialListItemVM.SocialListItemActions {

    abstract class RowViewHolder(
        itemView: View
    ) : BaseRecyclerView.BaseViewHolder<SocialListItemVM>(itemView)

    class SocialRowViewHolder(
        private val binding: SocialListItemBinding
    ) : RowViewHolder(binding.root) {
        override fun setViewModel(vm: SocialListItemVM) {
            super.setViewModel(vm)
            binding.setViewModel(vm)
        }

        override fun releaseViewModel() {
            super.releaseViewModel()

            // Clear Glide requests for the image unless the activity is already destroyed
            val ctx = binding.root.context
            // Glide.with throws for a destroyed activity, so the icon's request is only cleared
            // while the activity is alive.
            if (!ctx.isDestroyed2()) {
                Glide.with(ctx).clear(binding.iconImage)
            }
        }
    }

    interface Listener {
        fun shareSocialItem(socialItem: SocialItem)
        fun showActionSheet(content: ActionSheetContent, actions: List<Action>)
        fun onSocialItemSelected(socialItem: SocialItem)
    }

    override fun performAction(type: OptionType, socialItem: SocialItem) {
        // Builds a sheet from the item's image, sender and text, with null sender or text shown as
        // empty strings, and offers one share action whose lambda reads listener when tapped.
        listener?.run {
            showActionSheet(
                ActionSheetContent(
                    socialItem.imageUrl,
                    null,
                    null,
                    socialItem.fromName ?: "",
                    socialItem.text ?: ""
                ),
                listOf(
                    Action(
                        DrawableRes.ic_share,
                        strings.options_menu_share ?: "",
                        OptionType.SHARE,
                        { listener?.shareSocialItem(socialItem) }
                    )
                )
            )
        }
    }

    override fun bindViewModel(vm: SocialListItemVM) {}

    override fun openItem(socialItem: SocialItem) {
        listener?.onSocialItemSelected(socialItem)
    }

    fun submitList(newList: List<SocialItem>) {
        // The diff is computed against the old list before socialItems is replaced, because
        // dispatchUpdatesTo makes the RecyclerView read the new list for inserted and changed
        // rows.
        val diffResult = DiffUtil.calculateDiff(SocialDiffCallback(newList, socialItems))
        this.socialItems = newList

        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(
        holder: RowViewHolder,
        position: Int
    ) {
        val socialItem = socialItems[position]
        // A view model is obtained on every bind, then given this adapter as its view and the
        // row's item before the holder takes it.
        val vm = obtainViewModel(
            this,
            SocialListItemVM::class
        ).also {
            it.setView(this)
            it.bind(socialItem)
        }
        holder.setViewModel(vm)
    }

    override fun getItemCount(): Int = socialItems.size

    /**
     * Every view type inflates the same row layout, not attached to the parent since RecyclerView
     * adds it; the lifecycle owner lets the binding observe live data.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RowViewHolder = (DataBindingUtil.inflate<ViewDataBinding>(
        LayoutInflater.from(
            parent.context
        ),
        LayoutIds.social_item_row,
        parent,
        false
    ) as SocialListItemBinding).also {
        it.lifecycleOwner = lifecycleOwner
    }
        .run {
            SocialRowViewHolder(this)
        }

    /**
     * Nulls out the references the adapter holds; the item list stays, so item count and binding
     * keep working.
     */
    override fun refreshItems() {

        context = null
        lifecycleOwner = null
        listener = null
    }

    fun getListener(): Listener? = listener
}
