/*
 * Abstract binding base for a progress screen layout. It holds the container, progress bar and
 * title text views passed in by a concrete subclass, along with the StartupPresenter variable that
 * the subclass's setViewModel stores and binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.startup2.StartupPresenter;

public abstract class ProgressBinding extends ViewDataBinding {

  public final RelativeLayout container;

  public final ProgressBar progressBar;

  public final TextView titleText;

  /**
   * Null until a subclass's setViewModel stores a value.
   */
  protected StartupPresenter mViewModel;

  protected ProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ProgressBar progressBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(StartupPresenter viewModel);
}
