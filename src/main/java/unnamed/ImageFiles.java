package unnamed;

import java.io.File;

import tw.com.selrimex.App;

/**
 * The image files the profile picture passes through: the camera writes captureFile, the crop
 * screen writes croppedFile, and the profile screen uploads croppedFile.
 */
public class ImageFiles {
    public static File captureFile = new File(App.getInstance().getCacheDir(), "capture.jpg");
    public static File croppedFile = new File(App.getInstance().getCacheDir(), "cropped.jpg");
}
