/*
 * Sends an image to the remote classifier and turns its answer into SearchData. classify drains
 * the input stream into memory, then uploadImage starts an asynchronous Retrofit call and returns
 * its listener at once, before any response arrives. That listener later receives either a
 * SearchData holding only the classifier results or a PillowError. A read failure skips the
 * network entirely and returns a PillowResult carrying the exception.
 */
package com.velvano.android.telsavel.rest;

import com.velvano.android.telsavel.models.SearchData;
import com.velvano.android.pillow.PillowError;
import com.velvano.android.pillow.data.core.IPillowResult;
import com.velvano.android.pillow.data.core.PillowResult;
import com.velvano.android.pillow.data.core.PillowResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IAClassifierUseCase {

    public IPillowResult<SearchData> classify(InputStream inputStream) {
        try {
            byte[] bytes = getBytes(inputStream);
            return uploadImage(bytes);
        }catch (IOException e){
            return new PillowResult<>(e);
        }
    }

    /**
     * Reads at most 1024 bytes per call until read returns -1, so a 2500-byte stream takes at
     * least three reads. The stream is left open for the caller.
     */
    private byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }


    private PillowResultListener<SearchData> uploadImage(byte[] bytes) {
        final PillowResultListener<SearchData> searchDataResult=new PillowResultListener<>();
        // A new client and Retrofit instance are built for each upload, so the base URL from
        // IAClassifierConfig.getUrl is read on every call; both timeouts are five minutes.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(IAClassifierConfig.getUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        IAClassifierService service = retrofit.create(IAClassifierService.class);

        // The part is named image, with file name image.jpg and type image/jpeg, whatever bytes
        // were actually read.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"),bytes));

        Call<List<IAClassifierResult>> call = service.classifyImage(body);
        call.enqueue(new Callback<List<IAClassifierResult>>() {
            @Override
            public void onResponse(Call<List<IAClassifierResult>> call, Response<List<IAClassifierResult>> response) {
                if(response.isSuccessful()){
                    SearchData searchData=new SearchData();
                    searchData.setIaResults(response.body());
                    searchDataResult.setResult(searchData);
                }else{
                    try {
                        searchDataResult.setError(new PillowError(response.errorBody().string()));
                    } catch (IOException e) {
                        searchDataResult.setError(new PillowError(e));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<IAClassifierResult>> call, Throwable t) {
                searchDataResult.setError(new PillowError(t));
            }
        });

        return searchDataResult;

    }
}
