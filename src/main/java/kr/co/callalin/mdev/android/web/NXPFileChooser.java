/*
 * Lets the user pick a file or capture a photo or video through a system chooser, and reports the
 * result to a listener as a URI string or as null. show first requests camera permission, and on
 * API 28 and lower write-storage permission too. Once every permission is granted, it builds
 * capture intents that match the accepted type plus a GET_CONTENT picker. It registers a result
 * callback under REQUEST_FILECHOOSER_EX with NPActivityResultManager and then starts the chooser.
 * The listener gets null when the activity is finishing, a permission is denied, the grant array
 * is empty, or the chooser is cancelled.
 */
package kr.co.callalin.mdev.android.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.callalin.platform.ui.R;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToastUtil;

import java.util.ArrayList;
import java.util.Date;

import com.callalin.core_ktx.core.utils.NXPGooglePlayGamesUtil;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.mdev.android.permission.NXPRequestPermissionInfo;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.npaccount.NXToyLocaleManager;

public class NXPFileChooser {
    /**
     * Used both to register the result callback and to start the chooser, so the two must stay
     * equal for the result to be routed back.
     */
    private static final int REQUEST_FILECHOOSER_EX = 10011;

    /**
     * Inserts an empty image row named like "photo_<current millis>.jpg" for the camera app to
     * write into; the URI from insert may be null, and the caller then leaves out photo capture.
     */
    private static Uri createPhotoFile(Context context) {
        Uri photoUri = null;

        ContentResolver resolver = context.getContentResolver();
        Uri imageCollection = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageCollection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + new Date().getTime() + ".jpg");
        photoUri = resolver.insert(imageCollection, values);

        return photoUri;
    }

    /**
     * cameraPhotoPath is captured so that a photo capture, which returns no data URI, can still be
     * reported through the row made in advance; it is null when no photo intent was added.
     */
    private static void registerActivityResultCallback(final String  cameraPhotoPath, final NXPFileChooserListener fileChooserListener){
        NPActivityResultManager.getInstance().registerActivityResultCallback(REQUEST_FILECHOOSER_EX, new NPActivityResultManager.ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, final Intent data) {

                // Without a listener the result is simply dropped.
                if (fileChooserListener == null) {
                    return;
                }

                if (resultCode != Activity.RESULT_OK) {
                    fileChooserListener.onReceiveResult(null);
                    return;
                }

                // Without picked content the camera capture target is the result
                String path = null;
                if (data == null || data.getData() == null) {
                    path = cameraPhotoPath;
                } else {
                    // A picked file or recorded video arrives as the intent's data URI and is
                    // passed on as its string form.
                    path = data.getDataString();
                }
                fileChooserListener.onReceiveResult(path);
            }
        });
    }

    public static void show(final Activity activity, final String logoText, final String acceptTypes, final NXPFileChooserListener fileChooserListener) {
        // Used only to look up the localized texts for the permission request and the denial
        // toasts.
        final NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());
        NXPRequestPermissionInfo.Builder permissionsBuilder = new NXPRequestPermissionInfo.Builder()
                .setTitle(logoText)
                .addPermission(Manifest.permission.CAMERA, 0, localeManager.getString(R.string.npres_runtime_permission_group_camera_description_2));

        // Write-storage permission is only requested up to API 28.
        if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P){
            permissionsBuilder.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0, localeManager.getString(R.string.npres_runtime_permission_group_read_storage_description_2));
        }

        NXPRequestPermissionInfo requestPermissionInfo = permissionsBuilder.build();

        NXRuntimePermissionManager.getInstance().requestPermissionsInternal(activity, requestPermissionInfo, 10004, (requestCode, permissions, grantResults) -> {
            // When the activity is finishing, no chooser is started and the listener gets null.
            if (activity.isFinishing()) {
                if (fileChooserListener != null) {
                    fileChooserListener.onReceiveResult(null);
                }
                return;
            }

            if (grantResults != null && grantResults.length > 0) {
                boolean allGranted = NXRuntimePermissionManager.isGrantsAllPermission(grantResults);
                if (allGranted == false) {
                    final String notGrantedMessage = localeManager.getString(R.string.npres_runtime_permission_short_message_after_deny);
                    // If NXPGooglePlayGamesUtil.isHpePlatform reports true, an environment message
                    // is shown in the toast instead of the usual denial message.
                    NXToastUtil.show(activity, NXPGooglePlayGamesUtil.isHpePlatform(activity) ? localeManager.getString(R.string.npres_runtime_permission_not_supported_env) : notGrantedMessage);
                    if (fileChooserListener != null) {
                        fileChooserListener.onReceiveResult(null);
                    }
                    return;
                }
                ToyLog.dd("FileChooser acceptType: " + acceptTypes);

                String acceptType = acceptTypes;
                if (NXStringUtil.isNullOrEmpty(acceptType)){
                    acceptType = "*/*";
                }

                ArrayList<Intent> cameraIntents = new ArrayList<Intent>();
                String cameraPhotoPath = null;
                if (acceptType.contains("*/*") || acceptType.contains("image")){
                    Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // When no camera app can handle the intent, photo capture is left out and no
                    // MediaStore row is created.
                    if (captureImageIntent.resolveActivity(activity.getPackageManager()) != null){
                        Uri photoUri = createPhotoFile(activity.getApplicationContext());
                        if (photoUri != null) {
                            cameraPhotoPath = photoUri.toString();
                            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            cameraIntents.add(captureImageIntent);
                        }
                    }
                }

                if (acceptType.contains("*/*") || acceptType.contains("video")) {
                    // No EXTRA_OUTPUT is set here, so a recorded video comes back as the result
                    // intent's data URI.
                    Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (captureVideoIntent.resolveActivity(activity.getPackageManager()) != null) {
                        cameraIntents.add(captureVideoIntent);
                    }
                }

                Intent[] intentArray = cameraIntents.toArray(new Intent[0]);
                // The GET_CONTENT picker is the chooser's main intent, and the capture intents
                // appear as extra initial entries beside it.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.setType(acceptType);
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                // Registered before startActivityForResult so the callback is in place when the
                // result arrives.
                registerActivityResultCallback(cameraPhotoPath, fileChooserListener);
                activity.startActivityForResult(chooserIntent, REQUEST_FILECHOOSER_EX);
            } else {
                // A null or empty grant array means no permission decision was made, so the
                // listener gets null.
                if (fileChooserListener != null) {
                    fileChooserListener.onReceiveResult(null);
                }
            }
        });
    }
}
