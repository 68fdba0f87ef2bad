/*
 * Builds the list of video and GIF files shown in a panel and handles the panel's actions.
 * clearDetail starts loadFiles on a new thread. loadFiles runs scanDirectory over up to three
 * output folders into one shared list, which is re-sorted newest first after each folder, and then
 * hands that list to the view. showBookmarks filters a list the caller already holds by file name,
 * checkInstalled looks for a launcher activity with one of three labels, and three other overrides
 * only forward their argument to the data manager.
 */
package app.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.elnelin.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.model.DataStore;
import app.draft.FileInfo;
import app.contract.DetailView;
import app.contract.PanelView;

public class FileBrowserPresenter2<V extends PanelView> extends AudioBasePresenter<V> implements DetailView<V> {

  public FileBrowserPresenter2(DataStore dataStore) {
    super(dataStore);
  }

  /**
   * Appends matching files from the folder cate to infoList. A null cate, or a folder whose
   * listFiles returns null, adds nothing and skips the sort. Subfolders are not entered.
   */
  private static void scanDirectory(final String cate, List<FileInfo> infoList) {
    if (null == cate) {
      return;
    }
    final File dir = new File(cate);
    final File[] files = dir.listFiles();
    if (null != files) {
      for (File file : files) {
        if (!file.isDirectory()) {
          // The extension is the text after the last dot, lowercased: for /sdcard/Movies/Clip.MP4
          // it is mp4. With no dot at all, lastIndexOf gives -1, so the whole lowercased path is
          // tested against the extension sets.
          final String filePath = file.getAbsolutePath();
          // get file extension
          String fileEnd = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
          // Only files whose extension is in the video or GIF set go on; hidden files are dropped
          // at the next check.
          if (!(AudioConfig.videoExtensions.contains(fileEnd) ||
                AudioConfig.gifExtensions.contains(fileEnd))) {
            continue;
          }
          // For /sdcard/Movies/Clip.MP4 the name becomes Clip, the text between the last separator
          // and the last dot, and the folder becomes /sdcard/Movies.
          if (!file.isHidden()) {
            // remove "." section then get file name without extension
            String fileName = filePath.substring(
                  filePath.lastIndexOf(File.separator) + 1,
                  filePath.lastIndexOf("."));
            FileInfo tmpFileInfo = new FileInfo();
            tmpFileInfo.fileName = fileName;
            tmpFileInfo.filePath = filePath;
            tmpFileInfo.folder =
                  filePath.substring(0, filePath.lastIndexOf(File.separator));
            infoList.add(tmpFileInfo);
          }
        }
      }
      // The sort covers the whole list, including entries added by earlier calls, so after the
      // last folder in loadFiles the combined list is newest first.
      Collections.sort(infoList, new ModifiedTimeComparator());
    }
  }

  /**
   * Keeps the entries whose fileName contains string, matching case exactly and keeping their
   * order; an empty string keeps every entry. The result goes to the view only when one is
   * attached.
   */
  @Override
  public void showBookmarks(
        final List<FileInfo> fileInfoList,
        final String string) {
    final List<FileInfo> subFileInfoList = new ArrayList<>();
    for (int i = 0; i < fileInfoList.size(); ++i) {
      if (fileInfoList.get(i).fileName.contains(string)) {
        subFileInfoList.add(fileInfoList.get(i));
      }
    }
    if (isViewAttached()) {
      getView().showPanelItems(subFileInfoList);
    }
  }

  /**
   * The folder from getMoviesOutputDir() is scanned only when it differs from the moviesOutputDir
   * field, because that field's folder is scanned below anyway and would otherwise be listed
   * twice. The result reaches the view through updatePanelItems, on whatever thread runs this
   * method.
   */
  public final void loadFiles(final ObservableEmitter<Object> emitter) throws Exception {
    final ArrayList<FileInfo> infoList = new ArrayList<>();
    if (!AppPaths.getMoviesOutputDir().equals(AppPaths.moviesOutputDir)) {
      scanDirectory(AppPaths.getMoviesOutputDir(), infoList);
    }
    scanDirectory(AppPaths.picturesOutputDir, infoList);
    scanDirectory(AppPaths.moviesOutputDir, infoList);
    if (isViewAttached()) {
      getView().updatePanelItems(infoList);
    }
  }

