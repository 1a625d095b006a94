package app.hilt.altfragment;

/**
 * Implemented by the generated component; HiltFragmentAlt casts its component to this type to
 * inject itself.
 */
public interface FragmentComponentInjector {

    void inject(VideoFragments videoFragments);

}
