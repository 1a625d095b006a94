/*
 * Declares the base binding for a YouTube list item. It holds the thumbnail, channel icon, badge
 * image, two frames, an info layout and title and description texts, together with the item view
 * model, and a subclass binds them through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.youtube.YouTubeListItemVM;

public abstract class YouTubeListItemBinding extends ViewDataBinding  {

    /**
     * The thumbnail is a plain ImageView, while the channel icon and badge use the framework's
     * image view type.
     */
    public final ImageView thumbnail;
    public final AIMImageView channelIcon;
    public final AIMImageView badgeImage;
    public final FrameLayout thumbnailFrame;
    public final FrameLayout contentFrame;
    public final LinearLayout infoLayout;
    public final AimTextView titleText;
    public final AimTextView descriptionText;

    protected YouTubeListItemVM viewModel;

    /**
     * Every view argument is stored unchanged in the field of the same name.
     */
    protected YouTubeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView thumbnail, AIMImageView channelIcon, AIMImageView badgeImage
            , FrameLayout thumbnailFrame, FrameLayout contentFrame, LinearLayout infoLayout
            , AimTextView titleText, AimTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.channelIcon = channelIcon;
        this.badgeImage = badgeImage;
        this.thumbnailFrame = thumbnailFrame;
        this.contentFrame = contentFrame;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    /**
     * Implementations store the model and refresh the views from it.
     */
    public abstract void setViewModel(YouTubeListItemVM viewModel);

}
