/*
 * Declares the base binding for the news activity layout, holding references to its app bar,
 * content frame, toolbar and the toolbar layout's binding, together with the bound view model. A
 * subclass supplies setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM;

public abstract class NewsActivityBinding extends ViewDataBinding  {

    public final AppBarLayout appBar;
    public final FrameLayout contentFrame;
    public final AIMToolbar toolbar;
    /**
     * A binding object for the toolbar layout, kept beside the toolbar view itself.
     */
    public final ToolbarViewBinding includedToolbar;

    protected NewsActivityVM viewModel;

    protected NewsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar, FrameLayout contentFrame, AIMToolbar toolbar
            , ToolbarViewBinding includedToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.includedToolbar = includedToolbar;
    }

    /**
     * Implementations store the view model and schedule a rebind of the views.
     */
    public abstract void setViewModel(NewsActivityVM viewModel);

}
