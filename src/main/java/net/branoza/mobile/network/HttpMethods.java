/*
 * Wraps the Retrofit ApiService in one shared instance. The constructor builds an OkHttpClient
 * with persistent cookies, a host rewrite, and header and cache interceptors. Every public method
 * hands the service's Observable, usually mapped through HttpResultFunc, to toSubscribe. Callers
 * get results only through their Subscriber; nothing is returned, and the request starts as soon
 * as the method is called.
 */
package net.branoza.mobile.network;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import net.branoza.mobile.app.JtsApplication;
import net.branoza.mobile.collection.domain.CollectionComment;
import net.branoza.mobile.collection.domain.CollectionDetail;
import net.branoza.mobile.collection.domain.CollectionListData;
import net.branoza.mobile.forum.domain.CheckPostData;
import net.branoza.mobile.forum.domain.CollectionSubmitData;
import net.branoza.mobile.forum.domain.CollectionsData;
import net.branoza.mobile.forum.domain.CommentData;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.forum.domain.CreateCollectionData;
import net.branoza.mobile.forum.domain.ForumsData;
import net.branoza.mobile.forum.domain.PaddleSubmitData;
import net.branoza.mobile.forum.domain.PaddlesData;
import net.branoza.mobile.forum.domain.RateData;
import net.branoza.mobile.forum.domain.ThreadDetailData;
import net.branoza.mobile.forum.domain.ThreadModelData;
import net.branoza.mobile.forum.domain.ThreadModelDetailData;
import net.branoza.mobile.forum.domain.ThreadPublishBean;
import net.branoza.mobile.forum.domain.ThreadReplyData;
import net.branoza.mobile.forum.domain.UploadAvatorBean;
import net.branoza.mobile.forum.domain.UploadImagesBean;
import net.branoza.mobile.home.domain.FriendMessageData;
import net.branoza.mobile.home.domain.HomeTabData;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.home.domain.MessageDetailData;
import net.branoza.mobile.home.domain.NoticeMessageData;
import net.branoza.mobile.home.domain.SearchArtistData;
import net.branoza.mobile.home.domain.SearchSongData;
import net.branoza.mobile.home.domain.SearchTabData;
import net.branoza.mobile.home.domain.SearchThreadData;
import net.branoza.mobile.home.domain.SearchVideoData;
import net.branoza.mobile.home.domain.SendMessageData;
import net.branoza.mobile.home.domain.VideoIndexData;
import net.branoza.mobile.me.domain.BindkBean;
import net.branoza.mobile.me.domain.LoginBean;
import net.branoza.mobile.me.domain.MeBean;
import net.branoza.mobile.me.domain.PianoData;
import net.branoza.mobile.me.domain.SendSmsBean;
import net.branoza.mobile.me.domain.ThirdCheckBean;
import net.branoza.mobile.service.domain.MarkedMessageData;
import net.branoza.mobile.song.domain.SongContent;
import net.branoza.mobile.tab.domain.Artist;
import net.branoza.mobile.tab.domain.PaddlesTypesData;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.domain.TabRequestData;
import net.branoza.mobile.video.domain.VideoAlbum;
import net.branoza.mobile.video.domain.VideoContent;
import net.branoza.mobile.conf.AppConf;
import net.branoza.mobile.service.ApiService;
import net.branoza.mobile.util.Constants;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The one entry to the API server. Each call runs on the io scheduler and reports to its subscriber
 * on the main thread; calls with an envelope are unwrapped by HttpResultFunc (data, or an
 * ApiException).
 */
public class HttpMethods {
    /**
     * The host the upload calls in ApiService name in full; requests to it go to _ROOT_URL's host.
     */
    private static final String API_HOST = "www.app-host.example";

    /**
     * Created on the first getInstance call and then kept, so every request shares one
     * OkHttpClient, its connection pool and its cookie jar.
     */
    private static HttpMethods instance;

    /**
     * Retrofit proxy; each of its Observables is cold, so no request is sent until toSubscribe
     * subscribes.
     */
    private final ApiService api;

