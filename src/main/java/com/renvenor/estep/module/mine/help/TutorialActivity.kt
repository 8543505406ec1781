/*
 * Lists the tutorial items of one category and opens each item according to the category type sent
 * by HelpActivity. initData reads the title and type from the intent, and initView fetches items
 * for the "cateId" extra. A successful response installs an ItemAdapter. The adapter reads
 * productCategoryType at bind time and again at tap time. Type 1 shows a play icon and opens the
 * link in an outside app, type 2 shows a next icon and opens it in WebViewActivity, and other
 * types show the play icon and ignore taps.
 */
package com.renvenor.estep.module.mine.help

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActTutorialBinding
import com.renvenor.estep.databinding.ItemTutorialBinding
import com.renvenor.estep.module.main.WebViewActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TutorialActivity : BaseBindingActivity<ActTutorialBinding>() {
    /**
     * Defaults to 1 here and also when the "type" extra is missing, so a missing type behaves like
     * an external-link category.
     */
    private var productCategoryType = 1
    override fun initData() {
        binding.include.tvTitle.text = intent.getStringExtra("title")
        productCategoryType = intent.getIntExtra("type", 1)
    }

    override fun initView() {
        getDetail()
    }

    private fun getDetail() {
        val maps = HashMap<String, String>()
        // If the "cateId" extra is missing, the request sends "0".
        maps["categoryId"] = intent.getIntExtra("cateId", 0).toString()

        RetrofitManager.getService().listByCategory(maps)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : RxSubscriber<ListByCategoryBean>(this, true) {
                    override fun _onNext(t: ListByCategoryBean?) {
                        t?.let {
                            if (it.code == 200 && it.data != null) {
                                // The response list goes to the adapter as is. A non-200 response
                                // or null data leaves the RecyclerView with no adapter, so no
                                // items appear.
                                binding.rvList.adapter = ItemAdapter(it.data)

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

    inner class ItemAdapter(list: MutableList<ListByCategoryBean.DataBean>) :
        BaseQuickAdapter<ListByCategoryBean.DataBean, ItemAdapter.VH>(list) {

        inner class VH(
            parent: ViewGroup,
            val binding: ItemTutorialBinding = ItemTutorialBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        ) :
            RecyclerView.ViewHolder(binding.root) {}

        override fun onBindViewHolder(
            holder: VH,
            position: Int,
            item: ListByCategoryBean.DataBean?
        ) {
            item ?: return
            with(holder.binding) {
                itemTitle.text = item.itemName
                // Only type 2 gets the next icon; type 1 and any unknown type share the play icon.
                when (productCategoryType) {
                    1 -> {
                        ivPlay.setImageResource(R.drawable.ic_play)
                    }
                    2 -> {
                        ivPlay.setImageResource(R.drawable.ic_next)
                    }
                    else -> {
                        ivPlay.setImageResource(R.drawable.ic_play)
                    }
                }

                holder.itemView.setOnClickListener {
                    when (productCategoryType) {
                        1 -> {
                            // Open the link externally only if some app can handle it
                            Intent(Intent.ACTION_VIEW).apply {
                                val url = item.itemUrl
                                data = Uri.parse(
                                    if (url != null && Uri.parse(url).scheme == null) "http://$url" else url
                                )
                            }.apply {
                                // When no activity resolves, the tap does nothing, which avoids
                                // ActivityNotFoundException from startActivity.
                                if (resolveActivity(packageManager) != null) {
                                    startActivity(this)
                                }
                            }
                        }
                        2 -> {
                            // Type 2 stays inside the app. WebViewActivity receives the item name
                            // as "title" and the raw url, without the scheme handling applied for
                            // type 1.
                            startActivity(
                                Intent(context, WebViewActivity::class.java).putExtra(
                                    "title", item.itemName
                                ).putExtra("url", item.itemUrl)
                            )
                        }
                        else -> {

                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }


    }
}
