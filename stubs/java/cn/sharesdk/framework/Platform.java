// Stand-in for ShareSDK's Platform: a share target with the ShareParams handed to it.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The content shared to one platform (key/value, e.g. "title", "text", "url"). */
	public static class ShareParams {
		private final Map<String, Object> values = new HashMap<String, Object>();

		public void set(String key, Object value) {
			values.put(key, value);
		}

		public Object get(String key) {
			return values.get(key);
		}
	}
}
