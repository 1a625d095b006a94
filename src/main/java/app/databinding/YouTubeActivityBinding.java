/*
 * Holds the views of an activity layout (an app bar, a toolbar and a content container) along with
 * the binding of an included toolbar layout, plus a slot for a YouTubeActivityVM set through
 * setVm.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM;

public abstract class YouTubeActivityBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final FrameLayout contentContainer;
    public final AIMToolbar toolbar;
    /**
     * The included layout's own binding is kept here, so its views and variables can be reached
     * through this binding.
     */
    public final ToolbarViewBinding toolbarInclude;
    protected YouTubeActivityVM vm;

    protected YouTubeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, FrameLayout contentContainer, AIMToolbar toolbar, ToolbarViewBinding toolbarInclude) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentContainer = contentContainer;
        this.toolbar = toolbar;
        this.toolbarInclude = toolbarInclude;
    }

    public abstract void setVm(YouTubeActivityVM vm);
}
