package com.renvenor.estep.api;

import com.renvenor.estep.base.BaseBean;
import com.renvenor.estep.base.UploadBean;
import com.renvenor.estep.base.UploadMultipleFileBean;
import com.renvenor.estep.module.app_update.AppVersionInfoBean;
import com.renvenor.estep.module.bicycle.BicycleDetailBean;
import com.renvenor.estep.module.bicycle.BicycleListBean;
import com.renvenor.estep.module.community.post_list.PostsListIndexBean;
import com.renvenor.estep.module.device.DeviceListBean;
import com.renvenor.estep.module.device.detail_2202.SoftRollTwoVersionBean;
import com.renvenor.estep.module.device.detail_2501.manage.forceUpgradeDeviceTypeListBean;
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandCateBean;
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurBrandList;
import com.renvenor.estep.module.device.detail_2601.add_device_info.DerailleurModelBean;
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean;
import com.renvenor.estep.module.device.find_device.DeviceIdBean;
import com.renvenor.estep.module.login.LoginBean;
import com.renvenor.estep.module.main.GearDataListBean;
import com.renvenor.estep.module.main.SysTimeBean;
import com.renvenor.estep.module.mine.device.DeviceDetailBean;
import com.renvenor.estep.module.mine.device.MyDeviceBean;
import com.renvenor.estep.module.mine.feedback.FeedbackListBean;
import com.renvenor.estep.module.mine.help.AllProductCateListBean;
import com.renvenor.estep.module.mine.help.FaqSearchListBean;
import com.renvenor.estep.module.mine.help.ListByCategoryBean;
import com.renvenor.estep.module.mine.info.MyInfoBean;
import com.renvenor.estep.module.mine.setting.SentObtainBean;
import com.renvenor.estep.module.mine.verify_device.AntiCounterfeitInfoBean;
import com.renvenor.estep.module.product.CategoriesByConditionBean;
import com.renvenor.estep.module.product.ProductDetailBean;
import com.renvenor.estep.module.product.ProductIndexBean;
import com.renvenor.estep.module.product.ProductsListBean;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Server endpoints, each POSTed to api/<method name>. Form calls carry one field map (LogInterceptor
 * appends token, channel and loginCode); the two uploads send multipart parts.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/activateEquipment")
    Observable<BaseBean> activateEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/addEquipment")
    Observable<BaseBean> addEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/batchMoveEquipment")
    Observable<BaseBean> batchMoveEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/batchRelieveEquipment")
    Observable<BaseBean> batchRelieveEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/captcha")
    Observable<BaseBean> captcha(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/customEquipmentName")
    Observable<BaseBean> customEquipmentName(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/deleteBicycleTag")
    Observable<BaseBean> deleteBicycleTag(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/faqSearch")
    Observable<FaqSearchListBean> faqSearch(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/feedback")
    Observable<BaseBean> feedback(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/feedbackList")
    Observable<FeedbackListBean> feedbackList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/forceUpgradeDeviceTypes")
    Observable<forceUpgradeDeviceTypeListBean> forceUpgradeDeviceTypes(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getAntiCounterfeitInfo")
    Observable<AntiCounterfeitInfoBean> getAntiCounterfeitInfo(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getAppVersionInfo")
    Observable<AppVersionInfoBean> getAppVersionInfo(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getBicycleTagById")
    Observable<BicycleDetailBean> getBicycleTagById(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getCategoriesByCondition")
    Observable<CategoriesByConditionBean> getCategoriesByCondition(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getDerailleurBrandCateList")
    Observable<DerailleurBrandCateBean> getDerailleurBrandCateList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getDerailleurBrandList")
    Observable<DerailleurBrandList> getDerailleurBrandList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getDerailleurModelList")
    Observable<DerailleurModelBean> getDerailleurModelList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getDeviceId")
    Observable<DeviceIdBean> getDeviceId(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getEquipmentDetails")
    Observable<DeviceDetailBean> getEquipmentDetails(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getEquipmentList")
    Observable<DeviceListBean> getEquipmentList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getForceUpgradeVersion")
    Observable<SoftRollTwoVersionBean> getForceUpgradeVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getFrontDerailleurVersion")
    Observable<DeviceCheckUpdateBean> getFrontDerailleurVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getGearDataList")
    Observable<GearDataListBean> getGearDataList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getMyEquipmentList")
    Observable<MyDeviceBean> getMyEquipmentList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getProductDetail")
    Observable<ProductDetailBean> getProductDetail(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getProductList")
    Observable<ProductsListBean> getProductList(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getShifterVersion")
    Observable<DeviceCheckUpdateBean> getShifterVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getSoftRollTwoVersion")
    Observable<SoftRollTwoVersionBean> getSoftRollTwoVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getSoftRollVersion")
    Observable<DeviceCheckUpdateBean> getSoftRollVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getSysTime")
    Observable<SysTimeBean> getSysTime(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<MyInfoBean> getUserInfo(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/isBindingEquipment")
    Observable<BaseBean> isBindingEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/listAllProductCategory")
    Observable<AllProductCateListBean> listAllProductCategory(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/listBicycleTag")
    Observable<BicycleListBean> listBicycleTag(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/listByCategory")
    Observable<ListByCategoryBean> listByCategory(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/login")
    Observable<LoginBean> login(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/manual")
    Observable<BaseBean> manual(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/postsListIndex")
    Observable<PostsListIndexBean> postsListIndex(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/productIndex")
    Observable<ProductIndexBean> productIndex(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/relieveEquipment")
    Observable<BaseBean> relieveEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/removeEquipment")
    Observable<BaseBean> removeEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<BaseBean> resetPassword(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/saveEquipmentData")
    Observable<BaseBean> saveEquipmentData(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/sendMail")
    Observable<BaseBean> sendMail(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/sendSMS")
    Observable<SentObtainBean> sendSMS(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/setPassword")
    Observable<BaseBean> setPassword(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/smsCheck")
    Observable<BaseBean> smsCheck(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/updateBicycleTag")
    Observable<BaseBean> updateBicycleTag(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/updateEquipment")
    Observable<BaseBean> updateEquipment(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/updateEquipmentVersion")
    Observable<BaseBean> updateEquipmentVersion(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/updatePassword")
    Observable<BaseBean> updatePassword(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/updateUserInfo")
    Observable<BaseBean> updateUserInfo(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/userCancellation")
    Observable<BaseBean> userCancellation(@FieldMap Map<String, ?> map);

    @FormUrlEncoded
    @POST("api/userLogout")
    Observable<BaseBean> userLogout(@FieldMap Map<String, ?> map);

    @Multipart
    @POST("api/upload")
    Observable<UploadBean> upload(@Part List<MultipartBody.Part> parts);

    @Multipart
    @POST("api/multipleUploads")
    Observable<UploadMultipleFileBean> multipleUploads(@Part List<MultipartBody.Part> parts);
}
