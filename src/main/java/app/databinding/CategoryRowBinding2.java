/*
 * Binds one category row: a title, a thumbnail and a divider are styled from a CategoryRowVM, and
 * a tap on the frame toggles the view model. Setting the view model, or a change in the observed
 * Boolean LiveData, sets a bit in a dirty mask under the object lock and requests a rebind.
 * executeBindings later takes and clears the mask and updates only the views whose bits are set.
 * Bit 0x1 marks a LiveData change, 0x2 a new view model and 0x4 a full invalidation; only a full
 * invalidation also installs the click listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import app.ids.BR;
import app.notifications.NotificationTopicManager;
import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.adapter.categories.CategoryRowVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CategoryRowBinding2 extends CategoryRowBinding implements IndexedClickListener.ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Forwards frame clicks to onItemClick with index 1; it is created once here and attached only
   * when bit 0x4 is set.
   */
  private final View.OnClickListener mCallback1;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before the
   * first bind.
   */
  private long mDirtyFlags = -1L;

  public CategoryRowBinding2(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CategoryRowBinding2(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Declares one observable local field, slot 0, for the Boolean LiveData. In the array, index 0
    // is the row layout, 1 the frame, 2 the title, 3 the thumbnail and 4 the divider.
    super(bindingComponent, root, 1
        , (AIMImageView) bindings[3]
        , (View) bindings[4]
        , (LinearLayout) bindings[0]
        , (FrameLayout) bindings[1]
        , (AimTextView) bindings[2]
        );
    this.thumbnail.setTag(null);
    this.divider.setTag(null);
    this.rowLayout.setTag(null);
    this.frameLayout.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new IndexedClickListener(this, 1);
    // Schedules the first full bind; without it no view would get data until a setter ran.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, since 0x4 passes every mask checked in executeBindings (7, 6 and
      // 4), so any pending bits are covered.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingState((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoadingState(androidx.lifecycle.MutableLiveData<Boolean> LoadingState, int fieldId) {
    // Only a whole-value notification marks bit 0x1; returning true tells the framework a rebind
    // is needed.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onItemClick(final int index, final View view) {
    final CategoryRowVM vm = this.mViewModel;
    // vm != null
    final boolean vmJavaLangObjectNull = (vm != null);
    if (vmJavaLangObjectNull) {
      vm.toggle();
    }
  }

  @Override
  public void setViewModel(final CategoryRowVM ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the mask under the lock, so a flag raised while binding starts a new
      // pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final CategoryRowVM vm = this.mViewModel;
    int vmLoadingStateVisibility = 0;
    String vmTopicName = null;
    String vmStyleListSeparatorColor = null;
    Styles.Style vmStyle = null;
    Float vmStyleListTitleFontSize = null;
    String vmStyleListTitleTextColor = null;
    LiveData<Boolean> vmLoadingState = null;
    String vmPrimaryColorColor = null;
    ColorCode vmPrimaryColor = null;
    NotificationTopicManager.TopicItem vmTopic = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxLoadingState = false;

    // Topic, style and color are read only for 0x6, but the LiveData is re-read for any of the
    // three bits. Example: flags 0x1 alone skip the 0x6 block and only reset the thumbnail
    // visibility.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x6L) != 0) {
        if (vm != null) {
          // read vm.topic
          vmTopic = vm.getTopic();
          // read vm.style
          vmStyle = vm.getStyle();
          // read vm.primaryColor
          vmPrimaryColor = vm.getPrimaryColor();
        }

        if (vmTopic != null) {
          // read vm.topic.name
          vmTopicName = vmTopic.getName();
        }
        if (vmStyle != null) {
          // read vm.style.list_title_fontSize
          vmStyleListTitleFontSize = vmStyle.getListTitleFontSize();
          // read vm.style.list_title_textColor
          vmStyleListTitleTextColor = vmStyle.getListTitleTextColor();
          // read vm.style.list_separatorColor
          vmStyleListSeparatorColor = vmStyle.getListSeparatorColor();
        }
        if (vmPrimaryColor != null) {
          // read vm.primaryColor.color
          vmPrimaryColorColor = vmPrimaryColor.getColor();
        }
      }

      if (vm != null) {
        // read vm.loadingState
        vmLoadingState = vm.getChecked();
      }
      // Ties slot 0 to the current LiveData so its later changes reach onFieldChange with id 0; a
      // null model passes null here.
      updateLiveDataRegistration(0, vmLoadingState);

      // read androidx.databinding.ViewDataBinding.safeUnbox(vm.loadingState.getValue())
      androidxDatabindingViewDataBindingSafeUnboxLoadingState = ViewDataBinding.safeUnbox(
          vmLoadingState != null ? vmLoadingState.getValue() : null);

      if((dirtyFlags & 0x7L) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxLoadingState) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }

      // read androidx.databinding.ViewDataBinding.safeUnbox(vm.loadingState.getValue()) ? View.VISIBLE : View.INVISIBLE
      vmLoadingStateVisibility = androidxDatabindingViewDataBindingSafeUnboxLoadingState ? View.VISIBLE : View.INVISIBLE;
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      this.thumbnail.setVisibility(vmLoadingStateVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ImageViewBindings.setImageTintFromString(this.thumbnail, vmPrimaryColorColor);
      ColorBindingAdapters.setColorFromString(this.divider, vmStyleListSeparatorColor);
      ColorBindingAdapters.setTextColorFromString(this.titleText, vmStyleListTitleTextColor);
      TextViewBindings.setTextSizeSp(this.titleText, vmStyleListTitleFontSize);
      TextViewBindingAdapter.setText(this.titleText, vmTopicName);
    }
    // Setting a new view model alone does not reattach the listener; only a full invalidation
    // does.
    if ((dirtyFlags & 0x4L) != 0) {
      this.frameLayout.setOnClickListener(mCallback1);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any id other than viewModel returns false, so the caller knows the variable does not belong
    // to this layout.
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((CategoryRowVM) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
