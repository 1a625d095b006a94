/*
 * Writes the style dependency straight into an existing YouTubeDetailFragmentVM's field, replacing
 * any earlier value.
 */
package app.viewmodels.youtubedetail;

import com.renvolia.templateapp.core.styles.Styles;
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetail.YouTubeDetailFragmentVM;

public final class YouTubeDetailFragmentVMInjector {
  public static void setStyle(YouTubeDetailFragmentVM instance, Styles.Style style) {
    instance.style = style;
  }
}
