/* Part of the backend stand-in: answers built from the operator's data file (data.json). */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Operator {

	/** 10069: the splash images, each served from the stand-in's files */
	static JSONArray startImages(BackendServer server) {
		JSONArray list = new JSONArray();
		for (Object name : server.operatorData.getJSONArray("startimages")) {
			JSONObject image = new JSONObject();
			image.put("imgpath", server.baseUrl + "files/" + name);
			list.add(image);
		}
		return list;
	}
}
