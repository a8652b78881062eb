// Part of the stand-in for the site's API server (apiserver.ApiServer): its data.
package apiserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stands in for the site's database behind the API server: an in-memory store loaded from the
 * seed file, with the reads and writes the API calls need. Every write changes the store, so the
 * next read shows it. Callers hold the store's lock (ApiServer synchronizes on it).
 */
public class Store {

    /** One page size for every paged list. */
    public static final int PAGE_SIZE = 10;

    // ---- records, as they appear in the seed file ----

    static class Settings {
        RateSettings rate;
        QiupuSettings qiupu;
        List<Map<String, String>> haibao = new ArrayList<>();
        List<Map<String, String>> gongge = new ArrayList<>();
    }

    static class RateSettings {
        int min;
        int max;
        List<String> reasons = new ArrayList<>();
    }

    static class QiupuSettings {
        int min;
        int max;
        int defaultprice;
        String message;
        List<Map<String, String>> types = new ArrayList<>();
    }

    static class User {
        int uid;
        String username;
        String password;
        String email;
        String phone;
        int groupid;
        String grouptitle;
        String regdate;
        /** Paid outside the app: every user starts with none, and only ApiServer.setPaddles gives any. */
        transient int paddles;
        List<Integer> friends = new ArrayList<>();
        transient byte[] avatar;
    }

    static class Board {
        int fid;
        String name;
        String icon;
        String description;
        List<Integer> moderators = new ArrayList<>();
        List<Map<String, String>> types = new ArrayList<>();
        boolean typeRequired;
    }

    static class Artist {
        int fid;
        String name;
        String fullname;
        String subname;
        String icon;
        String description;
        List<String> extra = new ArrayList<>();
        int membernum;
    }

    static class Album {
        int album_id;
        String album_name;
        String album_image;
        int artist_id;
    }

    static class Song {
        int song_id;
        int artist_id;
        int album_id;
        String song_name;
        String zuoci;
        String zuoqu;
        String lyric;
    }

    static class Gtp {
        int aid;
        String tempo;
        String tabau;
        List<Map<String, String>> tracks = new ArrayList<>();
    }

    static class Pdf {
        int aid;
        List<String> png = new ArrayList<>();
    }

    /** A forum thread, or a tab (a thread in an artist's forum with tab content). */
    static class Topic {
        int tid;
        int fid;
        int uid;
        String subject;
        String dateline;
        String typeid = "0";
        int views;
        int digest;
        int displayorder;
        List<String> tags = new ArrayList<>();
        List<Post> posts = new ArrayList<>();
        Set<Integer> recommenders = new HashSet<>();
        // tab content (tabs only)
        Integer song_id;
        int copyright;
        String poptab = "0";
        Gtp gtp;
        List<String> img;
        String txt;
        Pdf pdf;
        List<Integer> videos;
        transient boolean isTab;

        String lastpost() {
            return posts.isEmpty() ? dateline : posts.get(posts.size() - 1).dateline;
        }
    }

    static class Post {
        int pid;
        transient int tid;
        int uid;
        String message;
        String dateline;
        List<Comment> comments = new ArrayList<>();
        List<Rate> ratelog = new ArrayList<>();
        Set<Integer> supporters = new HashSet<>();
        List<Integer> aids = new ArrayList<>();
    }

    static class Comment {
        int id;
        int uid;
        String comment;
        String dateline;
    }

    static class Rate {
        int uid;
        int score;
        String reason;
        String dateline;
    }

    static class Video {
        int vid;
        String vsubject;
        String category;
        String from;
        String keyid;
        String purl;
        String vurl;
        String mp4url;
        String vinfo;
        String timelong;
        String dateline;
        int uid;
        int views;
        Integer valbumid;
        List<Integer> relateTabs = new ArrayList<>();
        List<VComment> comments = new ArrayList<>();
    }

    static class VComment {
        int id;
        int uid;
        String post;
        String dateline;
    }

    static class VAlbum {
        int valbumid;
        String vsubject;
        String vinfo;
        String purl;
        String dateline;
        int uid;
        List<VComment> comments = new ArrayList<>();
    }

    static class Collection {
        int ctid;
        int uid;
        String name;
        String desc;
        String keyword;
        String icon;
        int follownum;
        String dateline;
        String lastupdate;
        List<Integer> tids = new ArrayList<>();
        List<CComment> comments = new ArrayList<>();
    }

