package app.presenter;

import android.media.MediaScannerConnection;

import com.elnelin.framework.AudioApplication;

import app.text.PaddingUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Locale;

import app.config.AudioConfig;

public final class MediaScanVisitor extends SimpleFileVisitor<Path> {

    private final List<String> existingNames;

    public MediaScanVisitor(List<String> playListName) {
        this.existingNames = playListName;
    }

    @Override
    public FileVisitResult preVisitDirectory(final Path dir,
                                             final BasicFileAttributes attrs) throws IOException {
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {

        String filePath = file.toFile().getAbsolutePath();

        /* Get file extension. */
        String fileExtension = filePath.substring(
                PaddingUtils.lastIndexOf(filePath, ".", 0, false, 6, null) + 1);

        Locale locale = Locale.getDefault();
        if (AudioConfig.videoExtensions.contains(fileExtension.toLowerCase(locale))) {
            if (!file.toFile().isHidden()) {
                String separator = File.separator;
                int startIndex = PaddingUtils.lastIndexOf(filePath, separator, 0, false, 6, null) + 1;
                String fileName = filePath.substring(startIndex);

                if (!existingNames.contains(fileName)) {
                    MediaScannerConnection.scanFile(
                            AudioApplication.appContext,
                            new String[]{filePath},
                            new String[]{"video/mp4"},
                            null);
                }
            }
        }

        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFileFailed(final Path file, final IOException e)
            throws IOException {
        return FileVisitResult.SKIP_SUBTREE;
    }
}
