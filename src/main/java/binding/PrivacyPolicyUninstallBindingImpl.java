/*
 * Keeps a declined-consent screen in step with its view model: a root LinearLayout, an image view
 * and two text views take colour, size and text from the view model's style, colour code, strings
 * and a Boolean LiveData. Writers such as setVm and the LiveData callback only OR bits into
 * mDirtyFlags under a lock and request a rebind. executeBindings then takes and clears those bits
 * and re-reads just the values they cover. The LiveData value chooses one of two message strings,
 * and the binding stays registered on that LiveData so that each value change schedules another
 * pass.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.settings.model.ColorCode;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;
import app.ids.BR;
import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicyuninstall.PrivacyPolicyUninstallFragmentVM;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PrivacyPolicyUninstallBindingImpl extends PrivacyPolicyUninstallFragmentBinding {

    /**
     * Neither table is needed, since the layout includes no other layouts and has no views
     * reachable only by id. mapBindings therefore finds each view by its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootView;

    public PrivacyPolicyUninstallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of bound views: index 0 holds the root LinearLayout, and indexes 1 to 3
        // hold the image view and the two text views given to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PrivacyPolicyUninstallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved here; executeBindings uses it as id 0 for the declined
        // LiveData.
        super(bindingComponent, root, 1
              , (AIMImageView) bindings[1]
              , (AimTextView) bindings[3]
              , (AimTextView) bindings[2]
        );
        // Each view's binding tag is cleared once the view has been found.
        this.imageView.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        // This marks everything dirty, so the first pass fills every view even before a view model
        // arrives.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is pending. The check takes the same lock that every
            // writer of mDirtyFlags takes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags instead of ORing them, because 0x4 alone satisfies the 0x7
            // and 0x6 tests in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field. Other slot ids fall through and return false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        switch (fieldId) {
            // The LiveData reports value changes as BR._all. Setting 0x1 and returning true makes
            // the base class schedule a rebind.
            case BR._all :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable PrivacyPolicyUninstallFragmentVM Vm) {
        // The view model is stored before the 0x2 bit is raised, so the scheduled pass reads it.
        // With null, the bound values become null and the flag becomes false.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed together under the lock. A change arriving mid-pass
        // therefore marks the next pass and is not erased by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Styles.Style vmStyle = null;
        Languages.Language.Strings vmStrings = null;
        PrivacyPolicyUninstallFragmentVM vm = mVm;
        String vmStringsPrivacyConsentDeclinedTitle = null;
        String vmStringsPrivacyConsentDeclinedMessageNoTos = null;
        boolean vmDeclinedLiveDataEGetBooleanFalse = false;
        Float vmStylePrivacyBodyFontSize = null;
        ColorCode vmColorCode = null;
        Boolean androidxDatabindingViewDataBinding5EvmDeclinedLiveDataEGetNotVmDeclinedLiveDataEGetvmDeclinedLiveDataEGetBooleanFalse = null;
        String vmStylePrivacyBodyTextColor = null;
        String vmColorCodeColor = null;
        String vmStylePrivacyHeaderTextColor = null;
        Float vmStylePrivacyHeaderFontSize = null;
        LiveData vmDeclinedLiveData = null;
        String vmStringsPrivacyConsentDeclinedMessage = null;

        // Example: setVm alone gives 0x2, which passes both 0x7 and 0x6, so style, colour code,
        // strings and the LiveData are all re-read. A LiveData-only change (0x1) skips the inner
        // block.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {


                // A null view model leaves style, colour code and strings null, so every value
                // passed to the adapters below is null.
                if (vm != null) {
                    // read vm.style
                    vmStyle = vm.getStyle();
                    // read vm.colorCode
                    vmColorCode = vm.getColorCode();
                    // read vm.strings
                    vmStrings = vm.getStrings();
                }


                if (vmStyle != null) {
                    // read vm.style.privacyBodyFontSize
                    vmStylePrivacyBodyFontSize = vmStyle.getPrivacyBodyFontSize();
                    // read vm.style.privacyBodyTextColor
                    vmStylePrivacyBodyTextColor = vmStyle.getPrivacyBodyTextColor();
                    // read vm.style.privacyHeaderTextColor
                    vmStylePrivacyHeaderTextColor = vmStyle.getPrivacyHeaderTextColor();
                    // read vm.style.privacyHeaderFontSize
                    vmStylePrivacyHeaderFontSize = vmStyle.getPrivacyHeaderFontSize();
                }
                if (vmColorCode != null) {
                    // read vm.colorCode.color
                    vmColorCodeColor = vmColorCode.getColor();
                }
                if (vmStrings != null) {
                    // read vm.strings.privacyConsentDeclinedTitle
                    vmStringsPrivacyConsentDeclinedTitle = vmStrings.getPrivacy_consent_declined_title();
                }
            }


            if (vm != null) {
                // read vm.declinedLiveData
                vmDeclinedLiveData = vm.getDeclinedLiveData();
            }


            // The binding re-registers on whatever LiveData vm now returns. A null LiveData
            // unregisters the old one, so stale changes no longer trigger rebinds.
            updateLiveDataRegistration(0, vmDeclinedLiveData);


            if (vmDeclinedLiveData != null) {
                // read vm.declinedLiveData.getValue()
                androidxDatabindingViewDataBinding5EvmDeclinedLiveDataEGetNotVmDeclinedLiveDataEGetvmDeclinedLiveDataEGetBooleanFalse = (Boolean) vmDeclinedLiveData.getValue();
            }
                    // read ViewDataBinding.safeUnbox(vm.declinedLiveData.getValue())
                    vmDeclinedLiveDataEGetBooleanFalse = ViewDataBinding.safeUnbox(androidxDatabindingViewDataBinding5EvmDeclinedLiveDataEGetNotVmDeclinedLiveDataEGetvmDeclinedLiveDataEGetBooleanFalse);
            if ((dirtyFlags & 0x7L) != 0) {
                // A null value, or a missing LiveData, unboxes to false. The outcome adds 0x10 for
                // true or 0x8 for false, and this steers which message is fetched below.
                if (vmDeclinedLiveDataEGetBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Either choice bit brings this block in. vm.getStrings is called again, since the 0x6
        // branch that reads it may not have run.
        if ((dirtyFlags & 0x18L) != 0) {

            if (vm != null) {
                // read vm.strings
                vmStrings = vm.getStrings();
            }
            if ((dirtyFlags & 0x8L) != 0) {

                    if (vmStrings != null) {
                        // read vm.strings.privacyConsentDeclinedMessageNoTos
                        vmStringsPrivacyConsentDeclinedMessageNoTos = vmStrings.getPrivacy_consent_declined_message_no_tos();
                    }
            }
            if ((dirtyFlags & 0x10L) != 0) {

                    if (vmStrings != null) {
                        // read vm.strings.privacyConsentDeclinedMessage
                        vmStringsPrivacyConsentDeclinedMessage = vmStrings.getPrivacy_consent_declined_message();
                    }
            }
        }

        // Example: if the value is true, the declined message is used; if it is false or null, the
        // no-tos message stays. Both cases store the result in the no-tos variable.
        if ((dirtyFlags & 0x7L) != 0) {

                // declined ? vm.strings.privacyConsentDeclinedMessage : vm.strings.privacyConsentDeclinedMessageNoTos
                vmStringsPrivacyConsentDeclinedMessageNoTos = vmDeclinedLiveDataEGetBooleanFalse ? vmStringsPrivacyConsentDeclinedMessage : vmStringsPrivacyConsentDeclinedMessageNoTos;
        }
        // The image tint, text colours, text sizes and the declined-title text change only with
        // vm, so they are applied only for 0x2 or 0x4. The body view receives the header style and
        // the title string, and the title view receives the body style.
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBindings.setImageTintFromString(this.imageView, vmColorCodeColor);
            ColorBindingAdapters.setTextColor(this.titleView, vmStylePrivacyBodyTextColor);
            TextViewBindings.setTextSizeSp(this.titleView, vmStylePrivacyBodyFontSize);
            ColorBindingAdapters.setTextColor(this.bodyView, vmStylePrivacyHeaderTextColor);
            TextViewBindings.setTextSizeSp(this.bodyView, vmStylePrivacyHeaderFontSize);
            TextViewBindingAdapter.setText(this.bodyView, vmStringsPrivacyConsentDeclinedTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The chosen message goes into the title view on every pass where 0x1, 0x2 or 0x4 is
            // set.
            TextViewBindingAdapter.setText(this.titleView, vmStringsPrivacyConsentDeclinedMessageNoTos);
        }
    }
    /* dirty flags
        0x1L: vm.declinedLiveData
        0x2L: vm
        0x4L: invalidate all
        0x8L: declined live data value is false
        0x10L: declined live data value is true
    */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.vm is handled. Any other id is left unset, and returning false tells the caller
        // that this binding does not hold that variable.
        if (app.ids.BR.vm == variableId) {
            setVm((PrivacyPolicyUninstallFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
