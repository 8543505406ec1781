/*
 * Shows a searchable FAQ list. It loads once with an empty keyword and again with the text field's
 * contents each time the search label is tapped. Each successful response installs a new
 * FaqAdapter. Its rows expand and collapse their answers by toggling a flag stored on the item
 * itself.
 */
package com.renvenor.estep.module.mine.help

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActTroubleshootingBinding
import com.renvenor.estep.databinding.ItemFaqBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TroubleshootingActivity : BaseBindingActivity<ActTroubleshootingBinding>() {

    override fun initData() {
        binding.include.tvTitle.text = intent.getStringExtra("title")

        // The first load starts from initData, so results appear without waiting for any input.
        getList("")

    }

    override fun initView() {

    }

    private fun getList(keyword: String) {
        val maps = HashMap<String, String>()
        maps["keyword"] = keyword
        RetrofitManager.getService().faqSearch(maps)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : RxSubscriber<FaqSearchListBean>(this, true) {
                    override fun _onNext(t: FaqSearchListBean?) {
                        t?.let {
                            if (it.code == 200 && it.data != null) {
                                // The adapter is replaced rather than updated. Expansion state
                                // lives on the old items, so each search starts from whatever
                                // isShow values the new items arrive with.
                                binding.rvList.adapter = FaqAdapter(it.data.toMutableList())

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
        // The keyword is read from the field at tap time and sent as typed, without trimming.
        binding.tvSearch.setOnClickListener { getList(binding.etContent.text.toString()) }
        binding.include.ivBack.setOnClickListener { finish() }
    }

    inner class FaqAdapter(list: MutableList<FaqSearchListBean.DataBean>) :
        BaseQuickAdapter<FaqSearchListBean.DataBean, FaqAdapter.VH>(list) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemFaqBinding = ItemFaqBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )
        ) :
            androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {}

        override fun onBindViewHolder(holder: VH, position: Int, item: FaqSearchListBean.DataBean?) {
            item ?: return
            with(holder.binding) {
                // Numbering is 1-based from the adapter position, so position 0 shows "1. " before
                // the question.
                tvQuestion.text = (position + 1).toString() + ". " + item.question
                // Each <br/> in the answer becomes a newline so the TextView breaks lines there.
                // For example, "a<br/>b" is shown on two lines.
                tvAnswer.text = item.answer.replace("<br/>", "\n")
                if (item.isShow)
                    tvAnswer.visibility = View.VISIBLE
                else
                    tvAnswer.visibility = View.GONE
                holder.itemView.setOnClickListener {
                    // Flipping isShow and rebinding only this row shows or hides the answer.
                    // Because the flag sits on the data, the state survives scrolling and view
                    // recycling.
                    item.isShow = !item.isShow
                    notifyItemChanged(position)
                }
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

    }
}
