package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

public abstract class YouTubeDetailBinding extends ViewDataBinding {
  public final ProgressBar progressBar;

  public final AimTextView titleView;

  public final AimTextView subtitleView;

  public final AimTextView durationView;

  protected YouTubeDetailFragmentVM viewModel;

  protected androidx.fragment.app.FragmentManager fragment;

  protected YouTubeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, AimTextView titleView, AimTextView subtitleView,
      AimTextView durationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
  }

  public abstract void setViewModel(YouTubeDetailFragmentVM viewModel);

  public abstract void setFragment(androidx.fragment.app.FragmentManager fragment);
}
