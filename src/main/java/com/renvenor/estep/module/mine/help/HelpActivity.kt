/*
 * Shows the help screen as a two-level list: product categories fetched from the server, each row
 * holding a nested list of its sub-categories. initData creates an empty CateAdapter, initView
 * attaches it and starts the request, and a successful response replaces the adapter's contents on
 * the main thread. CateAdapter builds one CateItemAdapter per bound category row. That inner
 * adapter uses each sub-category's type to decide whether a tap opens TroubleshootingActivity or
 * TutorialActivity.
 */
package com.renvenor.estep.module.mine.help

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActHelpBinding
import com.renvenor.estep.databinding.ItemHelpListBinding
import com.renvenor.estep.databinding.ItemHelpListItemBinding
import com.renvenor.estep.utils.getNetImg
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class HelpActivity : BaseBindingActivity<ActHelpBinding>() {

    /**
     * Created in initData and read in initView and in the response callback. initData must
     * therefore run before either of those, or the lateinit access throws.
     */
    lateinit var adapter: CateAdapter
    override fun initData() {
        binding.include.tvTitle.text = getString(R.string.tutorial)
        adapter = CateAdapter(ArrayList())
    }

    override fun initView() {
        binding.rvList.adapter = adapter
        getData()
    }

    /**
     * Requests all categories with an empty parameter map. The call runs on the io scheduler and
     * the result arrives on the main thread, so the callback can update the adapter directly.
     */
    private fun getData() {
        val maps = HashMap<String, String>()
        RetrofitManager.getService().listAllProductCategory(maps)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : RxSubscriber<AllProductCateListBean>(this, true) {
                    override fun _onNext(t: AllProductCateListBean?) {
                        t?.let {
                            // Only a response with code 200 and non-null data updates the list.
                            // Any other response, and any error, leaves whatever is already shown
                            // in place.
                            if (it.code == 200 && it.data != null) {
                                // toMutableList gives the adapter a new list of its own rather
                                // than the response's collection.
                                adapter.submitList(it.data.toMutableList())
                            }
                        }

                    }

                    override fun _onError(message: String?) {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                }
            )
    }

    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
    }

    /**
     * Outer adapter with one row per category, showing the category name above a nested
     * RecyclerView of its sub-categories.
     */
    inner class CateAdapter(list: MutableList<AllProductCateListBean.DataBean>) :
        BaseQuickAdapter<AllProductCateListBean.DataBean, CateAdapter.VH>(list) {

        inner class VH(
            parent: ViewGroup,
            val binding: ItemHelpListBinding = ItemHelpListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        ) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {}

        override fun onBindViewHolder(holder: VH, position: Int, item: AllProductCateListBean.DataBean?) {
            item ?: return
            with(holder.binding) {
                tvTitle.text = item.categoryName
                // A new CateItemAdapter is created on every bind, so a recycled row never keeps
                // the previous category's sub-items.
                rvItem.adapter = CateItemAdapter(item.list)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }


    }

    /**
     * Inner adapter for one category's sub-categories. As an inner class it can launch screens
     * through the enclosing activity.
     */
    inner class CateItemAdapter(list: MutableList<AllProductCateListBean.DataBean.ListBean>) :
        BaseQuickAdapter<AllProductCateListBean.DataBean.ListBean, CateItemAdapter.VH>(list) {

        inner class VH(
            parent: ViewGroup,
            val binding: ItemHelpListItemBinding = ItemHelpListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        ) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {}

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: AllProductCateListBean.DataBean.ListBean?
        ) {
            item ?: return
            with(holder.binding) {
                tvTitle.text = item.productCategoryName
                Glide.with(context).load(
                    getNetImg(
                        item.productCategoryImg
                    )
                )
                    .into(ivImg)

                // Type 3 goes to the FAQ screen with only the title. Every other type, such as 1
                // or 2, goes to TutorialActivity. That screen also needs the type to choose its
                // icon and tap behaviour, and the category id to fetch its items.
                if (item.productCategoryType == 3) {
                    // The listener is replaced on each bind, so a recycled view always opens the
                    // screen for its current item.
                    holder.itemView.setOnClickListener {
                        startActivity(
                            Intent(
                                this@HelpActivity,
                                TroubleshootingActivity::class.java
                            ).putExtra(
                                "title",
                                item.productCategoryName
                            )
                        )
                    }
                } else {
                    holder.itemView.setOnClickListener {
                        startActivity(
                            Intent(this@HelpActivity, TutorialActivity::class.java).putExtra(
                                "title",
                                item.productCategoryName
                            ).putExtra(
                                "type",
                                item.productCategoryType
                            ).putExtra(
                                "cateId",
                                item.productCategoryId
                            )
                        )
                    }
                }


            }

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }


    }
}
