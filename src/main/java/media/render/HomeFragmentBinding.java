/*
 * Combines a component builder with view-binding helpers, keeping everything in seven untyped
 * fields whose meaning depends on which constructor filled them. As a builder, callback and
 * handler start as new ObserverMap objects and can be replaced through the chaining setters. build
 * then casts the fields to the component's collaborator types. The static inflate inflates the
 * home layout, finds each required child and both included layouts, and returns an instance
 * holding them, throwing when one is absent. updateLastRequestTime separately writes the newest
 * request time of records with status 2 into a statistics table.
 */
package media.render;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.NoStatusHomeBinding;
import bindings.PermissionDenyBinding;

import com.thetrioerector.StatusSaver.R;

import java.util.ArrayList;
import java.util.HashMap;

import views.ViewLookup;

public final class HomeFragmentBinding implements ComponentBuilder {

    /**
     * The fields are typed Object because constructors store unrelated things in them:
     * collaborators for build, found views, or web view state. Read each one only in the role its
     * constructor gave it.
     */
    public Object callback;
    public Object handler;
    public Object appContext;
    public Object configHolder;
    public Object rootView;
    public Object scheduleHolder;
    public Object messageHolder;

    /**
     * Builder form: only callback and handler get defaults, and the other fields stay null.
     */
    public HomeFragmentBinding() {
        callback = new ObserverMap<>();
        handler = new ObserverMap<>();
    }

    @Override
    public Component build() {
        // Each field is cast before it is checked, so a field holding another type fails with
        // ClassCastException at the cast.
        Assertions.checkInstanceOf((AppContext) appContext, AppContext.class);
        Assertions.checkInstanceOf((ScheduleHolder) scheduleHolder, ScheduleHolder.class);
        Assertions.checkInstanceOf((ConfigHolder) configHolder, ConfigHolder.class);
        Assertions.checkInstanceOf((MessageHolder) messageHolder, MessageHolder.class);
        return new HomeComponent((RootView) rootView, (MessageHolder) messageHolder, (ConfigHolder) configHolder,
                new RetryPolicy(5), new ExecutorFactory(9), new ThreadFactory(7), new Pool(2),
                (AppContext) appContext, (ScheduleHolder) scheduleHolder, new Parser(7), null,
                (SourceCallbacks) callback, (ObserverCallback) handler);
    }

