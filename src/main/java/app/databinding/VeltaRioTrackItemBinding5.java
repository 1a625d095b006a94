/*
 * Abstract binding for a track row bound to a VeltaRioTrackItemVM. It exposes nine views: an
 * action button, a more button, the artwork image, the row and info layouts, and four text views
 * for title, subtitle, time and duration. Each is set once in the constructor in parameter order.
 * The view model setter is left to a subclass, and no getter is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.tracks.VeltaRioTrackItemVM;

public abstract class VeltaRioTrackItemBinding5 extends ViewDataBinding {

    @NonNull
    public final AIMImageButton actionButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final ImageView artworkView;
    @NonNull
    public final RelativeLayout rowLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final AimTextView titleView;
    @NonNull
    public final AimTextView subtitleView;
    @NonNull
    public final AimTextView timeView;
    @NonNull
    public final AimTextView durationView;
    /**
     * Protected with no getter, so code outside the package and subclasses can only supply it
     * through the setter.
     */
    protected VeltaRioTrackItemVM mViewModel;

    /**
     * The last four arguments are AimTextViews in the order title, subtitle, time, duration;
     * swapping any of them compiles but binds the wrong view.
     */
    protected VeltaRioTrackItemBinding5(Object _bindingComponent, View _root,
                                           int _localFieldCount, AIMImageButton actionButton,
                                           ImageButton moreButton, ImageView artworkView,
                                           RelativeLayout rowLayout,
                                           LinearLayout infoLayout,
                                           AimTextView titleView,
                                           AimTextView subtitleView,
                                           AimTextView timeView,
                                           AimTextView durationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.moreButton = moreButton;
        this.artworkView = artworkView;
        this.rowLayout = rowLayout;
        this.infoLayout = infoLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.durationView = durationView;
    }

    public abstract void setViewModel(@Nullable VeltaRioTrackItemVM viewModel);
}
