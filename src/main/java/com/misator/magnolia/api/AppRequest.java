/*
 * Declares the backend's HTTP calls, and RetrofitClient.create builds their implementation. Each
 * method returns a cold Observable that sends its request only when subscribed and emits one
 * BaseCallModel envelope. Callers therefore add SchedulersUtils.applySchedulers for threading and
 * an HttpResultObserver to split success from failure. GET calls send their arguments as query
 * parameters. POST calls send a bean as the JSON body through the Gson converter, so bean field
 * names are the keys on the wire.
 */
package com.misator.magnolia.api;

import com.misator.magnolia.bean.AccountInfo;
import com.misator.magnolia.bean.AddHouseRequest;
import com.misator.magnolia.bean.BasePayResponse;
import com.misator.magnolia.bean.BucketRequest;
import com.misator.magnolia.bean.BuildingResponse;
import com.misator.magnolia.bean.BusiItemResponse;
import com.misator.magnolia.bean.CallPhoneRequest;
import com.misator.magnolia.bean.ChargeCashRequest;
import com.misator.magnolia.bean.ChargeYearResponse;
import com.misator.magnolia.bean.CreateWarrantyRequest;
import com.misator.magnolia.bean.CredentialResponse;
import com.misator.magnolia.bean.DeptInfoResponse;
import com.misator.magnolia.bean.FinishWorkRequest;
import com.misator.magnolia.bean.HandleHouseBase;
import com.misator.magnolia.bean.HouseDetailInfo;
import com.misator.magnolia.bean.HouseInfoResponse;
import com.misator.magnolia.bean.MainBasicResponse;
import com.misator.magnolia.bean.MessageItemInfo;
import com.misator.magnolia.bean.ModifyPwdRequest;
import com.misator.magnolia.bean.OperBaseResponse;
import com.misator.magnolia.bean.OrderStaffRequest;
import com.misator.magnolia.bean.OwnerDetailInfo;
import com.misator.magnolia.bean.OwnerMangeListInfo;
import com.misator.magnolia.bean.OwnerRequest;
import com.misator.magnolia.bean.PayRequest;
import com.misator.magnolia.bean.PayResponse;
import com.misator.magnolia.bean.PayResult;
import com.misator.magnolia.bean.PaymentDetailBase;
import com.misator.magnolia.bean.PaymentListResponse;
import com.misator.magnolia.bean.ProblemBillRequest;
import com.misator.magnolia.bean.ProblemItemInfo;
import com.misator.magnolia.bean.PwdRequest;
import com.misator.magnolia.bean.ReadAllRequest;
import com.misator.magnolia.bean.ReadMessageRequest;
import com.misator.magnolia.bean.ReceiveOrderRequest;
import com.misator.magnolia.bean.RemoveOwnerRequest;
import com.misator.magnolia.bean.RepairBaseResponse;
import com.misator.magnolia.bean.ScheduleRequest;
import com.misator.magnolia.bean.SmsCodeRequest;
import com.misator.magnolia.bean.SmsCodeResponse;
import com.misator.magnolia.bean.SmsRequest;
import com.misator.magnolia.bean.StaffInfoResponse;
import com.misator.magnolia.bean.VersionBean;
import com.misator.magnolia.bean.WXAutoResponse;
import com.misator.magnolia.bean.WXLoginRequest;
import com.misator.magnolia.bean.WXTicketBean;
import com.misator.magnolia.bean.WorkBaseResponse;
import com.misator.magnolia.bean.WorkDetailResponse;
import com.misator.magnolia.bean.WorkHouseBase;
import com.misator.magnolia.bean.WorkListRequest;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls. Paths are relative to the base URL; the log-in token travels in a header.
 */
public interface AppRequest {

    // 登录、账号

    @POST("api/login/pwd")
    Observable<BaseCallModel<String>> loginForPwd(@Body PwdRequest request);

    /**
     * Takes the same SmsRequest body as bindPhoneForWX and, like loginForPwd, answers with a
     * String payload.
     */
    @POST("api/login/sms")
    Observable<BaseCallModel<String>> loginForSms(@Body SmsRequest request);

    /**
     * Answers with an SmsCodeResponse payload rather than a bare String, unlike the two login
     * calls around it.
     */
    @POST("api/sms/code")
    Observable<BaseCallModel<SmsCodeResponse>> getSmsCode(@Body SmsCodeRequest request);

    /**
     * appId goes in the query string; Retrofit leaves a null appId out of the URL.
     */
    @GET("api/wx/ticket")
    Observable<BaseCallModel<WXTicketBean>> getTicket(@Query("appId") String appId);

    /**
     * Posts a WXLoginRequest and answers with a WXAutoResponse rather than a String.
     */
    @POST("api/login/wx")
    Observable<BaseCallModel<WXAutoResponse>> wxLogin(@Body WXLoginRequest request);

