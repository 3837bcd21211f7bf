/*
 * Restarts the app. restartWithIntent starts this Activity in a new, cleared task with the target
 * Intent carried as an extra, finishes the caller if it is an Activity, and kills the calling
 * process. When this Activity is created, it starts the carried Intent, finishes, and kills the
 * process it runs in. restart builds the target Intent with getRestartIntent from this package's
 * own activities.
 */
package com.syvetor.business.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;

import com.syvetor.vipgift.StringDecryptor;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 进程启动器
 *
 */
public final class ProcessPhoenix extends Activity {

  /**
   * The same key stores the target Intent in restartWithIntent and reads it back in onCreate.
   */
  private static final String EXTRA_INTENT
          = StringDecryptor.decrypt(new byte[]{},
          new byte[]{});

  /**
   * 重启程序
   *
   * @param context Context
   */
  public static void restart(Context context) {
    restartWithIntent(context, getRestartIntent(context));
  }

  public static void restartWithIntent(Context context, Intent intent) {
    Intent restartIntent = new Intent(context, ProcessPhoenix.class);
    // NEW_TASK lets a non-Activity context start this Activity, and CLEAR_TASK removes the
    // activities already in that task.
    restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    restartIntent.putExtra(EXTRA_INTENT, intent);
    context.startActivity(restartIntent);

    if (context instanceof Activity) {
      ((Activity) context).finish();
    }

    // The calling process dies right after starting the restart Activity, so no code after a
    // restart call runs.
    Process.killProcess(Process.myPid());
  }

  private static Intent getRestartIntent(Context context) {
    // 查找本应用的启动 Activity
    Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}), null);

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    intent.addCategory(StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));
    String packageName = context.getPackageName();
    // Other apps can match the same query, so the first resolved activity whose package equals
    // this app's is chosen.
    for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
      ActivityInfo activityInfo = resolveInfo.activityInfo;
      if (activityInfo.packageName.equals(packageName)) {
        intent.setComponent(new ComponentName(packageName, activityInfo.name));
        return intent;
      }
    }

    // Reached only when no activity in this package matches; the message includes the package
    // name.
    throw new IllegalStateException(StringDecryptor.decrypt(new byte[]{},
            new byte[]{})
            + packageName + StringDecryptor.decrypt(new byte[]{},
            new byte[]{}));

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // 我们在这里启动真正的意图结束这个过程
    startActivity(getIntent().getParcelableExtra(EXTRA_INTENT));
    // Finishing before killing keeps this trampoline Activity off the back stack of the new task.
    finish();
    // 强制结束旧进程
    Process.killProcess(Process.myPid());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Passes the new intent to the Sensors Analytics push auto-tracking helper.
    PushAutoTrackHelper.onNewIntent(this, intent);
  }
}
