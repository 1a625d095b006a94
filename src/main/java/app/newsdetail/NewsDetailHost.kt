/*
 * Lets a parent fragment decide whether news detail handles back; defaults to true.
 */
package app.newsdetail

interface NewsDetailHost {
    fun canHandleBack(fragment: NewsDetailFragment) = true
}
