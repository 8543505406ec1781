package com.renvenor.estep.module.community.post_list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvenor.estep.AppConfig
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.FragPostListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * If the system recreates this fragment, Kotlin's generated no-arg constructor is used, so
 * listType falls back to "1".
 */
class PostListFragment(postListType:String = "1") : BaseBindingFragment<FragPostListBinding>() {

    /**
     * page is 1-based and is sent with pageSize as string query values.
     */
    private val pageSize = 1
    private var page = 1

    private var listType = postListType

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragPostListBinding {
        return FragPostListBinding.inflate(inflater,parent,false)
    }

    override fun initView() {
        binding!!.rvCommunity.layoutManager = LinearLayoutManager(requireContext())
        // The first load runs here without the login check that the refresh and load-more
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
                // page advances before the request. The empty-result branch below steps it back.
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
                    binding!!.postSrl.finishRefresh(false)
                }

                override fun _onNext(t: PostsListIndexBean?) {
                    if (t!=null){
                        // Both indicators are finished because the same request serves refresh and
                        // load-more.
                        binding!!.postSrl.finishRefresh()
                        binding!!.postSrl.finishLoadMore()
                        if (t.code == 200 ){
                            // An empty page 1 also decrements page, to 0. The next load-more then
                            // raises it to 1 and asks for page 1 again.
                            if (t.data.isNotEmpty()){
                                if (page!=1){
                                    for (i in  t.data){

                                    }

                                }
                            }else{
                                // nothing more to load, step back to the last page
                                page --
                            }

                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

            })

    }


}
