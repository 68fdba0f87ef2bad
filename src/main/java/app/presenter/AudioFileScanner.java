/*
 * Walks a directory tree and registers each audio file it finds with the presenter's data store. A
 * file is taken only if its extension, lowercased with the default locale, is in the configured
 * audio extension set. It is also skipped if its name starts with "msg_", it is hidden, or its
 * bare name is already in the supplied list. When registering the original path returns null, the
 * file is copied into the temp audio directory and the copy is registered instead. Every directory
 * is entered, and entries that cannot be read are skipped rather than ending the walk.
 */
package app.presenter;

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

import kotlin.jvm.internal.Intrinsics;

/**
 * 查询出所有的音频文件，并复制尚未登记的文件
 */
public final class AudioFileScanner extends SimpleFileVisitor<Path> {
  /**
   * Bare file names, without a directory, that the data store already holds; the match is exact
   * and case-sensitive.
   */
  private final List<String> fileNames;
  private final AudioMixPresenter3<?> presenter;

  public AudioFileScanner(List<String> fileNames, AudioMixPresenter3<?> presenter) {
    this.fileNames = fileNames;
    this.presenter = presenter;
  }

  @Override
  public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
    Intrinsics.checkNotNullParameter(dir, "dir");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
    return FileVisitResult.CONTINUE;
  }

  @Override
  public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
    Intrinsics.checkNotNullParameter(file, "file");
    Intrinsics.checkNotNullParameter(attrs, "attrs");
    File absFile = file.toFile();
    String filePath = absFile.getAbsolutePath();
    Intrinsics.checkNotNullExpressionValue(filePath, "filePath");
    String separator = File.separator;
    Intrinsics.checkNotNullExpressionValue(separator, "separator");
    // Everything after the last separator, so "/sdcard/Music/a.MP3" gives "a.MP3", which is
    // compared against fileNames.
    String filterName = filePath.substring(filePath.lastIndexOf(separator) + 1);
    Intrinsics.checkNotNullExpressionValue(filterName, "this as java.lang.String).substring(startIndex)");
    // The text after the last dot of the whole path, so "a.MP3" gives "MP3" and then "mp3". A path
    // with no dot gives lastIndexOf -1, and the whole path is compared as the extension.
    String extName = filePath.substring(filePath.lastIndexOf(".") + 1);
    Intrinsics.checkNotNullExpressionValue(extName, "this as java.lang.String).substring(startIndex)");
    String extNameLower = extName.toLowerCase(Locale.getDefault());
    Intrinsics.checkNotNullExpressionValue(extNameLower, "this as java.lang.String).toLowerCase(locale)");
    if (AudioConfig.audioExtensions.contains(extNameLower)) {
      if (!filterName.startsWith("msg_") &&
          !absFile.isHidden() && !fileNames.contains(filterName)) {
        // A null result is treated as the original location not being accepted, so the file is
        // registered through a copy instead.
        if (presenter.getDataManager().registerFile(filePath) == null) {
          String tempPath = AppPaths.tempAudioDir + separator + filterName;
          FileUtils.copyFile(filePath, tempPath);
          presenter.getDataManager().registerFile(tempPath);
        }
      }
    }
    return FileVisitResult.CONTINUE;
  }

  @Override
  public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
    Intrinsics.checkNotNullParameter(file, "file");
    Intrinsics.checkNotNullParameter(exc, "e");
    // Returning SKIP_SUBTREE instead of rethrowing keeps the walk going past an entry that cannot
    // be opened, such as an unreadable directory or a link cycle.
    return FileVisitResult.SKIP_SUBTREE;
  }

}
