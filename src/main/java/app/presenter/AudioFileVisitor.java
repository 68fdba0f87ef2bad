package app.presenter;

import app.config.AudioConfig;
import app.draft.AudioFile;

import kotlin.text.StringsKt;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.Locale;

/**
 * Appends matching audio files to the list it was given. It never clears that list, so several
 * walks can share one list.
 */
public final class AudioFileVisitor extends SimpleFileVisitor<Path> {
    public final List<AudioFile> files;

    public AudioFileVisitor(List<AudioFile> list) {
        files = list;
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        return FileVisitResult.CONTINUE;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        // 过滤掉不是音频文件的后缀名
        String path = file.toFile().getAbsolutePath().toLowerCase(Locale.getDefault());
        String extName = path.substring(StringsKt.lastIndexOf(path, ".", path.length(), false) + 1).toLowerCase(Locale.getDefault());
        // Only extensions listed in AudioConfig.audioExtensions pass, and they are compared in
        // lowercase.
        if (!AudioConfig.audioExtensions.contains(extName)) {
            return FileVisitResult.CONTINUE;
        }
        // 过滤掉 0kb 的文件
        // 过滤掉 .mgg / .kgm / .mflac 等后缀的文件
        if (file.toFile().length() <= 0
                || StringsKt.endsWith(path, ".mgg0.flac", false)
                || StringsKt.endsWith(path, ".mgg1.flac", false)
                || StringsKt.endsWith(path, ".mgg2.flac", false)
                || StringsKt.endsWith(path, ".kgm.flac", false)
                || StringsKt.endsWith(path, ".mflac0.flac", false)) {
            return FileVisitResult.CONTINUE;
        }

        // Type 2 marks a file entry. The size is File.length in bytes and is always greater than
        // zero here.
        // The lower-case copy is only for these checks; the entry keeps the file's own path.
        AudioFile audioFile = new AudioFile(2, file.toFile().getAbsolutePath(), file.toFile().length(), false);
        files.add(audioFile);

        return FileVisitResult.CONTINUE;
    }


    @Override
    public FileVisitResult visitFileFailed(Path file, IOException e) throws IOException {
        // An unreadable entry is skipped instead of aborting the whole walk.
        return FileVisitResult.SKIP_SUBTREE;
    }
}
