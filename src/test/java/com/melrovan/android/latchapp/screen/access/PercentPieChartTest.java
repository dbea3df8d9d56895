package com.melrovan.android.latchapp.screen.access;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import com.melrovan.android.latchapp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode is needed for draw() to put real pixels into the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PercentPieChartTest {
  /**
   * These must match the colours set on pieChart in views_example.
   */
  private static final int ACTIVE = 0xFF2E7D32;
  private static final int BORDER = 0xFF212121;
  private static final int INACTIVE = 0xFFE0E0E0;

  /**
   * Each call draws onto a fresh bitmap, so an earlier percent can't show through.
   */
  private static Bitmap draw(PercentPieChart chart, int percent) {
    chart.setPercent(percent);
    Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    chart.draw(new Canvas(bitmap));
    return bitmap;
  }

  @Test
  public void drawsPercentInColoursFromXml() {
    View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.views_example, null);
    PercentPieChart chart = layout.findViewById(R.id.pieChart);
    assertEquals(ACTIVE, chart.getActiveColor());
    assertEquals(BORDER, chart.getBorderColor());
    assertEquals(INACTIVE, chart.getInactiveColor());
    assertEquals(4f, chart.borderWidth, 0f);

    // A 200×200 bounds puts the centre at (100,100), so each sample point below lies in a known
    // quadrant.
    chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
    chart.layout(0, 0, 200, 200);
    // A quarter fills twelve to three o'clock; three quarters reach nine o'clock.
    Bitmap quarter = draw(chart, 25);
    assertEquals(ACTIVE, quarter.getPixel(150, 50));
    assertEquals(INACTIVE, quarter.getPixel(150, 150));
    assertEquals(INACTIVE, quarter.getPixel(50, 150));
    // One pixel below the top edge falls inside the 4px border.
    assertEquals(BORDER, quarter.getPixel(100, 1));
    Bitmap threeQuarters = draw(chart, 75);
    // At 75% the lower-left quadrant is filled, while the upper-left stays inactive.
    assertEquals(ACTIVE, threeQuarters.getPixel(50, 150));
    assertEquals(INACTIVE, threeQuarters.getPixel(50, 50));
  }
}
