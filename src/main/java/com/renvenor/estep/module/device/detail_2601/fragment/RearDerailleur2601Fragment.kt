/*
 * Drives a rear-derailleur screen over BLE. It reads the device's gear count and direction,
 * reconciles them with the model passed in the arguments, loads or writes per-gear wire distances,
 * and lets the user shift and fine-tune either one gear or all gears together. Commands go out
 * through BleTool.sendInstruct. Replies arrive as BleAnswerEvent, and onGetMessage routes those
 * titled "notify" by hex prefix, so most flows are chains in which one reply's branch sends the
 * next command. wireItems holds one distance per gear with index 0 as gear 1; the reply branches,
 * changeUIToSeekBar and fineTuning all share it, so it has to be full before a gear reply is
 * shown. Multi-command reads and writes are paced by RxTimerUtil ticks, one group of three gears
 * per tick.
 */
package com.renvenor.estep.module.device.detail_2601.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.clj.fastble.BleManager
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
import com.renvenor.estep.databinding.Frag2601RearBinding
import com.renvenor.estep.databinding.ItemSetWireDistanceBinding
import com.renvenor.estep.module.device.detail_2601.CusWireDistanceBean
import com.renvenor.estep.module.device.detail_2601.event.DefaultGearDistanceEvent
import com.renvenor.estep.module.device.detail_2601.event.DisConnectBleTimeEvent
import com.renvenor.estep.module.device.detail_2601.event.SetGearEvent
import com.renvenor.estep.module.device.find_device.BindToBikeEvent
import com.renvenor.estep.utils.EditTextUtil
import com.renvenor.estep.utils.addZeroForNum
import com.renvenor.estep.utils.getNoMoreThanTwoDigits
import com.renvenor.estep.utils.showToast
import com.renvenor.estep.utils.stringToList
import com.renvenor.estep.utils.RxTimerUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 后拨
 */
class RearDerailleur2601Fragment : BaseBindingFragment<Frag2601RearBinding>() {
    //最大变速
    private var GEAR_NUM = 0
    /**
     * Gear count the screen works with. It comes from the bikeGear argument, or from the device's
     * count (GEAR_NUM) when the argument is 0. It falls back to GEAR_NUM when the user declines a
     * change or when writing a new count fails. It sizes wireItems and gvBack and sets how many
     * groups of three are read or written.
     */
    private var bikeGear = 0
    /**
     * Counts distance replies with prefix 474C07. Each reply fills slots wireItemNum*3 to
     * wireItemNum*3+2 of wireItems, so this value is the group index of the next reply.
     */
    private var wireItemNum = 0
    /**
     * True when the direction byte reported by the device differs from the one derived from dbcId;
     * in that case the model is rewritten before distances are read.
     */
    private var isNewBikeType = false

    /** 是否切换变速 */
    private var isNewSpeed = false

    /** 是否需要绑定设备 */
    private var needBinding = false

    /** 是否为单独微调 */
    private var isSingleFineTuning = true

    /** 当前档位 */
    private var currentGear = 1

    /** 车型id */
    private var dbcId = ""

    /** 设备主题id */
    private var dmId = ""

    /** 线距 */
    var wireItems = ArrayList<String>()

    /** 默认档位数据 */
    private var defaultGearList: List<String> = emptyList()

    /** 全档微调最大值 */
    var allFineTuningMaxValue = 0f

    /** 全档微调最小值 */
    var allFineTuningMinValue = 0f

    /** 首次打开全档微调 */
    private var isFirstAllFineTuning = true

    /** 原始线距 */
    var originalWireItems = ArrayList<String>()

    /** 线距是否为原始线距 */
    private var useOriginal = true

