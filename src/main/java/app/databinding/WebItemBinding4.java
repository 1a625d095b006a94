/*
 * Abstract data-binding class for a web item row holding a thumbnail, an image, a container and a
 * title view, plus a nullable view model. The constructor passes the binding component, root and
 * local field id to ViewDataBinding, then stores each resolved view once in a final public field;
 * the concrete subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.web.WebItemVM;

public abstract class WebItemBinding4 extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView image;
    /**
     * This container is a RelativeLayout, whereas the news list row's container is a LinearLayout.
     */
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView title;
    // variables
    @Nullable
    protected WebItemVM viewModel;

    protected WebItemBinding4(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final android.widget.ImageView thumbnail
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView image
            , @NonNull final android.widget.RelativeLayout container
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView title) {
        super(bindingComponent, root, localFieldId);
        this.thumbnail = thumbnail;
        this.image = image;
        this.container = container;
        this.title = title;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    WebItemVM adapter);

}
