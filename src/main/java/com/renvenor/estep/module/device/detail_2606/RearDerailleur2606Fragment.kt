/*
 * Runs the rear-derailleur screen over BLE. Device replies arrive as BleAnswerEvent hex strings,
 * onGetMessage matches them by prefix, and each parsed field updates the gear view, the per-gear
 * distance list wireItems or the fine-tuning seek bar, often by sending the next command. From the
 * device-info reply onward, start-up runs as a chain: gear count and bike type, then an optional
 * type or default-distance write, then grouped distance reads, then the current gear. Multi-step
 * reads and writes are paced by 150 ms RxTimerUtil ticks, with their progress kept in counters
 * captured by the timer lambdas. All-gear fine tuning first collects every gear's distance into
 * originalWireItems, and only then asks for the offset whose reply sets the slider bounds.
 */
package com.renvenor.estep.module.device.detail_2606

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback
import com.kongzue.dialogx.interfaces.OnBindView
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.BaseBean
import com.renvenor.estep.base.BaseBindingFragment
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.ble.BleAnswerEvent
import com.renvenor.estep.ble.BleTool
import com.renvenor.estep.ble.Command_2601
import com.renvenor.estep.ble.InstructChar
import com.renvenor.estep.ble.InstructChar.ANSWER_HEAD
import com.renvenor.estep.databinding.Frag2601RearBinding
import com.renvenor.estep.databinding.ItemSetWireDistanceBinding
import com.renvenor.estep.module.device.detail_2601.CusWireDistanceBean
import com.renvenor.estep.module.device.detail_2601.event.DefaultGearDistanceEvent
import com.renvenor.estep.module.device.detail_2601.event.SetGearEvent
import com.renvenor.estep.module.device.detail_2601.fragment.FineTuningControlType
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.getNoMoreThanTwoDigits
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.stringToList
import com.renvenor.estep.utils.RxTimerUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RearDerailleur2606Fragment : BaseBindingFragment<Frag2601RearBinding>() {
    /**
     * Gear count shown to the user: taken from the "bikeGear" argument, or from the device when
     * that argument is 0; it sizes wireItems and the gear view.
     */
    private var bikeGear: Int = 0
    /**
     * Gear count the device itself reported; compared with bikeGear to decide whether the count
     * must be rewritten.
     */
    private var GEAR_NUM = 0
    /**
     * When true, the device-info reply binds the device to the account before anything else is
     * read.
     */
    private var needBinding: Boolean = false
    /**
     * True when the selected gear count differs from the device's; evaluated after bikeGear may
     * have been copied from GEAR_NUM, so it is false in that case.
     */
    private var isNewSpeed: Boolean = false
    /**
     * Number of three-gear distance groups already received; it positions each group's values
     * inside wireItems and is never reset here.
     */
    private var wireItemNum = 0
    private var isNewBikeType: Boolean = false
    /**
     * True while the first fine-tuning tab (single gear) is selected; switches fineTuning between
     * per-gear commands and global offset commands.
     */
    private var isSingleFineTuning: Boolean = true
    /**
     * Gear shown as selected, counted from 1; wireItems[currentGear - 1] is its distance, so it
     * must stay within 1..bikeGear whenever the list is indexed.
     */
    private var currentGear: Int = 1
    /**
     * Selects the bike-type byte written to and compared with the device: "1" maps to "02", "2" to
     * "01", anything else to "02".
     */
    private var dbcId = ""
    private var dmId = ""
    /**
     * Upper bound of the global offset, computed from originalWireItems in the reply to the
     * all-gear offset read and capped at 5.1.
     */
    var allFineTuningMaxValue = 0f
    /**
     * Lower bound magnitude of the global offset, taken from originalWireItems[1] and capped at
     * 5.1; it is applied as a negative slider minimum.
     */
    var allFineTuningMinValue = 0f
    /**
     * Per-gear distances as decimal strings, index 0 for gear 1; the fine-tuning checks keep each
     * value below the one for the gear before it.
     */
    var wireItems = ArrayList<String>()
    private var defaultGearList = listOf<String>();//默认齿距
    /**
     * Controls whether the all-gear tip dialog appears; it is cleared when that dialog is
     * dismissed, so the tip shows once per fragment instance.
     */
    var isFirstAllFineTuning = true
    /**
     * Distances read gear by gear during all-gear fine tuning, in reply order; the bound
     * calculation needs at least two entries.
     */
    var originalWireItems = ArrayList<String>()
    /**
     * Records whether the last collected distance equals wireItems[0], which picks the base used
     * for allFineTuningMaxValue.
     */
    private var useOriginal = true


    /**
     * Sends the command also used by the calibration dialog's confirm button, then writes the
     * defaults with needFinishActivity set, so the activity closes once the last group is written.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: DefaultGearDistanceEvent) {
        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B510040BF)
        //写入默认齿距到设备
        setNetDataToDevice(true)
    }

    /**
     * Registers for bus events before any reply can arrive, reads the navigation arguments, and
     * keeps the slider disabled so it only shows values set by replies.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        binding.tvBackFineTuningValue.text = binding.sbFineTuning.progress.toString()
        binding.sbFineTuning.isEnabled = false
        binding.ivCalibration.visibility = View.VISIBLE
        bikeGear = requireArguments().getInt("bikeGear", 0)
        dbcId = requireArguments().getString("dbcId", "0")
        dmId = requireArguments().getString("dmId", "0")
        needBinding = requireArguments().getBoolean("needBinding", false)
        // A non-empty "defaultGear" string becomes the default distance list; otherwise
        // defaultGearList stays empty and every default-writing path returns early.
        if (requireArguments().getString("defaultGear") != "") {
            defaultGearList = requireArguments().getString("defaultGear")!!.stringToList()
        }
        // The raw distance text is made visible only in the DEBUG environment.
        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            binding.tvWireDistance.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): Frag2601RearBinding {
        return Frag2601RearBinding.inflate(inflater, container, false)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        // Only events titled "notify" are handled; the when branches are tested in order, so a
        // reply is handled by the first prefix it matches.
        when (event.title) {
            "notify" -> {
                Log.e(this.javaClass.name, event.content)
                val result: String
                when {
                    // Gear-count byte sits 16 to 14 hex chars from the end and bike-type byte 14
                    // to 12 from the end; for example, "0B" gives GEAR_NUM 11.
                    event.content.startsWith(ANSWER_HEAD + "475406") -> {
                        //读取设备档位数和车型
                        result = event.content.substring(
                            event.content.length - 16,
                            event.content.length - 14
                        )
                        GEAR_NUM = Integer.valueOf(result, 16)
                        // With no gear count passed in, the device's count is adopted and
                        // announced through SetGearEvent before isNewSpeed is computed.
                        if (bikeGear == 0) {
                            bikeGear = GEAR_NUM
                            EventBus.getDefault().post(SetGearEvent(bikeGear))
                        }
                        binding.gvBack.setMaxNum(bikeGear)
                        val bikeType = event.content.substring(
                            event.content.length - 14,
                            event.content.length - 12
                        )
                        val bikeId = when (dbcId) {
                            "1" -> "02"
                            "2" -> "01"
                            else -> "02"
                        }
                        isNewSpeed = bikeGear != GEAR_NUM
                        isNewBikeType = bikeType != bikeId

                        LogUtils.eTag("isNewSpeed", isNewSpeed.toString())
                        LogUtils.eTag("isNewBikeType", isNewBikeType.toString())
                        LogUtils.eTag("bikeGear", bikeGear.toString())


                        // Reads the device's distances directly when the count matches and no
                        // binding is pending, or when there are no defaults to write; otherwise
                        // the defaults are written (binding) or the user chooses.
                        if ((!needBinding && !isNewSpeed) || defaultGearList.isEmpty()) {
                            // Number of three-gear groups, rounding up: 11 gears gives 3 + 1 = 4
                            // groups, 9 gears gives 3.
                            val result = if (bikeGear % 3 != 0) {
                                bikeGear.div(3).plus(1)
                            } else {
                                bikeGear.div(3)
                            }
                            LogUtils.eTag("result", result.toString())
                            // A mismatched bike type is written first; setDeviceBikeType then
                            // starts the same grouped distance read.
                            if (isNewBikeType) {
                                setDeviceBikeType(result)
                            } else {
                                getWireDistance(result)
                            }

                        } else if (needBinding) {
                            setWireDistanceAndGetGear()
                        } else {
                            // Reaching this branch already means no binding is pending and the
                            // counts differ, so the dialog is always shown; OK writes the
                            // defaults, cancel keeps the device's count.
                            if (isNewSpeed || isNewBikeType) {
                                CustomDialog.build()
                                    .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                                    .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_new_speed) {
                                        override fun onBind(dialog: CustomDialog?, v: View?) {
                                            val tv_ok = v!!.findViewById<TextView>(R.id.tv_ok)
                                            val tv_cancel = v.findViewById<TextView>(R.id.tv_cancel)

                                            tv_ok.setOnClickListener {
                                                //写入默认齿距到设备
                                                setWireDistanceAndGetGear()
                                                dialog!!.dismiss()
                                            }
                                            // Cancel adopts the device's gear count everywhere it
                                            // is shown, then reads that count's distances in
                                            // groups of three.
                                            tv_cancel.setOnClickListener {
                                                //使用设备自带档位数并读取齿距
                                                bikeGear = GEAR_NUM
                                                EventBus.getDefault().post(SetGearEvent(bikeGear))
                                                binding.gvBack.setMaxNum(bikeGear)
                                                val result = if (bikeGear % 3 != 0) {
                                                    bikeGear.div(3).plus(1)
                                                } else {
                                                    bikeGear.div(3)
                                                }
                                                LogUtils.eTag("result", result.toString())
                                                getWireDistance(result)
                                                dialog!!.dismiss()
                                            }
                                        }
                                    })
                                    .show()
                            }
                        }
                    }
                    // Hardware gear byte is subtracted from bikeGear: with 11 gears and a byte of
                    // 03 the shown gear is 8.
                    event.content.startsWith(ANSWER_HEAD + "4B4507") -> {
                        //读取当前档位
                        result = event.content.substring(
                            event.content.length - 16,
                            event.content.length - 14
                        )
                        currentGear = bikeGear - result.toInt(16)
                        binding.gvBack.setSelectGear(currentGear)
                        binding.tvBackGear.text = currentGear.toString()
                        // The slider bounds derive from neighbouring wireItems entries, so this
                        // reply is expected only after wireItems holds every gear.
                        changeUIToSeekBar(event.content)
                        // The next command is sent and the loading dialog closed only once the
                        // current gear is known.
                        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_47420040BF)
                        WaitDialog.dismiss()
                    }
                    // Replies to gear up and gear down; the status byte at 18 to 16 chars from the
                    // end must be "00" before the new gear is applied.
                    event.content.startsWith(ANSWER_HEAD + "4B5507") ||
                            event.content.startsWith(ANSWER_HEAD + "4B4407") -> {
                        result = event.content.substring(
                            event.content.length - 18,
                            event.content.length - 16
                        )
                        if (result == "00") {
                            currentGear = BleTool.changeHardwareGear2ShowGear(
                                bikeGear, event.content.substring(
                                    event.content.length - 16,
                                    event.content.length - 14
                                ).toInt(16)
                            )
                            binding.gvBack.setSelectGear(currentGear)
                            binding.tvBackGear.text = currentGear.toString()
                            changeUIToSeekBar(event.content)
                        }
                    }
                    // Replies to single-gear fine tuning; on status "00" the 4 hex chars before
                    // the last 4 give the new distance in hundredths, so 0x07D0 stores "20.0" for
                    // the current gear.
                    event.content.startsWith(ANSWER_HEAD + "434607") ||
                            event.content.startsWith(ANSWER_HEAD + "434207") -> {
                        result = event.content.substring(
                            event.content.length - 18,
                            event.content.length - 16
                        )
                        if (result == "00") {
                            val wireDistance = event.content.substring(
                                event.content.length - 8,
                                event.content.length - 4
                            ).toInt(16)
                            val distance =
                                wireDistance.div(100.toFloat()).getNoMoreThanTwoDigits()
                            wireItems[currentGear - 1] = distance
                            changeUIToSeekBar(event.content)
                        }
                    }
                    // Each grouped-distance reply carries three 4-hex-char distances in
                    // hundredths, for example 0x04E2 becomes 12.5; they are written to positions
                    // wireItemNum * 3, +1 and +2.
                    event.content.startsWith(ANSWER_HEAD + "474C07") -> {
                        val wireDistanceA = event.content.substring(
                            event.content.length - 16,
                            event.content.length - 12
                        ).toInt(16).div(
                            100.toFloat()
                        )
                        val wireDistanceB = event.content.substring(
                            event.content.length - 12,
                            event.content.length - 8
                        ).toInt(16).div(
                            100.toFloat()
                        )
                        val wireDistanceC = event.content.substring(
                            event.content.length - 8,
                            event.content.length - 4
                        ).toInt(16).div(
                            100.toFloat()
                        )
                        val distanceA =
                            wireDistanceA.getNoMoreThanTwoDigits()
                        val distanceB =
                            wireDistanceB.getNoMoreThanTwoDigits()
                        val distanceC =
                            wireDistanceC.getNoMoreThanTwoDigits()

                        // Each insert is skipped once wireItems holds bikeGear entries, so the
                        // last group of an 11-gear bike adds only two values.
                        if (wireItems.size < bikeGear) {
                            wireItems.add(wireItemNum * 3, distanceA)
                        }
                        if (wireItems.size < bikeGear) {
                            wireItems.add(wireItemNum * 3 + 1, distanceB)
                        }
                        if (wireItems.size < bikeGear) {
                            wireItems.add(wireItemNum * 3 + 2, distanceC)
                        }

                        // Replies must arrive in request order, because the counter alone decides
                        // where each group lands.
                        wireItemNum++
                        if (wireItems.size == bikeGear) {
                            // Group order is reversed to the list's own order before the current
                            // gear is requested with C_4B450040BF.
                            wireItems.reverse()
                            wireItems.forEachIndexed { index, item ->
                                Log.e("wireItems：", "$index  $item")
                            }
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B450040BF)

                        }

                    }
                    // Offset reply used for all-gear tuning; type byte "00" computes the bounds
                    // from the distances just collected and then shows the offset.
                    event.content.startsWith(ANSWER_HEAD + "4751") -> {
                        val type = event.content.substring(
                            event.content.length - 12,
                            event.content.length - 10
                        )
                        if (type == "00") {
                            // Compares float values of the last collected distance and
                            // wireItems[0]; the result chooses which of the two is the base for
                            // the upper bound.
                            useOriginal = originalWireItems[originalWireItems.size - 1].toFloat() ==
                                    wireItems[0].toFloat()
                            allFineTuningMaxValue =
                                if (useOriginal) {
                                    // Upper bound is the gap between the last two collected
                                    // distances, or between wireItems[0] and the second-to-last
                                    // collected one.
                                    originalWireItems[originalWireItems.size - 1].toFloat() - originalWireItems[originalWireItems.size - 2].toFloat()
                                } else {
                                    wireItems[0].toFloat() - originalWireItems[originalWireItems.size - 2].toFloat()
                                }
                            allFineTuningMinValue = originalWireItems[1].toFloat()
                            // Both bounds are capped at 5.1; with the 0.1 subtraction below a
                            // capped bound becomes about 500 hundredths of slider travel.
                            if (allFineTuningMaxValue > 5.1) {
                                allFineTuningMaxValue = 5.1f
                            }
                            if (allFineTuningMinValue > 5.1) {
                                allFineTuningMinValue = 5.1f
                            }

                            // Slider units are hundredths, with the lower bound negative so the
                            // progress can show offsets of either sign.
                            binding.sbFineTuning.min = -((allFineTuningMinValue - 0.1) * 100).toInt()
                            binding.sbFineTuning.max = ((allFineTuningMaxValue - 0.1) * 100).toInt()

                            setAllFineTuningDeviationValue(event.content)
                        }
                    }
                    // Each per-gear reply with status "00" holds a base distance and an
                    // adjustment, plus a sign byte; "01" subtracts the adjustment, anything else
                    // adds it, for example 2000 and 50 give 19.5 or 20.5.
                    event.content.startsWith(ANSWER_HEAD + "474707") -> {
                        result = event.content.substring(
                            event.content.length - 18,
                            event.content.length - 16
                        )
                        if (result == "00") {
                            val wireDistance = event.content.substring(
                                event.content.length - 8,
                                event.content.length - 4
                            ).toInt(16)
                            val wireDistance2 = event.content.substring(
                                event.content.length - 12,
                                event.content.length - 8
                            ).toInt(16)
                            val distanceStatus = event.content.substring(
                                event.content.length - 14,
                                event.content.length - 12
                            )
                            val distance = if (distanceStatus == "01") {
                                wireDistance.minus(wireDistance2).div(100.toFloat())
                            } else {
                                wireDistance.plus(wireDistance2).div(100.toFloat())
                            }
                            // Appended in reply order, which follows the request order of
                            // getAllFineTuningData.
                            originalWireItems.add(distance.toString())
                        }
                    }
                    // Reply to a global offset write; status "00" redraws the offset text and
                    // slider from the returned offset.
                    event.content.startsWith(ANSWER_HEAD + "4354") -> {
                        result = event.content.substring(
                            event.content.length - 12,
                            event.content.length - 10
                        )
                        if (result == "00") {  //微调调节齿距成功
                            //以更改微调后的齿距重新设置微调的数值进度条和 标题栏
                            setAllFineTuningDeviationValue(event.content)
                        }

                    }
                    // Eight hex chars before the last four form the shift count, for example
                    // 0x0000012C uploads "300"; uploaded only while logged in online.
                    event.content.startsWith(ANSWER_HEAD + "474F") -> { //读取拨档次数
                        val s = event.content.substring(
                            event.content.length - 12,
                            event.content.length - 4
                        )
                        if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                            saveShiftNum(s.toInt(16).toString())
                        }
                    }
                    // When binding, three bytes form the version string, each parsed as a decimal
                    // number, so "01", "02", "03" give "v1.2.3"; otherwise the chain goes on to
                    // read the gear count.
                    event.content.startsWith(ANSWER_HEAD + "475606") -> { //获取设备信息
                        if (needBinding) {
                            val firmwareIdentifier = event.content.substring(
                                event.content.length - 12,
                                event.content.length - 10
                            )
                            val firmwareVersion = event.content.substring(
                                event.content.length - 14,
                                event.content.length - 12
                            )
                            val hardwareVersion = event.content.substring(
                                event.content.length - 16,
                                event.content.length - 14
                            )
                            val version =
                                "v${hardwareVersion.toInt()}.${firmwareVersion.toInt()}.${firmwareIdentifier.toInt()}"
                            addEquipment(version)
                        } else {
                            getDeviceGearNum()
                        }
                    }
                    // This reply ends the screen: a success toast is shown and the activity is
                    // closed.
                    event.content.startsWith(ANSWER_HEAD + "524404") -> {
                        showToast(this, getString(R.string.success))
                        requireActivity().finish()
                    }

                }
            }
        }
    }

    /**
     * Shows a global offset reply: 4 hex chars before the last 4 hold the magnitude in hundredths
     * and the byte before them the sign, "01" meaning plus, so 0x0032 with "01" shows "+0.5" and
     * sets progress 50.
     */
    private fun setAllFineTuningDeviationValue(content: String) {
        // These two values are only logged; the slider bounds themselves are set in the reply
        // handler.
        val fineTuningMax = ((allFineTuningMaxValue - 0.1) * 100).toInt()
        val fineTuningMin = ((allFineTuningMinValue - 0.1) * 100).toInt()
        Log.e("微调区间", "微调区间最大值：${fineTuningMax}   微调区间最小值：-${fineTuningMin}")
        val wireDistance = content.substring(
            content.length - 8,
            content.length - 4
        ).toInt(16)
        val distanceStatus = content.substring(
            content.length - 10,
            content.length - 8
        )
        val status = distanceStatus == "01"
        val deviation = wireDistance.div(100.toFloat()).toString()
        val deviationValue = if (status) {
            "+$deviation"
        } else {
            "-$deviation"
        }
        Log.e("偏差值", deviationValue)
        binding.tvBackFineTuningValue.text = deviationValue
        // Rounds the displayed magnitude back to whole hundredths for the slider, then applies the
        // sign.
        val seekViewValue =
            NumberUtils.format((deviation.toFloat() * 100), 0, true).toInt()
        if (status) {
            binding.sbFineTuning.progress =
                seekViewValue
        } else {
            binding.sbFineTuning.progress =
                -seekViewValue
        }
        // Closes the loading dialog opened by getAllFineTuningData or by a default-distance write.
        WaitDialog.dismiss()
    }

    /**
     * Writes the default distances. When the selected count differs from the device's, the count
     * and bike type are written first, and the defaults follow only after that write succeeds. On
     * a failed write, the error is shown, the device's count is kept and its distances are read.
     */
    private fun setWireDistanceAndGetGear() {
        // The count write is sent only when the counts differ; with equal counts the defaults go
        // out directly.
        if (bikeGear != GEAR_NUM) {
            // Single-digit counts fill the "0" already in the command prefix; for example, 11
            // becomes "B".
            val hexBikeGear = Integer.toHexString(bikeGear).uppercase()
            val bikeId = when (dbcId) {
                "1" -> "02"
                "2" -> "01"
                else -> "02"
            }
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + "5354060" + hexBikeGear + bikeId + "000000000C40",
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))

                        // Once the device accepts the new count, GEAR_NUM is kept equal to it so
                        // later comparisons see no difference.
                        GEAR_NUM = bikeGear
                        setNetDataToDevice()

                    }

                    override fun onWriteFailure(exception: BleException?) {
                        exception?.let { showToast(this@RearDerailleur2606Fragment, it.description) }
                        // Falls back to the device's count and reads its distances with the same
                        // round-up group count used elsewhere.
                        bikeGear = GEAR_NUM
                        EventBus.getDefault().post(SetGearEvent(bikeGear))
                        binding.gvBack.setMaxNum(bikeGear)
                        getWireDistance(if (bikeGear % 3 != 0) bikeGear / 3 + 1 else bikeGear / 3)
                    }

                })
        } else
            setNetDataToDevice()
    }

    /**
     * Writes the selected count and the mapped bike type. Distances are read for result groups 100
     * ms after the write succeeds or fails.
     */
    private fun setDeviceBikeType(result: Int) {
        // Builds the same count-and-type command as setWireDistanceAndGetGear, with the type byte
        // chosen from dbcId.
        val hexBikeGear = Integer.toHexString(bikeGear).uppercase()
        val bikeType = when (dbcId) {
            "1" -> "02"
            "2" -> "01"
            else -> "02"
        }
        BleTool.sendInstruct(
            InstructChar.SEND_HEAD + "5354060" + hexBikeGear + bikeType + "000000000C40",
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                    ThreadUtils.runOnUiThreadDelayed({
                        getWireDistance(result)
                    }, 100)
                }

                override fun onWriteFailure(exception: BleException?) {
                    ThreadUtils.runOnUiThreadDelayed({
                        getWireDistance(result)
                    }, 100)


                }

            })
    }

    /**
     * Redraws the single-gear slider from a reply: offset magnitude 12 to 8 chars from the end,
     * actual distance in the last 4 before the trailer, sign byte before them.
     */
    private fun changeUIToSeekBar(content: String) {
        val wireDistance = content.substring(
            content.length - 12,
            content.length - 8
        ).toInt(16)
        val wireDistanceBit = content.substring(
            content.length - 8,
            content.length - 4
        ).toInt(16)
        val distanceStatus = content.substring(
            content.length - 14,
            content.length - 12
        )
        val status = distanceStatus == "01"
        val distance = wireDistance.div(100.toFloat())
        val deviation = if (status) {
            "+$distance"
        } else {
            "-$distance"
        }
        // Debug text shows the actual distance in units, for example 2050 becomes 20.5.
        binding.tvWireDistance.text = wireDistanceBit.div(100.toFloat()).toString()
        binding.tvBackFineTuningValue.text = deviation
        // For gear 1 the upper bound is its own distance adjusted by the offset plus 5, the offset
        // being subtracted when the sign is "01"; for other gears it is the previous gear's
        // distance.
        val max_pulley_distance = if (currentGear == 1) if (status) {
            wireItems[0].toFloat() - distance + 5
        } else {
            wireItems[0].toFloat() + distance + 5
        } else wireItems[currentGear - 2].toFloat()

        // Lower bound is the next gear's distance, or 0 for the last gear: at gear 3 with gear 2
        // at 20.5 and gear 4 at 14.0 the slider spans 1400 to 2050.
        val min_pulley_distance =
            if (currentGear == bikeGear) 0f else wireItems[currentGear].toFloat()
        Log.e(
            "微调区间",
            "微调区间最大值：${max_pulley_distance * 100}   微调区间最小值：${min_pulley_distance * 100}"
        )
        Log.e("实际长度值", wireDistanceBit.toString())
        Log.e("偏差值", deviation)
        binding.sbFineTuning.max = (max_pulley_distance * 100).toInt()
        binding.sbFineTuning.min = (min_pulley_distance * 100).toInt()
        // Progress takes the raw hundredths, so it matches the bounds computed above.
        binding.sbFineTuning.progress = wireDistanceBit
    }

    /**
     * Replaces wireItems with the defaults and writes them, using an adapter list that is reversed
     * first. wireItems is reversed to match, and the current gear read, only when the defaults
     * cover every gear. needFinishActivity closes the activity after the last group is written.
     * With no defaults, nothing is done.
     */
    private fun setNetDataToDevice(needFinishActivity: Boolean = false) {
        if (defaultGearList.isEmpty()) return
        val list = ArrayList<CusWireDistanceBean>()
        // wireItems is rebuilt so later fine-tuning checks compare against the distances being
        // written.
        wireItems.clear()
        defaultGearList.forEachIndexed { index, s ->
            wireItems.add(index, s)
            list.add(CusWireDistanceBean("", s))
        }
        // The adapter's items, not wireItems, are what setWireDistanceToDevice reads, so the
        // reversal here decides the write order.
        list.reverse()
        setWireDistanceToDevice(SetWireDistanceAdapter(list), bikeGear, needFinishActivity)

        // The writes run later on timer ticks, so this current-gear request is sent before the
        // distance writes finish.
        if (wireItems.size == bikeGear) {
            wireItems.reverse()
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B450040BF)
        }
    }

    /**
     * Requests one three-gear group per 150 ms tick, using the hex start offset num * 3; with
     * result 4 the offsets are 0, 3, 6 and 9.
     */
    private fun getWireDistance(result: Int) {
        var num = 0
        RxTimerUtil.interval(150) {
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + "474C010" + Integer.toHexString(num * 3).uppercase() + "0C40"
            )
            // The last request is still sent on the tick that cancels the timer, because the
            // cancel only stops later ticks.
            if (num == result - 1) {
                RxTimerUtil.cancel()
            }
            num++
        }
    }

    /**
     * Writes every distance in groups of three, one group per 150 ms tick; speed sets the group
     * count, and the adapter items supply the values through BleTool.getHardwareGearPosition.
     */
    private fun setWireDistanceToDevice(
        mAdapter: SetWireDistanceAdapter,
        speed: Int,
        needFinishActivity: Boolean
    ) {
        val resultNum = if (speed % 3 != 0) {
            speed.div(3).plus(1)
        } else {
            speed.div(3)
        }
        LogUtils.eTag("result", resultNum.toString())
        WaitDialog.show(getString(R.string.loading))
        var num = 0

        // Remainder of the gear count decides how many real values the last group carries: 1 sends
        // only A, 2 sends A and B, 0 sends all three.
        val third = speed % 3
        // Stops any earlier write sequence registered under this tag before a new interval is
        // started.
        RxTimerUtil.cancel("setWireDistanceToDevice")
        RxTimerUtil.interval(150) {
            // Distances become whole hundredths, so "12.5" is sent as 1250.
            val wireDistanceA = (mAdapter.items[BleTool.getHardwareGearPosition(
                bikeGear,
                num * 3
            )].distance.toDouble() * 100).toInt()
            val wireDistanceB: Int
            val wireDistanceC: Int
            val wireDistanceD: String
            val wireDistanceE: String
            val wireDistanceF: String
            // Only the final group may be partial; the unused slots are sent as zero.
            if (num == resultNum - 1) {
                when (third) {
                    1 -> {
                        wireDistanceB = 0
                        wireDistanceC = 0
                    }
                    2 -> {
                        wireDistanceB = (mAdapter.items[BleTool.getHardwareGearPosition(
                            bikeGear,
                            num * 3 + 1
                        )].distance.toDouble() * 100).toInt()
                        wireDistanceC = 0
                    }
                    else -> {
                        wireDistanceB = (mAdapter.items[BleTool.getHardwareGearPosition(
                            bikeGear,
                            num * 3 + 1
                        )].distance.toDouble() * 100).toInt()
                        wireDistanceC = (mAdapter.items[BleTool.getHardwareGearPosition(
                            bikeGear,
                            num * 3 + 2
                        )].distance.toDouble() * 100).toInt()
                    }
                }
            } else {
                wireDistanceB = (mAdapter.items[BleTool.getHardwareGearPosition(
                    bikeGear,
                    num * 3 + 1
                )].distance.toDouble() * 100).toInt()
                wireDistanceC = (mAdapter.items[BleTool.getHardwareGearPosition(
                    bikeGear,
                    num * 3 + 2
                )].distance.toDouble() * 100).toInt()
            }
            // Each value is written in uppercase hex and passed through addZeroForNum(4), so 1250
            // starts as "4E2".
            wireDistanceD = Integer.toHexString(wireDistanceA).uppercase().addZeroForNum(4)
            wireDistanceE = Integer.toHexString(wireDistanceB).uppercase().addZeroForNum(4)
            wireDistanceF = Integer.toHexString(wireDistanceC).uppercase().addZeroForNum(4)
            LogUtils.eTag(
                "RxTimerUtil",
                "$wireDistanceD   $wireDistanceE   $wireDistanceF   "
            )
            // Command holds the hex start offset of the group, then the three values; for 11 gears
            // the last tick sends offset "9" with B from position 10 and C as zero.
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + "534C070" + Integer.toHexString(num * 3)
                    .uppercase() + wireDistanceD + wireDistanceE + wireDistanceF + "0C40",
                object : BleWriteCallback() {
                    // num only moves on after a successful write, so a tick that fires before the
                    // callback resends the same group.
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        //最后一组写入成功后停止定时发送
                        if (num == resultNum - 1) {
                            RxTimerUtil.cancel()
                            WaitDialog.dismiss()
                            if (needFinishActivity) {
                                requireActivity().finish()
                            }
                        }
                        num++
                    }

                    // Any failed write stops the whole sequence and closes the loading dialog,
                    // leaving later groups unwritten.
                    override fun onWriteFailure(exception: BleException?) {
                        RxTimerUtil.cancel()
                        WaitDialog.dismiss()
                    }
                }
            )
        }

    }

    /**
     * Holds editable per-gear distances; here its items list is the data source for
     * setWireDistanceToDevice.
     */
    inner class SetWireDistanceAdapter(data: ArrayList<CusWireDistanceBean>) :
        BaseQuickAdapter<CusWireDistanceBean, SetWireDistanceAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemSetWireDistanceBinding =
                ItemSetWireDistanceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        ) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The watcher from a previous binding is removed before setText, so filling the field does
         * not write into the item bound earlier.
         */
        override fun onBindViewHolder(holder: VH, position: Int, item: CusWireDistanceBean?) {
            with(holder.binding) {
                tvGear.text = item!!.title
                if (etDistance.tag is TextWatcher) {
                    etDistance.removeTextChangedListener(etDistance.tag as TextWatcher)
                }
                etDistance.setText(item.distance)
                // The last row cannot be edited.
                etDistance.isEnabled = holder.adapterPosition != items.size - 1
                val maxDistance = 50
                val minDistance = 0
                //输入的齿距在范围内才保存，否则恢复原值
                val textWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Input that does not parse as a number is ignored; a number outside 0 to 50
                    // puts the item's stored value back in the field.
                    override fun afterTextChanged(s: Editable?) {
                        val text = s?.toString() ?: return
                        val value = text.toDoubleOrNull() ?: return
                        if (value >= minDistance && value <= maxDistance) {
                            item.distance = text
                        } else {
                            etDistance.setText(item.distance)
                        }
                    }
                }
                etDistance.addTextChangedListener(textWatcher)
                // The watcher is kept in the view's tag so the next bind of this holder can remove
                // it.
                etDistance.tag = textWatcher
            }
        }
    }


    //提交添加设备
    fun addEquipment(version: String) {
        // Request body for binding: device name as serial number, device MAC, firmware version
        // string and dmId from the arguments.
        val map: MutableMap<String, String> = HashMap()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["name"] = "ES-E6002"
        map["version"] = version
        map["deviceId"] = InstructChar.CHAR_DEVICE_ID
        map["dmId"] = dmId
        map["mac"] = BleTool.mBleDevice!!.mac
        RetrofitManager.getService()
            .addEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {
                override fun _onNext(t: BaseBean?) {
                    if (t != null) {
                        // Code 200 marks the device bound and continues the start-up chain; 202
                        // shows the server message and closes; any other code shows a failure hint
                        // and closes. A null body does nothing.
                        when (t.code) {
                            200 -> {
                                showToast(this@RearDerailleur2606Fragment, getString(R.string.binding_device_succeeded))
                                BleTool.isBind = true
                                getDeviceGearNum()
                            }
                            202 -> {
                                showToast(this@RearDerailleur2606Fragment,t.msg)
                                requireActivity().finish()
                            }
                            else -> {
                                showToast(this@RearDerailleur2606Fragment,getString(R.string.binding_device_failed_hint))
                                requireActivity().finish()
                            }
                        }
                    }
                }

                // A failed request only shows the hint; the activity stays open and the chain
                // stops.
                override fun _onError(message: String?) {
                    showToast(this@RearDerailleur2606Fragment, getString(R.string.binding_device_failed_hint))
                }

                override fun onSubscribe(d: Disposable) {

                }

            })
    }

    /**
     * Asks for the gear count 100 ms later on the UI thread; its reply is handled by the
     * gear-count branch of onGetMessage.
     */
    fun getDeviceGearNum() {
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + Command_2601.C_47540040BF
            )
        }, 100)

    }

    /**
     * Uploads the shift count keyed by the device name; success and failure are both ignored.
     */
    fun saveShiftNum(shiftNum: String) {
        val map: MutableMap<String, String> = HashMap()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = shiftNum
        RetrofitManager.getService()
            .saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<BaseBean>(requireContext(), false) {
                override fun _onNext(t: BaseBean?) {

                }

                override fun _onError(message: String?) {

                }

                override fun onSubscribe(d: Disposable) {
                }

            })
    }

    override fun lazyLoad() {

    }

    /**
     * Click handlers are debounced to 300 ms, and the fine-tuning buttons repeat every 200 ms
     * while held.
     */
    override fun initListener() {
        ClickUtils.applySingleDebouncing(binding.ivCalibration, 300) {
            CustomDialog.build()
                .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_tip) {
                    override fun onBind(dialog: CustomDialog?, v: View?) {
                        v!!.findViewById<TextView>(R.id.dialog_tip).text = getString(R.string.restore_default) + "?"
                        //确认后恢复默认齿距
                        v.findViewById<ImageView>(R.id.iv_confirm).setOnClickListener {
                            // Confirming sends the same command as the DefaultGearDistanceEvent
                            // handler, then writes the defaults and closes the activity after the
                            // last group.
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B510040BF)
                            setNetDataToDevice(true)
                            dialog!!.dismiss()
                        }
                        v.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                            dialog!!.dismiss()
                        }
                    }
                })
                .show()
        }

        ClickUtils.applySingleDebouncing(binding.gearUp, 300) {
            // Each press sends one shift command; the gear shown only changes when the reply
            // arrives.
            if (currentGear <= bikeGear) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B550040BF)
            }
        }
        ClickUtils.applySingleDebouncing(binding.gearDown, 300) {
            if (currentGear > 0) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B440040BF)
            }
        }
        binding.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)
        binding.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.REDUCE)
        }
        binding.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.ADD)
        }, 200)
        binding.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.ADD)
        }
        //微调界面切换监听
        binding.dslFineTuning.observeIndexChange { fromIndex, toIndex,
                                                   fromClick, reselect ->
            isSingleFineTuning = toIndex == 0
            // Data is reloaded only for a reselect that did not come from a click: single-gear
            // reads the current gear, all-gear collects every gear's distance.
            if (reselect && !fromClick) {
                if (isSingleFineTuning) {
                    //读取当前档位
                    BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_4B450040BF)
                } else {
                    //获取全局微调余量最大值或最小值
                    if (isFirstAllFineTuning) {
                        // On first entry the tip dialog is shown and loading waits until it is
                        // dismissed.
                        CustomDialog.build()
                            .setMaskColor(requireContext().getColor(R.color.dialogMaskColor))
                            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_all_fine_tuning_tip) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
                                        dialog!!.dismiss()
                                    }
                                }
                            })
                            .setDialogLifecycleCallback(
                                object : DialogLifecycleCallback<CustomDialog>() {
                                    override fun onDismiss(dialog: CustomDialog?) {
                                        isFirstAllFineTuning = false
                                        getAllFineTuningData()
                                    }
                                }
                            )
                            .show()
                    } else {
                        getAllFineTuningData()
                    }
                }
            }
            // Index 1 greys out and disables both shift buttons, since gears are not changed
            // during all-gear tuning.
            if (!fromClick) {
                if (toIndex == 1) {
                    binding.gearUp.setImageResource(R.drawable.up_gear_grey)
                    binding.gearUp.isEnabled = false
                    binding.gearDown.setImageResource(R.drawable.down_gear_grey)
                    binding.gearDown.isEnabled = false
                    binding.gvBack.setSelectImg(R.drawable.gear_view_select_grey_bg)
                } else {
                    binding.gearUp.setImageResource(R.drawable.up_gear)
                    binding.gearUp.isEnabled = true
                    binding.gearDown.setImageResource(R.drawable.down_gear)
                    binding.gearDown.isEnabled = true
                    binding.gvBack.setSelectImg(R.drawable.gear_view_select_bg)
                }
            }

        }
    }

    /**
     * Requests each gear's distance once per 150 ms tick, for gears 0 to bikeGear - 1, then 120 ms
     * after the last request asks for the offset whose reply sets the all-gear bounds.
     */
    internal fun getAllFineTuningData() {
        WaitDialog.show(getString(R.string.loading))
        // Collected distances are cleared first, so entries from an earlier run cannot shift the
        // indexes used for the bounds.
        originalWireItems.clear()
        // Any running timer sequence is stopped before this one starts.
        RxTimerUtil.cancel()
        var num = 0
        RxTimerUtil.interval(150) {
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + Command_2601.C_474701 + "0" +
                        Integer.toHexString(num).uppercase() + "E0C1"
            )
            if (num == bikeGear - 1) {
                RxTimerUtil.cancel()
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_47510040BF)
                }, 120)
            }
            num++
        }


    }

    //微调齿距
    private fun fineTuning(type: FineTuningControlType) {
        // Single-gear steps are checked locally before a command is sent; the device applies the
        // step and its reply updates wireItems.
        if (isSingleFineTuning) {
            when (type) {
                FineTuningControlType.ADD -> {
                    // Gear 1 has no previous gear, so its limit is the displayed offset text
                    // reaching "+5.0".
                    if (currentGear == 1) {
                        if (binding.tvBackFineTuningValue.text.toString() == "+5.0") {
                            showToast(this, getString(R.string.maximum_pull_distance_reached))
                        } else {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_43460040BF)
                        }
                        return
                    }
                    // A step of 0.1 must stay below the previous gear: gear 3 at 19.9 with gear 2
                    // at 20.0 gives 20.0, which is not below, so the step is refused.
                    val wireDistance = (wireItems[currentGear - 1].toFloat() + 0.1f)
                    val wireDistance2 = wireDistance.getNoMoreThanTwoDigits(true).toFloat()

                    if (wireDistance2 < wireItems[currentGear - 2].toFloat()) {
                        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_43460040BF)
                    } else {
                        showToast(
                            this,
                            getString(R.string.do_not_exceed_the_distance_of_the_previous_gear)
                        )
                    }
                }
                FineTuningControlType.REDUCE -> {
                    // Any gear but the last must stay above the next gear after a 0.1 step; the
                    // last gear stops once the offset text reads "+0.0".
                    if (currentGear != bikeGear) {
                        val wireDistance = (wireItems[currentGear - 1].toFloat() - 0.1f)
                        val wireDistance2 = wireDistance.getNoMoreThanTwoDigits(true).toFloat()
                        if (wireDistance2 > wireItems[currentGear].toFloat()) {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_43420040BF)
                        } else {
                            showToast(
                                this,
                                getString(R.string.cannot_be_less_than_the_distance_of_the_next_gear)
                            )
                        }
                    } else {
                        if (binding.tvBackFineTuningValue.text.toString() == "+0.0") {
                            showToast(this, getString(R.string.minimum_stay_distance_reached))
                        } else {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.C_43420040BF)
                        }
                    }

                }
            }
        } else {
            // All-gear steps move the slider by 10 hundredths and send the new signed offset; the
            // bounds repeat the formulas from the offset reply.
            when (type) {
                FineTuningControlType.ADD -> {
                    val distance = binding.sbFineTuning.progress + 10
                    if (distance > ((allFineTuningMaxValue - 0.1) * 100).toInt()) {
                        showToast(this, getString(R.string.maximum_pull_distance_reached))
                    } else {
                        // Sign byte "01" marks zero or positive, "00" negative; the magnitude goes
                        // out as hex, so progress 45 plus 10 sends "01" with "37".
                        val distanceStatus =
                            if (distance >= 0) {
                                "01"
                            } else {
                                "00"
                            }
                        val wireDistance = Integer.toHexString(Math.abs(distance)).uppercase().addZeroForNum(4)
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD + Command_2601.C_435403 + distanceStatus + wireDistance + "40BF"
                        )
                    }
                }
                FineTuningControlType.REDUCE -> {
                    // Lowering from progress 5 gives -5, sent as "00" with "5", as long as it is
                    // not below the negative minimum.
                    val distance = binding.sbFineTuning.progress - 10
                    if (distance < -((allFineTuningMinValue - 0.1) * 100).toInt()) {
                        showToast(this, getString(R.string.minimum_stay_distance_reached))
                    } else {
                        val distanceStatus =
                            if (distance >= 0) {
                                "01"
                            } else {
                                "00"
                            }
                        val wireDistance = Integer.toHexString(Math.abs(distance)).uppercase().addZeroForNum(4)
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD + Command_2601.C_435403 + distanceStatus + wireDistance + "40BF"
                        )
                    }
                }
            }
        }
    }


    /**
     * The bus registration made in initView is removed here.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
