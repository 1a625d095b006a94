package androidx.databinding.library.baseAdapters;

/** Field ids of the data-binding base adapters library: only the "all fields" id. */
public class BR {
  public static final int _all = 0;
}
