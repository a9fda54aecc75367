/*
 * Maps request numbers to server addresses and turns the module reply into LayoutNode objects. A
 * static table of number and path pairs is filled once at class load, and getRequestUrl joins the
 * server_url resource, "gamecenter/" and the path. parseNodes builds one node per module in the
 * reply, stores each in a process-wide map by id that readLocalNode, getChildIds and getIds read
 * later, and also hands the batch to PageCache. refreshList and isListCacheValid keep a one-hour
 * freshness timestamp for those lists.
 */
package com.evrotia.gamecenter.framework.controller;

import android.content.Context;
import android.util.SparseArray;

import com.gau.go.game2324.R;
import com.evrotia.gamecenter.model.JsonParser;
import com.evrotia.gamecenter.model.LayoutNode;
import com.evrotia.gamecenter.model.ModuleInfo;
import com.evrotia.gamecenter.request.CircleRequestManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's addresses (by request number) and the parser of its module/page replies (URL 1).
 * Parsed nodes are kept by id for the rest of the process (readLocalNode).
 */
public final class ListParser {
	/** Path of each request number under the base address (res/values/config.xml server_url). */
	private static final SparseArray<String> PATHS = new SparseArray<String>();
	static {
		// Each entry is "number path", split on its single space; 13, 14 and 23 have no entry, so
		// getRequestUrl returns null for them.
		String[] table = { "1 module", "2 search", "3 searchpage", "4 version", "5 mygames", "6 zone",
				"7 scorerules", "8 usersync", "9 giftreceive", "10 exchange", "11 ordercontact",
				"12 owneditems", "15 privilegeapps", "16 favorites", "17 addmark", "18 deletemarks",
				"19 gifts", "20 privilegetypes", "21 typeitems", "22 recommend", "24 notices", "25 appdetail", "26 introduction", "27 security",
				"28 articles", "29 guides", "30 comments", "31 postcomment", "32 signing", "33 signin",
				"34 commentflag", "35 scorecenter" };
		for (String entry : table) {
			String[] pair = entry.split(" ");
			// A repeated number would overwrite the earlier path; a malformed entry would throw
			// while the class initialises.
			PATHS.put(Integer.parseInt(pair[0]), pair[1]);
		}
	}

	/** One hour: how long parsed module lists count as fresh. */
	private static final long LIST_CACHE_TIME = 3600000L;

	/**
	 * Every access synchronizes on this map. It never shrinks, so each id keeps its latest node
	 * for the life of the process.
	 */
	private static final Map<Integer, LayoutNode> NODES = new LinkedHashMap<Integer, LayoutNode>();
	/**
	 * Stays 0 until the first refreshList, and isListCacheValid returns false while it is 0.
	 */
	private static long listTime;

	private ListParser() {
	}

	/** The address of request number n; null for a number the server does not answer. */
	public static String getRequestUrl(Context context, int n) {
		String path = PATHS.get(n);
		// Example: n = 5 gives the server_url value followed by "gamecenter/mygames".
		return path == null ? null : context.getString(R.string.server_url) + "gamecenter/" + path;
	}

	/** Key of one module page request (RequestQueue). */
	public static String buildCacheKey(int id, int page) {
		// Example: id 101 and page 2 give "101_2".
		return id + "_" + page;
	}

