/*
 * Tracks a usage count against a limit and stores it in two places: a text file of the form
 * "count,versionCode" at AppPaths.funcDir, and the app's DataManager. The two copies are
 * reconciled by keeping the larger value. Reads such as getCount, getRemaining and isUnderLimit go
 * through syncCount, which may itself schedule a background rewrite of the file. Writes run
 * fire-and-forget on the RxJava io scheduler: each deletes the file, updates DataManager, then
 * writes the file again. resetDailyAsync sets the count to zero when the running version code is
 * newer than the stored one, and applyEstimate switches the AppPaths save flag from the result of
 * a native comparison.
 */
package app.quota;

import android.text.TextUtils;

import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.AppHelper;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import app.config.AppPaths;

public class QuotaManager {

    /**
     * Default cap of 10. It is boxed, so comparisons such as count < limit unbox it. Only setLimit
     * changes it, and only to a positive value.
     */
    public static Integer limit = new Integer(10);

    /**
     * True while the reconciled count is below limit: with limit 10, a count of 9 passes and a
     * count of 10 does not.
     */
    public static boolean isUnderLimit() {
        int count = getCount();
        return count < limit;
    }

    /**
     * Reads the first comma field of the file as the count, using 0 when the file is missing or
     * empty. It compares that with DataManager's count and keeps the larger. Example: file "3,120"
     * with memory 5 schedules a save of 5 and returns 5; file "7,120" with memory 5 sets memory to
     * 7 and returns 7.
     */
    public static int syncCount() {
        String countStr = readFile(AppPaths.funcDir);
        int count = 0;
        if (!TextUtils.isEmpty(countStr)) {
            String[] split = countStr.split(",");
            if (split != null && split.length >= 1) {
                try {
                    count = Integer.parseInt(split[0]);
                } catch (Exception e) {
                    // An unparsable count is taken as the whole limit, so getRemaining reports 0
                    // for an unreadable file.
                    count = limit;
                    e.printStackTrace();
                }
            }
        }
        int memoryCount = AudioApplication.instance.getAppComponent().getDataManager().getUsageCount();
        if (memoryCount > count) {
            // This save runs asynchronously and is skipped when memoryCount exceeds limit. In that
            // case the file keeps its smaller value.
            saveCountIfUnderLimit(memoryCount);
            return memoryCount;
        } else {
            AudioApplication.instance.getAppComponent().getDataManager().setUsageCount(count);
            return count;
        }
    }

    /**
     * Not a plain read: it goes through syncCount, which may update DataManager or schedule a file
     * write.
     */
    public static int getCount() {
        return syncCount();
    }

    /**
     * A failed delete is ignored, and the writeFile that follows creates the file again.
     */
    public static void clearFile() {
        new File(AppPaths.funcDir).delete();
    }

    public static void setCount(int newCount) {
        // Clamps to the range 0..limit: with limit 10, 15 becomes 10 and -2 becomes 0. Only
        // DataManager is updated, so a later syncCount takes the file value back if it is larger.
        int adjustedCount = Math.max(0, Math.min(newCount, limit));
        AudioApplication.instance.getAppComponent().getDataManager().setUsageCount(adjustedCount);
    }

    public static void setLimit(int newLimit) {
        // Zero or negative values are ignored and the previous limit stays.
        if(newLimit>0){
            limit = newLimit;
        }
    }

    public static int getLimit() {
        return limit;
    }

    public static int getRemaining() {
        int currentCount = getCount();
        // Floors at 0 because the count can exceed the limit: with limit 10, a count of 12 gives 0
        // and a count of 7 gives 3.
        return Math.max(limit - currentCount, 0);
    }

