/*
 * Abstract binding for the default station selection screen. It keeps the progress container, the
 * stations container and the progress bar as final view fields, plus a lifecycle owner and a
 * DefaultStationSelectionFragmentVM that subclasses receive through setOwner and setViewModel.
 * Callers hold this type and set both variables, and the concrete subclass turns them into view
 * updates.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renvolia.templateapp.viewmodel.fragment.defaultstationselection.DefaultStationSelectionFragmentVM;

public abstract class DefaultStationSelectionFragmentBinding extends ViewDataBinding {
  public final FrameLayout progressContainer;

  public final RelativeLayout stationsContainer;

  public final ProgressBar progressBar;

  protected LifecycleOwner mLifecycleOwner;

  protected DefaultStationSelectionFragmentVM mViewModel;

  protected DefaultStationSelectionFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, FrameLayout progressContainer,
      RelativeLayout stationsContainer, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressContainer = progressContainer;
    this.stationsContainer = stationsContainer;
    this.progressBar = progressBar;
  }

  public abstract void setOwner(LifecycleOwner lifecycleOwner);

  public abstract void setViewModel(DefaultStationSelectionFragmentVM viewModel);
}
