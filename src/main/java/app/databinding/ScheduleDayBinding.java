/*
 * Binds a schedule day screen to a ScheduleDayFragmentVM and a lifecycle owner. Either setter
 * records its bit and requests a rebind. executeBindings then makes one call to setEmptyStateItems
 * on the episode list. That call passes the view model's feature, episodes and empty-state
 * callback, the empty_state drawable id and the lifecycle owner. Every dirty bit leads to that
 * same call, so any change rebinds the whole list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.core.schedule.Episode;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.view.view.EmptyStateScheduleEpisodesRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.schedule.scheduleday.ScheduleDayFragmentVM;

import app.ids.BR;
import app.R;
import app.home.sections.EmptyStateBindingsKt;
import app.home.sections.EmptyStateCallback;

import java.util.List;

public class ScheduleDayBinding extends ScheduleDayFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views

  private final LinearLayout container;

  private final EmptyStateScheduleEpisodesRecyclerView episodesList;

  // bit 0: lifecycleOwnerField, bit 1: viewModel, bit 2: full rebind
  private long dirtyFlags = -1L;

  public ScheduleDayBinding(DataBindingComponent bindingComponent,
      View root) {
    // Two tagged views are mapped: index 0 is the root container and index 1 is the episode list.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ScheduleDayBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 0: no observable fields are registered, so onFieldChange never marks
    // anything dirty.
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.episodesList = (EmptyStateScheduleEpisodesRecyclerView) bindings[1];
    this.episodesList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 2 alone is enough, since every check in executeBindings uses the mask 0x7.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwnerField(androidx.lifecycle.LifecycleOwner LifecycleOwnerField) {
    // Setting the owner also reruns the list binding, because bit 0 is part of the 0x7 mask.
    this.mLifecycleOwnerField = LifecycleOwnerField;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lifecycleOwnerField);
    super.requestRebind();
  }

  @Override
  public void setViewModel(ScheduleDayFragmentVM viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing under the lock means that a setter running during binding schedules a
    // fresh pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List<Episode> viewModelEpisodes = null;
    int emptyStateEmptyState = 0;
    androidx.lifecycle.LifecycleOwner lifecycleOwnerField = mLifecycleOwnerField;
    ScheduleDayFragmentVM viewModel = mViewModel;
    // viewModel.emptyStateCallback
    EmptyStateCallback viewModelEmptyStateCallback = null;
    // viewModel.feature
    Startup.Station.Feature viewModelFeature = null;

    if ((dirtyFlags & 0x7L) != 0) {
        // The drawable id is set only when something is dirty; otherwise it stays 0 and goes
        // unused.
        emptyStateEmptyState = R.drawable.empty_state;
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // With a null view model, the feature, episodes and callback stay null, and
        // setEmptyStateItems receives null for all three.
        if (viewModel != null) {
          // read viewModel.emptyStateCallback
          viewModelEmptyStateCallback = viewModel.getEmptyStateCallback();
          // read viewModel.episodes
          viewModelEpisodes = viewModel.getEpisodes();
          // read viewModel.feature
          viewModelFeature = viewModel.getFeature();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      EmptyStateBindingsKt.setEmptyStateItems(this.episodesList, viewModelFeature, viewModelEpisodes, emptyStateEmptyState, lifecycleOwnerField, viewModelEmptyStateCallback);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any id other than lifecycleOwnerField and viewModel.
    boolean variableSet = true;
    if (app.ids.BR.lifecycleOwnerField == variableId) {
      setLifecycleOwnerField((androidx.lifecycle.LifecycleOwner) variable);
    } else if (app.ids.BR.viewModel == variableId) {
      setViewModel((ScheduleDayFragmentVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
