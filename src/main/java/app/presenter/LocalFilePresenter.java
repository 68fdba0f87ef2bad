/*
 * Lists one folder's subfolders and audio files for an item screen. loadDirectory shows the parent
 * and current path, lists the folder, and passes the entries to scanFiles on an io thread.
 * scanFiles filters them into a new list, sorts it with compareItems and posts it to the main
 * thread, where it replaces the shared files field and is shown if a view is still attached.
 * compareItems puts unselected entries newest first and orders selected ones by the kind of their
 * first character.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.draft.AudioFile;
import app.config.AppPaths;
import app.config.AudioConfig;
import app.model.DataStore;
import app.contract.ItemScreenView;
import app.contract.TrackListView;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class LocalFilePresenter<V extends ItemScreenView>
      extends AudioConvertPresenter<V>
      implements TrackListView<V> {

  /**
   * Listing currently on screen; scanFiles replaces its contents only inside a main-thread post.
   */
  public final List<AudioFile> files = new ArrayList<>();

  public LocalFilePresenter(DataStore dataStore) {
    super(dataStore);
  }

  /**
   * A null array adds and shows nothing but still completes the emitter. Non-hidden directories
   * become AudioFile entries built with 1 and the path. Plain files, hidden or not, become entries
   * built with 2, the path, their size and false, but only when their extension is in the audio
   * set.
   */
  public static void scanFiles(
        final File[] files,
        final LocalFilePresenter<?> presenter,
        final ObservableEmitter<Object> emitter) {
    if (files != null) {
      // A fresh list is filled, so a scan never appends to the old listing.
      final List<AudioFile> scanned = new ArrayList<>();
      for (File file : files) {
        if (file.isDirectory()) {
          if (!file.isHidden()) {
            AudioFile audioItem =
                  new AudioFile(1,
                        file.getPath());
            scanned.add(audioItem);
          }
        } else {
          String fileStr = file.getPath().toLowerCase(Locale.getDefault());
          // The extension comes from the lowercased path, so Song.MP3 is tested as mp3.
          String end = fileStr.substring(file.getPath().lastIndexOf(".")
                + 1);
          if (AudioConfig.audioExtensions.contains(end)) {
            // Names ending in any of these five compound suffixes are left out even though their
            // last extension is flac.
            if (!(StringsKt.endsWith(fileStr, ".mgg0.flac", false)
                  || StringsKt.endsWith(fileStr, ".mgg1.flac", false)
                  || StringsKt.endsWith(fileStr, ".mgg2.flac", false)
                  || StringsKt.endsWith(fileStr, ".kgm.flac", false)
                  || StringsKt.endsWith(fileStr, ".mflac0.flac", false))) {
              AudioFile audioItem =
                    new AudioFile(2,
                          file.getPath(),
                          file.length(),
                          false);
              scanned.add(audioItem);
            }
          }
        }
      }
      // Sorting is done on the scanning thread before the post, so the main thread only swaps the
      // list contents.
      Collections.sort(scanned, (o1, o2) -> compareItems(o1, o2));
      // The listing and the view are updated on the main thread, and the view is looked up again
      // because it may have detached during the scan.
      new Handler(Looper.getMainLooper()).post(() -> {
        presenter.files.clear();
        presenter.files.addAll(scanned);
        if (presenter.isViewAttached()) {
          final ItemScreenView view = (ItemScreenView) presenter.getView();
          if (view != null) {
            view.showItemScreenItems(presenter.files);
          }
        }
      });
    }
    // onComplete runs as soon as the post is queued, so the stream ends before the listing on
    // screen changes.
    emitter.onComplete();
  }

  /**
   * Puts null items first, then items with an empty file name. Unselected items sort before
   * selected ones. Two unselected items compare newest first by last-modified time, and two
   * selected items compare by name as below.
   */
  public static int compareItems(final AudioFile item1, final AudioFile item2) {
    if (item1 == null && item2 == null) {
      return 0;
    }
    if (item1 == null) {
      return -1;
    }
    if (item2 == null) {
      return 1;
    }
    if (TextUtils.isEmpty(item1.getFileName()) && TextUtils.isEmpty(item2.getFileName())) {
      return 0;
    }
    if (TextUtils.isEmpty(item1.getFileName())) {
      return -1;
    }
    if (TextUtils.isEmpty(item2.getFileName())) {
      return 1;
    }

    if (item1.selected && !item2.selected) {
      return 1;
    }
    if (!item1.selected && item2.selected) {
      return -1;
    }
    if (!item1.selected && !item2.selected) {
      File item1File = new File(item1.getPath());
      File item2File = new File(item2.getPath());
      if (item1File.lastModified() < item2File.lastModified()) {
        return 1;
      } else if (item1File.lastModified() == item2File.lastModified()) {
        return 0;
      } else {
        return -1;
      }
    } else {
      char char1 = item1.getFileName()
            .toLowerCase(Locale.getDefault())
            .toLowerCase(Locale.getDefault())
            .charAt(0);
      char char2 = item2.getFileName()
            .toLowerCase(Locale.getDefault())
            .toLowerCase(Locale.getDefault())
            .charAt(0);

      // Chinese characters, digits, letters, others
      char[] chs = {char1, char2};
      String[] str = {
            item1.getFileName().toLowerCase(Locale.getDefault()).substring(0, 1),
            item2.getFileName().toLowerCase(Locale.getDefault()).substring(0, 1),
      };

      int[] weight = {1, 1};
      for (int i = 0; i < 2; i++) {
        // The range match is tried on the one-character string. The digit and letter tests use the
        // lowercased char, so an uppercase first letter still counts as a letter.
        if (new Regex("[\u4E00-\u9FBB]+").matches(str[i])) {
          // hz, weight=1
          weight[i] = 1;
        } else if (chs[i] >= '0' && chs[i] <= '9') {
          // number, weight=2
          weight[i] = 2;
        } else if (chs[i] >= 'a' && chs[i] <= 'z') {
          // letter, weight=3
          weight[i] = 3;
        } else {
          // others, weight=4
          weight[i] = 4;
        }
      }

      // Two names that start with ideographs are compared with a Chinese-locale Collator; other
      // equal weights fall back to plain lowercase String order.
      if (weight[0] == 1 && weight[1] == 1) {
        Collator cmp = Collator.getInstance(Locale.CHINESE);
        return cmp.compare(item1.getFileName().toLowerCase(
              Locale.getDefault()), item2.getFileName()
              .toLowerCase(Locale.getDefault()));
      } else if (weight[0] == weight[1]) {
        return item1.getFileName().toLowerCase(Locale.getDefault())
              .compareTo(item2.getFileName().toLowerCase(Locale.getDefault()));
      } else {
        // For 1track against album the weights are 2 and 3, so 2 - 3 = -1 puts 1track first.
        return weight[0] - weight[1];
      }
    }
  }

  /**
   * At the external root the hint shows the root itself instead of its parent, so the hint never
   * names a folder above that root.
   */
  public void loadDirectory(final String path) {
    File curFolder = new File(path);
    String parentPath = curFolder.getParent();
    // The folder is listed on the calling thread; only the filtering and sorting move to the io
    // scheduler.
    final File[] files = curFolder.listFiles();
    if (Objects.equals(AppPaths.externalRootDir, path)) {
      parentPath = AppPaths.externalRootDir;
    }
    if (getView() != null) {
      getView().showItemScreenHint(parentPath);
    }
    if (getView() != null) {
      getView().showItemScreenTitle(path);
    }
    final LocalFilePresenter thisPresenter = this;
    Observable
          .create((ObservableOnSubscribe<Object>) emitter -> scanFiles(files, thisPresenter,
                emitter))
          .subscribeOn(Schedulers.io())
          .subscribe();
  }
}
