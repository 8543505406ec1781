/*
 * Shows one product's image, name and specification rows fetched from the server. initView starts
 * getDetail, which sends the id from the launching intent, runs the request on the IO thread and
 * fills the views on the main thread. SpecAdapter then turns each specification entry into a
 * key/value row. initData styles the status and navigation bars to match the product colour.
 */
package com.renvenor.estep.module.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActProductDetailBinding
import com.renvenor.estep.databinding.ItemProductDetailSpecBinding
import com.renvenor.estep.utils.getNetImg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

//产品详情
class ProductDetailActivity : BaseBindingActivity<ActProductDetailBinding>() {
    override fun initView() {
        getDetail()
    }

    override fun initListener() {
        binding.top.ivBack.setOnClickListener { finish() }
    }

    override fun initData() {
        // The light-appearance flags set below switch the status bar and navigation bar icons to
        // dark.
        val controller = WindowCompat.getInsetsController(window, window.decorView)

        // 浅色状态栏（深色图标）
        controller.isAppearanceLightStatusBars = true

        // 如果有导航栏，也可以设置
        window.statusBarColor = getColor(R.color.productPrimary)
        controller.isAppearanceLightNavigationBars = true
    }

    private fun getDetail() {
        val map: HashMap<String, String> = HashMap<String, String>()
        // The productId extra is read as an Int; when it is missing, the request is sent with id
        // "0".
        map.set("id", intent.getIntExtra("productId", 0).toString())

        RetrofitManager.getService().getProductDetail(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<ProductDetailBean?>(this, true) {
                override fun onSubscribe(d: Disposable) {
                }

                override fun _onNext(t: ProductDetailBean?) {
                    // The views are filled only when the code is 200 and data is non-null; any
                    // other response leaves the screen as it was laid out.
                    if (t?.code == 200 && t.data != null) {
                        Glide.with(this@ProductDetailActivity)
                            .load(t.data.imageUrl.getNetImg()).into(binding.productDetailImg)

                        binding.productDetailTitle.text = t.data.productName

                        binding.rvSpec.adapter = SpecAdapter(t.data.specificationList)
                    }
                }

                override fun _onError(message: String?) {
                }
            })
    }


    /**
     * Binds the specification entries in list order; onBindViewHolder asserts each item is
     * non-null with !!, so a null entry throws.
     */
    inner class SpecAdapter(data: List<ProductDetailBean.DataBean.SpecificationListBean>) :
        BaseQuickAdapter<ProductDetailBean.DataBean.SpecificationListBean, SpecAdapter.VH>(data) {
        /**
         * The default binding inflates the row into parent without attaching it, as a RecyclerView
         * holder requires.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemProductDetailSpecBinding = ItemProductDetailSpecBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ProductDetailBean.DataBean.SpecificationListBean?
        ) {
            holder.binding.apply {
                specTitle.text = item!!.key
                specValue.text = item.value
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }
    }
}
