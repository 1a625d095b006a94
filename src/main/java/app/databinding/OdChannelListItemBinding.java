/*
 * Holds direct, final references to the seven views of a channel list item (images, text, a
 * separator frame and an info layout) and a protected view model slot. The root view and binding
 * component go to ViewDataBinding, and a concrete subclass supplies how a view model is attached.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

public abstract class OdChannelListItemBinding extends ViewDataBinding {
  /**
   * The constructor does not set this field, so it stays null until a subclass assigns it.
   */
  protected ODChannelListItemViewVM mViewModel;

  public final AIMImageView logoImage;

  public final AIMImageView lockIcon;

  public final AIMImageView indicatorIcon;

  public final FrameLayout separator;

  public final LinearLayout infoLayout;

  public final AimTextView titleText;

  public final AimTextView descriptionText;

  protected OdChannelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageView logoImage, AIMImageView lockIcon, AIMImageView indicatorIcon,
      FrameLayout separator, LinearLayout infoLayout, AimTextView titleText,
      AimTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is final, so it is fixed once here from the constructor arguments.
    this.logoImage = logoImage;
    this.lockIcon = lockIcon;
    this.indicatorIcon = indicatorIcon;
    this.separator = separator;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  /**
   * Left abstract so each subclass decides how the view model is stored and applied to the views.
   */
  public abstract void setViewModel(ODChannelListItemViewVM viewModel);
}
