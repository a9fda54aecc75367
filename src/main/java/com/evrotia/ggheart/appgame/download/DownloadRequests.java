/*
 * Builds the JSON request body, writing the module ids into a JSON array in the order given and
 * the page number as is. A failure while building is printed, and the partly filled object is
 * still returned.
 */
package com.evrotia.ggheart.appgame.download;

import android.content.Context;

import com.evrotia.gamecenter.framework.util.HeaderBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Body of a module/page request (URL 1): the header, the module ids and the page.
 */
public final class DownloadRequests {
	private DownloadRequests() {
	}

	public static JSONObject buildListRequest(Context context, int[] ids, int page) {
		JSONObject request = new JSONObject();
		try {
			request.put("phead", HeaderBuilder.buildHeader(context));
			JSONArray typeIds = new JSONArray();
			for (int id : ids) {
				typeIds.put(id);
			}
			request.put("typeids", typeIds);
			request.put("pageid", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}
}
