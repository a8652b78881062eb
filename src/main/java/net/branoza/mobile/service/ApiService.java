/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method describes one
 * request. GET parameters go into the query string through @QueryMap and POST fields into a form
 * body through @FieldMap. Each method returns an RxJava 1 Observable that sends its request only
 * when subscribed. Most results are parsed into BaseResponse around a per-endpoint type, while
 * download returns the raw response. Many GETs add a Cache-Control header whose max-age is in
 * seconds.
 */
package net.branoza.mobile.service;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.collection.domain.CollectionComment;
import net.branoza.mobile.collection.domain.CollectionDetail;
import net.branoza.mobile.collection.domain.CollectionListData;
import net.branoza.mobile.domain.BaseResponse;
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
import net.branoza.mobile.song.domain.AlbumContent;
import net.branoza.mobile.song.domain.SongContent;
import net.branoza.mobile.tab.domain.Artist;
import net.branoza.mobile.tab.domain.PaddlesTypesData;
import net.branoza.mobile.tab.domain.SupportResponse;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.domain.TabRequestData;
import net.branoza.mobile.video.domain.VideoAlbum;
import net.branoza.mobile.video.domain.VideoContent;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and the type inside Observable
 * decides what the body is parsed into.
 */
public interface ApiService {

    /**
     * Register sends its map as a form-encoded body, while login and the SMS call put theirs in
     * the URL query; each map entry becomes one field or parameter.
     */
    @FormUrlEncoded
    @POST("/v1/register")
    Observable<BaseResponse<SendSmsBean>> register(@FieldMap Map<String, String> params);

    @GET("/v1/login")
    Observable<BaseResponse<LoginBean>> login(@QueryMap Map<String, String> params);

    @GET("/v1/smscode")
    Observable<BaseResponse<SendSmsBean>> sendSms(@QueryMap Map<String, String> params);

    /**
     * The platform check returns ThirdCheckBean, while platform register and login both return
     * BindkBean, so callers read the same fields after either.
     */
    @GET("/v1/platform/check")
    Observable<BaseResponse<ThirdCheckBean>> platformLoginCheck(@QueryMap Map<String, String> params);

    @GET("/v1/platform/register")
    Observable<BaseResponse<BindkBean>> platformRegister(@QueryMap Map<String, String> params);

    @GET("/v1/platform/login")
    Observable<BaseResponse<BindkBean>> platformBind(@QueryMap Map<String, String> params);

