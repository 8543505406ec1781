/*
 * Applies the firmware update check to the device manage screen. A 200 reply without data hides
 * the new-version badge, while one with data shows it and stores content, download URL, update
 * type and version on the activity for later use. Other codes, null replies and errors leave the
 * badge and the stored fields unchanged.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.module.device.detail_2601.manage.DeviceCheckUpdateBean
import io.reactivex.rxjava3.disposables.Disposable

class SoftRollVersionSubscriber(private val activity: DeviceManage2501Activity) : RxSubscriber<DeviceCheckUpdateBean>(activity, true)  {

    override fun onSubscribe(d: Disposable) {

    }

    override fun _onNext(t: DeviceCheckUpdateBean?) {
        if (t != null) {
            if (t.code == 200) {
                if (t.data == null) {
                    activity.binding.tvNew.visibility = View.GONE
                } else {
                    activity.binding.tvNew.visibility = View.VISIBLE
                    activity.updateContent = t.data!!.content
                    activity.downUrl = t.data!!.downUrl
                    activity.updateType = t.data!!.updateType
                    activity.newVersion = t.data!!.version
                }
            }
        }
    }

    override fun _onError(message: String?) {

    }
}
