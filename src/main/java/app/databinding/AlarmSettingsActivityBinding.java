/*
 * Abstract binding for the alarm settings screen. Its constructor stores the app bar, content
 * container, toolbar and the nested toolbar binding once each. It hands the binding component,
 * root view and observed-field count to the base class. Concrete subclasses implement setViewModel
 * and keep the model in the protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.renvolia.framework.mvvvm.view.AIMToolbar;
import com.renvolia.templateapp.viewmodel.activity.alarmsettings.AlarmSettingsActivityVM;

public abstract class AlarmSettingsActivityBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final FrameLayout container;
    public final AIMToolbar toolbar;
    public final ToolbarViewBinding toolbarActions;
    protected AlarmSettingsActivityVM mViewModel;

    protected AlarmSettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, FrameLayout container, AIMToolbar toolbar, ToolbarViewBinding toolbarActions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.toolbar = toolbar;
        this.toolbarActions = toolbarActions;
    }

    public abstract void setViewModel(AlarmSettingsActivityVM viewModel);
}
