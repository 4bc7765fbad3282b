// Part of the backend replacement (stubs/server/): a member account, created only from a paid order
// (or by a test's own call).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Member {
	public String tel;
	/** MD5 of the password, as login.action sends it. */
	public String passwordMd5;
	public String nickName = "";
	public String imageUrl = "";
	public String startTime;
	public String endTime;
	public int vip = 1;
	public int status = 0;
	public int maxbindcars;
	public int maxbinddrives;
	/** The bindings as bangdingMessage.action lists them. */
	public final List<JSONObject> bindings = new ArrayList<JSONObject>();

	public Member(String tel, String password, int maxBind, String startTime, String endTime) {
		this.tel = tel;
		this.passwordMd5 = BackendServer.md5(password);
		this.maxbindcars = maxBind;
		this.maxbinddrives = maxBind;
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
