package newsarticle

import app.webview.WebViewFragment

/**
 * A news article's web page: the [WebViewFragment] opened on the article's link, under the
 * article's title (its own page for analytics).
 */
class NewsArticleFragment : WebViewFragment() {

    companion object Factory {
        fun newInstance(url: String?, title: String? = null): NewsArticleFragment =
            NewsArticleFragment().apply {
                this.url = url
                this.title = title
            }
    }
}
