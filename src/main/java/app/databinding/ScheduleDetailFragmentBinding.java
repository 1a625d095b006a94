/*
 * Holds the views of a schedule detail screen as final fields. These include a floating action
 * button, the app bar, the header and content layouts, an aspect-ratio frame, a horizontal
 * progress panel and four text views. A protected lifecycle owner and a ScheduleDetailFragmentVM
 * are filled through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduledetail.ScheduleDetailFragmentVM;

public abstract class ScheduleDetailFragmentBinding extends ViewDataBinding {

    // views
    public final FloatingActionButton fab;
    public final ImageView imageView;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout contentLayout;
    public final RelativeLayout headerLayout;
    public final AIMAspectRatioFrameLayout aspectLayout;
    public final AIMHorizontalProgressPanel progressPanel;
    public final AimTextView titleView;
    public final AimTextView subtitleView;
    public final AimTextView dateView;
    public final AimTextView timeView;
    /**
     * Left for a subclass; no code in this class assigns them.
     */
    protected LifecycleOwner owner;
    protected ScheduleDetailFragmentVM viewModel;

    /**
     * Forwards the first three arguments to ViewDataBinding and stores the twelve views in
     * declaration order. Callers must pass them in exactly this order, since the four AimTextView
     * arguments share a type and a swap would still compile.
     */
    protected ScheduleDetailFragmentBinding(Object bindingComponent, View root,

        int localFieldCount, FloatingActionButton fab, ImageView imageView,
        AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout,
        LinearLayout contentLayout, RelativeLayout headerLayout,
        AIMAspectRatioFrameLayout aspectLayout, AIMHorizontalProgressPanel progressPanel,
        AimTextView titleView, AimTextView subtitleView, AimTextView dateView,
        AimTextView timeView) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.imageView = imageView;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.aspectLayout = aspectLayout;
        this.progressPanel = progressPanel;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.timeView = timeView;
    }

    /**
     * Sets the owner.
     *
     * @param Owner the owner to set
     */
    public abstract void setOwner(LifecycleOwner Owner);

    /**
     * Abstract, so how the view model is stored and when the views rebind depends on the subclass.
     */
    public abstract void setViewModel(ScheduleDetailFragmentVM ViewModel);
}
