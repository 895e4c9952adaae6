// Stand-in for the phone's media store (the host's MediaStore provider, authority "media"): a device part that
// Robolectric's host lacks. It holds no rows (no camera or gallery app adds any here), so queries find nothing
// and the app's request to forget an uploaded crop deletes nothing. The host setup installs it.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int delete(Uri u, String s, String[] a) { return 0; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
