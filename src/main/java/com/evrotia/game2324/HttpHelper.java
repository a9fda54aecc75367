package com.evrotia.game2324;

import android.content.Context;

import com.gau.go.game2324.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 向游戏服务器发送请求。代码中的服务器地址（gamecenter、portal）换成配置 server_url 中的地址。
 */
public class HttpHelper
{
	private static final String[] KIT_HOSTS = { "http://gamecenter.example/", "http://game-portal.example/" };

	private Context context = null;

	public HttpHelper(Context context)
	{
		this.context = context;
	}

	/** 把服务器地址换成配置中的地址 */
	public static String toServer(Context context, String url)
	{
		for (String host : KIT_HOSTS)
		{
			if (url.startsWith(host))
			{
				return context.getString(R.string.server_url) + url.substring(host.length());
			}
		}
		return url;
	}

	/** POST 表单，返回应答内容；出错返回空串 */
	public String Post(String url, Map<String, String> params)
	{
		try
		{
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				if (body.length() > 0)
				{
					body.append('&');
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(toServer(context, url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0)
			{
				result.write(buffer, 0, n);
			}
			in.close();
			conn.disconnect();
			return result.toString("UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