    static class CComment {
        int uid;
        String message;
        String dateline;
        int rate;
    }

    static class Pm {
        int pmid;
        int from;
        int to;
        String message;
        String dateline;
        boolean isnew;
    }

    static class Notice {
        int id;
        int uid;
        int fromuid;
        String note;
        String type;
        String firstid;
        String secondid;
        String dateline;
        boolean isnew;
    }

    static class Qiupu {
        int doid;
        int song_id;
        int uid;
        int credit;
        String message;
        String dateline;
        List<String> types = new ArrayList<>();
    }

    static class Attachment {
        int aid;
        int uid;
        byte[] data;
        String filename;
        String contentType;
        boolean used;
    }

    static class Session {
        String token;
        int uid;
        String formhash;
        String uploadhash;
    }

    private static class Seed {
        Settings settings;
        List<User> users = new ArrayList<>();
        List<Board> boards = new ArrayList<>();
        List<Artist> artists = new ArrayList<>();
        List<Album> albums = new ArrayList<>();
        List<Song> songs = new ArrayList<>();
        List<Topic> tabs = new ArrayList<>();
        List<Topic> threads = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<VAlbum> valbums = new ArrayList<>();
        List<Collection> collections = new ArrayList<>();
        List<Pm> pms = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Qiupu> qiupu = new ArrayList<>();
    }

    /** Outcome of a write: messageval and messagestr, and the new record's id when it made one. */
    static class Result {
        final boolean ok;
        final String messageval;
        final String messagestr;
        final int id;

        Result(boolean ok, String messageval, String messagestr, int id) {
            this.ok = ok;
            this.messageval = messageval;
            this.messagestr = messagestr;
            this.id = id;
        }

        static Result ok(String val, String str, int id) {
            return new Result(true, val, str, id);
        }

        static Result fail(String val, String str) {
            return new Result(false, val, str, 0);
        }
    }

    final Settings settings;
    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Board> boards = new TreeMap<>();
    final Map<Integer, Artist> artists = new TreeMap<>();
    final Map<Integer, Album> albums = new TreeMap<>();
    final Map<Integer, Song> songs = new TreeMap<>();
    final Map<Integer, Topic> topics = new TreeMap<>();
    final Map<Integer, Post> posts = new TreeMap<>();
    final Map<Integer, Video> videos = new TreeMap<>();
    final Map<Integer, VAlbum> valbums = new TreeMap<>();
    final Map<Integer, Collection> collections = new TreeMap<>();
    final List<Pm> pms = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Qiupu> qiupus = new ArrayList<>();
    final Map<Integer, Attachment> attachments = new TreeMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Phone number to the SMS code last sent to it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** QQ openid to the tokens its sign-in page handed out, and openid to the bound uid. */
    final Map<String, Set<String>> platformTokens = new HashMap<>();
    final Map<String, Integer> platformBinds = new HashMap<>();
    /** The formhash answered to requests without a session; fixed for this server's life. */
    final String guestFormhash;

    private final SecureRandom random = new SecureRandom();
    private int nextUid, nextTid, nextPid, nextCommentId, nextVCommentId, nextCtid, nextPmid,
            nextNoticeId, nextDoid, nextAid;

    Store(String seedPath) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        settings = seed.settings;
        for (User u : seed.users) users.put(u.uid, u);
        for (Board b : seed.boards) boards.put(b.fid, b);
        for (Artist a : seed.artists) artists.put(a.fid, a);
        for (Album a : seed.albums) albums.put(a.album_id, a);
        for (Song s : seed.songs) songs.put(s.song_id, s);
        for (Topic t : seed.tabs) {
            t.isTab = true;
            if (t.gtp != null && t.gtp.tabau == null) t.gtp.tabau = randomHex(16);
            addTopic(t);
        }
        for (Topic t : seed.threads) addTopic(t);
        for (Video v : seed.videos) videos.put(v.vid, v);
        for (VAlbum a : seed.valbums) valbums.put(a.valbumid, a);
        for (Collection c : seed.collections) {
            if (c.lastupdate == null) c.lastupdate = c.dateline;
            collections.put(c.ctid, c);
        }
        pms.addAll(seed.pms);
        notices.addAll(seed.notices);
        qiupus.addAll(seed.qiupu);
        guestFormhash = randomHex(8);

