/*
 * Reads the stored document file string from the private SharedPreferences file "MySharedPref".
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MySharedPref", 0);
        this.prefs = sharedPreferences;
    }

    public final String getDocumentFile() {
        String documentFile = this.prefs.getString("DocumentFile", "");
        // Callers always get a non-null string; an absent key yields the empty default.
        if (documentFile == null) {
            documentFile = "";
        }
        return documentFile;
    }
}
