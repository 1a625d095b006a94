package consent2;

import androidx.fragment.app.Fragment;

/** Base of the page's fragment: shows the given layout as the fragment's view. */
public abstract class BaseFragment extends Fragment {

  protected BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