    @POST("api/login/wx/bind")
    Observable<BaseCallModel<String>> bindPhoneForWX(@Body SmsRequest request);

    @POST("api/account/password")
    Observable<BaseCallModel<String>> modifyPwd(@Body ModifyPwdRequest request);

    /**
     * Takes no parameters, so the request carries only what RetrofitClient's interceptor adds,
     * such as the token header.
     */
    @GET("api/account/info")
    Observable<BaseCallModel<OperBaseResponse>> getOperInfo();

    @GET("api/depts")
    Observable<BaseCallModel<List<DeptInfoResponse>>> getDeptList();

    /**
     * communityId is a primitive and always sent. deptId is boxed, and Retrofit leaves a null
     * query value out of the URL, so passing null sends communityId alone.
     */
    @GET("api/staffs")
    Observable<BaseCallModel<List<StaffInfoResponse>>> getStaffList(@Query("communityId") long communityId, @Query("deptId") Long deptId);

    /**
     * The newest version when it is above versionCode, else no data.
     */
    @GET("api/app/version")
    Observable<BaseCallModel<VersionBean>> getVersion(@Query("versionCode") int versionCode);

    /**
     * Short-lived keys for uploading photos to the bucket.
     */
    @POST("api/cos/credentials")
    Observable<BaseCallModel<CredentialResponse>> getCredentials(@Body BucketRequest request);

    // 消息

    @GET("api/messages")
    Observable<BaseCallModel<List<MessageItemInfo>>> getMessageList(@Query("appKey") String appKey, @Query("deviceSys") String deviceSys,
                                                                   @Query("type") int type, @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize, @Query("unionCode") String unionCode);

    /**
     * Marks one message through a ReadMessageRequest body; readAll below takes its own
     * ReadAllRequest instead.
     */
    @POST("api/messages/read")
    Observable<BaseCallModel<String>> readOneMessage(@Body ReadMessageRequest request);

    @POST("api/messages/read-all")
    Observable<BaseCallModel<String>> readAll(@Body ReadAllRequest request);

    // 工单

    @GET("api/problems/busi-types")
    Observable<BaseCallModel<List<BusiItemResponse>>> getBusiType(@Query("keyWord") String keyWord);

    /**
     * Shares WorkListRequest and WorkBaseResponse with getWorkList; the two differ only in path.
     */
    @POST("api/problems/all")
    Observable<BaseCallModel<WorkBaseResponse>> getAllProblem(@Body WorkListRequest request);

    @POST("api/problems/status")
    Observable<BaseCallModel<WorkBaseResponse>> getWorkList(@Body WorkListRequest request);

    @POST("api/problems/receive")
    Observable<BaseCallModel<String>> receiveOrder(@Body ReceiveOrderRequest request);

    /**
     * Both ids are primitive longs, so each is always in the query string; a 0 is sent as 0, not
     * left out.
     */
    @GET("api/problems/detail")
    Observable<BaseCallModel<WorkDetailResponse>> getWorkDetail(@Query("communityId") long communityId, @Query("problemId") long problemId);

    /**
     * Takes the same problemId as getWorkDetail but answers with a list of ProblemItemInfo
     * records.
     */
    @GET("api/problems/records")
    Observable<BaseCallModel<List<ProblemItemInfo>>> getProblemWork(@Query("problemId") long problemId);

    @POST("api/problems/create")
    Observable<BaseCallModel<String>> createWarranty(@Body CreateWarrantyRequest request);

    /**
     * finishWork, scheduleOrder and postOrderStaff each post their own request bean and answer
     * with a String payload.
     */
    @POST("api/orders/finish")
    Observable<BaseCallModel<String>> finishWork(@Body FinishWorkRequest request);

    @POST("api/orders/schedule")
    Observable<BaseCallModel<String>> scheduleOrder(@Body ScheduleRequest request);

    @POST("api/orders/transfer")
    Observable<BaseCallModel<String>> postOrderStaff(@Body OrderStaffRequest request);

    // 房屋、住户