  /**
   * Reports one launcher activity's package and class name to the view, or shows a path-not-found
   * message when appLocPath does not exist, in which case no activities are queried.
   */
  @Override
  public void checkInstalled(final String appLocPath,
                             final PackageManager packageManager) {
    if (!new File(appLocPath).exists()) {
      getView().showMessageRes(R.string.path_not_exist);
    } else {
      final Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      final List<ResolveInfo> resolveInfoList =
            packageManager.queryIntentActivities(intent, 0);
      String pkgName = "";
      String className = "";
      int i;
      // Stops at the first activity whose trimmed label equals one of the three texts, leaving
      // pkgName and className set to that activity's names.
      for (i = 0; i < resolveInfoList.size(); ++i) {
        final ResolveInfo resolveInfo = resolveInfoList.get(i);
        pkgName = resolveInfo.activityInfo.packageName;
        className = resolveInfo.activityInfo.name;
        CharSequence charSequence =
              resolveInfo.activityInfo.loadLabel(packageManager);
        if (charSequence.toString().trim().equals("文件管理") ||
              charSequence.toString().trim().equals("Files") ||
              charSequence.toString().trim().equals("檔案")) {
          break;
        }
      }
      // no matching launcher activity found
      if (i >= resolveInfoList.size()) {
        // Without this reset the last activity examined would be reported; the view gets two empty
        // strings instead, which is also the result when the query returns no activities.
        pkgName = "";
        className = "";
      }
      getView().showPanelText(pkgName, className);
    }
  }

  /**
   * Passes title to the data manager's countSongs; nothing is sent to the view here.
   */
  @Override
  public void showTitle(final String title) {
    getDataManager().countSongs(title);
  }

  /**
   * Passes path to the data manager's deleteFolder; nothing is sent to the view here.
   */
  @Override
  public void openItem(final String path) {
    getDataManager().deleteFolder(path);
  }

  /**
   * Passes folderPath to the data manager's removeSong; nothing is sent to the view here.
   */
  @Override
  public void showSubtitle(final String folderPath) {
    getDataManager().removeSong(folderPath);
  }

  @Override
  public void clearDetail() {
    // Runs loadFiles on a thread from Schedulers.newThread(). subscribe() gets no handlers, so the
    // view update inside loadFiles is the only effect.
    Observable.create(this::loadFiles)
          .subscribeOn(Schedulers.newThread()).subscribe();
  }

  /**
   * Orders FileInfo newest first by the file's last-modified time. Null entries and entries with
   * an empty filePath sort before the rest, and any exception while reading the times makes the
   * pair compare equal.
   */
  public static class ModifiedTimeComparator implements Comparator<FileInfo> {
    @Override
    public int compare(final FileInfo fileInfo1,
                       final FileInfo fileInfo2) {
      if (null == fileInfo1 && null == fileInfo2) {
        return 0;
      }
      if (null == fileInfo1) {
        return -1;
      }
      if (null == fileInfo2) {
        return 1;
      }
      try {
        if (TextUtils.isEmpty(fileInfo1.filePath) &&
              TextUtils.isEmpty(fileInfo2.filePath)) {
          return 0;
        }
        if (TextUtils.isEmpty(fileInfo1.filePath)) {
          return -1;
        }
        if (TextUtils.isEmpty(fileInfo2.filePath)) {
          return 1;
        }
        File file1 = new File(fileInfo1.filePath);
        File file2 = new File(fileInfo2.filePath);
        // For times 2000 and 1000, file1 is newer and -1 puts it first. A path that no longer
        // exists reads as time 0 and so sorts to the end.
        if (file1.lastModified() < file2.lastModified()) {
          return 1;
        } else if (file1.lastModified() == file2.lastModified()){
          return 0;
        } else {
          return -1;
        }
      } catch (Exception e) {
        return 0;
      }
    }
  }
}
