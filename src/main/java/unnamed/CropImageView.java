package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a bitmap fitted in the view with a centred square crop frame over it. The frame's side is
 * the initial frame scale times the bitmap's shorter side, but at least the minimum frame size
 * (in bitmap pixels) and at most the shorter side. getCroppedBitmap returns the part of the bitmap
 * inside the frame.
 */
public class CropImageView extends AppCompatImageView {
    private Bitmap bitmap;
    private int minFrameSize;
    private float initialFrameScale = 1f;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    public void setMinFrameSizeInPx(int size) {
        minFrameSize = size;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        int side = frameSide();
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    private int frameSide() {
        int shorter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Math.min(shorter, Math.max(minFrameSize, Math.round(shorter * initialFrameScale)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // The frame in view coordinates: the image is fitted and centred, and so is the frame.
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        float half = frameSide() * shown.width() / bitmap.getWidth() / 2;
        RectF frame = new RectF(shown.centerX() - half, shown.centerY() - half, shown.centerX() + half, shown.centerY() + half);
        canvas.drawRect(shown.left, shown.top, shown.right, frame.top, shadePaint);
        canvas.drawRect(shown.left, frame.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, shown.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }
}
