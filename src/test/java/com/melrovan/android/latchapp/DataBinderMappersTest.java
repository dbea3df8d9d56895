package com.melrovan.android.latchapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import com.melrovan.android.latchapp.databinding.ActivitySpaceBookingBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMappersTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Data binding checks the root view's tag against the layout, so a null or foreign tag drives
   * the mapper's error paths.
   */
  private View tagged(Object tag) {
    View view = new View(context);
    view.setTag(tag);
    return view;
  }

  @Test
  public void appMapperBindsTheSpaceBookingLayout() {
    ActivitySpaceBookingBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.activity_space_booking, null, false);
    // The generated field is the same view instance as the one found by id.
    assertSame(binding.getRoot().findViewById(R.id.container), binding.container);

    DataBinderMapper mapper = new DataBinderMapperImpl();
    // An untagged root for a layout in this mapper's table throws. A tag naming another layout
    // throws IllegalArgumentException instead.
    assertThrows(RuntimeException.class, () -> mapper.getDataBinder(tagged(null), R.layout.activity_space_booking));
    assertThrows(IllegalArgumentException.class,
        () -> mapper.getDataBinder(tagged("layout/other_0"), R.layout.activity_space_booking));
    // A layout outside the app mapper's table gives null rather than an error.
    assertNull(mapper.getDataBinder(tagged(null), R.layout.fragment_space_booking));
  }

  @Test
  public void presentationAndBonesMappersOwnNoLayout() {
    DataBinderMapper[] mappers = {
        new com.melrovan.android.presentation.DataBinderMapperImpl(),
        new com.ralmefen.boneslibrary.DataBinderMapperImpl()};
    for (DataBinderMapper mapper : mappers) {
      // An untagged view of a layout in their table would throw: none is.
      assertNull(mapper.getDataBinder(tagged(null), R.layout.activity_space_booking));
      assertNull(mapper.getDataBinder(new View[] {tagged(null)}, R.layout.activity_space_booking));
      // Each depends only on the base adapters mapper.
      assertEquals(1, mapper.collectDependencies().size());
      assertTrue(mapper.collectDependencies().get(0)
          instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }
  }
}
