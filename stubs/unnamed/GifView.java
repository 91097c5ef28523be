/*
 * Stands in for the ClickForce ad SDK's GIF view (the SDK isn't served): shows the GIF's first
 * frame, without animating it.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.appcompat.widget.AppCompatImageView;

public class GifView extends AppCompatImageView {

    private byte[] bytes;

    public GifView(Context context) {
        super(context);
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void play() {
        if (bytes != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
