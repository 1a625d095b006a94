/*
 * Declares the abstract binding for a YouTube detail pager layout with a single ViewPager2. It
 * also holds bindable fragment and view model fields that a concrete subclass receives through
 * setFragment and setVm.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM;

public abstract class YouTubePagerBinding extends ViewDataBinding {

  @NonNull
  public final ViewPager2 pager;
  @Bindable
  protected Fragment fragment;
  @Bindable
  protected YouTubeDetailPagerFragmentVM vm;

  /**
   * Only the pager view is passed in here; the fragment and view model arrive later through the
   * setters.
   */
  protected YouTubePagerBinding(@Nullable final Object bindingComponent, @NonNull final View root,
      final int localFieldCount, final ViewPager2 pager) {
    super(bindingComponent, root, localFieldCount);
    this.pager = pager;
  }

  public abstract void setFragment(@Nullable Fragment fragment);

  public abstract void setVm(@Nullable YouTubeDetailPagerFragmentVM vm);
}
