// Part of the stand-in for the site's API server (apiserver.ApiServer): its API calls.
package apiserver;

import apiserver.ApiServer.Req;
import apiserver.Store.Album;
import apiserver.Store.Artist;
import apiserver.Store.Board;
import apiserver.Store.Collection;
import apiserver.Store.Comment;
import apiserver.Store.Notice;
import apiserver.Store.Pm;
import apiserver.Store.Post;
import apiserver.Store.Qiupu;
import apiserver.Store.Rate;
import apiserver.Store.Result;
import apiserver.Store.Song;
import apiserver.Store.Topic;
import apiserver.Store.User;
import apiserver.Store.VAlbum;
import apiserver.Store.VComment;
import apiserver.Store.Video;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The API calls of the stand-in server (see ApiServer): one handler per method and path, each
 * reading or changing the Store and returning the "data" of the envelope (null: answer without
 * data). JSON field names are those of the app's domain classes.
 */
class Routes {

    interface Handler {
        Object handle(Req r);
    }

    private static final String NOT_LOGGED_IN = "请先登录后再操作";

    private final Store store;
    private final ApiServer server;
    private final Map<String, Handler> routes = new HashMap<>();

    Routes(Store store, ApiServer server) {
        this.store = store;
        this.server = server;
        // accounts
        on("GET /v1/login", this::login);
        on("GET /v1/smscode", this::smscode);
        on("POST /v1/register", this::register);
        on("GET /v1/platform/check", this::platformCheck);
        on("GET /v1/platform/login", this::platformLogin);
        on("GET /v1/platform/register", this::platformRegister);
        // home, tabs, songs, artists
        on("GET /v1/index", this::index);
        on("GET /v1/tab/index", this::tabIndex);
        on("GET /v1/tab", this::tabDetail);
        on("GET /v1/song", this::song);
        on("GET /v1/album", this::album);
        on("GET /v1/artist", this::artist);
        on("GET /v1/search", this::search);
        on("GET /v1/qiupu/info", this::qiupuInfo);
        on("POST /v1/qiupu", this::qiupu);
        // forum
        on("GET /v1/index/thread", this::forumList);
        on("GET /v1/forum/list", this::forums);
        on("GET /v1/forum", this::forum);
        on("GET /v1/thread", this::thread);
        on("POST /v1/thread", this::publish);
        on("POST /v1/post", this::reply);
        on("GET /v1/post/comment", this::postComments);
        on("POST /v1/comment", this::comment);
        on("GET /v1/checkpost", this::checkPost);
        on("GET /v1/support/thread", this::supportThread);
        on("GET /v1/support/post", this::supportPost);
        on("GET /v1/rate/info", this::rateInfo);
        on("POST /v1/rate", this::rate);
        on("GET /v1/rate/list", this::rateList);
        // collections
        on("GET /v1/collection/list", this::collectionList);
        on("GET /v1/collection", this::collectionDetail);
        on("GET /v1/collection/comment", this::collectionComments);
        on("GET /v1/collection/preaddthread", this::preAddThread);
        on("POST /v1/collection/addthread", this::addThread);
        on("POST /v1/collection/add", this::collectionAdd);
        on("GET /v1/collection/del", this::collectionDel);
        on("POST /v1/collection/delthread", this::delThread);
        // videos
        on("GET /v1/video/index", this::videoIndex);
        on("GET /v1/video", this::video);
        on("GET /v1/valbum", this::videoAlbum);
        on("POST /v1/video/comment", this::videoComment);
        on("POST /v1/valbum/comment", this::videoAlbumComment);
        // space, messages
        on("GET /v1/space/index", this::space);
        on("GET /v1/space/collection", this::spaceCollections);
        on("GET /v1/space/tab", this::spaceTabs);
        on("GET /v1/space/thread", this::spaceThreads);
        on("GET /v1/space/video", this::spaceVideos);
        on("GET /v1/pm/index", this::pmIndex);
        on("GET /v1/pm", this::pmDetail);
        on("POST /v1/pm", this::pmSend);
        on("GET /v1/notice/index", this::notices);
        on("GET /v1/notice/read", this::noticeRead);
    }

    private void on(String key, Handler h) {
        routes.put(key, h);
    }

