/*
 * Writes a purpose straight into a consent list item's purpose field.
 */
package app.consent3;

public final class ConsentListItemBinder {

  public static void setPurpose(ConsentListItem consentListItem, Purpose purpose) {
    consentListItem.purpose = purpose;
  }
}
