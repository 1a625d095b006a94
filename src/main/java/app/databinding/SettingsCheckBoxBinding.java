/*
 * Binds a settings row of a check box, a title text and a separator layout to a title, a subtitle
 * string parsed as the tint colour, a checked state, a style, an index and an AlarmViewModel.
 * Setters store the value, set a bit in mDirtyFlags and request a rebind; executeBindings consumes
 * the bits and updates only the views whose inputs changed. Toggling the box comes back through
 * IndexedCheckedChangeListener to onCheckedChange, which hands the row's index and new state to
 * the AlarmViewModel. With no observable fields, only the setters drive updates.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMCheckBox;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;

import alarm2.AlarmViewModel;
import app.callback.IndexedCheckedChangeListener;
import colors.ColorParser;
import app.ids.BR;
import app.ids.DrawableRes;
import app.ui.bindings.CheckBoxBindingAdapter;
import app.ui.bindings.TextViewBindings;

public class SettingsCheckBoxBinding extends CheckableTextBinding implements IndexedCheckedChangeListener.CheckedListener {
  /**
   * Nothing included and no id-only views, so mapBindings returns just the four tagged views.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout separatorLayout;

  /**
   * Created once in the constructor with source id 1 and attached to the box only on a full bind
   * (0x40).
   */
  private final CompoundButton.OnCheckedChangeListener checkedChangeListener;

  // dirty bits: 0x1 subtitle, 0x2 settings, 0x4 checked, 0x8 index, 0x10 style, 0x20 title, 0x40 everything
  private long mDirtyFlags = -1;

  public SettingsCheckBoxBinding(DataBindingComponent bindingComponent, View root) {
    // 4 is the size of the returned array: [3] is the check box, [1] a LinearLayout and [2] the
    // text view handed to the superclass, [0] the separator layout kept here.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SettingsCheckBoxBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observable fields: nothing is ever registered, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
      , (AIMCheckBox) bindings[3]
      , (LinearLayout) bindings[1]
      , (AimTextView) bindings[2]
      );
    this.checkBox.setTag(null);
    this.container.setTag(null);
    this.separatorLayout = (LinearLayout) bindings[0];
    this.separatorLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Passing this routes every toggle of the box to onCheckedChange with source id 1.
    this.checkedChangeListener = new IndexedCheckedChangeListener(this, 1);
    // Sets 0x40 so the first pass applies every binding and attaches the listener.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any remaining bit, including the initial -1, means a pass is due.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the flags; 0x40 lies in every mask executeBindings tests: 0x41, 0x44, 0x50, 0x60
      // and 0x40 itself.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public void setSettings(AlarmViewModel Settings) {
    this.mSettings = Settings;
    synchronized(this) {
      // Bit 0x2 is in none of the masks executeBindings tests; the settings object is only read
      // when the box is toggled.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.settings);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      // Bit 0x1 reloads both check-box drawables and re-parses this string as the checked tint.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public void setChecked(Boolean Checked) {
    this.mChecked = Checked;
    synchronized(this) {
      // Bit 0x4 re-applies the checked state; a null value is applied as unchecked.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }

  @Override
  public void setIndex(Integer Index) {
    this.mIndex = Index;
    synchronized(this) {
      // No view depends on the index; onCheckedChange reads the latest value at toggle time.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.index);
    super.requestRebind();
  }

  @Override
  public final void onCheckedChange(int sourceId, CompoundButton button, boolean isChecked) {
    // Reads the fields at toggle time, so a row rebound to another index reports the new one, e.g.
    // index 3 and a tick call setRepeatDay(3, true); with no AlarmViewModel set the toggle is
    // dropped.
    Integer index = mIndex;
    AlarmViewModel settings = mSettings;
    if (settings != null) {
      settings.setRepeatDay(index, isChecked);
    }
  }

  @Override
  public void setStyle(Styles.Style Style) {
    this.mStyle = Style;
    synchronized(this) {
      // Bit 0x10 lies in the 0x50 mask and re-applies all four style values.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.style);
    super.requestRebind();
  }

  @Override
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // Bit 0x20 lies in the 0x60 mask and only resets the title text.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing under the lock keeps bits set during this pass for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String subtitle = mSubtitle;
    java.lang.Boolean checked = mChecked;
    com.renvolia.templateapp.core.styles.Styles.Style style = mStyle;
    java.lang.String title = mTitle;
    // 0x41 is subtitle or full bind: the only cases that reload drawables and the tint.
    long dirtyFlagsAndCheckBoxDrawables = dirtyFlags & 0x41L;
    boolean checkedValue = false;
    Drawable uncheckedDrawable;
    int checkedColor;
    Drawable checkedDrawable;

    if (dirtyFlagsAndCheckBoxDrawables != 0) {
      // Drawables are fetched from the root view's context on every such pass.
      uncheckedDrawable = ContextCompat.getDrawable(getRoot().getContext(), DrawableRes.checkboxUnchecked);
      // the subtitle value holds the colour string for the checkbox tint
      checkedColor = ColorParser.parseColor(subtitle);
      checkedDrawable = ContextCompat.getDrawable(getRoot().getContext(), DrawableRes.checkboxChecked);
    } else {
      checkedColor = 0;
      uncheckedDrawable = null;
      checkedDrawable = null;
    }
    long dirtyFlagsAndChecked = dirtyFlags & 0x44L;
    // 0x44 is checked or full bind; safeUnbox maps a null Boolean to false.
    if (dirtyFlagsAndChecked != 0) {
      checkedValue = ViewDataBinding.safeUnbox(checked);
    }
    long dirtyFlagsAndStyle = dirtyFlags & 0x50L;
    java.lang.String containerAlarmViewModelColor;
    java.lang.String titleViewAlarmViewModelColor;
    java.lang.String separatorLayoutAlarmViewModelColor;
    java.lang.Float separatorLayoutAlarmViewModelColorFontSize;

    // With the style bit set but no style, all four values stay null and are still passed to the
    // adapters below.
    if (dirtyFlagsAndStyle != 0 && style != null) {
      // read style.getSecondaryBackgroundColor()
      containerAlarmViewModelColor = style.getSecondaryBackgroundColor();
      // read style.getListSeparatorColor()
      separatorLayoutAlarmViewModelColor = style.getListSeparatorColor();
      // read style.getSettingsFontSize()
      separatorLayoutAlarmViewModelColorFontSize = style.getSettingsFontSize();
      // read style.getSettingsTextColor()
      titleViewAlarmViewModelColor = style.getSettingsTextColor();
    } else {
      titleViewAlarmViewModelColor = null;
      containerAlarmViewModelColor = null;
      separatorLayoutAlarmViewModelColor = null;
      separatorLayoutAlarmViewModelColorFontSize = null;
    }
    long dirtyFlagsAndTitle = dirtyFlags & 0x60L;
    if (dirtyFlagsAndChecked != 0) {
      // On the first pass this runs before setListeners below, so the initial state does not reach
      // onCheckedChange.
      CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedValue);
    }
    if (dirtyFlagsAndCheckBoxDrawables != 0) {
      // -7829368 is 0xFF888888, the grey used for the unchecked state
      CheckBoxBindingAdapter.setCheckedDrawables(this.checkBox, checkedDrawable, uncheckedDrawable, checkedColor, -7829368);
    }
    if ((dirtyFlags & 0x40L) != 0) {
      // Only on a full bind; the null second argument means no two-way binding listener is
      // combined with the checked listener.
      CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedChangeListener, null);
    }
    if (dirtyFlagsAndStyle != 0) {
      ColorBindingAdapters.setBackgroundColor(this.container, containerAlarmViewModelColor);
      ColorBindingAdapters.setBackgroundColor(this.separatorLayout, separatorLayoutAlarmViewModelColor);
      ColorBindingAdapters.setTextColor(this.titleView, titleViewAlarmViewModelColor);
      TextViewBindings.setTextSizeSp(this.titleView, separatorLayoutAlarmViewModelColorFontSize);
    }
    if (dirtyFlagsAndTitle != 0) {
      TextViewBindingAdapter.setText(this.titleView, title);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever needs a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (app.ids.BR.settings == variableId) {
      setSettings((AlarmViewModel) variable);
    } else if (app.ids.BR.subtitle == variableId) {
      setSubtitle((String) variable);
    } else if (app.ids.BR.checked == variableId) {
      setChecked((Boolean) variable);
    } else if (app.ids.BR.index == variableId) {
      setIndex((Integer) variable);
    } else if (app.ids.BR.style == variableId) {
      setStyle((Styles.Style) variable);
    } else if (app.ids.BR.title == variableId) {
      setTitle((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
