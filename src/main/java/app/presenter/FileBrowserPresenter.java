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
    public final List<AudioFile> fileItems;

    public FileBrowserPresenter(DataStore dataManager) {
        super(dataManager);
        fileItems = new ArrayList<>();
    }

    public void openDirectory(String str) {

        if (str == null) {
            return;
        }

        File file = new File(str);
        String parent = file.getParent();
        // listFiles returns null when the path is not a readable directory. scanFiles then leaves
        // both the list and the view untouched.
        File[] files = file.listFiles();

        // At the external root, the banner action gets the root itself rather than its parent, so
        // it does not point above the root.
        if (TextUtils.equals(AppPaths.externalRootDir, str)) {
            parent = AppPaths.externalRootDir;
        }

        BannerView bannerView = (BannerView) getView();
        if (bannerView != null) {
            bannerView.showBannerAction(parent);
        }

        BannerView titleView = (BannerView) getView();
        if (titleView != null) {
            titleView.showBannerTitle(str);
        }

        Observable.create(emitter -> scanFiles(files, this, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    public static final void scanFiles(File[] files, FileBrowserPresenter<?> audioFileBoxPresenter, ObservableEmitter emitter) {

        if (files != null) {

            // A fresh list is built on every scan, so only the latest directory's entries remain.
            List<AudioFile> items = new ArrayList<>();

            for (File file : files) {

                if (file.isDirectory()) {

                    // Hidden directories are left out. Type 1 marks a directory and type 2 a file.
                    if (!file.isHidden()) {
                        AudioFile btm = new AudioFile(1, file.getPath());
                        items.add(btm);
                    }

                } else {
                    AudioFile btm1 = new AudioFile(2, file.getPath(), file.length(), false);
                    String path = file.getPath();
                    String path2 = file.getPath();
                    // This takes the text after the last dot, lowercased: "/sdcard/A.MP4" gives
                    // "mp4". With no dot, lastIndexOf is -1 and the whole path is checked.
                    String substring = path.substring(path2.lastIndexOf(".") + 1);
                    Locale locale = Locale.getDefault();
                    String lowerCase = substring.toLowerCase(locale);

                    // Only files whose extension is in videoExtensions are listed. Other files are
                    // skipped even though btm1 was built.
                    if (AudioConfig.videoExtensions.contains(lowerCase)) {
                        items.add(btm1);
                    }
                }
            }

            // Sorting runs on the scanning thread before the view receives the list.
            Collections.sort(items, (a, b) -> compareItems(a, b));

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
     * Null items, then empty names, sort first. Unselected items sort before selected ones, and
     * unselected pairs are ordered by modification time. Only two selected items reach the name
     * comparison.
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

            // The newer file returns -1, so the newest file sorts earliest.
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else if (file1.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

        String[] sArr = new String[2];

        String str = a.getFileName();
        Locale locale = Locale.getDefault();
        String lowerCase = str.toLowerCase(locale);

        String str2 = b.getFileName();
        Locale locale2 = Locale.getDefault();
        String lowerCase2 = str2.toLowerCase(locale2);

        Locale locale3 = Locale.getDefault();
        String lowerCase3 = lowerCase.toLowerCase(locale3);
        char charAt = lowerCase3.charAt(0);
        Locale locale4 = Locale.getDefault();
        String lowerCase4 = lowerCase2.toLowerCase(locale4);

        char[] cArr = new char[]{charAt, lowerCase4.charAt(0)};
        String substring = lowerCase.substring(0, 1);
        sArr[0] = substring;
        String substring2 = lowerCase2.substring(0, 1);
        sArr[1] = substring2;

        int[] iArr = new int[]{1, 1};

        // 1-zh  2-digit  3-eng  4-other
        for (int i = 0; i < 2; i++) {

            String str4 = sArr[i];

            Pattern zhMatcher = Pattern.compile("[\u4E00-\u9FBB]+");
            if (zhMatcher.matcher(str4).matches()) {//m-zh
                iArr[i] = 1;
            } else if (cArr[i] >= 48 && cArr[i] <= 57) {// m-digit
                iArr[i] = 2;
            } else if (cArr[i] >= 97 && cArr[i] <= 122) {//m-eng
                iArr[i] = 3;
            } else {
                iArr[i] = 4;
            }
        }

        int i0 = iArr[0];
        int i1 = iArr[1];

        if (i0 == 1 && i1 == 1) {// zh-zh

            // Two names with Chinese initials use a Chinese Collator. Other same-class pairs use
            // plain compareTo on the lowercased names.
            java.text.Collator compare = java.text.Collator.getInstance(Locale.CHINESE);
            return compare.compare(lowerCase, lowerCase2);

        } else if (i0 == i1) {// m-m
            return lowerCase.compareTo(lowerCase2);
        } else {
            // Different classes are ordered by rank: a digit name against an English name gives 2
            // - 3 = -1, so the digit name comes first.
            return i0 - i1;
        }
    }
}
