package app.newsdetail;

public interface FragmentInjectorTwo {
  void inject(ComponentTwo componentTwo);
}
