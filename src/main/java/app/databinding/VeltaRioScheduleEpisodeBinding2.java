/*
 * Abstract binding for a schedule episode row bound to a VeltaRioScheduleEpisodeVM. It exposes an
 * artwork image, a container layout, and title and subtitle text views, each assigned once in the
 * constructor, and declares the view model setter for a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMImageView;
import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.schedule.VeltaRioScheduleEpisodeVM;

public abstract class VeltaRioScheduleEpisodeBinding2 extends ViewDataBinding {

    @NonNull
    public final AIMImageView artworkView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AimTextView titleView;
    @NonNull
    public final AimTextView subtitleView;
    /**
     * No getter is declared, so this field is readable only within the package and by subclasses.
     */
    protected VeltaRioScheduleEpisodeVM mViewModel;

    /**
     * titleView and subtitleView share a type, so swapping those arguments would compile but bind
     * the wrong view.
     */
    protected VeltaRioScheduleEpisodeBinding2(Object _bindingComponent, View _root,
                                                 int _localFieldCount, AIMImageView artworkView,
                                                 LinearLayout container,
                                                 AimTextView titleView,
                                                 AimTextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkView = artworkView;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setViewModel(@Nullable VeltaRioScheduleEpisodeVM viewModel);
}
