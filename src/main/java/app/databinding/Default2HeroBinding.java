/*
 * Abstract data-binding base for a hero layout made of a background image, a logo image, an
 * aspect-ratio frame and a horizontal options view. The constructor forwards the binding
 * component, root and observable-field count to ViewDataBinding and stores the four views as final
 * public fields; mViewModel is protected so a subclass can hold the Default2VM it receives.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.view.view.HomeHeroOptionsHorizontal;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM;

public abstract class Default2HeroBinding extends ViewDataBinding {
  protected Default2VM mViewModel;

  public final AIMImageView backgroundImage;

  public final AIMImageView logoImage;

  public final AIMAspectRatioFrameLayout frameLayout;

  public final HomeHeroOptionsHorizontal optionsView;

  protected Default2HeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AIMImageView backgroundImage, AIMImageView logoImage,
      AIMAspectRatioFrameLayout frameLayout, HomeHeroOptionsHorizontal optionsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.logoImage = logoImage;
    this.frameLayout = frameLayout;
    this.optionsView = optionsView;
  }

  /**
   * This base never assigns mViewModel; each concrete binding must implement this.
   */
  public abstract void setViewModel(Default2VM viewModel);
}
