/*
 * A static helper that reports whether the calling process or this app holds a named permission.
 */
package com.evrotia.sms;

import android.content.Context;
import android.content.pm.PackageManager;

public class SmsHelper
{
	/** 本应用是否有该权限 */
	public static boolean checkPermission(Context context, String permission)
	{
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
