/*
 * Binds a PrivacyPolicyFragmentVM to the TV variant of the privacy consent layout, using the same
 * flag scheme as the phone binding. The difference is that the two buttons are treated as
 * AIMTVTextView when styled, shown or hidden, or given click listeners. setVm, the two LiveData
 * observers and invalidateAll each OR or set a bit in mDirtyFlags and request a rebind.
 * executeBindings then consumes those bits and refreshes only the affected views. Button clicks
 * return through IndexedClickListener to onItemClick, which forwards them to the current view
 * model.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ids.BR;
import app.ids.ViewIds;

import com.renvolia.framework.mvvvm.ColorBindingAdapters;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.framework.tv.view.view.AIMTVTextView;
import com.renvolia.templateapp.consent.viewmodel.fragment.privacypolicy.PrivacyPolicyFragmentVM;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;

import app.callback.IndexedClickListener;
import app.settings.model.ColorCode;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ImageViewBindings;
import app.ui.bindings.TextViewBindings;

public class PrivacyPolicyFragmentTvBindingImpl extends PrivacyPolicyFragmentBinding implements IndexedClickListener.ClickListener {

    /**
     * No included layouts are declared, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 9 is filled by looking up the image view's id rather than a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.image, 9);
    }
    // dirty flags: 0x1 terms LiveData, 0x2 privacy LiveData, 0x4 vm, 0x8 everything
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    // utility callbacks
    private final View.OnClickListener mCallback2;
    /**
     * Index 1 (mCallback1) is attached to privacyButton and index 2 (mCallback2) to termsButton.
     * onItemClick switches on these numbers.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Fills a ten-slot array from the inflated tree in one walk, then delegates to the private
     * constructor.
     */
    public PrivacyPolicyFragmentTvBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * The count 2 tells the base class how many local observable slots exist: slot 0 for terms and
     * slot 1 for privacy visibility. The casts here require matching view types in the layout.
     */
    private PrivacyPolicyFragmentTvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[9]
                , (AIMImageView) bindings[3]
                , (AimTextView) bindings[6]
                , (AimTextView) bindings[5]
                , (AimTextView) bindings[2]
                , (AimTextView) bindings[1]
                , (AimTextView) bindings[4]
                , (View) bindings[7]
                , (View) bindings[8]
                );
        // init fields
        this.iconImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared after mapping, since the array already holds every view.
        this.mboundView0.setTag(null);
        this.acceptFollowingText.setTag(null);
        this.locationMessageText.setTag(null);
        this.consentMessageText.setTag(null);
        this.titleText.setTag(null);
        this.locationTitleText.setTag(null);
        this.privacyButton.setTag(null);
        this.termsButton.setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // init listeners
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback1 = new IndexedClickListener(this, 1);
        // Runs last so the click callbacks already exist when the first full bind attaches them.
        invalidateAll();
    }

    /**
     * Handles slot 0, the getTermsVisible LiveData. A BR._all change sets bit 0x1 and returns true
     * so a rebind is scheduled; other field ids are ignored.
     */
    private boolean onChangeVmConsentData(MutableLiveData<Boolean> vmConsentData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the getPrivacyPolicyVisible LiveData, by setting bit 0x2.
     */
    private boolean onChangeVmLocationData(MutableLiveData<Boolean> vmLocationData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reports pending work whenever any dirty bit remains.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x8, which every guard in executeBindings includes, so the next
     * pass does a complete refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Routes LiveData notifications by slot. An unknown slot returns false and causes no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object liveDataObject, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmConsentData((MutableLiveData<Boolean>) liveDataObject, fieldId);
            case 1 :
                return onChangeVmLocationData((MutableLiveData<Boolean>) liveDataObject, fieldId);
        }
        return false;
    }

    /**
     * Reading mVm at click time means a missing view model turns either click into a no-op.
     */
    @Override
    public final void onItemClick(int _internalCallbackId, View view) {
        switch(_internalCallbackId) {
            case 1: {
                // Privacy policy
                PrivacyPolicyFragmentVM vm = mVm;
                boolean canClick = vm != null;
                if (canClick) {
                    vm.onPrivacyPolicyClick();
                }
                break;
            }
            case 2: {
                // Terms
                PrivacyPolicyFragmentVM vm = mVm;
                boolean canClick = vm != null;
                if (canClick) {
                    vm.onTermsClick();
                }
                break;
            }
        }
    }

    /**
     * Sets bit 0x4, which triggers re-reading of strings, style, colour code and both LiveData
     * registrations for the new view model.
     */
    @Override
    public void setVm(PrivacyPolicyFragmentVM Vm) {
        mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * The flags are swapped to zero under the lock before any view work, so updates that arrive
     * during the pass are kept for the next one. Helper bits 0x10 to 0x200 exist only in the local
     * copy.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PrivacyPolicyFragmentVM vm = mVm;
        Languages.Language.Strings vmData;
        boolean vmTermsAvailable;
        Float privacyHeaderFontSize;
        String vmColorCodeColor;
        String privacyConsentAcceptTheFollowing;
        String settingsMenuOptionPrivacy;
        String privacyConsentLocationTitle;
        String privacyConsentTitle;
        String privacyConsentLocationMessage;
        String settingsMenuOptionTerms;
        int privacyButtonVisibility;
        int termsButtonVisibility;
        String privacyBodyTextColor;
        Float privacyBodyFontSize;
        String privacyHeaderTextColor;
        if ((dirtyFlags & 0xfL) != 0) {
            // Values from the plain getters are reloaded only on bit 0x4 or 0x8; a LiveData change
            // alone does not reach these views.
            if ((dirtyFlags & 0xcL) != 0) {
                Styles.Style vmStyleData;
                ColorCode vmColorCode;
                if (vm != null) {
                    vmData = vm.getStrings();
                    vmStyleData = vm.getStyle();
                    vmColorCode = vm.getColorCode();
                } else {
                    vmData = null;
                    vmStyleData = null;
                    vmColorCode = null;
                }
                if (vmData != null) {
                    privacyConsentAcceptTheFollowing = vmData.getPrivacy_consent_accept_the_following();
                    settingsMenuOptionPrivacy = vmData.getSettings_menu_option_privacy();
                    privacyConsentLocationTitle = vmData.getPrivacy_consent_location_title();
                    privacyConsentTitle = vmData.getPrivacy_consent_title();
                    privacyConsentLocationMessage = vmData.getPrivacy_consent_location_message();
                    settingsMenuOptionTerms = vmData.getSettings_menu_option_terms();
                } else {
                    privacyConsentAcceptTheFollowing = null;
                    settingsMenuOptionPrivacy = null;
                    privacyConsentLocationTitle = null;
                    privacyConsentTitle = null;
                    privacyConsentLocationMessage = null;
                    settingsMenuOptionTerms = null;
                }
                if (vmStyleData != null) {
                    privacyBodyFontSize = vmStyleData.getPrivacyBodyFontSize();
                    privacyBodyTextColor = vmStyleData.getPrivacyBodyTextColor();
                    privacyHeaderTextColor = vmStyleData.getPrivacyHeaderTextColor();
                    privacyHeaderFontSize = vmStyleData.getPrivacyHeaderFontSize();
                } else {
                    privacyHeaderFontSize = null;
                    privacyBodyFontSize = null;
                    privacyBodyTextColor = null;
                    privacyHeaderTextColor = null;
                }
                if (vmColorCode != null) {
                    vmColorCodeColor = vmColorCode.getColor();
                } else {
                    vmColorCodeColor = null;
                }
            } else {
                vmData = null;
                privacyHeaderFontSize = null;
                vmColorCodeColor = null;
                privacyConsentAcceptTheFollowing = null;
                settingsMenuOptionPrivacy = null;
                privacyConsentLocationTitle = null;
                privacyConsentTitle = null;
                privacyConsentLocationMessage = null;
                settingsMenuOptionTerms = null;
                privacyBodyFontSize = null;
                privacyBodyTextColor = null;
                privacyHeaderTextColor = null;
            }
            // Bits 0x1, 0x4 or 0x8 trigger a re-read of the terms value.
            long termsDirtyFlags = dirtyFlags & 0xdL;
            if (termsDirtyFlags != 0) {
                LiveData<Boolean> vmConsentData;
                if (vm != null) {
                    vmConsentData = vm.getTermsVisible();
                } else {
                    vmConsentData = null;
                }
                // Re-registers slot 0 so it observes the LiveData of the current view model; with
                // a null vm there is nothing to observe.
                updateLiveDataRegistration(0, vmConsentData);
                Boolean vmConsentDataValue;
                if (vmConsentData != null) {
                    vmConsentDataValue = vmConsentData.getValue();
                } else {
                    vmConsentDataValue = null;
                }
                // A null value unboxes to false, so the terms button is hidden and the no-terms
                // message is selected.
                vmTermsAvailable = ViewDataBinding.safeUnbox(vmConsentDataValue);
                boolean vmTermsVisible = ViewDataBinding.safeUnbox(vmConsentDataValue);
                if (termsDirtyFlags != 0) {
                    // 0x20: message with terms, 0x10: message without terms
                    if (vmTermsAvailable) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= vmTermsVisible ? 0x80L : 0x40L;
                }
                if (vmTermsVisible) {
                    termsButtonVisibility = View.VISIBLE;
                } else {
                    termsButtonVisibility = View.GONE;
                }
            } else {
                // These fallback values are unused, because the matching view writes share the 0xd
                // guard.
                termsButtonVisibility = View.VISIBLE;
                vmTermsAvailable = false;
            }
            // Bits 0x2, 0x4 or 0x8 trigger a re-read of privacy visibility.
            long privacyDirtyFlags = dirtyFlags & 0xeL;
            if (privacyDirtyFlags != 0) {
                LiveData<Boolean> vmLocationData;
                if (vm != null) {
                    vmLocationData = vm.getPrivacyPolicyVisible();
                } else {
                    vmLocationData = null;
                }
                // Slot 1 is re-pointed at the current privacy-visibility LiveData.
                updateLiveDataRegistration(1, vmLocationData);
                boolean vmPrivacyVisible = ViewDataBinding.safeUnbox(vmLocationData != null ? vmLocationData.getValue() : null);
                if (privacyDirtyFlags != 0) {
                    dirtyFlags |= vmPrivacyVisible ? 0x200L : 0x100L;
                }
                privacyButtonVisibility = vmPrivacyVisible ? View.VISIBLE : View.GONE;
            } else {
                privacyButtonVisibility = View.VISIBLE;
            }
        } else {
            // No input bit is set, so every view write below is skipped.
            vmData = null;
            termsButtonVisibility = View.VISIBLE;
            privacyButtonVisibility = View.VISIBLE;
            privacyHeaderFontSize = null;
            vmColorCodeColor = null;
            vmTermsAvailable = false;
            privacyConsentAcceptTheFollowing = null;
            settingsMenuOptionPrivacy = null;
            privacyConsentLocationTitle = null;
            privacyConsentTitle = null;
            privacyConsentLocationMessage = null;
            settingsMenuOptionTerms = null;
            privacyBodyFontSize = null;
            privacyBodyTextColor = null;
            privacyHeaderTextColor = null;
        }
        String vmDataStringsConsentMessage;
        String privacyConsentMessage;
        // vm.getStrings() is called again because a terms-only change (bit 0x1) skipped the
        // earlier fetch and left vmData null.
        if ((dirtyFlags & 0x30L) != 0) {
            if (vm != null) {
                vmData = vm.getStrings();
            }
            // Bit 0x10 selects the message without terms. Bit 0x20 fetches privacyConsentMessage,
            // which replaces the no-terms message below when the terms value is true.
            vmDataStringsConsentMessage = (dirtyFlags & 0x10L) != 0 && vmData != null ? vmData.getPrivacy_consent_message_no_tos() : null;
            if ((dirtyFlags & 0x20L) != 0 && vmData != null) {
                privacyConsentMessage = vmData.getPrivacy_consent_message();
            } else {
                privacyConsentMessage = null;
            }
        } else {
            vmDataStringsConsentMessage = null;
            privacyConsentMessage = null;
        }
        // For example, a terms value of true sets 0x20, so the consent text becomes
        // privacyConsentMessage. False, null or no view model keeps the no-terms variant.
        long consentDirtyFlags = dirtyFlags & 0xdL;
        if (consentDirtyFlags != 0) {
            if (vmTermsAvailable) {
                vmDataStringsConsentMessage = privacyConsentMessage;
            }
        } else {
            vmDataStringsConsentMessage = null;
        }
        // The consent message's colour and size are applied here with the other styling, but its
        // text waits for the 0xd block.
        if ((dirtyFlags & 0xcL) != 0) {
            ImageViewBindings.setImageTintFromString(this.iconImage, vmColorCodeColor);
            TextViewBindingAdapter.setText(this.acceptFollowingText, privacyConsentAcceptTheFollowing);
            ColorBindingAdapters.setTextColor(this.acceptFollowingText, privacyBodyTextColor);
            TextViewBindings.setTextSizeSp(this.acceptFollowingText, privacyBodyFontSize);
            TextViewBindingAdapter.setText(this.locationMessageText, privacyConsentLocationMessage);
            ColorBindingAdapters.setTextColor(this.locationMessageText, privacyBodyTextColor);
            TextViewBindings.setTextSizeSp(this.locationMessageText, privacyBodyFontSize);
            ColorBindingAdapters.setTextColor(this.consentMessageText, privacyBodyTextColor);
            TextViewBindings.setTextSizeSp(this.consentMessageText, privacyBodyFontSize);
            TextViewBindingAdapter.setText(this.titleText, privacyConsentTitle);
            ColorBindingAdapters.setTextColor(this.titleText, privacyHeaderTextColor);
            TextViewBindings.setTextSizeSp(this.titleText, privacyHeaderFontSize);
            TextViewBindingAdapter.setText(this.locationTitleText, privacyConsentLocationTitle);
            ColorBindingAdapters.setTextColor(this.locationTitleText, privacyHeaderTextColor);
            TextViewBindings.setTextSizeSp(this.locationTitleText, privacyHeaderFontSize);
            // The buttons are declared as View in the constructor call and cast to AIMTVTextView
            // here. The layout bound by this class must supply that type for both buttons, or the
            // first full bind throws ClassCastException.
            ColorBindingAdapters.setTextColor((AIMTVTextView) this.privacyButton, vmColorCodeColor);
            TextViewBindingAdapter.setText((AIMTVTextView) this.privacyButton, settingsMenuOptionPrivacy);
            ColorBindingAdapters.setTextColor((AIMTVTextView) this.termsButton, vmColorCodeColor);
            TextViewBindingAdapter.setText((AIMTVTextView) this.termsButton, settingsMenuOptionTerms);
        }
        // The consent text and terms visibility are written together because both derive from the
        // terms value.
        if (consentDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.consentMessageText, vmDataStringsConsentMessage);
            ((AIMTVTextView) this.termsButton).setVisibility(termsButtonVisibility);
        }
        // A bit 0x2 change updates only the privacy button's visibility.
        if ((dirtyFlags & 0xeL) != 0) {
            ((AIMTVTextView) this.privacyButton).setVisibility(privacyButtonVisibility);
        }
        // Listeners are attached only on full invalidation, since onItemClick resolves the view
        // model at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            ((AIMTVTextView) this.privacyButton).setOnClickListener(mCallback1);
            ((AIMTVTextView) this.termsButton).setOnClickListener(mCallback2);
        }
    }

    /**
     * Accepts only BR.vm and reports false for any other variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (app.ids.BR.vm == variableId) {
            setVm((PrivacyPolicyFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
