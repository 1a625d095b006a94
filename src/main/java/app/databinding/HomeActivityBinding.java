/*
 * Holds the home screen's bound views as final references set once in the constructor: app bar,
 * drawer, navigation icon, content frame, navigation view, toolbar and the nested header binding.
 * It also holds the activity view model and lifecycle owner, which subclasses fill through the two
 * abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.view.view.HomeDrawerLayout;
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM;

public abstract class HomeActivityBinding extends ViewDataBinding {

    public final AIMAppBarLayout appBar;

    public final HomeDrawerLayout drawerLayout;

    public final ImageView navIcon;

    public final FrameLayout contentFrame;

    public final NavigationView navigationView;

    public final ToolbarViewBinding navHeader;

    public final AIMToolbar toolbar;

    /**
     * Protected, so a concrete subclass can store the value passed to setViewModel and read it
     * when binding.
     */
    protected HomeActivityVM activityViewModel;

    protected LifecycleOwner lifecycleOwner;

    /**
     * Parameter order differs from field order: toolbar comes before navHeader here, so callers
     * must pass them in this sequence.
     */
    protected HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AIMAppBarLayout appBar, HomeDrawerLayout drawerLayout, ImageView navIcon, FrameLayout contentFrame
        , NavigationView navigationView, AIMToolbar toolbar, ToolbarViewBinding navHeader
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.navIcon = navIcon;
        this.contentFrame = contentFrame;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
        this.navHeader = navHeader;
    }

    public abstract void setViewModel(HomeActivityVM activityViewModel);

    /**
     * A separate method from ViewDataBinding's setLifecycleOwner; the implementing subclass
     * decides how the stored owner is applied.
     */
    public abstract void bindLifecycleOwner(LifecycleOwner lifecycleOwner);

}
