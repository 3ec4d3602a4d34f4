/*
 * Retrofit interface whose translate call sends a form-encoded POST to the relative path
 * "translate", with the text, source and target languages, app id, salt and sign as fields. The
 * returned Call does nothing until the caller executes or enqueues it, and its body is parsed into
 * RespondBean.
 */
package com.zenrolin.profilepicture.service;

import com.zenrolin.profilepicture.bean.RespondBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaiduTranslateService {
    @FormUrlEncoded
    @POST("translate")
    Call<RespondBean> translate(@Field("q") String word, @Field("from") String from, @Field("to") String dest, @Field("appid") String appId, @Field("salt") String salt, @Field("sign") String sign);
}
