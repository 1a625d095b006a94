/*
 * Abstract binding base for a track list row. It exposes the action and menu buttons, the logo
 * image, two layouts and four text views supplied by a concrete subclass. It also keeps the
 * TrackItemVM item, which getItem reads and the subclass's setItem sets.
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

public abstract class TrackItemBinding6 extends ViewDataBinding {

  public final AIMImageButton actionButton;

  public final ImageButton menuButton;

  public final ImageView logoImage;

  public final RelativeLayout container;

  public final LinearLayout innerLayout;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView durationText;

  public final AimTextView timeText;

  /**
   * Stays null until a subclass's setItem stores a value; getItem returns whatever was stored
   * last.
   */
  protected TrackItemVM mItem;

  protected TrackItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageButton actionButton, ImageButton menuButton, ImageView logoImage,
      RelativeLayout container, LinearLayout innerLayout, AimTextView titleText,
      AimTextView subtitleText, AimTextView durationText, AimTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.menuButton = menuButton;
    this.logoImage = logoImage;
    this.container = container;
    this.innerLayout = innerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.timeText = timeText;
  }

  public TrackItemVM getItem() {
    return mItem;
  }

  public abstract void setItem(TrackItemVM item);
}
