package download

import com.valdavio.replicapp.kebuena.R

/**
 * The download manager's own strings, by the names its code reads them under.
 */
object StringRes {
    const val storageUnavailable = R.string.storage_unavailable
}
