/*
 * Drives the account screens under Robolectric, against the server the base class provides:
 * editing the profile's nick and avatar, changing the password, sending two kinds of report, and
 * cropping a picked image to a square. A picker or the crop screen is answered by taking the
 * activity's next started-for-result intent from its shadow and feeding a result back. Images are
 * real files written with ImageIO. freshFolders resets the shared file locations before each test
 * so they point into the current application's cache.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import tw.com.selrimex.R;
import unnamed.ImageFiles;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends ViewModelTestSupport {

    /**
     * ImageFiles and FileProvider's roots keep the folders of the first test's application; each
     * test's application has its own.
     */
    @Before
    public void freshFolders() throws ReflectiveOperationException {
        // Both files sit in the cache folder; the avatar test writes croppedFile itself and the
        // crop test reads it back.
        ImageFiles.captureFile = new File(context.getCacheDir(), "capture.jpg");
        ImageFiles.croppedFile = new File(context.getCacheDir(), "cropped.jpg");
        // sCache is FileProvider's static map of roots; clearing it by reflection makes the next
        // lookup build the roots again from this application.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A real PNG of this size, as a picker would hand back. */
    private static Uri picture(int width, int height) throws IOException {
        // A new BufferedImage starts zeroed, so this is a black RGB image; the tests use only its
        // size.
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the screen's last started activity (a picker) with this image. */
    private static void pick(Activity activity, Uri image) {
        // Takes the pending intent off the shadow's queue, so each pick consumes one started
        // activity. With none pending, reading intent throws a NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Native graphics, as the app starts: the picked avatar is decoded from its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProfilesNickAndAvatarUpdateReachTheServer() throws IOException {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.textView_nick);
        // The nick text is filled in asynchronously from the server's profile, so the test waits
        // for it before editing.
        awaitTrue(() -> "Demo".contentEquals(nick.getText()));

        activity.findViewById(R.id.linearLayout_nick).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_nick)).setText("Dee");
        dialog.findViewById(R.id.textView_ok).performClick();
        // The crop screen answers with its square image in ImageFiles.croppedFile.
        activity.findViewById(R.id.imageView_edit_image).performClick();
        // Written before the result is delivered, so the activity finds a 300 by 300 JPEG when it
        // handles the result.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", ImageFiles.croppedFile);
        // RESULT_OK with null data: the image reaches the activity only through the file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Opened again and cancelled, the crop screen leaves that image to be saved.
        activity.findViewById(R.id.imageView_edit_image).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.textView_save).performClick();
        // Saving is asynchronous, so the test polls the server's stored user for the new nick,
        // then checks that the picture URL ends in the cropped file's name.
        awaitTrue(() -> "Dee".equals(server.userOf(TOKEN).get("nick").getAsString()));
        assertEquals("https://img.shop.example/u/cropped.jpg", server.userOf(TOKEN).get("picture").getAsString());
        // The profile screen hands RESULT_OK back to its caller once the save has gone through.
        awaitTrue(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void aPasswordChangeIsAcceptedAndCloses() {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(activity, R.id.input_password, "demo-pass");
        type(activity, R.id.input_new_password, "new-pass");
        activity.findViewById(R.id.button_submit).performClick();
        // Finishing marks the change as accepted; the success toast is checked after that.
        awaitTrue(activity::isFinishing);
        assertEquals(activity.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReportIsSentWithItsImage() throws IOException {
        // The referer extra given here is expected again in the report the server receives.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("email", "demo@mail.example").putExtra("referer", "faq")).setup().get();
        activity.findViewById(R.id.imageButton_add_image).performClick();
        pick(activity, picture(800, 600));
        ViewGroup images = activity.findViewById(R.id.linearLayout_image_container);
        // The thumbnail is added asynchronously, so the child count is read first and the test
        // waits for one more.
        int before = images.getChildCount();
        awaitTrue(() -> images.getChildCount() == before + 1);
        type(activity, R.id.editText_comment, "The price is wrong");
        activity.findViewById(R.id.button_submit).performClick();
        awaitTrue(() -> server.reports().size() == 1);
        JsonObject report = server.reports().get(0);
        assertEquals("faq", report.get("referer").getAsString());
        // The images field holds a count: one here, for the single picked picture.
        assertEquals(1, report.get("images").getAsInt());
        awaitTrue(() -> activity.findViewById(R.id.button_close) != null);

        ReportAccountActivity account = Robolectric.buildActivity(ReportAccountActivity.class).setup().get();
        type(account, R.id.editText_email, "demo@mail.example");
        type(account, R.id.editText_phone, "0912345678");
        type(account, R.id.editText_comment, "Someone took my account");
        account.findViewById(R.id.button_submit).performClick();
        awaitTrue(() -> server.reports().size() == 2);
        // The account report has no picture, so its count is zero.
        assertEquals(0, server.reports().get(1).get("images").getAsInt());
    }

    @Test
    public void theCropReturnsASquareImage() throws IOException {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        // A 1600 by 1200 landscape source, so a 300 by 300 result shows that the crop cut it to a
        // square and scaled it down.
        pick(activity, picture(1600, 1200));
        awaitTrue(() -> ((ImageView) activity.findViewById(R.id.crop_image_view)).getDrawable() != null);
        activity.findViewById(R.id.confirm_button).performClick();
        awaitTrue(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result arrives through ImageFiles.croppedFile, since the result intent carries no
        // image.
        Bitmap cropped = BitmapFactory.decodeFile(ImageFiles.croppedFile.getAbsolutePath());
        assertEquals(300, cropped.getWidth());
        assertEquals(300, cropped.getHeight());
    }
}
