/*
 * Binds a notice list item layout, exposing its title and datetime text views plus the frame and
 * loading container held in the same item. The inflate overloads inflate the item layout and pass
 * its root to bind; bind can also wrap a view that was already inflated, for example one being
 * reused. bind requires all four children and throws naming the first id it cannot find, checking
 * datetime, then eol, then loading, then title. Every field is final and set once by the private
 * constructor.
 */
package com.zenrovel.cashblock.product.component.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.product.component.support.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbComponentSupportItemNoticeBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayoutCompat.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatTextView listItemNoticeDatetime;

  public final FrameLayout listItemNoticeEol;

  public final LinearLayoutCompat listItemNoticeLoading;

  public final AppCompatTextView listItemNoticeTitle;

  private AcbComponentSupportItemNoticeBinding(LinearLayoutCompat rootView,
      AppCompatTextView listItemNoticeDatetime, FrameLayout listItemNoticeEol,
      LinearLayoutCompat listItemNoticeLoading, AppCompatTextView listItemNoticeTitle) {
    this.rootView = rootView;
    this.listItemNoticeDatetime = listItemNoticeDatetime;
    this.listItemNoticeEol = listItemNoticeEol;
    this.listItemNoticeLoading = listItemNoticeLoading;
    this.listItemNoticeTitle = listItemNoticeTitle;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static AcbComponentSupportItemNoticeBinding inflate(LayoutInflater inflater) {
    // Null parent and no attach, so the item's root layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  public static AcbComponentSupportItemNoticeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Always inflates unattached so the returned view is the item's own root, which bind casts to
    // LinearLayoutCompat.
    View rootView = inflater.inflate(R.layout.acb_component_support_item_notice, root, false);
    if (attachToRoot) {
      // When attachToRoot is true, root must be non-null or this throws NullPointerException.
      root.addView(rootView);
    }
    return bind(rootView);
  }

  public static AcbComponentSupportItemNoticeBinding bind(View rootView) {
    // Tracks the id being looked up; if list_item_notice_loading is absent, the datetime and eol
    // lookups have passed and id holds R.id.list_item_notice_loading for the message.
    int id;
    // A break from any check below jumps past the return to the exception.
    missingId: {
      id = R.id.list_item_notice_datetime;
      AppCompatTextView listItemNoticeDatetime = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoticeDatetime == null) {
        break missingId;
      }

      id = R.id.list_item_notice_eol;
      FrameLayout listItemNoticeEol = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoticeEol == null) {
        break missingId;
      }

      id = R.id.list_item_notice_loading;
      LinearLayoutCompat listItemNoticeLoading = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoticeLoading == null) {
        break missingId;
      }

      id = R.id.list_item_notice_title;
      AppCompatTextView listItemNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemNoticeTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if bind is given a view that is not a LinearLayoutCompat.
      return new AcbComponentSupportItemNoticeBinding((LinearLayoutCompat) rootView,
          listItemNoticeDatetime, listItemNoticeEol, listItemNoticeLoading, listItemNoticeTitle);
    }
    // Resolves the failing int id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
