package mappers;

import kotlin.jvm.functions.Function1;
import profile.Profile;
import profile.ProfileRepository;

/**
 * The shrinker's merged group of lambdas on a {@link ProfileRepository}, told apart by
 * {@code index}. Index 3: a profile to the task that stores it.
 */
public final class RepositoryMapper implements Function1<Object, Object> {
  private final int index;
  private final ProfileRepository repository;

  public RepositoryMapper(int index, ProfileRepository repository) {
    this.index = index;
    this.repository = repository;
  }

  @Override public Object invoke(Object value) {
    switch (index) {
      case 3:
        // The value must be a Profile, or the cast throws ClassCastException.
        return repository.save((Profile) value);
      default:
        // Any other index fails when invoked, not when built.
        throw new IllegalStateException("RepositoryMapper " + index);
    }
  }
}
