/*
 * Handles BLE write results for a wire-distance upload sent as several writes. index is a shared
 * counter and result is the expected number of writes. Each successful write advances index. The
 * success at index result - 1 cancels the "setWireDistanceToDevice" timer and dismisses the wait
 * dialog, and can also disconnect and finish the activity. A failed write only dismisses the wait
 * dialog.
 */
package com.renvenor.estep.module.device.detail_2606

import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.WaitDialog
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.utils.RxTimerUtil
import com.renvenor.estep.utils.showToast

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

class WireDistanceWriteCallback(
    private val index: Ref.IntRef,
    private val result: Int,
    private val needFinishActivity: Boolean,
    private val fragment: RearDerailleur2606Fragment
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
        // The last packet has been written
        if (index.element == result - 1) {
            RxTimerUtil.cancel("setWireDistanceToDevice")
            WaitDialog.dismiss()
            if (needFinishActivity) {
                // The disconnect time is posted first. The device is disconnected only if
                // BleManager still reports BleTool's device as connected.
                EventBus.getDefault().post(DisConnectBleTimeEvent(AppConfig.sysTime))
                if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
                    BleManager.getInstance().disconnect(BleTool.mBleDevice)
                }
                fragment.showToast(fragment.getString(R.string.success))
                fragment.requireActivity().finish()
            }
        }
        index.element++
    }

    override fun onWriteFailure(exception: BleException?) {
        WaitDialog.dismiss()
    }
}