    /**
     * Sends c_4B510040BF, then writes the default distances with needFinishActivity set, so the
     * device is disconnected and the screen closed once the last group has been written.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: DefaultGearDistanceEvent) {
        BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B510040BF)
        setNetDataToDevice(true)
    }

    override fun initView() {
        // Unregistered in onDestroy. No BLE reply or default-distance event reaches this fragment
        // before this registration.
        EventBus.getDefault().register(this)
        // 微调
        binding!!.tvBackFineTuningValue.text = binding!!.sbFineTuning.progress.toString()
        // The slider only displays values; fine-tuning changes go through ivAdd and ivReduce.
        binding!!.sbFineTuning.isEnabled = false

        // 车型等级
        bikeGear = requireArguments().getInt("bikeGear", 0)
        // 车型
        dbcId = requireArguments().getString("dbcId", "0")
        // 设备主题id
        dmId = requireArguments().getString("dmId", "0")
        // 是否需要绑定设备
        needBinding = requireArguments().getBoolean("needBinding", false)
        // 默认档位
        if (requireArguments().getString("defaultGear") != "") {
            // The default distances arrive as one string split by stringToList. An empty string
            // leaves defaultGearList empty, which makes the gear-count branch read the device's
            // own distances instead of writing defaults.
            defaultGearList = requireArguments().getString("defaultGear")!!.stringToList()
        }
        if (AppConfig.environment == AppConfig.EnvironmentEnum.DEBUG) {
            // The raw distance label is shown only in debug builds, although changeUIToSeekBar
            // fills it in every build.
            binding!!.tvWireDistance.setVisibility(View.VISIBLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(event: BleAnswerEvent) {
        // Only notifications are parsed. Each branch below takes its fields by offsets counted
        // from the end of the hex string, two characters per byte.
        if (event.title != "notify") {
            return
        }
        Log.e(this::class.java.name, event.content)
        val content = event.content!!
        when {
            // Gear-count reply: the byte at length−16..−14 is the count and the next byte is the
            // direction. With "0C" and "02" in those slots, GEAR_NUM becomes 12 and direction
            // becomes "02".
            content.startsWith(InstructChar.ANSWER_HEAD + "475406") -> {
                val gears: String = content.substring(
                    content.length - 16,
                    content.length - 14
                )
                GEAR_NUM = gears.toInt(16)
                if (bikeGear == 0) {
                    // A bikeGear of 0 means no model count was passed, so the device's count is
                    // adopted and announced with SetGearEvent; isNewSpeed then comes out false.
                    bikeGear = GEAR_NUM
                    EventBus.getDefault().post(SetGearEvent(bikeGear))
                }
                binding!!.gvBack.setMaxNum(bikeGear)
                //档位数之后的两位为方向
                val direction: String = content.substring(
                    content.length - 14,
                    content.length - 12
                )
                val dbsDirection : String
                // Expected direction for the model: dbcId "2" maps to "01", and "1" or any other
                // id maps to "02".
                dbsDirection = when (dbcId) {
                    "1" -> {
                        "02"
                    }
                    "2" -> {
                        "01"
                    }
                    else -> {
                        "02"
                    }
                }
                //存在变速 或 车型切换
                isNewSpeed = bikeGear != GEAR_NUM
                isNewBikeType = direction != dbsDirection
                LogUtils.eTag("isNewSpeed",isNewSpeed.toString())
                LogUtils.eTag("isNewBikeType",isNewBikeType.toString())
                LogUtils.eTag("bikeGear",bikeGear.toString())
                //如果传入了默认档位
                if ((needBinding || isNewSpeed) && defaultGearList.isNotEmpty()) {
                    if(needBinding) {
                        // During binding, the count and defaults are written without asking the
                        // user.
                        setWireDistanceAndGetGear()
                    }else{
                        // This point is reached only with isNewSpeed set, so the dialog shows
                        // whenever the counts differ. OK writes the model's count and the
                        // defaults; cancel keeps the device's count.
                        if (isNewSpeed || isNewBikeType) {
                            CustomDialog.build()
                                .setMaskColor(
                                    requireContext().getColor(com.renvenor.estep.R.color.dialogMaskColor)
                                )
                                .setCustomView(object :
                                    OnBindView<CustomDialog>(com.renvenor.estep.R.layout.dialog_new_speed) {
                                    override fun onBind(dialog: CustomDialog?, v: View?) {
                                        v!!.findViewById<TextView>(com.renvenor.estep.R.id.tv_ok)
                                            .setOnClickListener {
                                                setWireDistanceAndGetGear()
                                                dialog!!.dismiss()
                                            }
                                        v.findViewById<TextView>(com.renvenor.estep.R.id.tv_cancel)
                                            .setOnClickListener {
                                                // Declining keeps the device's setup: bikeGear falls
                                                // back to GEAR_NUM, the gear view is resized and the
                                                // device's distances are read in groups of three,
                                                // rounded up.
                                                bikeGear = GEAR_NUM
                                                EventBus.getDefault().post(SetGearEvent(bikeGear))
                                                binding!!.gvBack.setMaxNum(bikeGear)
                                                //设置线距数据
                                                val result =
                                                    if (bikeGear % 3 != 0) bikeGear / 3 + 1 else bikeGear / 3
                                                LogUtils.eTag("result", result.toString())
                                                getWireDistance(result)
                                                dialog!!.dismiss()
                                            }
                                    }
                                }).show()
                        }
                    }
                } else {
                    // One read per three gears, rounded up: 11 gears gives 11/3+1 = 4 reads, and
                    // 12 gears gives 12/3 = 4.
                    val result = if (bikeGear % 3 != 0) bikeGear / 3 + 1 else bikeGear / 3
                    LogUtils.eTag("result", result.toString())
                    // A direction mismatch alone rewrites the model first; setDeviceBikeType then
                    // reads the distances either way.
                    if (isNewBikeType){
                        setDeviceBikeType(result)
                    }else {
                        getWireDistance(result)
                    }
                }
            }
            // Current-gear reply: the display gear is bikeGear minus the reported byte, so with 12
            // gears a byte of 0B gives gear 1 and 00 gives gear 12. changeUIToSeekBar indexes
            // wireItems by currentGear, so the distance list has to be complete before this reply.
            content.startsWith(InstructChar.ANSWER_HEAD + "4B4507") ->{
                val gearHex =
                    content.substring(content.length - 16, content.length - 14)
                //2601等效档位数据
                currentGear = bikeGear - gearHex.toInt(16)
                binding!!.gvBack.setSelectGear(currentGear)
                binding!!.tvBackGear.text = currentGear.toString()
                changeUIToSeekBar(content)
                // After the gear is shown, c_47420040BF is sent and the loading dialog opened by a
                // read or write is closed.
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_47420040BF)
                WaitDialog.dismiss()
            }
            // Gear-change replies: only status 00 at length−18..−16 moves the selection. The raw
            // position is converted through BleTool.changeHardwareGear2ShowGear, not through the
            // subtraction used in the branch above.
            content.startsWith(InstructChar.ANSWER_HEAD + "4B5507") ||  content.startsWith(InstructChar.ANSWER_HEAD + "4B4407") ->
            {
                val status =
                    content.substring(content.length - 18, content.length - 16)
                if (status == "00") {
                    //use ble gear get hardware gear,should change result to gear
                    val gears = BleTool.changeHardwareGear2ShowGear(
                        bikeGear,
                        content.substring(
                            content.length - 16,
                            content.length - 14
                        ).toInt(16)
                    )
                    currentGear = gears
                    binding!!.gvBack.setSelectGear(gears)
                    binding!!.tvBackGear.text = currentGear.toString()
                    changeUIToSeekBar(content)
                }
            }
            // Replies carrying a newly tuned distance for the current gear. With status 00, the
            // distance replaces that gear's entry, so the next fineTuning check compares against
            // the updated value.
            content.startsWith(InstructChar.ANSWER_HEAD + "434607") || content.startsWith(InstructChar.ANSWER_HEAD + "434207") -> {
                val status =
                    content.substring(content.length - 18, content.length - 16)
                if (status == "00") {
                    val distance =
                        content.substring(content.length - 8, content.length - 4)
                    //更新当前档位线距
                    wireItems[currentGear - 1] = getNoMoreThanTwoDigits(distance.toInt(16).toFloat() / 100)
                    changeUIToSeekBar(content)
                }
            }
            //获取线距，每次返回三个档位
            content.startsWith(InstructChar.ANSWER_HEAD + "474C07") -> {
                // Distance reply: three 4-digit hex fields in hundredths, in the device's order.
                val firstDistance =
                    content.substring(content.length - 16, content.length - 12)
                val secondDistance =
                    content.substring(content.length - 12, content.length - 8)
                val thirdDistance =
                    content.substring(content.length - 8, content.length - 4)
                val first = getNoMoreThanTwoDigits(firstDistance.toInt(16) / 100f)
                val second = getNoMoreThanTwoDigits(secondDistance.toInt(16) / 100f)
                val third = getNoMoreThanTwoDigits(thirdDistance.toInt(16) / 100f)
                // Each insert is guarded so the last group fills only gears that exist. With 11
                // gears, the fourth reply adds slots 9 and 10 and drops its third value.
                if (wireItems.size < bikeGear) {
                    wireItems.add(wireItemNum * 3, first)
                }
                if (wireItems.size < bikeGear) {
                    wireItems.add(wireItemNum * 3 + 1, second)
                }
                if (wireItems.size < bikeGear) {
                    wireItems.add(wireItemNum * 3 + 2, third)
                }
                wireItemNum++
                if (wireItems.size == bikeGear) {
                    // The device's order runs opposite to the display order, so the completed list
                    // is reversed to put gear 1 at index 0. c_4B450040BF is sent only after that.
                    wireItems.reverse()
                    wireItems.forEachIndexed { index, item ->
                        Log.e("wireItems：", "$index  $item")
                    }
                    BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B450040BF)
                }
            }
            // Version reply. With needBinding set, the three bytes are parsed as decimal, leftmost
            // first, so "01", "02", "03" give "v1.2.3" and the device is bound with that version.
            // Otherwise c_47540040BF is sent through getDeviceGearNum.
            content.startsWith(InstructChar.ANSWER_HEAD + "475606") -> {

                if (needBinding) {
                    val valueFirst: String = content.substring(
                        content.length - 12,
                        content.length - 10
                    )
                    val valueSecond: String = content.substring(
                        content.length - 14,
                        content.length - 12
                    )
                    val valueThird: String = content.substring(
                        content.length - 16,
                        content.length - 14
                    )

                    val version = "v" + valueThird.toInt() + "." +
                            valueSecond.toInt() + "." +
                            valueFirst.toInt()
                    //绑定设备
                    addEquipment(version)
                } else {
                    getDeviceGearNum()
                }
            }
            // The eight hex digits before the last two bytes form one count. It is sent to the
            // server as a decimal string, and only in the online-login state.
            content.startsWith(InstructChar.ANSWER_HEAD + "474F") -> {
                val shiftNum = content.substring(
                    content.length - 12,
                    content.length - 4
                )
                if (AppConfig.appState == AppConfig.AppStateEnum.ONLINE_LOGIN) {
                    saveShiftNum(shiftNum.toInt(16).toString())
                }
            }
            // Range reply for whole-range tuning. It relies on originalWireItems having been
            // filled by getAllFineTuningData. Gear 1 counts as unmoved when its distance equals
            // the last original entry. The upper limit is the gap from gear 1 (original or
            // current) down to the second-to-last original entry, and the lower limit is
            // originalWireItems[1]. Both limits are capped at 5.1.
            content.startsWith(InstructChar.ANSWER_HEAD + "4751") -> {
                val status =
                    content.substring(content.length - 12, content.length - 10)
                if (status == "00") {
                    useOriginal =
                        originalWireItems[originalWireItems.size - 1].toFloat() == wireItems[0].toFloat()
                    if (useOriginal) {
                        allFineTuningMaxValue =
                            originalWireItems[originalWireItems.size - 1].toFloat() - originalWireItems[originalWireItems.size - 2].toFloat()
                    } else {
                        allFineTuningMaxValue =
                            wireItems[0].toFloat() - originalWireItems[originalWireItems.size - 2].toFloat()
                    }
                    allFineTuningMinValue = originalWireItems[1].toFloat()
                    //范围最大为5.1
                    allFineTuningMaxValue = if (allFineTuningMaxValue > 5.1) 5.1f else allFineTuningMaxValue
                    allFineTuningMinValue =
                        if (allFineTuningMinValue > 5.1) 5.1f else allFineTuningMinValue
                    // Slider range in hundredths, kept 0.1 inside each limit: a max of 2.5 gives
                    // about 240, and a min of 3.0 gives about −290.
                    binding!!.sbFineTuning.min = -((allFineTuningMinValue - 0.1) * 100).toInt()
                    binding!!.sbFineTuning.max = ((allFineTuningMaxValue - 0.1) * 100).toInt()
                    setAllFineTuningDeviationValue(content)
                }
            }
            //获取原始线距
            content.startsWith(InstructChar.ANSWER_HEAD + "474707") -> {
                val status =
                    content.substring(content.length - 18, content.length - 16)
                if (status == "00") {
                    val distance = content.substring(
                        content.length - 8,
                        content.length - 4
                    )
                    val fineTuningValue = content.substring(
                        content.length - 12,
                        content.length - 8
                    )
                    val valueSigned =
                        content.substring(content.length - 14, content.length - 12)
                    val toalLine = (if (valueSigned == "01") {
                        distance.toInt(16).toFloat() - fineTuningValue.toInt(16)
                    } else {
                        distance.toInt(16).toFloat() + fineTuningValue.toInt(16)
                    }) / 100
                    originalWireItems.add(toalLine.toString())
                }
            }
            //get fine-tuning distance
            content.startsWith(InstructChar.ANSWER_HEAD + "4354") -> {
                val status =
                    content.substring(content.length - 12, content.length - 10)
                if (status == "00") {
                    setAllFineTuningDeviationValue(content)
                }
            }
            // This reply ends the screen with a success toast.
            content.startsWith(InstructChar.ANSWER_HEAD + "524404") -> {
                showToast(getString(R.string.success))
                requireActivity().finish()
            }
        }
    }

    /***
     * 设置微调区间偏差值
     */
    private fun setAllFineTuningDeviationValue(content:String){
        Log.e("微调区间","微调区间最大值：${((allFineTuningMaxValue - 0.1) * 100).toInt()}" +
                "   微调区间最小值：-${((allFineTuningMinValue - 0.1) * 100).toInt()}")
        // The offset magnitude sits in the two bytes before the last two, in hundredths, and sign
        // byte 01 means plus. 0064 with 01 shows "+1.0" and slider progress 100; with 00 it shows
        // "-1.0" and progress −100.
        val value = content.substring(content.length - 8, content.length - 4)
        val valueSigned = content.substring(content.length - 10, content.length - 8) == "01"
        val plusFineTuningValue = ((value.toInt(16) / 100f).toString())
        val fineTuningValue = (if (valueSigned) "+" else "-")+plusFineTuningValue
        Log.e("偏差值", fineTuningValue)
        binding!!.tvBackFineTuningValue.text = fineTuningValue
        // NumberUtils.format with zero decimals rounds the hundredths to a whole number before
        // toInt.
        val changeValue = NumberUtils.format(plusFineTuningValue.toFloat() * 100f, 0, true).toInt()
        binding!!.sbFineTuning.progress = if (valueSigned) changeValue else -changeValue
        // Closes the loading dialog opened by getAllFineTuningData.
        WaitDialog.dismiss()
    }

