/*
 * Abstract data-binding base for a record-message screen. It holds six views that a generated
 * subclass passes in through the constructor, and a bindable RecordMessageFragmentVM field. The
 * subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;
import com.renvolia.templateapp.viewmodel.fragment.recordmessage.RecordMessageFragmentVM;

public abstract class RecordMessageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final AimTextView titleText;
    @NonNull
    public final AimTextView subtitleText;
    @NonNull
    public final AimTextView footerText;
    @NonNull
    public final AimTextView actionText;

    @Bindable
    protected RecordMessageFragmentVM viewModel;

    /**
     * Views arrive by position in the same order as the fields, from rootLayout to actionText. The
     * local field count goes straight to the ViewDataBinding base, which uses it for the
     * observable fields the subclass tracks.
     */
    protected RecordMessageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, FrameLayout container, AimTextView titleText, AimTextView subtitleText, AimTextView footerText, AimTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable RecordMessageFragmentVM viewModel);
}
