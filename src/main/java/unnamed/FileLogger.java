package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A debug log kept in a file of the app's files directory.
 */
public class FileLogger {
    private static final String TAG = Logger.tagOf(FileLogger.class);

    /**
     * Adds the text as one line at the end of the file.
     */
    public static void append(Context context, String fileName, String text) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            writer.write(text + "\n");
        } catch (IOException e) {
            Logger.e(TAG, "Log file: %s", e.getMessage());
        }
    }
}
