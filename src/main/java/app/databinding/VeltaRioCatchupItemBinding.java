/*
 * Declares the views and the view-model slot of a catch-up item layout as an abstract data
 * binding. The constructor stores the five views it is handed and forwards the binding component,
 * root and field count to ViewDataBinding. A concrete subclass supplies setViewModel and is
 * expected to fill mViewModel, which getViewModel then reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.catchup.VeltaRioCatchupItemVM;

public abstract class VeltaRioCatchupItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AIMPlayAndProgressButton playButton;
    @NonNull
    public final ImageView episodeImage;
    @NonNull
    public final AIMImageView overlayIcon;
    @NonNull
    public final AimTextView timeText;
    @NonNull
    public final AimTextView titleText;
    // variables
    @Nullable
    protected VeltaRioCatchupItemVM mViewModel;

    /**
     * The third argument goes straight to the ViewDataBinding constructor, which uses it to size
     * its table of observed fields. Each view reference is stored exactly as passed.
     */
    protected VeltaRioCatchupItemBinding(@Nullable final Object bindingComponent, @NonNull final View root, final int localFieldId
            , @NonNull final AIMPlayAndProgressButton playButton
            , @NonNull final ImageView episodeImage
            , @NonNull final AIMImageView overlayIcon
            , @NonNull final AimTextView timeText
            , @NonNull final AimTextView titleText) {
        super(bindingComponent, root, localFieldId);
        this.playButton = playButton;
        this.episodeImage = episodeImage;
        this.overlayIcon = overlayIcon;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    /**
     * The subclass decides which dirty bits this sets and how the new model reaches the views.
     */
    public abstract void setViewModel(@Nullable final VeltaRioCatchupItemVM viewModel);

    @Nullable
    public VeltaRioCatchupItemVM getViewModel() {
        // Returns whatever was last stored in mViewModel, which is null until something assigns
        // it.
        return mViewModel;
    }
}
