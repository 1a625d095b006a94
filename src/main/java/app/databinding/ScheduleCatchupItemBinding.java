/*
 * Declares the base binding for a catch-up schedule list item. It exposes the item's thumbnail,
 * its layouts, a play-and-progress button, a progress panel and title and subtitle texts as public
 * final fields for a subclass to fill from its view model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleCatchupListItemVM;

public abstract class ScheduleCatchupItemBinding extends ViewDataBinding  {

    public final ImageView thumbnail;
    public final FrameLayout frame;
    public final RelativeLayout container;
    public final LinearLayout infoLayout;
    public final AIMPlayAndProgressButton playButton;
    public final AIMHorizontalProgressPanel progressPanel;
    public final AimTextView titleText;
    public final AimTextView subtitleText;

    /**
     * Set by the subclass's setViewModel, and there is no getter here.
     */
    protected ScheduleCatchupListItemVM viewModel;

    /**
     * Stores each view in the field of the same name, with the field count passed on to
     * ViewDataBinding unchanged.
     */
    protected ScheduleCatchupItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView thumbnail, FrameLayout frame, RelativeLayout container
            , LinearLayout infoLayout, AIMPlayAndProgressButton playButton, AIMHorizontalProgressPanel progressPanel
            , AimTextView titleText, AimTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.frame = frame;
        this.container = container;
        this.infoLayout = infoLayout;
        this.playButton = playButton;
        this.progressPanel = progressPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations store the item view model and schedule the views to be rebound.
     */
    public abstract void setViewModel(ScheduleCatchupListItemVM viewModel);

}