    private HttpMethods() {
        // Parsed once here for the host rewrite; a _ROOT_URL that is not a valid http or https URL
        // makes HttpUrl.get throw while the singleton is built.
        final HttpUrl root = HttpUrl.get(AppConf._ROOT_URL);
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults. Cookies
        // are kept in memory and in SharedPreferences, so a session set by the server survives a
        // restart. Application interceptors run in the order they are added, so HeadersInterceptor
        // sees the rewritten URL. The network interceptor runs after them, once per network
        // request, and sees the raw server response.
        OkHttpClient client = new OkHttpClient.Builder()
                // DEFAULT_TIMEOUT is in milliseconds.
                .connectTimeout(Constants.DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .cookieJar(new PersistentCookieJar(new SetCookieCache(),
                        new SharedPrefsCookiePersistor(JtsApplication.getInstance())))
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // This interceptor was added first, so it runs before the others, once per
                        // call.
                        Request request = chain.request();
                        // Exact match only: other hosts, including _ROOT_URL's own, pass through
                        // unchanged.
                        if (request.url().host().equals(API_HOST)) {
                            // Scheme, host and port come from _ROOT_URL while path, query and body
                            // stay, so a request to API_HOST at /upload?id=1 goes to /upload?id=1
                            // on the root host.
                            request = request.newBuilder().url(request.url().newBuilder()
                                    .scheme(root.scheme()).host(root.host()).port(root.port()).build()).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new HeadersInterceptor())
                .addNetworkInterceptor(new RewriteCacheControlIntercertor())
                // No okhttp Cache: the interceptor copies each request's max-age onto the response, so a cache would serve stale pages after a post.
                .build();
        // Relative paths in ApiService resolve against _ROOT_URL, and Retrofit rejects a base URL
        // whose path does not end in a slash. Gson parses JSON bodies into the declared types, and
        // the RxJava adapter turns each call into an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConf._ROOT_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // create only builds the proxy; each ApiService method's annotations are checked when that
        // method is first called.
        api = retrofit.create(ApiService.class);
    }

    /**
     * synchronized ensures only one instance is created even when several threads ask at once;
     * every later call still takes the lock.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    /**
     * RxJavaCallAdapterFactory.create() runs the HTTP call on the subscribing thread, so
     * subscribeOn(io) keeps it off the caller's thread. The map added by each caller sits upstream
     * and also runs on io, and an exception it throws reaches onError on the main thread.
     * unsubscribeOn(io) keeps cancelling the call off the main thread, and observeOn delivers
     * every callback on the main thread, where subscribers may touch views.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void register(Map<String, String> params, Subscriber<SendSmsBean> subscriber) {
        // register is typed with SendSmsBean, the same reply type as sendSms.
        toSubscribe(api.register(params).map(new HttpResultFunc<SendSmsBean>()), subscriber);
    }

    public void login(Map<String, String> params, Subscriber<LoginBean> subscriber) {
        // LoginBean is the unwrapped data; any cookie the server sets on this call goes into the
        // shared jar.
        toSubscribe(api.login(params).map(new HttpResultFunc<LoginBean>()), subscriber);
    }

    public void sendSms(Map<String, String> params, Subscriber<SendSmsBean> subscriber) {
        toSubscribe(api.sendSms(params).map(new HttpResultFunc<SendSmsBean>()), subscriber);
    }

    public void platformLoginCheck(Map<String, String> params, Subscriber<ThirdCheckBean> subscriber) {
        // CallBackWebActivity calls this with openid, token and platform added on top of
        // Net.getCommonMap(); the hasbind field of the reply chooses its next step.
        toSubscribe(api.platformLoginCheck(params).map(new HttpResultFunc<ThirdCheckBean>()), subscriber);
    }

    public void platformRegister(Map<String, String> params, Subscriber<BindkBean> subscriber) {
        // platformRegister and platformBind share BindkBean, so one handler can read either reply.
        toSubscribe(api.platformRegister(params).map(new HttpResultFunc<BindkBean>()), subscriber);
    }

    public void platformBind(Map<String, String> params, Subscriber<BindkBean> subscriber) {
        toSubscribe(api.platformBind(params).map(new HttpResultFunc<BindkBean>()), subscriber);
    }

    /**
     * Params are passed to ApiService as given; this class adds nothing to them.
     */
    public void index(Map<String, String> params, Subscriber<IndexData> subscriber) {
        toSubscribe(api.index(params).map(new HttpResultFunc<IndexData>()), subscriber);
    }

    public void forumList(Map<String, String> params, Subscriber<ForumsData> subscriber) {
        toSubscribe(api.forumList(params).map(new HttpResultFunc<ForumsData>()), subscriber);
    }

    /**
     * collectionDetail, collectionComment and collectionList are separate requests; a screen that
     * needs several subscribes to each, and their replies may arrive in any order.
     */
    public void collectionDetail(Map<String, String> params, Subscriber<CollectionDetail> subscriber) {
        toSubscribe(api.collectionDetail(params).map(new HttpResultFunc<CollectionDetail>()), subscriber);
    }

    public void collectionComment(Map<String, String> params, Subscriber<List<CollectionComment>> subscriber) {
        // The envelope's data here is a bare list, so HttpResultFunc is typed with
        // List<CollectionComment>.
        toSubscribe(api.collectionComment(params).map(new HttpResultFunc<List<CollectionComment>>()), subscriber);
    }

    public void collectionList(Map<String, String> params, Subscriber<CollectionListData> subscriber) {
        toSubscribe(api.collectionList(params).map(new HttpResultFunc<CollectionListData>()), subscriber);
    }

    public void videoAlbum(Map<String, String> params, Subscriber<VideoAlbum> subscriber) {
        toSubscribe(api.videoAlbum(params).map(new HttpResultFunc<VideoAlbum>()), subscriber);
    }

    /**
     * This is the only envelope call without a parameter map, so no caller parameters are sent;
     * only what ApiService and the interceptors add goes with it.
     */
    public void videoIndex(Subscriber<VideoIndexData> subscriber) {
        toSubscribe(api.videoIndex().map(new HttpResultFunc<VideoIndexData>()), subscriber);
    }

    /**
     * The whole response, body buffered, with no envelope: the subscriber writes the file.
     */
    public void download(String fileUrl, Subscriber<Response<ResponseBody>> subscriber) {
        // Not mapped: a failed HTTP status still arrives in onNext as a Response, so the
        // subscriber checks isSuccessful itself; only transport failures reach onError.
        toSubscribe(api.download(fileUrl), subscriber);
    }

    public void commentReply(Map<String, String> params, Subscriber<CommentReplyData> subscriber) {
        toSubscribe(api.commentReply(params).map(new HttpResultFunc<CommentReplyData>()), subscriber);
    }

    /**
     * Nothing here keeps or cancels the subscription; only the Subscriber passed in can be
     * unsubscribed to drop a reply that is no longer wanted.
     */
    public void thread(Map<String, String> params, Subscriber<ThreadDetailData> subscriber) {
        toSubscribe(api.thread(params).map(new HttpResultFunc<ThreadDetailData>()), subscriber);
    }

    public void songContent(Map<String, String> params, Subscriber<SongContent> subscriber) {
        toSubscribe(api.songContent(params).map(new HttpResultFunc<SongContent>()), subscriber);
    }

    public void videoContent(Map<String, String> params, Subscriber<VideoContent> subscriber) {
        toSubscribe(api.videoContent(params).map(new HttpResultFunc<VideoContent>()), subscriber);
    }

    /**
     * vidoeCommentReply and vidoeAlbumCommentReply reply with CommentReplyData like commentReply,
     * so their results can be handled alike.
     */
    public void vidoeCommentReply(Map<String, String> params, Subscriber<CommentReplyData> subscriber) {
        toSubscribe(api.videoCommentReply(params).map(new HttpResultFunc<CommentReplyData>()), subscriber);
    }

    public void vidoeAlbumCommentReply(Map<String, String> params, Subscriber<CommentReplyData> subscriber) {
        toSubscribe(api.videoAlbumCommentReply(params).map(new HttpResultFunc<CommentReplyData>()), subscriber);
    }

    public void postComment(Map<String, String> params, Subscriber<CommentData> subscriber) {
        toSubscribe(api.postComment(params).map(new HttpResultFunc<CommentData>()), subscriber);
    }

    public void checkPost(Map<String, String> params, Subscriber<CheckPostData> subscriber) {
        toSubscribe(api.checkPost(params).map(new HttpResultFunc<CheckPostData>()), subscriber);
    }

    /**
     * Each search kind has its own reply type, and the space calls below reuse these same types.
     */
    public void searchTab(Map<String, String> params, Subscriber<SearchTabData> subscriber) {
        toSubscribe(api.searchTab(params).map(new HttpResultFunc<SearchTabData>()), subscriber);
    }

    public void searchThread(Map<String, String> params, Subscriber<SearchThreadData> subscriber) {
        toSubscribe(api.searchThread(params).map(new HttpResultFunc<SearchThreadData>()), subscriber);
    }

    public void searchVideo(Map<String, String> params, Subscriber<SearchVideoData> subscriber) {
        toSubscribe(api.searchVideo(params).map(new HttpResultFunc<SearchVideoData>()), subscriber);
    }

    public void searchArtist(Map<String, String> params, Subscriber<SearchArtistData> subscriber) {
        toSubscribe(api.searchArtist(params).map(new HttpResultFunc<SearchArtistData>()), subscriber);
    }

    public void searchSong(Map<String, String> params, Subscriber<SearchSongData> subscriber) {
        toSubscribe(api.searchSong(params).map(new HttpResultFunc<SearchSongData>()), subscriber);
    }

    public void artist(Map<String, String> params, Subscriber<Artist> subscriber) {
        toSubscribe(api.artist(params).map(new HttpResultFunc<Artist>()), subscriber);
    }

    public void paddleSubmit(Map<String, String> params, Subscriber<PaddleSubmitData> subscriber) {
        toSubscribe(api.paddleSubmit(params).map(new HttpResultFunc<PaddleSubmitData>()), subscriber);
    }

    public void paddles(Map<String, String> params, Subscriber<PaddlesData> subscriber) {
        toSubscribe(api.paddles(params).map(new HttpResultFunc<PaddlesData>()), subscriber);
    }

    public void tabTypesAndPaddles(Map<String, String> params, Subscriber<PaddlesTypesData> subscriber) {
        toSubscribe(api.tabTypesAndPaddles(params).map(new HttpResultFunc<PaddlesTypesData>()), subscriber);
    }

    public void tabRequest(Map<String, String> params, Subscriber<TabRequestData> subscriber) {
        toSubscribe(api.tabRequest(params).map(new HttpResultFunc<TabRequestData>()), subscriber);
    }

    public void collectionSubmit(Map<String, String> params, Subscriber<CollectionSubmitData> subscriber) {
        toSubscribe(api.collectionSubmit(params).map(new HttpResultFunc<CollectionSubmitData>()), subscriber);
    }

    public void collections(Map<String, String> params, Subscriber<CollectionsData> subscriber) {
        toSubscribe(api.collections(params).map(new HttpResultFunc<CollectionsData>()), subscriber);
    }

    public void rateList(Map<String, String> params, Subscriber<RateData> subscriber) {
        toSubscribe(api.rateList(params).map(new HttpResultFunc<RateData>()), subscriber);
    }

    /**
     * Like every call here, the MeBean result goes only to the subscriber; this class caches
     * nothing.
     */
    public void me(Map<String, String> params, Subscriber<MeBean> subscriber) {
        toSubscribe(api.me(params).map(new HttpResultFunc<MeBean>()), subscriber);
    }

    public void pianoList(Map<String, String> params, Subscriber<PianoData> subscriber) {
        toSubscribe(api.pianoList(params).map(new HttpResultFunc<PianoData>()), subscriber);
    }

    /**
     * spaceTab, spaceVideo and spaceThread return SearchTabData, SearchVideoData and
     * SearchThreadData, so code written for search results can take their data.
     */
    public void spaceTab(Map<String, String> params, Subscriber<SearchTabData> subscriber) {
        toSubscribe(api.spaceTab(params).map(new HttpResultFunc<SearchTabData>()), subscriber);
    }

    public void spaceVideo(Map<String, String> params, Subscriber<SearchVideoData> subscriber) {
        toSubscribe(api.spaceVideo(params).map(new HttpResultFunc<SearchVideoData>()), subscriber);
    }

    public void spaceThread(Map<String, String> params, Subscriber<SearchThreadData> subscriber) {
        toSubscribe(api.spaceThread(params).map(new HttpResultFunc<SearchThreadData>()), subscriber);
    }

    public void messageFriends(Map<String, String> params, Subscriber<FriendMessageData> subscriber) {
        toSubscribe(api.messageFriends(params).map(new HttpResultFunc<FriendMessageData>()), subscriber);
    }

    public void noticeMessage(Map<String, String> params, Subscriber<NoticeMessageData> subscriber) {
        toSubscribe(api.noticeMessage(params).map(new HttpResultFunc<NoticeMessageData>()), subscriber);
    }

    public void messageRead(Map<String, String> params, Subscriber<MarkedMessageData> subscriber) {
        toSubscribe(api.messageRead(params).map(new HttpResultFunc<MarkedMessageData>()), subscriber);
    }

    public void messgeDetail(Map<String, String> params, Subscriber<MessageDetailData> subscriber) {
        toSubscribe(api.messgeDetail(params).map(new HttpResultFunc<MessageDetailData>()), subscriber);
    }

    /**
     * support, supportComment, collectionDelete and deleteCollectionThread all unwrap to
     * SupportResponse, a reply type shared by these four calls.
     */
    public void support(Map<String, String> params, Subscriber<SupportResponse> subscriber) {
        toSubscribe(api.support(params).map(new HttpResultFunc<SupportResponse>()), subscriber);
    }

    public void supportComment(Map<String, String> params, Subscriber<SupportResponse> subscriber) {
        toSubscribe(api.supportComment(params).map(new HttpResultFunc<SupportResponse>()), subscriber);
    }

    public void sendMessage(Map<String, String> params, Subscriber<SendMessageData> subscriber) {
        toSubscribe(api.sendMessage(params).map(new HttpResultFunc<SendMessageData>()), subscriber);
    }

    public void collectionCreate(Map<String, String> params, Subscriber<CreateCollectionData> subscriber) {
        toSubscribe(api.collectionCreate(params).map(new HttpResultFunc<CreateCollectionData>()), subscriber);
    }

    public void collectionDelete(Map<String, String> params, Subscriber<SupportResponse> subscriber) {
        toSubscribe(api.collectionDelete(params).map(new HttpResultFunc<SupportResponse>()), subscriber);
    }

    public void deleteCollectionThread(Map<String, String> params, Subscriber<SupportResponse> subscriber) {
        toSubscribe(api.deleteCollectionThread(params).map(new HttpResultFunc<SupportResponse>()), subscriber);
    }

    /**
     * threadReply and threadPublish are posts; with no okhttp Cache configured, a later read such
     * as thread fetches from the server again.
     */
    public void threadReply(Map<String, String> params, Subscriber<ThreadReplyData> subscriber) {
        toSubscribe(api.threadReply(params).map(new HttpResultFunc<ThreadReplyData>()), subscriber);
    }

    public void threadPublish(Map<String, String> params, Subscriber<ThreadPublishBean> subscriber) {
        toSubscribe(api.threadPublish(params).map(new HttpResultFunc<ThreadPublishBean>()), subscriber);
    }

    public void tabIndex(Map<String, String> params, Subscriber<HomeTabData> subscriber) {
        toSubscribe(api.tabIndex(params).map(new HttpResultFunc<HomeTabData>()), subscriber);
    }

    public void tabDetail(Map<String, String> params, Subscriber<TabDetailData> subscriber) {
        toSubscribe(api.tabDetail(params).map(new HttpResultFunc<TabDetailData>()), subscriber);
    }

    public void threadModels(Map<String, String> params, Subscriber<ThreadModelData> subscriber) {
        toSubscribe(api.threadModels(params).map(new HttpResultFunc<ThreadModelData>()), subscriber);
    }

    public void threadModelDetail(Map<String, String> params, Subscriber<ThreadModelDetailData> subscriber) {
        toSubscribe(api.threadModelDetail(params).map(new HttpResultFunc<ThreadModelDetailData>()), subscriber);
    }

    /**
     * Multipart upload: params go along with the file part. If ApiService gives this call a full
     * URL on API_HOST, the constructor's interceptor sends it to the root host.
     */
    public void uploadAvatar(Map<String, String> params, MultipartBody.Part file, Subscriber<UploadAvatorBean> subscriber) {
        toSubscribe(api.uploadAvatar(params, file).map(new HttpResultFunc<UploadAvatorBean>()), subscriber);
    }

    /**
     * hash, type and name travel as separate RequestBody parts next to the file part; the caller
     * builds all of them, including their media types.
     */
    public void uploadImgs(Map<String, String> params, RequestBody hash, RequestBody type, RequestBody name,
                           MultipartBody.Part file, Subscriber<UploadImagesBean> subscriber) {
        toSubscribe(api.uploadImgs(params, hash, type, name, file).map(new HttpResultFunc<UploadImagesBean>()), subscriber);
    }
}
