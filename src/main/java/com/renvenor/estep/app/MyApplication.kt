/*
 * Application entry point that sets up languages, dialogs, key-value storage, Bluetooth and the
 * Room database, and exposes the instance and context statically. It keeps AppConfig.sysTime in
 * step with the server: when the process enters the foreground while connected, getSysTime fetches
 * server seconds, stores them as milliseconds and starts a timer adding 1000 each second. Going to
 * the background stops that timer. The timer thread and the main thread both write sysTime under
 * sysTimeLock.
 */
package com.renvenor.estep.app

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.blankj.utilcode.util.NetworkUtils
import com.clj.fastble.BleManager
import com.hjq.language.MultiLanguages
import com.kongzue.dialogx.DialogX
import com.renvenor.estep.AppConfig
import com.renvenor.estep.R
import com.renvenor.estep.api.RetrofitManager
import com.renvenor.estep.base.RxSubscriber
import com.renvenor.estep.db.AppDatabase
import com.renvenor.estep.module.main.SysTimeBean
import com.renvenor.estep.utils.DisplayManager
import com.renvenor.estep.utils.PreviewImageLoader
import com.renvenor.estep.utils.showToast
import com.previewlibrary.ZoomMediaLoader
import com.socks.library.KLog
import com.tencent.mmkv.MMKV
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

open class MyApplication : Application() {

    companion object {
        const val TAG = "MyApplication"
        private var isInited = false
        private lateinit var sDefault : MyApplication

        @JvmStatic
        fun isInited(): Boolean {
            return isInited
        }
        // 上下文的获取
        var context: Context by Delegates.notNull()
            private set

        /**
         * 获取默认实例
         */
        @JvmStatic
        fun getDefault(): MyApplication {
            return sDefault
        }

        // Property spelling used by Kotlin callers (MyApplication.default).
        val default: MyApplication
            @JvmName("defaultInstance") get() = sDefault

    }

    var isdfuing = false

    /**
     * MMKV is initialized here, before any request can run, because the header interceptor reads
     * the language store from MMKV.
     */
    override fun onCreate() {
        super.onCreate()
        MultiLanguages.init(this);
        DialogX.init(this)
        KLog.init(false,"renvenor")
        sDefault = this
        context = getApplicationContext()
        DisplayManager.init(this)  //屏幕的宽
        ZoomMediaLoader.getInstance().init(PreviewImageLoader()) //预览的loader
        MMKV.initialize(this) //初始化mmkv
        BleManager.getInstance().init(this)
        // The Bluetooth manager retries a failed connect once after 2500 ms, stops connecting
        // after 20000 ms and times out operations after 5000 ms.
        BleManager.getInstance()
            .enableLog(false)
            .setReConnectCount(1, 2500)
            .setConnectOverTime(20000).operateTimeout = 5000
        //room数据库
        mAppDatabase = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java, "renvenor_room_gear.db"
        ) //允许主线程访问数据库
            .allowMainThreadQueries() //这种方式不需要手动处理升级过程，解决room升级异常
            .fallbackToDestructiveMigration() //创建数据库
            .build()
        // 在过程生命周期观察者中添加监听器
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                //回到前台
                Log.e(TAG, "进入前台")
                // Each return to the foreground resyncs the clock, but only when connected;
                // offline, sysTime stays frozen because onStop cancelled the ticker.
                if (NetworkUtils.isConnected()) getSysTime()
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                cancelCountTime()
                //回到后台
                Log.e(TAG, "进入后台")
            }
        })
        // Errors RxJava cannot deliver are only printed, instead of reaching the default handler
        // that would end the process.
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
        }
    }

    private var timer: Timer? = null
    private val sysTimeLock = Any()
    /**
     * Restarts rather than stacks: the old timer is cancelled first, so only one ticker adds to
     * sysTime. The first tick runs at delay 0, so after a sync to 100000 ms the value is 101000 at
     * once and 103000 two seconds later.
     */
    fun countTime() {
        cancelCountTime()
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                synchronized(sysTimeLock) {
                    AppConfig.sysTime = AppConfig.sysTime + 1000
                }
            }
        }, 0, 1000)
    }

    fun cancelCountTime() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    /**
     * Requests server time with no parameters on the io scheduler and handles it on the main
     * thread; only code 200 updates the clock, turning seconds into milliseconds (data 100 gives
     * 100000) before countTime restarts the ticker.
     */
    fun getSysTime() {
        val params: MutableMap<String, Any?> = HashMap()
        val flowable = RetrofitManager.service.getSysTime(params)
        flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxSubscriber<SysTimeBean?>(this@MyApplication, false) {
                override fun onSubscribe(d: Disposable) {}
                // A failure shows a toast only when the device is offline; other failures are
                // silent and the clock keeps its current value.
                override fun _onError(message: String?) {
                    if (!NetworkUtils.isConnected()) showToast(
                        this@MyApplication,
                        getString(R.string.net_error_text1)
                    )
                }

                override fun _onNext(t: SysTimeBean?) {
                    if (t != null) {
                        //TODO：根据业务逻辑处理，本项目中code = 200代表请求成功
                        if (t.code == 200) {
                            //请求成功后，对数据进行处理
                            synchronized(sysTimeLock) {
                                AppConfig.sysTime = t.data * 1000
                            }
                            Log.e(TAG, "时间：" + AppConfig.sysTime)
                            countTime()
                        }
                    }
                }
            })
    }


    /**
     * Guarded by the static flag, so only the first call sets it and later calls return at once.
     */
    fun initialize() {
        if (isInited()) {
            return
        }

        isInited = true
    }

    /**
     * Wraps the base context with MultiLanguages so the saved locale applies to resources from the
     * start.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(MultiLanguages.attach(base))
    }


    /**
     * lateinit, so getAppDatabase throws UninitializedPropertyAccessException if called before
     * onCreate builds the database.
     */
    private lateinit var mAppDatabase: AppDatabase

    fun getAppDatabase(): AppDatabase {
        return mAppDatabase
    }
}
