/*
 * Retrofit interface for the lottery HTTP endpoints. Each call returns an RxJava Single that emits
 * the JSON body mapped into a model class, or signals an error.
 */
package com.zenvitec.lottery.api;

import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest;
import com.zenvitec.lottery.model.V1ListWinnersResponse;
import com.zenvitec.lottery.model.V1LotteryTicket;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface LotteryServiceApi {

  @GET("v1/lottery_ticket")
  @Headers({"Content-Type:application/json"})
  Single<V1LotteryTicket> getActiveLotteryTicket();

  /**
   * The request object is serialized as the JSON body of the PUT, and the server's ticket is
   * returned.
   */
  @PUT("v1/lottery_ticket/draw")
  @Headers({"Content-Type:application/json"})
  Single<V1LotteryTicket> drawLotteryTicket(
      @Body V1DrawLotteryTicketRequest v1DrawLotteryTicketRequest);

  /**
   * The timestamp string is put into the path segment as given, and Retrofit URL-encodes it by
   * default.
   */
  @GET("v1/lotteries/{timestamp}/winners")
  @Headers({"Content-Type:application/json"})
  Single<V1ListWinnersResponse> listWinners(@Path("timestamp") String timestamp);
}
