/*
 * Copies one image into shared storage. It decodes the source URI to a bitmap, inserts a new row
 * in the MediaStore Images collection under Pictures/StatusSaver with the source's file name, and
 * writes the bitmap into that row's output stream as JPEG. SaveImageUseCase launches it on its
 * scope. The opened stream is stored in the use case's outStream field before being written and
 * closed, and exceptions, checked or not, leave invokeSuspend unchanged.
 */
package app.statussaver;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.ui.FileNameUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.OutputStream;

import kotlin.ResultKt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.thetrioerector.StatusSaver.usecase.SaveImageUseCase$saveImageUsingContentResolver$1", f = "SaveImageUseCase.kt", l = {}, m = "invokeSuspend")
public final class SaveImageResolverCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final SaveImageUseCase useCase;
    public final Uri fileUri;

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        return new SaveImageResolverCoroutine(useCase, fileUri, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Throws if the resumed value carries a failure, before any work starts.
            ResultKt.throwOnFailure(obj);
            ContentValues values = new ContentValues();
            String fileName = FileNameUtils.getFileName(this.useCase.appContext, this.fileUri);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            // Every source is re-encoded to JPEG, so the MIME type is fixed here whatever the
            // source's own format.
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/StatusSaver");
            // Decoded before the row is made, so a source that cannot be loaded leaves no empty row
            // and no open stream.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.useCase.appContext.getContentResolver(), this.fileUri);
            ContentResolver contentResolver = this.useCase.appContext.getContentResolver();
            Uri uri = this.useCase.appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null URI from insert means no row was made. The coroutine ends without writing or
            // reporting anything.
            if (uri == null) {
                return Unit.INSTANCE;
            }
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            if (outputStream == null) {
                return Unit.INSTANCE;
            }
            // outStream is a field of the use case that every image save on it writes to. The
            // compress call below goes through the local copy taken right after.
            this.useCase.outStream = outputStream;
            OutputStream stream = this.useCase.outStream;
            if (stream == null) {
                Intrinsics.throwUninitializedPropertyAccessException("outStream");
                throw null;
            }
            Unit unit;
            try {
                // Quality 100 is the top of the 0 to 100 JPEG range and gives the largest output.
                // The boolean that compress returns is not checked.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                unit = Unit.INSTANCE;
            } catch (Throwable e1) {
                try {
                    throw e1;
                } finally {
                    // Closes the stream and rethrows the compress failure, attaching any close
                    // failure as a suppressed exception.
                    CloseableKt.closeFinally(stream, e1);
                }
            }
            CloseableKt.closeFinally(stream, null);
            return unit;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SaveImageResolverCoroutine(SaveImageUseCase useCase, Uri uri, Continuation<? super SaveImageResolverCoroutine> completion) {
        super(2, (Continuation) completion);
        this.useCase = useCase;
        this.fileUri = uri;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SaveImageResolverCoroutine(this.useCase, this.fileUri, (Continuation) completion);
    }

    // Rethrows checked exceptions unchanged, as the Kotlin code does
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
