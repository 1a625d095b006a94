/*
 * Abstract binding for the shared toolbar actions layout, with no view fields and three variables:
 * a NowPlayingViewModel, a ColorCode and localized strings, each set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renvolia.templateapp.core.languages.Languages;
import app.nowplaying.NowPlayingViewModel;
import app.settings.model.ColorCode;

public abstract class ToolbarCommonActionsBinding extends ViewDataBinding {

    /**
     * None of the three fields is assigned here; they stay null until subclass setters store
     * values.
     */
    protected NowPlayingViewModel mToolbarViewModel;
    protected ColorCode mActionsViewModel;
    protected Languages.Language.Strings mStrings;

    protected ToolbarCommonActionsBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setStrings(@Nullable Languages.Language.Strings strings);

    public abstract void setToolbarViewModel(@Nullable NowPlayingViewModel viewModel);

    public abstract void setActionsViewModel(@Nullable ColorCode viewModel);
}
