/*
 * Lets the user write a post with up to three pictures and send it. The picture grid's adapter
 * reports added and deleted pictures through OnAddDataListener, which keeps mLocalMedia in step.
 * Pressing addPost uploads the files at those pictures' compressPath with UploadUtils. On success,
 * releaseDynamic sends the returned picture URLs together with the Base64 text through
 * RetrofitManager.service.feedback. A post that returns code 200 shows a toast and closes the
 * screen.
 */
package com.renvenor.estep.module.community.post_list

import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.EncodeUtils
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingActivity
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.base.UploadMultipleFileBean
import com.renvenor.estep.databinding.ActAddPostBinding
import com.renvenor.estep.module.mine.setting.SelectPictureAdapter
import com.renvenor.estep.utils.UploadUtils
import com.renvenor.estep.utils.showToast
import com.luck.picture.lib.entity.LocalMedia
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class AddPostActivity : BaseBindingActivity<ActAddPostBinding>() {

    private lateinit var mAdapter: SelectPictureAdapter
    /**
     * Pictures picked so far, in the order added. onDeleteData removes by the position the adapter
     * passes, so this list's order has to match the adapter's picture order.
     */
    private val mLocalMedia: MutableList<LocalMedia> = arrayListOf()

    override fun initView() {
        binding!!.include6.tvTitle.text = getString(R.string.post_title)
        binding!!.rvPic.layoutManager = GridLayoutManager(this,3)
        mAdapter = SelectPictureAdapter(arrayListOf(LocalMedia()),this,object :SelectPictureAdapter.OnAddDataListener{
            override fun onAddData(list: List<LocalMedia>) {
                for (i in list){
                    mLocalMedia.add(i)
                }
            }

            override fun onDeleteData(pos: Int) {
                mLocalMedia.removeAt(pos)
            }
        }).apply {
            // The cap of three is set right after construction, before the adapter is attached to
            // rvPic.
            mMaxSelect = 3
        }
        binding!!.rvPic.adapter = mAdapter

    }

    override fun initListener() {
        binding!!.include6.ivBack.setOnClickListener {
            finish()
        }
        binding!!.addPost.setOnClickListener {
            // Passes the live mLocalMedia, so the upload uses whatever pictures are selected at
            // the moment of the click.
            uploadPic(mLocalMedia)
        }
    }

    override fun initData() {
    }

    private fun uploadPic(list: List<LocalMedia>){
        // With no pictures the upload step is skipped, as in FeedbackActivity.
        if (list.isEmpty()) return releaseDynamic("")
        // Files follow mLocalMedia's order; for example, two picks give two File objects in the
        // order they were picked.
        val files = ArrayList<File>()
        for (i in list){
            files.add(File(i.compressPath))
        }
        UploadUtils.uploadMultipleFile(files,"3",object : RxSubscriber<UploadMultipleFileBean?>(this,true) {
            override fun _onNext(t: UploadMultipleFileBean?) {
                // The post request starts only after the upload returns code 200. Any other code
                // or an error shows a message.
                if (t!=null && t.code == 200){
                    releaseDynamic(t.data.picUrls)
                } else {
                    _onError(null)
                }
            }

            // Shows the server message, or the fail string when message is null, as when _onNext
            // calls this with null.
            override fun _onError(message: String?) {
                showToast(this@AddPostActivity, message ?: getString(R.string.fail))
            }

            override fun onSubscribe(d: Disposable) {
            }

        })
    }



    /**
     * The form always carries content, and carries img only when picUrls is non-empty, so a post
     * without pictures sends content alone.
     */
    private fun releaseDynamic(picUrls: String) {
        val map = HashMap<String,String>()
        if (picUrls!=""){
            map["img"] = picUrls
        }
        // The text is sent as Base64 of its UTF-8 bytes, as FeedbackActivity sends its text.
        map["content"] = EncodeUtils.base64Encode2String(binding!!.etPostContent.text.toString().encodeToByteArray())

        // The request runs on the io scheduler and the result is handled on the main thread, where
        // showToast and finish() touch the UI.
        RetrofitManager.service.feedback(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :RxSubscriber<BaseBean>(this,true){
                override fun _onNext(t: BaseBean?) {
                    // A code other than 200, or an error, leaves the screen open, and this
                    // subscriber shows nothing itself, so the user can press addPost again.
                    if (t!=null && t.code == 200){
                        showToast(this@AddPostActivity, getString(R.string.success))
                        finish()
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun onSubscribe(d: Disposable) {

                }

            })

    }

}
