/*
 * Builds multipart form uploads for one or several files and sends them through the Retrofit
 * service on an IO thread, observing results on the main thread. Both methods assemble the same
 * fields: the caller's type, the file parts, a fixed channel of 1, and the token and login code
 * read from default MMKV storage when those keys exist. The single-file path wraps the result in
 * its own RxSubscriber and passes only non-null beans on. The multi-file path hands the caller's
 * subscriber straight to the stream.
 */
package com.renvenor.estep.utils

import android.content.Context

import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.base.UploadBean
import com.renvenor.estep.base.UploadMultipleFileBean
import com.tencent.mmkv.MMKV

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

object UploadUtils {


    fun uploadFile(context: Context, file: File, type: String, onSuccess: ((UploadBean) -> Unit)) {

        //创建请求体
        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("type", type)
        //添加文件(图片)
        multipartBodyBuilder.addPart(
            MultipartBody.Part.createFormData(
                "file",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
        )

        val mmkv = MMKV.defaultMMKV()
        if (mmkv.containsKey("token")){
            // Without a stored token the field is left out of the form rather than sent empty.
            multipartBodyBuilder.addFormDataPart("token", mmkv.decodeString("token")!!)
        }
        multipartBodyBuilder.addFormDataPart("channel", "1")
        if (mmkv.containsKey("login_code")){
            multipartBodyBuilder.addFormDataPart("loginCode", mmkv.decodeString("login_code")!!)
        }

        RetrofitManager.getService().upload(
            multipartBodyBuilder.build().parts
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            RxSubscriber<UploadBean?>(context,true) {
            // A null bean skips onSuccess, and _onError below calls nothing, so callers hear only
            // of results.
            override fun _onNext(t: UploadBean?) {
                t?.let { onSuccess.invoke(it) }
            }

            override fun _onError(message: String?) {
            }

            // The Disposable is not kept, so this upload cannot be cancelled from here.
            override fun onSubscribe(d: Disposable) {
            }

        })

    }

    /**
     * 上传多文件
     */
    fun uploadMultipleFile(files: List<File>, type:String, callback: RxSubscriber<UploadMultipleFileBean?>) {

        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        multipartBodyBuilder.addFormDataPart("type", type)

        //添加文件(图片)
        for (index in files.indices) {

            val fileBody = RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), files[index]
            )

            multipartBodyBuilder.addPart(
                MultipartBody.Part.createFormData("files", files[index].name, fileBody)
            )

        }

        val mmkv = MMKV.defaultMMKV()
        if (mmkv.containsKey("token")){
            multipartBodyBuilder.addFormDataPart("token", mmkv.decodeString("token")!!)
        }
        multipartBodyBuilder.addFormDataPart("channel", "1")
        if (mmkv.containsKey("login_code")){
            multipartBodyBuilder.addFormDataPart("loginCode", mmkv.decodeString("login_code")!!)
        }

        // The caller's subscriber is attached directly and receives the outcome itself.
        RetrofitManager.getService().multipleUploads(
            multipartBodyBuilder.build().parts
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback)

    }

}
