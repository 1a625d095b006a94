/*
 * Holds a fragment layout's single video view and a slot for a VideoFragmentVM, which subclasses
 * store through setVm.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.videoplayer.AIMVideoView;
import com.renvolia.templateapp.viewmodel.fragment.video.VideoFragmentVM;

public abstract class VideoFragmentBinding extends ViewDataBinding {

    public final AIMVideoView videoView;
    protected VideoFragmentVM vm;

    /**
     * The video view is handed over once at construction and kept in a final field.
     */
    protected VideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AIMVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = videoView;
    }

    public abstract void setVm(VideoFragmentVM vm);
}
