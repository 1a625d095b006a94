/*
 * Abstract binding for an on-demand channel list row. It exposes the logo, the thumbnail, the
 * container and the title and subtitle text views as final fields, and holds an
 * ODChannelListItemViewVM that a subclass receives through setViewModel to fill those views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

public abstract class ODChannelListItemViewBinding extends ViewDataBinding {
  public final ImageView logo;

  public final AIMImageView thumbnail;

  public final RelativeLayout container;

  public final AimTextView title;

  public final AimTextView subtitle;

  /**
   * Stays null until the subclass's setViewModel assigns it.
   */
  protected ODChannelListItemViewVM mViewModel;

  protected ODChannelListItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView logo, AIMImageView thumbnail,
      RelativeLayout container, AimTextView title,
      AimTextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.thumbnail = thumbnail;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(ODChannelListItemViewVM viewModel);
}
