/*
 * Exposes the shop service's HTTP endpoints as asynchronous calls that report through a Volley
 * success listener and error listener instead of returning a value. Each method collects its
 * arguments into name/value query pairs with ApiClient.parameterToPairs, fixes a path and an HTTP
 * verb, and passes everything to invokeApi on the ApiClient held in the apiClient field. When a
 * response string arrives, a small anonymous listener decodes it, either through
 * ApiClient.deserialize or through Gson, and hands the model to the caller's listener. Decode
 * failures, Volley errors and an ApiException thrown by invokeApi all reach the caller's error
 * listener as a VolleyError. Every request goes to baseUrl, which setBaseUrl can change, except
 * postUpgradeInfo, which posts a raw string to UPGRADE_URL and passes back the raw reply.
 */
package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.BaseUrlImpl;
import io.swagger.client.JsonUtil;
import io.swagger.client.Pair;
import io.swagger.client.model.DetailShop;
import io.swagger.client.model.FullBuyRecords;
import io.swagger.client.model.MIButtonConfigResponse;
import io.swagger.client.model.MICounponResponse;
import io.swagger.client.model.MIOrderAddressBody;
import io.swagger.client.model.MIOrderAddressResponce;
import io.swagger.client.model.MISunOrderDetailResponce;
import io.swagger.client.model.MiMonthSignResponce;
import io.swagger.client.model.MiSignTodayResponce;
import io.swagger.client.model.MiSliceResponce;
import io.swagger.client.model.MiSunOrderListResponce;
import io.swagger.client.model.MiSunOrderResponce;
import io.swagger.client.model.Model2001;
import io.swagger.client.model.Model20011;
import io.swagger.client.model.Model20012;
import io.swagger.client.model.Model20013;
import io.swagger.client.model.Model20014;
import io.swagger.client.model.Model2002;
import io.swagger.client.model.Model20023;
import io.swagger.client.model.Model2003;
import io.swagger.client.model.Model2006;
import io.swagger.client.model.Model2007;
import io.swagger.client.model.OrderInfo;
import io.swagger.client.model.ShopBuyCode;
import io.swagger.client.model.ShopInvolvedList;
import io.swagger.client.model.ShopMaxBuyNum;
import io.swagger.client.model.UserToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Each request method reads three per-instance fields at the moment it is called: the baseUrl
 * prefix, the ApiClient that sends the request and the gson used by some of the decoders. The two
 * public static strings are shared by all instances and are not final, so an assignment anywhere
 * changes them for every caller at once. No method here synchronises on anything; apart from these
 * fields, each call works only on the lists, maps and listeners it creates itself, so two calls in
 * flight share nothing else in this class.
 */
public class DefaultApi {
  /**
   * Target of postUpgradeInfo, which uses it in place of baseUrl. Because it is a mutable static,
   * changing it redirects the upgrade post of every DefaultApi instance, including instances
   * created before the change, and setBaseUrl does not touch it.
   */
  public static String UPGRADE_URL = "https://upgrade.example/v2/upgrade";
  /**
   * The AES key (16 bytes) of the upgrade check: UpgradeManager encrypts its request and decrypts
   * the reply with it, and the upgrade service answers with the same key.
   */
  public static String UPGRADE_KEY = "UPGRADE_KEY_0016";
  /**
   * Prefix for every request except the upgrade post. Each method reads the field when it is
   * called and passes it to invokeApi separately from its relative path, so a call made after
   * setBaseUrl uses the new prefix, while a request already handed to invokeApi keeps the value it
   * was given.
   */
  String baseUrl = "https://shop.example/api/shop_api";
  /**
   * Taken from ApiClient.getInstance() once, when this object is constructed, and then used for
   * every request of this instance. The field is package-private and not final, so other code in
   * the same package could replace it.
   */
  ApiClient apiClient = ApiClient.getInstance();
   /**
    * Read by the decoders of only six methods: getMonthSignInfo, addSignRecord, getIndexSlice,
    * addShopShare, getShopShareDetail and getShopShareList. Eight other Gson-based methods build a
    * new default Gson for each response instead, and the remaining fourteen decode through
    * ApiClient.deserialize, so a change to the settings of this Gson affects only those six
    * replies.
    */
   private Gson gson;

  /**
   * The gson field has no initializer, so on a new instance it is still null when this check runs
   * and is set from JsonUtil.getGson(). Each DefaultApi thus keeps whatever object that call
   * returns, and the decoders that use the field depend on this constructor having run.
   */
  public DefaultApi() {
    if (null == gson) {
    gson = JsonUtil.getGson();    
    }
  }
  
  /**
   * Changes the request prefix in two places: this instance's field, which every request method
   * here reads, and the static holder in BaseUrlImpl. Other DefaultApi instances keep their own
   * baseUrl field until they are updated as well, and UPGRADE_URL stays as it was, so upgrade
   * posts keep their separate target.
   */
  public void setBaseUrl(String baseUrl) {
	  this.baseUrl = baseUrl;
	  BaseUrlImpl.setBaseUrl(baseUrl);
  }
  
  /**
   * Get Address List
   */ 
  public void getAddressList(String uid, String token, final Response.Listener<Model2001> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'uid' is set
    if (uid == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'uid' when calling addressListGet", new ApiException(400, "Missing the required parameter 'uid' when calling addressListGet"));
    }
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling addressListGet", new ApiException(400, "Missing the required parameter 'token' when calling addressListGet"));
    }
    
