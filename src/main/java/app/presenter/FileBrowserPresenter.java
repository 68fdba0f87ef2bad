/*
 * Lists the contents of a directory for a BannerView and keeps the sorted result in fileItems.
 * openDirectory reads the directory on the calling thread, sends the parent path and the directory
 * path to the view, then hands the File array to scanFiles on a new thread. scanFiles keeps
 * non-hidden directories and files with a listed video extension, sorts them with compareItems,
 * and posts the result to the main looper. Only that posted task replaces fileItems and shows it.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.BannerView;
import app.contract.QueueView;
import app.draft.AudioFile;
import app.model.DataStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public final class FileBrowserPresenter<V extends BannerView> extends VideoPresenter<V>
        implements QueueView<V> {
    /**
     * Holds the entries of the last completed scan; each scan clears and refills it as a whole
     * rather than appending.
     */
    public final List<AudioFile> fileItems;

    public FileBrowserPresenter(DataStore dataManager) {
        super(dataManager);
        fileItems = new ArrayList<>();
    }

    public void openDirectory(String dirPath) {

        // A null path ends the call with no view update and no scan.
        if (dirPath == null) {
            return;
        }

        File file = new File(dirPath);
        String parent = file.getParent();
        // listFiles returns null when the path is not a readable directory; scanFiles then does
        // nothing, so the old fileItems stay on screen while the title and action still change.
        File[] files = file.listFiles();

        // At the external root the parent is replaced by the root itself, so the banner action
        // cannot lead above it.
        if (TextUtils.equals(AppPaths.externalRootDir, dirPath)) {
            parent = AppPaths.externalRootDir;
        }

        // The view is fetched and null-checked separately for each update, so a detached view just
        // skips that update.
        BannerView bannerView = (BannerView) getView();
        if (bannerView != null) {
            bannerView.showBannerAction(parent);
        }

        BannerView titleView = (BannerView) getView();
        if (titleView != null) {
            titleView.showBannerTitle(dirPath);
        }

        // Only subscribeOn is set, so scanFiles runs off the main thread; the emitter goes unused
        // and the returned Disposable is dropped.
        Observable.create(emitter -> scanFiles(files, this, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    public static final void scanFiles(File[] files, FileBrowserPresenter<?> audioFileBoxPresenter, ObservableEmitter emitter) {

        if (files != null) {

            // A fresh list is built on every scan, so only the latest directory's entries remain.
            List<AudioFile> items = new ArrayList<>();

            for (File file : files) {

                // Hidden directories are left out; for plain files only the extension decides.
                if (file.isDirectory()) {

                    if (!file.isHidden()) {
                        AudioFile dirItem = new AudioFile(1, file.getPath());
                        items.add(dirItem);
                    }

                } else {
                    AudioFile fileItem = new AudioFile(2, file.getPath(), file.length(), false);
                    String path = file.getPath();
                    // The extension is the text after the last dot, lowercased, e.g.
                    // "/a/MOVIE.MP4" gives "mp4"; with no dot, lastIndexOf gives -1 and the whole
                    // path is taken.
                    String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault());

                    // Only files whose extension is in videoExtensions are listed. Other files are
                    // skipped even though fileItem was built.
                    if (AudioConfig.videoExtensions.contains(extension)) {
                        items.add(fileItem);
                    }
                }
            }

            // Sorting happens on the worker thread, so the main thread only copies the finished
            // list.
            Collections.sort(items, (a, b) -> compareItems(a, b));

            // The view update must run on the main looper; the attach check is made when the task
            // runs, since the view may be gone by then.
            new Handler(Looper.getMainLooper()).post(() -> {
                audioFileBoxPresenter.fileItems.clear();
                audioFileBoxPresenter.fileItems.addAll(items);
                if (audioFileBoxPresenter.isViewAttached()) {
                    BannerView bannerView = (BannerView) audioFileBoxPresenter.getView();
                    if (bannerView != null) {
                        bannerView.showBannerItems(audioFileBoxPresenter.fileItems);
                    }
                }
            });
        }
    }

    /**
     * Orders entries with nulls first, then empty names, then unselected before selected. Two
     * unselected entries go newest-modified first; two selected entries are ordered by the class
     * of their first character.
     */
    private static final int compareItems(AudioFile a, AudioFile b) {

        if (a == null && b == null) {
            return 0;
        }

        if (a == null) {
            return -1;
        }

        if (b == null) {
            return 1;
        }

        if (TextUtils.isEmpty(a.getFileName()) && TextUtils.isEmpty(b.getFileName())) {
            return 0;
        }

        if (TextUtils.isEmpty(a.getFileName())) {
            return -1;
        }

        if (TextUtils.isEmpty(b.getFileName())) {
            return 1;
        }

        if (a.selected && !b.selected) {
            return 1;
        }

        if (!a.selected && b.selected) {
            return -1;
        }

        if (!a.selected && !b.selected) {
            File file1 = new File(a.getPath());
            File file2 = new File(b.getPath());

            // E.g. a modified at 1000 and b at 2000 returns 1, so b sorts first; equal times
            // return 0.
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

        // Both names are lowercased before ranking; a Chinese initial is tested by regex on the
        // one-character substring, the other classes by char code.
        String[] initials = new String[2];

        String nameA = a.getFileName().toLowerCase(Locale.getDefault());

        String nameB = b.getFileName().toLowerCase(Locale.getDefault());

        char initialA = nameA.toLowerCase(Locale.getDefault()).charAt(0);

        char[] initialChars = new char[]{initialA, nameB.toLowerCase(Locale.getDefault()).charAt(0)};
        initials[0] = nameA.substring(0, 1);
        initials[1] = nameB.substring(0, 1);

        int[] ranks = new int[]{1, 1};

        // 1-zh  2-digit  3-eng  4-other
        for (int i = 0; i < 2; i++) {

            String initial = initials[i];

            Pattern zhMatcher = Pattern.compile("[\u4E00-\u9FBB]+");
            // The regex range covers CJK ideographs; 48 to 57 are '0' to '9' and 97 to 122 are 'a'
            // to 'z', so uppercase Latin initials count as English after lowercasing.
            if (zhMatcher.matcher(initial).matches()) {//m-zh
                ranks[i] = 1;
            } else if (initialChars[i] >= 48 && initialChars[i] <= 57) {// m-digit
                ranks[i] = 2;
            } else if (initialChars[i] >= 97 && initialChars[i] <= 122) {//m-eng
                ranks[i] = 3;
            } else {
                ranks[i] = 4;
            }
        }

        int rankA = ranks[0];
        int rankB = ranks[1];

        // Two Chinese initials are compared with a Chinese-locale Collator; other equal ranks use
        // plain String order.
        if (rankA == 1 && rankB == 1) {// zh-zh

            java.text.Collator compare = java.text.Collator.getInstance(Locale.CHINESE);
            return compare.compare(nameA, nameB);

        } else if (rankA == rankB) {// m-m
            return nameA.compareTo(nameB);
        } else {
            // Differing ranks return their difference, e.g. "1track" (2) against "intro" (3) gives
            // -1, so digit-led names come before English ones.
            return rankA - rankB;
        }
    }
}
