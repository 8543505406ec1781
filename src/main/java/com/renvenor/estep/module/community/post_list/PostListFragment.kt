/*
 * Shows one pageable list of community posts. initView attaches PostListAdapter and requests the
 * first page. Pull-to-refresh resets page to 1 and load-more increments it, both only when
 * AppConfig reports an online login. getPostList sends type, page and pageSize to postsListIndex;
 * the response replaces the adapter's list for page 1 or appends to it for later pages. Errors,
 * non-200 codes and empty later pages move page back, so the next load-more asks for the same page
 * again. Each post row nests a PicListAdapter whose grid and item layout switch between one wide
 * picture and three columns.
 */
package com.renvenor.estep.module.community.post_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.AppConfig
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.FragPostListBinding
import com.renvenor.estep.databinding.ItemCommunityBinding
import com.renvenor.estep.databinding.ItemCommunityImg1Binding
import com.renvenor.estep.databinding.ItemCommunityImg2Binding
import com.renvenor.estep.utils.byteToString
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.stringToList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The list type is kept in the arguments: if the system recreates this fragment through
 * Kotlin's generated no-arg constructor, the restored arguments still give its own type.
 */
class PostListFragment(postListType:String = "1") : BaseBindingFragment<FragPostListBinding>() {

    init {
        // setArguments is only allowed before the fragment's state is saved, so it is done at
        // construction.
        arguments = Bundle().apply { putString("listType", postListType) }
    }

    private val pageSize = 10
    /**
     * page is 1-based and names the page most recently requested; the listeners and the response
     * callbacks change it on the main thread.
     */
    private var page = 1

    /**
     * Read from the bundle on each use; !! throws if the bundle has no listType, which the init
     * block prevents.
     */
    private val listType get() = requireArguments().getString("listType")!!
    private lateinit var listAdapter: PostListAdapter

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragPostListBinding {
        return FragPostListBinding.inflate(inflater,parent,false)
    }

    override fun initView() {
        binding!!.rvCommunity.layoutManager = LinearLayoutManager(requireContext())
        listAdapter = PostListAdapter(arrayListOf())
        binding!!.rvCommunity.adapter = listAdapter
        // Requests page 1 at once, without the online-login check that the refresh and load-more
        // listeners apply.
        getPostList()
    }

    override fun initListener() {
        binding!!.postSrl.setOnRefreshListener {
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                page = 1
                getPostList()
            }
        }

        binding!!.postSrl.setOnLoadMoreListener {
            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN){
                // Incremented before the request, and the callbacks step it back on failure. For
                // example, if page 3 fails, page returns to 2, so the next load-more asks for 3
                // again.
                page ++
                getPostList()
            }
        }
    }

    override fun lazyLoad() {

    }

    private fun getPostList(){

        val map = HashMap<String,String>()
        map["type"] = listType
        map["page"] = page.toString()
        map["pageSize"] = pageSize.toString()

        RetrofitManager.service.postsListIndex(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :RxSubscriber<PostsListIndexBean>(requireContext(),false){
                override fun _onError(message: String?) {
                    // Both indicators are finished because the same callback serves refresh and
                    // load-more.
                    binding!!.postSrl.finishRefresh(false)
                    binding!!.postSrl.finishLoadMore(false)
                    if (page > 1) page--
                }

                override fun _onNext(t: PostsListIndexBean?) {
                    // A null result leaves page and both refresh indicators unchanged.
                    if (t!=null){
                        binding!!.postSrl.finishRefresh()
                        binding!!.postSrl.finishLoadMore()
                        if (t.code == 200 ){
                            // An empty page 1 clears the list; an empty later page steps page back.
                            if (t.data.isNotEmpty()){
                                // Later pages are appended one item at a time with add, while page
                                // 1 replaces the whole list with submitList.
                                if (page!=1){
                                    for (i in  t.data){
                                        listAdapter.add(i)
                                    }

                                }else{
                                    listAdapter.submitList(t.data)
                                }
                            }else if (page == 1){
                                listAdapter.submitList(arrayListOf())
                            }else{
                                // nothing more to load, step back to the last page
                                page --
                            }

                        } else if (page > 1) {
                            // A non-200 code on a later page steps page back as an error does; on
                            // page 1 the current list is kept.
                            page--
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

            })

    }

    /**
     * Inner, so item views can load images with Glide tied to this fragment's lifecycle.
     */
    inner class PostListAdapter(data: List<PostsListIndexBean.DataBean>) :
        BaseQuickAdapter<PostsListIndexBean.DataBean, PostListAdapter.VH>(data) {
        inner class VH(parent: ViewGroup, val binding: ItemCommunityBinding = ItemCommunityBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

        override fun onBindViewHolder(holder: VH, position: Int, item: PostsListIndexBean.DataBean?) {
            holder.binding.apply {
                // item!! throws if the adapter hands over a null item.
                commNickname.text = item!!.nickName
                Glide.with(this@PostListFragment).load(item.userImg.getNetImg()).into(commHead)
                // createTime is in seconds.
                commItemTime.text = TimeUtils.millis2String(item.createTime * 1000L, "yyyy/MM/dd HH:mm")
                commTvLocation.text = item.place
                commTvDevice.text = item.model
                // AddPostActivity sends the text as Base64, as FeedbackActivity does; text that
                // does not decode is shown as it is.
                commItemContent.text = try {
                    byteToString(EncodeUtils.base64Decode(item.content))
                } catch (e: Exception) {
                    item.content
                }
                // mediaUrl holds the picture paths separated by commas; one picture shows wide.
                val pics = if (item.mediaUrl.isNullOrEmpty()) listOf() else stringToList(item.mediaUrl)
                (itemRvPostList.layoutManager as GridLayoutManager).spanCount = if (pics.size == 1) 1 else 3
                // A new PicListAdapter on each bind replaces the one from the holder's previous
                // post.
                itemRvPostList.adapter = PicListAdapter(pics)
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }
    }

    /**
     * A single picture uses item_community_img_1 (full width), several use item_community_img_2.
     */
    inner class PicListAdapter(data: List<String>) : BaseQuickAdapter<String, PicListAdapter.VH>(data) {
        /**
         * VH keeps the ImageView itself because the two layouts have different binding classes,
         * though both expose commContentImg.
         */
        inner class VH(root: View, val image: ImageView) : RecyclerView.ViewHolder(root)

        /**
         * The type depends on the size of the whole list, not on the position, so every picture of
         * one post shares a layout. One picture gives type 1, and two or more give type 2.
         */
        override fun getItemViewType(position: Int, list: List<String>): Int = if (list.size == 1) 1 else 2

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) {
                ItemCommunityImg1Binding.inflate(inflater, parent, false).let { VH(it.root, it.commContentImg) }
            } else {
                ItemCommunityImg2Binding.inflate(inflater, parent, false).let { VH(it.root, it.commContentImg) }
            }
        }

        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            // item!! throws if an entry is null; the image is loaded into whichever layout's view
            // the holder kept.
            Glide.with(this@PostListFragment).load(item!!.getNetImg()).into(holder.image)
        }
    }
}
