package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.FileProvider;

/**
 * Picks an image from the gallery or, when the input is true, also offers the camera, which writes
 * ImageFiles.captureFile. The output is the picked image's Uri, the capture file's Uri for a
 * photo, or null when nothing was chosen.
 */
public class PickImageContract extends ActivityResultContract<Boolean, Uri> {

    @Override
    public Intent createIntent(Context context, Boolean withCamera) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, null);
        if (withCamera != null && withCamera) {
            Uri output = FileProvider.getUriForFile(context, "tw.com.selrimex.provider.file", ImageFiles.captureFile);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        return chooser;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        if (resultCode != Activity.RESULT_OK) return null;
        if (intent != null && intent.getData() != null) return intent.getData();
        return Uri.fromFile(ImageFiles.captureFile);
    }
}
