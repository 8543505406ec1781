/*
 * Builds the product home page from one index response: a top image banner, a category grid and a
 * list of promoted entries. lazyLoad calls getIndex, which fetches on the IO thread. On the main
 * thread it sizes the banner and hands the three lists to their adapters. Banner entries and list
 * entries share BannerListBean and the same operateType rule: 1 opens ProductDetailActivity for
 * productId, 2 hands operateUrl to the system, and any other value does nothing. Category taps
 * open ProductListActivity with the category's id and name.
 */
package com.renvenor.estep.module.product

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.FragProductBinding
import com.renvenor.estep.databinding.ItemProductCategoryBinding
import com.renvenor.estep.databinding.ItemProductListBinding
import com.renvenor.estep.utils.getNetImg
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProductFragment : BaseBindingFragment<FragProductBinding>() {
    override fun initView() {

        //设置状态栏全透明
        BarUtils.setStatusBarColor(requireActivity(), ContextCompat.getColor(requireContext(), R.color.colorTransparent))

    }

    override fun initListener() {
    }



    override fun lazyLoad() {

        // The index is requested from lazyLoad rather than initView, so the base class's timing
        // for lazyLoad decides when the data is fetched.
        getIndex()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragProductBinding {
        return FragProductBinding.inflate(inflater, container, false)
    }



    private fun getIndex() {


        // The index request carries no parameters; the map is sent empty.
        val map: HashMap<String, String> = HashMap<String, String>()

        RetrofitManager.getService().productIndex(map).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<ProductIndexBean?>(requireContext(), false) {
                override fun _onNext(t: ProductIndexBean?) {
                    // Nothing is shown unless the response code is 200 and data is non-null.
                    if (t?.code == 200 && t.data != null) {
                        // The height follows a 1.56 width-to-height ratio. For example, a 1080 px
                        // wide banner gets 692 px (692.3 truncated by toInt). It reads the
                        // measured width, so a banner that is not yet laid out gets height 0.
                        binding.banner.layoutParams.height =
                            (binding.banner.width / 1.56f).toInt()
                        binding.banner.setAdapter(object :
                            BannerImageAdapter<BannerListBean>(t.data.firstBannerList) {
                            override fun onBindView(
                                holder: BannerImageHolder?,
                                data: BannerListBean,
                                position: Int,
                                size: Int
                            ) {

                                // A null holder or image view is skipped rather than failing the
                                // bind.
                                holder?.imageView?.let { imageView ->
                                    Glide.with(imageView)
                                        .load(data.imageUrl.getNetImg())
                                        .into(imageView)
                                }
                            }
                        }).addBannerLifecycleObserver(this@ProductFragment).setIndicator(CircleIndicator(requireContext()))
                            .setOnBannerListener { data, position ->

                                val bean = data as BannerListBean
                                if (bean.operateType == 1){

                                    // ProductDetailActivity reads this extra with getIntExtra, so
                                    // productId must be put as an Int; if it is any other type,
                                    // the detail screen requests id 0.
                                    startActivity(Intent(requireContext(),ProductDetailActivity::class.java).putExtra("productId",bean.productId))

                                } else if (bean.operateType == 2){

                                    // toUri parses operateUrl as given, and ACTION_VIEW leaves the
                                    // choice of app to the system.
                                    startActivity(Intent(Intent.ACTION_VIEW, bean.operateUrl.toUri()))

                                }

                            }


                        binding.rvProductCate.adapter = CateAdapter(t.data.categoryList)

                        // The second list also holds BannerListBean, so its rows use the same
                        // operateType rule as the banner.
                        binding.rvProductList.adapter = IndexListAdapter(t.data.secondBannerList)

                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            }
            )
    }

    /**
     * Each category row shows its name and image; onBindViewHolder dereferences the item with !!,
     * so a null entry throws.
     */
    inner class CateAdapter(data: List<ProductIndexBean.DataBean.CategoryListBean>) :
        BaseQuickAdapter<ProductIndexBean.DataBean.CategoryListBean, CateAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemProductCategoryBinding = ItemProductCategoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ProductIndexBean.DataBean.CategoryListBean?
        ) {
            holder.binding.apply {
                tvCate.text = item!!.categoryName
                Glide.with(context).load(item.imageUrl.getNetImg()).into(ivCate)


                // The listener is set on every bind, so a recycled row always opens the category
                // it currently shows; taps within 500 ms of the last one are ignored.
                ClickUtils.applySingleDebouncing(holder.itemView, 500L) {

                    startActivity(Intent(context, ProductListActivity::class.java).putExtra("cateId",item.id)
                        .putExtra("title", item.categoryName))

                }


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

    /**
     * Each promoted entry shows only its image, and taps on it follow the banner's operateType
     * rule.
     */
    inner class IndexListAdapter(data: List<BannerListBean>) :
        BaseQuickAdapter<BannerListBean, IndexListAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemProductListBinding = ItemProductListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: BannerListBean?
        ) {
            holder.binding.apply {
                Glide.with(context).load(item!!.imageUrl.getNetImg())
                    .into(ivIndexProduct)

                // This uses the same per-bind, 500 ms debounced listener as the category rows; an
                // operateType other than 1 or 2 does nothing on tap.
                ClickUtils.applySingleDebouncing(holder.itemView, 500L) {
                    if (item.operateType == 1){

                        startActivity(Intent(context, ProductDetailActivity::class.java).putExtra("productId",item.productId))

                    } else if (item.operateType == 2){

                        startActivity(Intent(Intent.ACTION_VIEW, item.operateUrl.toUri()))

                    }
                }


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
