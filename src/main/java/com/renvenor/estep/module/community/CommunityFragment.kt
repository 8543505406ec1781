/*
 * Hosts the community screen, with a tab bar that switches among two post-list fragments and a
 * message fragment inside one container, plus buttons for writing a post and opening a small menu.
 * For each switch, setSelect builds one child transaction. It first hides every child already
 * created, then adds the chosen one on first use or shows it again, so each child is created once
 * and stays attached while hidden. The three mTab fields are the only record of which children
 * exist, and both hideFragment and setSelect read them. Tab changes from the tab layout feed
 * setSelect, and initView makes the first selection.
 */
package com.renvenor.estep.module.community

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.ClickUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.databinding.FragCommunityBinding
import com.renvenor.estep.module.community.message.CommMsgFragment
import com.renvenor.estep.module.community.personal_homepage.PersonalHomepageActivity
import com.renvenor.estep.module.community.post_list.AddPostActivity
import com.renvenor.estep.module.community.post_list.PostListFragment
import com.renvenor.estep.utils.showToast

class CommunityFragment : BaseBindingFragment<FragCommunityBinding>() {

    override fun lazyLoad() {

    }

    /**
     * Starts on the first post list; later switches come only from the tab listener.
     */
    override fun initView() {
        setSelect(0)
    }

    /**
     * Null until its tab is first selected; afterwards the same instance is hidden and shown
     * rather than recreated.
     */
    private var mTab0: Fragment? = null
    private var mTab1: Fragment? = null
    private var mTab2: Fragment? = null

    private fun setSelect(index: Int) {
        val transaction = childFragmentManager.beginTransaction()
        //隐藏所有Fragment
        hideFragment(transaction)
        // Any index other than 0, 1 or 2 leaves every child hidden, because the hide step has
        // already run.
        when (index) {

            0 -> {
                if (mTab0 == null) {
                    // The two post-list tabs differ only in the string passed to PostListFragment.
                    mTab0 = PostListFragment("1")
                    transaction.add(
                        R.id.fl_comm_content,
                        mTab0!!,
                        PostListFragment::class.java.name
                    )
                } else {
                    transaction.show(mTab0!!)
                }
            }

            1 -> {
                if (mTab1 == null) {
                    mTab1 = PostListFragment("2")
                    transaction.add(
                        R.id.fl_comm_content,
                        mTab1!!,
                        PostListFragment::class.java.name
                    )
                } else {
                    transaction.show(mTab1!!)
                }
            }

            2 -> {
                if (mTab2 == null) {
                    mTab2 = CommMsgFragment()
                    transaction.add(
                        R.id.fl_comm_content,
                        mTab2!!,
                        CommMsgFragment::class.java.name
                    )
                } else {
                    transaction.show(mTab2!!)
                }
            }
        }
        // Commits even after the fragment's state was saved, so a switch made then may be lost on
        // restore instead of throwing.
        transaction.commitAllowingStateLoss()
    }

    //隐藏所有Fragment
    private fun hideFragment(transaction: FragmentTransaction) {
        // Only children that were already created are hidden.
        if (mTab0 != null) {
            transaction.hide(mTab0!!)
        }

        if (mTab1 != null) {
            transaction.hide(mTab1!!)
        }

        if (mTab2 != null) {
            transaction.hide(mTab2!!)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragCommunityBinding {
        return FragCommunityBinding.inflate(inflater, parent, false)
    }


    override fun initListener() {

        // The 300 ms debounce keeps a double tap from opening the post editor twice.
        ClickUtils.applySingleDebouncing(binding!!.ivCommPost, 300) {
            //新建动态
            startActivity(Intent(this@CommunityFragment.requireContext(),AddPostActivity::class.java))
        }

        ClickUtils.applySingleDebouncing(binding!!.ivCommMenu, 300) {
            val dialog = CustomDialog.build().setCustomView(object :
                OnBindView<CustomDialog>(R.layout.dialog_comm_menu) {
                override fun onBind(dialog: CustomDialog?, v: View?) {
                    val ll_comm_menu_home: LinearLayout = v!!.findViewById(R.id.ll_comm_menu_home)
                    val ll_comm_menu_follow: LinearLayout = v.findViewById(R.id.ll_comm_menu_follow)
                    // Each menu item dismisses the dialog before it acts.
                    ll_comm_menu_home.setOnClickListener {
                        dialog?.dismiss()
                        //个人主页
                        startActivity(Intent(this@CommunityFragment.requireContext(),PersonalHomepageActivity::class.java))
                    }

                    ll_comm_menu_follow.setOnClickListener {
                        dialog?.dismiss()
                        //关注
                        showToast(this@CommunityFragment,"follow")
                    }
                }
            })

            // Anchors the dialog to the menu icon with bottom gravity.
            dialog.setAlignBaseViewGravity(binding!!.ivCommMenu,Gravity.BOTTOM).show()

        }


        // An oldIndex of -1 marks a report with no previous selection. That report is skipped, so
        // the tab chosen in initView stays in place and is not selected a second time.
        binding!!.dslTabLayout?.observeIndexChange { oldIndex, newIndex, oldSelect, newSelect ->
            if (oldIndex != -1) {
                setSelect(newIndex)
            }
        }


    }
}
