// Stand-in for com.hjq.permissions.XXPermissions (library not served here): only the members this app calls.
// Works over Android's runtime permissions: the missing ones are requested through a headless fragment
// that receives onRequestPermissionsResult and reports to the OnPermission callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (!mPermissions.contains(p)) {
                mPermissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermission call) {
        List<String> missing = new ArrayList<>();
        for (String p : mPermissions) {
            if (!isHasPermission(mActivity, p)) {
                missing.add(p);
            }
        }
        // An empty permission list ends here with hasPermission(empty list, true); the real
        // XXPermissions instead requests the dangerous permissions declared in the manifest when
        // none were named.
        if (missing.isEmpty()) {
            call.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mAll = new ArrayList<>(mPermissions);
        fragment.mMissing = missing.toArray(new String[0]);
        fragment.mCall = call;
        mActivity.getFragmentManager().beginTransaction().add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void gotoPermissionSettings(Context context) {
        gotoPermissionSettings(context, false);
    }

    /** 打开本应用的系统详情（权限设置）页 */
    public static void gotoPermissionSettings(Context context, boolean newTask) {
        // Opens only the standard app-details screen; the real library first tries device-specific
        // permission pages.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 无界面的 Fragment：发起申请并接收结果，结束后移除自己 */
    public static final class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x2f1;
        List<String> mAll;
        String[] mMissing;
        OnPermission mCall;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCall == null) {
                // 进程重建后没有回调可交付
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mMissing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mCall == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> requested = Arrays.asList(permissions);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : mAll) {
                int i = requested.indexOf(p);
                boolean ok = i < 0 ? isHasPermission(activity, p) : i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (ok) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    if (!activity.shouldShowRequestPermissionRationale(p)) {
                        never = true;
                    }
                }
            }
            OnPermission call = mCall;
            mCall = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                call.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                call.noPermission(denied, never);
            }
        }
    }
}
