/*
 * Abstract data-binding class for a news list row, holding its thumbnail, image, container, footer
 * and title views plus a nullable view model. The constructor stores the already-resolved views in
 * final public fields, and the concrete subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.news.NewsListItemVM;

public abstract class NewsListItemBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView image;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.LinearLayout footer;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView title;
    // variables
    @Nullable
    protected NewsListItemVM viewModel;

    /**
     * container and footer share the LinearLayout type, so swapping those two arguments compiles
     * yet leaves each field holding the other view.
     */
    protected NewsListItemBinding4(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final android.widget.ImageView thumbnail
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView image
            , @NonNull final android.widget.LinearLayout container
            , @NonNull final android.widget.LinearLayout footer
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView title) {
        // Each view is assigned once after the base constructor and never reassigned.
        super(bindingComponent, root, localFieldId);
        this.thumbnail = thumbnail;
        this.image = image;
        this.container = container;
        this.footer = footer;
        this.title = title;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    NewsListItemVM adapter);

}
