/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more. initView asks
 * for page 1. Refresh resets mCurrentPage to 1, and load-more increments it before calling
 * feedbackList. That call sends the page number, then either replaces the adapter contents (page
 * 1) or appends to them (later pages), and steps the page back when a later page fails or comes
 * back empty. Each row decodes the Base64 content, formats the second-based timestamps and shows
 * the reply text. It also builds its own horizontal picture strip from img, where tapping a
 * picture opens a single-image preview.
 */
package com.renvenor.estep.module.mine.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActFeedbackListBinding
import com.renvenor.estep.databinding.ItemFeedbackBinding
import com.renvenor.estep.databinding.ItemPicBinding
import com.renvenor.estep.utils.byteToString
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.stringToList
import com.renvenor.estep.utils.PreviewImageLoader
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.ZoomMediaLoader
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FeedbackListActivity : BaseBindingActivity<ActFeedbackListBinding>() {
    private lateinit var listAdapter: FeedbackListAdapter
    /**
     * This is the 1-based number of the page last requested. onLoadMore raises it before the
     * request, and feedbackList's callbacks lower it again when that page yields nothing.
     */
    private var mCurrentPage = 1
    private val list = arrayListOf<FeedbackListBean.DataBean>()
    override fun initView() {
        binding
            .apply {
                include8.tvTitle.text = getString(R.string.menu_my_feedback)
                rvFeedback.layoutManager = LinearLayoutManager(this@FeedbackListActivity)
                listAdapter = FeedbackListAdapter(arrayListOf())
                rvFeedback.adapter = listAdapter
            }
        feedbackList()
    }

    override fun initListener() {
        binding
            .apply {
                include8.ivBack.setOnClickListener { finish() }
                feedbackSmart
                    .apply {
                        setOnRefreshListener { this@FeedbackListActivity.onRefresh() }
                        setOnLoadMoreListener { this@FeedbackListActivity.onLoadMore() }
                    }
            }
    }

    /**
     * 下拉刷新
     */
    fun onRefresh() {
        // With the page back at 1, _onNext replaces the adapter contents through submitList
        // instead of appending.
        mCurrentPage = 1
        list.clear()
        feedbackList()
    }

    /**
     * 上滑加载更多
     */
    fun onLoadMore() {
        // For example, after pages 1 and 2 are shown, this makes feedbackList request page 3.
        mCurrentPage++
        feedbackList()
    }

    /**
     * 刷新 加载更多完成加载消失
     */
    private fun onRefreshComplete() {
        // Both indicators are finished because one response callback serves both the refresh and
        // the load-more gesture.
        binding.feedbackSmart.finishRefresh()
        binding.feedbackSmart.finishLoadMore()
    }

    override fun initData() {
    }

    /**
     * 历史反馈列表
     */
    fun feedbackList() {
        val map = hashMapOf<String, String>()
        // The page number is the only parameter sent, as a decimal string.
        map["page"] = mCurrentPage.toString()
        RetrofitManager.service.feedbackList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RxSubscriber<FeedbackListBean?>(this@FeedbackListActivity, false) {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun _onNext(t: FeedbackListBean?) {
                        t?.apply {
                            // The indicators stop for any non-null response before the code is
                            // checked, so a non-200 answer also ends them.
                            onRefreshComplete()
                            if (code == 200) {
                                if (data.isNotEmpty()) {
                                    // Page 1 replaces every row through submitList; later pages
                                    // are appended one at a time with add, in the order the server
                                    // returned them.
                                    if (mCurrentPage == 1) {
                                        list.clear()
                                        listAdapter.submitList(t.data)
                                        return
                                    }
                                    for (bean in t.data) {
                                        listAdapter.add(bean)
                                    }
                                } else {
                                    // An empty page undoes the increment, so the next load-more
                                    // asks for the same page again. For example, if page 3 comes
                                    // back empty, mCurrentPage goes back to 2 and the next
                                    // load-more requests 3. An empty first page clears the adapter.
                                    if (mCurrentPage == 1) {
                                        listAdapter.submitList(arrayListOf())
                                    } else {
                                        mCurrentPage--
                                    }
                                }
                            } else if (mCurrentPage > 1) {
                                // A non-200 answer also undoes a load-more increment; on page 1
                                // the page stays at 1 and the rows already shown remain.
                                mCurrentPage--
                            }
                        }
                    }

                    override fun _onError(message: String?) {
                        // On error the refresh and load-more indicators are finished and marked as
                        // failed, and a load-more page increment is undone.
                        binding.feedbackSmart.finishRefresh(false)
                        binding.feedbackSmart.finishLoadMore(false)
                        if (mCurrentPage > 1) mCurrentPage--
                    }
                }
            )
    }
    //---------------------------------------------- adapter ---------------------------------------------

    inner class FeedbackListAdapter(data: List<FeedbackListBean.DataBean>) :
        BaseQuickAdapter<FeedbackListBean.DataBean, FeedbackListAdapter.VH>(data) {
        /**
         * Each holder inflates its own ItemFeedbackBinding without attaching it to the parent and
         * keeps it for binding.
         */
        inner class VH(parent: ViewGroup, val binding: ItemFeedbackBinding = ItemFeedbackBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: FeedbackListBean.DataBean?) {
            holder.binding.apply {
                // Both timestamps are multiplied by 1000, so they are read as seconds since the
                // epoch. For example, 1 becomes 1000 ms before formatting.
                tvTime1.text = TimeUtils.millis2String(item!!.createTime * 1000, "yyyy/MM/dd HH:mm")
                // A feedbackTime of 0 hides the second time. Visibility is set in both branches so
                // that a recycled row does not keep the previous item's state.
                if (item.feedbackTime != 0L) {
                    tvTime2.visibility = View.VISIBLE
                    tvTime2.text =
                        TimeUtils.millis2String(item.feedbackTime * 1000, "yyyy/MM/dd HH:mm")
                } else {
                    tvTime2.visibility = View.GONE
                }
                // The content is expected in Base64, as FeedbackActivity sends it. If decoding
                // throws, the stored text is shown as it is.
                val content: String = try {
                    byteToString(EncodeUtils.base64Decode(item.content))
                } catch (e: Exception) {
                    item.content
                }
                // The shown text is prefixed with a full-width colon.
                tvContent.text = "：$content"
                replyContent.text=item.feedbackContent
                //设置图片列表
                val picListLayoutManager = LinearLayoutManager(this@FeedbackListActivity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
                rvPic.layoutManager=picListLayoutManager
                //图片列表数据
                var picList: MutableList<String> = arrayListOf()
                // A null or empty img gives an empty strip. Otherwise stringToList converts it,
                // and the result is cast to MutableList.
                if (item.img != null&&item.img!="") {
                    picList= stringToList(item.img!!) as MutableList<String>
                }
                val adapter = PicListAdapter(picList)
                rvPic.adapter = adapter
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

    inner class PicListAdapter(data: List<String>) :
        BaseQuickAdapter<String, PicListAdapter.VH>(data) {
        inner class VH(parent: ViewGroup, val binding: ItemPicBinding = ItemPicBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.apply {
                // Each entry is passed through getNetImg before Glide loads it into ivImage, tied
                // to the activity's lifecycle.
                Glide.with(this@FeedbackListActivity).load(item!!.getNetImg()).into(ivImage)
            }
            /**
             * The listener is reset on each bind, so it captures the item at this position.
             */
            holder.itemView.setOnClickListener{
                // The preview loader is set up again on every tap before the previewer starts. The
                // previewer shows only this one picture, at index 0, with a dot indicator and drag
                // turned off.
                ZoomMediaLoader.getInstance().init(PreviewImageLoader())
                GPreviewBuilder.from(this@FeedbackListActivity)
                    .setSingleData(PicBean(item!!.getNetImg()))
                    .setCurrentIndex(0)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()

            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }
}
