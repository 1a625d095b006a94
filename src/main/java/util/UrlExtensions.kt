package util

import java.net.URL

/** Whether this url's path names a file with the given extension, e.g. "pls" for .../listen.pls */
fun URL.hasExtension(extension: String): Boolean =
    path.substringAfterLast('/').substringAfterLast('.', "").equals(extension, ignoreCase = true)
