/*
 * Coordinates runtime permission requests for Activities and Fragments through one shared queue of
 * PermissionRequest entries, keyed by target identity. requestPermissions asks the adapter which
 * permissions are missing, queues an entry and shows the prompt UI. The system answer returns
 * through onRequestPermissionsResult. A settings visit started by startSettingsForResult returns
 * through onActivityResult under request code 65535. These result paths remove the target's entry
 * before calling the Callback. A new request for a target that already has an entry is cancelled
 * at once. addRequest, clearRequest, removeInvalidRequests and handlePermissionResult check that
 * the caller holds the requests monitor.
 */
package cn.zenrevik.base.permission.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import cn.zenrevik.base.permission.BMAdapter;
import cn.zenrevik.base.permission.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理类,单例，只需要一个就可以了
 */
public class ManagerPermissions {
    /**
     * Counts constructions across the process; Util.checkState receives true only for the first
     * instance.
     */
    private static int instanceCount = 0;
    /**
     * Created as a BMAdapter on the first requestPermissions call when setAdapter was not called
     * earlier.
     */
    ManagerPermissions$PlatformAdapter adapter;
    /**
     * 处理权限申请的请求队列
     */

    final List requests = new ArrayList();
    /**
     * Fetched from Util on the first startSettingsForResult call, then kept.
     */
    private SysSettingProvider settingProvider;

    public ManagerPermissions() {
        instanceCount++;
        Util.checkState(instanceCount == 1);
    }

    /**
     * 根据请求权限的对象查询此次请求
     *
     * @param target 组件，Activity或者是Fragment
     * @return 返回查询结果，返回null表示未找到
     */

    private ManagerPermissions$PermissionRequest findRequest(Object target) {
        int requestCount;
        ManagerPermissions$PermissionRequest request;
        // Matches by reference identity, so the same Activity or Fragment instance must be passed,
        // and the earliest matching entry wins. The monitor is reentrant, so callers that already
        // hold it can call this.
        synchronized (requests) {
            requestCount = requests.size();
            for (int i = 0; i < requestCount; i++) {
                request = (ManagerPermissions$PermissionRequest) requests.get(i);
                if (request == null) {
                    continue;
                }
                // 如果找到了就返回该结果
                if (request.target == target) {
                    return request;
                }
            }

            // 没有找到返回空
            return null;
        }
    }

    /**
     * 移除无效的列表项
     */

    private void removeInvalidRequests() {
        // The list is edited in place, so the caller must already hold its monitor.
        Util.checkState(Thread.holdsLock(requests));

        // 使用倒叙进行遍历
        for (int i = requests.size() - 1; i >= 0; i--) {
            // Removing index i shifts only later items, which were already visited. For example,
            // with three entries, removing index 2 leaves indexes 1 and 0 where they were.
            ManagerPermissions$PermissionRequest request = (ManagerPermissions$PermissionRequest) requests.get(i);
            if (request == null || request.callback == null || request.target == null) {
                // 回调为空或目标为空
                // 那么将其从请求队列中移出
                requests.remove(i);
            }
        }
    }

    /**
     * 清除指定的请求
     *
     * @param request
     */

    private void clearRequest(ManagerPermissions$PermissionRequest request) {
        if (request == null) {
            return;
        }

        Util.checkState(Thread.holdsLock(requests));
        //回调接口置空
        request.callback = null;
        //释放持有的界面对象
        request.target = null;
        // The purge removes this entry, which now has a null callback and target, along with any
        // other invalid entries.
        removeInvalidRequests();
    }

    /**
     * 处理系统索要权限后权限结果信息
     *
     * @param target       请求目标
     * @param requestCode  请求code
     * @param permissions  权限
     * @param grantResults 结果
     */

    private void handlePermissionResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        Util.checkState(Thread.holdsLock(requests));

        // A result for a target with no queued entry, because it was never recorded or was already
        // cleared, is ignored.
        ManagerPermissions$PermissionRequest req = findRequest(target);
        if (req == null) {
            return;
        }

        // 先复制一份请求对象
        ManagerPermissions$PermissionRequest request = req.copy();

        // 从等待队列中移除
        clearRequest(req);

        // The copy still holds the callback that clearRequest just set to null on the queued
        // entry, so dispatch and onCancel can reach it.
        if (grantResults.length > 0) {
            // 将结果分发下去
            this.adapter.dispatchResult(target, request.callback, request.ui, requestCode, permissions, grantResults);
            return;
        }

