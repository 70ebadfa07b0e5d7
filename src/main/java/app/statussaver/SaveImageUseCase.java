/*
 * Starts media saves on a lazily built IO-dispatcher coroutine scope and returns at once, without
 * reporting success or failure to the caller. Each public save method checks its URI and launches
 * one coroutine. An image goes through a MediaStore insert, while a video is copied to a file path
 * either with a descriptor copy or with a manual byte loop. The scope, the context and the
 * outStream field are shared by every save made on one instance.
 */
package app.statussaver;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.ui.FileNameUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.internal.ContextScope;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import kotlin.ResultKt;

public final class SaveImageUseCase {
    /**
     * Set by SaveImageResolverCoroutine just before it compresses into the stream. Each image save
     * that opens a stream replaces the previous value.
     */
    public OutputStream outStream;
    /**
     * Supplies the content resolver and file names to all three save coroutines.
     */
    public final Context appContext;
    /**
     * The scope is built once per use case, on the first save call.
     */
    public final Lazy scope = LazyKt.lazy(ScopeFactory.instance);

    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.thetrioerector.StatusSaver.usecase.SaveImageUseCase$saveVideoAbove10_2$1", f = "SaveImageUseCase.kt", l = {}, m = "invokeSuspend")
    final class SaveVideoAbove10Coroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
        private final Uri fileUri;

        SaveVideoAbove10Coroutine(Uri uri, Continuation<? super SaveVideoAbove10Coroutine> completion) {
            super(2, (Continuation) completion);
            this.fileUri = uri;
        }

        @Override
        public Object invoke(Object receiver, Object completion) {
            CoroutineScope coroutineScope = (CoroutineScope) receiver;
            Continuation continuation = (Continuation) completion;
            SaveVideoAbove10Coroutine coroutine = new SaveVideoAbove10Coroutine(fileUri, continuation);
            Unit unit = Unit.INSTANCE;
            // The body runs directly on the calling thread. Its return value is dropped and Unit
            // is returned.
            coroutine.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            ResultKt.throwOnFailure(obj);
            // The descriptor and both streams are closed when the copy ends or fails.
            try (
                ParcelFileDescriptor descriptor = SaveImageUseCase.this.appContext.getContentResolver().openFileDescriptor(fileUri, "r", null);
                FileInputStream fileInputStream = new FileInputStream(descriptor != null ? descriptor.getFileDescriptor() : null);
            ) {
                // The destination is the public Pictures directory plus StatusSaver. The result of
                // mkdirs is not checked, so a directory that cannot be made shows up as an
                // exception from the FileOutputStream below.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/StatusSaver/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                File file2 = new File(file, FileNameUtils.getFileName(SaveImageUseCase.this.appContext, fileUri));
                // Deleting an existing file of the same name means saving the same source twice
                // leaves a single copy holding the newer content.
                if (file2.exists()) {
                    file2.delete();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try (fileOutputStream) {
                    // FileUtils.copy exists only from API 29, so on older devices the target file
                    // is created but left empty.
                    if (Build.VERSION.SDK_INT >= 29) {
                        FileUtils.copy(fileInputStream, fileOutputStream);
                    }
                }
            } catch (Exception e) {
                // A null descriptor reaches FileInputStream as a null FileDescriptor, which throws
                // NullPointerException and lands here along with I/O errors. Either way the
                // failure is only logged.
                Log.e("ScopeStoreUtils", "copyFileIntoFilesDir: Exception: " + e);
            }
            return Unit.INSTANCE;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new SaveVideoAbove10Coroutine(fileUri, (Continuation) completion);
        }
    }

    public static final class ScopeFactory extends kotlin.jvm.internal.Lambda implements Function0 {
        public static final ScopeFactory instance = new ScopeFactory();

        @Override
        public Object invoke() {
            // A plain Job, not a supervisor, combined with the IO dispatcher, so the launched
            // bodies run on background threads.
            CoroutineContext context = new JobImpl(null).plus(Dispatchers.getIO());
            // The context already holds the JobImpl from the line above, so this check always
            // keeps it as it is.
            CoroutineContext scopeContext = context.get(Job.Key) == null ? context.plus(new JobImpl(null)) : context;
            return new ContextScope(scopeContext);
        }

        public ScopeFactory() {
            super(0);
        }
    }

    public SaveImageUseCase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.appContext = context;
    }

    public final void saveVideoAbove10(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        // Launched with the default start, so the copy is scheduled on the IO dispatcher at once
        // and this call returns before it runs. The returned Job is discarded.
        BuildersKt.launch((CoroutineScope) scope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVideoAbove10Coroutine(fileUri, null));
    }

    public final void saveImageUsingContentResolver(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        // Same pattern as saveVideoAbove10. The image coroutine receives this use case so it can
        // reach appContext and outStream.
        BuildersKt.launch((CoroutineScope) scope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImageResolverCoroutine(this, fileUri, null));
    }

    public final void saveVideoBelow10(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        BuildersKt.launch((CoroutineScope) scope.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveVideoBelow10Coroutine(fileUri, this, null));
    }
}