	/**
	 * One node per entry of the reply's "typedatas" (the modules of the ids asked for): id and type
	 * the module id, viewType its data type (1 category of modules, 2/4/8 content lists, ...),
	 * padding the page, posY the page count, itemList its child modules, subNodes its contents.
	 * Null when the reply is not a success.
	 */
	public static List<LayoutNode> parseNodes(JSONObject result, JSONObject request, Context context,
			int[] ids, int page) {
		// A null reply, a reply without typedatas, or one CircleRequestManager does not count as a
		// success all give null rather than an empty list.
		JSONArray types = result == null ? null : result.optJSONArray("typedatas");
		if (!CircleRequestManager.isSuccess(result) || types == null) {
			return null;
		}
		List<LayoutNode> nodes = new ArrayList<LayoutNode>();
		List<Integer> parsedIds = new ArrayList<Integer>();
		for (int i = 0; i < types.length(); i++) {
			JSONObject type = types.optJSONObject(i);
			// Entries that are not objects are skipped, so the result can be shorter than
			// typedatas.
			if (type == null) {
				continue;
			}
			LayoutNode node = new LayoutNode();
			// A missing typeid gives -1, so several such entries overwrite one another in NODES.
			node.id = type.optInt("typeid", -1);
			node.type = node.id;
			node.title = type.optString("title", "");
			node.viewType = type.optInt("datatype", -1);
			// Uses the page argument when the reply has no pageid; pages defaults to 1.
			node.padding = type.optInt("pageid", page);
			node.posY = type.optInt("pages", 1);
			JSONArray modules = type.optJSONArray("modules");
			if (modules != null) {
				node.itemList = new ArrayList<ModuleInfo>();
				for (int j = 0; j < modules.length(); j++) {
					ModuleInfo module = ModuleInfo.fromJson(modules.optJSONObject(j));
					if (module != null) {
						// The index in the reply array; entries that fail to parse leave gaps, for
						// example 0 and 2.
						module.sortOrder = j;
						node.itemList.add(module);
					}
				}
			}
			node.subNodes = JsonParser.parseContentList(type, "contents");
			synchronized (NODES) {
				// Replaces any node parsed earlier for the same id.
				NODES.put(node.id, node);
			}
			nodes.add(node);
			parsedIds.add(node.id);
		}
		// The parsed pages are what the tab screen builds its pages from.
		PageCache.addToCache(parsedIds, nodes);
		return nodes;
	}

	/** parseNodes by module id, in reply order. */
	public static Map<Integer, LayoutNode> parseGroups(Context context, int[] ids, JSONObject result) {
		// Always page 1 with no request object. If an id appears twice in the reply, the later
		// node is kept at the first one's position in the map.
		List<LayoutNode> nodes = parseNodes(result, null, context, ids, 1);
		if (nodes == null) {
			return null;
		}
		Map<Integer, LayoutNode> groups = new LinkedHashMap<Integer, LayoutNode>();
		for (LayoutNode node : nodes) {
			groups.put(node.id, node);
		}
		return groups;
	}

	/** The node parsed last for this id, or null. */
	public static LayoutNode readLocalNode(int id) {
		synchronized (NODES) {
			return NODES.get(id);
		}
	}

	/** The ids of the modules listed in the node of this id (empty when it is not known). */
	public static List<Integer> getChildIds(int id) {
		List<Integer> childIds = new ArrayList<Integer>();
		LayoutNode node = readLocalNode(id);
		if (node != null && node.itemList != null) {
			for (Object module : node.itemList) {
				// Each child adds its moduleId, in itemList order.
				childIds.add(((ModuleInfo) module).moduleId);
			}
		}
		return childIds;
	}

	/** This id followed by its child module ids: what a page request asks for. */
	public static List<Integer> getIds(int id) {
		List<Integer> ids = getChildIds(id);
		// Example: id 101 with children 5 and 7 gives [101, 5, 7]; an id with no known node gives
		// [101].
		ids.add(0, id);
		return ids;
	}

	/** Marks the parsed lists fresh after a module request has been answered. */
	public static void refreshList(Context context, JSONObject request) {
		// Records only the current time.
		listTime = System.currentTimeMillis();
	}

	public static boolean isListCacheValid(Context context) {
		// Example: refreshed 30 minutes ago is valid, 61 minutes ago is not, and never refreshed
		// is not.
		return listTime > 0 && System.currentTimeMillis() - listTime < LIST_CACHE_TIME;
	}
}
