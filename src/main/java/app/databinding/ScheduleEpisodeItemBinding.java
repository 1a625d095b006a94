/*
 * Declares the abstract binding for one schedule episode row, with an image and two text views. It
 * also holds a bindable episode view model that a concrete subclass writes to those views when
 * setVm is called.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;

public abstract class ScheduleEpisodeItemBinding extends ViewDataBinding {

  @NonNull
  public final AIMImageView imageView;
  @NonNull
  public final AimTextView titleView;
  @NonNull
  public final AimTextView subtitleView;
  @Bindable
  protected VeltaRioScheduleEpisodeVM vm;

  /**
   * Takes the three views the subclass has located; as final non-null fields they stay fixed for
   * the life of the binding.
   */
  protected ScheduleEpisodeItemBinding(@Nullable final Object bindingComponent,
      @NonNull final View root, final int localFieldCount, final AIMImageView imageView,
      final AimTextView titleView, final AimTextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setVm(@Nullable VeltaRioScheduleEpisodeVM vm);
}
