/*
 * Builds a problem report from an email, optional phone, comment and up to three images picked
 * from a chooser or taken with the camera. Each chosen image is decoded in LoadImageTask and shown
 * as a thumbnail, and its URI string is kept in imagePaths. On a valid submit, UploadTask decodes
 * each image again off the main thread, writes JPEG files into an "upload" folder in the external
 * cache, and then passes the resulting file map to the view model's sendReport. The view model's
 * result shows progress, a success panel or a short in-layout toast. onDestroy deletes the upload
 * folder and cancels a running upload.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;

import tw.com.selrimex.R;
import tw.com.selrimex.network.exception.ApiError;

import androidx.activity.result.ActivityResultCallback;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.BitmapUtils;
import unnamed.DimensionUtils;
import unnamed.FileUtils;
import unnamed.ImageItemBinding;
import unnamed.ImageLoader;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.IntentLauncher;
import unnamed.Logger;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ReportBinding;
import unnamed.ReportViewModel;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.SuccessDialogBinding;
import unnamed.ToastBinding;

public class ReportActivity extends BaseActivity {
    private static final String TAG = Logger.tagFor(ReportActivity.class);

    private Context context;
    private ReportBinding binding;
    /**
     * registerForActivityResult has to be called before the activity reaches STARTED, which is why
     * the launcher is created in onCreate.
     */
    private ActivityResultLauncher<Intent> imagePicker;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReportViewModel viewModel;
    /**
     * Holds the URI strings of the chosen images. Its size drives the add button, which hides at
     * three, and UploadTask reads it to build the upload.
     */
    private ArrayList imagePaths = new ArrayList(3);
    /**
     * photoFile is the empty file made on the latest add-image click, which the camera writes into
     * when no URI comes back in the result.
     */
    private File uploadDir, photoFile = null;
    /**
     * Tracks the current compression task so that a new submit or onDestroy can cancel it.
     */
    private UploadTask uploadTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        this.binding = ReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.viewModel = new ViewModelProvider(this).get(ReportViewModel.class);

        this.imagePicker = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(Object o) {
                        handleResult((ActivityResult) o);
                    }

                    public void handleResult(ActivityResult result) {
                        // Any result other than RESULT_OK does nothing here. The empty file made
                        // for the camera stays in the upload folder until onDestroy deletes the
                        // folder.
                        if (RESULT_OK == result.getResultCode()) {
                            Intent data = result.getData();
                            // a picked image comes back as the intent's data, a camera photo is written to photoFile
                            if (data != null && data.getData() != null) {
                                Logger.debug(TAG, "Uri: %s", data.getData().toString());
                                new LoadImageTask(context).execute(data.getData());
                                return;
                            }
                            // Uri.fromFile gives a file: URI, which LoadImageTask decodes the same
                            // way as a picked content URI.
                            new LoadImageTask(context).execute(Uri.fromFile(photoFile));
                        }
                    }
                });

        // The upload folder must exist before any click can create image files inside it.
        createUploadDir();

        setUpListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(this.getClass(), "report");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        handler.removeCallbacksAndMessages(null);

        FileUtils.deleteFile(uploadDir);

        // With cancel(true), the thread running the compression may be interrupted, and AsyncTask
        // calls onCancelled instead of onPostExecute, so a cancelled task never reaches
        // sendReport.
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
    }

    private void createUploadDir() {
        // The folder sits in the app-specific external cache, and mkdirs also creates any missing
        // parent folders.
        uploadDir = new File(getExternalCacheDir(), "upload");
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
    }

    private File createImageFile(String filename) {
        // The millisecond field keeps files created within the same second apart, as when the
        // compression loop makes several "upload" files in a row.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss_SSS");
        // Create a image file name
        String imageFileName = filename + "_" + LocalDateTime.now().format(formatter) + ".jpg";
        File imageFile = new File(uploadDir, imageFileName);

        // An existing file of the same name is reused. If createNewFile fails, the error is only
        // printed and the File object is still returned.
        if (!imageFile.exists()) {
            try {
                imageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imageFile;
    }

    /**
     * Tags the thumbnail with its URI string and counts it in imagePaths. Both steps are skipped
     * when filePath is null, and then the thumbnail is shown but never uploaded.
     */
    private void addImageThumbnail(String filePath, Bitmap image) {
        ImageItemBinding imageItemBinding = ImageItemBinding.inflate(getLayoutInflater(), binding.imageContainer, false);
        if (filePath != null) {
            imageItemBinding.root.setTag(filePath);
        }
        imageItemBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath = (String) v.getTag();
                Logger.debug(TAG, "Remove filePath: %s", filePath);

                // remove(Object) drops the first string equal to this tag, so the image is left
                // out of the next upload.
                imagePaths.remove(filePath);

                // remove container with the image
                binding.imageContainer.removeView((ViewGroup) v.getParent());
                // After a removal the count is below three, so picking another image is allowed
                // again.
                if (imagePaths.size() < 3) {
                    binding.addImageButton.setVisibility(View.VISIBLE);
                }
            }
        });
        ImageLoader.showBitmap(image, imageItemBinding.thumbnail, DimensionUtils.dpToPx(context, 10));

        if (filePath != null) {
            imagePaths.add(filePath);
        }

        // add to the first position
        binding.imageContainer.addView(imageItemBinding.getRoot(), 0);

        // Adding the third image makes the size 3, which hides the add button so a fourth cannot
        // be picked.
        if (imagePaths.size() == 3) {
            binding.addImageButton.setVisibility(View.GONE);
        }
    }

    private void setUpListeners() {
        // Email and phone are prefilled from the intent extras only when those extras are
        // non-empty.
        String email = getIntent().getStringExtra("email");
        if (!TextUtils.isEmpty(email)) {
            binding.emailInput.setText(email);
        }

        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            binding.phoneInput.setText(phone);
        }

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new empty file for the camera. getUriForFile throws if the
                // authority or file path does not match a configured FileProvider.
                photoFile = createImageFile("image");

                Uri photoUri = FileProvider.getUriForFile(context,
                        "tw.com.selrimex.provider.file",
                        photoFile);
                IntentLauncher.showImageChooser(photoUri, imagePicker);
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resubmit cancels an upload still compressing, so only the newest form values
                // get sent.
                if (uploadTask != null && !uploadTask.isCancelled()) {
                    uploadTask.cancel(true);
                }

                // The referer extra goes to sendReport in the same argument slot that
                // ReportAccountActivity fills with a title string.
                String referer = getIntent().getStringExtra("referer");

                // email and comment are required
                String email = binding.emailInput.getText().toString().trim();
                String phone = binding.phoneInput.getText().toString().trim();
                String comment = binding.commentInput.getText().toString().trim();

                // When both email and comment are empty, one combined message is shown. Otherwise
                // the specific checks follow. Phone is not required on this screen.
                if (TextUtils.isEmpty(email) && TextUtils.isEmpty(comment)) {
                    binding.errorText.setText(R.string.report_error);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(email)) {
                    binding.errorText.setText(R.string.report_error_email_empty);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.errorText.setText(R.string.report_error_email);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(comment)) {
                    binding.errorText.setText(R.string.report_error_comment_empty);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                // start upload task after all needed data are available
                uploadTask = new UploadTask(referer, email, phone, comment);
                // onPreExecute runs on the main thread first, then compressImages runs on
                // AsyncTask's background executor.
                uploadTask.execute();
            }
        });

        viewModel.getResult().observe(this, new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handle(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideProgress();
                    showSuccessView();
                } else if (status == 3) {
                    hideProgress();
                    // API errors append their code in parentheses, for example a code of 500 gives
                    // the report_fail text followed by " (500)".
                    if (resource.getError() instanceof ApiError) {
                        showToast(String.format("%s (%s)", getString(R.string.report_fail), ((ApiError) resource.getError()).getErrorCode()));
                    } else {
                        // Errors that are not ApiError are also recorded as an analytics event
                        // under the "FAQ" category before the generic message is shown.
                        Analytics.getInstance().trackEvent("FAQ", "click", "回報問題失敗");
                        showToast(getString(R.string.report_fail));
                    }
                } else if (status == 4) {
                    showProgress();
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });
    }

    /**
     * Adds a message view over the content frame and removes it 2000 ms later through the handler.
     * onDestroy clears any removal still pending.
     */
    private void showToast(String errorMessage) {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // Passing rootView as parent with attach false gives the view layout params that fit
        // rootView, and then it is added by hand.
        ToastBinding toastBinding = ToastBinding.inflate(getLayoutInflater(), rootView, false);
        toastBinding.messageText.setText(errorMessage);
        rootView.addView(toastBinding.getRoot());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.removeView(toastBinding.getRoot());
            }
        }, 2000L);

    }

    private void showSuccessView() {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        // With a null parent, the layout_ attributes on the panel's root are not applied, and
        // addView gives it the container's default layout params instead.
        SuccessDialogBinding successBinding = SuccessDialogBinding.inflate(getLayoutInflater(), null, false);
        successBinding.messageText.setText(getString(R.string.report_success_message, binding.emailInput.getText()));
        successBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView.addView(successBinding.getRoot());
    }

    /**
     * Decodes one image in the background with a size argument of 200 for the thumbnail, then adds
     * it on the main thread.
     */
    private class LoadImageTask extends AsyncTask<Uri, Void, Bitmap> {
        private Context context;
        private String uriString = null;

        public LoadImageTask(Context context) {
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            // The string is saved here so onPostExecute can tag the thumbnail with it. UploadTask
            // later turns the same string back into a URI with Uri.parse.
            this.uriString = params[0].toString();
            Bitmap result = BitmapUtils.decodeScaled(context, params[0], 200.0F);
            if (result != null) {
                Logger.debug(TAG, "width: %s height: %s", result.getWidth(), result.getHeight());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap == null) {
                // A null bitmap means decoding failed, so the image is not added and only a toast
                // is shown, using the application context.
                Toast.makeText(context.getApplicationContext(), R.string.report_error_image, Toast.LENGTH_LONG).show();
                return;
            }

            addImageThumbnail(uriString, bitmap);
        }
    }

    /**
     * Takes the form values at submit time, so edits made while it runs do not change this upload.
     */
    private class UploadTask extends AsyncTask<Void, Integer, HashMap> {
        private String referer, email, phone, comment;

        public UploadTask(String referer, String email, String phone, String comment) {
            this.referer = referer;
            this.email = email;
            this.phone = phone;
            this.comment = comment;
        }

        @Override
        protected HashMap doInBackground(Void... params) {
            return compressImages();
        }

        protected HashMap compressImages() {
            // Keys are "img[0]", "img[1]" and so on. The index grows only on a successful write,
            // so keys stay consecutive. With three paths where the second fails to decode, the
            // keys are img[0] and img[1].
            HashMap images = new HashMap(3);
            int imageIndex = 0;

            // compress images into files from paths/uri to upload
            for (int i = 0, size = imagePaths.size(); i < size; i++) {
                String filePath = (String) imagePaths.get(i);
                // Each image is decoded again from its URI with a size argument of 720, larger
                // than the 200 used for thumbnails.
                Bitmap bitmap = BitmapUtils.decodeScaled(context, Uri.parse(filePath), 720.0F);

                if (bitmap == null)
                    continue;

                Logger.debug(TAG, "width: %s height: %s", bitmap.getWidth(), bitmap.getHeight());

                File outputFile = createImageFile("upload");

                try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                    // Compresses to JPEG at quality 80. If compress returns false, the file stays
                    // on disk but is not added to the map.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)) {
                        images.put(String.format("img[%s]", imageIndex), outputFile);
                        imageIndex++;
                    }
                } catch (IOException e) {
                    // A write error is only printed, and that image is left out of the upload.
                    e.printStackTrace();
                } finally {
                    // release the bitmap memory
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

            return images;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before any background work, clearing an old validation error
            // and showing progress.
            binding.errorText.setVisibility(View.GONE);

            // show progress
            showProgress();
        }

        @Override
        protected void onPostExecute(HashMap images) {
            super.onPostExecute(images);

            // Runs on the main thread after compression. The map is empty when no images were
            // chosen or all of them failed, and progress stays until the view model posts a new
            // status.
            viewModel.sendReport(context, referer, email, phone, comment, images);
        }
    }
}
