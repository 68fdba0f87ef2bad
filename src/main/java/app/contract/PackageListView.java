/*
 * Contract for showing a FileInfo package list with a message number and installed items through a
 * PackageManager, for showing a package name or value, and for a loaded callback.
 */
package app.contract;

import android.content.pm.PackageManager;

import java.util.List;

import app.draft.FileInfo;
import app.base.BasePresenter2;

public interface PackageListView <V extends MessageListView> extends BasePresenter2<V> {
    void showPackages(List<FileInfo> packageList, String messageNumber);
    void showInstalled(String messageCount, PackageManager packageManager);
    void onPackagesLoaded();
    void showPackageName(String snippet);
    void	showPackage(String value);
}
