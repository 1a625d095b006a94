/*
 * Writes dependencies straight into the public fields of an EllaRexActivityVM: the player, the
 * primary color and the style. No value is checked, so null is stored as given. Calling a setter
 * again overwrites the earlier value.
 */
package ellarex;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.activity.ellarex.EllaRexActivityVM;

import app.media.PlaybackController;
import app.settings.model.ColorCode;

public final class EllaRexVmSetters {

    /**
     * Stores the player in the field named player.
     */
    public static void setConfig(EllaRexActivityVM instance, PlaybackController player) {
        instance.player = player;
    }

    public static void setOptions(EllaRexActivityVM instance, ColorCode primaryColor) {
        instance.primaryColor = primaryColor;
    }

    public static void setStyle(EllaRexActivityVM instance, Styles.Style style) {
        instance.style = style;
    }
}
