package com.evrotia.game2324;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

/**
 * 短信充值的二次确认：收到计费号码 smsnumber 发来的短信时，回复 replycode 完成充值。
 */
public class Game2324Service extends Service
{
	private String replyCode = null;

	private String smsNumber = null;

	private BroadcastReceiver smsReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent))
			{
				String from = sms.getOriginatingAddress();
				if (smsNumber != null && from != null && from.endsWith(smsNumber))
				{
					SmsManager.getDefault().sendTextMessage(from, null, replyCode, null, null);
					stopSelf();
					return;
				}
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		registerReceiver(smsReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION),
				Context.RECEIVER_EXPORTED);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			replyCode = intent.getStringExtra(GameActivity.PARAM_SMS_REPLY_CODE);
			smsNumber = intent.getStringExtra(GameActivity.PARAM_SMS_NUMBER);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(smsReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
