/*
 * Binds the login web view layout to a LoginViewModel. Setting the view model, or a change in its
 * version live data, sets dirty bits, and requestRebind schedules executeBindings. That pass gives
 * the web view a LoginCallback and puts the version in its text view. The bits are 0x1 for the
 * version live data, 0x2 for the view model and 0x4 for a full invalidation. mDirtyFlags is read
 * and cleared under the lock, so a change that arrives during a pass is kept for the next one.
 */
package loginbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.renvolia.templateapp.ninessologin.view.view.LoginWebView;

import app.ids.BR;
import databinding.LoginWebViewBinding;
import login2.LoginViewModel;
import loginflow.LoginCallback;

@SuppressWarnings("all")
public class ActivityLoginWebViewBinding extends LoginWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout mboundView0;

  public ActivityLoginWebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root holds three views, mapped into bindings in this order: the frame layout, the web
    // view and the version text.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityLoginWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The one observed field is the version live data, which executeBindings registers as local
    // field 0.
    super(bindingComponent, root, 1
        , (LoginWebView) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.loginWebView.setTag(null);
    this.versionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The 0x4 bit alone makes the next pass run every branch, because it falls inside both the
      // 0x6 and 0x7 masks.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((LoginViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Any change of the version live data arrives here as field 0 with BR._all. It sets 0x1,
        // which refreshes only the text.
        if (fieldId == BR._all) {
          synchronized(this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LoginViewModel viewModel = mViewModel;
    String version = null;
    LoginCallback callback = null;

    if ((dirtyFlags & 0x7L) != 0) {
      // Example: when only the version changed (0x1), 0x1 & 0x6 is zero, so the callback is not
      // rebuilt and the web view keeps its old one.
      if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
        callback = new LoginCallback(viewModel.getStateListener());
      }
      LiveData<String> versionLiveData = viewModel != null ? viewModel.getVersionLiveData() : null;
      // Registering again on each pass moves the observation to the current view model's live
      // data, or drops it when there is no view model.
      updateLiveDataRegistration(0, versionLiveData);
      if (versionLiveData != null) {
        version = versionLiveData.getValue();
      }
    }
    if ((dirtyFlags & 0x6L) != 0 && callback != null) {
      this.loginWebView.setCallback(callback);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.versionText, version);
    }
  }
}
