package com.lanmerix.atlasclient;

import com.lanmerix.atlasclient.model.ShareItem;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit endpoints. Paths start with "/", so they resolve against the host root of the base URL.
 */
public interface VFAtlasRemoteService
{
    public static final String APP_REQUEST_PATH = "/v2/viewer/app";
    public static final String EXPERIENCE_REQUEST_PATH = "/v2/viewer/experience";

    public static final String EXPERIENCE_ITEMS_REQUEST_PATH = "/v2/experiences";
    public static final String SHARED_ITEMS_REQUEST_PATH = "/v2/shares";
    public static final String NEW_CONSUMER_TOKEN = "/v3/consumers";
    public static final String NEW_CONSUMER_DEVICE_TOKEN = "/v3/consumer/{consumer_token}/consumer_devices ";

    public static final String SEND_INFO_TO_CMS = "/v3/consumers/{consumer_token}/consumer_devices/{consumer_device_token}";

    //Viewer Workflow paths
    public static final String VIEWER_SEED_REQUEST_PATH = "/v2/viewer/project";
    public static final String USER_PROJECT_LIST_REQUEST_PATH = "/v2/viewer";

    //Distribution Workflow paths
    public static final String DISTRIBUTION_SEED_REQUEST_PATH = "/v2/distribution";

    public static final String SHARE_REQUEST_PATH = "/v2/share";

    //QUERY STRINGS
    public static final String IS_LIVE_VERSION_QUERY_STRING = "live";

    /**
     * isLiveBit is sent as ?live=<int>, for example live=1.
     */
    @GET(APP_REQUEST_PATH + "/{token}")
    Call<ResponseBody> getAppSeed(@Path("token") String token, @Query(IS_LIVE_VERSION_QUERY_STRING) int isLiveBit);

    @GET(EXPERIENCE_REQUEST_PATH + "/{token}")
    Call<ResponseBody> getExperienceSeed(@Path("token") String token, @Query(IS_LIVE_VERSION_QUERY_STRING) int isLiveBit);

    @GET("/v2/experience/{token}")
    Call<ResponseBody> getExperienceSeedProf(@Path("token") String token, @Query(IS_LIVE_VERSION_QUERY_STRING) int isLiveBit);

	/**
	 * The full URL given replaces the base URL for this call.
	 */
	@GET
	Call<ResponseBody> getMetaJson(@Url String url);

    @GET(VIEWER_SEED_REQUEST_PATH + "/{token}")
    Call<ResponseBody> getUserProjectInfo(@Path("token") String token);

    @GET(USER_PROJECT_LIST_REQUEST_PATH)
    Call<ResponseBody> getUserProjects();

    @GET(DISTRIBUTION_SEED_REQUEST_PATH + "/{token}")
    Call<ResponseBody> getDistributionAppSeed(@Path("token") String token, @Query(IS_LIVE_VERSION_QUERY_STRING) int isLiveBit);

    /**
     * The map is sent as a JSON body, e.g. a key mapped to a list of tokens.
     */
    @Headers({"Content-Type: application/json"})
    @POST(EXPERIENCE_ITEMS_REQUEST_PATH)
    Call<ResponseBody> requestExperienceItemsUpdates(@Body Map items);

    @Headers({"Content-Type: application/json"})
    @POST(SHARED_ITEMS_REQUEST_PATH)
    Call<List<ShareItem>> requestShareItemsUpdates(@Body Map items);

    @GET(SHARE_REQUEST_PATH + "/{shareCode}" )
    Call<ShareItem> getShareItem(@Path("shareCode") String token);


    @Headers({"Content-Type: application/json"})
    @POST(NEW_CONSUMER_TOKEN)
    Call<ResponseBody> getNewConsumerAndDeviceToken(@Body HashMap<String, String > deviceInfo);

    @Headers({"Content-Type: application/json"})
    @POST(NEW_CONSUMER_DEVICE_TOKEN)
    Call<ResponseBody> getNewDeviceTokenForConsumer(@Path("consumer_token") String consumerToken, @Body HashMap<String, String > deviceInfo);

    /**
     * Both tokens fill the path; deviceInfo is sent as the PATCH body.
     */
    @PATCH(SEND_INFO_TO_CMS)
    Call<ResponseBody> sendDeviceInfoToCms(@Path("consumer_token") String consumerToken,@Path("consumer_device_token") String consumerDeviceToken, @Body HashMap<String,String> deviceInfo);
}
