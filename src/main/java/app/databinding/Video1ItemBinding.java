/*
 * Binds a video hero item to a Video1VM. The thumbnail image follows the view model's URL
 * LiveData, the play button gets an accessibility label from the view model's strings, and taps on
 * the play button call notifySlide. The URL LiveData is registered as local field 0, so each
 * change sets bit 0x1 and triggers a rebind. setViewModel sets 0x2, invalidateAll sets 0x4, and
 * executeBindings uses these bits to decide which views to update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.callback.IndexedClickListener;
import com.renvolia.framework.mvvvm.view.AIMAspectRatioFrameLayout;
import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM;
import app.ids.BR;
import app.image.ImageBindingAdapter;

public class Video1ItemBinding extends Video1Binding implements IndexedClickListener.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final View.OnClickListener mCallback2;

    public Video1ItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are three slots: 0 is the aspect-ratio frame, 1 an image view and 2 an image
        // button, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private Video1ItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, giving a single observable slot, which holds the URL
        // LiveData.
        super(bindingComponent, root, 1
            , (ImageButton) bindings[2]
            , (AIMImageView) bindings[1]
            , (AIMAspectRatioFrameLayout) bindings[0]
            );
        this.playButton.setTag(null);
        this.thumbnail.setTag(null);
        this.videoContainer.setTag(null);
        setRootTag(root);
        mCallback2 = new IndexedClickListener(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone reaches every branch of executeBindings, because each branch
                // tests 0x7, 0x6 or 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    /**
     * A change notification from the URL LiveData arrives with BR._all and sets bit 0x1. Returning
     * true makes the base class schedule a rebind.
     */
    private boolean onChangeVm(androidx.lifecycle.MutableLiveData<String> VmUrlData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(Video1VM viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // dirty bits: 0x1 url data changed, 0x2 view model set, 0x4 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Video1VM vm = mViewModel;
        // Mask 0x7 means a URL change, a new view model and a full rebind all re-read the URL and
        // reload the thumbnail.
        long vmUrlDataFlags = dirtyFlags & 0x7L;
        java.lang.String vmStringsAccessHomePlayButton = null;
        java.lang.String vmUrlDataGetValue;

        if (vmUrlDataFlags != 0) {
            LiveData vmUrlData;
            if (vm != null) {
                // read viewModel.urlData
                vmUrlData = vm.getUrlData();
            } else {
                vmUrlData = null;
            }
            // Registering on every pass moves the observer to the current view model's LiveData,
            // or drops it when that LiveData is null, so a previous view model's URL changes stop
            // arriving.
            updateLiveDataRegistration(0, vmUrlData);
            // read viewModel.urlData.getValue()
            vmUrlDataGetValue = (vmUrlData != null) ? (String) vmUrlData.getValue() : null;
            // The strings depend only on the view model, so a URL-only change (0x1) skips reading
            // them.
            if ((dirtyFlags & 0x6L) != 0) {
                Languages.Language.Strings vmStrings;
                if (vm != null) {
                    // read viewModel.strings
                    vmStrings = vm.getStrings();
                } else {
                    vmStrings = null;
                }
                if (vmStrings != null) {
                    vmStringsAccessHomePlayButton = vmStrings.getAccess_home_play_button();
                }
            }
        } else {
            vmUrlDataGetValue = null;
        }
        // Example: after a URL-only change, dirtyFlags is 0x1 and 0x1 & 0x6 is 0, so the label is
        // left unchanged. After setViewModel, the flags are 0x2 and the label is set again, to
        // null if the strings are missing. The content description is set only on platform level 4
        // or later.
        if ((dirtyFlags & 0x6L) != 0 && getBuildSdkInt() >= 4) {
            this.playButton.setContentDescription(vmStringsAccessHomePlayButton);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.playButton.setOnClickListener(mCallback2);
            // The listener and the 1.6 aspect ratio never change, so they are set only on a full
            // rebind.
            this.videoContainer.setAspectRatio(1.6f);
        }
        if (vmUrlDataFlags != 0) {
            ImageBindingAdapter.loadImage(this.thumbnail, vmUrlDataGetValue, null, null, null, null, null, null, null);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        boolean vmJavaLangObjectNull = false;
        Video1VM vm = mViewModel;

        vmJavaLangObjectNull = (vm) != (null);
        // A tap that arrives with no view model set does nothing.
        if (vmJavaLangObjectNull) {
            vm.notifySlide();
        }
    }
    /**
     * This initializer runs before the constructor body, where invalidateAll replaces -1 with 0x4.
     */
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false, and a value of the wrong type
        // makes the cast throw.
        if (app.ids.BR.viewModel == variableId) {
            setViewModel((Video1VM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
