package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.od.odchannelitem.ODChannelListItemViewVM;

public abstract class OdChannelListItemBinding extends ViewDataBinding {
  protected ODChannelListItemViewVM mViewModel;

  public final AIMImageView logoImage;

  public final AIMImageView channelImage;

  public final AIMImageView backgroundImage;

  public final FrameLayout imageLayout;

  public final LinearLayout infoLayout;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  protected OdChannelListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageView logoImage, AIMImageView channelImage, AIMImageView backgroundImage,
      FrameLayout imageLayout, LinearLayout infoLayout, AimTextView titleText,
      AimTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.channelImage = channelImage;
    this.backgroundImage = backgroundImage;
    this.imageLayout = imageLayout;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setViewModel(ODChannelListItemViewVM viewModel);
}
