/*
 * Gives typed, fixed references to the views of one list item layout and keeps the ODListItemVM
 * bound to it. A concrete subclass passes the inflated views to the constructor, which hands the
 * binding machinery its state before storing them. setViewModel is left to that subclass, while
 * getViewModel reads back the shared mViewModel field.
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

public abstract class ODListItemBinding extends ViewDataBinding {
  /**
   * Stays null until a subclass assigns it, so callers of getViewModel must handle null before the
   * first bind.
   */
  protected ODListItemVM mViewModel;

  /**
   * Each view field is public and final, so callers can reach the view directly, but the reference
   * cannot be swapped after construction.
   */
  public final AIMPlayAndProgressButton playButton;

  public final ImageButton moreButton;

  public final AIMImageView artworkImage;

  public final AIMImageView thumbnailImage;

  public final AIMImageView badgeImage;

  public final ImageView iconImage;

  public final FrameLayout progressFrame;

  public final RelativeLayout overlayLayout;

  public final RelativeLayout infoLayout;

  public final FrameLayout downloadFrame;

  public final RelativeLayout actionLayout;

  public final AIMVerticalProgressPanel verticalProgress;

  public final AIMHorizontalProgressPanel horizontalProgress;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  protected ODListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMPlayAndProgressButton playButton, ImageButton moreButton, AIMImageView artworkImage,
      AIMImageView thumbnailImage, AIMImageView badgeImage, ImageView iconImage,
      FrameLayout progressFrame, RelativeLayout overlayLayout, RelativeLayout infoLayout,
      FrameLayout downloadFrame, RelativeLayout actionLayout,
      AIMVerticalProgressPanel verticalProgress, AIMHorizontalProgressPanel horizontalProgress,
      AimTextView titleText, AimTextView subtitleText) {
    // ViewDataBinding takes the binding component, root view and the count of locally observed
    // fields it tracks for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.playButton = playButton;
    this.moreButton = moreButton;
    this.artworkImage = artworkImage;
    this.thumbnailImage = thumbnailImage;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.progressFrame = progressFrame;
    this.overlayLayout = overlayLayout;
    this.infoLayout = infoLayout;
    this.downloadFrame = downloadFrame;
    this.actionLayout = actionLayout;
    this.verticalProgress = verticalProgress;
    this.horizontalProgress = horizontalProgress;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the field as is, with no check or lazy creation.
   */
  public ODListItemVM getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses decide how a new model is stored and applied to the views.
   */
  public abstract void setViewModel(ODListItemVM viewModel);
}
