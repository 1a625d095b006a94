/*
 * Binds a row of four social-profile buttons to a VeltaRioSocialProfilesVM. setViewModel and
 * invalidateAll only set bits and request a rebind. executeBindings then shows each button only
 * when the view model has the matching profile and, on a full rebind, attaches one indexed click
 * listener per button. Clicks return through onItemClick, which calls the view model's open method
 * for that callback id. No LiveData is observed, so changes inside the view model appear only
 * after setViewModel or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callback.IndexedClickListener;
import app.ids.BR;

import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.socialprofiles.VeltaRioSocialProfilesVM;

public class VeltaRioSocialProfilesBinding2 extends VeltaRioSocialProfilesBinding implements IndexedClickListener.ClickListener {

    /**
     * Both are null, so mapBindings finds the five views by binding tag alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView twitterButton;
    @NonNull
    private final ImageView facebookButton;
    @NonNull
    private final ImageView instagramButton;
    @NonNull
    private final ImageView youtubeButton;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Callback ids 1 to 4 match the cases in onItemClick: Twitter, Facebook, Instagram and
     * YouTube, in that order.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    // flag 0 (0x1L): viewModel, flag 1 (0x2L): invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public VeltaRioSocialProfilesBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the LinearLayout at index 0 and the four buttons at indexes 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VeltaRioSocialProfilesBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.twitterButton = (ImageView) bindings[1];
        this.twitterButton.setTag(null);
        this.facebookButton = (ImageView) bindings[2];
        this.facebookButton.setTag(null);
        this.instagramButton = (ImageView) bindings[3];
        this.instagramButton.setTag(null);
        this.youtubeButton = (ImageView) bindings[4];
        this.youtubeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        mCallback4 = new IndexedClickListener(this, 4);
        // Replaces the all-ones initial flags with 0x2, queuing one full bind that also attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 lies inside both masks that executeBindings tests, so
            // visibility and listeners are both redone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((VeltaRioSocialProfilesVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable VeltaRioSocialProfilesVM ViewModel) {
        // The model is stored before bit 0x1 is set, so the requested rebind reads the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VeltaRioSocialProfilesVM viewModel = this.viewModel;
        // Mask 0x3 makes both a view-model change and a full rebind re-evaluate visibility. For
        // example, a view model with only a Facebook profile leaves facebookButton VISIBLE and the
        // other three GONE, and a null view model hides all four.
        if ((dirtyFlags & 0x3L) != 0) {
            // a profile the station does not have is hidden
            boolean hasVm = viewModel != null;
            this.twitterButton.setVisibility(hasVm && viewModel.getTwitterProfile() != null ? View.VISIBLE : View.GONE);
            this.facebookButton.setVisibility(hasVm && viewModel.getFacebookProfile() != null ? View.VISIBLE : View.GONE);
            this.instagramButton.setVisibility(hasVm && viewModel.getInstagramProfile() != null ? View.VISIBLE : View.GONE);
            this.youtubeButton.setVisibility(hasVm && viewModel.getYoutubeProfile() != null ? View.VISIBLE : View.GONE);
        }
        // The listeners do not depend on the view model, so they are set only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.twitterButton.setOnClickListener(mCallback1);
            this.facebookButton.setOnClickListener(mCallback2);
            this.instagramButton.setOnClickListener(mCallback3);
            this.youtubeButton.setOnClickListener(mCallback4);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a click goes to whichever model is current. With no
        // model, or with an id outside 1 to 4, nothing happens.
        VeltaRioSocialProfilesVM viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                viewModel.openTwitter();
                break;
            case 2:
                viewModel.openFacebook();
                break;
            case 3:
                viewModel.openInstagram();
                break;
            case 4:
                viewModel.openYoutube();
                break;
        }
    }
}