    /**
     * 7200 seconds allows a cached index for two hours. Without a leading slash this path resolves
     * against the base URL's own path, while "/v1/..." paths resolve from the host root; they
     * agree only if the base URL has no path.
     */
    @Headers("Cache-Control:public,max-age=7200")
    @GET("v1/index")
    Observable<BaseResponse<IndexData>> index(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("v1/index/thread")
    Observable<BaseResponse<ForumsData>> forumList(@QueryMap Map<String, String> params);

    /**
     * 72000 seconds is 20 hours, for collection detail and list; comments below allow 360000
     * seconds.
     */
    @Headers("Cache-Control:public,max-age=72000")
    @GET("v1/collection")
    Observable<BaseResponse<CollectionDetail>> collectionDetail(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=360000")
    @GET("v1/collection/comment")
    Observable<BaseResponse<List<CollectionComment>>> collectionComment(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=72000")
    @GET("v1/collection/list")
    Observable<BaseResponse<CollectionListData>> collectionList(@QueryMap Map<String, String> params);

    /**
     * 360000 seconds is 100 hours, about four days and four hours.
     */
    @Headers("Cache-Control:public,max-age=360000")
    @GET("v1/album")
    Observable<BaseResponse<AlbumContent>> albumContent(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=360000")
    @GET("v1/valbum")
    Observable<BaseResponse<VideoAlbum>> videoAlbum(@QueryMap Map<String, String> params);

    /**
     * The only call taking no parameters; 18000 seconds is five hours.
     */
    @Headers("Cache-Control:public,max-age=18000")
    @GET("v1/video/index")
    Observable<BaseResponse<VideoIndexData>> videoIndex();

    @GET
    Observable<Response<ResponseBody>> download(@Url String fileUrl);

    /**
     * This, videoCommentReply and videoAlbumCommentReply differ only in path and all parse into
     * CommentReplyData.
     */
    @FormUrlEncoded
    @POST("/v1/comment")
    Observable<BaseResponse<CommentReplyData>> commentReply(@FieldMap Map<String, String> params);

    /**
     * 600 seconds, ten minutes, is the shortest cache window in this interface.
     */
    @Headers("Cache-Control:public,max-age=600")
    @GET("v1/thread")
    Observable<BaseResponse<ThreadDetailData>> thread(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=36000")
    @GET("v1/song")
    Observable<BaseResponse<SongContent>> songContent(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("v1/video")
    Observable<BaseResponse<VideoContent>> videoContent(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/video/comment")
    Observable<BaseResponse<CommentReplyData>> videoCommentReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/valbum/comment")
    Observable<BaseResponse<CommentReplyData>> videoAlbumCommentReply(@FieldMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("v1/post/comment")
    Observable<BaseResponse<CommentData>> postComment(@QueryMap Map<String, String> params);

    @GET("/v1/checkpost")
    Observable<BaseResponse<CheckPostData>> checkPost(@QueryMap Map<String, String> params);

    /**
     * Five methods share GET /v1/search and differ only in the declared result type, so the
     * caller's params must ask for the kind of result that matches it. Tab, thread and video
     * searches allow 72000 seconds (20 hours), artist and song searches 144000 (40 hours).
     */
    @GET("/v1/search")
    @Headers("Cache-Control:public,max-age=72000")
    Observable<BaseResponse<SearchTabData>> searchTab(@QueryMap Map<String, String> params);

    @GET("/v1/search")
    @Headers("Cache-Control:public,max-age=72000")
    Observable<BaseResponse<SearchThreadData>> searchThread(@QueryMap Map<String, String> params);

    @GET("/v1/search")
    @Headers("Cache-Control:public,max-age=72000")
    Observable<BaseResponse<SearchVideoData>> searchVideo(@QueryMap Map<String, String> params);

    @GET("/v1/search")
    @Headers("Cache-Control:public,max-age=144000")
    Observable<BaseResponse<SearchArtistData>> searchArtist(@QueryMap Map<String, String> params);

    @GET("/v1/search")
    @Headers("Cache-Control:public,max-age=144000")
    Observable<BaseResponse<SearchSongData>> searchSong(@QueryMap Map<String, String> params);

    @GET("/v1/artist")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<Artist>> artist(@QueryMap Map<String, String> params);

    /**
     * Submitting a rate returns PaddleSubmitData; the rate info GET below allows 36000 seconds
     * (ten hours), and the rate list gets no cache header.
     */
    @FormUrlEncoded
    @POST("/v1/rate")
    Observable<BaseResponse<PaddleSubmitData>> paddleSubmit(@FieldMap Map<String, String> params);

    @GET("/v1/rate/info")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<PaddlesData>> paddles(@QueryMap Map<String, String> params);

    /**
     * Reads PaddlesTypesData from /v1/qiupu/info, while tabRequest posts form fields to /v1/qiupu.
     */
    @GET("/v1/qiupu/info")
    Observable<BaseResponse<PaddlesTypesData>> tabTypesAndPaddles(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/qiupu")
    Observable<BaseResponse<TabRequestData>> tabRequest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/collection/addthread")
    Observable<BaseResponse<CollectionSubmitData>> collectionSubmit(@FieldMap Map<String, String> params);

    @GET("/v1/collection/preaddthread")
    Observable<BaseResponse<CollectionsData>> collections(@QueryMap Map<String, String> params);

    @GET("/v1/rate/list")
    Observable<BaseResponse<RateData>> rateList(@QueryMap Map<String, String> params);

    /**
     * me allows one hour of caching and the space list calls ten hours each. spaceTab, spaceVideo
     * and spaceThread reuse the search result types, so they parse into the same shapes as the
     * matching /v1/search calls.
     */
    @GET("/v1/space/index")
    @Headers("Cache-Control:public,max-age=3600")
    Observable<BaseResponse<MeBean>> me(@QueryMap Map<String, String> params);

    @GET("/v1/space/collection")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<PianoData>> pianoList(@QueryMap Map<String, String> params);

    @GET("/v1/space/tab")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<SearchTabData>> spaceTab(@QueryMap Map<String, String> params);

    @GET("/v1/space/video")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<SearchVideoData>> spaceVideo(@QueryMap Map<String, String> params);

    @GET("/v1/space/thread")
    @Headers("Cache-Control:public,max-age=36000")
    Observable<BaseResponse<SearchThreadData>> spaceThread(@QueryMap Map<String, String> params);

    @GET("/v1/pm/index")
    Observable<BaseResponse<FriendMessageData>> messageFriends(@QueryMap Map<String, String> params);

    @GET("/v1/notice/index")
    Observable<BaseResponse<NoticeMessageData>> noticeMessage(@QueryMap Map<String, String> params);

    /**
     * MarkedMessageData is the type JtsBackService's subscriber receives when a notification is
     * dismissed.
     */
    @GET("/v1/notice/read")
    Observable<BaseResponse<MarkedMessageData>> messageRead(@QueryMap Map<String, String> params);

    /**
     * GET on /v1/pm reads a conversation, while the POST on the same path below sends a message.
     */
    @GET("/v1/pm")
    Observable<BaseResponse<MessageDetailData>> messgeDetail(@QueryMap Map<String, String> params);

    @GET("/v1/support/thread")
    Observable<BaseResponse<SupportResponse>> support(@QueryMap Map<String, String> params);

    @GET("/v1/support/post")
    Observable<BaseResponse<SupportResponse>> supportComment(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/pm")
    Observable<BaseResponse<SendMessageData>> sendMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/collection/add")
    Observable<BaseResponse<CreateCollectionData>> collectionCreate(@FieldMap Map<String, String> params);

    /**
     * Deleting a collection is a GET with query params, while removing a thread from one is a form
     * POST.
     */
    @GET("/v1/collection/del")
    Observable<BaseResponse<SupportResponse>> collectionDelete(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/collection/delthread")
    Observable<BaseResponse<SupportResponse>> deleteCollectionThread(@FieldMap Map<String, String> params);

    /**
     * Replying posts to /v1/post and publishing posts to /v1/thread, where a GET above reads a
     * thread instead.
     */
    @FormUrlEncoded
    @POST("/v1/post")
    Observable<BaseResponse<ThreadReplyData>> threadReply(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/v1/thread")
    Observable<BaseResponse<ThreadPublishBean>> threadPublish(@FieldMap Map<String, String> params);

    /**
     * Tab index, tab detail, forum list and forum detail each allow 3600 seconds, one hour.
     */
    @Headers("Cache-Control:public,max-age=3600")
    @GET("v1/tab/index")
    Observable<BaseResponse<HomeTabData>> tabIndex(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("v1/tab")
    Observable<BaseResponse<TabDetailData>> tabDetail(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("/v1/forum/list")
    Observable<BaseResponse<ThreadModelData>> threadModels(@QueryMap Map<String, String> params);

    @Headers("Cache-Control:public,max-age=3600")
    @GET("/v1/forum")
    Observable<BaseResponse<ThreadModelDetailData>> threadModelDetail(@QueryMap Map<String, String> params);

    /**
     * The absolute URL replaces the base URL for this call, and the query map is still added to
     * it. The file part carries its own form name and file name.
     */
    @Multipart
    @POST("https://www.app-host.example/api/mobile/iyz_index.php")
    Observable<BaseResponse<UploadAvatorBean>> uploadAvatar(@QueryMap Map<String, String> map, @Part MultipartBody.Part file);

    /**
     * Same endpoint as uploadAvatar, plus three text parts sent under exactly the names hash,
     * Filetype and Filename.
     */
    @Multipart
    @POST("https://www.app-host.example/api/mobile/iyz_index.php")
    Observable<BaseResponse<UploadImagesBean>> uploadImgs(@QueryMap Map<String, String> map, @Part("hash") RequestBody hash, @Part("Filetype") RequestBody type, @Part("Filename") RequestBody filename, @Part MultipartBody.Part file);


}
