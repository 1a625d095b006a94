/*
 * Binds the categories layout to a CategoriesFragmentVM. Each setter records which input changed
 * as a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock, reads the view model's style, push-notification text, topics and
 * listener, and writes only the view groups whose inputs changed. Colours, font size and title
 * text depend on the view model alone, while the topic list also depends on the lifecycle owner.
 * The lock guards only the flag word; view writes happen outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.home.sections.FavouritesListener;
import app.home.sections.TopicsBinder;
import app.ids.BR;
import app.notifications.NotificationTopicManager;
import app.ui.bindings.TextViewBindings;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.startup.Startup;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.view.view.CategoriesRecyclerView;
import com.renvolia.templateapp.viewmodel.fragment.categories.CategoriesFragmentVM;
import androidx.databinding.adapters.TextViewBindingAdapter;

import java.util.List;

public class CategoriesFragmentBindingImpl extends CategoriesFragmentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Both are null, so there are no included layouts and no views looked up by ID; mapBindings
    // finds every bound view through its tag.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Root LinearLayout in slot 0 of the mapped views; it receives the secondary background colour.
   */
  private final LinearLayout mboundView0;

  // pending changes, one bit per flag in the mapping at the end of the class
  private long mDirtyFlags = -1L;

  public CategoriesFragmentBindingImpl(final DataBindingComponent bindingComponent,
      final View root) {
    // Maps four view slots: 0 is the root, 1 the title text, 2 the header and 3 the recycler. The
    // private constructor casts each slot to its type.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CategoriesFragmentBindingImpl(final DataBindingComponent bindingComponent,
      final View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (CategoriesRecyclerView) bindings[3]
        , (AimTextView) bindings[1]
    );
    // Clearing the tags drops the markers used to find these views. invalidateAll then schedules a
    // first full bind, replacing the -1 start value with flag 0x4.
    this.categoriesRecyclerView.setTag(null);
    this.headerView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the initial -1, means a bind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs. Flag 0x4 alone passes both the 0x6 and 0x7 masks in
      // executeBindings, so every view is rewritten.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    // No observable fields are registered (the local field count is 0), so outside changes never
    // mark this binding dirty; a new value has to come through a setter.
    return false;
  }

  @Override
  public void setViewModel(final CategoriesFragmentVM Value) {
    this.mViewModel = Value;
    synchronized(this) {
      // Flag 0x2 passes both masks (2 & 0x6 = 2), so a new view model refreshes style, title text
      // and topics.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycle(final LifecycleOwner Value) {
    this.mLifecycleOwner = Value;
    synchronized(this) {
      // Flag 0x1 passes only the 0x7 mask. Since 1 & 0x6 is 0, a new lifecycle owner rebinds the
      // topic list alone.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lifecycleOwner);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset under the lock. A setter that runs during binding then sets a fresh bit
    // and triggers another pass, and its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LifecycleOwner lifecycleOwnerVal = mLifecycleOwner;
    CategoriesFragmentVM viewModelVal = mViewModel;

    String viewModelSecondaryBackgroundColorVal = null;
    List<NotificationTopicManager.TopicItem> viewModelTopicsVal = null;
    String viewModelAreaDescriptionTextColorVal = null;
    Float viewModelAreaDescriptionFontSizeVal = null;
    String viewModelPushNotificationPushTopicsScreenDescriptionVal = null;
    FavouritesListener viewModelTopicListenerVal = null;
    String viewModelStyleListSeparatorColorVal = null;
    Styles.Style viewModelStyle = null;
    Startup.PushNotification viewModelPushNotification = null;

    if ((dirtyFlags & 0x7L) != 0) {

      if ((dirtyFlags & 0x6L) != 0) {
        // A null view model, style or push setting leaves the matching values null, and those
        // nulls are still handed to the adapters below.
        if (viewModelVal != null) {
          viewModelStyle = viewModelVal.getStyle();
          viewModelPushNotification = viewModelVal.getPushNotification();
        }


        if (viewModelStyle != null) {
          // read viewModel.style.secondaryBackgroundColor
          viewModelSecondaryBackgroundColorVal = viewModelStyle.getSecondaryBackgroundColor();
          // read viewModel.style.areaDescriptionTextColor
          viewModelAreaDescriptionTextColorVal = viewModelStyle.getAreaDescriptionTextColor();
          // read viewModel.style.areaDescriptionFontSize
          viewModelAreaDescriptionFontSizeVal = viewModelStyle.getAreaDescriptionFontSize();
          // read viewModel.style.listSeparatorColor
          viewModelStyleListSeparatorColorVal = viewModelStyle.getListSeparatorColor();
        }
        if (viewModelPushNotification != null) {
          // read viewModel.pushNotification.pushTopicsScreenDescription
          viewModelPushNotificationPushTopicsScreenDescriptionVal = viewModelPushNotification.getPushTopicsScreenDescription();
        }
      }
      if (viewModelVal != null) {
        // read viewModel.topics
        viewModelTopicsVal = viewModelVal.getTopics();
        // read viewModel.topicListener
        viewModelTopicListenerVal = viewModelVal.getTopicListener();
      }
    }

    if ((dirtyFlags & 0x6L) != 0) {

      ColorBindingAdapters.setBackgroundColor(this.headerView, viewModelStyleListSeparatorColorVal);
      ColorBindingAdapters.setBackgroundColor(this.mboundView0, viewModelSecondaryBackgroundColorVal);
      TextViewBindings.setTextSizeSp(this.titleText, viewModelAreaDescriptionFontSizeVal);
      ColorBindingAdapters.setTextColor(this.titleText, viewModelAreaDescriptionTextColorVal);
      TextViewBindingAdapter.setText(this.titleText, viewModelPushNotificationPushTopicsScreenDescriptionVal);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Runs for every flag and passes the lifecycle owner along with the topics and their
      // listener.
      TopicsBinder.bindTopics(this.categoriesRecyclerView, viewModelTopicsVal, lifecycleOwnerVal, viewModelTopicListenerVal);
    }
  }
  /* flag mapping
      flag 0 (0x1L): lifecycleOwner
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Unknown ids return false, so the caller can tell this binding did not take the variable.
    if (app.ids.BR.viewModel == variableId) {
      setViewModel((CategoriesFragmentVM) variable);
    } else if (app.ids.BR.lifecycle == variableId) {
      setLifecycle((LifecycleOwner) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
