package adapters;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * The shrinker's merged group of Kotlin functions handed to RxJava, told apart by {@code index}:
 * 27, {@code ProfileFunctions.consumer} as a {@link Consumer}; 28, a {@code RepositoryMapper} as
 * the {@link Function} that gives the store's task.
 */
public final class ConsumerAdapter implements Consumer<Object>, Function<Object, Object> {
  private final int index;
  private final Object function;

  public ConsumerAdapter(int index, Object function) {
    this.index = index;
    this.function = function;
  }

  /**
   * Only index 27 serves as a Consumer, and the function's return value is dropped. Any other
   * index throws.
   */
  @SuppressWarnings("unchecked")
  @Override public void accept(Object value) {
    switch (index) {
      case 27:
        ((Function1<Object, Object>) function).invoke(value);
        break;
      default:
        throw new IllegalStateException("ConsumerAdapter " + index + " is no Consumer");
    }
  }

  /**
   * Only index 28 serves as a Function, handing on what the function returns unchanged. Any other
   * index throws.
   */
  @SuppressWarnings("unchecked")
  @Override public Object apply(Object value) {
    switch (index) {
      case 28:
        return ((Function1<Object, Object>) function).invoke(value);
      default:
        throw new IllegalStateException("ConsumerAdapter " + index + " is no Function");
    }
  }
}
