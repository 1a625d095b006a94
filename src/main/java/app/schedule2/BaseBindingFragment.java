package app.schedule2;

import androidx.fragment.app.Fragment;

/** Base of the page's fragment: shows the given layout as the fragment's view. */
public abstract class BaseBindingFragment extends Fragment {

  protected BaseBindingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
