/*
 * Binds one type-6 thread row. The root is the row view, and bind collects its header, label and
 * title plus the media icon area with its picture, survey and video icons. inflate creates the row
 * from its layout and defers to bind, which checks the seven children in field order. If one is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning a
 * partial holder. Fields are final and filled once by the private constructor, so a binding keeps
 * the views it was built from.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.community.NUICommunityHomeType6ThreadRow;

public final class NuiCommunityHomeType6ThreadBinding implements ViewBinding {
  @NonNull
  private final NUICommunityHomeType6ThreadRow rootView;

  @NonNull
  public final TextView threadHeader;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View threadLabel;

  @NonNull
  public final ImageView threadMediaIcPicture;

  @NonNull
  public final ImageView threadMediaIcSurvey;

  @NonNull
  public final ImageView threadMediaIcVideo;

  @NonNull
  public final LinearLayout threadMediaIconArea;

  @NonNull
  public final TextView threadTitle;

  private NuiCommunityHomeType6ThreadBinding(@NonNull NUICommunityHomeType6ThreadRow rootView,
      @NonNull TextView threadHeader, @NonNull View threadLabel,
      @NonNull ImageView threadMediaIcPicture, @NonNull ImageView threadMediaIcSurvey,
      @NonNull ImageView threadMediaIcVideo, @NonNull LinearLayout threadMediaIconArea,
      @NonNull TextView threadTitle) {
    this.rootView = rootView;
    this.threadHeader = threadHeader;
    this.threadLabel = threadLabel;
    this.threadMediaIcPicture = threadMediaIcPicture;
    this.threadMediaIcSurvey = threadMediaIcSurvey;
    this.threadMediaIcVideo = threadMediaIcVideo;
    this.threadMediaIconArea = threadMediaIconArea;
    this.threadTitle = threadTitle;
  }

  @Override
  @NonNull
  public NUICommunityHomeType6ThreadRow getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiCommunityHomeType6ThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiCommunityHomeType6ThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row itself; when attachToParent is true,
    // parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.nui_community_home_type6_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiCommunityHomeType6ThreadBinding bind(@NonNull View rootView) {
    int id;
    // On break, id holds the id whose lookup returned null, because each step assigns it first.
    missingId: {
      id = R.id.thread_header;
      TextView threadHeader = ViewBindings.findChildViewById(rootView, id);
      if (threadHeader == null) {
        break missingId;
      }

      id = R.id.thread_label;
      View threadLabel = ViewBindings.findChildViewById(rootView, id);
      if (threadLabel == null) {
        break missingId;
      }

      id = R.id.thread_media_ic_picture;
      // The three icons are looked up separately from their container, so each must carry its own
      // id in the layout.
      ImageView threadMediaIcPicture = ViewBindings.findChildViewById(rootView, id);
      if (threadMediaIcPicture == null) {
        break missingId;
      }

      id = R.id.thread_media_ic_survey;
      ImageView threadMediaIcSurvey = ViewBindings.findChildViewById(rootView, id);
      if (threadMediaIcSurvey == null) {
        break missingId;
      }

      id = R.id.thread_media_ic_video;
      ImageView threadMediaIcVideo = ViewBindings.findChildViewById(rootView, id);
      if (threadMediaIcVideo == null) {
        break missingId;
      }

      id = R.id.thread_media_icon_area;
      LinearLayout threadMediaIconArea = ViewBindings.findChildViewById(rootView, id);
      if (threadMediaIconArea == null) {
        break missingId;
      }

      id = R.id.thread_title;
      TextView threadTitle = ViewBindings.findChildViewById(rootView, id);
      if (threadTitle == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed; a root that is not a thread row
      // throws ClassCastException.
      return new NuiCommunityHomeType6ThreadBinding((NUICommunityHomeType6ThreadRow) rootView,
          threadHeader, threadLabel, threadMediaIcPicture, threadMediaIcSurvey, threadMediaIcVideo,
          threadMediaIconArea, threadTitle);
    }
    // getResourceName converts the int id to its package-qualified name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
