/*
 * Shows a category's subcategories as a strip of custom tabs above a pager, with one
 * ProductListFragment page per subcategory. The intent supplies the title and the parent category
 * id. initView starts the request, and its success callback builds the tab views and the fragments
 * in the same loop, so tab i and page i always stand for the same subcategory. Tab taps and page
 * swipes are passed back and forth between tabLayout and productVp, and updateTabView restyles the
 * tab that lost the selection and the tab that gained it. The request's Disposable is kept so
 * onDestroy can cancel it.
 */
package com.renvenor.estep.module.product

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActProductListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ProductListActivity : BaseBindingActivity<ActProductListBinding>() {

    /**
     * Set in onSubscribe of the category request and disposed in onDestroy.
     */
    private var cateDisposable: Disposable? = null


    override fun initData() {

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Light status-bar and navigation-bar appearance draws dark icons, which suits the
        // productPrimary status bar colour set next.
        windowInsetsController.isAppearanceLightStatusBars = true
        window.statusBarColor = getColor(R.color.productPrimary)
        windowInsetsController.isAppearanceLightNavigationBars = true


        binding.top.tvTitle.text = intent.getStringExtra("title")
    }

    /**
     * Styles one tab view: white text on the black shape when selected, black text on the grey
     * shape otherwise. The tab must contain a LinearLayout with id ll, but each text view is
     * optional.
     */
    fun updateTabView(tab: View, isSelected: Boolean) {
        val ll: LinearLayout = tab.findViewById(R.id.ll)

        if (isSelected) {
            tab.findViewById<TextView>(R.id.content_1)?.setTextColor(ContextCompat.getColor(this, R.color.white))
            tab.findViewById<TextView>(R.id.content_2)?.setTextColor(ContextCompat.getColor(this, R.color.white))
            ll.setBackgroundResource(R.drawable.product_type_shape_black)
        } else {
            tab.findViewById<TextView>(R.id.content_1)?.setTextColor(ContextCompat.getColor(this, R.color.black))
            tab.findViewById<TextView>(R.id.content_2)?.setTextColor(ContextCompat.getColor(this, R.color.black))
            ll.setBackgroundResource(R.drawable.product_type_shape_gery)
        }
    }

    override fun initView() {

        getCate()
    }

    override fun initListener() {
        binding.top.ivBack.setOnClickListener { finish() }

        binding.tabLayout.observeIndexChange { flag, index, realIndex, offset ->
            if (flag != -1) {//切换----更新UI
                // Moves the pager to the chosen tab, so a tap on a tab changes the page.
                binding.productVp.currentItem = index
                binding.tabLayout.getChildAt(flag)?.let { updateTabView(it, false) }
                binding.tabLayout.currentItemView?.let { updateTabView(it, true) }
            }

        }
        binding.productVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Tells the tab strip about a swiped page, so the tab selection follows the pager.
                binding.tabLayout.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    //获取分类
    private fun getCate() {
        val map = HashMap<String, String>()
        // A missing cateId extra falls back to 0, which is still sent as pId "0".
        val cateId = intent.getIntExtra("cateId", 0)
        map["pId"] = cateId.toString()
        RetrofitManager.service.getCategoriesByCondition(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : RxSubscriber<CategoriesByConditionBean>(this, false) {
            override fun _onNext(t: CategoriesByConditionBean?) {
                t?.let {
                    // Nothing is built unless the code is 200 and the list is non-empty, so an
                    // empty result leaves no tabs and no pager adapter.
                    if (it.code == 200) {
                        if (it.data.isNotEmpty()) {
                            val fragmentList = ArrayList<ProductListFragment>()
                            it.data.forEach { item ->
                                val itemList = layoutInflater.inflate(R.layout.item_product_type, null)
                                itemList.findViewById<TextView>(R.id.content_1)?.text = item.categoryName
                                itemList.findViewById<TextView>(R.id.content_2)?.text = item.speedClass
                                binding.tabLayout.addView(itemList)
                                // The fragment is added in the same pass as its tab, which keeps
                                // tab indices and page indices aligned.
                                fragmentList.add(ProductListFragment(item.id))
                            }
                            // The adapter is set only after the loop, so the pager starts with
                            // every page that has a tab.
                            binding.productVp.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
                                override fun getItem(p: Int) = fragmentList[p]

                                override fun getCount() = fragmentList.size

                            }
                            // Only the first tab is highlighted here, matching the pager's initial
                            // page 0.
                            binding.tabLayout.getChildAt(0)?.let { updateTabView(it, true) }
                        }
                    }
                }
            }

            override fun _onError(msg: String?) {

            }

            override fun onSubscribe(d: Disposable) {
                cateDisposable = d
            }

        })
    }

    override fun onDestroy() {
        // Disposing before super.onDestroy stops a late response from adding views to a finished
        // activity.
        cateDisposable?.dispose()
        super.onDestroy()
    }
}
