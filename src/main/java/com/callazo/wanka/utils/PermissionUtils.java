/*
 * Requests runtime permissions through a headless RequestFragment added to the activity under a
 * fixed tag, then sorts the system's answer into one listener callback. requestPermissions calls
 * onGranted at once when everything is already held. Otherwise it marks each permission as asked
 * in PermissionUtil, so getPermissionState can later tell never-asked from denied for good. It
 * then stores the listener on the fragment and asks. The fragment clears the listener and passes
 * the results to onResult, which calls onGranted, onDenied, the default settings dialog or
 * onAlwaysDeniedPermission. The activity must be a FragmentActivity.
 */
package com.callazo.wanka.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.callazo.wanka.base.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the outcome to a listener, through a headless fragment
 * that receives the system's answer.
 */
public class PermissionUtils {

    private static final String FRAGMENT_TAG = "PermissionUtils";
    /**
     * RequestFragment ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE = 0x70;

    /** Title and message of the default dialog shown for a permission denied for good. */
    public static class PermissionDialogMessage {
        public final String title;
        public final String message;

        public PermissionDialogMessage(String title, String message) {
            this.title = title;
            this.message = message;
        }
    }

    public interface PermissionQuestListener {
        /** True: a permission denied for good shows the default dialog (onAlwaysDeniedData) first. */
        boolean isUserDefultDialog();

        PermissionDialogMessage onAlwaysDeniedData();

        void onGranted();

        /** Some were denied; the system may ask again. */
        void onDenied(List<String> data);

        /** "去设置" in the default dialog (app settings were opened). */
        void onDefultDialogPrositiveClick();

        void onDefultDialogNegativeClick();

        /** Some were denied and the system will no longer ask. */
        void onAlwaysDeniedPermission();
    }

    public static void requestPermissions(Activity activity, PermissionQuestListener listener, String... permissions) {
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            listener.onGranted();
            return;
        }
        // An activity that is not a FragmentActivity makes this cast throw ClassCastException.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Reuses the fragment from an earlier request. commitNow attaches a new one synchronously,
        // so the fragment is already added when requestPermissions is called below.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        for (String permission : permissions) {
            PermissionUtil.markAsked(activity, permission);
        }
        // A second call before the answer arrives replaces this listener, so only the latest
        // caller hears the result.
        fragment.listener = listener;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    static void onResult(Activity activity, PermissionQuestListener listener, String[] permissions, int[] results) {
        List<String> denied = new ArrayList<>();
        boolean deniedForGood = false;
        for (int i = 0; i < permissions.length; i++) {
            // A missing result entry, as when results is shorter than permissions, counts as a
            // denial.
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a denial, no rationale means the system will not prompt again, and one
                // such permission marks the whole outcome as denied for good. Example: CAMERA
                // denied with a rationale and READ_CONTACTS denied without one give deniedForGood
                // true, so onDenied is skipped.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else if (!deniedForGood) {
            listener.onDenied(denied);
        } else if (listener.isUserDefultDialog()) {
            showDefaultDialog(activity, listener);
        } else {
            listener.onAlwaysDeniedPermission();
        }
    }

    private static void showDefaultDialog(final Activity activity, final PermissionQuestListener listener) {
        PermissionDialogMessage text = listener.onAlwaysDeniedData();
        final CommonDialog.Builder builder = new CommonDialog.Builder(activity, 16);
        // When onAlwaysDeniedData returns null, the built-in title and message are used.
        builder.setTitle(text != null ? text.title : "权限未开启")
                .setMessage(text != null ? text.message : "请在设置中开启所需权限")
                .setNegativeButton("取消", v -> {
                    builder.dismiss();
                    listener.onDefultDialogNegativeClick();
                })
                .setPositiveButton("去设置", v -> {
                    builder.dismiss();
                    JumpPermissionManagement.goToPermissionSetting(activity);
                    listener.onDefultDialogPrositiveClick();
                })
                .show();
    }

    /** Receives the system's answer and hands it on. */
    public static class RequestFragment extends Fragment {
        PermissionQuestListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode == REQUEST_CODE && listener != null && getActivity() != null) {
                PermissionQuestListener l = listener;
                // The listener is cleared before dispatch so a repeated result cannot reach it
                // twice. If getActivity() is null, the result is dropped without any callback.
                listener = null;
                onResult(getActivity(), l, permissions, grantResults);
            }
        }
    }
}
