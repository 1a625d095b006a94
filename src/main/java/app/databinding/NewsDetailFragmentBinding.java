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
    public final AIMPlayAndProgressButton playButton;
    public final ImageButton closeButton;
    public final CoordinatorLayout coordinatorLayout;
    public final ViewPager2 viewPager;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final AimTextView titleView;
    public final AimTextView dateView;
    public final AimTextView sourceView;
    public final NewsDetailNestedWebView webView;
    protected Fragment fragment;
    protected FragmentManager fragmentManager;
    protected NewsDetailFragmentVM viewModel;

    protected NewsDetailFragmentBinding(Object bindingComponent, View root,

        int localFieldCount, AIMNestedWebViewAppBarLayout appBarLayout,
        CollapsingToolbarLayout collapsingToolbar, AIMPlayAndProgressButton playButton,
        ImageButton closeButton, CoordinatorLayout coordinatorLayout, ViewPager2 viewPager,
        ProgressBar progressBar, Toolbar toolbar, AimTextView titleView, AimTextView dateView,
        AimTextView sourceView, NewsDetailNestedWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.playButton = playButton;
        this.closeButton = closeButton;
        this.coordinatorLayout = coordinatorLayout;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.dateView = dateView;
        this.sourceView = sourceView;
        this.webView = webView;
    }

    public abstract void setFragmentManager(FragmentManager FragmentManager);

    /**
     * Sets the fragment.
     *
     * @param Fragment the fragment to set
     */
    public abstract void setFragment(Fragment Fragment);

    public abstract void setViewModel(NewsDetailFragmentVM ViewModel);
}