        nextUid = max(users.keySet()) + 1;
        nextTid = max(topics.keySet()) + 1;
        nextPid = max(posts.keySet()) + 1;
        int c = 0;
        for (Post p : posts.values()) for (Comment cm : p.comments) c = Math.max(c, cm.id);
        nextCommentId = c + 1;
        int vc = 0;
        for (Video v : videos.values()) for (VComment cm : v.comments) vc = Math.max(vc, cm.id);
        for (VAlbum a : valbums.values()) for (VComment cm : a.comments) vc = Math.max(vc, cm.id);
        nextVCommentId = vc + 1;
        nextCtid = max(collections.keySet()) + 1;
        nextPmid = pms.stream().mapToInt(p -> p.pmid).max().orElse(0) + 1;
        nextNoticeId = notices.stream().mapToInt(n -> n.id).max().orElse(0) + 1;
        nextDoid = qiupus.stream().mapToInt(q -> q.doid).max().orElse(0) + 1;
        int aid = 0;
        for (Topic t : topics.values()) {
            if (t.gtp != null) aid = Math.max(aid, t.gtp.aid);
            if (t.pdf != null) aid = Math.max(aid, t.pdf.aid);
        }
        nextAid = aid + 1;
    }

    private void addTopic(Topic t) {
        topics.put(t.tid, t);
        for (Post p : t.posts) {
            p.tid = t.tid;
            posts.put(p.pid, p);
        }
    }

    private static int max(java.util.Collection<Integer> ids) {
        return ids.stream().mapToInt(Integer::intValue).max().orElse(0);
    }

    String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(random.nextInt(16)));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    // ---- paging ----

    static int pageOf(String page) {
        return Math.max(1, parseInt(page == null ? "1" : page, 1));
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    static boolean hasMore(List<?> all, int page) {
        return all.size() > page * PAGE_SIZE;
    }

    // ---- reads ----

    User user(int uid) {
        return users.get(uid);
    }

    User userByName(String name) {
        if (name == null) return null;
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(name) || name.equals(u.phone)) return u;
        }
        return null;
    }

    String username(int uid) {
        User u = users.get(uid);
        return u == null ? "" : u.username;
    }

    Topic topic(String tid) {
        return topics.get(parseInt(tid, -1));
    }

    Post post(String pid) {
        return posts.get(parseInt(pid, -1));
    }

    /** Tabs (true) or forum threads (false), filtered, newest first. */
    List<Topic> topics(boolean tabs, Predicate<Topic> filter) {
        return topics.values().stream().filter(t -> t.isTab == tabs).filter(filter)
                .sorted(byDateDesc()).collect(Collectors.toList());
    }

    static Comparator<Topic> byDateDesc() {
        return Comparator.comparing((Topic t) -> t.dateline).thenComparing(t -> t.tid).reversed();
    }

    static Comparator<Topic> byViewsDesc() {
        return Comparator.comparingInt((Topic t) -> t.views).thenComparing(t -> t.tid).reversed();
    }

    static Comparator<Topic> byLastpostDesc() {
        return Comparator.comparing(Topic::lastpost).thenComparing(t -> t.tid).reversed();
    }

    /** The name of the forum a topic sits in: a board or, for a tab, its artist. */
    String forumName(Topic t) {
        if (boards.containsKey(t.fid)) return boards.get(t.fid).name;
        if (artists.containsKey(t.fid)) return artists.get(t.fid).name;
        return "";
    }

    /** Keyword match on a tab's subject, artist, song and tags. */
    boolean tabMatches(Topic t, String keyword) {
        if (keyword == null || keyword.isEmpty()) return true;
        String k = keyword.toLowerCase();
        if (t.subject.toLowerCase().contains(k)) return true;
        Artist a = artists.get(t.fid);
        if (a != null && (a.name.toLowerCase().contains(k) || a.fullname.toLowerCase().contains(k))) return true;
        Song s = t.song_id == null ? null : songs.get(t.song_id);
        if (s != null && s.song_name.toLowerCase().contains(k)) return true;
        for (String tag : t.tags) if (tag.toLowerCase().contains(k)) return true;
        return false;
    }

    static boolean contains(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    String aidencode(Topic t) {
        // The attachment's public id: base64 of "aid|tid", URL-encoded ('=' becomes %3D).
        String b64 = Base64.getEncoder().encodeToString((t.gtp.aid + "|" + t.tid).getBytes(StandardCharsets.UTF_8));
        return b64.replace("+", "%2B").replace("/", "%2F").replace("=", "%3D");
    }

    /** The GTP tab whose aidencode is the given aid, raw or with "%3D" written as "0" as the app sends it. */
    Topic tabByAidencode(String aid) {
        if (aid == null) return null;
        for (Topic t : topics.values()) {
            if (t.gtp == null) continue;
            String enc = aidencode(t);
            if (enc.equals(aid) || enc.replace("%3D", "0").equals(aid)) return t;
        }
        return null;
    }

    /** Unread counters for a user: replies to own posts, other notices, private messages. */
    int[] noticeCounts(int uid) {
        int mypost = 0, prompt = 0, pm = 0;
        for (Notice n : notices) {
            if (n.uid != uid || !n.isnew) continue;
            if ("thread".equals(n.type) || "post".equals(n.type) || "tabpost".equals(n.type)) mypost++;
            else prompt++;
        }
        for (Pm p : pms) if (p.to == uid && p.isnew) pm++;
        return new int[]{mypost, prompt, pm, 0};
    }

    List<Notice> notices(int uid) {
        return notices.stream().filter(n -> n.uid == uid)
                .sorted(Comparator.comparing((Notice n) -> n.dateline).thenComparing(n -> n.id).reversed())
                .collect(Collectors.toList());
    }

    /** The latest message of each conversation of a user, newest first. */
    List<Pm> conversations(int uid) {
        Map<Integer, Pm> last = new LinkedHashMap<>();
        for (Pm p : pms) {
            if (p.from != uid && p.to != uid) continue;
            int other = p.from == uid ? p.to : p.from;
            Pm old = last.get(other);
            if (old == null || p.pmid > old.pmid) last.put(other, p);
        }
        List<Pm> list = new ArrayList<>(last.values());
        list.sort(Comparator.comparingInt((Pm p) -> p.pmid).reversed());
        return list;
    }

    List<Pm> conversation(int uid, int other) {
        return pms.stream().filter(p -> (p.from == uid && p.to == other) || (p.from == other && p.to == uid))
                .sorted(Comparator.comparingInt(p -> p.pmid)).collect(Collectors.toList());
    }

    List<Qiupu> qiupuOf(int songId) {
        return qiupus.stream().filter(q -> q.song_id == songId)
                .sorted(Comparator.comparingInt((Qiupu q) -> q.doid).reversed()).collect(Collectors.toList());
    }

    // ---- sessions and accounts ----

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Session login(User u) {
        Session s = new Session();
        s.token = randomHex(32);
        s.uid = u.uid;
        s.formhash = randomHex(8);
        s.uploadhash = randomHex(32);
        sessions.put(s.token, s);
        return s;
    }

    /** Makes and keeps a 6-digit code for a phone number; the caller writes it to the log. */
    String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Checks a registration; null when it may go ahead, else the error text. */
    String checkRegister(String phone, String username, String password, String smscode) {
        if (phone == null || !phone.matches("1\\d{10}")) return "请输入正确的手机号";
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(smscode)) return "验证码错误";
        if (username == null || username.trim().length() < 2 || username.trim().length() > 15) return "用户名长度应为2到15个字符";
        if (!username.matches("[\\w\\u4e00-\\u9fa5]+")) return "用户名包含不允许的字符";
        if (userByName(username) != null) return "该用户名已被注册";
        for (User u : users.values()) if (phone.equals(u.phone)) return "该手机号已被注册";
        if (password == null || password.length() < 6) return "密码长度至少6位";
        return null;
    }

    User register(String phone, String username, String password) {
        smsCodes.remove(phone);
        User u = new User();
        u.uid = nextUid++;
        u.username = username.trim();
        u.password = password;
        u.phone = phone;
        u.email = "";
        u.groupid = 10;
        u.grouptitle = "新手上路";
        u.regdate = now();
        u.paddles = 0;
        users.put(u.uid, u);
        return u;
    }

    /** Issues a sign-in token for a QQ account name; the openid is stable per name. */
    String[] platformSignIn(String account) {
        String openid;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(("qq:" + account.trim()).getBytes(StandardCharsets.UTF_8));
            openid = String.format("%032X", new java.math.BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String token = randomHex(24);
        platformTokens.computeIfAbsent(openid, k -> new HashSet<>()).add(token);
        return new String[]{openid, token};
    }

    boolean platformTokenValid(String openid, String token) {
        Set<String> tokens = openid == null ? null : platformTokens.get(openid);
        return tokens != null && tokens.contains(token);
    }

    // ---- writes ----

    private void notify(int uid, int fromuid, String note, String type, String firstid, String secondid) {
        if (uid == fromuid || !users.containsKey(uid)) return;
        Notice n = new Notice();
        n.id = nextNoticeId++;
        n.uid = uid;
        n.fromuid = fromuid;
        n.note = note;
        n.type = type;
        n.firstid = firstid;
        n.secondid = secondid;
        n.dateline = now();
        n.isnew = true;
        notices.add(n);
    }

    Result addComment(User u, Post p, String message) {
        if (message == null || message.trim().isEmpty()) return Result.fail("comment_message_empty", "抱歉，点评内容不能为空");
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.uid = u.uid;
        c.comment = escape(message.trim());
        c.dateline = now();
        p.comments.add(c);
        Topic t = topics.get(p.tid);
        notify(p.uid, u.uid, u.username + " 点评了您在 “" + t.subject + "” 的回复", t.isTab ? "tabpost" : "post",
                String.valueOf(p.tid), String.valueOf(p.pid));
        return Result.ok("comment_add_succeed", "点评成功", c.id);
    }

    /** Checks the attachnew list: every aid must be this user's own unused upload. */
    List<Attachment> attachmentsFor(User u, String attachnew) {
        List<Attachment> list = new ArrayList<>();
        if (attachnew == null || attachnew.trim().isEmpty()) return list;
        for (String s : attachnew.split(",")) {
            Attachment a = attachments.get(parseInt(s, -1));
            if (a == null || a.uid != u.uid || a.used) return null;
            list.add(a);
        }
        return list;
    }

    private Post newPost(User u, Topic t, String message, List<Attachment> atts, String base) {
        Post p = new Post();
        p.pid = nextPid++;
        p.tid = t.tid;
        p.uid = u.uid;
        StringBuilder html = new StringBuilder(escape(message.trim()).replace("\n", "<br/>"));
        for (Attachment a : atts) {
            a.used = true;
            p.aids.add(a.aid);
            html.append("<br/><img src=\"").append(base).append("data/attachment/").append(a.aid).append("\" />");
        }
        p.message = html.toString();
        p.dateline = now();
        t.posts.add(p);
        posts.put(p.pid, p);
        return p;
    }

    Result reply(User u, Topic t, String message, String attachnew, String base) {
        if (message == null || message.trim().isEmpty()) return Result.fail("post_sm_isnull", "抱歉，您尚未输入内容");
        List<Attachment> atts = attachmentsFor(u, attachnew);
        if (atts == null) return Result.fail("post_attachment_invalid", "附件无效，请重新上传");
        Post p = newPost(u, t, message, atts, base);
        notify(t.uid, u.uid, u.username + " 回复了您的帖子 “" + t.subject + "”", t.isTab ? "tab" : "thread",
                String.valueOf(t.tid), null);
        return Result.ok("post_reply_succeed", "回复发布成功", p.pid);
    }

    Result newThread(User u, Board b, String subject, String message, String typeid, String attachnew, String base) {
        if (subject == null || subject.trim().isEmpty() || message == null || message.trim().isEmpty()) {
            return Result.fail("post_sm_isnull", "抱歉，您尚未输入标题或内容");
        }
        if (subject.trim().length() > 80) return Result.fail("post_subject_toolong", "抱歉，您的标题超过 80 个字符");
        boolean typeKnown = false;
        for (Map<String, String> type : b.types) if (type.get("typeid").equals(typeid)) typeKnown = true;
        if (b.typeRequired && !typeKnown) return Result.fail("post_type_isnull", "抱歉，您需要选择主题分类");
        List<Attachment> atts = attachmentsFor(u, attachnew);
        if (atts == null) return Result.fail("post_attachment_invalid", "附件无效，请重新上传");
        Topic t = new Topic();
        t.tid = nextTid++;
        t.fid = b.fid;
        t.uid = u.uid;
        t.subject = escape(subject.trim());
        t.dateline = now();
        t.typeid = typeKnown ? typeid : "0";
        topics.put(t.tid, t);
        Post p = newPost(u, t, message, atts, base);
        return Result.ok("post_newthread_succeed", "主题发布成功", p.pid);
    }

    Result recommend(User u, Topic t) {
        if (t.uid == u.uid) return Result.fail("recommend_self_disallow", "您不能对自己的帖子点赞");
        if (!t.recommenders.add(u.uid)) return Result.fail("recommend_duplicate", "您已经点过赞");
        return Result.ok("recommend_succeed", "点赞成功", t.tid);
    }

    Result supportPost(User u, Post p) {
        if (p.uid == u.uid) return Result.fail("noreply_yourself_error", "您不能对自己的回复点赞");
        if (!p.supporters.add(u.uid)) return Result.fail("noreply_voted_error", "您已经对此回复点过赞");
        return Result.ok("thread_poll_succeed", "点赞成功", p.pid);
    }

    Result createCollection(User u, String title) {
        if (title == null || title.trim().isEmpty()) return Result.fail("collection_edit_checkentire", "请输入琴包名称");
        if (title.trim().length() > 30) return Result.fail("collection_title_toolong", "琴包名称不能超过30个字符");
        for (Collection c : collections.values()) {
            if (c.uid == u.uid && c.name.equals(title.trim())) return Result.fail("collection_name_exists", "已有同名琴包");
        }
        Collection c = new Collection();
        c.ctid = nextCtid++;
        c.uid = u.uid;
        c.name = escape(title.trim());
        c.desc = "";
        c.keyword = "";
        c.icon = "/img/collection-" + c.ctid + ".png";
        c.dateline = now();
        c.lastupdate = c.dateline;
        collections.put(c.ctid, c);
        return Result.ok("collection_create_succ", "琴包创建成功", c.ctid);
    }

    Result addToCollection(User u, Collection c, String tids) {
        if (c.uid != u.uid) return Result.fail("collection_permission_deny", "您没有权限操作这个琴包");
        List<Integer> add = new ArrayList<>();
        for (String s : (tids == null ? "" : tids).split(",")) {
            Topic t = topics.get(parseInt(s, -1));
            if (t == null) return Result.fail("collection_thread_not_exists", "主题不存在");
            if (c.tids.contains(t.tid)) return Result.fail("collection_thread_exists", "该主题已在琴包中");
            add.add(t.tid);
        }
        c.tids.addAll(add);
        c.lastupdate = now();
        for (int tid : add) {
            Topic t = topics.get(tid);
            notify(t.uid, u.uid, u.username + " 把您的主题 “" + t.subject + "” 收进了琴包 “" + c.name + "”",
                    "collection", String.valueOf(c.ctid), null);
        }
        return Result.ok("collection_add_thread_succ", "成功收藏到琴包", c.ctid);
    }

    Result removeFromCollection(User u, Collection c, String tids) {
        if (c.uid != u.uid) return Result.fail("collection_permission_deny", "您没有权限操作这个琴包");
        List<Integer> remove = new ArrayList<>();
        for (String s : (tids == null ? "" : tids).split(",")) {
            int tid = parseInt(s, -1);
            if (!c.tids.contains(tid)) return Result.fail("collection_thread_not_exists", "该主题不在琴包中");
            remove.add(tid);
        }
        c.tids.removeAll(remove);
        c.lastupdate = now();
        return Result.ok("collection_remove_thread", "已从琴包中删除", c.ctid);
    }

    Result deleteCollection(User u, Collection c) {
        if (c.uid != u.uid) return Result.fail("collection_permission_deny", "您没有权限删除这个琴包");
        collections.remove(c.ctid);
        return Result.ok("collection_delete_succ", "琴包已删除", c.ctid);
    }

    Result sendPm(User u, String touid, String message) {
        User to = users.get(parseInt(touid, -1));
        if (to == null) return Result.fail("message_can_not_send_2", "收件人不存在");
        if (to.uid == u.uid) return Result.fail("message_can_not_send_to_self", "不能给自己发送短消息");
        if (message == null || message.trim().isEmpty()) return Result.fail("message_can_not_send_1", "消息内容不能为空");
        Pm p = new Pm();
        p.pmid = nextPmid++;
        p.from = u.uid;
        p.to = to.uid;
        p.message = escape(message.trim());
        p.dateline = now();
        p.isnew = true;
        pms.add(p);
        return Result.ok("do_success", "发送成功", p.pmid);
    }

    /** Marks as read the messages the other user sent to this one. */
    void readConversation(int uid, int other) {
        for (Pm p : pms) if (p.to == uid && p.from == other) p.isnew = false;
    }

    /** The id is a notice's, or a private message's (the seed numbers those from 101, above the notices). */
    boolean markNoticeRead(int uid, String id) {
        for (Notice n : notices) {
            if (n.uid == uid && String.valueOf(n.id).equals(id)) {
                n.isnew = false;
                return true;
            }
        }
        for (Pm p : pms) {
            if (p.to == uid && String.valueOf(p.pmid).equals(id)) {
                p.isnew = false;
                return true;
            }
        }
        return false;
    }

    void markNoticesRead(int uid, Predicate<Notice> which) {
        for (Notice n : notices) if (n.uid == uid && which.test(n)) n.isnew = false;
    }

    Result rate(User u, Post p, String scoreStr, String reason) {
        int score = parseInt(scoreStr == null ? "" : scoreStr, Integer.MIN_VALUE);
        if (p.uid == u.uid) return Result.fail("thread_rate_member_invalid", "您不能给自己的帖子打赏");
        if (score < settings.rate.min || score > settings.rate.max) {
            return Result.fail("thread_rate_range_invalid", "拨片数超出范围（" + settings.rate.min + "-" + settings.rate.max + "）");
        }
        if (reason == null || reason.trim().isEmpty()) return Result.fail("thread_rate_reason_invalid", "请输入打赏理由");
        if (u.paddles < score) return Result.fail("thread_rate_credit_insufficient", "您的拨片不足，当前剩余 " + u.paddles + " 拨片");
        u.paddles -= score;
        Rate r = new Rate();
        r.uid = u.uid;
        r.score = score;
        r.reason = escape(reason.trim());
        r.dateline = now();
        p.ratelog.add(r);
        Topic t = topics.get(p.tid);
        notify(p.uid, u.uid, u.username + " 打赏了您在 “" + t.subject + "” 的帖子 " + score + " 拨片",
                t.isTab ? "tab" : "thread", String.valueOf(t.tid), null);
        return Result.ok("thread_rate_succeed", "打赏成功，感谢您的支持", p.pid);
    }

    Result tabRequest(User u, Song s, String scoreStr, String general, String typesJson) {
        int score = parseInt(scoreStr == null ? "" : scoreStr, Integer.MIN_VALUE);
        QiupuSettings q = settings.qiupu;
        if (score < q.min) return Result.fail("qiupu_credit_too_low", "酬劳不能少于 " + q.min + " 拨片");
        if (score > q.max) return Result.fail("qiupu_credit_too_high", "酬劳不能多于 " + q.max + " 拨片");
        if (u.paddles < score) return Result.fail("qiupu_credit_not_enough", "您的拨片不足，当前剩余 " + u.paddles + " 拨片");
        List<String> types = new ArrayList<>();
        try {
            String[] parsed = new Gson().fromJson(typesJson == null ? "[]" : typesJson, String[].class);
            if (parsed != null) Collections.addAll(types, parsed);
        } catch (RuntimeException e) {
            return Result.fail("qiupu_type_invalid", "求谱类型格式错误");
        }
        u.paddles -= score;
        Qiupu r = new Qiupu();
        r.doid = nextDoid++;
        r.song_id = s.song_id;
        r.uid = u.uid;
        r.credit = score;
        r.message = escape(general == null ? "" : general.trim());
        r.types = types;
        r.dateline = now();
        qiupus.add(r);
        return Result.ok("qiupu_succeed", "求谱成功，已支付 " + score + " 拨片", s.song_id);
    }

    Result videoComment(User u, List<VComment> comments, String message) {
        if (message == null || message.trim().isEmpty()) return Result.fail("comment_message_empty", "抱歉，评论内容不能为空");
        VComment c = new VComment();
        c.id = nextVCommentId++;
        c.uid = u.uid;
        c.post = escape(message.trim());
        c.dateline = now();
        comments.add(c);
        return Result.ok("comment_add_succeed", "感谢您的参与，您已经成功发表了评论！", c.id);
    }

    Attachment upload(User u, byte[] data, String filename, String contentType) {
        Attachment a = new Attachment();
        a.aid = nextAid++;
        a.uid = u.uid;
        a.data = data;
        a.filename = filename;
        a.contentType = contentType;
        attachments.put(a.aid, a);
        return a;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
