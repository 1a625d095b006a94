/*
 * Lets a parent fragment veto detail visibility; it allows it by default.
 */
package hilt.fragment.alt

interface YouTubeParent {

    fun allowsDetail(fragment: YouTubeDetailFragment): Boolean {
        return true
    }

}
