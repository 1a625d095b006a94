/*
 * Holds the hero header's frame, indicator container, pager and title as final view references. It
 * also holds the hero view model and lifecycle owner fields, which a concrete subclass fills
 * through the two abstract setters. The home fragment binding drives it through exactly these
 * setters.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.view.HomeHeroVM;

public abstract class HomeHeroBinding3 extends ViewDataBinding {

    public final FrameLayout frame;

    public final LinearLayout indicatorContainer;

    public final ViewPager2 pager;

    public final AimTextView titleText;

    protected HomeHeroVM heroViewModel;

    protected LifecycleOwner lifecycleOwner;

    /**
     * Each view is assigned once here and cannot be replaced afterwards.
     */
    protected HomeHeroBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame, LinearLayout indicatorContainer, ViewPager2 pager, AimTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
        this.indicatorContainer = indicatorContainer;
        this.pager = pager;
        this.titleText = titleText;
    }

    public abstract void setHeroViewModel(HomeHeroVM heroViewModel);

    public abstract void bindLifecycleOwner(LifecycleOwner lifecycleOwner);
}
