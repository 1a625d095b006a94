/*
 * Holds one event record with two byte-array payloads, comparing and printing the arrays by
 * content rather than by reference.
 */
package app.event

import java.util.Arrays

class MercuryEvent(
    val id: Int,
    val uuid: String,
    val type: String,
    val event: ByteArray,
    val clientFields: ByteArray,
) {
    // uuid takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MercuryEvent

        if (id != other.id) return false
        if (type != other.type) return false
        // Arrays.equals compares element by element, so two separately read copies with the same
        // bytes are equal.
        if (!Arrays.equals(event, other.event)) return false
        if (!Arrays.equals(clientFields, other.clientFields)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so events that are equal always get the same hash.
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + Arrays.hashCode(event)
        result = 31 * result + Arrays.hashCode(clientFields)
        return result
    }

    override fun toString(): String {
        return "MercuryEvent(id=$id, uuid=$uuid, type=$type, event=${Arrays.toString(event)}, clientFields=${Arrays.toString(clientFields)})"
    }
}