    /**
     * 设置线距和获取档位数据指令
     */
    private fun setWireDistanceAndGetGear(){
        // Only a changed count is written; with equal counts the defaults go out at once. The
        // frame carries the count in hex after the fixed "5354060" (12 gears gives "C"), followed
        // by the direction chosen from dbcId as in the gear-count branch.
        if (bikeGear != GEAR_NUM) {
            val gearNumHex = Integer.toHexString(bikeGear).uppercase()
            val prefixedByteFieldBin = when (dbcId) {
                "1" -> "02"
                "2" -> "01"
                else -> "02"
            }
            BleTool.sendInstruct(InstructChar.SEND_HEAD + "5354060" + gearNumHex + "$prefixedByteFieldBin" + "000000000C40",
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?,
                    ) {
                        LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                        // GEAR_NUM is updated only on a successful write, so a later comparison
                        // with bikeGear sees them equal. On failure the device's gear count is
                        // kept and its distances are read instead.
                        GEAR_NUM = bikeGear
                        //设置默认线距
                        setNetDataToDevice()
                    }

                    // On failure the screen falls back to the device's count and reads its
                    // distances instead of writing defaults.
                    override fun onWriteFailure(exception: BleException?) {
                        exception?.let { showToast(it.description) }
                        bikeGear = GEAR_NUM
                        EventBus.getDefault().post(SetGearEvent(bikeGear))
                        binding!!.gvBack.setMaxNum(bikeGear)
                        getWireDistance(if (bikeGear % 3 != 0) bikeGear / 3 + 1 else bikeGear / 3)
                    }
                })
        } else {
            //设置默认线距
            setNetDataToDevice()
        }
    }

    /***
     * 设置设备车型
     */
    private fun setDeviceBikeType(result : Int){
        // Rewrites the direction using the current count, with the same frame as
        // setWireDistanceAndGetGear. result is the number of distance groups to read afterwards.
        val gearNumHex = Integer.toHexString(bikeGear).uppercase()
        val prefixedByteFieldBin = when (dbcId) {
            "1" -> "02"
            "2" -> "01"
            else -> "02"
        }
        BleTool.sendInstruct(InstructChar.SEND_HEAD + "5354060" + gearNumHex + "$prefixedByteFieldBin" + "000000000C40",
            object : BleWriteCallback() {
                override fun onWriteSuccess(
                    current: Int,
                    total: Int,
                    justWrite: ByteArray?,
                ) {
                    LogUtils.eTag("onSuccessWhite", HexUtil.formatHexString(justWrite, true))
                    //延时100ms后获取线距
                    ThreadUtils.runOnUiThreadDelayed({
                        getWireDistance(result)
                    },100)
                }

                override fun onWriteFailure(exception: BleException?) {
                    getWireDistance(result)
                }
            })
    }


    private fun changeUIToSeekBar(content: String) {
            // Parses a distance reply shared by several branches: sign at length−14..−12, offset
            // at −12..−8 and actual distance at −8..−4, the last two in hundredths. The label
            // shows the signed offset and the slider shows the actual distance.
            val value =
                content.substring(content.length - 12, content.length - 8)
            val fineTuningValue =
                content.substring(
                    content.length - 8,
                    content.length - 4
                ).toInt(16)
            val valueSigned =
                content.substring(
                    content.length - 14,
                    content.length - 12
                ) == "01"
            val plusFineTuningValue = (value.toInt(16) / 100f).toString()
            val prefixedFineTuning =
                (if (valueSigned) "+" else "-") + plusFineTuningValue
            binding!!.tvWireDistance.text = (fineTuningValue / 100f).toString()

            binding!!.tvBackFineTuningValue.text = prefixedFineTuning
            //微调
            //档位区间最大值
            val maxFineTuning: Number = if (currentGear == 1) {
                //第一档直接计算
                (if (valueSigned) {
                    wireItems[0].toFloat() - plusFineTuningValue.toFloat()
                } else {
                    wireItems[0].toFloat() + plusFineTuningValue.toFloat()
                }) + 5.0
            } else {
                //因档位从1使用 所以需要获取前一档的档位距离
                wireItems[currentGear - 2].toFloat()
            }
            // 档位最小值
            val minFineTuning: Number = if (currentGear == bikeGear) {
                //最大档
                0.0
            } else {
                wireItems[currentGear].toFloat()
            }
            Log.e("微调区间","微调区间最大值：${maxFineTuning.toFloat() * 100}   微调区间最小值：${minFineTuning.toFloat() * 100}")
            Log.e("实际长度值","${fineTuningValue}")
            Log.e("偏差值", prefixedFineTuning)
            binding!!.sbFineTuning.max = (maxFineTuning.toFloat() * 100).toInt()
            binding!!.sbFineTuning.min = (minFineTuning.toFloat() * 100).toInt()
            // Progress is the raw distance in hundredths, the same unit as the range.
            binding!!.sbFineTuning.progress = fineTuningValue
    }

    /**
     * 设置线距
     * @param needFinishActivity 设置完成后是否断开设备并关闭页面
     */
    private fun setNetDataToDevice(needFinishActivity: Boolean = false) {
        //使用网络数据设置线距
        val wireDistanceEntityList: ArrayList<CusWireDistanceBean> = arrayListOf<CusWireDistanceBean>()
        // wireItems is rebuilt from the defaults so later range checks use the values being
        // written. Each default also becomes an adapter item with an empty title.
        wireItems.clear()
        defaultGearList.forEachIndexed { index, s ->
            wireItems.add(index, s)
            wireDistanceEntityList.add(CusWireDistanceBean("", s))
        }
        //档位降序
        wireDistanceEntityList.reverse()
        setWireDistanceToDevice(
            SetWireDistanceAdapter(wireDistanceEntityList),
            bikeGear, needFinishActivity
        )
        // Only a list matching the gear count is reversed into display order and followed by
        // c_4B450040BF. That command goes out immediately, while the timed writes are still
        // running.
        if (wireItems.size == bikeGear) {
            wireItems.reverse()
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B450040BF)
        }
    }

    /***
     * 获取线距
     */
    private fun getWireDistance(result: Int) {
        // Sends one read per tick for gear offsets 0, 3, 6 and so on, in hex; result 4 requests
        // offsets 0, 3, 6 and 9. Replies are collected in the 474C07 branch.
        var index = 0
        RxTimerUtil.interval(150) {
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + "474C010" + (Integer.toHexString(index * 3)
                    .uppercase()) + "0C40"
            )
            // The timer is cancelled on the tick that sends request number result.
            if (index == result - 1) {
                RxTimerUtil.cancel()
            }
            index++
        }
    }

    /***
     * 设置线距
     */
    private fun setWireDistanceToDevice(mAdapter: SetWireDistanceAdapter, speed: Int, needFinishActivity: Boolean = false) {
        //设置默认线距
        val result = if (speed % 3 != 0) speed / 3 + 1 else speed / 3
        LogUtils.eTag("result", result.toString())
        WaitDialog.show(getString(R.string.loading))
        var index = 0
        // A previous write run with the same tag is stopped before this one starts.
        RxTimerUtil.cancel("setWireDistanceToDevice")
        RxTimerUtil.interval(150) {
            var first = "0"
            var second = "0"
            var third = "0"
            //第一档距离
            val firstGearDistance: String =
                mAdapter.items[BleTool.getHardwareGearPosition(bikeGear, index * 3)].distance
            // Each distance is sent as hex hundredths: "14.5" becomes 1450, which is 5AA.
            first = (Integer.toHexString((firstGearDistance.toDouble() * 100).toInt()))
                .uppercase()
            // The last group carries only the leftover gears. Speed 11 gives 11 % 3 = 2, so second
            // is filled and third stays "0"; speed 10 leaves both at "0"; a multiple of three
            // fills all three.
            if (index == result - 1) {
                when (speed % 3) {
                    1 -> {
                        second = "0"
                        third = "0"
                    }

                    0 -> {
                        //最后的档位距离
                        second =
                            (Integer.toHexString((mAdapter.items[BleTool.getHardwareGearPosition(
                                bikeGear,
                                index * 3 + 1
                            )].distance.toDouble() * 100).toInt()))
                                .uppercase()
                        third =
                            (Integer.toHexString((mAdapter.items[BleTool.getHardwareGearPosition(
                                bikeGear,
                                index * 3 + 2
                            )].distance.toDouble() * 100).toInt()))
                                .uppercase()
                    }

                    2 -> {
                        second =
                            (Integer.toHexString((mAdapter.items[BleTool.getHardwareGearPosition(
                                bikeGear,
                                index * 3 + 1
                            )].distance.toDouble() * 100).toInt()))
                                .uppercase()
                        third = "0"
                    }
                }
            } else {
                second =
                    (Integer.toHexString((mAdapter.items[BleTool.getHardwareGearPosition(
                        bikeGear,
                        index * 3 + 1
                    )].distance.toDouble() * 100).toInt()))
                        .uppercase()
                third =
                    (Integer.toHexString((mAdapter.items[BleTool.getHardwareGearPosition(
                        bikeGear,
                        index * 3 + 2
                    )].distance.toDouble() * 100).toInt()))
                        .uppercase()
            }

            LogUtils.eTag("RxTimerUtil", addZeroForNum(first, 4) + "   " + addZeroForNum(second, 4) + "   " + addZeroForNum(third, 4) + "   ")
            // Frame: "534C070", then the hex offset of the group's first gear, then the three
            // distances widened by addZeroForNum to four characters, then "0C40".
            val c_535C070004070200000C40 =
                InstructChar.SEND_HEAD + "534C070" + (Integer.toHexString(
                    index * 3
                ).uppercase()) + addZeroForNum(first, 4) + addZeroForNum(
                    second,
                    4
                ) + addZeroForNum(
                    third,
                    4
                ) + "0C40"
            BleTool.sendInstruct(c_535C070004070200000C40,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?,
                    ) {
                        LogUtils.eTag(
                            "onSuccessWhite",
                            HexUtil.formatHexString(justWrite, true)
                        )
                        // index advances only after a successful write, so a tick that fires
                        // before the callback, or after a failed write, sends the same group
                        // again. After the last group the timer stops and the dialog closes.
                        if (index == result - 1) {
                            RxTimerUtil.cancel("setWireDistanceToDevice")
                            WaitDialog.dismiss()
                            if (needFinishActivity) {
                                // When finishing, DisConnectBleTimeEvent is posted with
                                // AppConfig.sysTime. The device is disconnected only if BleManager
                                // still reports it connected, and then the screen closes.
                                EventBus.getDefault().post(DisConnectBleTimeEvent(AppConfig.sysTime))
                                if (BleManager.getInstance().isConnected(BleTool.mBleDevice)) {
                                    BleManager.getInstance()
                                        .disconnect(BleTool.mBleDevice)
                                }
                                showToast(getString(R.string.success))
                                requireActivity().finish()
                            }

                        }
                        index++
                    }

                    // A failure only closes the dialog; the timer keeps running and later ticks
                    // resend the same group.
                    override fun onWriteFailure(exception: BleException?) {
                        WaitDialog.dismiss()
                    }
                })
        }
    }

    fun addEquipment(version: String) {
        // Binds the connected device to the account, using the BLE name as serial number, together
        // with MAC, version and dmId.
        val map = HashMap<String, Any?>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["name"] = "ES-E6001"
        map["version"] = version
        map["deviceId"] = InstructChar.CHAR_DEVICE_ID
        map["dmId"] = dmId
        map["mac"] = BleTool.mBleDevice!!.mac

        RetrofitManager.getService().addEquipment(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RxSubscriber<BaseBean>(requireContext(), false) {
                    override fun _onNext(t: BaseBean?) {
                        t?.let {
                            // Code 202 shows the server's message and closes the screen. 200 marks
                            // the device bound, continues with getDeviceGearNum and posts
                            // BindToBikeEvent. Any other code closes with a failure hint. A
                            // request error only shows the hint and leaves the screen open.
                            when (it.code) {
                                202 -> {
                                    showToast(it.msg)
                                    requireActivity().finish()
                                }
                                200 -> {
                                    showToast(getString(R.string.binding_device_succeeded))
                                    BleTool.isBind = true
                                    getDeviceGearNum()
                                    EventBus.getDefault().post(BindToBikeEvent(BleTool.mBleDevice!!.name))
                                }
                                else -> {
                                    showToast(getString(R.string.binding_device_failed_hint))
                                    requireActivity().finish()
                                }
                            }
                        }
                    }
                    override fun _onError(message: String?) {
                        showToast(getString(R.string.binding_device_failed_hint))
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
            )
    }

    fun getDeviceGearNum() {
        // Sends c_47540040BF on the main thread after 100 ms.
        ThreadUtils.runOnUiThreadDelayed({
            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_47540040BF)
        },100)

    }

    fun saveShiftNum(shiftNum: String) {
        // Stores the count under forwardDialNum for this device's name; the server's answer is
        // ignored.
        val map = HashMap<String, Any?>()
        map["snNumber"] = BleTool.mBleDevice!!.name
        map["forwardDialNum"] = shiftNum
        RetrofitManager.getService().saveEquipmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : RxSubscriber<BaseBean>(requireContext(), false) {
                    override fun _onNext(t: BaseBean?) {
                    }

                    override fun _onError(message: String?) {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }
                }
            )
    }

    override fun onDestroy() {
        // Paired with the registration in initView so a destroyed fragment stops receiving
        // replies.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): Frag2601RearBinding {
        return Frag2601RearBinding.inflate(inflater, parent, false)
    }

    override fun initListener() {
        // Taps are debounced to one per 300 ms. The up command goes out while currentGear is at
        // most bikeGear, the down command while it is above 0.
        ClickUtils.applySingleDebouncing(binding!!.gearUp, 300) {
            if (currentGear <= bikeGear) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B550040BF)
            }
        }
        ClickUtils.applySingleDebouncing(binding!!.gearDown, 300) {
            if (currentGear > 0) {
                VibrateUtils.vibrate(15)
                BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B440040BF)
            }
        }
        //微调减
        binding!!.ivReduce.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.REDUCE)
        }, 200)
        binding!!.ivReduce.setOnClickListener {
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.REDUCE)
        }
        //微调加
        binding!!.ivAdd.setLongClickRepeatListener({
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.ADD)
        }, 200)
        binding!!.ivAdd.setOnClickListener {
            VibrateUtils.vibrate(15)
            fineTuning(FineTuningControlType.ADD)
        }
        //滑动模块选择
        binding!!.dslFineTuning.observeIndexChange { _, index, isChanging, fromUser ->
            isSingleFineTuning = index == 0
            if (fromUser && !isChanging) {
                if (isSingleFineTuning) {
                    BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_4B450040BF)
                } else {
                    // The first switch shows a tip dialog, and the load waits for it to be
                    // dismissed; isFirstAllFineTuning is cleared there, so later switches load at
                    // once.
                    if (isFirstAllFineTuning) {
                        CustomDialog.build()
                            .setMaskColor(requireContext().getColor(com.renvenor.estep.R.color.dialogMaskColor))
                            .setCustomView(object :
                                OnBindView<CustomDialog>(com.renvenor.estep.R.layout.dialog_all_fine_tuning_tip) {
                                override fun onBind(dialog: CustomDialog?, v: View?) {
                                    v!!.findViewById<TextView>(com.renvenor.estep.R.id.tv_ok)
                                        .setOnClickListener {
                                            dialog!!.dismiss()
                                        }
                                }
                            }).setDialogLifecycleCallback(object : DialogLifecycleCallback<CustomDialog>() {
                                override fun onDismiss(dialog: CustomDialog?) {
                                    super.onDismiss(dialog)
                                    isFirstAllFineTuning = false
                                    getAllFineTuningData()
                                }
                            }).show()
                    } else {
                        getAllFineTuningData()
                    }
                }
            }
            // Tab 1 greys out and disables both gear buttons and the gear highlight; any other tab
            // restores them.
            if (!isChanging) {
                when (index) {
                    1 -> {
                        binding!!.gearUp.setImageResource(R.drawable.up_gear_grey)
                        binding!!.gearUp.setEnabled(false)
                        binding!!.gearDown.setImageResource(R.drawable.down_gear_grey)
                        binding!!.gearDown.setEnabled(false)
                        binding!!.gvBack.setSelectImg(R.drawable.gear_view_select_grey_bg)
                    }
                    else -> {
                        binding!!.gearUp.setImageResource(R.drawable.up_gear)
                        binding!!.gearUp.setEnabled(true)
                        binding!!.gearDown.setImageResource(R.drawable.down_gear)
                        binding!!.gearDown.setEnabled(true)
                        binding!!.gvBack.setSelectImg(R.drawable.gear_view_select_bg)
                    }
                }
            }
        }
    }

    /**
     * 获取全档微调所需数据
     */
    private fun getAllFineTuningData() {
        // Opens the loading dialog that setAllFineTuningDeviationValue closes, and clears
        // originalWireItems for the 474707 replies to refill.
        WaitDialog.show(getString(R.string.loading))
        originalWireItems.clear()
        var index = 0
        RxTimerUtil.cancel()
        // One request per index 0..bikeGear−1, each sent as a "0" followed by the index's hex
        // digits. 120 ms after the last request, c_47510040BF is sent, and the 4751 branch uses
        // the collected list.
        RxTimerUtil.interval(150) {
            BleTool.sendInstruct(
                InstructChar.SEND_HEAD + Command_2601.c_474701 + "0" + (Integer.toHexString(index).uppercase()) + "E0C1"
            )
            if (index == bikeGear - 1) {
                RxTimerUtil.cancel()
                ThreadUtils.runOnUiThreadDelayed({
                    BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_47510040BF)
                }, 120)
            }
            index++
        }
    }


    private fun fineTuning(type: FineTuningControlType) {
        // Single-gear steps are checked against neighbouring gears in wireItems before anything is
        // sent; whole-range steps are checked against the slider limits.
        if (isSingleFineTuning) {
            when (type) {
                FineTuningControlType.REDUCE -> {
                    // The last gear has no next gear, so its lower limit is detected from the
                    // label text "+0.0".
                    if (currentGear == bikeGear) {
                        //微调已达到最小值
                        if (binding!!.tvBackFineTuningValue.text.toString() == "+0.0") {
                            showToast(getString(R.string.minimum_stay_distance_reached))
                        } else {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_43420040BF)
                        }
                    } else {
                        //判断微调后是否超过了下一档
                        val afterTuningValue =
                            getNoMoreThanTwoDigits(wireItems[currentGear - 1].toFloat() - 0.1f, true).toFloat()
                        if (afterTuningValue > wireItems[currentGear].toFloat()) {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_43420040BF)
                        } else {
                            showToast(getString(R.string.cannot_be_less_than_the_distance_of_the_next_gear))
                        }
                    }

                }
                FineTuningControlType.ADD -> {
                    // Gear 1 has no previous gear, so its upper limit is detected from the label
                    // text "+5.0".
                    if (currentGear == 1) {
                        //微调已达到最大值
                        if (binding!!.tvBackFineTuningValue.text.toString() == "+5.0") {
                            showToast(getString(R.string.maximum_pull_distance_reached))
                        } else {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_43460040BF)
                        }
                    } else {
                        //判断微调后是否超过了上一档
                        val afterTuningValue =
                            getNoMoreThanTwoDigits(wireItems[currentGear - 1].toFloat() + 0.1f, true).toFloat()
                        if (afterTuningValue < wireItems[currentGear - 2].toFloat()) {
                            BleTool.sendInstruct(InstructChar.SEND_HEAD + Command_2601.c_43460040BF)
                        } else {
                            showToast(getString(R.string.do_not_exceed_the_distance_of_the_previous_gear))
                        }
                    }

                }

            }
        } else {
            when (type) {
                FineTuningControlType.REDUCE -> {
                    // Whole-range steps move the slider value by 10 hundredths and send the new
                    // signed total: "01" for zero or above, "00" below, then the magnitude in hex.
                    // 100 + 10 = 110 becomes 6E, widened by addZeroForNum to four characters.
                    val gear = (binding!!.sbFineTuning.progress - 10)
                    //当前的档位小于最小值
                    if (gear < -((allFineTuningMinValue - 0.1) * 100).toInt()) {
                        showToast(getString(R.string.minimum_stay_distance_reached))
                    } else {
                        val sign = if (gear >= 0) "01" else "00"
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD + Command_2601.c_435403 + sign + addZeroForNum(
                                (Integer.toHexString(abs(gear)).uppercase()),
                                4
                            ) + "40BF"
                        )
                    }
                }
                FineTuningControlType.ADD -> {
                    val gear = (binding!!.sbFineTuning.progress + 10)
                    //最大的档位值
                    if (gear > ((allFineTuningMaxValue - 0.1) * 100).toInt()) {
                        showToast(getString(R.string.maximum_pull_distance_reached))
                    } else {
                        val sign = if (gear >= 0) "01" else "00"
                        BleTool.sendInstruct(
                            InstructChar.SEND_HEAD + Command_2601.c_435403 + sign + addZeroForNum(
                                Integer.toHexString(abs(gear)).uppercase(),
                                4
                            ) + "40BF"
                        )
                    }
                }
            }
        }
    }

    override fun lazyLoad() {
    }

    /**
     * Holds the distances being written; setWireDistanceToDevice reads items[i].distance. The
     * binding below keeps each edited value between 0 and 50 and below the row above.
     */
    inner class SetWireDistanceAdapter(data: ArrayList<CusWireDistanceBean>) :
        BaseQuickAdapter<CusWireDistanceBean, SetWireDistanceAdapter.VH>(data) {
        inner class VH(
            parent: ViewGroup,
            val binding: ItemSetWireDistanceBinding = ItemSetWireDistanceBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
        ) : RecyclerView.ViewHolder(binding.root) {
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH =
            VH(parent)

        override fun onBindViewHolder(holder: VH, position: Int, item: CusWireDistanceBean?) {
            val binding = holder.binding
            val item = item!!
            binding.tvGear.text = item.title
            // Recycled rows still carry their previous watcher in the tag. Removing it first stops
            // an old watcher from writing into the new item, and stops the setText below from
            // triggering validation.
            if (binding.etDistance.tag is TextWatcher) {
                binding.etDistance.removeTextChangedListener(binding.etDistance.tag as TextWatcher)
            }
            binding.etDistance.setText(item.distance)
            // The last row cannot be edited.
            binding.etDistance.isEnabled = holder.adapterPosition != items.size - 1
            val max = 50
            val min = 0
            val watcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    EditTextUtil.keepTwoDecimals(binding.etDistance, 5)
                }

                override fun afterTextChanged(s: Editable) {
                    // The raw text is stored at once and checked 1000 ms later, so until then the
                    // item holds the unchecked value.
                    item.distance = s.toString()
                    if (s.toString() != "") {
                        var runnable = Runnable {
                            if (s.toString() != "") {
                                // Above 50 the field is reset to 50, and below 0 it is cleared.
                                // Row 0 accepts any value in range. Other rows must be smaller
                                // than the row above, so a value equal to or above it is cleared
                                // with a hint.
                                if (s.toString().toFloat() > max) {
                                    binding.etDistance.setText(max.toString())
                                    binding.etDistance.setSelection(max.toString().length)
                                    item.distance = 50.toString()
                                    showToast(getString(R.string.max_value_hint) + max)
                                    return@Runnable
                                }
                                if (s.toString().toFloat() < min) {
                                    binding.etDistance.setText("")
                                    item.distance = ""
                                    showToast(getString(R.string.min_value_hint))
                                    return@Runnable
                                }
                                if (holder.adapterPosition == 0) {
                                    item.distance = s.toString()
                                    return@Runnable
                                }
                                if (s.toString().toFloat() >= items[holder.adapterPosition - 1].distance.toFloat()) {
                                    showToast(getString(com.renvenor.estep.R.string.set_wire_distance_error_tips))
                                    binding.etDistance.setText("")
                                    item.distance = ""
                                } else {
                                    item.distance = s.toString()
                                }
                            } else {
                                item.distance = s.toString()
                            }
                        }
                        // Each text change queues its own delayed check, and earlier queued checks
                        // are not cancelled.
                        ThreadUtils.runOnUiThreadDelayed(runnable, 1000)
                    }
                }
            }
            binding.etDistance.addTextChangedListener(watcher)
            // The watcher is kept in the tag so the next bind of this row can remove it.
            binding.etDistance.setTag(watcher)
        }
    }
}
