/*
 * Binds six plain variables to a settings row made of a label and a switch: a checked-change
 * listener, the checked state, a style, the label text, and the switch's text size and color. Each
 * setter stores its value, sets its own dirtyFlags bit (0x1 to 0x20 in that order) and requests a
 * rebind. invalidateAll sets 0x40, which every mask includes. executeBindings applies each group
 * only when its bit or 0x40 is set. A two-way link feeds user toggles of the switch back into
 * setChecked through an inverse listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.templateapp.core.styles.Styles;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.SwitchBindings;
import app.ui.bindings.TextViewBindings;

public class SettingsSwitchBinding extends SwitchItemBinding {

    /**
     * There are no included layouts and no id-only views, so mapBindings finds all four views by
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    // Inverse Binding Event Handlers
    private InverseBindingListener checkedChangeListener2 = new InverseBindingListener() {
        // Runs on each toggle, because executeBindings installs this listener through setListeners
        // beside the caller's own. setChecked marks 0x2, and on the next pass
        // CompoundButtonBindingAdapter.setChecked skips the view when it already holds that value,
        // so the update does not loop.
        @Override
        public void onChange() {
            // Pushes the switch state back into the checked variable
            final boolean isChecked = SettingsSwitchBinding.this.switchView.isChecked();
            final SettingsSwitchBinding binding = SettingsSwitchBinding.this;
            final boolean previousChecked = binding.mChecked;
            if (binding != null) {
                binding.setChecked(isChecked);
            }
        }
    };
    // runtime
    private long dirtyFlags = -1;

    public SettingsSwitchBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four slots: the two layouts in 0 and 1, the title text in 2 and the switch in 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private SettingsSwitchBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Zero local observable fields, since every variable is a plain value with nothing to
        // observe.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[1], (com.renvolia.framework.mvvvm.view.AIMSwitch) bindings[3], (com.renvolia.framework.mvvvm.view.AimTextView) bindings[2]);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.switchView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // runtime
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True right after construction as well, because dirtyFlags starts at -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40, which every mask in executeBindings contains, so all views are
            // refreshed.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Nothing is registered for observation, so this never asks for a rebind.
        return (
                false);
    }

    /**
     * Sets the checked listener.
     *
     * @param listener will be called when the widget is checked or unchecked.
     */
    @Override
    public void setCheckedChangeListener(@Nullable final android.widget.CompoundButton.OnCheckedChangeListener listener) {
        this.mCheckedChangeListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(app.ids.BR.checkedChangeListener);
        super.requestRebind();
    }

    /**
     * Sets the checked state.
     */
    @Override
    public void setChecked(final boolean checked) {
        // Also reached from the inverse listener after a user toggle, which keeps mChecked in step
        // with the switch.
        this.mChecked = checked;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(app.ids.BR.checked);
        super.requestRebind();
    }

    /**
     * Sets the style to the View.
     */
    @Override
    public void setStyle(@Nullable final Styles.Style style) {
        this.mStyle = style;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(app.ids.BR.style);
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable final String label) {
        this.mLabel = label;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(app.ids.BR.label);
        super.requestRebind();
    }

    @Override
    public void setTextSize(@Nullable final Integer textSize) {
        // Null is stored and later passed to SwitchBindings as is.
        this.mTextSize = textSize;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(app.ids.BR.textSize);
        super.requestRebind();
    }

    @Override
    public void setTextColor(@Nullable final Integer textColor) {
        this.mTextColor = textColor;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(app.ids.BR.textColor);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final CompoundButton.OnCheckedChangeListener checkedChangeListener = this.mCheckedChangeListener;
        final boolean checked = this.mChecked;
        final Styles.Style style = this.mStyle;
        final String label = this.mLabel;
        final Integer textSize = this.mTextSize;
        final Integer textColor = this.mTextColor;
        // Each mask pairs one variable's bit with 0x40. Example: setChecked leaves flags 0x2,
        // which matches checkedDirty (0x42) but not styleDirty (0x44), so only the switch state is
        // pushed.
        long listenerDirty = 0x41L & dirtyFlags;
        long checkedDirty = 0x42L & dirtyFlags;
        long styleDirty = 0x44L & dirtyFlags;
        String listSeparatorColor = null;
        String settingsTableBackgroundColor;
        Float settingsFontSize;
        String settingsTextColor;
        // Style values are read only when the style is dirty and set. Otherwise the colors and
        // size stay null and are passed to the adapters that way.
        if (styleDirty != 0L && style != null) {
            settingsTextColor = style.getSettingsTextColor();
            listSeparatorColor = style.getListSeparatorColor();
            settingsFontSize = style.getSettingsFontSize();
            settingsTableBackgroundColor = style.getSettingsTableBackgroundColor();
        } else {
            settingsTableBackgroundColor = null;
            settingsTextColor = null;
            settingsFontSize = null;
        }
        long labelDirty = dirtyFlags & 0x48L;
        long textSizeDirty = dirtyFlags & 0x50L;
        long textColorDirty = dirtyFlags & 0x60L;
        if (styleDirty != 0L) {
            // leftLayout takes the style's separator color and rightLayout the table background
            // color.
            ColorBindingAdapters.setBackgroundColor(leftLayout, listSeparatorColor);
            ColorBindingAdapters.setBackgroundColor(rightLayout, settingsTableBackgroundColor);
            ColorBindingAdapters.setTextColor(titleText, settingsTextColor);
            TextViewBindings.setFontSize(titleText, settingsFontSize);
        }
        if (checkedDirty != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchView, checked);
        }
        if (textSizeDirty != 0L) {
            SwitchBindings.setTextSize(switchView, textSize);
        }
        if (textColorDirty != 0L) {
            SwitchBindings.setTextColor(switchView, textColor);
        }
        if (listenerDirty != 0L) {
            // A single call installs both the caller's listener and the inverse listener, so each
            // toggle reaches both.
            CompoundButtonBindingAdapter.setListeners(switchView, checkedChangeListener, checkedChangeListener2);
        }
        if (labelDirty != 0L) {
            TextViewBindingAdapter.setText(titleText, label);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.checkedChangeListener == variableId) {
            setCheckedChangeListener((android.widget.CompoundButton.OnCheckedChangeListener) variable);
        } else if (app.ids.BR.checked == variableId) {
            setChecked((boolean) variable);
        } else if (app.ids.BR.style == variableId) {
            setStyle((Styles.Style) variable);
        } else if (app.ids.BR.label == variableId) {
            setLabel((String) variable);
        } else if (app.ids.BR.textSize == variableId) {
            setTextSize((Integer) variable);
        } else if (app.ids.BR.textColor == variableId) {
            setTextColor((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
