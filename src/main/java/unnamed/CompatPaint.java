/*
 * A Paint subclass whose extra constructors also set a PorterDuff transfer mode, and whose
 * setAlpha clamps the value to 0–255 before applying it; text locale changes are dropped.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;
import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {
  public CompatPaint() {
    super();
  }

  public CompatPaint(int flags) {
    super(flags);
  }

  public CompatPaint(PorterDuff.Mode xferModebol) {
    super();
    setXfermode(new PorterDuffXfermode(xferModebol));
  }

  public CompatPaint(int flags, PorterDuff.Mode xferModebol) {
    super(flags);
    setXfermode(new PorterDuffXfermode(xferModebol));
  }

  @Override
  public void setAlpha(int a) {
    if (Build.VERSION.SDK_INT < 30) {
      // Android 11 以前的手機
      int color = getColor();
      // Out-of-range input is pinned rather than wrapped, e.g. 300 becomes 255 and -5 becomes 0.
      a = MathUtils.clamp(a, 0, 255);
      // Keeps the RGB bits and puts the alpha in the top byte, e.g. a=64 on 0xFFFF0000 gives
      // 0x40FF0000.
      setColor(a << 24 | color & 0x00FFFFFF);
    } else {
      // Android 11 之後的手機
      a = MathUtils.clamp(a, 0, 255);
      super.setAlpha(a);
    }
  }

  // Ignore.
  @Override
  public void setTextLocales(LocaleList localeList) {
  }
}
