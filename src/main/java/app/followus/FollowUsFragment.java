/*
 * Shows a back button and a list of social links in a fragment. onCreateView inflates the layout
 * and builds the binding after checking each required child view. onViewCreated wires the back
 * button to a ClickListener and attaches the adapter. The adapter is built lazily from a lazily
 * built five-item list plus a SocialLinkOpener that receives clicked positions. viewCache is
 * emptied whenever the view is destroyed or clearViewCache is called.
 */
package app.followus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SocialLinkAdapter;

import base.BaseFragment;

import com.thetrioerector.StatusSaver.R;

import databinding.FollowUsFragmentBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import models.SocialItem;

import views.ViewLookup;

public final class FollowUsFragment extends BaseFragment {
   public static final int DEFAULT_POSITION = 0;
   public FollowUsFragmentBinding binding;
   public final Lazy adapter;
   public Map<Integer, View> viewCache;
   /**
    * The list's order defines the positions: indices 0 to 3 each map to their own link in
    * SocialLinkOpener, and index 4 falls to its last branch.
    */
   public final Lazy socialItems = LazyKt.lazy(FollowUsFragment.FollowUsFragment$DefaultSocialItems.INSTANCE);

   public FollowUsFragment() {
      this.viewCache = new LinkedHashMap<>();
      final class AdapterInitializer extends Lambda implements Function0 {
         AdapterInitializer() {
            super(0);
         }

         @Override
         public Object invoke() {
            return new SocialLinkAdapter((List)FollowUsFragment.this.socialItems.getValue(), new SocialLinkOpener(FollowUsFragment.this));
         }
      }

      // The adapter is created on first access and then reused on later onViewCreated calls, so it keeps the
      // same item list.
      this.adapter = LazyKt.lazy(new AdapterInitializer());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View view = inflater.inflate(R.layout.follow_us_fragment, container, false);
      // id always holds the ID being looked up, so when a lookup returns null the exception below
      // names that view; for example, a layout without the list view fails with that view's
      // resource name.
      int id = R.id.constraintToolbar;
      ConstraintLayout toolbar = (ConstraintLayout)ViewLookup.findChildViewById(view, R.id.constraintToolbar);
      if (toolbar != null) {
         id = R.id.imageViewBack;
         AppCompatImageView back = (AppCompatImageView)ViewLookup.findChildViewById(view, R.id.imageViewBack);
         if (back != null) {
            id = R.id.recyclerView;
            RecyclerView recycler = (RecyclerView)ViewLookup.findChildViewById(view, R.id.recyclerView);
            if (recycler != null) {
               id = R.id.textViewToolbarName;
               AppCompatTextView title = (AppCompatTextView)ViewLookup.findChildViewById(view, R.id.textViewToolbarName);
               if (title != null) {
                  // The inflated view itself becomes the binding's root, so the layout's top view
                  // must be a ConstraintLayout or this cast throws.
                  ConstraintLayout root = (ConstraintLayout)view;
                  this.binding = new FollowUsFragmentBinding(root, toolbar, back, recycler, title);
                  root = this.binding.getRoot();
                  Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                  return root;
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      FollowUsFragmentBinding binding = this.binding;
      // Relies on onCreateView having set binding; if binding is still null, the check fails here.
      Intrinsics.checkNotNull(binding);
      ((AppCompatImageView)binding.imageViewBack).setOnClickListener(new ClickListener(this));
      ((RecyclerView)binding.recyclerView).setAdapter((SocialLinkAdapter)this.adapter.getValue());
   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   /**
    * Initializer for the socialItems lazy: each invoke builds a new mutable list, but the Lazy
    * calls it only once per fragment instance.
    */
   public static final class FollowUsFragment$DefaultSocialItems extends Lambda implements Function0 {
      public static final FollowUsFragment.FollowUsFragment$DefaultSocialItems INSTANCE = new FollowUsFragment.FollowUsFragment$DefaultSocialItems();

      public FollowUsFragment$DefaultSocialItems() {
         super(0);
      }

      @Override
      public Object invoke() {
         ArrayList list = new ArrayList<>();
         list.add(new SocialItem("Instagram", R.drawable.ic_instagram));
         list.add(new SocialItem("Facebook", R.drawable.ic_facebook));
         list.add(new SocialItem("Twitter", R.drawable.ic_twitter));
         list.add(new SocialItem("Youtube", R.drawable.ic_youtube));
         list.add(new SocialItem("Other App", R.drawable.ic_google_play));
         return list;
      }
   }
}
