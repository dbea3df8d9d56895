package adapters;

import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * The shrinker's merged group of Kotlin functions handed to RxJava as a {@link Function}, told
 * apart by {@code index}. Index 14: {@code ProfileFunctions.mapper}.
 */
public final class FunctionAdapter implements Function<Object, Object> {
  private final int index;
  private final Object function;

  public FunctionAdapter(int index, Object function) {
    this.index = index;
    this.function = function;
  }

  @SuppressWarnings("unchecked")
  @Override public Object apply(Object value) {
    // Only index 14 is known, and the result passes through unchanged. Any other index throws
    // rather than calling a function it was not meant for.
    switch (index) {
      case 14:
        return ((Function1<Object, Object>) function).invoke(value);
      default:
        throw new IllegalStateException("FunctionAdapter " + index);
    }
  }
}
