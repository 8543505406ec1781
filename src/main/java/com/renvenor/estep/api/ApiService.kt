/*
 * Declares the server calls as a Retrofit interface, with RxJava Observables as results. Each
 * method posts to one endpoint whose path is the method name under api/. Its result is an
 * Observable of the bean type the response is converted to. Form calls send every map entry as one
 * url-encoded field, while the two upload calls send a list of prebuilt multipart parts instead.
 * When ErrorHandlerInterceptor sits on the client, an envelope code of 401, 403 or 426 reaches the
 * subscriber's onError as an ApiException rather than arriving as a bean.
 */
package com.renvenor.estep.api

import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.UploadBean
import com.renvenor.estep.base.UploadMultipleFileBean
import com.renvenor.estep.module.app_update.AppVersionInfoBean
import com.renvenor.estep.module.bicycle.BicycleDetailBean
import com.renvenor.estep.module.bicycle.BicycleListBean
import com.renvenor.estep.module.community.post_list.PostsListIndexBean
import com.renvenor.estep.module.device.DeviceListBean
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean
import com.renvenor.estep.module.device.detail_2501.manage.forceUpgradeDeviceTypeListBean
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandCateBean
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandList
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurModelBean
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import com.renvenor.estep.module.device.find_device.DeviceIdBean
import com.renvenor.estep.module.login.LoginBean
import com.renvenor.estep.module.main.GearDataListBean
import com.renvenor.estep.module.main.SysTimeBean
import com.renvenor.estep.module.mine.device.DeviceDetailBean
import com.renvenor.estep.module.mine.device.MyDeviceBean
import com.renvenor.estep.module.mine.feedback.FeedbackListBean
import com.renvenor.estep.module.mine.help.AllProductCateListBean
import com.renvenor.estep.module.mine.help.FaqSearchListBean
import com.renvenor.estep.module.mine.help.ListByCategoryBean
import com.renvenor.estep.module.mine.info.MyInfoBean
import com.renvenor.estep.module.mine.setting.SentObtainBean
import com.renvenor.estep.module.mine.verify_device.AntiCounterfeitInfoBean
import com.renvenor.estep.module.product.CategoriesByConditionBean
import com.renvenor.estep.module.product.ProductDetailBean
import com.renvenor.estep.module.product.ProductIndexBean
import com.renvenor.estep.module.product.ProductsListBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Server endpoints, each POSTed to api/<method name>. Form calls carry one field map (LogInterceptor
 * appends token, channel and loginCode); the two uploads send multipart parts. The map values are
 * read-only Any? so every caller's map type (String or Any values) fits.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the path of the base URL.
     * That only works when the base URL ends in "/", and a leading slash here would discard any
     * path the base URL carries.
     */
    @FormUrlEncoded
    @POST("api/activateEquipment")
    fun activateEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    /**
     * Retrofit fails the call with IllegalArgumentException when a field map holds a null value,
     * so every value put in must be non-null even though the type allows null. Each value is sent
     * as text from Retrofit's string converter, which by default is toString. An empty map is
     * accepted and sends an empty form body.
     */
    @FormUrlEncoded
    @POST("api/addEquipment")
    fun addEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/batchMoveEquipment")
    fun batchMoveEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    /**
     * Nothing is sent until the Observable is subscribed, and each new subscription sends the
     * request again.
     */
    @FormUrlEncoded
    @POST("api/batchRelieveEquipment")
    fun batchRelieveEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/captcha")
    fun captcha(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/customEquipmentName")
    fun customEquipmentName(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/deleteBicycleTag")
    fun deleteBicycleTag(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/faqSearch")
    fun faqSearch(@FieldMap map: Map<String, Any?>): Observable<FaqSearchListBean>

    @FormUrlEncoded
    @POST("api/feedback")
    fun feedback(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/feedbackList")
    fun feedbackList(@FieldMap map: Map<String, Any?>): Observable<FeedbackListBean>

    @FormUrlEncoded
    @POST("api/forceUpgradeDeviceTypes")
    fun forceUpgradeDeviceTypes(@FieldMap map: Map<String, Any?>): Observable<forceUpgradeDeviceTypeListBean>

    @FormUrlEncoded
    @POST("api/getAntiCounterfeitInfo")
    fun getAntiCounterfeitInfo(@FieldMap map: Map<String, Any?>): Observable<AntiCounterfeitInfoBean>

    @FormUrlEncoded
    @POST("api/getAppVersionInfo")
    fun getAppVersionInfo(@FieldMap map: Map<String, Any?>): Observable<AppVersionInfoBean>

    @FormUrlEncoded
    @POST("api/getBicycleTagById")
    fun getBicycleTagById(@FieldMap map: Map<String, Any?>): Observable<BicycleDetailBean>

    @FormUrlEncoded
    @POST("api/getCategoriesByCondition")
    fun getCategoriesByCondition(@FieldMap map: Map<String, Any?>): Observable<CategoriesByConditionBean>

    @FormUrlEncoded
    @POST("api/getDerailleurBrandCateList")
    fun getDerailleurBrandCateList(@FieldMap map: Map<String, Any?>): Observable<DerailleurBrandCateBean>

    @FormUrlEncoded
    @POST("api/getDerailleurBrandList")
    fun getDerailleurBrandList(@FieldMap map: Map<String, Any?>): Observable<DerailleurBrandList>

    @FormUrlEncoded
    @POST("api/getDerailleurModelList")
    fun getDerailleurModelList(@FieldMap map: Map<String, Any?>): Observable<DerailleurModelBean>

    @FormUrlEncoded
    @POST("api/getDeviceId")
    fun getDeviceId(@FieldMap map: Map<String, Any?>): Observable<DeviceIdBean>

    @FormUrlEncoded
    @POST("api/getEquipmentDetails")
    fun getEquipmentDetails(@FieldMap map: Map<String, Any?>): Observable<DeviceDetailBean>

    @FormUrlEncoded
    @POST("api/getEquipmentList")
    fun getEquipmentList(@FieldMap map: Map<String, Any?>): Observable<DeviceListBean>

    /**
     * This call shares SoftRollTwoVersionBean with getSoftRollTwoVersion, so a change to that
     * bean's fields changes how both replies are read.
     */
    @FormUrlEncoded
    @POST("api/getForceUpgradeVersion")
    fun getForceUpgradeVersion(@FieldMap map: Map<String, Any?>): Observable<SoftRollTwoVersionBean>

    /**
     * This call, getShifterVersion and getSoftRollVersion all yield DeviceCheckUpdateBean, so
     * editing that bean affects all three version checks at once.
     */
    @FormUrlEncoded
    @POST("api/getFrontDerailleurVersion")
    fun getFrontDerailleurVersion(@FieldMap map: Map<String, Any?>): Observable<DeviceCheckUpdateBean>

    @FormUrlEncoded
    @POST("api/getGearDataList")
    fun getGearDataList(@FieldMap map: Map<String, Any?>): Observable<GearDataListBean>

    @FormUrlEncoded
    @POST("api/getMyEquipmentList")
    fun getMyEquipmentList(@FieldMap map: Map<String, Any?>): Observable<MyDeviceBean>

    @FormUrlEncoded
    @POST("api/getProductDetail")
    fun getProductDetail(@FieldMap map: Map<String, Any?>): Observable<ProductDetailBean>

    @FormUrlEncoded
    @POST("api/getProductList")
    fun getProductList(@FieldMap map: Map<String, Any?>): Observable<ProductsListBean>

    @FormUrlEncoded
    @POST("api/getShifterVersion")
    fun getShifterVersion(@FieldMap map: Map<String, Any?>): Observable<DeviceCheckUpdateBean>

    @FormUrlEncoded
    @POST("api/getSoftRollTwoVersion")
    fun getSoftRollTwoVersion(@FieldMap map: Map<String, Any?>): Observable<SoftRollTwoVersionBean>

    @FormUrlEncoded
    @POST("api/getSoftRollVersion")
    fun getSoftRollVersion(@FieldMap map: Map<String, Any?>): Observable<DeviceCheckUpdateBean>

    /**
     * ErrorHandlerInterceptor recognises this call by a path ending in "getSysTime" and does not
     * start a resync when this call itself gets a 403. If the endpoint were renamed, a refused
     * resync would trigger another resync, and so on.
     */
    @FormUrlEncoded
    @POST("api/getSysTime")
    fun getSysTime(@FieldMap map: Map<String, Any?>): Observable<SysTimeBean>

    @FormUrlEncoded
    @POST("api/getUserInfo")
    fun getUserInfo(@FieldMap map: Map<String, Any?>): Observable<MyInfoBean>

    @FormUrlEncoded
    @POST("api/isBindingEquipment")
    fun isBindingEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/listAllProductCategory")
    fun listAllProductCategory(@FieldMap map: Map<String, Any?>): Observable<AllProductCateListBean>

    @FormUrlEncoded
    @POST("api/listBicycleTag")
    fun listBicycleTag(@FieldMap map: Map<String, Any?>): Observable<BicycleListBean>

    @FormUrlEncoded
    @POST("api/listByCategory")
    fun listByCategory(@FieldMap map: Map<String, Any?>): Observable<ListByCategoryBean>

    @FormUrlEncoded
    @POST("api/login")
    fun login(@FieldMap map: Map<String, Any?>): Observable<LoginBean>

    @FormUrlEncoded
    @POST("api/manual")
    fun manual(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/postsListIndex")
    fun postsListIndex(@FieldMap map: Map<String, Any?>): Observable<PostsListIndexBean>

    @FormUrlEncoded
    @POST("api/productIndex")
    fun productIndex(@FieldMap map: Map<String, Any?>): Observable<ProductIndexBean>

    @FormUrlEncoded
    @POST("api/relieveEquipment")
    fun relieveEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/removeEquipment")
    fun removeEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/resetPassword")
    fun resetPassword(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/saveEquipmentData")
    fun saveEquipmentData(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/sendMail")
    fun sendMail(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    /**
     * Unlike sendMail, which yields only the BaseBean envelope, this reply is parsed as
     * SentObtainBean.
     */
    @FormUrlEncoded
    @POST("api/sendSMS")
    fun sendSMS(@FieldMap map: Map<String, Any?>): Observable<SentObtainBean>

    @FormUrlEncoded
    @POST("api/setPassword")
    fun setPassword(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/smsCheck")
    fun smsCheck(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/updateBicycleTag")
    fun updateBicycleTag(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/updateEquipment")
    fun updateEquipment(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/updateEquipmentVersion")
    fun updateEquipmentVersion(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/updatePassword")
    fun updatePassword(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/updateUserInfo")
    fun updateUserInfo(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/userCancellation")
    fun userCancellation(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @FormUrlEncoded
    @POST("api/userLogout")
    fun userLogout(@FieldMap map: Map<String, Any?>): Observable<BaseBean>

    @Multipart
    @POST("api/upload")
    fun upload(@Part parts: List<MultipartBody.Part>): Observable<UploadBean>

    /**
     * The part rules are the same as for upload, but this reply is read as UploadMultipleFileBean
     * instead of UploadBean.
     */
    @Multipart
    @POST("api/multipleUploads")
    fun multipleUploads(@Part parts: List<MultipartBody.Part>): Observable<UploadMultipleFileBean>
}
