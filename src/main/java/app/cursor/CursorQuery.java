package app.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

/**
 * Routes a provider query through an androidx CancellationSignal and turns framework cancellation
 * into the androidx exception type.
 */
final public class CursorQuery {

    public static class ResolverQuery{
        public static Cursor query(
                ContentResolver cr, Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
            return cr.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
        }
    }

    public static Cursor query(ContentResolver resolver, Uri uri, String[] projection1, String selection1, String[] selectionArgs, String sortOrder1, androidx.core.os.CancellationSignal cancellationSignal) {
        try {
            // A null androidx CancellationSignal passes null. Otherwise its signal object must be a
            // CancellationSignal, or the cast throws.
            return ResolverQuery.query(resolver, uri, projection1,
                    selection1, selectionArgs,
                    sortOrder1,
                    cancellationSignal != null ? (CancellationSignal) cancellationSignal.getCancellationSignalObject() : null);
        } catch (Exception ex) {
            // Cancellation is rethrown as androidx OperationCanceledException; every other
            // exception is rethrown unchanged.
            if (ex instanceof OperationCanceledException) {
                throw new androidx.core.os.OperationCanceledException();
            }
            throw ex;
        }
    }
}
