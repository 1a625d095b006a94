/*
 * Abstract holder for one Od list row. Its constructor stores fifteen view references once each:
 * the play and action buttons, the images, the containers, two progress panels and two texts. It
 * hands the binding component, root view and observed-field count to the base class. The row's
 * view model lives in a protected field. Concrete subclasses assign it in setViewModel, and
 * getViewModel reads it back.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AIMVerticalProgressPanel;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.od.ODListItemVM;

public abstract class OdListItemBinding extends ViewDataBinding {
    public final AIMPlayAndProgressButton playButton;
    public final ImageButton actionButton;
    public final AIMImageView thumbnail;
    public final AIMImageView icon;
    public final AIMImageView overlay;
    public final ImageView indicator;
    public final FrameLayout progressContainer;
    public final RelativeLayout leftContainer;
    public final RelativeLayout rightContainer;
    public final FrameLayout frame;
    public final RelativeLayout contentContainer;
    public final AIMVerticalProgressPanel verticalProgress;
    public final AIMHorizontalProgressPanel horizontalProgress;
    public final AimTextView titleText;
    public final AimTextView subtitleText;
    protected ODListItemVM mViewModel;

    /**
     * Each view argument is kept as given in a final field, so callers see the same instances for
     * the binding's whole lifetime. The local field count tells the base class how many observable
     * sources it may track.
     */
    protected OdListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AIMPlayAndProgressButton playButton, ImageButton actionButton, AIMImageView thumbnail, AIMImageView icon, AIMImageView overlay, ImageView indicator, FrameLayout progressContainer, RelativeLayout leftContainer, RelativeLayout rightContainer, FrameLayout frame, RelativeLayout contentContainer, AIMVerticalProgressPanel verticalProgress, AIMHorizontalProgressPanel horizontalProgress, AimTextView titleText, AimTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playButton = playButton;
        this.actionButton = actionButton;
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.overlay = overlay;
        this.indicator = indicator;
        this.progressContainer = progressContainer;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.frame = frame;
        this.contentContainer = contentContainer;
        this.verticalProgress = verticalProgress;
        this.horizontalProgress = horizontalProgress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns whatever a subclass last stored in mViewModel, which stays null until a subclass
     * assigns it.
     */
    public ODListItemVM getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(ODListItemVM viewModel);
}
