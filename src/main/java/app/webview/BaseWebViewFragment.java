package app.webview;

import androidx.fragment.app.Fragment;

/** Base of the web page fragments: shows the given layout as the fragment's view. */
public abstract class BaseWebViewFragment extends Fragment {

  protected BaseWebViewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
