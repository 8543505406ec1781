/*
 * Shows and edits the signed-in user's profile: account, nickname, avatar and sex. initView calls
 * getInfo, which fetches the profile on an IO thread, fills the views, caches avatar and account
 * in MMKV and writes the sex label into the adapter's single row. Tapping the avatar opens the
 * image picker; the picked image is turned into a file, compressed and uploaded, and the returned
 * URL becomes headImg. Tapping the row opens a wheel dialog that rewrites that row's label, and
 * Save reads nickname, headImg and the label back into an updateUserInfo request. The sex choice
 * travels as the localized display string, so getInfo, the dialog and saveInfo must all use the
 * same three string resources.
 */
package com.renvenor.estep.module.mine.info

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter4.BaseQuickAdapter
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.ActMyInfoBinding
import com.renvenor.estep.databinding.ItemMenuBinding
import com.renvenor.estep.module.mine.MenuBean
import com.renvenor.estep.utils.UploadUtils
import com.renvenor.estep.utils.UriToFileConverter
import com.renvenor.estep.utils.compressImage
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.showToast
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class MyInfoActivity : BaseBindingActivity<ActMyInfoBinding>() {

    /**
     * Set in initData and read by onTouchEvent to hide the soft keyboard.
     */
    private lateinit var mManager: InputMethodManager
    /**
     * Holds exactly one row, the sex row, which getInfo, the dialog and saveInfo all address as
     * items[0].
     */
    lateinit var mAdapter: ProfileAdapter
    /**
     * Avatar path as the server returns it, set by getInfo or a successful upload; saveInfo sends
     * it unchanged as userImg.
     */
    var headImg = ""
    private var avatarFile: File? = null
    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The picked content URI is turned into a File so it can be compressed and
                // uploaded.
                avatarFile = UriToFileConverter.uriToFile(this@MyInfoActivity, uri)
                // compressImage takes a success callback and a failure callback; on success the
                // compressed file replaces avatarFile.
                avatarFile?.compressImage({ file ->  // 压缩成功
                    avatarFile = file
                    UploadUtils.uploadFile(this@MyInfoActivity, file, "1"){file->
                        when (file.code) {
                            200 -> {
                                showToast(this@MyInfoActivity,getString(R.string.bike_head_img_upload_success))
                                // Only the local headImg and the preview change here; the server
                                // profile keeps the old avatar until Save succeeds.
                                headImg = file.data.picUrl

                                Glide.with(this@MyInfoActivity)
                                    .load(headImg.getNetImg())
                                    .into(binding.ivHead)
                            }

                            else -> {
                                showToast(
                                    this@MyInfoActivity,getString(R.string.fail)
                                )
                            }
                        }
                    }
                }, { exception ->  // 压缩失败
                    Log.e("MyInfoActivity", "图片压缩失败：${exception.message}")
                    showToast(this@MyInfoActivity, getString(R.string.fail))
                })
            }else{
               // A null URI means the user closed the picker without choosing.
               showToast(this,getString(R.string.cancel))
            }
        }

    override fun initData() {
        // Fetched here because onTouchEvent uses it, and a lateinit field throws if read before
        // assignment.
        mManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.include.tvTitle.text = getString(R.string.menu_my_info)
        binding.rvProfile.layoutManager = LinearLayoutManager(this)
        // The row's type 1 selects the sex dialog in onBindViewHolder; its value is filled in
        // later by getInfo.
        mAdapter = ProfileAdapter(
            arrayListOf(
                MenuBean(
                    getString(R.string.sex),
                    1
                ),
            )
        )
        binding.rvProfile.adapter = mAdapter
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // onTouchEvent only receives touches that no child view consumed, so tapping empty space
        // hides the keyboard.
        if (event.action == MotionEvent.ACTION_DOWN) {//获取当前焦点
            if (currentFocus != null) {
                currentFocus?.let {
                    if (it.windowToken != null) {
                        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                        mManager.hideSoftInputFromWindow(it.windowToken, 2)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun initView() {
        getInfo()
    }

    fun getInfo() {
        // An empty map sends no parameters; the request runs on the IO scheduler and the result is
        // delivered on the main thread so views can be updated.
        RetrofitManager.service.getUserInfo(hashMapOf()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                RxSubscriber<MyInfoBean>(this@MyInfoActivity, true) {
                override fun _onNext(t: MyInfoBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            binding.tvAccount.text = t.data.account
                            binding.etNickname.setText(t.data.nickName)
                            MMKV.defaultMMKV().putString("avatar", t.data.userImg)
                            MMKV.defaultMMKV().putString("account", t.data.account)
                            headImg = t.data.userImg
                            Glide.with(this@MyInfoActivity)
                                .load(headImg.getNetImg())
                                .error(R.drawable.ic_un_login)
                                .into(binding.ivHead)
                            // Server code 1 maps to the man label and 2 to the woman label; any
                            // other code, for example 0, shows the secrecy label, which saveInfo
                            // later sends back as "3".
                            when (t.data.sex) {
                                1 -> mAdapter.items[0].value = getString(R.string.man)
                                2 -> mAdapter.items[0].value = getString(R.string.woman)
                                else -> mAdapter.items[0].value = getString(R.string.secrecy)
                            }
                            // Rebinds row 0 so the new label appears.
                            mAdapter.notifyItemChanged(0)
                        }
                    }
                }

                // Errors leave the screen with whatever values it already shows.
                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    fun saveInfo() {
        val hashMapOf = hashMapOf<String, String>()
        val nickname = binding.etNickname.text.toString()
        // Only a fully empty nickname is rejected; the text is not trimmed, so spaces alone pass.
        if (nickname != "") {
            hashMapOf["nickName"] = nickname
        } else {
            showToast(this@MyInfoActivity, getString(R.string.nickname_not_null))
            return
        }
        hashMapOf["userImg"] = headImg
        // Converts the display label back to a code: man becomes "1", woman "2", secrecy "3". A
        // value that matches none of the three labels adds no sex key.
        when (mAdapter.items[0].value) {
            getString(R.string.man) -> hashMapOf["sex"] = "1"
            getString(R.string.woman) -> hashMapOf["sex"] = "2"
            getString(R.string.secrecy) -> hashMapOf["sex"] = "3"
        }
        RetrofitManager.service.updateUserInfo(hashMapOf).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                RxSubscriber<BaseBean>(this@MyInfoActivity, true) {
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        if (t.code == 200) {
                            // The cache is updated only after the server accepts the change, so a
                            // failed save leaves the old avatar and nickname cached.
                            MMKV.defaultMMKV().putString("avatar", headImg)
                            MMKV.defaultMMKV().putString("nickName", nickname)
                            showToast(
                                this@MyInfoActivity,getString(R.string.save_success)
                            )
                        }else{
                            showToast(
                                this@MyInfoActivity,getString(R.string.fail)
                            )
                        }
                    }
                }

                override fun _onError(message: String?) {}

                override fun onSubscribe(d: Disposable) {}

            })
    }


    override fun initListener() {
        binding.include.ivBack.setOnClickListener { finish() }
        binding.tvSave.setOnClickListener {
            saveInfo()
        }
        binding.ivHead.setOnClickListener {
            openAlbum()
        }
    }

    /**
     * Used by the avatar click and by the permission callback below.
     */
    private fun openAlbum() {
        // Launch the photo picker and let the user choose only images.
        pickMedia.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * Opens the picker once the base class reports that permissions were granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        openAlbum()
    }

    /**
     * Declared inner so the dialog code can use the activity's getString, getColor and mAdapter.
     */
    inner class ProfileAdapter(data: List<MenuBean>) :
        BaseQuickAdapter<MenuBean, ProfileAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemMenuBinding = ItemMenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        ) : RecyclerView.ViewHolder(binding.root) {

        }

        override fun onBindViewHolder(holder: VH, position: Int, item: MenuBean?) {
            val binding = holder.binding
            // Profile rows show no icon, only a title and a value.
            binding.menuIcon.visibility = View.GONE
            binding.menuTitle.text = item!!.title
            binding.menuValue.text = item.value
            holder.itemView.setOnClickListener {
                KeyboardUtils.hideSoftInput(this@MyInfoActivity)
                // Only type 1 opens a dialog; a row of any other type ignores the click.
                when (item.type) {
                    1 -> {
                        val build = CustomDialog.build()
                            .setMaskColor(getColor(R.color.dialogMaskColor))
                            .setCustomView(object : OnBindView<CustomDialog?>(R.layout.dialog_menu) {
                                override fun onBind(customDialog: CustomDialog?, v: View) {
                                    val wheelPicker = v.findViewById<WheelPicker>(R.id.wp_menu)
                                    wheelPicker.data = arrayListOf(
                                        getString(R.string.man),
                                        getString(R.string.woman),
                                        getString(R.string.secrecy),
                                    )
                                    v.findViewById<TextView>(R.id.menu_title).text =
                                        getString(R.string.choice_sex)
                                    v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                        customDialog!!.dismiss()
                                    }
                                    v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                                        customDialog!!.dismiss()
                                        // Stores the label under the wheel as the row's value;
                                        // notifyItemChanged(0) works because this row is at
                                        // position 0.
                                        item.value = wheelPicker.data[wheelPicker.currentItemPosition].toString()
                                        notifyItemChanged(0)
                                    }
                                }
                            })
                            .setDialogLifecycleCallback(object :
                                DialogLifecycleCallback<CustomDialog?>() {
                                override fun onShow(baseDialog: CustomDialog?) {
                                    super.onShow(baseDialog)
                                    // Select the current value once the picker is laid out
                                    ThreadUtils.runOnUiThreadDelayed(
                                        {
                                            val wheelPicker = baseDialog!!.customView.findViewById<WheelPicker>(
                                                R.id.wp_menu
                                            )
                                            val data = wheelPicker.data
                                            for (i in data.indices) {
                                                val value = data[i] as String
                                                if (mAdapter.items[0].value == value) {
                                                    wheelPicker.setSelectedItemPosition(i)
                                                }
                                            }
                                        },
                                        200,
                                    )
                                }
                            })
                        build.show()
                    }
                }

            }

        }

        /**
         * There is a single view type, so every row is built as a VH that inflates
         * ItemMenuBinding.
         */
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH = VH(parent)

    }


}
