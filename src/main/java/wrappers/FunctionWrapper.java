package wrappers;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * The shrinker's merged group of Kotlin functions handed to RxJava as a {@link Function}, told
 * apart by {@code index}. Index 16: an {@code UploaderFunction}, a file to its upload.
 */
public final class FunctionWrapper implements Function<Object, Object> {
  private final int index;
  private final Object function;

  public FunctionWrapper(int index, Object function) {
    this.index = index;
    this.function = function;
  }

  @SuppressWarnings("unchecked")
  @Override public Object apply(Object value) {
    // Only index 16 is handled; any other index throws when apply is called, not at construction.
    switch (index) {
      case 16:
        // function must be a Function1 here, or this unchecked cast throws ClassCastException.
        return ((Function1<Object, Object>) function).invoke(value);
      default:
        throw new IllegalStateException("FunctionWrapper " + index);
    }
  }
}
