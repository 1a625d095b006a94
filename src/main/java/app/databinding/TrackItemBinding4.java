/*
 * Holds a track row's views as final references assigned once in the constructor: action and share
 * buttons, artwork, container, info layout and four text views. It also holds a view model that a
 * subclass stores through setViewModel and getViewModel returns.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.tracks.TrackItemVM;

public abstract class TrackItemBinding4 extends ViewDataBinding {

    public final AIMImageButton actionButton;

    public final ImageButton shareButton;

    public final ImageView artwork;

    public final RelativeLayout container;

    public final LinearLayout infoLayout;

    public final AimTextView titleText;

    public final AimTextView subtitleText;

    public final AimTextView durationText;

    public final AimTextView countText;

    protected TrackItemVM viewModel;

    /**
     * Nine views arrive in a fixed order that callers must match. Swapping two text arguments
     * still compiles but binds text to the wrong view.
     */
    protected TrackItemBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , AIMImageButton actionButton, ImageButton shareButton, ImageView artwork, RelativeLayout container
        , LinearLayout infoLayout, AimTextView titleText, AimTextView subtitleText, AimTextView durationText
        , AimTextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.shareButton = shareButton;
        this.artwork = artwork;
        this.container = container;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.countText = countText;
    }

    /**
     * Returns null until a subclass assigns the field.
     */
    public TrackItemVM getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(TrackItemVM viewModel);
}
