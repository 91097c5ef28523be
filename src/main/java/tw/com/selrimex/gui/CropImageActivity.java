/*
 * Lets the user choose an image, then crops it and saves the crop as a JPEG in
 * ImageFiles.croppedFile. onCreate starts the image picker, and a picked image or camera capture
 * is decoded off the main thread by ImageLoadTask and shown in the crop view. The confirm button
 * passes the cropped bitmap to ImageSaveTask, which writes the file, sets RESULT_OK on success and
 * finishes the activity. Each task holds the activity through a WeakReference, clears its own
 * field in loadTask or saveTask when done, and onDestroy cancels whichever task is still stored.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import tw.com.selrimex.R;

import androidx.activity.result.ActivityResultCallback;
import unnamed.Logger;
import unnamed.BitmapUtils;
import unnamed.PickImageContract;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.ActivityCropImageBinding;
import unnamed.ImageFiles;

public class CropImageActivity extends BaseActivity {

    private static final String logTag = Logger.makeTag(CropImageActivity.class);

    private Context context;
    private ActivityCropImageBinding binding;

    private ImageLoadTask loadTask;
    private ImageSaveTask saveTask;

    private void setupListeners() {
        // The 300 px minimum frame matches the 300 size that ImageSaveTask passes to
        // rotateAndScale when it scales the crop.
        binding.cropImageView.setMinFrameSizeInPx(300);
        binding.cropImageView.setInitialFrameScale(0.5F);
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTask = new ImageSaveTask(CropImageActivity.this);
                // The crop is taken here on the main thread, so the background task only scales
                // and writes the bitmap.
                saveTask.execute(binding.cropImageView.getCroppedBitmap());
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8001 loads the image from ImageFiles.captureFile rather than from a returned
        // Uri; any result other than RESULT_OK closes the screen.
        if (requestCode == 8001) {
            if (resultCode == RESULT_OK) {
                loadTask = new ImageLoadTask(this);
                loadTask.execute(Uri.fromFile(ImageFiles.captureFile));
            } else {
                finish();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityCropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupListeners();
        // A null Uri from the picker closes the activity, because there is nothing to crop.
        ActivityResultLauncher picker = registerForActivityResult(new PickImageContract(),
                new ActivityResultCallback<Uri>() {
                @Override public void onActivityResult(Uri result) {
                    if (result != null) {
                        loadTask = new ImageLoadTask(CropImageActivity.this);
                        loadTask.execute(result);
                    } else {
                        finish();
                    }
                }
        });
        // The picker is launched in onCreate after registerForActivityResult, because the launcher
        // must be registered before it is used.
        DimensionUtils.launchImagePicker(this, picker, true);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling and nulling both tasks keeps a finished or destroyed activity from receiving
        // their results through the fields they write.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(this.getClass(), "crop image");
    }

    /**
     * Decodes the chosen Uri in the background, applies its rotation, and scales it with a target
     * size of 1280 before it reaches the crop view.
     */
    private static class ImageLoadTask extends AsyncTask<Uri, Integer, Bitmap> {

        private WeakReference<CropImageActivity> activityRef;

        public ImageLoadTask(CropImageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgress();
        }

        @Override protected Bitmap doInBackground(Uri... args) {
            // The rotation is read before decoding so the bitmap can be rotated and scaled in one
            // step.
            int rotation = BitmapUtils.getRotation(activityRef.get(), args[0]);
            BitmapFactory.Options options = BitmapUtils.decodeBounds(activityRef.get(), args[0]);
            // When the bounds cannot be read, null is returned and onPostExecute shows the size
            // error and finishes.
            if (options == null) {
                return null;
            }
            Logger.debug(logTag, "Source bitmap width:%s height:%s", options.outWidth,
                    options.outHeight);
            // The longer side decides acceptance: a 1200x900 image gives 1200, which is below 1280
            // and is rejected, while 4000x3000 gives 4000 and is decoded.
            int size = Math.max(options.outWidth, options.outHeight);
            if (size < 1280) {
                return null;
            }
            Bitmap sourceBitmap = BitmapUtils.decodeBitmap(activityRef.get(), args[0]);
            Bitmap resizeBitmap = BitmapUtils.rotateAndScale(sourceBitmap, rotation, 1280);
            Logger.debug(logTag, "Resize bitmap width:%s height:%s",
                    resizeBitmap.getWidth(), resizeBitmap.getHeight());
            return resizeBitmap;
        }

        @Override protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            activityRef.get().hideProgress();
            // Clearing the field stops onDestroy from cancelling a task that has already finished.
            activityRef.get().loadTask = null;
            if (bitmap == null) {
                Toast.makeText(activityRef.get().getApplicationContext(),
                        R.string.pick_image_size_error, Toast.LENGTH_LONG).show();
                activityRef.get().finish();
            } else {
                activityRef.get().binding.cropImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Scales the cropped bitmap with a target size of 300 and no rotation, then writes it as a
     * JPEG at quality 95.
     */
    private static class ImageSaveTask extends AsyncTask<Bitmap, Integer, Boolean> {

        private WeakReference<CropImageActivity> activityRef;

        public ImageSaveTask(CropImageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override protected void onPreExecute() {
            super.onPreExecute();
            activityRef.get().showProgress();
        }

        @Override protected Boolean doInBackground(Bitmap... args) {
            try {
                Bitmap outputBitmap = BitmapUtils.rotateAndScale(args[0], 0, 300);
                // try-with-resources closes the stream even if compress throws.
                try (FileOutputStream outputStream = new FileOutputStream(ImageFiles.croppedFile)) {
                    // The result is the boolean from compress, so a failed encode is treated like
                    // an IOException.
                    return outputBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                return false;
            }
        }

        @Override protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            activityRef.get().saveTask = null;
            activityRef.get().hideProgress();

            // Only a successful write sets RESULT_OK; on failure an error toast is shown, and the
            // activity finishes in both cases.
            if (result) {
                activityRef.get().setResult(RESULT_OK);
            } else {
                Toast.makeText(activityRef.get().getApplicationContext(),
                        R.string.pick_image_error, Toast.LENGTH_LONG).show();
            }
            activityRef.get().finish();
        }
    }
}
