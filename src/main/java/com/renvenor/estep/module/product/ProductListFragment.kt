/*
 * Loads the products of one category with a single request and shows them in a RecyclerView. Each
 * row shows the product's name and image, and tapping a row opens ProductDetailActivity with the
 * product's id. The request's Disposable is kept so that onDestroyView can cancel it, because the
 * success callback writes to binding.
 */
package com.renvenor.estep.module.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.FragProductListBinding
import com.renvenor.estep.databinding.ItemProductBinding
import com.renvenor.estep.utils.getNetImg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Lists the products of one category. They are loaded once from initView, and lazyLoad does
 * nothing. The category id is kept in the arguments, so a fragment that the system recreates
 * (through the no-argument constructor) lists the same category.
 */
class ProductListFragment(productCategoryId: Int = 0) : BaseBindingFragment<FragProductListBinding>() {

    init {
        // The id is stored in the arguments Bundle rather than a field, so it survives state
        // restoration.
        arguments = Bundle().apply { putInt("productCategoryId", productCategoryId) }
    }

    /**
     * The id is read from the arguments on every access, and the getter throws if the arguments
     * have been cleared.
     */
    val productCategoryId get() = requireArguments().getInt("productCategoryId")

    private var listDisposable: Disposable? = null

    override fun onDestroyView() {
        // A response that arrives after the view is gone would touch a dead binding, so the
        // request is cancelled here. The field is set to null so a later call does nothing.
        listDisposable?.dispose()
        listDisposable = null
        super.onDestroyView()
    }

    override fun initView() {
        getList()

    }

    override fun initListener() {}
    override fun lazyLoad() {}

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragProductListBinding {
        return FragProductListBinding.inflate(inflater, container, false)
    }

    private fun getList() {
        val map = HashMap<String, String>()
        map["productCategoryId"] = productCategoryId.toString()
        // requireContext means getList may only run while the fragment is attached, which initView
        // provides.
        RetrofitManager.service.getProductList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<ProductsListBean>(requireContext(), false) {
            override fun _onNext(t: ProductsListBean?) {
                t?.let {
                    if (it.code == 200) {
                        if (it.data.isNotEmpty()) {
                            // An empty list or a non-200 code leaves the RecyclerView without an
                            // adapter, and _onError shows nothing either.
                            binding.rvProduct.adapter = ProductListAdapter(it.data)
                        }
                    }
                }
            }

            override fun _onError(msg: String?) {

            }

            override fun onSubscribe(d: Disposable) {
                listDisposable = d
            }

        })
    }

    inner class ProductListAdapter(data: MutableList<ProductsListBean.DataBean>) : BaseQuickAdapter<ProductsListBean.DataBean, ProductListAdapter.VH>(data) {

        override fun onBindViewHolder(holder: VH, position: Int, item: ProductsListBean.DataBean?) {
            holder.binding.run {
                // A null product name is shown as an empty string.
                tvProduct.text = item?.productName ?: ""
                Glide.with(this@ProductListFragment.requireContext()).load(item!!.imageUrl.getNetImg()).into(ivProduct)
                root.setOnClickListener {
                    // The product id travels as the "productId" extra.
                    startActivity(Intent(requireContext(),ProductDetailActivity::class.java)
                        .putExtra("productId",item!!.id))
                }

            }

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) = VH(parent)

        /**
         * The row binding is inflated with attachToParent false, because RecyclerView attaches the
         * row view itself.
         */
        inner class VH(parent: ViewGroup, val binding: ItemProductBinding = ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
    }
}
