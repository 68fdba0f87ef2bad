/*
 * Sorts the songs that the data store returns for a filter argument and pushes the result to the
 * attached list view. setSliderValue runs filterAndSort on the io scheduler. filterAndSort fetches
 * the list, then reads the static AudioConfig.defaultTrack to choose reversal, no change, or a
 * comparator sort through compareAudio, which picks its branch from the same static mode. The
 * sorted list reaches the view through showItems rather than through the observable, and the
 * emitter is left untouched.
 */
package app.presenter;

import android.text.TextUtils;

import app.config.AudioConfig;
import app.contract.ListItemView;
import app.contract.SliderView;
import app.draft.MediaItem;
import app.model.DataStore;

import kotlin.text.Regex;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class AudioSortPresenter<V extends ListItemView> extends AudioConvertPresenter<V> implements
        SliderView<V> {
    public AudioSortPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void setSliderValue(final String filterArg) {
        // The subscriber ignores items and only prints errors. Both the fetch and the view call
        // happen on an io thread inside the create block.
        Observable.create((ObservableOnSubscribe<List<MediaItem>>) emitter -> {
            AudioSortPresenter.this.filterAndSort(AudioSortPresenter.this, filterArg, emitter);
        }).subscribeOn(Schedulers.io()).subscribe(items -> { }, throwable -> throwable.printStackTrace());
    }

    private final void filterAndSort(AudioSortPresenter presenter, String filterArg, ObservableEmitter<List<MediaItem>> emitter) {
        List<MediaItem> audioModelList = presenter.getDataManager().getSongsInFolder(filterArg);
        // Mode 2 reverses the list and skips the comparator sort. Mode 1 keeps the order
        // getAudioList returned.
        if (AudioConfig.defaultTrack == 2) {
            CollectionsKt.reverse(audioModelList);
        }

        // Modes 3 to 6 have comparator branches. For any other mode outside 1 and 2, such as 0,
        // compareAudio returns 0 for every pair, and Collections.sort is stable, so the order
        // stays as fetched.
        if (AudioConfig.defaultTrack != 1
                && AudioConfig.defaultTrack != 2) {
            Collections.sort(audioModelList, (o1, o2) -> AudioSortPresenter.compareAudio(o1, o2));
        }

        if (presenter.isViewAttached()) {
            // The list is reordered in place and then handed to the view as the same object.
            ListItemView view = (ListItemView) presenter.getView();
            if (view != null) {
                view.showItems(audioModelList);
            }
        }
    }

    /**
     * Orders two items by the mode in AudioConfig.defaultTrack: 3 and 4 by album name, 5 and 6 by
     * rating. In every mode a null item sorts before a non-null one. Any exception in the album
     * branches is swallowed, so the pair compares equal.
     */
    private static int compareAudio(MediaItem o1, MediaItem o2) {
        if (AudioConfig.defaultTrack == 3) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            try {
                // Blank albums sort first, before any named album. This holds in mode 4 as well,
                // which reverses only the named ones.
                if (TextUtils.isEmpty(o1.album) && TextUtils.isEmpty(o2.album)) {
                     return 0;

                }
                if (TextUtils.isEmpty(o1.album)) {
                    return -1;
                }
                if (TextUtils.isEmpty(o2.album)) {
                    return 1;
                }
                String firstName = o1.album.trim();
                String secondName = o2.album.trim();
                // An album of only spaces passes the isEmpty checks above but trims to empty, and
                // then compares equal to anything rather than going first like an empty album.
                if (TextUtils.isEmpty(firstName)) {
                     return 0;
                }
                if (TextUtils.isEmpty(secondName)) {
                     return 0;
                }
                // 按首字符分类比较：汉字 < 数字 < 字母 < 其他符号
                char[] startChar = {firstName.toLowerCase(Locale.getDefault()).charAt(0), secondName.toLowerCase(Locale.getDefault()).charAt(0)};
                String[] str = {firstName.substring(0, 1), secondName.substring(0, 1)};
                int[] strPower = {1, 1};
                // Digits and letters are ranked from the lowercased first char, so 'A' and 'a'
                // both rank 3, while the regex test uses the raw first char. Example: "Abba" ranks
                // 3 and "2Pac" ranks 2, so 3 - 2 > 0 returns 1 and "2Pac" goes first.
                for (int i = 0; i < 2; i++) {
                    if (new Regex("[\u4e00-\u9fbb]+").matches(str[i])) {
                        //中文
                        strPower[i] = 1;
                    } else if (startChar[i] >= '0' && startChar[i] <= '9') {
                        //数字
                        strPower[i] = 2;
                    } else if (startChar[i] >= 'a' && startChar[i] <= 'z') {
                        //字母
                        strPower[i] = 3;
                    } else {
                        //其他符号
                        strPower[i] = 4;
                    }
                }
                if (strPower[0] == 1 && strPower[1] == 1) {
                    //都是中文，用Collator按中文规则比较
                     return Collator.getInstance(Locale.CHINESE).compare(firstName, secondName);
                }
                // Ties within a class use case-sensitive compareTo on the trimmed names, so
                // "Beatles" ('B' is 66) sorts before "abba" ('a' is 97) even though both rank as
                // letters.
                if (strPower[0] == strPower[1]) {
                     return firstName.compareTo(secondName); //同类字符，直接比较返回
                }
                if (strPower[0] - strPower[1] > 0) {
                    return 1;   //power小的分数高，放前面
                } else if (strPower[0] - strPower[1] < 0) {
                    return -1;
                }
            } catch (Exception e) {
            }
        } else if (AudioConfig.defaultTrack == 4) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            try {
                // Null items and blank albums are still placed first here; only the rank test and
                // the tie-breaks below are reversed.
                if (TextUtils.isEmpty(o1.album) && TextUtils.isEmpty(o2.album)) {
                     return 0;
                }
                if (TextUtils.isEmpty(o1.album)) {
                    return -1;
                }
                if (TextUtils.isEmpty(o2.album)) {
                    return 1;
                }
                String firstName = o1.album.trim();
                String secondName = o2.album.trim();
                if (TextUtils.isEmpty(firstName)) {
                     return 0;
                }
                if (TextUtils.isEmpty(secondName)) {
                     return 0;
                }
                // 按首字符分类比较（倒序）：其他符号 < 字母 < 数字 < 汉字
                char[] startChar = {firstName.toLowerCase(Locale.getDefault()).charAt(0), secondName.toLowerCase(Locale.getDefault()).charAt(0)};
                String[] str = {firstName.substring(0, 1), secondName.substring(0, 1)};
                int[] strPower = {1, 1};
                for (int i = 0; i < 2; i++) {
                    if (new Regex("[\u4e00-\u9fbb]+").matches(str[i])) {
                        //中文
                        strPower[i] = 1;
                    } else if (startChar[i] >= '0' && startChar[i] <= '9') {
                        //数字
                        strPower[i] = 2;
                    } else if (startChar[i] >= 'a' && startChar[i] <= 'z') {
                        //字母
                        strPower[i] = 3;
                    } else {
                        //其他符号
                        strPower[i] = 4;
                    }
                }
                // Swapping the operands reverses both comparisons. Example: o1 "Abba" ranks 3 and
                // o2 "2Pac" ranks 2, so strPower[1] - strPower[0] is -1, the method returns -1 and
                // "Abba" comes first.
                if (strPower[0] == 1 && strPower[1] == 1) {
                    //都是中文，用Collator按中文规则比较
                     return Collator.getInstance(Locale.CHINESE).compare(secondName, firstName);
                }
                if (strPower[0] == strPower[1]) {
                     return secondName.compareTo(firstName);
                }
                if (strPower[1] - strPower[0] > 0) {
                    return 1;
                } else if (strPower[1] - strPower[0] < 0) {
                    return -1;
                }
            } catch (Exception e) {
            }
        } else {
            if (AudioConfig.defaultTrack == 5) {
                if (o1 == null && o2 == null) {
                     return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                try {
                    // Descending by rating: o1 at 4.5 and o2 at 3.0 give -1.5, so -1 puts o1
                    // first.
                    float i = o2.rating - o1.rating;
                    if (i > 0) {
                        return 1;
                    } else if (i == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
            if (AudioConfig.defaultTrack == 6) {
                if (o1 == null && o2 == null) {
                     return 0;
                }
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                try {

                    // Ascending by rating, the mirror of mode 5: o1 at 4.5 and o2 at 3.0 give 1.5,
                    // so 1 puts o2 first.
                    float i = o1.rating - o2.rating;

                    if (i > 0) {
                        return 1;
                    } else if (i == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        }
        // Reached for modes without a branch and after a swallowed exception in modes 3 and 4.
        return 0;
    }
}
