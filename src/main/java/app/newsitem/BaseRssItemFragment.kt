/*
 * Stores four ids in the fragment's arguments and, once the view exists, passes them, together
 * with the host activity's search parameters, to the gallery item view model. The view model gets
 * this fragment as its view, is bound to the layout through bindViewModel, and is told when the
 * fragment detaches.
 */
package app.newsitem

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.controller.ActivityViewModelLazy
import app.databinding.NewsGalleryItemFragmentBinding
import app.ids.LayoutIds
import app.newsdetail.NewsDetailListener
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.viewmodel.fragment.news.gallery.NewsGalleryItemFragmentVM

/**
 * One page of a news item's media gallery: the image, audio or video of the item's media group
 * entry [newInstance] was given, shown by [NewsGalleryItemFragmentVM].
 */
class BaseRssItemFragment : Fragment(LayoutIds.FRAGMENT_NEWS_GALLERY_ITEM), NewsGalleryItemFragmentVM.View2 {

    companion object {
        fun newInstance(featureId: String?, feedId: String?, newsItemId: String?, mediaGroupId: String?): BaseRssItemFragment =
            BaseRssItemFragment().apply {
                arguments = bundleOf(
                    "feature_id" to featureId,
                    "feed_id" to feedId,
                    "news_item_id" to newsItemId,
                    "media_group_id" to mediaGroupId
                )
            }
    }

    /**
     * The view model comes from ActivityViewModelLazy with this fragment, unlike the pager, which
     * builds its view model with a view supplier.
     */
    private val viewModel by ActivityViewModelLazy(this, NewsGalleryItemFragmentVM::class)
    private val binding by FragmentViewBindingProperty<NewsGalleryItemFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        viewModel.setView(this)
        viewModel.load(
            args.getString("feature_id"), args.getString("feed_id"), args.getString("news_item_id"),
            args.getString("media_group_id"), (activity as? NewsDetailListener)?.getSearchParams()
        )
    }

    override fun bindViewModel(vm: NewsGalleryItemFragmentVM) {
        binding.setViewModel(vm)
    }

    override fun onDetach() {
        super.onDetach()
        // The view model hears of the detach only after the fragment's own detach work in super
        // has run.
        viewModel.onDetach()
    }
}
