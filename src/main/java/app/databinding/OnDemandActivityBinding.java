/*
 * Abstract binding base for the on-demand activity. It stores the app bar, content frame and
 * toolbar views, a nested ToolbarViewBinding for the toolbar actions, and a nullable view-model
 * field that subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM;

public abstract class OnDemandActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AIMAppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final AIMToolbar toolbar;
    /**
     * A separate binding rather than a view, so its own bindings run only when the subclass
     * forwards invalidation and execution to it.
     */
    @NonNull
    public final ToolbarViewBinding toolbarActions;
    // variables
    @Nullable
    protected OnDemandActivityVM viewModel;

    protected OnDemandActivityBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
            , AIMAppBarLayout appBarLayout, FrameLayout contentFrame, AIMToolbar toolbar
            , ToolbarViewBinding toolbarActions) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.toolbarActions = toolbarActions;
    }

    public abstract void setViewModel(@Nullable OnDemandActivityVM viewModel);
}
