/*
 * Holds the views of a news detail screen as final fields set once in the constructor: the
 * collapsing app bar and toolbar, a play-and-progress button, a more button, a gallery pager, a
 * progress bar, three text views and a web view. It also keeps protected slots for a fragment, its
 * FragmentManager and a NewsDetailFragmentVM. Their setters are abstract, so storing a value and
 * rebinding are left to a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.view.AIMNestedWebViewAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.view.view.NewsDetailNestedWebView;
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailFragmentVM;

public abstract class NewsDetailFragmentBinding extends ViewDataBinding {

    // views
    public final AIMNestedWebViewAppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final AIMPlayAndProgressButton playAndProgressButton;
    public final ImageButton moreButton;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 pagerGallery;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final AimTextView title;
    public final AimTextView rssDate;
    public final AimTextView startDate;
    public final NewsDetailNestedWebView webView;
    /**
     * Protected so a subclass can read them while binding; nothing in this class assigns them.
     */
    protected Fragment fragment;
    protected FragmentManager fragmentManager;
    protected NewsDetailFragmentVM viewModel;

    /**
     * The three leading arguments go unchanged to ViewDataBinding, and the twelve views follow in
     * the same order as the fields. Each view is stored as given, so callers must keep that order,
     * since the three AimTextView arguments share a type.
     */
    protected NewsDetailFragmentBinding(Object bindingComponent, View root,

        int localFieldCount, AIMNestedWebViewAppBarLayout appBarLayout,
        CollapsingToolbarLayout collapsingToolbar, AIMPlayAndProgressButton playAndProgressButton,
        ImageButton moreButton, CoordinatorLayout coordinatorLayout, ViewPager2 pagerGallery,
        ProgressBar progressBar, Toolbar toolbar, AimTextView title, AimTextView rssDate,
        AimTextView startDate, NewsDetailNestedWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.playAndProgressButton = playAndProgressButton;
        this.moreButton = moreButton;
        this.coordinatorLayout = coordinatorLayout;
        this.pagerGallery = pagerGallery;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.title = title;
        this.rssDate = rssDate;
        this.startDate = startDate;
        this.webView = webView;
    }

    /**
     * Abstract like the other setters, so a subclass decides whether a new manager triggers a
     * rebind.
     */
    public abstract void setFragmentManager(FragmentManager FragmentManager);

    /**
     * Sets the fragment.
     *
     * @param Fragment the fragment to set
     */
    public abstract void setFragment(Fragment Fragment);

    /**
     * A subclass stores the view model in the protected field and decides when the views refresh.
     */
    public abstract void setViewModel(NewsDetailFragmentVM ViewModel);
}
