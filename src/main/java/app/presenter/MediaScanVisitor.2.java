package app.presenter;

import android.media.MediaScannerConnection;

import app.config.AppPaths;
import app.config.AudioConfig;

import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Locale;

/**
 * Copies audio files that are not yet known into the temp audio directory
 * and passes unknown videos to the media scanner.
 */
public final class MediaScanVisitor extends SimpleFileVisitor<Path> {

    final List mediaNames;

    final SplashPresenter2 presenter;

    final List recordNames;

    public MediaScanVisitor(List mediaNames, SplashPresenter2 presenter, List recordNames) {

        this.mediaNames = mediaNames;

        this.presenter = presenter;

        this.recordNames = recordNames;

    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
            throws IOException {

        return FileVisitResult.CONTINUE;

    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException {

        final String filePath = file.toFile().getAbsolutePath();

        final String fileName = FileUtils.getFileName(filePath);

        // The suffix is lowercased with the default locale before it is looked up in the extension
        // sets.
        final String suffix = FileUtils.getFileSuffix(filePath).toLowerCase(Locale.getDefault());

        // Audio files whose names start with "msg_" are never copied, and hidden files are never
        // copied.
        if (AudioConfig.AUDIO_EXTENSIONS
                .contains(suffix)
                && !fileName.startsWith("msg_")
                && !file.toFile().isHidden()) {

            // A file is skipped when its name is in mediaNames, which also covers a same-named
            // file in another folder. It is also skipped when the data store already has media for
            // its path.
            if (!mediaNames.contains(fileName)
                    && presenter.getDataManager().loadMediaByPath(filePath) == null) {

                // The copy keeps only the file name; the source folder is dropped.
                final String destFilePath = AppPaths.tempAudioDir
                        + File.separator
                        + fileName;

                FileUtils.copyFile(filePath, destFilePath);

                presenter.getDataManager().loadMediaByPath(destFilePath);

            }

        } else if (AudioConfig.VIDEO_EXTENSIONS
                .contains(suffix)
                && !file.toFile().isHidden()) {

            if (!recordNames.contains(fileName)) {

                // Every video is passed as "video/mp4" whatever its suffix, and no completion
                // callback is given.
                MediaScannerConnection.scanFile(
                        AudioApplication.appContext,
                        new String[]{filePath},
                        new String[]{"video/mp4"},
                        null
                );

            }

        }

        return FileVisitResult.CONTINUE;

    }

    @Override
    public FileVisitResult visitFileFailed(Path file, IOException e)
            throws IOException {

        // Lets the walk continue past an unreadable entry or a link loop, instead of ending with
        // the IOException.
        return FileVisitResult.SKIP_SUBTREE;

    }
}
