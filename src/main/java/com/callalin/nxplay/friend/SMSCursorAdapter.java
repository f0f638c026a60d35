/*
 * Binds rows from a cursor of contacts' phone numbers into invite list items showing a photo,
 * name, number and check icon, and keeps the check states in a boolean array indexed by cursor
 * position. kind records which constructor built the adapter. The NXPInviteGameFriendActivity
 * constructor sets kind 1, sizes the check array to the cursor's row count and keeps the activity
 * for its content resolver; the three-argument constructor sets kind 0. bindView shows the raw
 * number for kind 1, and for other kinds shows a digits-only number passed through
 * a0.getPhoneNumberWithHyphen. getCheckCount counts the set flags.
 */
package com.callalin.nxplay.friend;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.fsn.cauly.Y.a0;
import com.callalin.nxplay.R;
import com.callalin.nxplay.util.RoundedDrawable;

import java.io.InputStream;

public final class SMSCursorAdapter extends CursorAdapter {
    /**
     * One flag per cursor row, indexed by cursor position and set only by the kind 1 constructor;
     * positions must stay below the row count the cursor had at that time.
     */
    public boolean[] isCheckedConfrim;

    /**
     * Supplies the content resolver used to open contact photos; set only by the kind 1
     * constructor.
     */
    public NXPInviteGameFriendActivity mContext;

    /**
     * Columns are looked up by name, so the cursor must contain CONTACT_ID, DISPLAY_NAME and
     * Phone.NUMBER, or getColumnIndexOrThrow throws IllegalArgumentException.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ImageView iv_profile = view.findViewById(R.id.invite_profile_imageview);
        TextView nickname = view.findViewById(R.id.invite_name);
        TextView phoneNumberText = view.findViewById(R.id.invite_address);
        ImageView iv_check = view.findViewById(R.id.check_imageview);
        switch (kind) {
            case 1:
                // CONTACT_ID is read with getInt and widened to long to build the contact URI.
                long id = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID));
                String phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                // A null stream means the contact has no photo, and the default profile image is
                // shown.
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), contactUri);
                if (input != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap);
                    iv_profile.setImageDrawable(roundedDrawable);
                } else {
                    iv_profile.setImageResource(R.drawable.profile94_de);
                }

                nickname.setText(displayName);
                phoneNumberText.setText(phoneNumber);

                // Both icon states are set explicitly, so a recycled row view never keeps the
                // previous row's check icon.
                int position = cursor.getPosition();
                boolean isChecked = this.isCheckedConfrim[position];
                if (isChecked) {
                    iv_check.setBackgroundResource(R.drawable.check_icon_on);
                } else {
                    iv_check.setBackgroundResource(R.drawable.check_icon_off);
                }
                break;
            default:

                long id2 = cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.Data.CONTACT_ID));
                String displayName2 = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                // Every non-digit is removed, so (555) 123-4567 becomes 5551234567 before it is
                // passed to a0.getPhoneNumberWithHyphen; the photo and check steps match case 1.
                String phoneNumber2 = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("[^\\p{Digit}]", "");
                String phoneNumber2Display = a0.getPhoneNumberWithHyphen(phoneNumber2);

                Uri contactUri2 = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id2);
                InputStream input2 = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver(), contactUri2);
                if (input2 != null) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input2);
                    RoundedDrawable roundedDrawable = new RoundedDrawable(bitmap);
                    iv_profile.setImageDrawable(roundedDrawable);
                } else {
                    iv_profile.setImageResource(R.drawable.profile94_de);
                }

                nickname.setText(displayName2);
                phoneNumberText.setText(phoneNumber2Display);

                int replaceAllposition = cursor.getPosition();
                boolean isCheckedA = this.isCheckedConfrim[replaceAllposition];
                if (isCheckedA) {
                    iv_check.setBackgroundResource(R.drawable.check_icon_on);
                } else {
                    iv_check.setBackgroundResource(R.drawable.check_icon_off);
                }
                return;
        }
    }

    /**
     * Both branches count true flags in the same way, one pass over the array; a kind other than 0
     * or 1 returns 0.
     */
    public int getCheckCount() {
        int total = 0;
        switch (kind) {
            case 0:
                int i = 0;
                while (true) {
                    if (i < this.isCheckedConfrim.length) {
                        if (this.isCheckedConfrim[i] == true) {
                            total++;
                        }
                        i++;
                    } else {
                        return total;
                    }
                }
            case 1:
                int j = 0;
                while (true) {
                    if (j < this.isCheckedConfrim.length) {
                        if (this.isCheckedConfrim[j] == true) {
                            total++;
                        }
                        j++;
                    } else {
                        return total;
                    }
                }
        }
        return total;
    }

    /**
     * Both kinds inflate the same layout, and the constructors set kind only to 0 or 1, so v is
     * never returned as null.
     */
    @Override
    public View newView(Context c, Cursor cur, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(c);
        View v = null;
        switch (kind){
            case 0:
                v = layoutInflater.inflate(R.layout.invite_friend_listview_layout, parent, false);
                break;
            case 1:
                v = layoutInflater.inflate(R.layout.invite_friend_listview_layout, parent, false);
                break;
        }
        return v;
    }

    /**
     * A null observer is dropped instead of being passed on, because the platform's
     * Observable.unregisterObserver throws IllegalArgumentException for null; both branches behave
     * the same.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        switch (kind) {
            case 1:
            {
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                }
                break;
            }
            default:
           {
                if (observer != null) {
                    super.unregisterDataSetObserver(observer);
                }
                break;
            }
        }
    }

    /**
     * 0 from the three-argument constructor and 1 from the activity constructor; it is fixed for
     * the adapter's lifetime.
     */
    public final int kind;
    public SMSCursorAdapter(Context context,
                     Cursor cursor,
                     boolean autoRequery) {
        super(context, cursor, autoRequery);

        this.kind = 0;
    }

    /**
     * autoRequery is false, so the adapter does not requery by itself. query must be non-null, and
     * every flag in isCheckedConfrim starts false.
     */
    public SMSCursorAdapter(NXPInviteGameFriendActivity inviteGameFriendActivity, Cursor query) {
        super(inviteGameFriendActivity, query, false);
        this.kind = 1;
        isCheckedConfrim = new boolean[query.getCount()];
        mContext = inviteGameFriendActivity;
    }
}
