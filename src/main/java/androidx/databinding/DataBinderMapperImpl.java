package androidx.databinding;

/** The mapper DataBindingUtil creates by this name: the app's mapper and, through it, every module's. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.valdavio.replicapp.kebuena.DataBinderMapperImpl());
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
