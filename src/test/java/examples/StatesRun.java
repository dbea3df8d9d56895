package examples;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.lifecycle.MutableLiveData;
import com.melrovan.android.latchapp.screen.access.add.AddAccessViewState;
import com.melrovan.android.latchapp.screen.access.summary.DoorAccessSummaryViewState;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

/** The example's part inside Robolectric; see {@link States}. */
@RunWith(RobolectricTestRunner.class)
public class StatesRun {
  private static final String SCREEN = "com.melrovan.android.latchapp.screen.";
  private static final List<String> STATES = Arrays.asList(
      SCREEN + "access.ManageAccessViewModelState",
      SCREEN + "access.add.AccessTypesViewModelState",
      SCREEN + "access.summary.DoorAccessSummaryViewState",
      SCREEN + "access.summary.doorcode.DoorCodesViewModelState",
      SCREEN + "activity.details.ActivityDetailsViewModelState",
      SCREEN + "activity.doors.DoorsViewModelState",
      SCREEN + "activity.list.ActivityListViewModelState",
      SCREEN + "elevator.ElevatorFloorsViewModelState",
      SCREEN + "locks.details.access.LockAccessTimeViewModelState",
      SCREEN + "locks.details.update.LockUpdateViewModelState",
      SCREEN + "main.MainHomeViewModelState",
      SCREEN + "main.widget.recyclerview.RecyclerViewViewModel$BaseRecyclerViewModelState",
      SCREEN + "settings.unlock.UnlockSettingsViewModelState");

