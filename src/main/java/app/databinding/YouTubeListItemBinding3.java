/*
 * Holds the five views of a YouTube list row, each non-null, and a nullable view model. A subclass
 * supplies the views through the constructor and implements setViewModel, so callers can set the
 * view model without knowing the concrete binding class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;

/** Binding of the theme-three YouTube list row (yt_item_theme_three); YouTubeListItemBindingImpl implements it. */
public abstract class YouTubeListItemBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final AIMImageView icon;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout row;
    @NonNull
    public final AimTextView titleText;
    // variables
    @Nullable
    protected YouTubeListItemVM viewModel;

    /**
     * The views are passed in once and stay fixed for the binding's life.
     */
    protected YouTubeListItemBinding3(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldCount
            , @NonNull final ImageView thumbnail
            , @NonNull final AIMImageView icon
            , @NonNull final LinearLayout container
            , @NonNull final LinearLayout row
            , @NonNull final AimTextView titleText) {
        // localFieldCount tells the base binding how many observable fields the subclass will
        // register.
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.container = container;
        this.row = row;
        this.titleText = titleText;
    }

    /**
     * This is the row's only variable setter; subclasses bind from the viewModel field it targets.
     */
    public abstract void setViewModel(@Nullable final YouTubeListItemVM viewModel);
}
