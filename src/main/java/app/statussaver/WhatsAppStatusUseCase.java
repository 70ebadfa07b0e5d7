/*
 * Lists images and videos from a document tree whose URI string is read from PrefsStore. The tree
 * URI and its root DocumentFile are each computed once, on first use, and reused by every
 * DocumentTreeLoadTask built on the instance. A task lists the root's direct children, classifies
 * each one by file-name suffix, and keeps those the Source filter allows. It then hands the shared
 * storyItems list to its callback.
 */
package app.statussaver;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import app.ui.FileNameUtils;
import app.ui.PrefsStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import model.StoryItem;

import java.util.ArrayList;
import java.util.List;

public final class WhatsAppStatusUseCase {
    public final Context context;
    public final PrefsStore documentHelper;
    /**
     * Parsed once per instance, so a tree URI stored in preferences after the first access is not
     * seen by this instance.
     */
    public final Lazy treeUri = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return Uri.parse(WhatsAppStatusUseCase.this.documentHelper.getDocumentFile());
        }
    });
    /**
     * Turns the tree URI into the URI of the tree's root document, then wraps it. A null result is
     * treated by the load task as a tree with no entries.
     */
    public final Lazy treeDocumentFile = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            Context appContext = WhatsAppStatusUseCase.this.context;
            Uri value = (Uri) WhatsAppStatusUseCase.this.treeUri.getValue();
            return DocumentFile.fromTreeUri(appContext, DocumentsContract.buildDocumentUriUsingTree(value, DocumentsContract.getTreeDocumentId(value)));
        }
    });
    /**
     * Shared by all load tasks of this instance. It is cleared at the start of each load and
     * handed to the callback by reference.
     */
    public final List<StoryItem> storyItems = new ArrayList<>();

    public WhatsAppStatusUseCase(Context context) {
        this.context = context;
        this.documentHelper = new PrefsStore(context);
    }

    /**
     * Must be created through a use case instance, because it reads that instance's tree and list.
     */
    public final class DocumentTreeLoadTask extends AsyncTask {
        public final FileNameUtils.Source filter;
        public final Function1<List<StoryItem>, Unit> callback;

        @Override
        public Object doInBackground(Object[] params) {
            Unit[] units = (Unit[]) params;
            StoryItem.StoryType otherType = StoryItem.StoryType.OTHER;
            StoryItem.StoryType imageType = StoryItem.StoryType.IMAGE;
            StoryItem.StoryType videoType = StoryItem.StoryType.VIDEO;
            Intrinsics.checkNotNullParameter(units, "p0");
            WhatsAppStatusUseCase.this.storyItems.clear();
            DocumentFile treeDocument = (DocumentFile) WhatsAppStatusUseCase.this.treeDocumentFile.getValue();

            if (treeDocument != null) {

                // Only the root's direct children are listed. A subfolder is one entry, classified
                // by its name like any file.
                DocumentFile[] documentFiles = treeDocument.listFiles();

                if (documentFiles != null) {
                    int count = documentFiles.length;
                    int index = 0;
                    while (index < count) {
                        DocumentFile documentFile = documentFiles[index];
                        ++index;
                        // String.valueOf turns a null name into the text null. That text matches
                        // no suffix, so the entry becomes OTHER.
                        String fileName = String.valueOf(documentFile.getName());
                        StoryItem.StoryType storyType;
                        // Suffix checks are case-sensitive. clip.mp4 and clip.3gp are videos, and
                        // a.png, a.jpg, a.jpeg and a.gif are images, while CLIP.MP4 or notes.txt
                        // become OTHER.
                        if (!StringsKt.endsWith(fileName, ".mp4", false) && !StringsKt.endsWith(fileName, ".3gp", false)) {
                            if (!StringsKt.endsWith(fileName, ".png", false) && !StringsKt.endsWith(fileName, ".jpg", false)
                                    && !StringsKt.endsWith(fileName, ".jpeg", false) && !StringsKt.endsWith(fileName, ".gif", false)) {
                                storyType = otherType;
                            } else {
                                storyType = imageType;
                            }
                        } else {
                            storyType = videoType;
                        }
                        FileNameUtils.Source source = filter;
                        List<StoryItem> list;
                        StoryItem storyItem;
                        // All keeps every image and video, Images keeps only images, and Videos
                        // keeps only videos. OTHER entries, and any Source other than these three,
                        // are dropped.
                        if (Intrinsics.areEqual(source, FileNameUtils.Source.All.INSTANCE)) {
                            if (storyType == otherType) {
                                continue;
                            }
                            list = WhatsAppStatusUseCase.this.storyItems;
                            Uri uri = documentFile.getUri();
                            // Throws rather than storing a null if a listed document has no URI.
                            Intrinsics.checkNotNullExpressionValue(uri, "documentFile.uri");
                            storyItem = new StoryItem(uri, storyType);
                        } else if (Intrinsics.areEqual(source, FileNameUtils.Source.Images.INSTANCE)) {
                            if (storyType != imageType) {
                                continue;
                            }
                            list = WhatsAppStatusUseCase.this.storyItems;
                            Uri uri = documentFile.getUri();
                            Intrinsics.checkNotNullExpressionValue(uri, "documentFile.uri");
                            storyItem = new StoryItem(uri, storyType);
                        } else {
                            if (!Intrinsics.areEqual(source, FileNameUtils.Source.Videos.INSTANCE) || storyType != videoType) {
                                continue;
                            }
                            list = WhatsAppStatusUseCase.this.storyItems;
                            Uri uri = documentFile.getUri();
                            Intrinsics.checkNotNullExpressionValue(uri, "documentFile.uri");
                            storyItem = new StoryItem(uri, storyType);
                        }
                        list.add(storyItem);
                    }
                }
            }
            // Runs on the worker thread after the listing. When the root is null or listFiles
            // returns null, the callback receives the list just cleared, which is empty.
            this.callback.invoke(WhatsAppStatusUseCase.this.storyItems);
            return WhatsAppStatusUseCase.this.storyItems;
        }

        public DocumentTreeLoadTask(FileNameUtils.Source source, Function1<? super List<StoryItem>, Unit> callback) {
            Intrinsics.checkNotNullParameter(WhatsAppStatusUseCase.this, "this$0");
            Intrinsics.checkNotNullParameter(source, "filter");
            this.filter = source;
            this.callback = (Function1<List<StoryItem>, Unit>) (Function1) callback;
        }
    }
}
