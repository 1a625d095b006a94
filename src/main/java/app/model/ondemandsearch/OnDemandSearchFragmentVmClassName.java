/*
 * Returns the on-demand search fragment view model's fully qualified class name as a literal.
 */
package app.model.ondemandsearch;

public final class OnDemandSearchFragmentVmClassName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM";
    }

}
