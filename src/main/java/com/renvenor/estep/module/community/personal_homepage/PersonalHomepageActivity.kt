/*
 * Shows a user's home page. initView makes the status bar transparent and loads the logo drawable
 * into the header background with Glide. It then fills a vertical list with three fixed strings
 * through PostsAdapter, and the back button closes the activity. PostsAdapter writes each row's
 * string into all five text fields of an item and gives the item's picture view a list whose
 * length follows the row's position.
 */
package com.renvenor.estep.module.community.personal_homepage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.databinding.ActPersonalHomepageBinding
import com.renvenor.estep.databinding.ItemUserPostsBinding

class PersonalHomepageActivity : BaseBindingActivity<ActPersonalHomepageBinding>() {

    override fun initView() {
        BarUtils.transparentStatusBar(this)
        Glide.with(this).load(R.drawable.ic_logo).into(binding!!.userHomeBg)
        binding!!.rvUserPosts.layoutManager = LinearLayoutManager(this)
        binding!!.rvUserPosts.adapter = PostsAdapter(mutableListOf("1","2","3"))
    }

    override fun initListener() {
        binding!!.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * Rows are plain strings, and each row is held by a VH built from ItemUserPostsBinding.
     */
    class PostsAdapter(data: List<String>) :BaseQuickAdapter<String,PostsAdapter.VH>(data){

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        override fun onBindViewHolder(helper: VH, position: Int, item: String?) {
            helper.binding.apply {
                itemPostType.text = item
                itemPostLocation.text = item
                itemPostContent.text = item
                itemPostStatus.text = item
                itemPostTime.text = item

                // The adapter position picks how many entries itemPostImage gets: row 0 gets one,
                // row 1 two and row 2 three. Rows from index 3 on get no setList call at all.
                when(helper.bindingAdapterPosition){
                    0 ->{
                        itemPostImage.setList(mutableListOf("1"))
                    }
                    1 ->{
                        itemPostImage.setList(mutableListOf("1","2"))
                    }
                    2 ->{
                        itemPostImage.setList(mutableListOf("1","2","3"))
                    }
                    else ->{

                    }
                }
            }
        }

        /**
         * By default the binding is inflated into parent without attaching it, and its root
         * becomes the holder's itemView.
         */
        class VH(parent: ViewGroup, val binding: ItemUserPostsBinding
        = ItemUserPostsBinding.inflate(LayoutInflater.from(parent.context),parent,false))
            : RecyclerView.ViewHolder(binding.root)

    }


}
