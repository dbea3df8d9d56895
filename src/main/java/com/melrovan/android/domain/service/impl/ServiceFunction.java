package com.melrovan.android.domain.service.impl;

import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The shrinker's merged group of the user service's Kotlin functions handed to RxJava as a
 * {@link Consumer}, told apart by {@code index}. Index 2: {@link UserServiceHandlers#defaultHandler}.
 */
public final class ServiceFunction implements Consumer<Throwable> {
  private final int index;
  private final Object function;

  public ServiceFunction(int index, Object function) {
    this.index = index;
    this.function = function;
  }

  @SuppressWarnings("unchecked")
  @Override public void accept(Throwable error) {
    // Each index needs its own case here. An index without one throws on the first error instead
    // of passing the error on.
    switch (index) {
      case 2:
        ((Function1<Throwable, Unit>) function).invoke(error);
        break;
      default:
        throw new IllegalStateException("ServiceFunction " + index);
    }
  }
}
