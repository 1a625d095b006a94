/*
 * Abstract base for one episode row binding. It stores the nine row views, passed in already cast
 * by the concrete binding, and the row's ScheduleEpisodeListItemVM. The concrete binding
 * implements setViewModel and writes the views from that view model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMHorizontalProgressPanel;
import com.renvolia.framework.mvvvm.view.AIMImageButton;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.schedule.ScheduleEpisodeListItemVM;

/** Binding of schedule_episode_item: one episode row of a day's schedule. */
public abstract class ScheduleEpisodeListItemBinding extends ViewDataBinding {

  public final AIMImageButton playButton;

  public final AIMImageView thumbnail;

  public final FrameLayout frame;

  public final RelativeLayout row;

  public final LinearLayout content;

  public final AIMHorizontalProgressPanel progressPanel;

  public final AimTextView titleText;

  public final AimTextView subtitleText;

  public final AimTextView durationText;

  /**
   * This is null until a view model is set, and the concrete binding reads it when binding.
   */
  @Nullable
  protected ScheduleEpisodeListItemVM viewModel;

  /**
   * The views arrive already cast from the concrete binding's bindings array, and localFieldCount
   * is passed on unchanged to ViewDataBinding.
   */
  protected ScheduleEpisodeListItemBinding(Object bindingComponent, View root, int localFieldCount,
      AIMImageButton playButton, AIMImageView thumbnail, FrameLayout frame, RelativeLayout row,
      LinearLayout content, AIMHorizontalProgressPanel progressPanel, AimTextView titleText,
      AimTextView subtitleText, AimTextView durationText) {
    super(bindingComponent, root, localFieldCount);
    this.playButton = playButton;
    this.thumbnail = thumbnail;
    this.frame = frame;
    this.row = row;
    this.content = content;
    this.progressPanel = progressPanel;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
  }

  public abstract void setViewModel(@Nullable ScheduleEpisodeListItemVM viewModel);

  /**
   * Returns the stored view model, which may be null.
   */
  @Nullable
  public ScheduleEpisodeListItemVM getViewModel() {
    return viewModel;
  }
}
