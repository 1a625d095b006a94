/*
 * Returns the channel item view model's fully qualified class name as a literal string.
 */
package app.model.veltario;

public final class VeltaRioODChannelItemClassName {
    public static String className() {
        return "com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.od.channel.VeltaRioODChannelItemViewVM";
    }

}
