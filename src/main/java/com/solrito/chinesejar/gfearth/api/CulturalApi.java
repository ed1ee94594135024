/*
 * Declares one Retrofit call fetching cultural sites for a continent, parsed by Gson into a list.
 */
package com.solrito.chinesejar.gfearth.api;

import com.solrito.chinesejar.gfearth.data.Cultural;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CulturalApi {

    @GET("api/topic/cultural/")
    Observable<List<Cultural>> getCultural(@Query("continent") String continent);
}
