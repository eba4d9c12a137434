/*
 * 服务器替身（stand-in）：App 真正的服务器（HttpConfig.HOME + "/zmedu/api/zm/"）在这里无法获得，
 * 这个文件是它的一个小而可用的替代品，只用 JDK（com.sun.net.httpserver），只绑定 127.0.0.1。
 * 它在自己的内存表上真正做事：注册后可用该密码登录、点赞增加 like_num、报名把会员加入课程……
 * 起始数据来自 stubs/data.json（或系统属性 stub.data 指定的文件）。
 * 发短信不重建：member/sendSMS 只记下该手机号的验证码，并打印到控制台。
 * 接口照 App 的 http/HttpUtils、http/model/*Post（表单键）与 http/JsonParseUtils（返回键与类型）。
 * 分页：begin 从 0 开始，end 不包含（返回下标 [begin, end) 的行）；没有 end 时到列表末尾。
 * 运行：java stubs/stubserver/StubServer.java [port]（默认 18080）
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	private static final String API = "/zmedu/api/zm/";
	private static final String UPLOAD = "/zmedu/upload/";
	private static final Object NONE = new Object();
	private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

	// 各类条目的键与类型，照 JsonParseUtils 的读法：i int，l long，d double，其余为 string
	static final String USER = "id:i memberCode loginName userName password mobile email memberType createTime:l idCard"
			+ " referrer sector area address position sex memberName companyName numEmployees annualTurnover servicePartner"
			+ " isInvestor isInCommittee isNewCustomer firstSection secondSection isHoldPermit remarks sectorCircle:i"
			+ " areaCircle:i courseCircle:i circlePosition birthday:l avatar cherubId cherubMobile cherubName";
	static final String MESSAGE = "id:i title content creator:i sendTime:l receivor:i isRead";
	static final String ROUTE = "id:i memberId:i incidentName description eventDate:l statuts:i sourceId:i type:i";
	static final String INFO = "id:i title publish_date:l publish_person publish_content content_text like_num:i info_type is_top images";
	static final String COURSE = "id:i courseName curriculumTime:l endTime:l description address classHours:i intro status"
			+ " applyEndTime:l minPerson:i maxPerson:i willnum:i price:d likeNum:i creator createTime:l isCourse isTemplate"
			+ " courseImgpath canceledTime:l canceledExplaination canceledBy:i routing";
	static final String ROUTE_C = "id:i routeTime:l courseId:i timeInterval content";
	static final String TEACHER = "id:i teacherName sex birthDate:l intro profession avatar avatarTwo officeCase";
	static final String CIRCLE = "id:i circleName circleType createTime:l remark lastVoteTime:l recommendedFlag circleManager:i"
			+ " memberNum:i activitiesNum:i";
	static final String ACTIVITY = "id:i circleId:i initiator activityName activityContent endTime:l memberSum:i cancelFlag";
	static final String APPLY = "id:i courseId:i memberId:i applyTime:l";
	static final String JOINED = "id:i activityId:i memberId:i endTime:l";

	private final HttpServer http;
	private final int port;
	private final Path uploadDir;
	private final Map<String, List<Map<String, Object>>> db = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private int uploads;

	/** 启动（读数据文件）；同一端口已在运行时返回正在运行的那个。 */
	public static synchronized StubServer start(int port) {
		StubServer s = RUNNING.get(port);
		if (s == null) {
			try {
				s = new StubServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			RUNNING.put(s.port, s);
		}
		return s;
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("StubServer (stand-in for the app's server) on http://127.0.0.1:" + s.port);
	}

	@SuppressWarnings("unchecked")
	private StubServer(int port) throws IOException {
		String file = System.getProperty("stub.data", "stubs/data.json");
		Map<String, Object> data = (Map<String, Object>) new Json(Files.readString(Paths.get(file), StandardCharsets.UTF_8)).read();
		for (Map.Entry<String, Object> e : data.entrySet()) {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Object o : (List<Object>) e.getValue()) { rows.add((Map<String, Object>) o); }
			db.put(e.getKey(), rows);
		}
		uploadDir = Files.createTempDirectory("stub-upload");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		this.port = http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		synchronized (StubServer.class) {
			RUNNING.remove(port);
		}
	}

	public int port() {
		return port;
	}

	/** 最近一次 member/sendSMS 给该手机号的验证码，没有时为 null。 */
	public synchronized String lastSmsCode(String tel) {
		return smsCodes.get(tel);
	}

	/** 某张表的行（活的列表，不是副本），例如 member、info、infoLike、course、courseApply、courseCancel、convene、sign、
	 * circle、circleMember、activity、activityMember、message、route、feedback、upgradeApply。 */
	public synchronized List<Map<String, Object>> table(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			if (path.startsWith(API)) {
				String name = path.substring(API.length());
				if (!method.equals("POST") && !(method.equals("GET") && name.equals("course/list"))) {
					send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
					return;
				}
				byte[] body = ex.getRequestBody().readAllBytes();
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				Map<String, Object> files = new HashMap<>();
				if (ct != null && ct.startsWith("multipart/form-data")) {
					multipart(body, ct, p, files);
				} else {
					p.putAll(form(new String(body, StandardCharsets.UTF_8)));
				}
				Map<String, Object> result = new LinkedHashMap<>();
				int code = 200;
				synchronized (this) {
					try {
						Object data = api(name, p, files, ex);
						result.put("status", "true");
						result.put("errorCode", "0");
						result.put("error_msg", "操作成功");
						if (data != NONE) { result.put("data", data); }
					} catch (Fail f) {
						code = f.code;
						result.put("status", "false");
						result.put("errorCode", "1");
						result.put("error_msg", f.getMessage());
					}
				}
				send(ex, code, "application/json; charset=utf-8", Json.write(Map.of("result", result)));
			} else if (!method.equals("GET")) {
				send(ex, 405, "text/plain; charset=utf-8", "method not allowed");
			} else if (path.equals("/zmedu/static/member_intro.jsp")) {
				send(ex, 200, "text/html; charset=utf-8", html("会员介绍", "<p>中盟会员分为三种：</p><ul>"
						+ "<li>普通会员：注册即可成为，可浏览资讯、报名课程、加入圈子。</li>"
						+ "<li>VIP会员：享受课程优惠、专属活动与小天使服务。</li>"
						+ "<li>商家会员：在VIP权益之外，可召集企业内训课程。</li></ul>"
						+ "<p>注册后可在“注册成功”页或个人中心申请升级。</p>"));
			} else if (path.equals("/zmedu/static/info.jsp")) {
				Map<String, Object> info;
				synchronized (this) {
					info = find("info", p.get("id"));
				}
				if (info == null) {
					send(ex, 404, "text/html; charset=utf-8", html("未找到", "<p>该资讯不存在。</p>"));
				} else {
					String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(info.get("publish_date"))));
					send(ex, 200, "text/html; charset=utf-8", html(str(info.get("title")), "<p>"
							+ esc(str(info.get("publish_person"))) + " " + date + "</p>" + str(info.get("publish_content"))));
				}
			} else if (path.startsWith(UPLOAD) && path.indexOf('/', UPLOAD.length()) < 0
					&& !path.contains("..") && Files.isRegularFile(uploadDir.resolve(path.substring(UPLOAD.length())))) {
				String f = path.substring(UPLOAD.length());
				String type = URLConnection.guessContentTypeFromName(f);
				send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(uploadDir.resolve(f)));
			} else {
				send(ex, 404, "text/plain; charset=utf-8", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		}
	}

	private Object api(String name, Map<String, String> p, Map<String, Object> files, HttpExchange ex) throws IOException {
		long now = System.currentTimeMillis();
		switch (name) {
		case "member/sendSMS": {
			String tel = need(p, "tel"), code = need(p, "verificationCde");
			smsCodes.put(tel, code);
			System.out.println("[StubServer] SMS to " + tel + ": " + code);
			return NONE;
		}
		case "member/findByLogName":
			if (byLogin(need(p, "loginName")) == null) { throw new Fail("该帐户不存在"); }
			return NONE;
		case "member/memberRegister": {
			String login = need(p, "loginName"), pw = need(p, "password");
			if (byLogin(login) != null) { throw new Fail("该帐户已存在"); }
			Map<String, Object> m = insert("member", "loginName", login, "password", pw, "userName", opt(p, "userName"),
					"referrer", opt(p, "referrer"), "mobile", login, "memberType", "common", "createTime", now);
			m.put("memberCode", String.format("ZM%04d", num(m.get("id"))));
			return item(m, USER);
		}
		case "member/applyUpgradeMember": {
			Map<String, Object> m = member(p.get("memberId"));
			String type = need(p, "applyType");
			if (!type.equals("0") && !type.equals("1")) { throw new Fail("申请类型不正确"); }
			insert("upgradeApply", "memberId", m.get("id"), "applyType", type, "applyTime", now);
			return NONE;
		}
		case "member/memberLogin": {
			Map<String, Object> m = byLogin(p.get("loginName"));
			if (m == null || !str(m.get("password")).equals(p.get("password"))) { throw new Fail("用户名或密码错误"); }
			return item(m, USER);
		}
		case "member/getMemberInfo":
			return item(member(p.get("id")), USER);
		case "member/updateMemberInfo": {
			Map<String, Object> m = member(p.get("id"));
			Long birthday = p.containsKey("birthday") ? time(p.get("birthday")) : null;
			for (String k : new String[] { "userName", "mobile", "email", "idCard", "address", "sex", "remarks" }) {
				if (p.containsKey(k)) { m.put(k, p.get(k)); }
			}
			if (birthday != null) { m.put("birthday", birthday); }
			return NONE;
		}
		case "member/alertAvatar": {
			Map<String, Object> m = member(p.get("id"));
			Object[] f = (Object[]) files.get("alertAvatar");
			if (f == null) { throw new Fail("没有收到头像文件"); }
			String fn = (String) f[0];
			String ext = fn.lastIndexOf('.') < 0 ? "" : fn.substring(fn.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "");
			String file = "avatar_" + m.get("id") + "_" + (++uploads) + "." + (ext.isEmpty() ? "jpg" : ext);
			Files.write(uploadDir.resolve(file), (byte[]) f[1]);
			String host = ex.getRequestHeaders().getFirst("Host");
			String url = "http://" + (host != null ? host : "127.0.0.1:" + port) + UPLOAD + file;
			m.put("avatar", url);
			return url;
		}
		case "member/modifyPsw": {
			String pw = need(p, "newPssword");
			Map<String, Object> m = opt(p, "memberId").isEmpty() ? byLogin(need(p, "phone")) : member(p.get("memberId"));
			if (m == null) { throw new Fail("该手机号未注册"); }
			m.put("password", pw);
			return NONE;
		}
		case "feedback/add":
			insert("feedback", "content", need(p, "content"), "creator", opt(p, "creator"), "type", opt(p, "type"), "createTime", now);
			return NONE;
		case "member/queryMessage": {
			List<Map<String, Object>> l = where("message", "receivor", member(p.get("receivor")).get("id"));
			l.sort(desc("sendTime"));
			return list(page(l, p), MESSAGE);
		}
		case "member/queryRoute": {
			List<Map<String, Object>> l = where("route", "memberId", member(p.get("memberId")).get("id"));
			l.sort(desc("eventDate"));
			return list(l, ROUTE);
		}
		case "member/getMembersForReferrer":
			return list(page(where("member", "referrer", need(p, "loginName")), p), USER);
		case "info/list": {
			List<Map<String, Object>> l = where("info", "info_type", need(p, "type"));
			l.sort(desc("publish_date"));
			return list(page(l, p), INFO);
		}
		case "info/myLike": {
			Map<String, Object> m = member(p.get("memberId"));
			String type = need(p, "infoType");
			List<Map<String, Object>> likes = where("infoLike", "memberId", m.get("id")), l = new ArrayList<>();
			likes.sort(desc("likeTime"));
			for (Map<String, Object> like : likes) {
				Map<String, Object> info = find("info", like.get("infoId"));
				if (info != null && type.equals(str(info.get("info_type")))) { l.add(info); }
			}
			return list(page(l, p), INFO);
		}
		case "info/details":
			return item(row("info", p.get("id"), "资讯不存在"), INFO);
		case "info/infoLike":
		case "info/cancelInfoLike": {
			Map<String, Object> info = row("info", p.get("infoId"), "资讯不存在"), m = member(p.get("memberId"));
			Map<String, Object> like = first(where("infoLike", "infoId", info.get("id")), "memberId", m.get("id"));
			if (name.equals("info/infoLike")) {
				if (like != null) { throw new Fail("您已经赞过了"); }
				insert("infoLike", "infoId", info.get("id"), "memberId", m.get("id"), "likeTime", now);
				info.put("like_num", num(info.get("like_num")) + 1);
			} else {
				if (like == null) { throw new Fail("您还没有赞过这条资讯"); }
				table("infoLike").remove(like);
				info.put("like_num", Math.max(0, num(info.get("like_num")) - 1));
			}
			return NONE;
		}
		case "course/list":
			return courses(page(where("course", "isCourse", "1"), p), true);
		case "course/depotList":
			return courses(where("course", "isTemplate", "1"), false);
		case "course/details":
			return course(row("course", p.get("id"), "课程不存在"), true);
		case "teacher/findById":
			return item(row("teacher", p.get("id"), "老师不存在"), TEACHER);
		case "course/findApplyCourse":
			return list(where("courseApply", "memberId", member(p.get("memberId")).get("id")), APPLY);
		case "course/findApply": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> a : where("courseApply", "courseId", row("course", p.get("id"), "课程不存在").get("id"))) {
				add(l, find("member", a.get("memberId")));
			}
			return list(page(l, p), USER);
		}
		case "course/apply":
		case "course/cancelApply": {
			Map<String, Object> c = row("course", p.get("courseId"), "课程不存在"), m = member(p.get("memberId"));
			Map<String, Object> a = first(where("courseApply", "courseId", c.get("id")), "memberId", m.get("id"));
			long will = num(c.get("willnum"));
			if (name.equals("course/apply")) {
				if (a != null) {
					throw new Fail("您已经报名了这门课程");
				} else if ("1".equals(str(c.get("status")))) {
					throw new Fail("课程已开课，不能报名");
				} else if (will >= num(c.get("maxPerson"))) {
					throw new Fail("名额已满");
				}
				insert("courseApply", "courseId", c.get("id"), "memberId", m.get("id"), "applyTime", now);
				c.put("willnum", will + 1);
				insert("route", "memberId", m.get("id"), "incidentName", str(c.get("courseName")), "description", "报名课程",
						"eventDate", num(c.get("curriculumTime")), "statuts", 0L, "sourceId", c.get("id"), "type", 2L);
			} else {
				if (a == null) { throw new Fail("您没有报名这门课程"); }
				table("courseApply").remove(a);
				c.put("willnum", Math.max(0, will - 1));
				insert("courseCancel", "courseId", c.get("id"), "memberId", m.get("id"), "cancelReason", opt(p, "cancelReason"),
						"cancelTime", now);
				table("route").removeIf(r -> num(r.get("type")) == 2 && str(r.get("sourceId")).equals(str(c.get("id")))
						&& str(r.get("memberId")).equals(str(m.get("id"))));
			}
			return NONE;
		}
		case "course/convene":
			insert("convene", "courseId", row("course", p.get("courseId"), "课程不存在").get("id"), "courseDate", opt(p, "courseDate"),
					"convener", opt(p, "convener"), "city", opt(p, "city"), "remarks", opt(p, "remarks"), "createTime", now);
			return NONE;
		case "course/sign":
			insert("sign", "falg", opt(p, "falg"), "courseId", opt(p, "courseId"), "memberId", opt(p, "memberId"), "signTime", now);
			return NONE;
		case "course/deleteConvene":
			table("convene").removeIf(r -> str(r.get("id")).equals(opt(p, "id")));
			return NONE;
		case "circle/getCircles": {
			Map<String, Object> m = member(p.get("memberId"));
			String type = need(p, "circleType");
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> cm : where("circleMember", "memberId", m.get("id"))) {
				Map<String, Object> c = find("circle", cm.get("circleId"));
				if (c != null && type.equals(str(c.get("circleType")))) { l.add(c); }
			}
			return list(page(l, p), CIRCLE);
		}
		case "circle/queryHotCircle": {
			List<Map<String, Object>> l = where("circle", "recommendedFlag", "1");
			l.sort(desc("memberNum"));
			return list(l, CIRCLE);
		}
		case "circle/getCircleDetail":
			return item(row("circle", p.get("id"), "圈子不存在"), CIRCLE);
		case "circle/queryMemberByCircle": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> cm : where("circleMember", "circleId", row("circle", p.get("circleId"), "圈子不存在").get("id"))) {
				add(l, find("member", cm.get("memberId")));
			}
			return list(page(l, p), USER);
		}
		case "circle/getActivities": {
			List<Map<String, Object>> l = where("activity", "circleId", row("circle", p.get("circleId"), "圈子不存在").get("id"));
			l.sort(desc("id"));
			return list(page(l, p), ACTIVITY);
		}
		case "circle/getActivitiesDetail":
			return item(row("activity", p.get("activityId"), "活动不存在"), ACTIVITY);
		case "circle/queryActivitiesMember": {
			List<Map<String, Object>> l = new ArrayList<>();
			for (Map<String, Object> j : where("activityMember", "activityId", row("activity", p.get("activityId"), "活动不存在").get("id"))) {
				add(l, find("member", j.get("memberId")));
			}
			return list(page(l, p), USER);
		}
		case "circle/MyActivity": {
			List<Object> l = new ArrayList<>();
			for (Map<String, Object> j : where("activityMember", "memberId", member(p.get("memberId")).get("id"))) {
				Map<String, Object> a = find("activity", j.get("activityId")), o = item(j, JOINED);
				o.put("endTime", a == null ? 0L : num(a.get("endTime")));
				l.add(o);
			}
			return l;
		}
		case "circle/createActivities": {
			Map<String, Object> c = row("circle", p.get("circleId"), "圈子不存在");
			String title = need(p, "activityName");
			long end = time(need(p, "endTime"));
			insert("activity", "circleId", c.get("id"), "initiator", opt(p, "initiator"), "activityName", title,
					"activityContent", opt(p, "activityContent"), "endTime", end, "memberSum", 0L, "cancelFlag", "0", "createTime", now);
			c.put("activitiesNum", num(c.get("activitiesNum")) + 1);
			return NONE;
		}
		case "circle/joinActivity": {
			Map<String, Object> a = row("activity", p.get("activityId"), "活动不存在"), m = member(p.get("memberId"));
			if (first(where("activityMember", "activityId", a.get("id")), "memberId", m.get("id")) != null) {
				throw new Fail("您已经响应过这个活动");
			} else if ("1".equals(str(a.get("cancelFlag")))) {
				throw new Fail("活动已取消");
			}
			insert("activityMember", "activityId", a.get("id"), "memberId", m.get("id"), "joinTime", now);
			a.put("memberSum", num(a.get("memberSum")) + 1);
			insert("route", "memberId", m.get("id"), "incidentName", str(a.get("activityName")), "description", "参加活动",
					"eventDate", num(a.get("endTime")), "statuts", 0L, "sourceId", a.get("id"), "type", 1L);
			return NONE;
		}
		case "circle/cancelActivities":
			row("activity", p.get("activityId"), "活动不存在").put("cancelFlag", "1");
			return NONE;
		default:
			throw new Fail("接口不存在：" + name, 404);
		}
	}

	// ---- 表操作 ----

	private Map<String, Object> insert(String t, Object... kv) {
		List<Map<String, Object>> rows = table(t);
		long id = 0;
		for (Map<String, Object> r : rows) { id = Math.max(id, num(r.get("id"))); }
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("id", id + 1);
		for (int i = 0; i < kv.length; i += 2) { r.put((String) kv[i], kv[i + 1]); }
		rows.add(r);
		return r;
	}

	private Map<String, Object> find(String t, Object id) {
		return id == null ? null : first(table(t), "id", id);
	}

	private Map<String, Object> row(String t, String id, String missing) {
		Map<String, Object> r = find(t, id == null ? null : id.trim());
		if (r == null) { throw new Fail(missing); }
		return r;
	}

	private Map<String, Object> member(String id) {
		return row("member", id, "会员不存在");
	}

	private Map<String, Object> byLogin(String login) {
		return login == null ? null : first(table("member"), "loginName", login.trim());
	}

	private List<Map<String, Object>> where(String t, String k, Object v) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : table(t)) {
			if (str(r.get(k)).equals(str(v))) { l.add(r); }
		}
		return l;
	}

	private static Map<String, Object> first(List<Map<String, Object>> rows, String k, Object v) {
		for (Map<String, Object> r : rows) {
			if (str(r.get(k)).equals(str(v))) { return r; }
		}
		return null;
	}

	private static void add(List<Map<String, Object>> l, Map<String, Object> r) {
		if (r != null) { l.add(r); }
	}

	private static Comparator<Map<String, Object>> desc(String k) {
		return (a, b) -> Long.compare(num(b.get(k)), num(a.get(k)));
	}

	/** begin 从 0 开始，end 不包含；缺省时 begin 为 0，end 为列表长度。 */
	private static <T> List<T> page(List<T> l, Map<String, String> p) {
		int b = (int) Math.max(0, parse(p.get("begin"), 0)), e = (int) Math.min(l.size(), parse(p.get("end"), l.size()));
		return b >= e ? new ArrayList<>() : new ArrayList<>(l.subList(b, e));
	}

	// ---- 输出 ----

	/** 按条目的键表输出一行：缺的字符串给 ""，缺的数字给 0，类型照 JsonParseUtils。 */
	private static Map<String, Object> item(Map<String, Object> r, String keys) {
		Map<String, Object> o = new LinkedHashMap<>();
		for (String f : keys.split(" ")) {
			int c = f.indexOf(':');
			String k = c < 0 ? f : f.substring(0, c);
			char t = c < 0 ? 's' : f.charAt(c + 1);
			Object v = r.get(k);
			o.put(k, t == 's' ? str(v) : t == 'd' ? (Object) (v instanceof Number ? ((Number) v).doubleValue() : (double) num(v)) : (Object) num(v));
		}
		return o;
	}

	private static List<Object> list(List<Map<String, Object>> rows, String keys) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> r : rows) { l.add(item(r, keys)); }
		return l;
	}

	private List<Object> courses(List<Map<String, Object>> rows, boolean routes) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> r : rows) { l.add(course(r, routes)); }
		return l;
	}

	/** 课程，带 teacher 数组（以及 courseRoute 数组），如 parseGetCourseListReturn 所读。 */
	private Map<String, Object> course(Map<String, Object> c, boolean routes) {
		Map<String, Object> o = item(c, COURSE);
		if (routes) {
			List<Map<String, Object>> l = where("courseRoute", "courseId", c.get("id"));
			l.sort(Comparator.comparingLong(r -> num(r.get("routeTime"))));
			o.put("courseRoute", list(l, ROUTE_C));
		}
		List<Map<String, Object>> teachers = new ArrayList<>();
		Object ids = c.get("teacherIds");
		for (Object id : ids instanceof List ? (List<?>) ids : List.of()) { add(teachers, find("teacher", id)); }
		o.put("teacher", list(teachers, TEACHER));
		return o;
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	// ---- 小工具 ----

	static class Fail extends RuntimeException {
		final int code;

		Fail(String msg) {
			this(msg, 200);
		}

		Fail(String msg, int code) {
			super(msg);
			this.code = code;
		}
	}

	private static String need(Map<String, String> p, String k) {
		String v = opt(p, k);
		if (v.isEmpty()) { throw new Fail("参数 " + k + " 不能为空"); }
		return v;
	}

	private static String opt(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static long num(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : parse(o == null ? null : o.toString(), 0);
	}

	static long parse(String s, long dflt) {
		try {
			return s == null ? dflt : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** App 送来的时间：毫秒数，或 TimeUtils 格式化后的日期字符串。 */
	static long time(String s) {
		s = s == null ? "" : s.trim();
		if (s.matches("\\d{9,}")) { return Long.parseLong(s); }
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
				"yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd", "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日HH:mm", "yyyy年MM月dd日" }) {
			SimpleDateFormat fmt = new SimpleDateFormat(f);
			fmt.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date d = fmt.parse(s, pos);
			if (d != null && pos.getIndex() == s.length()) { return d.getTime(); }
		}
		throw new Fail("时间格式不正确：" + s);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String kv : s == null ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty()) { m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1))); }
		}
		return m;
	}

	private static String dec(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** multipart/form-data：文本部分进 p，文件部分以 {文件名, 字节} 进 files。 */
	static void multipart(byte[] body, String ct, Map<String, String> p, Map<String, Object> files) {
		Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
		if (!bm.find()) { return; }
		byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1), crlf2 = { '\r', '\n', '\r', '\n' };
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length, next = indexOf(body, delim, start), headEnd = indexOf(body, crlf2, start);
			if (next < 0 || headEnd < 0 || headEnd > next) { break; }
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (n.find()) {
				if (f.find()) {
					files.put(n.group(1), new Object[] { f.group(1), content });
				} else {
					p.put(n.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) { continue outer; }
			}
			return i;
		}
		return -1;
	}

	/** 很小的 JSON 读写：对象为 LinkedHashMap，数组为 ArrayList，整数为 Long。 */
	static class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object read() {
			ws();
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				boolean obj = c == '{';
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				i++;
				ws();
				if (s.charAt(i) == (obj ? '}' : ']')) {
					i++;
				} else {
					while (true) {
						if (obj) {
							String k = (String) read();
							ws();
							expect(':');
							m.put(k, read());
						} else {
							l.add(read());
						}
						ws();
						if (s.charAt(i) != ',') { break; }
						i++;
					}
					expect(obj ? '}' : ']');
				}
				return obj ? m : l;
			} else if (c == '"') {
				StringBuilder b = new StringBuilder();
				i++;
				while ((c = s.charAt(i++)) != '"') {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else {
							c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
						}
					}
					b.append(c);
				}
				return b.toString();
			}
			for (String w : new String[] { "true", "false", "null" }) {
				if (s.startsWith(w, i)) {
					i += w.length();
					return w.equals("null") ? null : Boolean.valueOf(w);
				}
			}
			int st = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String n = s.substring(st, i);
			if (n.isEmpty()) { throw new IllegalArgumentException("bad JSON at " + st); }
			return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
		}

		private void ws() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private void expect(char c) {
			if (s.charAt(i++) != c) { throw new IllegalArgumentException("expected " + c + " at " + (i - 1)); }
		}

		static String write(Object o) {
			StringBuilder b = new StringBuilder();
			write(o, b);
			return b.toString();
		}

		private static void write(Object o, StringBuilder b) {
			if (o instanceof Map) {
				b.append('{');
				for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
					b.append(b.charAt(b.length() - 1) == '{' ? "" : ",");
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (o instanceof List) {
				b.append('[');
				for (Object v : (List<?>) o) {
					b.append(b.charAt(b.length() - 1) == '[' ? "" : ",");
					write(v, b);
				}
				b.append(']');
			} else if (o instanceof String) {
				b.append('"');
				for (char c : ((String) o).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(o);
			}
		}
	}
}