    Handler find(String method, String path) {
        return routes.get(method + " " + path);
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String str(int n) {
        return String.valueOf(n);
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private String abs(String path) {
        return server.abs(path);
    }

    private String avatar(int uid) {
        return server.avatarUrl(uid);
    }

    /** Adds the paging fields to an answer: the page's rows under listName, need_more, total. */
    private static <T> Map<String, Object> paged(Map<String, Object> into, String listName, List<T> all, int page,
                                                 Function<T, Object> row) {
        into.put(listName, Store.page(all, page).stream().map(row).collect(Collectors.toList()));
        into.put("need_more", flag(Store.hasMore(all, page)));
        into.put("page", str(page));
        into.put("tpp", str(Store.PAGE_SIZE));
        into.put("total", str(all.size()));
        return into;
    }

    private static Map<String, Object> message(Result res) {
        return obj("Message", obj("messageval", res.messageval, "messagestr", res.messagestr));
    }

    /** Checks the session and the form hash a write carries; null when the write may go on. */
    private static Result guard(Req r, String hashParam) {
        if (r.user == null) return Result.fail("to_login//1", NOT_LOGGED_IN);
        if (!r.session.formhash.equals(r.p(hashParam))) {
            return Result.fail("submit_invalid", "抱歉，您的请求来路不正确或表单验证串不符，无法提交");
        }
        return null;
    }

    private static String text(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String abstractOf(String html) {
        String t = text(html);
        return t.length() > 80 ? t.substring(0, 80) + "…" : t;
    }

    /** The images attached to a topic's opening post, as absolute URLs. */
    private List<String> attachmentUrls(Topic t) {
        List<String> urls = new ArrayList<>();
        if (!t.posts.isEmpty()) for (int aid : t.posts.get(0).aids) urls.add(server.baseUrl() + "data/attachment/" + aid);
        return urls;
    }

    private String tabImage(Topic t) {
        Song s = t.song_id == null ? null : store.songs.get(t.song_id);
        Album a = s == null ? null : store.albums.get(s.album_id);
        if (a != null) return abs(a.album_image);
        Artist artist = store.artists.get(t.fid);
        return artist == null ? "" : abs(artist.icon);
    }

    private String topicIcon(Topic t) {
        if (t.isTab) return tabImage(t);
        List<String> urls = attachmentUrls(t);
        if (!urls.isEmpty()) return urls.get(0);
        Board b = store.boards.get(t.fid);
        return b == null ? "" : abs(b.icon);
    }

    private String mobileUrl(String kind, int id) {
        return server.baseUrl() + "m/" + kind + "/" + id;
    }

    private static String timelongc(String seconds) {
        int s = Store.parseInt(seconds == null ? "" : seconds, 0);
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private User targetUser(Req r) {
        String uid = r.p("uid");
        if (uid != null && !uid.trim().isEmpty()) return store.user(Store.parseInt(uid, -1));
        return r.user;
    }

    // ---- rows ----

    private Map<String, Object> tabRow(Topic t) {
        return obj("tid", str(t.tid), "subject", t.subject, "image", tabImage(t), "tags", t.tags,
                "author", store.username(t.uid), "authorid", str(t.uid), "dateline", t.dateline, "typeid", t.typeid,
                "forumname", store.forumName(t), "views", str(t.views));
    }

    private Map<String, Object> threadRow(Topic t) {
        Board b = store.boards.get(t.fid);
        String typename = "";
        if (b != null) for (Map<String, String> type : b.types) if (type.get("typeid").equals(t.typeid)) typename = type.get("typename");
        return obj("tid", str(t.tid), "fid", str(t.fid), "typeid", t.typeid, "typename", typename,
                "author", store.username(t.uid), "authorid", str(t.uid), "author_display", store.username(t.uid),
                "avatar", avatar(t.uid), "subject", t.subject, "dateline", t.dateline, "dbdateline", t.dateline,
                "lastpost", t.lastpost(), "dblastpost", t.lastpost(),
                "lastposter", store.username(t.posts.isEmpty() ? t.uid : t.posts.get(t.posts.size() - 1).uid),
                "views", str(t.views), "replies", str(Math.max(0, t.posts.size() - 1)), "heats", str(t.views),
                "displayorder", str(t.displayorder), "digest", str(t.digest),
                "attachment", attachmentUrls(t).isEmpty() ? "0" : "2", "attachment_urls", attachmentUrls(t),
                "forum_name", store.forumName(t), "icon", topicIcon(t),
                "message_abstract", t.posts.isEmpty() ? "" : abstractOf(t.posts.get(0).message));
    }

    private Map<String, Object> searchThreadRow(Topic t) {
        return obj("tid", str(t.tid), "fid", str(t.fid), "subject", t.subject, "author", store.username(t.uid),
                "authorid", str(t.uid), "avatar", avatar(t.uid), "dateline", t.dateline, "lastpost", t.lastpost(),
                "lastposter", store.username(t.posts.isEmpty() ? t.uid : t.posts.get(t.posts.size() - 1).uid),
                "message", t.posts.isEmpty() ? "" : abstractOf(t.posts.get(0).message),
                "forumname", store.forumName(t), "heats", str(t.views), "views", str(t.views),
                "replies", str(Math.max(0, t.posts.size() - 1)));
    }

    private Map<String, Object> threadData(Topic t) {
        Map<String, Object> m = threadRow(t);
        m.put("short_subject", t.subject);
        m.put("recommends", str(t.recommenders.size()));
        m.put("recommend_add", str(t.recommenders.size()));
        m.put("mobileurl", mobileUrl("thread", t.tid));
        m.put("share_url", mobileUrl("thread", t.tid));
        m.put("allreplies", str(Math.max(0, t.posts.size() - 1)));
        if (t.song_id != null) m.put("song_id", str(t.song_id));
        return m;
    }

    private Map<String, Object> rateRow(Rate rate) {
        return obj("uid", str(rate.uid), "username", store.username(rate.uid), "score", "+" + rate.score,
                "reason", rate.reason, "dateline", rate.dateline, "avatar", avatar(rate.uid));
    }

    private Map<String, Object> commentRow(Post p, Comment c) {
        return obj("id", str(c.id), "tid", str(p.tid), "pid", str(p.pid), "author", store.username(c.uid),
                "authorid", str(c.uid), "dateline", c.dateline, "comment", c.comment, "avatar", avatar(c.uid));
    }

    /** A post as the thread and tab pages list it; at most 5 comment previews, newest first. */
    private Map<String, Object> postRow(Topic t, Post p) {
        int floor = t.posts.indexOf(p) + 1;
        User u = store.user(p.uid);
        List<Comment> newest = new ArrayList<>(p.comments);
        newest.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
        List<Object> previews = new ArrayList<>();
        for (Comment c : newest.subList(0, Math.min(5, newest.size()))) previews.add(commentRow(p, c));
        List<Object> rates = new ArrayList<>();
        for (int i = p.ratelog.size() - 1; i >= 0; i--) rates.add(rateRow(p.ratelog.get(i)));
        int support = floor == 1 ? t.recommenders.size() : p.supporters.size();
        return obj("pid", str(p.pid), "tid", str(p.tid), "first", flag(floor == 1), "position", str(floor),
                "number", str(floor), "author", store.username(p.uid), "authorid", str(p.uid), "uid", str(p.uid),
                "username", store.username(p.uid), "author_display", store.username(p.uid),
                "authortitle", u == null ? "" : u.grouptitle, "groupid", u == null ? "" : str(u.groupid),
                "avatar", avatar(p.uid), "dateline", p.dateline, "dbdateline", p.dateline, "message", p.message,
                "support", str(support), "commentcount", str(p.comments.size()), "comments", previews,
                "ratelog", rates, "ratecount", str(p.ratelog.size()), "attachment", str(p.aids.size()));
    }

    private Map<String, Object> collectionRow(Collection c) {
        return obj("ctid", c.ctid, "name", c.name, "desc", c.desc, "icon", abs(c.icon), "keyword", c.keyword,
                "threadnum", c.tids.size(), "commentnum", c.comments.size(), "follownum", c.follownum,
                "lastupdate", c.lastupdate, "lastposttime", c.lastupdate, "uid", c.uid,
                "username", store.username(c.uid), "dateline", c.dateline);
    }

    private Map<String, Object> pianoRow(Collection c) {
        return obj("ctid", str(c.ctid), "name", c.name, "icon", abs(c.icon), "keyword", c.keyword,
                "username", store.username(c.uid), "threadnum", str(c.tids.size()),
                "commentnum", str(c.comments.size()), "follownum", str(c.follownum), "lastupdate", c.lastupdate);
    }

    private Map<String, Object> videoItem(Video v) {
        return obj("vid", str(v.vid), "vsubject", v.vsubject, "purl", abs(v.purl));
    }

    private Map<String, Object> searchVideoRow(Video v) {
        return obj("vid", str(v.vid), "url", mobileUrl("video", v.vid), "subject", v.vsubject, "vsubject", v.vsubject,
                "purl", abs(v.purl), "views", str(v.views), "timelong", v.timelong, "timelongc", timelongc(v.timelong),
                "vinfo", v.vinfo);
    }

    private Map<String, Object> albumVideoRow(Video v) {
        return obj("vid", str(v.vid), "subject", v.vsubject, "vsubject", v.vsubject, "subjectc", v.vsubject,
                "url", mobileUrl("video", v.vid), "purl", abs(v.purl), "timelongc", timelongc(v.timelong),
                "views", str(v.views), "uid", str(v.uid), "username", store.username(v.uid), "dateline", v.dateline,
                "audit", "1", "valbumid", v.valbumid == null ? null : str(v.valbumid));
    }

    private Map<String, Object> vcommentRow(VComment c) {
        return obj("pid", str(c.id), "doid", str(c.id), "uid", str(c.uid), "username", store.username(c.uid),
                "avatar", avatar(c.uid), "dateline", c.dateline, "post", c.post);
    }

    private List<Object> vcomments(List<VComment> comments) {
        List<Object> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) list.add(vcommentRow(comments.get(i)));
        return list;
    }

    private Map<String, Object> albumData(VAlbum a) {
        return obj("valbumid", str(a.valbumid), "vsubject", a.vsubject, "vinfo", a.vinfo, "purl", abs(a.purl),
                "dateline", a.dateline, "uid", str(a.uid), "username", store.username(a.uid),
                "vuserid", str(a.uid), "vusername", store.username(a.uid),
                "author", obj("uid", str(a.uid), "username", store.username(a.uid), "avatar", avatar(a.uid)));
    }

    private List<Video> albumVideos(int valbumid) {
        return store.videos.values().stream().filter(v -> v.valbumid != null && v.valbumid == valbumid)
                .collect(Collectors.toList());
    }

    private Map<String, Object> relateTab(Topic t) {
        return obj("tid", str(t.tid), "typeid", t.typeid, "author", store.username(t.uid), "authorid", str(t.uid),
                "subject", t.subject, "dateline", t.dateline, "tags", t.tags);
    }

    private Map<String, Object> songRow(Song s) {
        Artist a = store.artists.get(s.artist_id);
        Album al = store.albums.get(s.album_id);
        return obj("song_id", str(s.song_id), "song_name", s.song_name, "song_subname", "",
                "artist_id", str(s.artist_id), "artist_name", a == null ? "" : a.name,
                "album_id", str(s.album_id), "album_name", al == null ? "" : al.album_name);
    }

    private Map<String, Object> artistRow(Artist a) {
        long tabs = store.topics.values().stream().filter(t -> t.isTab && t.fid == a.fid).count();
        return obj("fid", str(a.fid), "name", a.name, "icon", abs(a.icon), "membernum", str(a.membernum),
                "tabs", String.valueOf(tabs), "subname", a.subname, "description", a.description);
    }

    private Map<String, Object> qiupuRow(Qiupu q) {
        return obj("doid", q.doid, "song_id", q.song_id, "uid", q.uid, "credit", q.credit,
                "username", store.username(q.uid), "dateline", q.dateline, "message", q.message, "qiuputype", q.types);
    }

    // ---- accounts ----

    private Map<String, Object> loginBean(User u, String code, String msg) {
        if (u == null) return obj("error_code", code, "error_msg", msg);
        int[] counts = store.noticeCounts(u.uid);
        return obj("error_code", code, "error_msg", msg, "uid", str(u.uid), "username", u.username,
                "email", u.email, "groupid", str(u.groupid),
                "conisbind", flag(store.platformBinds.containsValue(u.uid)), "regdate", u.regdate,
                "newpm", str(counts[2]), "newprompt", str(counts[1]),
                "avatarstatus", flag(u.avatar != null));
    }

    private Object login(Req r) {
        User u = store.userByName(r.p("username"));
        if (u == null || !u.password.equals(r.p("password"))) {
            return loginBean(null, "1", "登录失败，用户名或密码错误");
        }
        r.loggedIn(store.login(u), u);
        return loginBean(u, "0", "欢迎您回来，" + u.username);
    }

    private Object smscode(Req r) {
        String phone = r.p("recnum") == null ? "" : r.p("recnum").trim();
        if (!phone.matches("1\\d{10}")) return obj("error_code", "1", "error_msg", "请输入正确的手机号");
        for (User u : store.users.values()) {
            if (phone.equals(u.phone)) return obj("error_code", "2", "error_msg", "该手机号已被注册");
        }
        String code = store.newSmsCode(phone);
        // Stands in for the SMS gateway.
        ApiServer.log("SMS to " + phone + ": 您的验证码是 " + code);
        return obj("error_code", "0", "error_msg", "验证码已发送");
    }

    private Object register(Req r) {
        String error = store.checkRegister(r.p("recnum"), r.p("username"), r.p("password"), r.p("smscode"));
        if (error != null) return obj("error_code", "1", "error_msg", error);
        User u = store.register(r.p("recnum"), r.p("username"), r.p("password"));
        r.loggedIn(store.login(u), u);
        return obj("error_code", "0", "error_msg", "注册成功");
    }

    private Object platformCheck(Req r) {
        String openid = r.p("openid");
        if (!store.platformTokenValid(openid, r.p("token"))) {
            return obj("hasbind", "0", "error_code", "1", "error_msg", "授权已失效，请重新登录");
        }
        Integer uid = store.platformBinds.get(openid);
        if (uid == null) return obj("hasbind", "0", "error_code", "0", "error_msg", "账号未绑定");
        User u = store.user(uid);
        r.loggedIn(store.login(u), u);
        return obj("hasbind", "1", "error_code", "0", "error_msg", "登录成功");
    }

    private Object platformLogin(Req r) {
        if (!store.platformTokenValid(r.p("openid"), r.p("token"))) {
            return obj("error_code", "1", "error_msg", "授权已失效，请重新登录");
        }
        User u = store.userByName(r.p("username"));
        if (u == null || !u.password.equals(r.p("password"))) {
            return obj("error_code", "1", "error_msg", "用户名或密码错误");
        }
        store.platformBinds.put(r.p("openid"), u.uid);
        r.loggedIn(store.login(u), u);
        return obj("error_code", "0", "error_msg", "绑定成功");
    }

    private Object platformRegister(Req r) {
        if (!store.platformTokenValid(r.p("openid"), r.p("token"))) {
            return obj("error_code", "1", "error_msg", "授权已失效，请重新登录");
        }
        String error = store.checkRegister(r.p("recnum"), r.p("username"), r.p("password"), r.p("smscode"));
        if (error != null) return obj("error_code", "1", "error_msg", error);
        User u = store.register(r.p("recnum"), r.p("username"), r.p("password"));
        store.platformBinds.put(r.p("openid"), u.uid);
        r.loggedIn(store.login(u), u);
        return obj("error_code", "0", "error_msg", "注册成功");
    }

    // ---- home, tabs, songs, artists ----

    private Object index(Req r) {
        List<Object> haibao = new ArrayList<>(), gongge = new ArrayList<>(), tabs = new ArrayList<>(),
                videos = new ArrayList<>(), threads = new ArrayList<>();
        for (Map<String, String> b : store.settings.haibao) {
            haibao.add(obj("type", b.get("type"), "title", b.get("title"), "id", b.get("id"), "url", b.get("url"), "pic", abs(b.get("pic"))));
        }
        for (Map<String, String> g : store.settings.gongge) {
            gongge.add(obj("type", g.get("type"), "title", g.get("title"), "id", g.get("id"), "url", g.get("url"), "pic", abs(g.get("pic"))));
        }
        List<Topic> hot = store.topics(true, t -> true);
        hot.sort(Store.byViewsDesc());
        for (Topic t : hot.subList(0, Math.min(6, hot.size()))) {
            tabs.add(obj("tid", str(t.tid), "subject", t.subject, "forumname", store.forumName(t), "image", tabImage(t)));
        }
        List<Video> vs = new ArrayList<>(store.videos.values());
        vs.sort(Comparator.comparing((Video v) -> v.dateline).reversed());
        for (Video v : vs.subList(0, Math.min(4, vs.size()))) videos.add(videoItem(v));
        List<Topic> newest = store.topics(false, t -> true);
        for (Topic t : newest.subList(0, Math.min(4, newest.size()))) {
            threads.add(obj("tid", str(t.tid), "subject", t.subject, "forumname", store.forumName(t), "image", topicIcon(t)));
        }
        return obj("index_haibao", haibao, "index_gongge", gongge, "index_tabs", tabs, "index_videos", videos,
                "index_threads", threads);
    }

    private Object tabIndex(Req r) {
        List<Topic> tabs = store.topics(true, t -> true);
        if ("hottab".equals(r.p("view"))) tabs.sort(Store.byViewsDesc());
        return paged(obj(), "tabs", tabs, Store.pageOf(r.p("page")), this::tabRow);
    }

    private Map<String, Object> tabEntity(Topic t) {
        Map<String, Object> tab = obj("icon", tabImage(t), "poptab", t.poptab, "istab", "1", "copyright", t.copyright);
        Song s = t.song_id == null ? null : store.songs.get(t.song_id);
        Artist artist = store.artists.get(t.fid);
        if (s != null) {
            Album al = store.albums.get(s.album_id);
            tab.put("song", obj("song_id", str(s.song_id), "song_name", s.song_name, "album_id", str(s.album_id),
                    "album_name", al == null ? "" : al.album_name, "song_lyric", s.lyric));
        }
        if (t.gtp != null) {
            tab.put("gtp", obj("aid", str(t.gtp.aid), "aidencode", store.aidencode(t), "tabau", t.gtp.tabau,
                    "tempo", t.gtp.tempo, "ext", "gp5",
                    "tabinfo", obj("title", s == null ? t.subject : s.song_name, "artist", artist == null ? "" : artist.name,
                            "tempo", t.gtp.tempo, "tracks", t.gtp.tracks)));
        }
        if (t.img != null) tab.put("img", t.img.stream().map(this::abs).collect(Collectors.toList()));
        // The app renders txt as HTML: line breaks and the spaces that set chords over the words go as markup.
        if (t.txt != null) tab.put("txt", Store.escape(t.txt).replace(" ", "&nbsp;").replace("\n", "<br/>"));
        if (t.pdf != null) {
            tab.put("pdf", obj("aid", str(t.pdf.aid), "tabinfo", obj("update", t.dateline,
                    "png", t.pdf.png.stream().map(this::abs).collect(Collectors.toList()))));
        }
        if (t.videos != null && !t.videos.isEmpty()) {
            List<Object> vs = new ArrayList<>();
            for (int vid : t.videos) {
                Video v = store.videos.get(vid);
                if (v != null) vs.add(obj("vid", str(v.vid), "vsubject", v.vsubject, "vinfo", v.vinfo, "purl", abs(v.purl)));
            }
            tab.put("videos", obj("num", str(vs.size()), "videos", vs));
        }
        return tab;
    }

    private Object tabDetail(Req r) {
        Topic t = store.topic(r.p("id"));
        if (t == null || !t.isTab) return null;
        Map<String, Object> data = obj("fid", str(t.fid), "tid", str(t.tid), "forumname", store.forumName(t),
                "tags", t.tags, "tab", tabEntity(t), "thread", threadData(t));
        return paged(data, "postlist", t.posts, Store.pageOf(r.p("page")), p -> postRow(t, p));
    }

    private Object song(Req r) {
        Song s = store.songs.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (s == null) return null;
        Artist a = store.artists.get(s.artist_id);
        Album al = store.albums.get(s.album_id);
        List<Qiupu> requests = store.qiupuOf(s.song_id);
        int credit = requests.stream().mapToInt(q -> q.credit).sum();
        Map<String, Object> info = obj("song_id", s.song_id, "artist_id", s.artist_id, "album_id", s.album_id,
                "qiupu", requests.size(), "credit", credit, "song_name", s.song_name,
                "artist_name", a == null ? "" : a.name, "album_name", al == null ? "" : al.album_name,
                "album_image", al == null ? "" : abs(al.album_image), "zuoci", s.zuoci, "zuoqu", s.zuoqu,
                "lyric", s.lyric, "mobileurl", mobileUrl("song", s.song_id));
        Qiupu own = null;
        if (r.user != null) for (Qiupu q : requests) if (q.uid == r.user.uid && own == null) own = q;
        List<Object> tabs = store.topics(true, t -> t.song_id != null && t.song_id == s.song_id).stream()
                .map(this::relateTab).collect(Collectors.toList());
        return obj("song", info, "qiupu", own == null ? null : qiupuRow(own),
                "qiupulist", requests.stream().map(this::qiupuRow).collect(Collectors.toList()), "tabs", tabs);
    }

    private Object album(Req r) {
        Album al = store.albums.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (al == null) return null;
        Artist a = store.artists.get(al.artist_id);
        List<Object> songs = store.songs.values().stream().filter(s -> s.album_id == al.album_id)
                .map(this::songRow).collect(Collectors.toList());
        return obj("album_id", str(al.album_id), "album_name", al.album_name, "album_image", abs(al.album_image),
                "artist_id", str(al.artist_id), "artist_name", a == null ? "" : a.name, "songs", songs);
    }

    private Object artist(Req r) {
        Artist a = store.artists.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (a == null) return null;
        String typeid = r.p("typeid");
        List<Topic> tabs = store.topics(true, t -> t.fid == a.fid
                && (typeid == null || typeid.isEmpty() || typeid.equals(t.typeid)));
        if (!"dateline".equals(r.p("order"))) tabs.sort(Store.byViewsDesc());
        long all = store.topics.values().stream().filter(t -> t.isTab && t.fid == a.fid).count();
        String lastpost = store.topics(true, t -> t.fid == a.fid).stream().map(t -> t.dateline).findFirst().orElse("");
        Map<String, Object> info = obj("fid", str(a.fid), "name", a.name, "fullname", a.fullname, "subname", a.subname,
                "icon", abs(a.icon), "description", a.description, "description_sum", a.description,
                "tabs", String.valueOf(all), "membernum", str(a.membernum), "lastpost", lastpost, "extra", a.extra);
        return paged(obj("artistinfo", info), "tabs", tabs, Store.pageOf(r.p("page")), this::tabRow);
    }

    private Object search(Req r) {
        String k = r.p("keyword") == null ? "" : r.p("keyword").trim();
        int page = Store.pageOf(r.p("page"));
        String type = r.p("type") == null ? "" : r.p("type");
        switch (type) {
            case "search_tab":
                return paged(obj(), "tabs", store.topics(true, t -> store.tabMatches(t, k)), page, this::tabRow);
            case "search_thread":
                return paged(obj(), "threads", store.topics(false, t -> Store.contains(t.subject, k)
                        || (!t.posts.isEmpty() && Store.contains(text(t.posts.get(0).message), k))), page, this::searchThreadRow);
            case "search_artist":
                return paged(obj(), "artists", store.artists.values().stream().filter(a -> Store.contains(a.name, k)
                        || Store.contains(a.fullname, k) || Store.contains(a.description, k))
                        .collect(Collectors.toList()), page, this::artistRow);
            case "search_video": {
                List<Video> vs = store.videos.values().stream()
                        .filter(v -> Store.contains(v.vsubject, k) || Store.contains(v.vinfo, k))
                        .sorted(Comparator.comparing((Video v) -> v.dateline).reversed()).collect(Collectors.toList());
                Map<String, Object> data = paged(obj(), "videos", vs, page, this::searchVideoRow);
                data.remove("tpp");
                return data;
            }
            case "search_song":
                return paged(obj(), "songs", store.songs.values().stream().filter(s -> Store.contains(s.song_name, k)
                        || Store.contains(store.artists.containsKey(s.artist_id) ? store.artists.get(s.artist_id).name : "", k))
                        .collect(Collectors.toList()), page, this::songRow);
            default:
                return r.fail("search_type_invalid", "未知的搜索类型");
        }
    }

    private Object qiupuInfo(Req r) {
        Song s = store.songs.get(Store.parseInt(r.p("sid") == null ? "" : r.p("sid"), -1));
        if (s == null) return null;
        Store.QiupuSettings q = store.settings.qiupu;
        Qiupu own = null;
        if (r.user != null) for (Qiupu x : store.qiupuOf(s.song_id)) if (x.uid == r.user.uid && own == null) own = x;
        List<Object> types = new ArrayList<>();
        for (Map<String, String> t : q.types) types.add(obj("name", t.get("name"), "value", t.get("value")));
        return obj("defaultprice", str(q.defaultprice), "min", str(q.min), "max", str(q.max),
                "currentcredit", r.user == null ? "0" : str(r.user.paddles), "types", types,
                "qiupu", own == null ? obj("message", q.message, "type", new ArrayList<>())
                        : obj("message", own.message, "type", own.types));
    }

    private Object qiupu(Req r) {
        Result res = guard(r, "formhash");
        Song s = store.songs.get(Store.parseInt(r.p("sid") == null ? "" : r.p("sid"), -1));
        if (res == null && s == null) res = Result.fail("qiupu_song_not_exists", "歌曲不存在");
        if (res == null) res = store.tabRequest(r.user, s, r.p("score"), r.p("general"), r.p("qiuputype"));
        Map<String, Object> data = message(res);
        data.put("sid", res.ok ? str(res.id) : "");
        return data;
    }

    // ---- forum ----

    private Object forumList(Req r) {
        String view = r.p("view") == null ? "newthread" : r.p("view");
        List<Topic> threads = store.topics(false, t -> !"digest".equals(view) || t.digest > 0);
        if (view.startsWith("hot")) threads.sort(Store.byViewsDesc());
        Map<String, Object> data = paged(obj(), "threads", threads, Store.pageOf(r.p("page")), this::threadRow);
        data.put("count", str(((List<?>) data.get("threads")).size()));
        data.put("pic_mode", "1");
        return data;
    }

    private Object forums(Req r) {
        List<Object> forums = new ArrayList<>();
        for (Board b : store.boards.values()) {
            long threads = store.topics.values().stream().filter(t -> t.fid == b.fid).count();
            forums.add(obj("fid", str(b.fid), "name", b.name, "icon", abs(b.icon), "threads", String.valueOf(threads)));
        }
        return obj("forums", forums);
    }

    private Object forum(Req r) {
        Board b = store.boards.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (b == null) return null;
        String filter = r.p("filter") == null ? "" : r.p("filter");
        List<Topic> threads = store.topics(false, t -> t.fid == b.fid && (!filter.equals("digest") || t.digest > 0));
        switch (filter) {
            case "heat":
                threads.sort(Store.byViewsDesc());
                break;
            case "":
                threads.sort(Comparator.comparingInt((Topic t) -> t.displayorder).reversed().thenComparing(Store.byLastpostDesc()));
                break;
            default:
                threads.sort(Store.byLastpostDesc());
        }
        String today = Store.now().substring(0, 10);
        int posts = 0, todayposts = 0;
        for (Topic t : store.topics.values()) {
            if (t.fid != b.fid) continue;
            posts += t.posts.size();
            for (Post p : t.posts) if (p.dateline.startsWith(today)) todayposts++;
        }
        List<Object> moderators = new ArrayList<>();
        for (int uid : b.moderators) moderators.add(obj("uid", str(uid), "username", store.username(uid)));
        long all = store.topics.values().stream().filter(t -> t.fid == b.fid).count();
        Map<String, Object> forum = obj("fid", str(b.fid), "name", b.name, "icon", abs(b.icon),
                "threads", String.valueOf(all), "posts", str(posts), "todayposts", str(todayposts),
                "moderators", moderators);
        return paged(obj("forum", forum), "forum_threadlist", threads, Store.pageOf(r.p("page")), this::threadRow);
    }

    private Object thread(Req r) {
        Topic t = store.topic(r.p("id"));
        if (t == null) return null;
        Map<String, Object> data = obj("fid", str(t.fid), "thread", threadData(t), "forum", obj("password", ""));
        return paged(data, "postlist", t.posts, Store.pageOf(r.p("page")), p -> postRow(t, p));
    }

    private Object publish(Req r) {
        Result res = guard(r, "formhash");
        Board b = store.boards.get(Store.parseInt(r.p("fid") == null ? "" : r.p("fid"), -1));
        if (res == null && b == null) res = Result.fail("forum_nonexistence", "抱歉，指定的版块不存在");
        if (res == null) {
            res = store.newThread(r.user, b, r.p("subject"), r.p("message"), r.p("typeid"), r.p("attachnew"), server.baseUrl());
        }
        Map<String, Object> data = message(res);
        if (res.ok) {
            Post p = store.posts.get(res.id);
            data.put("tid", str(p.tid));
            data.put("pid", str(p.pid));
        }
        return data;
    }

    private Object reply(Req r) {
        Result res = guard(r, "formhash");
        Topic t = store.topic(r.p("tid"));
        if (res == null && t == null) res = Result.fail("thread_nonexistence", "抱歉，指定的主题不存在或已被删除");
        if (res == null) res = store.reply(r.user, t, r.p("message"), r.p("attachnew"), server.baseUrl());
        Map<String, Object> data = message(res);
        if (res.ok) {
            data.put("tid", str(t.tid));
            data.put("pid", str(res.id));
        }
        return data;
    }

    private Object postComments(Req r) {
        Post p = store.post(r.p("pid"));
        if (p == null || (r.p("tid") != null && !str(p.tid).equals(r.p("tid")))) return null;
        Topic t = store.topics.get(p.tid);
        if (r.user != null && "1".equals(r.p("message"))) {
            store.markNoticesRead(r.user.uid, n -> str(p.tid).equals(n.firstid) && str(p.pid).equals(n.secondid));
        }
        List<Comment> comments = new ArrayList<>(p.comments);
        comments.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
        Map<String, Object> post = postRow(t, p);
        post.remove("comments");
        post.remove("ratelog");
        post.put("fid", str(t.fid));
        post.put("subject", t.subject);
        Map<String, Object> data = obj("istab", flag(t.isTab), "post", post);
        return paged(data, "comments", comments, Store.pageOf(r.p("page")), c -> commentRow(p, c));
    }

    private Object comment(Req r) {
        Result res = guard(r, "formhash");
        Post p = store.post(r.p("pid"));
        if (res == null && (p == null || (r.p("tid") != null && !str(p.tid).equals(r.p("tid"))))) {
            res = Result.fail("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        }
        if (res == null) res = store.addComment(r.user, p, r.p("message"));
        return message(res);
    }

    private Object checkPost(Req r) {
        int fid = Store.parseInt(r.p("fid") == null ? "" : r.p("fid"), -1);
        Board b = store.boards.get(fid);
        if (b == null && !store.artists.containsKey(fid)) return null;
        boolean in = r.user != null;
        Map<String, Object> allowperm = obj("allowpost", flag(in), "allowreply", flag(in),
                "uploadhash", in ? r.session.uploadhash : "");
        Map<String, Object> data = obj("allowperm", allowperm);
        if (b != null && !b.types.isEmpty()) {
            List<Object> types = new ArrayList<>();
            for (Map<String, String> t : b.types) types.add(obj("typeid", t.get("typeid"), "typename", t.get("typename")));
            data.put("allowtypes", obj("required", flag(b.typeRequired), "types", types));
        }
        return data;
    }

    private Object supportThread(Req r) {
        Result res = guard(r, "hash");
        Topic t = store.topic(r.p("tid"));
        if (res == null && t == null) res = Result.fail("thread_nonexistence", "抱歉，指定的主题不存在或已被删除");
        if (res == null) res = store.recommend(r.user, t);
        return message(res);
    }

    private Object supportPost(Req r) {
        Result res = guard(r, "hash");
        Post p = store.post(r.p("pid"));
        if (res == null && p == null) res = Result.fail("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        if (res == null) res = store.supportPost(r.user, p);
        return message(res);
    }

    private Object rateInfo(Req r) {
        Post p = store.post(r.p("pid"));
        if (p == null) return null;
        String self = flag(r.user != null && r.user.uid == p.uid);
        return obj("isself", self, "reasons", store.settings.rate.reasons,
                "rateinfo", obj("isself", self, "min", str(store.settings.rate.min), "max", str(store.settings.rate.max)));
    }

    private Object rate(Req r) {
        Result res = guard(r, "formhash");
        Post p = store.post(r.p("pid"));
        if (res == null && p == null) res = Result.fail("post_nonexistence", "抱歉，指定的帖子不存在或已被删除");
        if (res == null) res = store.rate(r.user, p, r.p("score2"), r.p("reason"));
        return message(res);
    }

    private Object rateList(Req r) {
        Post p = store.post(r.p("pid"));
        if (p == null) return null;
        List<Rate> rates = new ArrayList<>(p.ratelog);
        java.util.Collections.reverse(rates);
        return paged(obj(), "list", rates, Store.pageOf(r.p("page")), this::rateRow);
    }

    // ---- collections ----

    private Object collectionList(Req r) {
        String order = r.p("order") == null ? "" : r.p("order");
        List<Collection> all = new ArrayList<>(store.collections.values());
        Comparator<Collection> cmp;
        switch (order) {
            case "threadnum":
                cmp = Comparator.comparingInt(c -> c.tids.size());
                break;
            case "dateline":
                cmp = Comparator.comparing(c -> c.dateline);
                break;
            case "lastupdate":
                cmp = Comparator.comparing(c -> c.lastupdate);
                break;
            default:
                cmp = Comparator.comparingInt(c -> c.follownum);
        }
        all.sort(cmp.thenComparingInt(c -> c.ctid).reversed());
        return paged(obj(), "collections", all, Store.pageOf(r.p("page")), this::collectionRow);
    }

    private Object collectionDetail(Req r) {
        Collection c = store.collections.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (c == null) return null;
        List<Topic> topics = new ArrayList<>();
        for (int i = c.tids.size() - 1; i >= 0; i--) {
            Topic t = store.topics.get(c.tids.get(i));
            if (t != null) topics.add(t);
        }
        return paged(obj("collection", collectionRow(c)), "threadlist", topics, Store.pageOf(r.p("page")),
                t -> obj("tid", t.tid, "istab", flag(t.isTab), "subject", t.subject, "tags", t.tags,
                        "author", store.username(t.uid), "dateline", t.dateline, "typeid", t.typeid));
    }

    private Object collectionComments(Req r) {
        Collection c = store.collections.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (c == null) return null;
        List<Store.CComment> all = new ArrayList<>(c.comments);
        java.util.Collections.reverse(all);
        return Store.page(all, Store.pageOf(r.p("page"))).stream()
                .map(x -> obj("avatar", avatar(x.uid), "rate", x.rate, "username", store.username(x.uid), "uid", x.uid,
                        "message", x.message, "dateline", x.dateline))
                .collect(Collectors.toList());
    }

    private Object preAddThread(Req r) {
        if (r.user == null) return r.fail("to_login", NOT_LOGGED_IN);
        if (store.topic(r.p("tid")) == null) return null;
        List<Object> list = new ArrayList<>();
        for (Collection c : store.collections.values()) {
            if (c.uid == r.user.uid) list.add(obj("ctid", str(c.ctid), "name", c.name));
        }
        return obj("collection", list, "need_more", "0", "total", str(list.size()));
    }

    private Object addThread(Req r) {
        Result res = guard(r, "formhash");
        Collection c = store.collections.get(Store.parseInt(r.p("ctid") == null ? "" : r.p("ctid"), -1));
        if (res == null && c == null) res = Result.fail("collection_nonexistence", "琴包不存在");
        if (res == null) res = store.addToCollection(r.user, c, r.p("tids"));
        // CollectionSubmitData has no fields: a failure is answered without data.
        return res.ok ? message(res) : r.fail(res.messageval, res.messagestr);
    }

    private Object collectionAdd(Req r) {
        Result res = guard(r, "formhash");
        if (res == null) res = store.createCollection(r.user, r.p("title"));
        // CreateCollectionData holds only ctid: a failure is answered without data.
        return res.ok ? obj("ctid", str(res.id)) : r.fail(res.messageval, res.messagestr);
    }

    private Object collectionDel(Req r) {
        Result res = guard(r, "formhash");
        Collection c = store.collections.get(Store.parseInt(r.p("ctid") == null ? "" : r.p("ctid"), -1));
        if (res == null && c == null) res = Result.fail("collection_nonexistence", "琴包不存在");
        if (res == null) res = store.deleteCollection(r.user, c);
        return message(res);
    }

    private Object delThread(Req r) {
        Result res = guard(r, "formhash");
        Collection c = store.collections.get(Store.parseInt(r.p("ctid") == null ? "" : r.p("ctid"), -1));
        if (res == null && c == null) res = Result.fail("collection_nonexistence", "琴包不存在");
        if (res == null) res = store.removeFromCollection(r.user, c, r.p("tids"));
        return message(res);
    }

    // ---- videos ----

    private Object videoIndex(Req r) {
        List<Video> all = new ArrayList<>(store.videos.values());
        all.sort(Comparator.comparing((Video v) -> v.dateline).reversed());
        List<Video> top = new ArrayList<>(all);
        top.sort(Comparator.comparingInt((Video v) -> v.views).reversed());
        Function<String, List<Object>> byCategory = cat -> all.stream().filter(v -> cat.equals(v.category))
                .map(this::videoItem).collect(Collectors.toList());
        return obj("video_top", top.subList(0, Math.min(5, top.size())).stream().map(this::videoItem).collect(Collectors.toList()),
                "video_yanzou", byCategory.apply("yanzou"), "video_jiaoxue", byCategory.apply("jiaoxue"),
                "video_pingce", byCategory.apply("pingce"));
    }

    private Object video(Req r) {
        Video v = store.videos.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (v == null) return null;
        List<Object> relateTabs = new ArrayList<>();
        for (int tid : v.relateTabs) {
            Topic t = store.topics.get(tid);
            if (t != null) relateTabs.add(relateTab(t));
        }
        // purl stays a site path here: the player puts the media host before it.
        Map<String, Object> info = obj("vid", str(v.vid), "vsubject", v.vsubject, "from", v.from, "keyid", v.keyid,
                "purl", v.purl, "vurl", v.vurl, "mp4url", v.mp4url, "mobileurl", mobileUrl("video", v.vid),
                "vinfo", v.vinfo, "views", str(v.views), "dateline", v.dateline, "timelong", v.timelong,
                "uid", str(v.uid), "username", store.username(v.uid), "vuserid", str(v.uid),
                "vusername", store.username(v.uid), "fvalbumid", v.valbumid == null ? "0" : str(v.valbumid),
                "relateTabs", relateTabs,
                "updateComment", obj("commentnum", str(v.comments.size()),
                        "lastComTime", v.comments.isEmpty() ? "" : v.comments.get(v.comments.size() - 1).dateline));
        VAlbum album = v.valbumid == null ? null : store.valbums.get(v.valbumid);
        List<Object> albumVideos = album == null ? new ArrayList<>()
                : albumVideos(album.valbumid).stream().map(this::albumVideoRow).collect(Collectors.toList());
        List<Object> related = store.videos.values().stream()
                .filter(o -> o.vid != v.vid && o.category.equals(v.category)
                        && (o.valbumid == null || !o.valbumid.equals(v.valbumid)))
                .limit(4).map(this::searchVideoRow).collect(Collectors.toList());
        return obj("videoinfo", info, "album", album == null ? null : albumData(album),
                "comments", vcomments(v.comments), "albumvideos", albumVideos, "relatevideos", related);
    }

    private Object videoAlbum(Req r) {
        VAlbum a = store.valbums.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (a == null) return null;
        int page = Store.pageOf(r.p("page"));
        List<Video> videos = albumVideos(a.valbumid);
        List<Object> comments = vcomments(a.comments);
        return obj("valbum", albumData(a), "author", obj("uid", str(a.uid), "username", store.username(a.uid)),
                "comments_count", a.comments.size(), "comments", Store.page(comments, page),
                "albumvideos", Store.page(videos, page).stream().map(this::albumVideoRow).collect(Collectors.toList()),
                "need_more", flag(Store.hasMore(videos, page) || Store.hasMore(comments, page)),
                "page", str(page), "tpp", str(Store.PAGE_SIZE), "total", str(videos.size()));
    }

    private Object videoComment(Req r) {
        Result res = guard(r, "formhash");
        Video v = store.videos.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (res == null && v == null) res = Result.fail("video_nonexistence", "视频不存在");
        if (res == null) res = store.videoComment(r.user, v.comments, r.p("message"));
        return message(res);
    }

    private Object videoAlbumComment(Req r) {
        Result res = guard(r, "formhash");
        VAlbum a = store.valbums.get(Store.parseInt(r.p("id") == null ? "" : r.p("id"), -1));
        if (res == null && a == null) res = Result.fail("valbum_nonexistence", "专辑不存在");
        if (res == null) res = store.videoComment(r.user, a.comments, r.p("message"));
        return message(res);
    }

    // ---- space ----

    private Object space(Req r) {
        User u = targetUser(r);
        if (u == null) return r.user == null && (r.p("uid") == null || r.p("uid").trim().isEmpty())
                ? r.fail("to_login", NOT_LOGGED_IN) : null;
        boolean self = r.user != null && r.user.uid == u.uid;
        long threads = store.topics.values().stream().filter(t -> !t.isTab && t.uid == u.uid).count();
        long tabs = store.topics.values().stream().filter(t -> t.isTab && t.uid == u.uid).count();
        long posts = store.posts.values().stream().filter(p -> p.uid == u.uid).count();
        return obj("uid", str(u.uid), "username", u.username, "avatar", avatar(u.uid),
                "bopian", str(u.paddles), "credits", str(u.paddles),
                "regdate", u.regdate, "posts", String.valueOf(posts), "threads", String.valueOf(threads),
                "tabs", String.valueOf(tabs), "friends", str(u.friends.size()), "self", flag(self),
                "is_my_friend", flag(r.user != null && r.user.friends.contains(u.uid)),
                "group", obj("grouptitle", u.grouptitle));
    }

    private Object spaceCollections(Req r) {
        User u = targetUser(r);
        if (u == null) return r.user == null ? r.fail("to_login", NOT_LOGGED_IN) : null;
        List<Collection> list = store.collections.values().stream().filter(c -> c.uid == u.uid)
                .sorted(Comparator.comparing((Collection c) -> c.dateline).thenComparingInt(c -> c.ctid).reversed())
                .collect(Collectors.toList());
        return paged(obj(), "collections", list, Store.pageOf(r.p("page")), this::pianoRow);
    }

    private Object spaceTabs(Req r) {
        User u = targetUser(r);
        if (u == null) return r.user == null ? r.fail("to_login", NOT_LOGGED_IN) : null;
        return paged(obj(), "tabs", store.topics(true, t -> t.uid == u.uid), Store.pageOf(r.p("page")), this::tabRow);
    }

    private Object spaceThreads(Req r) {
        User u = targetUser(r);
        if (u == null) return r.user == null ? r.fail("to_login", NOT_LOGGED_IN) : null;
        return paged(obj(), "threads", store.topics(false, t -> t.uid == u.uid), Store.pageOf(r.p("page")),
                this::searchThreadRow);
    }

    private Object spaceVideos(Req r) {
        User u = targetUser(r);
        if (u == null) return r.user == null ? r.fail("to_login", NOT_LOGGED_IN) : null;
        List<Video> vs = store.videos.values().stream().filter(v -> v.uid == u.uid)
                .sorted(Comparator.comparing((Video v) -> v.dateline).reversed()).collect(Collectors.toList());
        return paged(obj(), "videos", vs, Store.pageOf(r.p("page")), this::searchVideoRow);
    }

    // ---- messages ----

    private Object pmIndex(Req r) {
        if (r.user == null) return r.fail("to_login", NOT_LOGGED_IN);
        int me = r.user.uid;
        return paged(obj(), "pms", store.conversations(me), Store.pageOf(r.p("page")), p -> {
            int other = p.from == me ? p.to : p.from;
            boolean unread = store.pms.stream().anyMatch(x -> x.from == other && x.to == me && x.isnew);
            long count = store.conversation(me, other).size();
            return obj("plid", str(other), "pmid", str(p.pmid), "touid", str(other), "tousername", store.username(other),
                    "authorid", str(p.from), "msgfromid", str(p.from), "msgfrom", store.username(p.from),
                    "msgfromid_avatar", avatar(p.from), "msgtoid", str(other), "msgtoid_avatar", avatar(other),
                    "lastauthorid", str(p.from), "lastauthor", store.username(p.from),
                    "message", p.message, "lastsummary", p.message, "dateline", p.dateline, "lastdateline", p.dateline,
                    "lastupdate", p.dateline, "isnew", flag(unread), "pmnum", String.valueOf(count));
        });
    }

    private Object pmDetail(Req r) {
        if (r.user == null) return r.fail("to_login", NOT_LOGGED_IN);
        User other = store.user(Store.parseInt(r.p("touid") == null ? "" : r.p("touid"), -1));
        if (other == null) return null;
        List<Pm> pms = store.conversation(r.user.uid, other.uid);
        store.readConversation(r.user.uid, other.uid);
        // Pages count from 0, the newest messages, back to older ones; each keeps its messages
        // oldest first.
        int page = Math.max(0, Store.parseInt(r.p("page") == null ? "" : r.p("page"), 0));
        int to = Math.max(0, pms.size() - page * Store.PAGE_SIZE);
        List<Pm> rows = pms.subList(Math.max(0, to - Store.PAGE_SIZE), to);
        return obj("need_more", flag(to > Store.PAGE_SIZE), "page", str(page), "tpp", str(Store.PAGE_SIZE),
                "total", str(pms.size()), "pms", rows.stream().map(
                p -> obj("pmid", str(p.pmid), "plid", str(other.uid), "authorid", str(p.from), "author", store.username(p.from),
                        "msgfromid", str(p.from), "msgfrom", store.username(p.from), "msgfromid_avatar", avatar(p.from),
                        "msgtoid", str(p.to), "touid", str(p.to), "msgtoid_avatar", avatar(p.to),
                        "message", p.message, "dateline", p.dateline)).collect(Collectors.toList()));
    }

    private Object pmSend(Req r) {
        Result res = guard(r, "formhash");
        if (res == null) res = store.sendPm(r.user, r.p("touid"), r.p("message"));
        Map<String, Object> data = message(res);
        if (res.ok) data.put("pmid", str(res.id));
        return data;
    }

    private Object notices(Req r) {
        if (r.user == null) return r.fail("to_login", NOT_LOGGED_IN);
        int page = Store.pageOf(r.p("page"));
        List<Notice> all = store.notices(r.user.uid);
        Map<String, Object> data = paged(obj(), "notices", all, page,
                n -> obj("id", str(n.id), "uid", str(n.fromuid), "avatar", avatar(n.fromuid), "note", n.note,
                        "isnew", flag(n.isnew), "type", n.type, "firstid", n.firstid, "secondid", n.secondid,
                        "dateline", n.dateline));
        // Viewing a page of notices reads them; this page still shows which ones were new.
        for (Notice n : Store.page(all, page)) n.isnew = false;
        return data;
    }

    private Object noticeRead(Req r) {
        if (r.user == null) return r.fail("to_login", NOT_LOGGED_IN);
        return store.markNoticeRead(r.user.uid, r.p("id")) ? obj() : null;
    }

    // ---- uploads (api/mobile/iyz_index.php) ----

    Object upload(Req r) {
        String module = r.p("module") == null ? "" : r.p("module");
        ApiServer.Part file = r.files.get("Filedata");
        if (module.equals("forumupload")) {
            if (r.user == null) return obj("code", "1", "message", NOT_LOGGED_IN);
            if (!r.session.uploadhash.equals(r.p("hash"))) return obj("code", "2", "message", "上传校验失败，请重新进入页面");
            if (file == null || file.data.length == 0) return obj("code", "3", "message", "没有收到上传的文件");
            String name = r.p("Filename") == null ? file.filename : r.p("Filename");
            Store.Attachment a = store.upload(r.user, file.data, name, file.contentType);
            String url = server.baseUrl() + "data/attachment/" + a.aid;
            return obj("code", "0", "message", "上传成功",
                    "ret", obj("aId", str(a.aid), "abs_url", url, "relative_url", "data/attachment/" + a.aid, "image", "1"));
        }
        if (module.equals("uploadavatar")) {
            if (r.user == null) return obj("uploadavatar", "api_uploadavatar_unauthorized");
            if (file == null || file.data.length == 0) return obj("uploadavatar", "api_uploadavatar_failed");
            r.user.avatar = file.data;
            return obj("uploadavatar", "api_uploadavatar_success");
        }
        return null;
    }
}
