package app.presenter;

import android.media.MediaScannerConnection;

import com.elnelin.framework.AudioApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Locale;

import app.config.AudioConfig;

import org.jetbrains.annotations.NotNull;

public final class MediaScanVisitor extends SimpleFileVisitor<Path> {

    public final List<String> filePaths;

    public MediaScanVisitor(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    @NotNull
    public FileVisitResult preVisitDirectory(@NotNull Path dir, @NotNull BasicFileAttributes attrs) throws IOException {
        return FileVisitResult.CONTINUE;
    }

    @Override
    @NotNull
    public FileVisitResult visitFile(@NotNull Path file, @NotNull BasicFileAttributes attrs) throws IOException {
        String filePath = file.toFile().getAbsolutePath();
        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
        String extName = ext.toLowerCase(Locale.getDefault());
        if (AudioConfig.videoExtensions.contains(extName) && !file.toFile().isHidden()) {
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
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
        return FileVisitResult.SKIP_SUBTREE;
    }

}
