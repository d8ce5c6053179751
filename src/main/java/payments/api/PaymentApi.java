/*
 * Retrofit interface for a payment backend. Each method POSTs a form-encoded body to a path
 * relative to the Retrofit base URL and returns a Call whose body is read as a String. Methods
 * with @Field send fixed field names. Methods with @FieldMap send every map entry as a field,
 * leaving the names to the caller. Nothing is sent until the returned Call is executed or
 * enqueued.
 */
package payments.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentApi {

    @FormUrlEncoded
    @POST("getPayLaterEligibility")
    Call<String> checkPayLaterEligibility(@Field("access_key") String access_token, @Field("pay_later_app") String app);

    @FormUrlEncoded
    @POST("getOlaMoneyEligibility")
    Call<String> getOlaMoneyEligibility(@Field("access_key") String access_token);

    @FormUrlEncoded
    @POST("deleteSavedCard")
    Call<String> deleteSavedCard(@Field("access_key") String access_key, @Field("saved_card_id") String savedCardId);

    @FormUrlEncoded
    @POST("cancelupi")
    Call<String> cancelUpi(@Field("access_key") String access_key);

    @FormUrlEncoded
    @POST("initiateLink")
    Call<String> initiateLink(@FieldMap Map<String, String> params);

    /**
     * The int status is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("retryCancelled")
    Call<String> retryCancelledPayment(@Field("access_key") String access_key, @Field("status") int status, @Field("cancellation_reason") String cancellationReason);

    @FormUrlEncoded
    @POST("checkStatus")
    Call<String> checkStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("check-insta-collect-status")
    Call<String> checkInstaCollectStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cancel-pg-transaction")
    Call<String> cancelPgTransaction(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getEMIOptions")
    Call<String> getEmiOptions(@Field("access_key") String access_key, @Field("amount") String amount);

    /**
     * Sends nine fields. Retrofit leaves out any field whose value is null, so a null argument
     * sends nothing for that field.
     */
    @FormUrlEncoded
    @POST("applyDiscountCode")
    Call<String> applyDiscountCode(@Field("access_key") String access_key, @Field("txn_id") String txnId, @Field("mode_selected") String cardType, @Field("bin_number") String binNUmber, @Field("bank_wallet_name") String walletName, @Field("discount_code") String discountCode, @Field("savedcard_id") String savedCardId, @Field("bank_code") String bankcode, @Field("upiVA") String upiVAHandle);

    /**
     * The only versioned path here. With no leading slash, it is resolved relative to the base
     * URL's path.
     */
    @FormUrlEncoded
    @POST("v1/fetch_checkout_modes/")
    Call<String> fetchCheckoutModes(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("submitInitiatePayment")
    Call<String> submitInitiatePayment(@FieldMap Map<String, String> params);
}
