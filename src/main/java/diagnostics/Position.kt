package diagnostics

import java.io.Serializable

/**
 * A position in a file.
 *
 * @property line the line of the position
 * @property column the column of the position
 */
data class Position(
    val line: Int,
    val column: Int,
) : Serializable {
    /**
     * Both fields set to -1 mark an unknown position; being a data class, it compares equal by
     * value.
     */
    companion object {
        /**
         * A position with unknown line and column.
         */
        @JvmStatic
        val UNKNOWN = Position(-1, -1)
    }
}
