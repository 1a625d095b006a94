/*
 * Base binding for a layout with a toolbar and a frame layout. Both are public final fields passed
 * in by the subclass constructor, alongside a protected PlaybackController set through an abstract
 * setter.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.playback3.PlaybackController;

public abstract class ToolbarBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final Toolbar toolbar;
    protected PlaybackController viewModel;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(PlaybackController viewModel);

}
