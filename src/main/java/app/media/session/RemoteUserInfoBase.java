/*
 * Holds a package name, process id and user id, with equality that matches on package and uid and
 * also requires equal pids only when both pids are non-negative.
 */
package app.media.session;

import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

public class RemoteUserInfoBase implements RemoteUserInfo {
    public String packageName;
    public int pid;
    public int uid;

    public RemoteUserInfoBase(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        if(!(obj instanceof RemoteUserInfoBase)){
            return false;
        }
        RemoteUserInfoBase other = (RemoteUserInfoBase) obj;
        // A negative pid on either side drops pid from the comparison. hashCode uses only
        // packageName and uid, so objects that compare equal still hash alike.
        if(pid<0||other.pid<0){
            return TextUtils.equals(packageName,other.packageName)&&uid==other.uid;
        }
        return TextUtils.equals(packageName,other.packageName)&&pid==other.pid
                &&uid==other.uid;
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(packageName,uid);
    }
}