    @Override
    public ComponentBuilder setCallbacks(SourceCallbacks callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public ComponentBuilder setHandler(ObserverCallback callback) {
        this.handler = callback;
        return this;
    }

    /**
     * Fills the builder fields directly. The String argument goes to messageHolder, and handler
     * comes from the provider in ServiceRegistry.instance, so no ObserverMap defaults are created.
     */
    public HomeFragmentBinding(Context appContext, Config configHolder, HostInfo rootView, Scheduler scheduleHolder, String executorFactory, SourceList callback) {
        this.appContext = appContext;
        this.configHolder = configHolder;
        this.rootView = rootView;
        this.scheduleHolder = scheduleHolder;
        this.messageHolder = executorFactory;
        this.callback = callback;
        this.handler = ServiceRegistry.instance.provider.get();
    }

    /**
     * Stores views in argument order: the root layout in rootView, then the two other layouts, the
     * two images, the text view and the plain view in the remaining fields.
     */
    public HomeFragmentBinding(ConstraintLayout rootLayout, ConstraintLayout firstLayout,
                               ConstraintLayout secondLayout, AppCompatImageView firstImage,
                               AppCompatImageView secondImage, AppCompatTextView textView, View view) {
        this.rootView = rootLayout;
        this.appContext = firstLayout;
        this.scheduleHolder = secondLayout;
        this.configHolder = firstImage;
        this.messageHolder = secondImage;
        this.callback = textView;
        this.handler = view;
    }

    /**
     * Form used by inflate: the scroll view root, its three guidelines, the two include bindings
     * and the RecyclerView fill the fields in this order.
     */
    public HomeFragmentBinding(NestedScrollView rootView,
                               Guideline guidelineEnd, Guideline guidelineMiddle,
                               Guideline guidelineStart,
                               NoStatusHomeBinding includeNoStatusHome,
                               PermissionDenyBinding includePermissionDeny,
                               RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appContext = guidelineEnd;
        this.scheduleHolder = guidelineMiddle;
        this.configHolder = guidelineStart;
        this.messageHolder = includeNoStatusHome;
        this.callback = includePermissionDeny;
        this.handler = recyclerView;
    }

    /**
     * scheduleHolder and configHolder start as an empty list and an empty map, and callback holds
     * the source string.
     */
    public HomeFragmentBinding(WebViewOwner owner, WebView webView, String data, String source,
                               com.google.android.gms.internal.ads.v_2 listener) {
        this.scheduleHolder = new ArrayList<>();
        this.configHolder = new HashMap<>();
        this.rootView = owner;
        this.appContext = webView;
        this.handler = listener;
        this.callback = source;
        this.messageHolder = "";
    }

    /**
     * Only rootView is set; every other field, callback and handler included, stays null.
     */
    public HomeFragmentBinding(RootView rootView) {
        this.rootView = rootView;
    }

    public static final void updateLastRequestTime(SQLiteDatabase db, ArrayList<SignalRecord> requests) {
        // Keeps the largest last request time among records with status 2, where 0 means none was
        // found. An empty list or no such record writes nothing. Times 100, 300 and 200 with
        // statuses 2, 1 and 2 give 200.
        long lastRequestTime = 0L;

        for(int currentTime = 0; currentTime < requests.size(); ++currentTime) {
            SignalRecord request = requests.get(currentTime);
            if (request.getStatus() == 2) {
                long requestTime = request.getLastRequestTime();
                if (requestTime > lastRequestTime) {
                    lastRequestTime = requestTime;
                }
            }
        }

        if (lastRequestTime != 0L) {
            ContentValues values = new ContentValues();
            values.put("value", lastRequestTime);
            // Only the row named last_successful_request_time changes; if that row does not exist,
            // the update affects no rows and nothing is inserted.
            db.update("offline_signal_statistics", values, "statistic_name = 'last_successful_request_time'", (String[])null);
        }
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean
            attachToParent) {
        // Inflating with attach false and adding the view by hand attaches it only on request,
        // while the parent is still used for layout parameters.
        View rootView = inflater.inflate(R.layout.home_fragment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // id holds the last root-level ID looked up. When a lookup fails and control leaves the
        // missingId block, the message names that view.
        int id;
        missingId: {
            id = R.id.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewLookup.findChildViewById(rootView, id);
            if (guidelineEnd != null) {
                id = R.id.guidelineMiddle;
                Guideline guidelineMiddle = (Guideline) ViewLookup.findChildViewById(rootView, id);
                if (guidelineMiddle != null) {
                    id = R.id.guidelineStart;
                    Guideline guidelineStart = (Guideline) ViewLookup.findChildViewById(rootView, id);
                    if (guidelineStart != null) {
                        id = R.id.includeNoStatusHome;
                        View includeNoStatusHome = ViewLookup.findChildViewById(rootView, id);
                        if (includeNoStatusHome != null) {
                            // Views inside an included layout are looked up in that layout. Their
                            // ID is kept in includedId, so a failure is reported through the
                            // include's resources.
                            int includedId = R.id.group;
                            Group group = (Group) ViewLookup.findChildViewById(includeNoStatusHome, includedId);
                            if (group != null) {
                                includedId = R.id.textViewNoStatusSaved;
                                AppCompatTextView textViewNoStatusSaved = (AppCompatTextView) ViewLookup
                                        .findChildViewById(includeNoStatusHome, includedId);
                                if (textViewNoStatusSaved != null) {
                                    includedId = R.id.textViewStep;
                                    AppCompatTextView textViewStep = (AppCompatTextView) ViewLookup
                                            .findChildViewById(includeNoStatusHome, includedId);
                                    if (textViewStep != null) {
                                        includedId = R.id.textViewWhatsApp;
                                        AppCompatTextView textViewWhatsApp = (AppCompatTextView) ViewLookup
                                                .findChildViewById(includeNoStatusHome, includedId);
                                        if (textViewWhatsApp != null) {
                                            // The included no-status layout's root is cast to
                                            // ConstraintLayout and wrapped together with its four
                                            // found children.
                                            NoStatusHomeBinding binding_includeNoStatusHome = new NoStatusHomeBinding(
                                                    (ConstraintLayout) includeNoStatusHome, group,
                                                    textViewNoStatusSaved, textViewStep, textViewWhatsApp);
                                            id = R.id.includePermissionDeny;
                                            View includePermissionDeny = ViewLookup.findChildViewById(rootView, id);
                                            if (includePermissionDeny != null) {
                                                int permissionId = R.id.textViewPermissionAllow;
                                                AppCompatTextView textViewPermissionAllow = (AppCompatTextView) ViewLookup
                                                        .findChildViewById(includePermissionDeny, permissionId);
                                                if (textViewPermissionAllow != null) {
                                                    permissionId = R.id.textViewPermissionTitle;
                                                    AppCompatTextView textViewPermissionTitle = (AppCompatTextView) ViewLookup
                                                            .findChildViewById(includePermissionDeny, permissionId);
                                                    if (textViewPermissionTitle != null) {
                                                        PermissionDenyBinding binding_includePermissionDeny = new PermissionDenyBinding(
                                                                (ConstraintLayout) includePermissionDeny,
                                                                textViewPermissionAllow, textViewPermissionTitle);
                                                        id = R.id.recyclerView;
                                                        RecyclerView recyclerView = (RecyclerView) ViewLookup
                                                                .findChildViewById(rootView, id);
                                                        if (recyclerView != null) {
                                                            return new HomeFragmentBinding((NestedScrollView) rootView,
                                                                    guidelineEnd,
                                                                    guidelineMiddle,
                                                                    guidelineStart,
                                                                    binding_includeNoStatusHome,
                                                                    binding_includePermissionDeny,
                                                                    recyclerView);
                                                        }
                                                        // A missing RecyclerView leaves the block with id
                                                        // set to its ID.
                                                        break missingId;
                                                    }
                                                }
                                                // Reached when one of the permission layout's two
                                                // text views is missing; permissionId names the one
                                                // that failed.
                                                String missingPermissionId = includePermissionDeny.getResources()
                                                        .getResourceName(permissionId);
                                                throw new NullPointerException("Missing required view with ID: "
                                                        .concat(missingPermissionId));
                                            }
                                            // A missing permission include leaves the block with
                                            // id set to its ID.
                                            break missingId;
                                        }
                                    }
                                }
                            }
                            // Reached when the no-status include's group or one of its three text
                            // views is missing.
                            String missingIncludedId = includeNoStatusHome.getResources().getResourceName(includedId);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingIncludedId));
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