  @Test
  public void run() throws Exception {
    List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("states.args", "").split("\u0000")));
    String name = args.remove(0);
    Object state;
    if (name.equals("AddAccessViewState")) {
      // The summary as the add-access screen hands it over, through its constructor
      AddAccessViewState addAccess = new AddAccessViewState();
      fill(addAccess, args);
      System.out.println("add access:  " + describe(addAccess));
      state = new DoorAccessSummaryViewState(addAccess);
    } else {
      state = stateClass(name).getDeclaredConstructor().newInstance();
      fill(state, args);
    }
    System.out.println("before:      " + describe(state));
    Parcelable wrapper = Parcels.wrap(state);
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(wrapper, 0);
    System.out.println("parcel:      " + wrapper.getClass().getSimpleName() + ", " + parcel.dataSize() + " bytes");
    parcel.setDataPosition(0);
    Object back = Parcels.unwrap(parcel.readParcelable(StatesRun.class.getClassLoader()));
    parcel.recycle();
    System.out.println("after:       " + describe(back));
    if (back instanceof DoorAccessSummaryViewState) {
      DoorAccessSummaryViewState summary = (DoorAccessSummaryViewState) back;
      System.out.println("added doors:              " + computed(summary::getAddedDoorsUUID));
      System.out.println("ongoing changes:          " + computed(summary::getAreOngoingChanges));
      System.out.println("updated start date-time:  " + computed(summary::getUpdatedStartDateTime));
      System.out.println("updated end date-time:    " + computed(summary::getUpdatedEndDateTime));
    }
    System.out.println("same values: " + describe(state).equals(describe(back)));
  }

  private static Class<?> stateClass(String name) throws ClassNotFoundException {
    for (String state : STATES) {
      String simple = state.substring(state.lastIndexOf('.') + 1);
      if (state.equals(name) || simple.equals(name) || simple.substring(simple.lastIndexOf('$') + 1).equals(name)) {
        return Class.forName(state);
      }
    }
    throw new IllegalArgumentException("unknown state " + name + "; one of: AddAccessViewState, "
        + STATES.stream().map(s -> s.substring(s.lastIndexOf('.') + 1)).collect(Collectors.joining(", ")));
  }

  /** Sets each field=value on the object, the value read as the field's type. */
  private static void fill(Object object, List<String> args) throws Exception {
    for (String arg : args) {
      String[] kv = arg.split("=", 2);
      if (kv.length != 2) throw new IllegalArgumentException("expected field=value, got " + arg);
      Field field = field(object.getClass(), kv[0]);
      if (MutableLiveData.class.isAssignableFrom(field.getType())) {
        ((MutableLiveData<Integer>) field.get(object)).setValue(Integer.valueOf(kv[1]));
      } else {
        field.set(object, value(field, kv[1]));
      }
    }
  }

  private static Field field(Class<?> type, String name) throws NoSuchFieldException {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field;
      } catch (NoSuchFieldException ignored) {
        // in a superclass
      }
    }
    throw new NoSuchFieldException(name + " in " + type.getSimpleName() + "; fields: " + fields(type).stream().map(Field::getName).collect(Collectors.joining(", ")));
  }

  private static Object value(Field field, String text) throws Exception {
    Class<?> type = field.getType();
    if (text.equals("null")) return null;
    if (type == String.class) return text;
    if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
    if (type == int.class || type == Integer.class) return Integer.parseInt(text);
    if (type == UUID.class) return UUID.fromString(text);
    if (type.isEnum()) return Enum.valueOf(type.asSubclass(Enum.class), text);
    if (type == LocalDate.class) return LocalDate.parse(text);
    if (type == LocalTime.class) return LocalTime.parse(text);
    if (type == LocalDateTime.class) return LocalDateTime.parse(text);
    if (type == ZoneId.class) return ZoneId.of(text);
    if (Set.class.isAssignableFrom(type)) {
      // UUIDs, comma separated
      Set<UUID> uuids = new LinkedHashSet<>();
      for (String uuid : text.split(",")) if (!uuid.isEmpty()) uuids.add(UUID.fromString(uuid));
      return uuids;
    }
    if (List.class.isAssignableFrom(type)) {
      // door codes and guest entries carry no values of their own: a count of them
      Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
      List<Object> list = new ArrayList<>();
      for (int i = Integer.parseInt(text); i > 0; i--) list.add(element.getDeclaredConstructor().newInstance());
      return list;
    }
    if (type == Parcelable.class) {
      // a saved layout-manager state: a Bundle holding the text
      Bundle bundle = new Bundle();
      bundle.putString("state", text);
      return bundle;
    }
    if (Parcelable.class.isAssignableFrom(type)) return type.getDeclaredConstructor().newInstance();
    throw new IllegalArgumentException("no value of type " + type.getSimpleName() + " from the command line");
  }

  private static List<Field> fields(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    return fields;
  }

  private static String describe(Object value) throws Exception {
    if (value == null) return "null";
    if (value instanceof String) return "\"" + value + "\"";
    if (value instanceof Bundle) {
      ((Bundle) value).size(); // reads a parcelled Bundle, so its values show
      return value.toString();
    }
    if (value instanceof MutableLiveData) return "LiveData(" + ((MutableLiveData<?>) value).getValue() + ")";
    if (value instanceof Collection) {
      List<String> items = new ArrayList<>();
      for (Object item : (Collection<?>) value) items.add(describe(item));
      if (value instanceof Set) items.sort(null); // a read-back set has its own order
      return "[" + String.join(", ", items) + "]";
    }
    String name = value.getClass().getName();
    if (name.startsWith("com.melrovan.android.latchapp.screen.")) {
      List<String> parts = new ArrayList<>();
      for (Field field : fields(value.getClass())) parts.add(field.getName() + "=" + describe(field.get(value)));
      return value.getClass().getSimpleName() + "{" + String.join(", ", parts) + "}";
    }
    if (value.getClass().getMethod("toString").getDeclaringClass() == Object.class) {
      return value.getClass().getSimpleName();
    }
    return value.toString();
  }

  private static String computed(Callable<?> value) {
    try {
      return String.valueOf(value.call());
    } catch (Exception e) {
      return "throws " + e;
    }
  }
}
