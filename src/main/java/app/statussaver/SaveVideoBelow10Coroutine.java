/*
 * Copies one video to Pictures/StatusSaver on external storage. It opens the source through the
 * content resolver and writes it chunk by chunk into a file named after the source.
 * SaveImageUseCase launches it on its IO scope, and the coroutine reads that use case's
 * appContext. Any exception is logged and printed, and the coroutine still ends normally.
 */
package app.statussaver;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.ui.FileNameUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.ResultKt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.thetrioerector.StatusSaver.usecase.SaveImageUseCase$saveVideoBelow10$1", f = "SaveImageUseCase.kt", l = {}, m = "invokeSuspend")
public final class SaveVideoBelow10Coroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri fileUri;
    public final SaveImageUseCase useCase;

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // Builds a new instance with the same URI and use case and runs the body at once on the
        // calling thread, returning Unit whatever happens.
        SaveVideoBelow10Coroutine coroutine = new SaveVideoBelow10Coroutine(fileUri, useCase, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Integer readCount;
        ResultKt.throwOnFailure(obj);
        try {
            Uri uri = Uri.parse("file:///" + this.fileUri);
            ContentResolver contentResolver = this.useCase.appContext.getContentResolver();
            InputStream inputStream = null;
            AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
            // With no descriptor the stream stays null. The loop below then writes nothing,
            // leaving an empty destination file.
            if (assetFileDescriptor != null) {
                inputStream = assetFileDescriptor.createInputStream();
            }
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            // If the storage directory is null, StringBuilder appends the text null, so the path
            // becomes null/Pictures/StatusSaver/.
            StringBuilder append = new StringBuilder().append(externalStorageDirectory == null ? null : externalStorageDirectory.getAbsolutePath()).append("/Pictures/StatusSaver/");
            File file = new File(append.toString());
            if (!file.exists()) {
                file.mkdirs();
            }
            File file2 = new File(file, FileNameUtils.getFileName(this.useCase.appContext, this.fileUri));
            // An existing file with the source's name is deleted first, so a repeat save replaces
            // it.
            if (file2.exists()) {
                file2.delete();
            }
            FileOutputStream fos = new FileOutputStream(file2);
            // Copies in 1024-byte chunks. For example, a 2500-byte source is read as 1024, 1024
            // and 452 bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            while (true) {
                if (inputStream == null) {
                    readCount = null;
                } else {
                    int read = inputStream.read(buffer);
                    readCount = new Integer(read);
                }
                Integer num = readCount;
                int length = num == null ? -1 : num.intValue();
                // A null stream counts as -1. A read of 0 bytes also ends the loop, just as end of
                // stream does.
                if ((num == null ? -1 : num.intValue()) <= 0) {
                    break;
                }
                fos.write(buffer, 0, length);
            }
            if (inputStream != null) {
                inputStream.close();
            }
            fos.close();
        } catch (Exception e) {
            // The log tag is the simple name of SaveImageUseCase, obtained through Kotlin
            // reflection.
            Log.d(Reflection.getOrCreateKotlinClass(SaveImageUseCase.class).getSimpleName(), e.toString());
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    public SaveVideoBelow10Coroutine(Uri uri, SaveImageUseCase useCase, Continuation<? super SaveVideoBelow10Coroutine> completion) {
        super(2, (Continuation) completion);
        this.fileUri = uri;
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Called by the coroutine machinery to start the body. It carries the URI and use case
        // into a new instance with the given completion.
        return (Continuation<Unit>) (Continuation) new SaveVideoBelow10Coroutine(this.fileUri, this.useCase, (Continuation) completion);
    }
}
