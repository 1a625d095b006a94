/*
 * Binds four plain variables (a style, a title, a click listener and a subtitle) to a header row
 * inside a content layout, with a caption text and an image. No LiveData is observed, so only the
 * setters mark dirty bits: 0x1 style, 0x2 title, 0x4 click listener and 0x8 subtitle, while
 * invalidateAll sets 0x10. executeBindings applies each group of views only when its own bit or
 * the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.core.styles.Styles;

import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.ids.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SettingsBinding extends ContentHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    private long dirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, viewIdMap));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 declares no observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0
                , (AIMImageView) bindings[3]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (AimTextView) bindings[2]
        );
        this.imageView.setTag(null);
        this.contentLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.captionText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flag for invalidate needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 marks a full rebind; each mask in executeBindings includes it.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setStyle(Styles.Style style) {
        // Each setter stores its value, marks its own bit, notifies property observers and
        // schedules a rebind; the views change only in executeBindings.
        this.mStyle = style;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.style);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.mTitle = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long suppressBitFlags;
        synchronized (this) {
            suppressBitFlags = dirtyFlags;
            // Clearing the flags together with the snapshot, under the lock, keeps setter changes
            // made during this pass for the next one.
            dirtyFlags = 0L;
        }
        final Styles.Style style1 = this.mStyle;
        final String title1 = this.mTitle;
        final View.OnClickListener clickListener1 = this.mClickListener;
        final String subtitle1 = this.mSubtitle;
        long styleFlags = suppressBitFlags & 0x11L;
        String listSeparator = null;
        Float textSize;
        String panelBackground;
        Float panelOpacity;
        String imageTint;
        String textColor;
        // Style values are read only on a style or full pass with a non-null style. Otherwise they
        // stay null, listSeparator included, and the adapters below receive null.
        if (styleFlags != 0L && style1 != null) {
            imageTint = style1.getHighlightedPanelColor();
            textColor = style1.getSettingsTextColor();
            listSeparator = style1.getListSeparatorColor();
            textSize = style1.getSettingsFontSize();
            panelBackground = style1.getSettingsTableBackgroundColor();
            panelOpacity = style1.getHighlightedPanelOpacity();
        } else {
            imageTint = null;
            panelOpacity = null;
            textColor = null;
            textSize = null;
            panelBackground = null;
        }
        long titleFlags = suppressBitFlags & 0x12L;
        long clickListenerFlags = suppressBitFlags & 0x14L;
        // The subtitle string, not the style, feeds the image tint. Example: setSubtitle alone
        // leaves flags 0x8, and this is the only call that runs.
        if ((suppressBitFlags & 0x18L) != 0L) {
            ImageViewBindings.setImageTintFromString(this.imageView, subtitle1);
        }
        if (styleFlags != 0L) {
            ColorBindingAdapters.setBackgroundColor(this.contentLayout, listSeparator);
            ColorBindingAdapters.setBackgroundColor(this.headerLayout, panelBackground);
            // Runs after the plain background call on headerLayout, passing the table background
            // with the highlighted panel colour and opacity.
            ColorBindingAdapters.setPanelBackground(this.headerLayout, panelBackground, imageTint, panelOpacity);
            ColorBindingAdapters.setTextColor(this.captionText, textColor);
            TextViewBindings.setTextSizeSp(this.captionText, textSize);
        }
        if (clickListenerFlags != 0L) {
            // Applied on a listener or full pass, so setting null also removes an earlier
            // listener.
            this.headerLayout.setOnClickListener(clickListener1);
        }
        if (titleFlags != 0L) {
            // The title goes to captionText under mask 0x12.
            TextViewBindingAdapter.setText(this.captionText, title1);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Checks the four variable ids in turn; an unknown id returns false.
        if (app.ids.BR.style == variableId) {
            setStyle((Styles.Style) variable);
        } else if (app.ids.BR.title == variableId) {
            setTitle((String) variable);
        } else if (app.ids.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (app.ids.BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
