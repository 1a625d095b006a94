/*
 * Binds the default station selection screen to its view model. The toolbar gets colours, title,
 * back-button description, elevation and navigation, and the app bar can be hidden while busy.
 * Setters and the LiveData callback set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views they cover. Whether
 * the screen came from startup decides the elevation and whether the busy state is observed at
 * all.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.defaultstationselection.DefaultStationSelectionActivityVM;

import app.ids.BR;
import app.ids.Dimens;
import app.ids.ViewIds;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ToolbarBindingAdapters;

public class DefaultStationSelectionBinding2 extends DefaultStationSelectionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  @Nullable
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    // Gives the fragment container's id binding slot 3, so mapBindings finds that view by id.
    VIEWS_WITH_IDS.put(ViewIds.fragmentContainer, 3);
  }

  // views
  @NonNull
  private final LinearLayout rootLayout;
  // runtime
  // dirty bits: 0x1 busy state, 0x2 view model, 0x4 full rebind
  private long dirtyFlags = -1L;

  public DefaultStationSelectionBinding2(@Nullable final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Collects the four views into an array by slot: 0 the root layout, 1 the app bar, 2 the
    // toolbar and 3 the fragment container.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  private DefaultStationSelectionBinding2(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[3]
        , (AIMToolbar) bindings[2]
    );
    // Clears the tags mapBindings used to find these views. invalidateAll then replaces the
    // initial flag value with bit 0x4 and schedules the first full bind.
    this.appBarLayout.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Handles slot 0, which executeBindings registers to the view model's busy-state LiveData. A
   * whole-value change sets bit 0x1, and returning true lets the library schedule a rebind.
   */
  private boolean onChangeIsBackVisible(MutableLiveData<Boolean> data, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because every primary mask tested in executeBindings includes
      // 0x4, so this bit alone refreshes everything.
      dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeIsBackVisible((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable DefaultStationSelectionActivityVM DefaultStationSelectionActivityVM) {
    // Bit 0x2 makes the next pass re-read all view model values; the property notification comes
    // before the rebind request.
    this.viewModel = DefaultStationSelectionActivityVM;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Taking and clearing the bits under the setters' lock means a change during binding sets
      // fresh bits and causes another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    // localize model
    DefaultStationSelectionActivityVM vm = this.viewModel;
    // Bits 0x1, 0x2 and 0x4 affect the app bar; the narrower mask 6 (view model or full rebind)
    // covers the toolbar values.
    long vmOrBusyDirty = dirtyFlags & 7L;
    int appBarVisibility = 0;
    boolean fromStartup;
    boolean showNavigation;
    String access_back_button;
    String defaultStationTitle;
    String styleMenuTextColor;
    TabBindingAdapter navigationListener;
    String stylePrimaryBackgroundColor;
    if (vmOrBusyDirty != 0L) {
      if ((dirtyFlags & 6L) != 0L) {
        Languages.Language.Strings strings;
        Startup.UserSelectDefaultStationDefinition defaultStationDefinition;
        Styles.Style style;
        // With no view model every toolbar value becomes null, and the toolbar adapters receive
        // those nulls.
        if (vm != null) {
          strings = vm.getStrings();
          defaultStationDefinition = vm.getDefaultStationDefinition();
          style = vm.getStyle();
          navigationListener = vm.getNavigationListener();
        } else {
          strings = null;
          defaultStationDefinition = null;
          style = null;
          navigationListener = null;
        }
        access_back_button = strings != null ? strings.getAccess_back_button() : null;
        defaultStationTitle = defaultStationDefinition != null ? defaultStationDefinition.getTitle() : null;
        if (style != null) {
          stylePrimaryBackgroundColor = style.getPrimaryBackgroundColor();
          styleMenuTextColor = style.getMenuTextColor();
        } else {
          styleMenuTextColor = null;
          stylePrimaryBackgroundColor = null;
        }
      } else {
        access_back_button = null;
        defaultStationTitle = null;
        styleMenuTextColor = null;
        navigationListener = null;
        stylePrimaryBackgroundColor = null;
      }
      // fromStartup is read whenever any bit is set, even on a busy-only pass, because it gates
      // the busy handling below.
      if (vm != null) {
        fromStartup = vm.getFromStartup();
      } else {
        fromStartup = false;
      }
      if (vmOrBusyDirty != 0L) {
        // Derived bit 0x40 marks the startup path and is the only route to reading and observing
        // the busy LiveData; 0x20 marks the other path.
        if (fromStartup) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
      if ((dirtyFlags & 6L) != 0L) {
        // Derived bits that choose the elevation dimension, 0x100 for startup and 0x80 otherwise,
        // so only one resource is loaded.
        if (fromStartup) {
          dirtyFlags |= 0x100L;
        } else {
          dirtyFlags |= 0x80L;
        }
      }
      showNavigation = (dirtyFlags & 6L) != 0L ? !fromStartup : false;
    } else {
      showNavigation = false;
      fromStartup = false;
      access_back_button = null;
      defaultStationTitle = null;
      styleMenuTextColor = null;
      navigationListener = null;
      stylePrimaryBackgroundColor = null;
    }
    boolean isBusy;
    // On the startup path, slot 0 is registered to the busy LiveData. A null LiveData or a null
    // value unboxes to false.
    if ((0x40L & dirtyFlags) != 0L) {
      LiveData data;
      if (vm != null) {
        data = vm.getBusyState();
      } else {
        data = null;
      }
      updateLiveDataRegistration(0, data);
      isBusy = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
    } else {
      isBusy = false;
    }
    float toolbarElevation = 0.0F;
    float startupElevation;
    if ((0x100L & dirtyFlags) != 0L) {
      int startupElevationId = Dimens.toolbarElevationStartup;
      startupElevation = getRoot().getContext().getResources().getDimension(startupElevationId);
    } else {
      startupElevation = 0.0F;
    }
    float defaultElevation;
    if ((0x80L & dirtyFlags) != 0L) {
      int defaultElevationId = Dimens.toolbarElevation;
      defaultElevation = getRoot().getContext().getResources().getDimension(defaultElevationId);
    } else {
      defaultElevation = 0.0F;
    }
    long appBarDirty = dirtyFlags & 7L;
    if (appBarDirty != 0L) {
      // the busy state only hides the app bar when opened from startup
      if (!fromStartup) {
        isBusy = false;
      }
      if (appBarDirty != 0L) {
        dirtyFlags |= isBusy ? 16L : 8L;
      }
      // Example: opened from startup while busy gives 8 (GONE). Busy but not from startup, or not
      // busy, keeps 0 (VISIBLE).
      if (isBusy) {
        appBarVisibility = 8;
      }
    }
    long toolbarDirty = dirtyFlags & 6L;
    if (toolbarDirty != 0L) {
      // Example: fromStartup true uses the toolbarElevationStartup dimension in pixels; false uses
      // toolbarElevation.
      toolbarElevation = fromStartup ? startupElevation : defaultElevation;
    }
    if ((dirtyFlags & 7L) != 0L) {
      // Any of bits 0x1, 0x2 or 0x4 reaches here, so a busy change alone updates visibility
      // without touching the toolbar.
      this.appBarLayout.setVisibility(appBarVisibility);
    }
    if (toolbarDirty != 0L) {
      // On a busy-only pass the toolbar values were left null above, and this block is skipped so
      // those nulls are never written.
      ColorBindingAdapters.setBackgroundColor(this.toolbar, stylePrimaryBackgroundColor);
      this.toolbar.setNavigationContentDescription(access_back_button);
      this.toolbar.setTitle(defaultStationTitle);
      ToolbarBindingAdapters.setElevation(this.toolbar, toolbarElevation);
      ToolbarBindingAdapters.setMenuTextColor(this.toolbar, styleMenuTextColor);
      ToolbarBindingAdapters.setNavigation(this.toolbar, null, null, showNavigation, navigationListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable is accepted. Other ids return false, and a wrongly typed value
    // fails the cast.
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((DefaultStationSelectionActivityVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
