/*
 * A file-tree visitor handed to Files.walkFileTree that sorts each visited file by lowercased
 * extension. Video files whose names are not listed in filePaths are handed to the Android media
 * scanner. The audio-copy branch runs only when a presenter was supplied, so the single-argument
 * constructor limits the visitor to scanning videos. A file with an audio extension never falls
 * through to the video branch, even when that audio branch skips it.
 */
package app.presenter;

import android.media.MediaScannerConnection;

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

import app.config.AppPaths;
import app.config.AudioConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Passes unknown videos to the media scanner. Built with the splash presenter, it also copies audio
 * files that are not yet known into the temp audio directory.
 */
public final class MediaScanVisitor extends SimpleFileVisitor<Path> {

    /**
     * Holds bare file names, not full paths, because visitFile compares names only.
     */
    public final List<String> filePaths;

    /**
     * A raw list of audio file names; it is read only when a presenter is present.
     */
    final List mediaNames;

    final SplashPresenter2 presenter;

    public MediaScanVisitor(List<String> filePaths) {
        // With presenter set to null, the audio branch's first condition always fails, so
        // mediaNames is never dereferenced.
        this(null, null, filePaths);
    }

    /**
     * The third argument is stored as filePaths, so it serves as the known-video name list.
     */
    public MediaScanVisitor(List mediaNames, SplashPresenter2 presenter, List recordNames) {

        this.mediaNames = mediaNames;

        this.presenter = presenter;

        this.filePaths = recordNames;

    }

    @Override
    @NotNull
    public FileVisitResult preVisitDirectory(@NotNull Path dir, @NotNull BasicFileAttributes attrs) throws IOException {
        // Every directory is entered, including hidden ones; only hidden files are filtered in
        // visitFile.
        return FileVisitResult.CONTINUE;
    }

    @Override
    @NotNull
    public FileVisitResult visitFile(@NotNull Path file, @NotNull BasicFileAttributes attrs) throws IOException {
        String filePath = file.toFile().getAbsolutePath();
        // Takes the text after the last dot. A path with no dot gives the whole path, which is
        // then checked against the extension sets as it is.
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        String extName = ext.toLowerCase(Locale.getDefault());
        final String fileName = FileUtils.getFileName(filePath);
        // Audio files whose names start with "msg_" are never copied, and hidden files are never
        // copied.
        if (presenter != null
                && AudioConfig.audioExtensions
                .contains(extName)
                && !fileName.startsWith("msg_")
                && !file.toFile().isHidden()) {

            // A file is skipped when its name is in mediaNames, which also covers a same-named
            // file in another folder. It is also skipped when the data store already has media for
            // its path.
            if (!mediaNames.contains(fileName)
                    && presenter.getDataManager().getSongByPath(filePath) == null) {

                // The copy keeps only the file name; the source folder is dropped.
                final String destFilePath = AppPaths.tempAudioDir
                        + File.separator
                        + fileName;

                FileUtils.copyFile(filePath, destFilePath);

                // The copied path is registered with the DataStore, not the source path.
                presenter.getDataManager().registerFile(destFilePath);

            }

        } else if (AudioConfig.videoExtensions.contains(extName) && !file.toFile().isHidden()) {
            // The scanner is always given the MIME type video/mp4, whatever the file's actual
            // extension. No completion callback is passed.
            if (!filePaths.contains(fileName)) {
                // 미디어 라이브러리에 파일을 등록합니다.
                MediaScannerConnection.scanFile(AudioApplication.appContext, new String[]{filePath},
                        new String[]{"video/mp4"}, null);
            }
        }
        return FileVisitResult.CONTINUE;
    }

    @Override
    @NotNull
    public FileVisitResult visitFileFailed(@NotNull Path file, @NotNull IOException e) throws IOException {
        // Returning SKIP_SUBTREE instead of rethrowing lets the walk continue past entries it
        // cannot read.
        return FileVisitResult.SKIP_SUBTREE;
    }

}
