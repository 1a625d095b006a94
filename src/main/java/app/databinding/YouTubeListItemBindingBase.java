/*
 * Abstract data-binding class for a YouTube list row holding thumbnail, image and title views and
 * a nullable YouTubeListItemVM. The constructor stores the resolved views in final public fields
 * after calling ViewDataBinding, and a concrete subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;

public abstract class YouTubeListItemBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView image;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView title;
    // variables
    @Nullable
    protected YouTubeListItemVM viewModel;

    /**
     * Takes three views and no container, so it is narrower than the web and news row bindings.
     */
    protected YouTubeListItemBindingBase(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final android.widget.ImageView thumbnail
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView image
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView title) {
        super(bindingComponent, root, localFieldId);
        this.thumbnail = thumbnail;
        this.image = image;
        this.title = title;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    YouTubeListItemVM adapter);

}
