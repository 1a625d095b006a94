/*
 * Abstract data-binding class for the schedule activity layout: an app bar, a content frame, a
 * toolbar and toolbarActions, which is itself a ToolbarViewBinding for a nested layout rather than
 * a plain view. All four are final public fields set once in the constructor, and the nullable
 * view model is stored by the concrete subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.activity.schedule.ScheduleActivityVM;

public abstract class ScheduleActivityBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMAppBarLayout appBarLayout;
    @NonNull
    public final android.widget.FrameLayout contentFrame;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMToolbar toolbar;
    /**
     * Callers reach the nested toolbar layout's own views through this binding object.
     */
    @NonNull
    public final ToolbarViewBinding toolbarActions;
    // variables
    @Nullable
    protected ScheduleActivityVM viewModel;

    protected ScheduleActivityBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMAppBarLayout appBarLayout
            , @NonNull final android.widget.FrameLayout contentFrame
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMToolbar toolbar
            , @NonNull final ToolbarViewBinding toolbarActions) {
        super(bindingComponent, root, localFieldId);
        this.appBarLayout = appBarLayout;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.toolbarActions = toolbarActions;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    ScheduleActivityVM adapter);

}
