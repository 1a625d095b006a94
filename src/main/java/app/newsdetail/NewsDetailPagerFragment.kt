/*
 * Reads the feature id, feed id and start index from the fragment's arguments once the view exists
 * and passes them to the view model, which gets this fragment as its view; bindViewModel hands
 * both the fragment and the view model to the layout binding.
 */
package app.newsdetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.databinding.NewsDetailPagerFragmentBindingBase
import app.ids.LayoutIds
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.core.FragmentAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM

/**
 * The news items of one feed, one [NewsDetailFragment] a page, opened at the item the user chose.
 */
class NewsDetailPagerFragment : HiltFragmentBaseTwo(LayoutIds.FRAGMENT_NEWS_DETAIL_PAGER),
    NewsDetailPagerFragmentVM.View2, NewsDetailHost {

    companion object {
        fun newInstance(featureId: String?, feedId: String?, startIdx: Int?): NewsDetailPagerFragment =
            NewsDetailPagerFragment().apply {
                // A null start index is stored as 0, so the pager then opens at the first item;
                // either id may be stored as null.
                arguments = bundleOf(
                    "feature_id" to featureId,
                    "feed_id" to feedId,
                    "pager_start_idx" to (startIdx ?: 0)
                )
            }
    }

    private val viewModel: NewsDetailPagerFragmentVM
            by FragmentAIMViewModelLazy(this, NewsDetailPagerFragmentVM::class, { this }, null)

    private val binding: NewsDetailPagerFragmentBindingBase by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The view is set before loading so the view model already has its view when load runs.
        viewModel.setView(this)
        viewModel.load(args.getString("feature_id"), args.getString("feed_id"), args.getInt("pager_start_idx"))
    }

    override fun bindViewModel(vm: NewsDetailPagerFragmentVM) {
        binding.setFragment(this)
        binding.setViewModel(vm)
    }
}