    // create path and map variables
    String path = "/address/lists".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    // headerParams and formParams stay empty in this method and in every other method of the
    // class; all arguments travel as query pairs, and the two maps are passed along only because
    // invokeApi takes them.
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // parameterToPairs is called with an empty collection format, and its results are appended in
    // call order, so the order of these lines fixes the order of the pairs in the request. For uid
    // "7" and token "abc", the list ends up holding (uid, 7) and then (token, abc).
    queryParams.addAll(ApiClient.parameterToPairs("", "uid", uid));
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    
    final String[] contentTypes = {
      "application/json"
    };
    // With a one-element array the ternary always takes contentTypes[0], so contentType is
    // "application/json"; the fallback string would matter only if the array were emptied.
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    // "application/json" does not start with "multipart/form-data", so with the content type above
    // this block is skipped and httpEntity reaches invokeApi as null. If the content type were
    // changed to a multipart one, the builder here would produce a multipart entity with no parts
    // added.
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    // No auth scheme names are passed, so invokeApi is given nothing to apply beyond the query
    // pairs; the token is sent as an ordinary query pair like any other argument.
    String[] authNames = new String[] {  };
    try {
      // The first callback receives the response body as a String and turns it into a Model2001;
      // the second receives Volley's error. The caller's listener and errorListener are reached
      // only through these two objects and through the catch at the end of the method.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          // handleResponse is an extra method on the anonymous listener, reachable only through
          // onResponse, which keeps the decoding step apart from the Volley callback signature.
          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // deserialize is called with an empty container name, which asks for a single
                  // object rather than the "array" form used by getShopDetailList, and its result
                  // is cast to Model2001. Only ApiException is caught, so a ClassCastException, or
                  // an exception thrown inside the caller's listener, is not turned into an error
                  // callback here.
                  listener.onResponse((Model2001) ApiClient.deserialize(response, "", Model2001.class));                     
              }
              catch (ApiException e) {
                  // On a decode failure the caller hears only through errorListener, with a new
                  // VolleyError whose cause is the ApiException; listener is not called in that
                  // case, so a caller gets exactly one of the two callbacks for a reply that
                  // cannot be decoded.
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              // Volley's own error is forwarded as it is, not wrapped, so the caller receives the
              // same VolleyError object that the request produced.
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        // An ApiException thrown by invokeApi itself is caught here and handed to errorListener
        // directly from this method, while it is still running on the caller's thread, before any
        // network callback could fire.
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * update address
   */ 
  public void updateAddress(String token, String id, String receiverName, String receiverPhone, String province, String city, String district, String detail, String isDefault, String isdel, final Response.Listener<Model2002> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'token' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'id' is set
    if (id == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'id' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'id' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'receiverName' is set
    if (receiverName == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'receiverName' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'receiverName' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'receiverPhone' is set
    if (receiverPhone == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'receiverPhone' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'receiverPhone' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'province' is set
    if (province == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'province' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'province' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'city' is set
    if (city == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'city' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'city' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'district' is set
    if (district == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'district' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'district' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'detail' is set
    if (detail == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'detail' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'detail' when calling addressUpdatePost"));
    }
    
    // verify the required parameter 'isDefault' is set
    if (isDefault == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'isDefault' when calling addressUpdatePost", new ApiException(400, "Missing the required parameter 'isDefault' when calling addressUpdatePost"));
    }
    
    // create path and map variables
    String path = "/address/updates".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // All ten fields go out as query pairs in the order written, token first and isdel last, so
    // with isdel "1" the final pair is (isdel, 1). isdel has no null check above, unlike the other
    // nine fields.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    queryParams.addAll(ApiClient.parameterToPairs("", "id", id));
    queryParams.addAll(ApiClient.parameterToPairs("", "receiverName", receiverName));
    queryParams.addAll(ApiClient.parameterToPairs("", "receiverPhone", receiverPhone));
    queryParams.addAll(ApiClient.parameterToPairs("", "province", province));
    queryParams.addAll(ApiClient.parameterToPairs("", "city", city));
    queryParams.addAll(ApiClient.parameterToPairs("", "district", district));
    queryParams.addAll(ApiClient.parameterToPairs("", "detail", detail));
    queryParams.addAll(ApiClient.parameterToPairs("", "isDefault", isDefault));
    queryParams.addAll(ApiClient.parameterToPairs("", "isdel", isdel));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // Although this request changes stored address data, it is sent as a GET with a null body,
      // so every field, including receiverPhone and detail, travels as a query parameter rather
      // than in a request body.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // Decoded into Model2002 through the same single-object deserialize call as the
                  // address list; a reply that does not fit that model ends at errorListener.
                  listener.onResponse((Model2002) ApiClient.deserialize(response, "", Model2002.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Buying Record List
   */ 
  public void getBuyingRecordList(String status, String uid, String shopId, String isWinner, String page, String pageSize, final Response.Listener<Model2003> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'status' is set
    if (status == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'status' when calling buyingRecordListGet", new ApiException(400, "Missing the required parameter 'status' when calling buyingRecordListGet"));
    }
    
    // create path and map variables
    String path = "/goods/getMyIssue".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // The pairs are added in the order uid, shopId, isWinner, page, pageSize, status, which is not
    // the parameter order; status is added last even though it is the only argument checked above.
    // The other five are passed to parameterToPairs without any check.
    queryParams.addAll(ApiClient.parameterToPairs("", "uid", uid));
    queryParams.addAll(ApiClient.parameterToPairs("", "shopId", shopId));
    queryParams.addAll(ApiClient.parameterToPairs("", "isWinner", isWinner));
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "pageSize", pageSize));
    queryParams.addAll(ApiClient.parameterToPairs("", "status", status));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // Sent as a GET to the goods path for the user's issues; the reply is decoded below into a
      // Model2003 by ApiClient.deserialize, and only an ApiException from that step is turned into
      // an error callback.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  listener.onResponse((Model2003) ApiClient.deserialize(response, "", Model2003.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Get Goods Detail
   */ 
  public void getGoodsDetail(String shopId, String uid, String token, String sid, final Response.Listener<Model2006> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'shopId' is set
    if (shopId == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'shopId' when calling goodsDetailGet", new ApiException(400, "Missing the required parameter 'shopId' when calling goodsDetailGet"));
    }
    
    // verify the required parameter 'uid' is set
    if (uid == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'uid' when calling goodsDetailGet", new ApiException(400, "Missing the required parameter 'uid' when calling goodsDetailGet"));
    }
    
    // create path and map variables
    String path = "/goods/detail".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // The query carries shopId, token, sid and uid in that order, so uid comes last although it is
    // the second argument. token and sid have no check above, while shopId and uid do.
    queryParams.addAll(ApiClient.parameterToPairs("", "shopId", shopId));
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    queryParams.addAll(ApiClient.parameterToPairs("", "sid", sid));
    queryParams.addAll(ApiClient.parameterToPairs("", "uid", uid));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // Decoded as a single Model2006 through deserialize, in the same way as the
                  // address list, with the same limits on which exceptions are caught.
                  listener.onResponse((Model2006) ApiClient.deserialize(response, "", Model2006.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Get Goods List
   */ 
  public void getGoodsList(String isHot, String status, String page, String pageSize, String category, String sortfield, final Response.Listener<Model2007> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'isHot' is set
    if (isHot == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'isHot' when calling goodsListGet", new ApiException(400, "Missing the required parameter 'isHot' when calling goodsListGet"));
    }
    
    // verify the required parameter 'status' is set
    if (status == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'status' when calling goodsListGet", new ApiException(400, "Missing the required parameter 'status' when calling goodsListGet"));
    }
    
    // create path and map variables
    String path = "/goods/goodsList".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // Paging comes first in the query, then category, then the two checked values isHot and
    // status, and sortfield last. For page "1", pageSize "20" and isHot "1" the first three pairs
    // are (page, 1), (pageSize, 20) and (category, …), with the checked flags after them.
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "pageSize", pageSize));
    queryParams.addAll(ApiClient.parameterToPairs("", "category", category));
    queryParams.addAll(ApiClient.parameterToPairs("", "isHot", isHot));
    queryParams.addAll(ApiClient.parameterToPairs("", "status", status));
    queryParams.addAll(ApiClient.parameterToPairs("", "sortfield", sortfield));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // A plain GET whose reply is decoded into Model2007 by ApiClient.deserialize; as in the
      // other deserialize-based methods, exceptions other than ApiException are not caught in the
      // callback.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  listener.onResponse((Model2007) ApiClient.deserialize(response, "", Model2007.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Home checkin
   * 获取月签到信息
   */ 
  public void getMonthSignInfo(String token, String session, final Response.Listener<MiMonthSignResponce> listener, final Response.ErrorListener errorListener) {
    // httpEntity is declared here at the top of the method rather than next to the content-type
    // check, but it is still the same null entity that reaches invokeApi unless the multipart
    // branch below runs.
    HttpEntity httpEntity = null;
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling homeCheckinPost", new ApiException(400, "Missing the required parameter 'token' when calling homeCheckinPost"));
    }
    
    // verify the required parameter 'session' is set
    if (session == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling homeCheckinPost", new ApiException(400, "Missing the required parameter 'token' when calling homeCheckinPost"));
    }
    
    // create path and map variables
    String path = "/sign/signRecord".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();

    // The query holds exactly two pairs, token and then session, and the same two pairs are used
    // by addSignRecord; only the path and the response model differ between the two methods.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    queryParams.addAll(ApiClient.parameterToPairs("", "session", session));

    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
            // process the deserialized object
            try {
            	// The whole raw reply is logged through Logger.e, at error level, on every
            	// successful response, before any decoding is attempted, so each month's sign-in
            	// data also appears in the log.
            	Logger.e("获取月签到信息-------》" + response);
            	// Decoding uses the shared gson field instead of ApiClient.deserialize, and the
            	// catch below takes any Exception. An exception thrown by the caller's listener
            	// inside this try is therefore also reported to errorListener, after listener has
            	// already been called, so in that case the caller receives both callbacks.
            	MiMonthSignResponce responce = gson.fromJson(response, MiMonthSignResponce.class);           	
                listener.onResponse(responce);
            } catch (Exception e) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * add home checkin
   * 签到
   */ 
  public void addSignRecord(String token, String session, final Response.Listener<MiSignTodayResponce> listener, final Response.ErrorListener errorListener) {
    HttpEntity httpEntity = null;
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling homeCheckinPost", new ApiException(400, "Missing the required parameter 'token' when calling homeCheckinPost"));
    }
    
    // verify the required parameter 'session' is set
    if (session == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling homeCheckinPost", new ApiException(400, "Missing the required parameter 'token' when calling homeCheckinPost"));
    }
    
    // create path and map variables
    String path = "/sign/signAddRecord".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();

    // Same token and session pairs as getMonthSignInfo; the path for adding a record is the only
    // change in the request itself.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    queryParams.addAll(ApiClient.parameterToPairs("", "session", session));

    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // Although this call records a sign-in, it is sent as a GET with a null body, exactly like
      // the read-only month query above.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
            // process the deserialized object
            try {
            	// Logs the raw reply at error level and then decodes MiSignTodayResponce with the
            	// shared gson; the broad catch behaves as in getMonthSignInfo, so an exception
            	// thrown in listener also reaches errorListener.
            	Logger.e("签到-------》" + response);
            	MiSignTodayResponce responce = gson.fromJson(response, MiSignTodayResponce.class);           	
                listener.onResponse(responce);
            } catch (Exception e) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  
  /**
   * Get Slice List
   */ 
  public void getIndexSlice(String position, final Response.Listener<MiSliceResponce> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'position' is set
    if (position == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'position' when calling indexSliceGet", new ApiException(400, "Missing the required parameter 'position' when calling indexSliceGet"));
    }
    
    // create path and map variables
    String path = "/index/slice".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // position is the only query pair, so the slice list is chosen by that one value alone; no
    // user or session value is sent with this request.
    queryParams.addAll(ApiClient.parameterToPairs("", "position", position));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
             try{
            	 // The raw reply is logged at debug level here, unlike the sign-in methods, which
            	 // log at error level, before decoding with the shared gson.
            	 Logger.d("获取轮播图的返回值---------------->"+response);
            	 MiSliceResponce sliceResponce = gson.fromJson(response, MiSliceResponce.class);
            	 listener.onResponse(sliceResponce);
             }catch(Exception e){
            	 // The stack trace is printed to standard error first; the error listener still
            	 // receives a VolleyError whose cause is the same exception.
            	 e.printStackTrace();
                 errorListener.onErrorResponse(new VolleyError(e));
             }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }
  

  /**
   * Message List
   */ 
  public void getMessageList(String page, String token, final Response.Listener<Model20011> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'page' is set
    if (page == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'page' when calling messageListGet", new ApiException(400, "Missing the required parameter 'page' when calling messageListGet"));
    }
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling messageListGet", new ApiException(400, "Missing the required parameter 'token' when calling messageListGet"));
    }
    
    // create path and map variables
    String path = "/message/plist".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // Two pairs, page and then token, in the order of the parameters; both are checked for null
    // above.
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // The reply is decoded into Model20011 through deserialize and goes to listener;
                  // only an ApiException from decoding is turned into an error callback.
                  listener.onResponse((Model20011) ApiClient.deserialize(response, "", Model20011.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Notification List
   */ 
  public void getNotificationList(String token, final Response.Listener<Model20012> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling notificationListGet", new ApiException(400, "Missing the required parameter 'token' when calling notificationListGet"));
    }
    
    // create path and map variables
    String path = "/notification/getList".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // token is the only query pair, so the notification list depends on nothing else the caller
    // supplies.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // Decoded into Model20012 through the same single-object deserialize call used
                  // by the other list methods of this shape.
                  listener.onResponse((Model20012) ApiClient.deserialize(response, "", Model20012.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * get profile
   */ 
  public void getProfile(String uid, final Response.Listener<Model20013> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'uid' is set
    if (uid == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'uid' when calling profileGet", new ApiException(400, "Missing the required parameter 'uid' when calling profileGet"));
    }
    
    // create path and map variables
    String path = "/profile".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // Looks a profile up by uid alone; unlike getMyProfile, no token goes with this request, so
    // any uid the caller supplies is sent as given.
    queryParams.addAll(ApiClient.parameterToPairs("", "uid", uid));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // The reply is read as a Model20013, a different model from the Model20014 that
                  // getMyProfile and updateProfile decode.
                  listener.onResponse((Model20013) ApiClient.deserialize(response, "", Model20013.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  
  /**
   * get myprofile
   */ 
  public void getMyProfile(String token, final Response.Listener<Model20014> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling profileMyGet", new ApiException(400, "Missing the required parameter 'token' when calling profileMyGet"));
    }
    
    // create path and map variables
    String path = "/profile/my".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // token is the only pair here; the reply type, Model20014, is the same one updateProfile
    // decodes from its reply.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // Decoded through deserialize into Model20014; a reply that cannot be decoded
                  // reaches errorListener wrapped in a new VolleyError.
                  listener.onResponse((Model20014) ApiClient.deserialize(response, "", Model20014.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * update profile
   */ 
  public void updateProfile(String headImage, String displayName, String mobile, String yzm, String token, final Response.Listener<Model20014> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'headImage' is set
    if (headImage == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'headImage' when calling profileUpdatePost", new ApiException(400, "Missing the required parameter 'headImage' when calling profileUpdatePost"));
    }
    
    // verify the required parameter 'displayName' is set
    if (displayName == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'displayName' when calling profileUpdatePost", new ApiException(400, "Missing the required parameter 'displayName' when calling profileUpdatePost"));
    }
    
    // verify the required parameter 'mobile' is set
    if (mobile == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'mobile' when calling profileUpdatePost", new ApiException(400, "Missing the required parameter 'mobile' when calling profileUpdatePost"));
    }
    
    // verify the required parameter 'yzm' is set
    if (yzm == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'yzm' when calling profileUpdatePost", new ApiException(400, "Missing the required parameter 'yzm' when calling profileUpdatePost"));
    }
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling profileUpdatePost", new ApiException(400, "Missing the required parameter 'token' when calling profileUpdatePost"));
    }
    
    // create path and map variables
    String path = "/profile/updates".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // All five values, including headImage, yzm and token, go out as query pairs of a GET request,
    // in the order written here, which matches the order of the parameters.
    queryParams.addAll(ApiClient.parameterToPairs("", "headImage", headImage));
    queryParams.addAll(ApiClient.parameterToPairs("", "displayName", displayName));
    queryParams.addAll(ApiClient.parameterToPairs("", "mobile", mobile));
    queryParams.addAll(ApiClient.parameterToPairs("", "yzm", yzm));
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // The request has a null body, so the new display name and mobile number are carried in the
      // query string together with the token.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // Decoded into Model20014, the same model type getMyProfile returns, through the
                  // single-object deserialize call.
                  listener.onResponse((Model20014) ApiClient.deserialize(response, "", Model20014.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Update the status of a full buy record
   */ 
  public void updateFullBuyRecords(String id, String token, String newstatus, final Response.Listener<FullBuyRecords> listener, final Response.ErrorListener errorListener) {
    
    // create path and map variables
    String path = "/shepment/updatefull".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // No argument is checked in this method; id, token and newstatus go straight to
    // parameterToPairs in that order, as whatever values the caller supplies.
    queryParams.addAll(ApiClient.parameterToPairs("", "id", id));
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    queryParams.addAll(ApiClient.parameterToPairs("", "newstatus", newstatus));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      // The reply is decoded into FullBuyRecords, the same model getFullBuyRecordList decodes for
      // its list, through ApiClient.deserialize.
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  listener.onResponse((FullBuyRecords) ApiClient.deserialize(response, "", FullBuyRecords.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Full buy record list
   */ 
  public void getFullBuyRecordList(String token, String status, String page, String pageSize, final Response.Listener<FullBuyRecords> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling shepmentFulllistGet", new ApiException(400, "Missing the required parameter 'token' when calling shepmentFulllistGet"));
    }
    
    // verify the required parameter 'status' is set
    if (status == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'status' when calling shepmentFulllistGet", new ApiException(400, "Missing the required parameter 'status' when calling shepmentFulllistGet"));
    }
    
    // verify the required parameter 'page' is set
    if (page == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'page' when calling shepmentFulllistGet", new ApiException(400, "Missing the required parameter 'page' when calling shepmentFulllistGet"));
    }
    
    // verify the required parameter 'pageSize' is set
    if (pageSize == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'pageSize' when calling shepmentFulllistGet", new ApiException(400, "Missing the required parameter 'pageSize' when calling shepmentFulllistGet"));
    }
    
    // create path and map variables
    String path = "/shepment/fulllist".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // status "0" lists every order, "1" to "4" the orders in that status.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    // The four pairs follow token, status, page, pageSize, and each of the four arguments is
    // checked for null above before the pairs are built.
    queryParams.addAll(ApiClient.parameterToPairs("", "status", status));
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "pageSize", pageSize));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // The reply is decoded into FullBuyRecords through deserialize; only an
                  // ApiException from that step is converted into an error callback.
                  listener.onResponse((FullBuyRecords) ApiClient.deserialize(response, "", FullBuyRecords.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Action record list (luck points or recharge)
   */ 
  public void getActionRecordList(String token, String type, String page, String pageSize, final Response.Listener<Model20023> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'token' is set
    if (token == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'token' when calling profileRecordsGet", new ApiException(400, "Missing the required parameter 'token' when calling profileRecordsGet"));
    }
    
    // verify the required parameter 'type' is set
    if (type == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'type' when calling profileRecordsGet", new ApiException(400, "Missing the required parameter 'type' when calling profileRecordsGet"));
    }
    
    // verify the required parameter 'page' is set
    if (page == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'page' when calling profileRecordsGet", new ApiException(400, "Missing the required parameter 'page' when calling profileRecordsGet"));
    }
    
    // verify the required parameter 'pageSize' is set
    if (pageSize == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'pageSize' when calling profileRecordsGet", new ApiException(400, "Missing the required parameter 'pageSize' when calling profileRecordsGet"));
    }
    
    // create path and map variables
    String path = "/profile/records".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // type "1" lists the luck-point records, "2" the recharge records; the answer also holds the score and balance.
    queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
    // The pairs follow the same token, filter, page, pageSize layout as getFullBuyRecordList, with
    // type in the filter position.
    queryParams.addAll(ApiClient.parameterToPairs("", "type", type));
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "pageSize", pageSize));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // The reply is decoded into Model20023 through deserialize, and an ApiException
                  // from that step goes to errorListener wrapped in a VolleyError.
                  listener.onResponse((Model20023) ApiClient.deserialize(response, "", Model20023.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * Shop detail list
   */ 
  public void getShopDetailList(String page, String pageSize, String status, String winnerId, String sortField, String sid, final Response.Listener<List<DetailShop>> listener, final Response.ErrorListener errorListener) {
    
    // verify the required parameter 'page' is set
    if (page == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'page' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'page' when calling shopDetailListGet"));
    }
    
    // verify the required parameter 'pageSize' is set
    if (pageSize == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'pageSize' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'pageSize' when calling shopDetailListGet"));
    }
    
    // verify the required parameter 'status' is set
    if (status == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'status' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'status' when calling shopDetailListGet"));
    }
    
    // verify the required parameter 'winnerId' is set
    if (winnerId == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'winnerId' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'winnerId' when calling shopDetailListGet"));
    }
    
    // verify the required parameter 'sortField' is set
    if (sortField == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'sortField' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'sortField' when calling shopDetailListGet"));
    }
    
    // verify the required parameter 'sid' is set
    if (sid == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'sid' when calling shopDetailListGet", new ApiException(400, "Missing the required parameter 'sid' when calling shopDetailListGet"));
    }
    
    // create path and map variables
    String path = "/goods/detailList".replaceAll("\\{format\\}","json");
    
    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    HashMap<String, String> headerParams = new HashMap<String, String>();
    HashMap<String, String> formParams = new HashMap<String, String>();
    
    // All six arguments are sent in parameter order, page through sid, and each has a null check
    // above.
    queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
    queryParams.addAll(ApiClient.parameterToPairs("", "pageSize", pageSize));
    queryParams.addAll(ApiClient.parameterToPairs("", "status", status));
    queryParams.addAll(ApiClient.parameterToPairs("", "winnerId", winnerId));
    queryParams.addAll(ApiClient.parameterToPairs("", "sortField", sortField));
    queryParams.addAll(ApiClient.parameterToPairs("", "sid", sid));
    
    final String[] contentTypes = {
      "application/json"
    };
    final String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";
    
    HttpEntity httpEntity = null;
    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
      httpEntity = localVarBuilder.build();
    }
    
    String[] authNames = new String[] {  };
    try {
      apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>(){
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
              // process the deserialized object                                
              try {
                  // The container name "array" makes deserialize return a list of DetailShop. The
                  // cast to List<DetailShop> is unchecked because of generic erasure, so an
                  // element of the wrong type would fail only later, where the caller uses it, not
                  // here.
                  listener.onResponse((List<DetailShop>) ApiClient.deserialize(response, "array", DetailShop.class));                     
              }
              catch (ApiException e) {
                  errorListener.onErrorResponse(new VolleyError(e));
              }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }

  /**
   * add share
   * 晒单分享
   */ 
  public void addShopShare(String token, String text, String images, String shopId, String qishu, String title, final Response.Listener<MiSunOrderResponce> listener, final Response.ErrorListener errorListener) {
	  HttpEntity httpEntity = null;
	  // verify the required parameter 'token' is set
	  if (token == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'token' when calling shopShareAddPost", new ApiException(400, "Missing the required parameter 'token' when calling shopShareAddPost"));
	  }
    
	  // verify the required parameter 'text' is set
	  if (text == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'text' when calling shopShareAddPost", new ApiException(400, "Missing the required parameter 'text' when calling shopShareAddPost"));
	  }
    
	  // verify the required parameter 'images' is set
	  if (images == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'images' when calling shopShareAddPost", new ApiException(400, "Missing the required parameter 'images' when calling shopShareAddPost"));
	  }
	  
	// verify the required parameter 'shopId' is set
	  if (shopId == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'shopId' when calling shopShareAddPost", new ApiException(400, "Missing the required parameter 'shopId' when calling shopShareAddPost"));
	  }
	  
	// verify the required parameter 'title' is set
	  if (title == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'title' when calling shopShareAddPost", new ApiException(400, "Missing the required parameter 'title' when calling shopShareAddPost"));
	  }
    
	  // create path and map variables
	  String path = "/share/add".replaceAll("\\{format\\}", "json");
    
	  // query params
	  List<Pair> queryParams = new ArrayList<Pair>();
	  HashMap<String, String> headerParams = new HashMap<String, String>();
	  HashMap<String, String> formParams = new HashMap<String, String>();
    
	  // The images argument is sent twice, first under the name thumbs and again under images, so
	  // the query carries seven pairs for six arguments: for images "a.jpg" it holds both (thumbs,
	  // a.jpg) and (images, a.jpg). qishu has no null check above.
	  queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
	  queryParams.addAll(ApiClient.parameterToPairs("", "text", text));
	  queryParams.addAll(ApiClient.parameterToPairs("", "thumbs", images));
	  queryParams.addAll(ApiClient.parameterToPairs("", "shopId", shopId));
	  queryParams.addAll(ApiClient.parameterToPairs("", "qishu", qishu));
	  queryParams.addAll(ApiClient.parameterToPairs("", "title", title));
	  queryParams.addAll(ApiClient.parameterToPairs("", "images", images));
    
	  final String[] contentTypes = { "application/json" };
	  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
    
	  if (contentType.startsWith("multipart/form-data")) {
		  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		  httpEntity = localVarBuilder.build();
	  }
    
	  String[] authNames = new String[] {};
	  try {
		  // One of only two POST requests in this class, yet the body entity is still null, so
		  // every field of the share travels in queryParams, as it does in the GET methods.
		  apiClient.invokeApi(baseUrl, path, "POST", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
              handleResponse(response);
          }

          public void handleResponse(String response) {
            // process the deserialized object
            try {
            	Logger.e("", "晒单的返回值--------->" + response);
            	// Decoded with the shared gson into MiSunOrderResponce. Any Exception, including
            	// one thrown by listener, has its stack trace printed and is then sent to
            	// errorListener.
            	MiSunOrderResponce sunorderResponce = gson.fromJson(response, MiSunOrderResponce.class);           	
                listener.onResponse(sunorderResponce);
            } catch (Exception e) {
            	e.printStackTrace();
                errorListener.onErrorResponse(new VolleyError(e));
            }
          }
      }, new Response.ErrorListener() {        
          @Override
          public void onErrorResponse(VolleyError error) {
              errorListener.onErrorResponse(error);
          }
      });
    } catch (ApiException ve) {
        errorListener.onErrorResponse(new VolleyError(ve));  
    }
    
  }
  
  /**
   * 获取晒单详情
   */
  public void getShopShareDetail(String shopShareId, final Response.Listener<MISunOrderDetailResponce> listener, final Response.ErrorListener errorListener) {
	  HttpEntity httpEntity = null;
	  // verify the required parameter 'shopShareId' is set
	  if (shopShareId == null) {
		  VolleyError error = new VolleyError("Missing the required parameter 'shopShareId' when calling shopShareDetailGet", new ApiException(400, "Missing the required parameter 'shopShareId' when calling shopShareDetailGet"));
	  }
    
	  // create path and map variables
	  String path = "/share/detail".replaceAll("\\{format\\}", "json");
    
	  // query params
	  List<Pair> queryParams = new ArrayList<Pair>();
	  HashMap<String, String> headerParams = new HashMap<String, String>();
	  HashMap<String, String> formParams = new HashMap<String, String>();
    
	  // shopShareId is the only query pair for this request.
	  queryParams.addAll(ApiClient.parameterToPairs("", "shopShareId",shopShareId));
    
	  final String[] contentTypes = { "application/json" };
	  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
    
	  if (contentType.startsWith("multipart/form-data")) {
		  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		  httpEntity = localVarBuilder.build();
	  }
    
	  String[] authNames = new String[] {};
	  try {
		  apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                  handleResponse(response);
              }

              public void handleResponse(String response) {
            	  try {
                      // There is no logging before decoding here, unlike the share list and share
                      // add methods; any Exception from gson or from listener ends at
                      // errorListener.
                      MISunOrderDetailResponce detailResponce = gson.fromJson(response, MISunOrderDetailResponce.class);           	
                      listener.onResponse(detailResponce);
                  } catch (Exception e) {
                      errorListener.onErrorResponse(new VolleyError(e));
                  }
              }
          }, new Response.ErrorListener() {        
              @Override
              public void onErrorResponse(VolleyError error) {
                  errorListener.onErrorResponse(error);
              }
          });
		} catch (ApiException ve) {
			errorListener.onErrorResponse(new VolleyError(ve));
		}

	}

	/**
	 * get share list
	 * 获取分享列表
     */
	public void getShopShareList(String token, String page, String pagesize, String shopId, String extra, final Response.Listener<MiSunOrderListResponce> listener,
			final Response.ErrorListener errorListener) {
		HttpEntity httpEntity = null;
		// verify the required parameter 'token' is set
		if (token == null) {
			VolleyError error = new VolleyError("Missing the required parameter 'token' when calling shopShareListGet", new ApiException(400,"Missing the required parameter 'token' when calling shopShareListGet"));
		}

		// verify the required parameter 'page' is set
		if (page == null) {
			VolleyError error = new VolleyError("Missing the required parameter 'page' when calling shopShareListGet", new ApiException(400,"Missing the required parameter 'page' when calling shopShareListGet"));
		}
		
		// verify the required parameter 'pagesize' is set
		if (pagesize == null) {
			VolleyError error = new VolleyError("Missing the required parameter 'pagesize' when calling shopShareListGet", new ApiException(400,"Missing the required parameter 'pagesize' when calling shopShareListGet"));
		}

		// create path and map variables
		String path = "/share/shareList".replaceAll("\\{format\\}", "json");

		// query params
		List<Pair> queryParams = new ArrayList<Pair>();
		HashMap<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> formParams = new HashMap<String, String>();

		// The pairs go shopId, page, pagesize, token, then the uid pair built from extra. The page
		// size is sent under the lower-case name pagesize here, whereas the goods and record lists
		// send pageSize.
		queryParams.addAll(ApiClient.parameterToPairs("", "shopId", shopId));
		queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
		queryParams.addAll(ApiClient.parameterToPairs("", "pagesize", pagesize));
		queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
		// extra is the user whose shares are listed (null or "" for everyone's).
		queryParams.addAll(ApiClient.parameterToPairs("", "uid", extra));

		final String[] contentTypes = { "application/json" };
		final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";

		if (contentType.startsWith("multipart/form-data")) {
			MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
			httpEntity = localVarBuilder.build();
		}

		String[] authNames = new String[] {};
		try {
			apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						handleResponse(response);
					}

					public void handleResponse(String response) {
						try {
							// The raw reply is logged at debug level before the shared gson
							// decodes it into MiSunOrderListResponce.
							Logger.d("获取分享列表的返回值-------------->" + response);
							MiSunOrderListResponce orderResponce = gson.fromJson(response, MiSunOrderListResponce.class);
							listener.onResponse(orderResponce);
						} catch (Exception e) {
							errorListener.onErrorResponse(new VolleyError(e));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						errorListener.onErrorResponse(error);
					}
				});
		} catch (ApiException ve) {
			errorListener.onErrorResponse(new VolleyError(ve));
		}

	}


  /**
   *  获取参与者列表
    */
public void getInvolvedList(String recordId, String shopId, String page, final Response.Listener<ShopInvolvedList> listener, final Response.ErrorListener errorListener) {
	// No argument is checked in this method; recordId, shopId and page go to parameterToPairs as
	// given, in that order.
	HttpEntity httpEntity = null;		
	// create path and map variables
	String path = "/buyingRecord/getbuyrecord".replaceAll("\\{format\\}", "json");

	// query params
	List<Pair> queryParams = new ArrayList<Pair>();
	HashMap<String, String> headerParams = new HashMap<String, String>();
	HashMap<String, String> formParams = new HashMap<String, String>();

	queryParams.addAll(ApiClient.parameterToPairs("", "recordId", recordId));
	queryParams.addAll(ApiClient.parameterToPairs("", "shopId", shopId));
	queryParams.addAll(ApiClient.parameterToPairs("", "page", page));
	final String[] contentTypes = { "application/json" };
	final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";

	if (contentType.startsWith("multipart/form-data")) {
		MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		httpEntity = localVarBuilder.build();
	}

	String[] authNames = new String[] {};
	try {
		apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					handleResponse(response);
				}

				public void handleResponse(String response) {
					// process the deserialized object
					try {
						// A new default Gson is built for each response instead of using the gson
						// field, so whatever configuration JsonUtil.getGson gives that field does
						// not apply when ShopInvolvedList is decoded.
						ShopInvolvedList result = new Gson().fromJson(response, ShopInvolvedList.class);
						listener.onResponse(result);
					} catch (Exception e) {
						errorListener.onErrorResponse(new VolleyError(e));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorListener.onErrorResponse(error);
				}
			});
	} catch (ApiException ve) {
		errorListener.onErrorResponse(new VolleyError(ve));
	}

}

/**
 * 获取当前购买码
 */
public void getBuyCode(String userId, String session, String buyOrderId, String issueId, final Response.Listener<ShopBuyCode> listener, final Response.ErrorListener errorListener) {
	HttpEntity httpEntity = null;
	// create path and map variables
	String path = "/purchase/curBuy".replaceAll("\\{format\\}", "json");

	// query params
	List<Pair> queryParams = new ArrayList<Pair>();
	HashMap<String, String> headerParams = new HashMap<String, String>();
	HashMap<String, String> formParams = new HashMap<String, String>();

	// The query is userId, session, buyOrderId, issueId in that order; this group of purchase
	// methods names the user userId and carries session, whereas the profile methods send a token.
	queryParams.addAll(ApiClient.parameterToPairs("", "userId", userId));
	queryParams.addAll(ApiClient.parameterToPairs("", "session", session));
	queryParams.addAll(ApiClient.parameterToPairs("", "buyOrderId", buyOrderId));
	queryParams.addAll(ApiClient.parameterToPairs("", "issueId", issueId));
	final String[] contentTypes = { "application/json" };
	final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";

	if (contentType.startsWith("multipart/form-data")) {
		MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		httpEntity = localVarBuilder.build();
	}

	String[] authNames = new String[] {};
	try {
		apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					handleResponse(response);
				}

				public void handleResponse(String response) {
					// process the deserialized object
					try {
						// The raw reply is logged at debug level, then decoded into ShopBuyCode
						// with a new default Gson; any Exception goes to errorListener.
						Logger.d("getcode------->"+response);
						ShopBuyCode result = new Gson().fromJson(response, ShopBuyCode.class);
						listener.onResponse(result);
					} catch (Exception e) {
						errorListener.onErrorResponse(new VolleyError(e));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorListener.onErrorResponse(error);
				}
			});
	} catch (ApiException ve) {
		errorListener.onErrorResponse(new VolleyError(ve));
	}

}


/**
 * 获取最大购买数量
 */
public void getMaxBuyNum(String userId, String session, String productId, String issueId, final Response.Listener<ShopMaxBuyNum> listener, final Response.ErrorListener errorListener) {

	HttpEntity httpEntity = null;
	// create path and map variables
	String path = "/purchase/getMaxBuyNum".replaceAll("\\{format\\}", "json");

	// query params
	List<Pair> queryParams = new ArrayList<Pair>();
	HashMap<String, String> headerParams = new HashMap<String, String>();
	HashMap<String, String> formParams = new HashMap<String, String>();

	// Same userId, session, issueId layout as getBuyCode, with productId in the third position
	// where getBuyCode sends buyOrderId.
	queryParams.addAll(ApiClient.parameterToPairs("", "userId", userId));
	queryParams.addAll(ApiClient.parameterToPairs("", "session", session));
	queryParams.addAll(ApiClient.parameterToPairs("", "productId", productId));
	queryParams.addAll(ApiClient.parameterToPairs("", "issueId", issueId));
	final String[] contentTypes = { "application/json" };
	final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";

	if (contentType.startsWith("multipart/form-data")) {
		MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		httpEntity = localVarBuilder.build();
	}

	String[] authNames = new String[] {};
	try {
		apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					handleResponse(response);
				}

				public void handleResponse(String response) {
					// process the deserialized object
					try {
						// Decoded into ShopMaxBuyNum with a new default Gson, without logging; a
						// malformed reply ends at errorListener wrapped in a VolleyError.
						ShopMaxBuyNum result = new Gson().fromJson(response, ShopMaxBuyNum.class);
						listener.onResponse(result);
					} catch (Exception e) {
						errorListener.onErrorResponse(new VolleyError(e));
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					errorListener.onErrorResponse(error);
				}
			});
	} catch (ApiException ve) {
		errorListener.onErrorResponse(new VolleyError(ve));
	}

}


/**
 * Sends token as its only query pair to the path /ymibiports/insToken and decodes the reply into
 * UserToken with a new default Gson. Its listener parameters are not declared final; the anonymous
 * classes below can still use them because they are effectively final, which needs Java 8 or
 * later, and the same holds for the methods after this one.
 */
public void createUserToken(String token,
        Response.Listener<UserToken> listener,
        Response.ErrorListener errorListener) {
	    // create path and map variables
        String path = "/ymibiports/insToken".replaceAll("\\{format\\}", "json");
        // query params
        List<Pair> queryParams = new ArrayList<Pair>();
        HashMap<String, String> headerParams = new HashMap<String, String>();
        HashMap<String, String> formParams = new HashMap<String, String>();

        queryParams.addAll(ApiClient.parameterToPairs("", "token", token));

        final String[] contentTypes = { "application/json" };
        final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
        if (contentType.startsWith("multipart/form-data")) {
            MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
            localVarBuilder.build();
        }
        String[] authNames = new String[] {};
        try {
            // no entity is sent for this request
            apiClient.invokeApi(baseUrl, path, "GET", queryParams, null, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    handleResponse(response);
                }

                public void handleResponse(String response) {
                    // process the deserialized object 
                    try {
                    	// UserToken is decoded with a default Gson; as in the other Gson paths, an
                    	// exception thrown by listener is caught here and also sent to
                    	// errorListener.
                    	UserToken userToken = new Gson().fromJson(response, UserToken.class);
                        listener.onResponse(userToken);
                    } catch (Exception e) {
                        errorListener.onErrorResponse(new VolleyError(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorListener.onErrorResponse(error);
                }
            });
        } catch (ApiException ve) {
            errorListener.onErrorResponse(new VolleyError(ve));
        }
    
}



/**
 * Sends productId, issueId, buyNum and fuid as query pairs, in that order, and decodes the reply
 * into OrderInfo with a default Gson. No token, session or user id goes with this request, and
 * none of the four arguments is checked for null.
 */
public void getOrderInfo(String productId, String issueId, String buyNum, String fuid,
        Response.Listener<OrderInfo> listener,
        Response.ErrorListener errorListener) {
		HttpEntity httpEntity = null;
			   
		  // create path and map variables
		  String path = "/purchase/getOrderID".replaceAll("\\{format\\}","json");
		  // query params
		  List<Pair> queryParams = new ArrayList<Pair>();
		  HashMap<String, String> headerParams = new HashMap<String, String>();
		  HashMap<String, String> formParams = new HashMap<String, String>();
		    
		  queryParams.addAll(ApiClient.parameterToPairs("", "productId", productId));
		  queryParams.addAll(ApiClient.parameterToPairs("", "issueId", issueId));
		  queryParams.addAll(ApiClient.parameterToPairs("", "buyNum", buyNum));
		  queryParams.addAll(ApiClient.parameterToPairs("", "fuid", fuid));
		    
		  final String[] contentTypes = { "application/json" };
		  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
		    	    
		  if (contentType.startsWith("multipart/form-data")) {
			  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
			  httpEntity = localVarBuilder.build();
		  }
		    
		  String[] authNames = new String[] {};
		  try {
			  apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
		          @Override
		          public void onResponse(String response) {
		              handleResponse(response);
		          }

		          public void handleResponse(String response) {
		        	  try {
						// Any Exception from decoding or from listener is caught and sent on to
						// errorListener as a VolleyError.
						OrderInfo info = new Gson().fromJson(response, OrderInfo.class);
						listener.onResponse(info);
					} catch (Exception e) {
						 errorListener.onErrorResponse(new VolleyError(e));
					}
		          }
		      }, new Response.ErrorListener() {        
		          @Override
		          public void onErrorResponse(VolleyError error) {
		              errorListener.onErrorResponse(error);
		          }
		      });
		    } catch (ApiException ve) {
		        errorListener.onErrorResponse(new VolleyError(ve));  
		    }
}


/**
 * body must not be null: its getters are read before any request is made, so a null body throws
 * NullPointerException on the caller's thread and neither listener is called. Eight getter values
 * are copied into query pairs, so the body object itself is never serialized or sent as a request
 * body.
 */
public void saveOrderAddress(MIOrderAddressBody body, Response.Listener<MIOrderAddressResponce> listener,
        Response.ErrorListener errorListener) {
	HttpEntity httpEntity = null;		   
	  // create path and map variables
	  String path = "/buyingRecord/address_save".replaceAll("\\{format\\}","json");
	  // query params
	  List<Pair> queryParams = new ArrayList<Pair>();
	  HashMap<String, String> headerParams = new HashMap<String, String>();
	  HashMap<String, String> formParams = new HashMap<String, String>();
	    
	  // The pair names here follow the getters: productId, issueId, recAddress, recName, recTel,
	  // userId, prodName, provAreas, in that order.
	  queryParams.addAll(ApiClient.parameterToPairs("", "productId", body.getProductId()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "issueId", body.getIssueId()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "recAddress", body.getRecAddress()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "recName", body.getRecName()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "recTel", body.getRecTel()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "userId", body.getUserId()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "prodName", body.getProdName()));
	  queryParams.addAll(ApiClient.parameterToPairs("", "provAreas", body.getProvAreas()));
	    
	  final String[] contentTypes = { "application/json" };
	  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
	    	    
	  if (contentType.startsWith("multipart/form-data")) {
		  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		  httpEntity = localVarBuilder.build();
	  }
	    
	  String[] authNames = new String[] {};
	  try {
		  apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
	          @Override
	          public void onResponse(String response) {
	              handleResponse(response);
	          }

	          public void handleResponse(String response) {
	        	  try {
	        		  // Decoded into MIOrderAddressResponce with a new default Gson; any Exception
	        		  // goes to errorListener.
	        		  MIOrderAddressResponce responce = new Gson().fromJson(response, MIOrderAddressResponce.class);
					  listener.onResponse(responce);
				} catch (Exception e) {
					 errorListener.onErrorResponse(new VolleyError(e));
				}
	          }
	      }, new Response.ErrorListener() {        
	          @Override
	          public void onErrorResponse(VolleyError error) {
	              errorListener.onErrorResponse(error);
	          }
	      });
	    } catch (ApiException ve) {
	        errorListener.onErrorResponse(new VolleyError(ve));  
	    }
}

/**
 * token is the only query pair, and the reply is decoded into MICounponResponse with a new default
 * Gson rather than the shared field.
 */
public void getGiftCardList(String token,
        Response.Listener<MICounponResponse> listener,
        Response.ErrorListener errorListener) {
	
	HttpEntity httpEntity = null;		   
	  // create path and map variables
	  String path = "/profile/GiftCardList".replaceAll("\\{format\\}","json");
	  // query params
	  List<Pair> queryParams = new ArrayList<Pair>();
	  HashMap<String, String> headerParams = new HashMap<String, String>();
	  HashMap<String, String> formParams = new HashMap<String, String>();
	    
	  queryParams.addAll(ApiClient.parameterToPairs("", "token", token));
	    
	  final String[] contentTypes = { "application/json" };
	  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
	    	    
	  if (contentType.startsWith("multipart/form-data")) {
		  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
		  httpEntity = localVarBuilder.build();
	  }
	    
	  String[] authNames = new String[] {};
	  try {
		  apiClient.invokeApi(baseUrl, path, "GET", queryParams, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
	          @Override
	          public void onResponse(String response) {
	              handleResponse(response);
	          }

	          public void handleResponse(String response) {
	        	  try {
	        		  // As in the other Gson paths, an Exception thrown by listener inside this
	        		  // try also reaches errorListener.
	        		  MICounponResponse couponResponse = new Gson().fromJson(response, MICounponResponse.class); 
					  listener.onResponse(couponResponse);
				} catch (Exception e) {
					 errorListener.onErrorResponse(new VolleyError(e));
				}
	          }
	      }, new Response.ErrorListener() {        
	          @Override
	          public void onErrorResponse(VolleyError error) {
	              errorListener.onErrorResponse(error);
	          }
	      });
	    } catch (ApiException ve) {
	        errorListener.onErrorResponse(new VolleyError(ve));  
	    }
}

	/**
	 * Posts the given body to the upgrade service and passes the raw response on.
	 */
	public void postUpgradeInfo(String body, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		
		// create path and map variables
		String path = "";
		// query params
		ArrayList<Pair> queryParams = new ArrayList<Pair>();
		// The path is empty and no query pairs are added, so this method appends nothing to
		// UPGRADE_URL; the two maps stay empty as everywhere else.
		HashMap<String, String> headerParams = new HashMap<String, String>();
		HashMap<String, String> formParams = new HashMap<String, String>();

		final String[] contentTypes = { "application/json" };
		final String contentType = contentTypes.length > 0 ? contentTypes[0]
				: "application/json";

		String[] authNames = new String[] {};
		try {
			// This call passes the String body directly to an invokeApi overload instead of an
			// HttpEntity, and skips the multipart check the other methods carry; the content type
			// given is still "application/json".
			apiClient.invokeApi(UPGRADE_URL, path, "POST", queryParams,body,
					headerParams, formParams, contentType, authNames,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							handleResponse(response);
						}

						public void handleResponse(String response) {
							// The reply goes to listener undecoded. With no parsing step, this
							// callback has no failure path of its own, so errorListener hears only
							// about a Volley error or an ApiException from invokeApi.
							listener.onResponse(response);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							errorListener.onErrorResponse(error);
						}
					});
		} catch (ApiException ve) {
			// An ApiException from invokeApi reaches errorListener directly from this method,
			// before any network callback.
			errorListener.onErrorResponse(new VolleyError(ve));
		}

	}

	
	/**
	 * 获取按钮状态
	 */
	public void getButtonConfig(
			Response.Listener<MIButtonConfigResponse> listener,
			Response.ErrorListener errorListener) {
		// Takes no arguments beyond the two listeners; no queryParams list is declared at all, and
		// null goes to invokeApi in its place, where the other methods pass an empty or filled
		// list.
		HttpEntity httpEntity = null;		   
		  // create path and map variables
		  String path = "/profile/buttonconfig".replaceAll("\\{format\\}","json");
		  HashMap<String, String> headerParams = new HashMap<String, String>();
		  HashMap<String, String> formParams = new HashMap<String, String>();
		    
		  final String[] contentTypes = { "application/json" };
		  final String contentType = contentTypes.length > 0 ? contentTypes[0]: "application/json";
		    	    
		  if (contentType.startsWith("multipart/form-data")) {
			  MultipartEntityBuilder localVarBuilder = MultipartEntityBuilder.create();
			  httpEntity = localVarBuilder.build();
		  }
		    
		  String[] authNames = new String[] {};
		  try {
			  // this request has no query params
			  apiClient.invokeApi(baseUrl, path, "GET", null, httpEntity, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
		          @Override
		          public void onResponse(String response) {
		              handleResponse(response);
		          }

		          public void handleResponse(String response) {
		        	  try {
		        		  // The raw reply is logged at debug level, then decoded into
		        		  // MIButtonConfigResponse with a new default Gson; any Exception,
		        		  // including one from listener, is sent to errorListener.
		        		  Logger.d("获取按钮状态返回值--->"+response);
		        		  MIButtonConfigResponse buttonConfig = new Gson().fromJson(response, MIButtonConfigResponse.class);	 
						  listener.onResponse(buttonConfig);
					} catch (Exception e) {
						 errorListener.onErrorResponse(new VolleyError(e));
					}
		          }
		      }, new Response.ErrorListener() {        
		          @Override
		          public void onErrorResponse(VolleyError error) {
		              // Volley's error is forwarded unchanged, the same as in every other method
		              // of the class.
		              errorListener.onErrorResponse(error);
		          }
		      });
		    } catch (ApiException ve) {
		        errorListener.onErrorResponse(new VolleyError(ve));  
		    }
	}

}
