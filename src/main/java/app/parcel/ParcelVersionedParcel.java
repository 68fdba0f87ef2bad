/*
 * Adapts an android Parcel to VersionedParcel by writing each field as two header ints, the
 * field's total byte length and its id, followed by its data. Writers call setOutputField before
 * each field, which first closes the previous one, and must call closeField after the last field.
 * Readers call readField, which seeks to an id by hopping from header to header inside the [start,
 * end) window. Sub-parcels share the same Parcel and caches, but their window ends with the
 * current field.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelVersionedParcel extends VersionedParcel {
    public final Parcel parcel;
    public final int start;
    public final int end;
    public int cursor;
    public final String prefix;
    /**
     * Maps each written field id to its header offset, so closeField can later patch that field's
     * length.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int pendingFieldId = -1;
    public int currentFieldId = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classLoaderCache) {
        super(readCache, writeCache, classLoaderCache);
        this.parcel = parcel;
        this.start = start;
        this.end = end;
        this.cursor = start;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // While reading, cursor has already moved past the current field, so the child ends where
        // that field ends. While writing, cursor still equals start, so the child keeps the
        // parent's end. The prefix gains two spaces per nesting level.
        return new ParcelVersionedParcel(this.parcel, this.parcel.dataPosition(), this.cursor == this.start ? this.end : this.cursor, this.prefix + "  ", this.mReadCache, this.mWriteCache, this.mParcelizerCache);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            this.parcel.writeInt(b.length);
            this.parcel.writeByteArray(b);
        } else {
            this.parcel.writeInt(-1);
        }

    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String str) {
        this.parcel.writeString(str);
    }

    @Override
    public void closeField() {
        // 回写上一个字段的长度
        if (this.pendingFieldId >= 0) {
            // The stored length includes the 8-byte header. A header at offset 100 with 12 data
            // bytes ends at 120 and stores 20, so a reader that adds 20 to 100 lands on the next
            // header.
            int index = this.positions.get(this.pendingFieldId);
            int position = this.parcel.dataPosition();
            this.parcel.setDataPosition(index);
            this.parcel.writeInt(position - index);
            this.parcel.setDataPosition(position);
        }
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int bytes = this.parcel.readInt();
        if (bytes < 0) {
            return null;
        } else {
            byte[] result = new byte[bytes];
            this.parcel.readByteArray(result);
            return result;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public boolean readField(int n) {
        while (this.cursor < this.end) {
            int fieldId = this.currentFieldId;
            if (fieldId == n) {
                return true;
            }

            // Ids are compared as decimal strings. The starting id -1 begins with '-', which sorts
            // before every digit, so for any n of zero or more the first header is read.
            if (String.valueOf(fieldId).compareTo(String.valueOf(n)) > 0) {
                return false;
            }

            // After these two reads the Parcel sits at the field's data, ready for the typed read
            // once the loop returns true.
            this.parcel.setDataPosition(this.cursor);
            int size = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            this.cursor += size;
        }

        return this.currentFieldId == n;
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return this.parcel.readParcelable(this.getClass().getClassLoader());
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public void setOutputField(int n) {
        this.closeField();
        this.pendingFieldId = n;
        this.positions.put(n, this.parcel.dataPosition());
        this.writeInt(0);
        this.writeInt(n);
    }

    @Override
    public void writeBoolean(boolean b) {
        this.parcel.writeInt(b ? 1 : 0);
    }
}
