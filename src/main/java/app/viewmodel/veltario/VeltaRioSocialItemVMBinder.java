/*
 * Static setter that stores a strings bundle into the social item view model's strings field; null
 * is stored unchanged.
 */
package app.viewmodel.veltario;

import com.renvolia.templateapp.core.languages.Languages;
import com.renvolia.templateapp.viewmodel.adapter.home.veltario.items.social.VeltaRioSocialItemVM;

public final class VeltaRioSocialItemVMBinder {
  public static void setStrings(VeltaRioSocialItemVM receiver, Languages.Language.Strings value) {
    receiver.strings = value;
  }
}
