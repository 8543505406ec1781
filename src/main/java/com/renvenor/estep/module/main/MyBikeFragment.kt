/*
 * Shows the user's bikes and lets them switch between, rename, delete or re-picture them. Each
 * onStart calls getBikeList_2, which fills bikeList, builds one thumbnail tab per bike, and shows
 * the first bike's name and image. Tab changes swap currentBike and the displayed bike, and the
 * click handlers act on currentBike. The delete, rename and picture flows each send a request and,
 * on code 200, reload the list, so the screen always redraws from server data. currentBike must be
 * non-null before any icon is tapped, because the handlers dereference it with !!.
 */
package com.renvenor.estep.module.main

import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.databinding.FragMyBikeBinding
import com.renvenor.estep.module.bicycle.BicycleDetailActivity
import com.renvenor.estep.module.bicycle.BicycleListBean
import com.renvenor.estep.utils.compressImage
import com.renvenor.estep.utils.getNetImg
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.UploadUtils
import com.renvenor.estep.utils.UriToFileConverter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MyBikeFragment : BaseBindingFragment<FragMyBikeBinding>() {
    /**
     * Holds the bike whose name and image are displayed. It stays null until the first non-empty
     * list load, then resets to the first bike on every reload.
     */
    var currentBike: BicycleListBean.DataBean? = null

    /**
     * Replaced as a whole on each load. Its order matches the tab views added in getBikeList_2, so
     * a tab index is also an index into this list.
     */
    var bikeList = mutableListOf<BicycleListBean.DataBean>()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragMyBikeBinding = FragMyBikeBinding.inflate(inflater, parent, false)

    override fun initView() {
    }

    override fun initListener() {
        // Calls with pre equal to -1 are ignored. Otherwise index reads bikeList directly, which
        // only works while tabs and list entries stay in the same order.
        binding.tabLayout.observeIndexChange { pre, index, _, _ ->
            if (pre != -1) {
                currentBike = bikeList[index]
                binding.tvBikeName.text = currentBike!!.name
                // Uses the same 20dp rounded-corner transform as the list load, so the large image
                // looks the same however it was chosen.
                Glide.with(this).load(getNetImg(currentBike!!.bicycleImg))
                    .apply(bitmapTransform(RoundedCorners(ConvertUtils.dp2px(20f))))
                    .into(binding.ivBike)
            }
        }
        binding.ivBike.setOnClickListener {
            startActivity(
                Intent(requireContext(), BicycleDetailActivity::class.java)
                    .putExtra("title", currentBike!!.name)
                    .putExtra("bicycleId", currentBike!!.id.toString())
            )
        }
        binding.ivDel.setOnClickListener {
            // Asks for confirmation first. Only the confirm icon deletes, and it dismisses the
            // dialog before starting the request.
            CustomDialog.build()
                .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        v.findViewById<TextView>(R.id.dialog_tip).apply {
                            text = getString(R.string.del_bike_hint)
                            gravity = Gravity.CENTER
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_confirm)
                            .setOnClickListener {
                                dialog.dismiss()
                                delBike()
                            }
                    }
                })
                .show()
        }
        binding.ivEdit.setOnClickListener {
            CustomDialog.build()
                .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_input) {
                    override fun onBind(dialog: CustomDialog, v: View) {
                        var etMyNickName = v.findViewById<EditText>(R.id.et_content)
                        etMyNickName.apply {
                            hint = getString(R.string.input_bike_name_hint)
                            // Prefills the current name; the safe call leaves the field empty if
                            // no bike is selected yet.
                            setText(currentBike?.name)
                        }
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            dialog.dismiss()
                        }
                        v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                            // Only an exactly empty string is rejected, so a name made only of
                            // spaces is sent as it is.
                            if (etMyNickName.text.toString() == "") {
                                showToast("请输入单车名称")
                            } else {
                                // The name is changed on the local object before the request. If
                                // the request fails, the object keeps the new name, but the screen
                                // still shows the old one until the next reload.
                                currentBike!!.name = etMyNickName.text.toString()
                                updateBike()
                                dialog.dismiss()
                            }
                        }
                    }
                })
                .show()
        }

        binding.ivMore.setOnClickListener {
            openAlbum()
        }
    }

    override fun lazyLoad() {
    }

    /**
     * Sends the id, name and image URL together from currentBike, so the rename and picture flows
     * share this call. A 200 reply reloads the list, which moves the selection back to the first
     * bike; error replies are ignored.
     */
    fun updateBike() {
        RetrofitManager.getService()
            .updateBicycleTag(
                hashMapOf(
                    "id" to currentBike!!.id.toString(),
                    "name" to currentBike!!.name,
                    "bicycleImg" to currentBike!!.bicycleImg,
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), true) {
                override fun _onNext(t: BaseBean?) {
                    if (t?.code == 200) {
                        getBikeList_2()
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    /**
     * Reloads on every start, so changes made elsewhere, such as in the detail screen, show up
     * when the user returns.
     */
    override fun onStart() {
        super.onStart()
        getBikeList_2()
    }

    /**
     * Sends only the id. On code 200 the list reload either selects the first remaining bike or
     * hides the group if none are left.
     */
    fun delBike() {
        RetrofitManager.getService()
            .deleteBicycleTag(
                hashMapOf(
                    "id" to currentBike!!.id.toString(),
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), true) {
                override fun _onNext(t: BaseBean?) {
                    if (t?.code == 200) {
                        getBikeList_2()
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    // Picks an image, compresses and uploads it, then saves it as the current bike's picture
    private val pickMedia: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia())
        { uri ->
            if (uri != null) {
                // Copies the picked content URI into a File so it can be compressed and uploaded.
                var galleryFile = UriToFileConverter.uriToFile(requireContext(), uri)
                compressImage(
                    galleryFile,
                    { file ->
                        galleryFile = file
                        // Uploads the compressed file rather than the original, because
                        // galleryFile was just replaced by the compression result.
                        UploadUtils.uploadFile(
                            requireContext(),
                            galleryFile,
                            "7"
                        ) { imageUploadResponse ->
                            if (imageUploadResponse.code == 200) {
                                showToast(getString(com.renvenor.estep.R.string.save_success))
                                // The returned picUrl is saved through updateBike. The success
                                // toast appears before that second request finishes.
                                currentBike!!.bicycleImg = imageUploadResponse.data.picUrl
                                updateBike()
                            } else {
                                showToast(getString(com.renvenor.estep.R.string.fail))
                            }
                        }
                    },
                    { e ->
                        Log.e("MyInfoActivity", "图片压缩失败：${e.message}")
                    }
                )
            } else {
                // A null URI means the picker was closed without a choice.
                showToast(getString(com.renvenor.estep.R.string.cancel))
            }
        }

    /**
     * Requests the list with an empty parameter map. A non-200 reply changes nothing, so the
     * previous tabs and selection stay on screen.
     */
    private fun getBikeList_2() {
        RetrofitManager.getService()
            .listBicycleTag(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BicycleListBean>(requireContext(), false) {
                override fun _onNext(t: BicycleListBean?) {
                    if (t?.code == 200) {
                        if (t.data.isNotEmpty()) {
                            binding.clGroup.visibility = View.VISIBLE
                            bikeList = t.data.toMutableList()
                            // Clears the old tabs first; otherwise every reload would append a
                            // second set of thumbnails.
                            binding.tabLayout.removeAllViews()
                            t.data.forEach {
                                // Inflates each item without a parent and adds it in list order,
                                // which keeps tab indices aligned with bikeList.
                                val view = layoutInflater.inflate(R.layout.item_home_bike, null)
                                Glide.with(this@MyBikeFragment).load(getNetImg(it.bicycleImg))
                                    .apply(bitmapTransform(RoundedCorners(ConvertUtils.dp2px(20f))))
                                    .into(view.findViewById<ImageView>(R.id.iv_content))
                                binding.tabLayout.addView(view)
                            }
                            // After every successful reload the first bike is selected, no matter
                            // which bike was showing before.
                            currentBike = bikeList[0]
                            binding.tvBikeName.text = currentBike!!.name
                            Glide.with(this@MyBikeFragment).load(getNetImg(currentBike!!.bicycleImg))
                                .apply(bitmapTransform(RoundedCorners(ConvertUtils.dp2px(20f))))
                                .into(binding.ivBike)
                        } else {
                            // With no bikes the whole group is hidden, so the icons that need
                            // currentBike cannot be tapped.
                            binding.clGroup.visibility = View.GONE
                        }
                    }
                }

                override fun _onError(message: String?) {

                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

    private fun openAlbum() {
        // Limits the system picker to images; the result arrives in pickMedia.
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

}
