// Stands in for the real LetMeDo server's version APIs (letmedo/version/*).
package server;

import com.alibaba.fastjson.JSONObject;

import static server.LetMeDoServer.DATA;
import static server.LetMeDoServer.api;
import static server.LetMeDoServer.enc;
import static server.LetMeDoServer.fail;

public class VersionApi {

	static void register() {
		// by versionId when sent, else the newest (the client's request sends only the token)
		api("letmedo/version/findLetmedoVersion", true, call -> {
			String id = call.req.getString("versionId");
			for (JSONObject version : DATA.versions) {
				if (id == null ? version == newest() : id.equals(version.getString("id"))) {
					JSONObject json = new JSONObject();
					json.put("versionInfo", enc(version));
					return json;
				}
			}
			return fail(-1, "版本不存在");
		});
		api("letmedo/version/findNewVersion", false, call -> {
			JSONObject json = new JSONObject();
			json.put("versionCode", enc(newest().getString("versionCode")));
			json.put("versionInfo", enc(newest()));
			return json;
		});
	}

	static JSONObject newest() {
		return DATA.versions.get(DATA.versions.size() - 1);
	}
}
