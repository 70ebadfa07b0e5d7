/*
 * Builds the StatusStore that StatusSavedFragment reads lazily as its story cache, rooted at a
 * fixed relative pictures path. The single stateless INSTANCE is shared by all fragments.
 */
package statusui;

import app.statussaver.StatusStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StatusSavedFragmentStoreFactory extends Lambda implements Function0 {
    public static final StatusSavedFragmentStoreFactory INSTANCE = new StatusSavedFragmentStoreFactory();

    public StatusSavedFragmentStoreFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new StatusStore("Pictures/StatusSaver");
    }
}
