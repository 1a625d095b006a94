/*
 * Holds the image, title and subtitle views of a schedule episode item as final fields, plus a
 * protected view model slot that a subclass fills through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;

public abstract class VeltaRioScheduleEpisodeBinding4 extends ViewDataBinding {

    protected VeltaRioScheduleEpisodeVM viewModel;
    public final AIMImageView imageView;
    public final AimTextView titleView;

    protected VeltaRioScheduleEpisodeBinding4(Object bindingComponent, View root, int localFieldCount,
        AIMImageView imageView, AimTextView titleView,
        AimTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Although declared after the constructor, this final field is still assigned there; Java
     * requires only that every constructor assign it exactly once.
     */
    public final AimTextView subtitleView;

    public abstract void setViewModel(VeltaRioScheduleEpisodeVM ViewModel);
}
