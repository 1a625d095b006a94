/*
 * Abstract data-binding class exposing a checkbox, eight image icons and a divider from the home
 * hero options layout, plus a nullable view model. The constructor receives every view already
 * resolved, passes the first three arguments to ViewDataBinding and stores each view in a final
 * public field. A concrete subclass implements setViewModel and decides how the view model reaches
 * the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM;

public abstract class HomeHeroOptionsBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMCheckBox checkBox;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon1;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon2;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon3;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon4;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon5;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon6;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon7;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView icon8;
    @NonNull
    public final View divider;
    // variables
    @Nullable
    protected HomeHeroOptionsVM viewModel;

    /**
     * The eight icon parameters share one type, so the compiler cannot catch a swapped argument; a
     * caller must pass them in icon1 to icon8 order or each field will point at the wrong view.
     */
    protected HomeHeroOptionsBinding2(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMCheckBox checkBox
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon1
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon2
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon3
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon4
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon5
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon6
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon7
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView icon8
            , @NonNull final View divider) {
        // Java requires the superclass call first; each final view field is then assigned once and
        // never changes for the life of the binding.
        super(bindingComponent, root, localFieldId);
        this.checkBox = checkBox;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.divider = divider;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    HomeHeroOptionsVM adapter);

}
