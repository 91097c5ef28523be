/*
 * Stands in for the ClickForce ad SDK's built-in icons (the SDK and its image assets aren't
 * served): a close cross and a small "AD" badge, drawn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class IconProvider {

    public static Bitmap getCloseIcon() {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(24, 24, 24, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        canvas.drawLine(14, 14, 34, 34, paint);
        canvas.drawLine(34, 14, 14, 34, paint);
        return bitmap;
    }

    public static Bitmap getBadgeIcon() {
        Bitmap bitmap = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(0, 0, 40, 24, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(16);
        canvas.drawText("AD", 8, 18, paint);
        return bitmap;
    }
}
