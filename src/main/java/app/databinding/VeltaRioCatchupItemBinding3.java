/*
 * Abstract data-binding class for a catch-up item: it holds a play-and-progress button, a
 * thumbnail, a logo, top and bottom containers, a text container and title and subtitle text
 * views, plus a nullable view model. The constructor passes the first three arguments to
 * ViewDataBinding and then stores each resolved view in a final public field. setViewModel is
 * abstract and names its parameter type in fully qualified form, which is the same class as the
 * imported VeltaRioCatchupItemVM.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;

public abstract class VeltaRioCatchupItemBinding3 extends ViewDataBinding {

    // views
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton playButton;
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AIMImageView logo;
    @NonNull
    public final android.widget.RelativeLayout topContainer;
    @NonNull
    public final android.widget.RelativeLayout bottomContainer;
    @NonNull
    public final android.widget.LinearLayout textContainer;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView titleText;
    @NonNull
    public final com.renvolia.framework.mvvvm.view.AimTextView subtitleText;
    // variables
    @Nullable
    protected VeltaRioCatchupItemVM viewModel;

    /**
     * topContainer and bottomContainer share RelativeLayout, and titleText and subtitleText share
     * AimTextView, so swapping either pair at the call site compiles but binds the wrong view.
     */
    protected VeltaRioCatchupItemBinding3(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton playButton
            , @NonNull final android.widget.ImageView thumbnail
            , @NonNull final com.renvolia.framework.mvvvm.view.AIMImageView logo
            , @NonNull final android.widget.RelativeLayout topContainer
            , @NonNull final android.widget.RelativeLayout bottomContainer
            , @NonNull final android.widget.LinearLayout textContainer
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView titleText
            , @NonNull final com.renvolia.framework.mvvvm.view.AimTextView subtitleText) {
        // Each field is final and set exactly once here.
        super(bindingComponent, root, localFieldId);
        this.playButton = playButton;
        this.thumbnail = thumbnail;
        this.logo = logo;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.textContainer = textContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    // Setters

    public abstract void setViewModel(@Nullable final
    com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM vm);

}
