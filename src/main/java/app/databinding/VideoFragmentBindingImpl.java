/*
 * Binds a video fragment's video view to its view model through one call, which applies the
 * model's player config together with the model itself. setVm sets bit 0x1 and invalidateAll sets
 * 0x2. executeBindings takes and clears the bits under the lock, then calls applyConfig whenever
 * either bit is set. There is no lifecycle owner variable and no observed field, so the view
 * updates only on setVm or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.BR;
import app.videoplayer.PlayerConfig;
import app.videoplayer.PlayerExtensionsKt;

import com.renvolia.templateapp.viewmodel.fragment.video.VideoFragmentVM;

public class VideoFragmentBindingImpl extends VideoFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final android.widget.LinearLayout rootLayout;
    // dirty flags: 0x1 vm, 0x2 invalidate all
    private long mDirtyFlags = -1L;

    public VideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The video view in slot 1 goes to the superclass, which exposes it as videoView; slot 0
        // holds the root layout.
        super(bindingComponent, root, 0
            , (com.renvolia.framework.videoplayer.AIMVideoView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoView.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so applyConfig runs even if setVm is never called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVm(VideoFragmentVM Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PlayerConfig playbackStateRead = null;
        VideoFragmentVM vmRead = this.vm;

        // When vmRead is null the config stays null, yet applyConfig still runs with both
        // arguments null. This happens, for example, on the first pass before setVm.
        if ((dirtyFlags & 0x3L) != 0 && vmRead != null) {
            playbackStateRead = vmRead.getPlaybackState();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            PlayerExtensionsKt.applyConfig(this.videoView, playbackStateRead, vmRead);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only vm is accepted here; any other id returns false.
        if (app.ids.BR.vm == variableId) {
            setVm((VideoFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