    /**
     * Returns at once. The increment and the file write happen later on an io thread, with no
     * result or error callback.
     */
    public static void recordUseAsync() {
        Observable
                .create((ObservableOnSubscribe<Void>) QuotaManager::doRecordUse)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void doRecordUse(ObservableEmitter<Void> emitter) throws Exception {
        int count = getCount();
        count = count + 1;
        String data = count + "," + AppHelper.getVersionCode();
        // Deleting first and then writing leaves a file holding only the new "count,version" pair.
        clearFile();
        AudioApplication.instance.getAppComponent().getDataManager().setUsageCount(count);
        writeFile(AppPaths.funcDir, data);
        emitter.onComplete();
    }

    /**
     * Reads the second file field as a stored version code, or 0 when it is absent. It reconciles
     * this with DataManager's last version in the same way syncCount does, keeping the larger.
     * Example: file "4,118" with memory 120 schedules saveUsageAsync(120) and returns 120.
     */
    public static int readStoredDate() {
        String dateStr = readFile(AppPaths.funcDir);
        int date = 0;
        if (!TextUtils.isEmpty(dateStr) && dateStr.contains(",")) {
            String[] split = dateStr.split(",");
            if (split != null && split.length >= 2) {
                date = Integer.parseInt(split[1]);
            }
        }
        int memoryDate = AudioApplication.instance.getAppComponent().getDataManager().getLastVersion();
        if (memoryDate > date) {
            saveUsageAsync(memoryDate);
            return memoryDate;
        } else {
            AudioApplication.instance.getAppComponent().getDataManager().setUsageVersion(date);
            return date;
        }
    }

    public static void resetDailyAsync() {
        Observable
                .create((ObservableOnSubscribe<Void>) QuotaManager::doResetDaily)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void doResetDaily(ObservableEmitter<Void> emitter) throws Exception {
        int currentDate = AppHelper.getVersionCode();
        int compare = compareValues(currentDate, readStoredDate());
        // Only a strictly newer version code resets the count; an equal or older one leaves it as
        // it is.
        if (compare > 0) {
            int count = 0;
            String data = count + "," + AppHelper.getVersionCode();
            clearFile();
            AudioApplication.instance.getAppComponent().getDataManager().setUsageCount(count);
            AudioApplication.instance.getAppComponent().getDataManager().setUsageVersion(AppHelper.getVersionCode());
            writeFile(AppPaths.funcDir, data);
        }
        emitter.onComplete();
    }

    public static int compareValues(int i, int i2) {
        return Integer.compare(i, i2);
    }

    public static void saveCountIfUnderLimit(int count) {
        // A count above the limit is not saved, but a count equal to the limit is.
        if (count > limit) return;
        Observable
                .create((ObservableOnSubscribe<Void>) (emitter) -> doSaveCount(count, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void doSaveCount(int count, ObservableEmitter<Void> emitter) throws Exception {
        String data = count + "," + AppHelper.getVersionCode();
        clearFile();
        AudioApplication.instance.getAppComponent().getDataManager().setUsageCount(count);
        writeFile(AppPaths.funcDir, data);
        emitter.onComplete();
    }

    public static void saveUsageAsync(int date) {
        Observable
                .create((ObservableOnSubscribe<Void>) (emitter) -> doSaveUsage(date, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    public static void doSaveUsage(int date, ObservableEmitter<Void> emitter) throws Exception {
        // Takes the count through syncCount, so the rewritten file keeps the current count and
        // only its second field changes.
        int count = syncCount();
        String data = count + "," + date;
        clearFile();
        writeFile(AppPaths.funcDir, data);
        emitter.onComplete();
    }



    /**
     * Creates the file if needed and replaces its contents. IO errors are printed and swallowed,
     * so a caller cannot tell whether the write happened.
     */
    public static void writeFile(String fileName, String writeStr) {
        BufferedWriter out = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file);
            out = new BufferedWriter(fw, 4096);
            out.write(writeStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns null when the file is missing and an empty string on a read error. Otherwise it
     * returns all lines joined with no separator.
     */
    public static String readFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists())
            return null;

        BufferedReader reader = null;
        String laststr = "";
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                laststr += tempString;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return laststr;
    }

    /**
     * Hands the output path and value to AppPaths.setKeyIfAuthorized, then asks the native
     * compareEst about outputFile. A positive result disables saving; zero or a negative result
     * enables it.
     */
    public static <T> void applyEstimate(String outputFile, T filename) {

        AppPaths.setKeyIfAuthorized(outputFile,filename);
        int val = AudioMixJni.getInstance().compareEst(outputFile);
        //判断保存权限
        if ( val > 0) {
            AppPaths.setSaveEnabled(false);
        }
        else {
            AppPaths.setSaveEnabled(true);
        }
    }
}