    @GET("api/address/children")
    Observable<BaseCallModel<WorkHouseBase>> getBuild(@Query("addrId") long addrId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * communityId is boxed, so a null leaves it out of the query, as does a null keyWord.
     */
    @GET("api/houses/search")
    Observable<BaseCallModel<HandleHouseBase>> getNameLst(@Query("communityId") Long communityId, @Query("keyWord") String keyWord);

    @POST("api/owners/list")
    Observable<BaseCallModel<List<OwnerMangeListInfo>>> getOwnerList(@Body OwnerRequest request);

    @POST("api/owners/remove")
    Observable<BaseCallModel<String>> removeOwner(@Body RemoveOwnerRequest request);

    /**
     * Looks up by houseId, whereas getHouseDetail below looks up by relateId.
     */
    @GET("api/owners/house")
    Observable<BaseCallModel<OwnerDetailInfo>> getOwnerDetail(@Query("houseId") long houseId);

    @GET("api/owners/relate")
    Observable<BaseCallModel<HouseDetailInfo>> getHouseDetail(@Query("relateId") long relateId);

    /**
     * addHouse and modifyHouse send the same AddHouseRequest bean; only the path tells them apart.
     */
    @POST("api/owners/add")
    Observable<BaseCallModel<String>> addHouse(@Body AddHouseRequest request);

    @POST("api/owners/modify")
    Observable<BaseCallModel<String>> modifyHouse(@Body AddHouseRequest request);

    // 通话

    @GET("api/call/account")
    Observable<BaseCallModel<AccountInfo>> getAccountApp(@Query("cityId") long cityId);

    /**
     * Parameterless like getOperInfo; only the interceptor's headers go with it.
     */
    @GET("api/call/login")
    Observable<BaseCallModel<String>> loginApp();

    @POST("api/call/phone")
    Observable<BaseCallModel<String>> callPhone(@Body CallPhoneRequest request);

    // 收费

    /**
     * Today's takings and the dues still open in the staff's communities.
     */
    @GET("api/charge/summary")
    Observable<BaseCallModel<MainBasicResponse>> getMainBasic();

    /**
     * A null communityId is left out of the query string.
     */
    @GET("api/charge/units")
    Observable<BaseCallModel<List<BuildingResponse>>> getUnitTree(@Query("communityId") Long communityId);

    /**
     * Overloads getHouseInfo below, and Java picks this one for three arguments. communityId and
     * houseName drop out of the query when null, while unitId is always sent.
     */
    @GET("api/charge/houses")
    Observable<BaseCallModel<List<BasePayResponse>>> getHouseInfo(@Query("communityId") Long communityId, @Query("houseName") String houseName,
                                                                  @Query("unitId") long unitId);

    /**
     * Takes two primitive longs, so getHouseInfo(a, b) with long ids resolves here.
     */
    @GET("api/charge/house")
    Observable<BaseCallModel<HouseInfoResponse>> getHouseInfo(@Query("communityId") long communityId, @Query("houseId") long houseId);

    @GET("api/charge/years")
    Observable<BaseCallModel<List<ChargeYearResponse>>> getChargeForYear(@Query("communityId") long communityId, @Query("houseId") long houseId);

    /**
     * All four parameters are primitives, so each is always in the query; year travels as a long.
     */
    @GET("api/charge/months")
    Observable<BaseCallModel<RepairBaseResponse>> getYearDetail(@Query("communityId") long communityId, @Query("houseId") long houseId,
                                                                @Query("chargeItemId") long chargeItemId, @Query("year") long year);

    /**
     * Answers with an Integer payload rather than a String.
     */
    @POST("api/charge/problem-bill")
    Observable<BaseCallModel<Integer>> addProblemBill(@Body ProblemBillRequest request);

    /**
     * createAliPay and createWXPay take the same PayRequest and return the same PayResponse type;
     * the path alone tells them apart.
     */
    @POST("api/pay/ali")
    Observable<BaseCallModel<PayResponse>> createAliPay(@Body PayRequest request);

    @POST("api/pay/wx")
    Observable<BaseCallModel<PayResponse>> createWXPay(@Body PayRequest request);

    /**
     * Status of a QR or scanned payment; 3 means paid.
     */
    @GET("api/pay/status")
    Observable<BaseCallModel<Integer>> getPayResult(@Query("channelType") String channelType, @Query("tradeId") long tradeId);

    /**
     * Overloads getPayResult by parameter list: a single long selects this call, which answers
     * with a full PayResult instead of an Integer status.
     */
    @GET("api/pay/result")
    Observable<BaseCallModel<PayResult>> getPayResult(@Query("tradeNo") long tradeNo);

    /**
     * Answers with a Long payload, the only Long among these calls.
     */
    @POST("api/pay/cash")
    Observable<BaseCallModel<Long>> chargeCash(@Body ChargeCashRequest request);

    @GET("api/payments")
    Observable<BaseCallModel<List<PaymentListResponse>>> getPaymentsList(@Query("communityId") long communityId, @Query("houseId") long houseId);

    /**
     * getPaymentDetail and getDetail both take a single id but answer with different types;
     * getDetail's PayResult is the type getPayResult(long) returns.
     */
    @GET("api/payments/detail")
    Observable<BaseCallModel<PaymentDetailBase>> getPaymentDetail(@Query("id") long id);

    @GET("api/payments/receipt")
    Observable<BaseCallModel<PayResult>> getDetail(@Query("id") long id);
}