        if (request.callback != null) {
            // 没有结果，视为取消
            request.callback.onCancel(requestCode);
        }
    }

    /**
     * 增加权限请求到队列
     */

    private void addRequest(Object target, Callback callback, int requestCode, String[] permissions, IamUI ui) {
        Util.checkState(Thread.holdsLock(requests));
        // Purging before adding keeps cleared entries from piling up in the queue.
        removeInvalidRequests();
        ManagerPermissions$PermissionRequest request = new ManagerPermissions$PermissionRequest(this, target, callback, requestCode, permissions, ui);
        requests.add(request);
    }

    /**
     * 是否有等待的请求
     *
     * @param activityOrFragment Activity或Fragment
     */

    private boolean hasPendingRequest(Object activityOrFragment, String[] permissions) {
        if (activityOrFragment == null) {
            return false;
        }

        synchronized (requests) {
            // 使用倒叙进行遍历
            for (int i = requests.size() - 1; i >= 0; i--) {
                ManagerPermissions$PermissionRequest request = (ManagerPermissions$PermissionRequest) requests.get(i);
                if (request.target == activityOrFragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取Activity
     *
     * @param activityOrFragment 要获取的源
     * @return 由activityOrFragment获取的Activity，如果没有获取到，则返回Null
     */

    private Activity asActivity(Object activityOrFragment) {
        // A Fragment yields its host Activity, which Android returns as null while the fragment is
        // detached. Other objects yield null.
        if (activityOrFragment instanceof Activity) {
            return (Activity) activityOrFragment;
        }

        if (activityOrFragment instanceof Fragment) {
            Fragment fragment = (Fragment) activityOrFragment;
            return fragment.getActivity();
        }

        return null;
    }

    /**
     * 从给定的对象中获取Context
     *
     * @param target 目标对象
     * @return 返回Context, 有可能为null
     */

    final Context contextOf(Object target) {
        // Unlike asActivity, a Fragment yields its own getContext() result. PermissionRequest uses
        // this to build the default UI.
        if (target instanceof Activity) {
            return (Activity) target;
        }

        if (target instanceof Fragment) {
            return ((Fragment) target).getContext();
        }

        return null;
    }

    /**
     * 获取未授权的权限
     *
     * @param context     上下文
     * @param permissions 需要进行检查的权限
     * @return 未授权的权限集合，为空表示已经全部授权
     */

    public List getDeniedPermissions(Context context, String[] permissions) {
        return adapter.getDeniedPermissions(context, permissions);
    }

    public void setAdapter(ManagerPermissions$PlatformAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * for Activity  and Fragment
     * 申请权限
     *
     * @param activityOrFragment 权限的使用组件
     * @param requestCode        请求码
     * @param permissions        请求的权限
     * @param callback           权限申请结果回调
     * @param ui                 权限提示框，为null时使用默认的
     */
    public void requestPermissions(Object activityOrFragment, final int requestCode, final String[] permissions, final Callback callback, IamUI ui) {
        if (this.adapter == null) {
            this.adapter = new BMAdapter(this);
        }
        // The denied list is computed before the pending check. The prompt text and a later onFail
        // both use this list.
        final List list = getDeniedPermissions(this.asActivity(activityOrFragment), permissions);
        if (hasPendingRequest(activityOrFragment, permissions)) {
            // 如果存在一个等待的请求，则直接返回
            if (callback != null) {
                callback.onCancel(requestCode);
            }

            return;
        }
        Log.e("devPermission", "requestPermissions");
        // For example, asking for camera and storage when only storage is granted gives a
        // one-element list. The prompt then shows only camera, while the queued entry keeps both.
        if (list != null && list.size() > 0) {
            // 把权限申请记录起来
            if (ui == null) {
                ui = Util.getDefaultUI(contextOf(activityOrFragment));
            }

            synchronized (requests) {
                // The entry must exist before the prompt appears, because both buttons and the
                // later system result look it up by target.
                addRequest(activityOrFragment, callback, requestCode, permissions, ui);
            }

            ui.showRequestTip((String[]) list.toArray(new String[list.size()]), new IamUI$OnClickCancel() {

                @Override
                public void onClick() {
                    synchronized (requests) {
                        ManagerPermissions$PermissionRequest request = findRequest(activityOrFragment);
                        clearRequest(request);
                    }

                    if (callback != null) {
                        // Util builds the reported results from the full permissions array
                        // together with the denied list.
                        callback.onFail(requestCode, permissions, Util.getGrantResults(permissions, list));
                    }
                }
            }, new IamUI$OnClickOk() {

                @Override
                public void onClick() {
                    // A true return leaves the entry queued for onRequestPermissionsResult; false
                    // clears the entry and reports a cancel.
                    if (!adapter.showRationale(activityOrFragment, requestCode, permissions)) {

                        synchronized (requests) {
                            ManagerPermissions$PermissionRequest request = findRequest(activityOrFragment);
                            clearRequest(request);
                        }

                        {

                            if (callback != null) {

                                callback.onCancel(requestCode);
                            }
                        }
                    }
                }
            });
        } else {

            Log.e("devPermission", "requestPermissions" + "权限为空");
            if (callback != null) {
                //没有需要申请的权限
                callback.onSuccess(requestCode);
            }
        }


    }

    /**
     * for Activity  and Fragment
     * 跳转权限设置界面
     */

    public void startSettingsForResult(Object activityOrFragment, int requestCode, String[] permissions, Callback callback, IamUI ui) {
        if (settingProvider == null) {
            //获取系统设置页面提供类
            settingProvider = Util.getSettingProvider();

        }
        // A Fragment supplies its own context; any other target is cast to Activity, so it must be
        // one.
        boolean isFragment = activityOrFragment instanceof Fragment;

        Context context;
        if (isFragment) {
            context = ((Fragment) activityOrFragment).getContext();
        } else {
            context = (Activity) activityOrFragment;
        }

        Intent intent = settingProvider.get(context);
        try {
            // onActivityResult filters on the fixed code 65535. The caller's requestCode survives
            // only in the queued entry.
            if (activityOrFragment instanceof Fragment) {
                ((Fragment) activityOrFragment).startActivityForResult(intent, 65535);
            } else {
                ((Activity) activityOrFragment).startActivityForResult(intent, 65535);
            }
        } catch (Exception e) {
            Intent intent1 = Util.DefaultSettingProvider.getSettingIntent(context);
            //启动失败时使用默认的设置页面
            if (activityOrFragment instanceof Fragment) {
                ((Fragment) activityOrFragment).startActivityForResult(intent1, 65535);
            } else {
                ((Activity) activityOrFragment).startActivityForResult(intent1, 65535);
            }
        }

        synchronized (requests) {
            // No pending check is made here. If the target already had an entry, findRequest later
            // returns the earlier one.
            addRequest(activityOrFragment, callback, requestCode, permissions, ui);
        }
    }

    public void onActivityOrFragmentDestroy(Object activityOrFragment) {
        // Clearing drops the queue's references to the destroyed component and its callback, so no
        // later result reaches them.
        ManagerPermissions$PermissionRequest request = findRequest(activityOrFragment);
        if (request == null) {
            return;
        }
        synchronized (requests) {
            clearRequest(request);
        }

    }

    public void onActivityResult(Object activityOrFragment, int requestCode, int resultCode, Intent data) {

        // Only the code used by startSettingsForResult is handled; other results return untouched.
        if (requestCode != 65535) {

            return;
        }

        ManagerPermissions$PermissionRequest request = findRequest(activityOrFragment);
        if (request == null) {
            return;
        }

        // The copy is taken first because clearRequest sets callback and target to null on the
        // queued entry.
        ManagerPermissions$PermissionRequest copy = request.copy();
        synchronized (requests) {
            //从队列中移除该请求
            this.clearRequest(request);
        }

        String[] permissions = copy.permissions;
        int requestCode1 = copy.requestCode;
        Callback callback = copy.callback;
        IamUI ui = copy.ui;
        List list = this.adapter.getDeniedPermissions(this.asActivity(activityOrFragment), permissions);
        if (list != null && list.size() != 0) {
            //还有权限未开启,接着开启;
            this.requestPermissions(activityOrFragment, requestCode1, permissions, callback, ui);
        } else if (callback != null) {
            //设置页面回来已获得权限
            callback.onSuccess(requestCode1);
        }


    }

    public void onRequestPermissionsResult(Object activityOrFragment, int requestCode, String[] permissions, int[] grantResults) {

        synchronized (requests) {

            // Holds the monitor that handlePermissionResult checks for.
            this.handlePermissionResult(activityOrFragment, requestCode, permissions, grantResults);
        }
    }
}
