/*
 * Holds the progress bar and three text views of a YouTubeDetailFragmentVM layout, plus the view
 * model and a FragmentManager, as the base a concrete binding extends. Both setters are abstract.
 * The getters return whatever the subclass stored, which is null until the matching setter runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

public abstract class YouTubeDetailBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final AimTextView titleText;

  public final AimTextView bodyText;

  public final AimTextView dateText;

  protected YouTubeDetailFragmentVM viewModel;

  /**
   * Typed as FragmentManager despite its name; it is filled by the subclass through setFragment.
   */
  protected androidx.fragment.app.FragmentManager fragment;

  protected YouTubeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, AimTextView titleText, AimTextView bodyText,
      AimTextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
  }

  public YouTubeDetailFragmentVM getViewModel() {
    return viewModel;
  }

  public androidx.fragment.app.FragmentManager getFragment() {
    return fragment;
  }

  public abstract void setViewModel(YouTubeDetailFragmentVM viewModel);

  public abstract void setFragment(androidx.fragment.app.FragmentManager fragment);
}
