/*
 * Parcelable consent item with a fixed id and editable name and descriptions.
 */
package app.consent3

import android.os.Parcelable

interface ConsentEntity : Parcelable {
    val id: String
    var name: String
    var descriptionLegal: String
    var description: String
}
