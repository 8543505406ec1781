/*
 * Binds the gear picker dialog and drives the whole gear change. The picked label is parsed to a
 * number, and a firmware check may divert to a tip; otherwise a nested confirmation dialog opens
 * over the picker. Confirming builds the command for the current device type and sends it from the
 * activity's lifecycle coroutine. On write success it saves the value when logged in online, then
 * closes the picker, this activity and the matching detail activity.
 */
package com.renvenor.estep.module.device.detail_2501.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.aigestudio.wheelpicker.WheelPicker
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2501
import com.renvenor.estep.ble.DeviceType
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.module.device.detail_2501.Detail2501Activity
import com.renvenor.estep.module.device.detail_2501.DeviceConfig2501
import com.renvenor.estep.module.device.detail_2504.Detail2504Activity
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * 挡位选择弹窗：选中挡位后弹出确认框，确认后发送设置挡位指令
 */
class GearPickerBind(
    private val list: ArrayList<String>,
    private val activity: DeviceManage2501Activity,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val wp = v.findViewById<WheelPicker>(R.id.wp_menu)
        wp.data = list
        //取消挡位选择
        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        //设置弹窗标题
        v.findViewById<TextView>(R.id.menu_title).text =
            activity.getString(R.string.choice_speed)

        //保存配置并且自动切换挡位
        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
            // Labels are expected as "S" plus a decimal number: "S12" becomes speedInt 12 and
            // speedText "C", so the later command ends in "0C".
            val speed = list[wp.currentItemPosition]
            val speedInt = speed.replace("S", "").toInt()
            val speedText = Integer.toHexString(speedInt).uppercase(Locale.ROOT)

            // S10 on a TYPE_2501 whose firmware version is below 7 stops here with a tip; the
            // picker stays open and nothing is sent.
            if (speedInt == 10 && DeviceConfig2501.firmware_version.toInt() < 7
                && BleTool.deviceType == DeviceType.TYPE_2501
            ) {
                CustomDialog.build()
                    .setMaskColor(activity.getColor(R.color.dialogMaskColor))
                    .setCustomView(FirmwareTipBind(activity, R.layout.dialog_tip_2))
                    .show()
                return@setOnClickListener
            }
            // The confirmation is a child of the picker: its closures capture the picker dialog
            // and wheel, and cancel closes both.
            CustomDialog.build()
                .setMaskColor(activity.getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_new_speed) {
                    override fun onBind(
                        childDialog: CustomDialog,
                        v: View,
                    ) {
                        val content = v.findViewById<TextView>(R.id.tv_content)
                        // The text reads the wheel again rather than using speed, and strips the
                        // S, so "S12" shows as 12.
                        content.text = activity.getString(R.string.new_speed_hint_2501_1) + " " +
                                list[wp.currentItemPosition].replace("S", "") + " " +
                                activity.getString(R.string.new_speed_hint_2501_2)

                        //取消修改挡位
                        v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                            childDialog.dismiss()
                            dialog.dismiss()
                        }

                        //确认修改的挡位
                        val okTv = v.findViewById<TextView>(R.id.tv_ok)
                        okTv.setOnClickListener {
                            // This is the default for every device type other than TYPE_2504_C:
                            // c_2001, a "0", then the hex speed.
                            var command = Command_2501.c_2001 + "0" + speedText
                            activity.lifecycleScope.launch {
                                // TYPE_2504_C picks the command by speed. Below 10 it uses c_1201
                                // with the hex speed. At 10 and above it first sends c_120100 on
                                // its own and then c_2001 with the hex speed.
                                if (BleTool.deviceType == DeviceType.TYPE_2504_C) {
                                    if (speedInt < 10) {
                                        command = Command_2501.c_1201 + "0" + speedText
                                    } else {
                                        // This extra write goes out without a callback, ahead of
                                        // the main write.
                                        BleTool.sendInstruct(
                                            InstructChar.SEND_HEAD_2501 + Command_2501.c_120100
                                        )
                                        command = Command_2501.c_2001 + "0" + speedText
                                    }
                                }

                                // The 100 ms pause separates the main write from the optional
                                // c_120100 write before it; for other types it only delays the
                                // send.
                                kotlinx.coroutines.delay(100)
                                //发送设置挡位指令
                                BleTool.sendInstruct(
                                    InstructChar.SEND_HEAD_2501 + command,
                                    object : BleWriteCallback() {
                                        override fun onWriteSuccess(
                                            current: Int,
                                            total: Int,
                                            justWrite: ByteArray?
                                        ) {
                                            LogUtils.eTag(
                                                "onSuccessWhite",
                                                HexUtil.formatHexString(justWrite, true)
                                            )
                                            // The speed is saved through the activity only in the
                                            // ONLINE_LOGIN state, as the decimal text, e.g. "12",
                                            // not the hex "C".
                                            if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                                                activity.saveEquipmentData(speedInt.toString())
                                            }

                                            //延时后关闭弹窗和当前页面，并关闭对应的详情页
                                            activity.lifecycleScope.launch {
                                                // Closing waits 200 ms on the activity's lifecycle
                                                // scope, so it is cancelled if the activity is
                                                // destroyed first.
                                                kotlinx.coroutines.delay(200)
                                                dialog.dismiss()
                                                activity.finish()
                                                // TYPE_2504 and TYPE_2504_C close
                                                // Detail2504Activity; every other type closes
                                                // Detail2501Activity.
                                                if (BleTool.deviceType == DeviceType.TYPE_2504 ||
                                                    BleTool.deviceType == DeviceType.TYPE_2504_C
                                                ) {
                                                    ActivityUtils.finishActivity(
                                                        Detail2504Activity::class.java
                                                    )
                                                } else {
                                                    ActivityUtils.finishActivity(
                                                        Detail2501Activity::class.java
                                                    )
                                                }
                                            }
                                        }

                                        // On a failed write nothing is logged, saved or closed, so
                                        // both dialogs stay open.
                                        override fun onWriteFailure(exception: BleException?) {}
                                    })
                            }
                        }
                    }
                }).show()
        }
    }
}
