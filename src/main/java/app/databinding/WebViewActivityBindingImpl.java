/*
 * Binds a WebViewActivityVM to the web view activity layout and drives two included child
 * bindings: the toolbar actions and the play bar. From the view model's toolbar VM it styles the
 * toolbar, sets its navigation description, menu colour and listener, and shows the title taken
 * from the toolbar's title LiveData. It also colours the play bar container and passes the play
 * bar its now-playing view model, primary colour and strings. Invalidation, pending checks and the
 * lifecycle owner are forwarded to both children. Each executeBindings pass ends by executing the
 * children after their new variables have been set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMAppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.core.viewmodel.view.playbar.TAPlayBarVM;
import com.renvolia.templateapp.viewmodel.activity.webview.WebViewActivityVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.ToolbarViewVM;
import com.renvolia.templateapp.viewmodel.view.toolbar.webview.WebViewToolbarViewVM;

import app.settings.model.ColorCode;
import app.nowplaying.NowPlayingViewModel;
import app.ui.bindings.TabBindingAdapter;
import app.ui.bindings.ToolbarBindingAdapters;

public class WebViewActivityBindingImpl extends WebViewActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven binding slots. The toolbar in slot 1 includes the actions layout as slot 3, and the
    // play bar container in slot 2 includes the play bar layout as slot 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[] {"toolbar_common_actions"}, new int[] {3}, new int[] {app.ids.LayoutIds.toolbar_common_actions});
    sIncludes.setIncludes(2, new String[] {"playbar"}, new int[] {4}, new int[] {app.ids.LayoutIds.playbar});
    sViewsWithIds = new SparseIntArray();
    // The app bar layout and the content container have no tags, so they are found by view id into
    // slots 5 and 6.
    sViewsWithIds.put(app.ids.ViewIds.toolbarLayout, 5);
    sViewsWithIds.put(app.ids.ViewIds.contentContainer, 6);
  }

  private final LinearLayout toolbarActionsContainer;

  private final LinearLayout playBarContainer;

  private final PlaybarBinding playBar;

  public WebViewActivityBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private WebViewActivityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Declares two local observable fields: slot 0 is the title LiveData and slot 1 is the toolbar
    // actions binding, matching the cases in onFieldChange.
    super(bindingComponent, root, 2
      , (AIMAppBarLayout) bindings[5]
      , (FrameLayout) bindings[6]
      , (AIMToolbar) bindings[1]
      , (ToolbarViewBinding) bindings[3]
      );
    this.toolbarActionsContainer = (LinearLayout) bindings[0];
    this.toolbarActionsContainer.setTag(null);
    this.playBarContainer = (LinearLayout) bindings[2];
    this.playBarContainer.setTag(null);
    this.playBar = (PlaybarBinding) bindings[4];
    // Attaching the included bindings as contained bindings ties their rebinds to this parent.
    setContainedBinding(this.playBar);
    this.toolbar.setTag(null);
    setContainedBinding(this.toolbarActions);
    this.setRootTag(root);
    // Marks everything dirty and, through the override below, invalidates both child bindings as
    // well.
    this.invalidateAll();
  }

  // bit 0: title, bit 1: toolbar actions binding, bit 2: view model, bit 3: invalidate all
  private long dirtyFlags = -1L;
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onChangeToolbarActions((ToolbarViewBinding) object, fieldId);
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Counts pending work in either child, so callers waiting for a settled layout also wait for
    // the toolbar actions and the play bar.
    if (toolbarActions.hasPendingBindings()) {
        return true;
    }
    if (playBar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 8L;
    }
    // Invalidates both children before requesting a rebind, so the next pass redraws them
    // completely.
    toolbarActions.invalidateAll();
    playBar.invalidateAll();
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      // Passes the owner down so that LiveData inside the included layouts follows the same
      // lifecycle as this binding.
      toolbarActions.setLifecycleOwner(lifecycleOwner);
      playBar.setLifecycleOwner(lifecycleOwner);
  }

      private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        // Only a whole-value change (BR._all) marks the title bit; other field ids return false.
        if (fieldId == app.ids.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
      private boolean onChangeToolbarActions(ToolbarViewBinding ToolbarActions, int fieldId) {
        // Sets bit 1 on a whole change of the child binding. No mask in executeBindings tests bit
        // 1 alone; the children are executed on every pass anyway.
        if (fieldId == app.ids.BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


  @Override
  public void setViewModel(WebViewActivityVM viewModel) {
      this.mViewModel = viewModel;
      synchronized(this) {
          // Bit 2 selects both the 0xd and the 0xc blocks, so a new view model restyles and
          // retitles everything.
          dirtyFlags |= 0x4L;
      }
      notifyPropertyChanged(app.ids.BR.viewModel);
      super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        // Copies and clears the flags under the lock, so bits set by other threads during the pass
        // survive for the next one.
        this.dirtyFlags = 0;
    }
    WebViewActivityVM viewModel = mViewModel;
    String viewModelTitleGetValue = null;
    String viewModelToolbarActionsColor = null;
    String viewModelToolbarActionsStylePrimaryBackgroundColor = null;
    TabBindingAdapter viewModelToolbarActionsClickListener = null;
    ToolbarViewVM viewModelToolbarActions = null;
    String viewModelStringsAccessBackButton = null;
    String viewModelStyleMenuTextColor = null;
    String viewModelStylePlayerBackgroundColor = null;
    ColorCode viewModelPlayBarColor = null;
    NowPlayingViewModel viewModelPlayBarNowPlayingVM = null;
    Languages.Language.Strings viewModelStrings = null;

    // Mask 0xd covers title, view model and invalidate all. Example: a title change sets only 0x1,
    // which passes here but fails both 0xc checks, so only the toolbar VM chain is walked to reach
    // the title and setTitle runs.
    if ((dirtyFlags & 0xdL) != 0) {
        WebViewToolbarViewVM viewModelWebViewToolbar = null;
        if (viewModel != null) {
            // Every lookup is null-guarded, so a missing view model leaves all values null and the
            // toolbar is bound with nulls.
            viewModelWebViewToolbar = viewModel.getToolbarVM();
        }
        if (viewModelWebViewToolbar != null) {
            viewModelToolbarActions = viewModelWebViewToolbar.getViewModel();
        }
        // The colours, style and click listener depend only on the view model, so a title-only
        // change skips them.
        if ((dirtyFlags & 0xcL) != 0) {
            ColorCode viewModelToolbarActionsColorCode = null;
            Styles.Style viewModelToolbarActionsStyle = null;
            if (viewModelToolbarActions != null) {
                viewModelToolbarActionsColorCode = viewModelToolbarActions.getPrimaryColor();
                viewModelToolbarActionsStyle = viewModelToolbarActions.getStyle();
                viewModelToolbarActionsClickListener = viewModelToolbarActions.getToolbarListener();
            }
            if (viewModelToolbarActionsColorCode != null) {
                viewModelToolbarActionsColor = viewModelToolbarActionsColorCode.getColor();
            }
            if (viewModelToolbarActionsStyle != null) {
                viewModelToolbarActionsStylePrimaryBackgroundColor = viewModelToolbarActionsStyle.getPrimaryBackgroundColor();
            }
        }
        LiveData viewModelToolbarActionsTitle = null;
        if (viewModelToolbarActions != null) {
            viewModelToolbarActionsTitle = viewModelToolbarActions.getTitleLiveData();
        }

        // Re-points observer slot 0 at the current toolbar's title LiveData, so later title
        // changes come back through onChangeTitle.
        updateLiveDataRegistration(0, viewModelToolbarActionsTitle);

        if (viewModelToolbarActionsTitle != null) {
            viewModelTitleGetValue = (String) viewModelToolbarActionsTitle.getValue();
        }
        // The play bar values, strings and style are read only for a view model change or a full
        // pass.
        if ((dirtyFlags & 0xcL) != 0) {
            TAPlayBarVM viewModelPlayBar = null;
            Styles.Style viewModelStyle = null;
            if (viewModel != null) {
                viewModelPlayBar = viewModel.getPlayBarVM();
                viewModelStrings = viewModel.getStrings();
                viewModelStyle = viewModel.getStyle();
            }
            if (viewModelPlayBar != null) {
                viewModelPlayBarColor = viewModelPlayBar.getPrimaryColor();
                viewModelPlayBarNowPlayingVM = viewModelPlayBar.getViewModel();
            }
            if (viewModelStrings != null) {
                viewModelStringsAccessBackButton = viewModelStrings.getAccess_back_button();
            }
            if (viewModelStyle != null) {
                viewModelStylePlayerBackgroundColor = viewModelStyle.getPlayerBackgroundColor();
                viewModelStyleMenuTextColor = viewModelStyle.getMenuTextColor();
            }
        }
    }
    // Every value applied in this block is read inside the earlier 0xc block, which lies within
    // 0xd, so both always run together.
    if ((dirtyFlags & 0xcL) != 0) {
        ColorBindingAdapters.setBackgroundColor(this.playBarContainer, viewModelStylePlayerBackgroundColor);
        // Setting the play bar's variables here, before executeBindingsOn(playBar) below, lets the
        // child bind them in this same pass.
        this.playBar.setViewModel(viewModelPlayBarNowPlayingVM);
        this.playBar.setPrimaryColor(viewModelPlayBarColor);
        this.playBar.setStrings(viewModelStrings);
        ColorBindingAdapters.setBackgroundColor(this.toolbar, viewModelToolbarActionsStylePrimaryBackgroundColor);
        this.toolbar.setNavigationContentDescription(viewModelStringsAccessBackButton);
        ToolbarBindingAdapters.setMenuTextColor(this.toolbar, viewModelStyleMenuTextColor);
        ToolbarBindingAdapters.setupToolbar(this.toolbar, null, viewModelToolbarActionsColor, Boolean.TRUE, viewModelToolbarActionsClickListener);
        this.toolbarActions.setViewModel(viewModelToolbarActions);
    }
    // The title updates on a title change as well as on view model and full passes.
    if ((dirtyFlags & 0xdL) != 0) {
        this.toolbar.setTitle(viewModelTitleGetValue);
    }
    // Runs the children last, after this pass has pushed their new variables, so they never bind
    // stale values.
    executeBindingsOn(this.toolbarActions);
    executeBindingsOn(this.playBar);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // viewModel is the only variable this binding accepts; any other id returns false.
    boolean variableSet = true;
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((WebViewActivityVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
