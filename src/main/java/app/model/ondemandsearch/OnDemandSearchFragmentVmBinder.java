/*
 * Static setters that place the language strings or the style into an on-demand search fragment
 * view model's fields, one field per call, overwriting what was there.
 */
package app.model.ondemandsearch;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM;

public final class OnDemandSearchFragmentVmBinder {

    public static void setStrings(OnDemandSearchFragmentVM onDemandSearchFragmentVM, Languages.Language.Strings vmStrings) {
        onDemandSearchFragmentVM.strings = vmStrings;
    }

    public static void setStyle(OnDemandSearchFragmentVM onDemandSearchFragmentVM, Styles.Style style) {
        onDemandSearchFragmentVM.style = style;
    }


}
